package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.allanix.inprevious.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the pictures picked for a new post, followed by an "add" cell while fewer than
 * MAX_PHOTOS are picked. Paths are local files or URLs.
 */
public class PhotoAdapter extends BaseAdapter {
    /**
     * A post takes at most six pictures.
     */
    private static final int MAX_PHOTOS = 6;
    private Context context;
    private ArrayList<String> paths;

    public PhotoAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size() < MAX_PHOTOS ? paths.size() + 1 : paths.size();
    }

    /**
     * The add cell has no item: null.
     */
    @Override
    public Object getItem(int position) {
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_adapter_item, parent, false);
        }
        ImageView iv = convertView.findViewById(R.id.photo_adapter_iv);
        if (position < paths.size()) {
            String path = paths.get(position);
            if (path.startsWith("http")) {
                Glide.with(context).load(path).centerCrop().into(iv);
            } else {
                Glide.with(context).load(new File(path)).centerCrop().into(iv);
            }
        } else {
            Glide.clear(iv);
            iv.setImageResource(R.drawable.viewkit_add_photo);
        }
        return convertView;
    }
}
