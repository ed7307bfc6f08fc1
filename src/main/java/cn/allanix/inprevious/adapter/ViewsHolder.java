package cn.allanix.inprevious.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder of one GeneralAdapter row: it keeps the row's view and finds its children once, by id.
 * It rides on the row view as its tag, so a recycled row brings its holder along.
 */
public class ViewsHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewsHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or a new row inflated from layoutId when there is none to
     * reuse.
     */
    static ViewsHolder get(View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ViewsHolder) {
            return (ViewsHolder) convertView.getTag();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewsHolder(view);
    }

    View getConvertView() {
        return convertView;
    }

    /**
     * The row's child with this id, typed by the caller's assignment; null when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }
}
