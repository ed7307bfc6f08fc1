/*
 * Feeds a photo-picker grid with one cell per stored path plus a trailing add button. Each cell
 * keeps a holder around a FrameLayout whose content is replaced on every bind: photo positions get
 * an ImageView loaded by Glide, and the last position gets the inflated add-button layout.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.allanix.inprevious.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class UploadPhotoAdapter extends BaseAdapter {
    /**
     * The list is stored as given, not copied, so changes the caller makes show up once the grid
     * is refreshed.
     */
    private List<String> imgPaths;

    private LayoutInflater inflater;
    private static final String TAG = "UploadPhotoAdapter";
    private Context context;

    public UploadPhotoAdapter(List<String> imgPaths, Context context) {
        this.imgPaths = imgPaths;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The extra position is the add button. getItem has no entry for it and must not be called
        // with imgPaths.size().
        return imgPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return imgPaths.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //复用convertview
        ViewsHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_add_photo_grid, null);
            holder = new ViewsHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        }
        //复用convertView设置相应holder
        else {
            holder = (ViewsHolder) convertView.getTag();
        }
        //最后一位表示添加按钮
        if (imgPaths != null && position < (imgPaths.size())) {//照片
            // Clearing is needed because a recycled cell may still hold a previous photo or the
            // add button.
            holder.frameLayout.removeAllViews();
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.frameLayout.addView(imageView);
            //网络地址或本地文件
            String localPath = imgPaths.get(position);
            // Any path starting with "http", https included, is loaded as a URL; every other path
            // is loaded as a local File.
            if (localPath.substring(0, 4).equals("http")) {
                Glide.with(context)
                        .load(localPath)
                        .into(imageView);
            } else {
                File file = new File(localPath);
                Glide.with(context)
                        .load(file)
                        .into(imageView);
            }


        } else {//添加按钮

            holder.frameLayout.removeAllViews();
            View temp = inflater.inflate(R.layout.layout_add_photo_2_album, null);
            holder.frameLayout.addView(temp);
        }

        return convertView;
    }

    private class ViewsHolder {
        FrameLayout frameLayout;

        public void initView(View convertView) {
            frameLayout = convertView.findViewById(R.id.item_add_photo_layout);
        }
    }
}
