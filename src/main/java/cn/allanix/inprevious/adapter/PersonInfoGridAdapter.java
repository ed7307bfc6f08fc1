/*
 * Shows each string of infoList as one text cell, in list order. Each cell is inflated from a
 * single layout and reused as the grid scrolls. The list is kept by reference, so edits to it
 * appear after the adapter is refreshed.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.allanix.inprevious.R;

import java.util.List;

/**
 * Grid of a member's profile facts (age, height, city, income, marital status, education), one
 * short text per cell. The list is kept by reference.
 */
public class PersonInfoGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> infoList;

    public PersonInfoGridAdapter(Context context, List<String> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is offered. attachToRoot is false because the
            // grid adds the cell itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.person_info_grid_adapter_item, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.person_info_grid_tv);
        // The text is set on every bind, so a reused cell shows its new position's text.
        tv.setText(infoList.get(position));
        return convertView;
    }
}
