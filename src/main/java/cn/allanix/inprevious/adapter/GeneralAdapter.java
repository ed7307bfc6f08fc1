package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the caller's own list: every row is inflated from one item layout, and
 * convert fills it. The list is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
public abstract class GeneralAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> list;
    private int layoutId;

    public GeneralAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    /**
     * A null list shows as empty.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewsHolder holder = ViewsHolder.get(convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Fills the row of item at position.
     */
    public abstract void convert(ViewsHolder holder, T item, int position);
}
