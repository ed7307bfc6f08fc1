/*
 * Lays out and loads the blurred media thumbnails of one grid, choosing each cell's size from
 * getCount(): a single item keeps its own aspect ratio, while four items and every other count get
 * square cells of one third of the usable width. The screen width is read from the app's
 * SharedPreferences under "widthPixels", falling back to 1080 when it was never stored. Each
 * branch then shows the lock icon and passes the URL to Glide with the same placeholder and error
 * image, a cross-fade and a blur of radius 20.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SiMiMediaImgAdapter extends GeneralAdapter<String> {
    private static final String TAG = "SiMiMediaImgAdapter";
    private Context context;

    public SiMiMediaImgAdapter(Context context, List<String> dataSet, int layoutId) {
        super(context, dataSet, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewsHolder holder, String item, int position) {
        ImageView iv = holder.getView(R.id.item_media_grid_iv);
        ImageView iv_lock = holder.getView(R.id.item_iv_lock);
        // With one item, the cell's long side is half the screen width less 60 pixels; for 1080
        // that gives w1 = (1080 - 60) / 2 = 510.
        if (getCount() == 1) {
            SharedPreferences sp = IPApp.getInstance().getSP();
            //获取屏幕宽度
            int widthPixels = sp.getInt("widthPixels", 1080);
            int w1 = (widthPixels - 60) / 2;
            Log.e(TAG, "w1---->" + w1);
            // item 格式: url[,width[,height]]
            String[] s1 = item.split(",");
            Log.e(TAG, "s1.length---->" + s1.length);
            String url = s1[0];
            String width_s1;
            String height_s1;
            if (s1.length > 1) {
                if (s1.length > 2) {
                    width_s1 = s1[1];
                    height_s1 = s1[2];
                    if (width_s1 == null | "".equalsIgnoreCase(width_s1)) {
                        width_s1 = w1 + "";
                    }
                    if (height_s1 == null | "".equalsIgnoreCase(height_s1)) {
                        height_s1 = w1 + "";
                    }

                } else {
                    String s = s1[1];
                    height_s1 = w1 + "";
                    width_s1 = w1 + "";

                    if (height_s1 == null | "".equalsIgnoreCase(height_s1)) {
                        height_s1 = w1 + "";
                    }
                }
            } else {
                height_s1 = w1 + "";
                width_s1 = w1 + "";
            }
            Log.e(TAG, "url---->" + url);
            Log.e(TAG, "width_s1---->" + width_s1);
            Log.e(TAG, "height_s1---->" + height_s1);

            // parseInt throws NumberFormatException if a width or height part is not a plain
            // integer.
            int width_s2 = Integer.parseInt(width_s1);
            int height_s2 = Integer.parseInt(height_s1);
            float width_s3;
            float height_s3;
            float width_s6 = width_s2;
            float height_s6 = height_s2;
            float scale = width_s6 / height_s6;
            Log.e(TAG, "width_s6---->" + width_s6);
            Log.e(TAG, "height_s6---->" + height_s6);
            Log.e(TAG, "scale---->" + scale);
            // 按比例缩放，长边取 w1
            if (width_s2 > height_s2) {
                width_s3 = w1;
                height_s3 = width_s3 / scale;

            } else {
                height_s3 = w1;
                width_s3 = height_s3 * scale;
            }
            Log.e(TAG, "width_s3---->" + width_s3);
            Log.e(TAG, "height_s3---->" + height_s3);

            ViewGroup.LayoutParams params = iv.getLayoutParams();
            params.width = (int) width_s3;
            params.height = (int) height_s3;
            iv.setLayoutParams(params);

            iv_lock.setVisibility(View.VISIBLE);
            Glide.with(context).load(url)
                    .thumbnail(0.3f)
                    .placeholder(R.mipmap.shibai)
                    .error(R.mipmap.shibai)
                    .crossFade()
                    .bitmapTransform(new BlurTransformation(context, 20))
                    .into(iv);
        } else if (getCount() == 4) {
            SharedPreferences sp = IPApp.getInstance().getSP();
            //获取屏幕宽度
            int widthPixels = sp.getInt("widthPixels", 1080);
            // Four items subtract 89 pixels of margin instead of 80, so for 1080 the side is 991 /
            // 3 = 330 instead of 333.
            int w = widthPixels - 60 - 20 - 9;
            int w1 = w / 3;
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            params.height = w1;
            params.width = w1;
            Log.e(TAG, "params.height2--------->" + w1);
            Log.e(TAG, "params.width2--------->" + w1);
            iv.setLayoutParams(params);
            iv_lock.setVisibility(View.VISIBLE);
            Glide.with(context).load(item)
                    .thumbnail(0.3f)
                    .placeholder(R.mipmap.shibai)
                    .error(R.mipmap.shibai)
                    .crossFade()
                    .bitmapTransform(new BlurTransformation(context, 20))
                    .into(iv);
        } else {
            SharedPreferences sp = IPApp.getInstance().getSP();
            //获取屏幕宽度
            int widthPixels = sp.getInt("widthPixels", 1080);
            // For 1080 pixels this gives (1080 - 80) / 3 = 333 per square cell.
            int w = widthPixels - 60 - 20;
            int w1 = w / 3;
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            params.height = w1;
            params.width = w1;
            Log.e(TAG, "params.height--------->" + w1);
            Log.e(TAG, "params.width--------->" + w1);
            iv.setLayoutParams(params);
            iv_lock.setVisibility(View.VISIBLE);
            Glide.with(context).load(item)
                    .thumbnail(0.3f)
                    .placeholder(R.mipmap.shibai)
                    .error(R.mipmap.shibai)
                    .crossFade()
                    .bitmapTransform(new BlurTransformation(context, 20))
                    .into(iv);
        }
    }
}
