/*
 * Turns each FenleiBean into a grid cell that shows its picture and uses its key as the radio
 * button's label. The list is kept by reference. One index, checked, is shared by every row, and
 * getView compares each position against it. Rows are recycled, so every bind resets the button.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.FenleiBean;

import java.util.List;

/**
 * Grid of choices, each an image with its key under a radio button; at most one is checked
 * (setRbChecked, then notifyDataSetChanged). Nothing is checked at first.
 */
public class ClassifyAdapter extends BaseAdapter {
    private List<FenleiBean> data;
    private Context context;
    /**
     * -1 matches no position, so the grid starts with no cell checked.
     */
    private int checked = -1;

    public ClassifyAdapter(List<FenleiBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Stores the index without a bounds check. A value outside the list, such as -1, leaves every
     * cell unchecked.
     */
    public void setRbChecked(int position) {
        checked = position;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid, so getItem and getView are not reached.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classify_adapter_item, parent, false);
        }
        FenleiBean bean = data.get(position);
        ImageView iv = convertView.findViewById(R.id.classify_adapter_iv);
        RadioButton rb = convertView.findViewById(R.id.classify_adapter_rb);
        iv.setImageResource(bean.getImg());
        rb.setText(bean.getKey());
        // This is set to true or false on every bind. Otherwise a recycled cell would keep the
        // check of the row it showed before, e.g. cell 2 scrolled out and reused for cell 9.
        rb.setChecked(position == checked);
        return convertView;
    }
}
