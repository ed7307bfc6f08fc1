/*
 * Shows an event's pictures as grid cells, one per ActiveImagesVOListBean, each loaded by Glide
 * from the item's path URL and center-cropped. Cells are inflated once and reused, and the list is
 * kept by reference.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.ActionRecordBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of an event's pictures, loaded from their URLs.
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    private List<ActionRecordBean.ActiveImagesVOListBean> images;

    public ImageAdapter(Context context, List<ActionRecordBean.ActiveImagesVOListBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid, so getItem and getView are never asked for a position.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when the grid has no view to reuse. attachToRoot is false
            // because the grid adds the cell itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.image_adapter_item, parent, false);
        }
        ImageView iv = convertView.findViewById(R.id.image_adapter_iv);
        // Loading into a reused ImageView replaces that view's earlier request, so a recycled cell
        // does not end up with the old picture.
        Glide.with(context).load(images.get(position).getPathUrl())
                .placeholder(R.mipmap.shibai)
                .error(R.mipmap.shibai)
                .centerCrop()
                .into(iv);
        return convertView;
    }
}
