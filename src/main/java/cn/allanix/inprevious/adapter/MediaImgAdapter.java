/*
 * Sizes and loads image cells for a GridView of post images, with the size chosen by how many
 * images the adapter holds. For a single image the item may carry width and height after commas,
 * and the cell is scaled to that aspect ratio within half of the usable width. With four images or
 * any other count, cells are squares a third of a width derived from the screen width. That screen
 * width is stored in the app's SharedPreferences under "widthPixels". GeneralAdapter calls convert
 * for each cell with a holder that finds views by id.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 动态广场中间大图展示的GridView
 */
public class MediaImgAdapter extends GeneralAdapter<String> {
    private static final String TAG = "MediaImgAdapter";
    private Context context;

    public MediaImgAdapter(Context context, List<String> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewsHolder holder, String item, int position) {
        ImageView iv = holder.getView(R.id.item_media_grid_iv);
        // This is the adapter's total item count, not the position, so every cell in one grid is
        // sized by the same rule.
        int count = getCount();


        if (count == 1) {
            //动态只有一个图片时，按图片的宽高比例设置具体宽高
            SharedPreferences sp = IPApp.getInstance().getSP();
            // The stored width falls back to 1080 when none is saved. With 1080, w = 1020 and w1 =
            // 510.
            int widthPixels = sp.getInt("widthPixels", 1080);
            int w = widthPixels - 60;
            int w1 = w / 2;
            Log.e(TAG, "w1---->" + w1);

            // The expected item format is "url,width,height". Splitting on commas yields one part,
            // two parts, or three or more.
            String[] s1 = item.split(",");
            Log.e(TAG, "s1.length---->" + s1.length);
            String url = s1[0];
            String width_s1 = "";
            String height_s1 = "";
            if(s1.length>1){
                // With three or more parts, an empty width or height falls back to w1.
                if (s1.length > 2) {
                     width_s1 = s1[1];
                     height_s1 = s1[2];

                    if (width_s1 == null | "".equalsIgnoreCase(width_s1)){
                        width_s1 = w1+"";
                    }
                    if (height_s1 == null | "".equalsIgnoreCase(height_s1)){
                        height_s1 = w1 + "";
                    }

                } else {
                    // With exactly two parts, the second value is not used and both sides become
                    // w1, giving a square.
                    width_s1 = w1+"";
                    height_s1=w1+"";
                    String s = s1[1];
                    if (height_s1 == null | "".equalsIgnoreCase(height_s1)){
                        height_s1 = w1 + "";
                    }

                }
            }else {
                // A bare URL also gets a w1 by w1 square.
                width_s1 = w1+"";
                height_s1=w1+"";
            }

            Log.e(TAG, "url---->" + url);
            Log.e(TAG, "width_s1---->" + width_s1);
            Log.e(TAG, "height_s1---->" + height_s1);
            // A size part that is not an integer makes parseInt throw NumberFormatException.
            int width_s2 = Integer.parseInt(width_s1);
            int height_s2 = Integer.parseInt(height_s1);

            Log.e(TAG, "width_s2---->" + width_s1);
            Log.e(TAG, "height_s2---->" + height_s1);


            float width_s6=width_s2;
            float height_s6=height_s2;

            // Float division keeps the fractional part of the aspect ratio.
            float scale = width_s6 / height_s6;
            float width_s3=0;
            float height_s3 =0;
            Log.e(TAG, "width_s6---->" + width_s6);
            Log.e(TAG, "height_s6---->" + height_s6);
            Log.e(TAG, "scale---->" + scale);

            // The longer side is pinned to w1 and the other side follows from the ratio. With w1 =
            // 510, "u,800,400" gives scale 2.0, width 510 and height 255. "u,400,800" gives height
            // 510 and width 255. Equal sides take the else branch and give a w1 square.
            if (width_s2>height_s2){
                width_s3 = w1;
                height_s3  =width_s3/scale;
            }else {
                height_s3 = w1;
                width_s3=height_s3*scale;
            }
            Log.e(TAG, "width_s3---->" + width_s3);
            Log.e(TAG, "height_s3---->" + height_s3);
            ViewGroup.LayoutParams params =  iv.getLayoutParams();

            // The int casts truncate the float sizes toward zero.
            params.width = (int)width_s3;
            params.height = (int)height_s3;
            Log.e(TAG, "(int)width_s3---->" + (int)width_s3);
            Log.e(TAG, "(int)height_s3---->" + (int)height_s3);
            iv.setLayoutParams(params);
            Glide.with(context).load(url).centerCrop().into(iv);
        } else if (count == 4) {
            SharedPreferences sp = IPApp.getInstance().getSP();
            int widthPixels = sp.getInt("widthPixels", 1080);
            // Four images subtract a further 29 pixels before dividing by three. With 1080 that
            // gives 991 / 3 = 330.
            int w = widthPixels - 60- 20-9;
            int w1 = w / 3;
            ViewGroup.LayoutParams params =  iv.getLayoutParams();
            params.height=w1;
            params.width=w1;
            Log.e(TAG, "params.height2--------->" + w1);
            Log.e(TAG, "params.width2--------->" + w1);
            iv.setLayoutParams(params);
            Glide.with(context).load(item).centerCrop().into(iv);
        } else {
            SharedPreferences sp = IPApp.getInstance().getSP();
            int widthPixels = sp.getInt("widthPixels", 1080);
            // Other counts subtract 80 in total. With 1080 that gives 1000 / 3 = 333.
            int w = widthPixels - 60- 20;
            int w1 = w / 3;
            ViewGroup.LayoutParams params =  iv.getLayoutParams();
            params.height=w1;
            params.width=w1;
            Log.e(TAG, "params.height--------->" + w1);
            Log.e(TAG, "params.width--------->" + w1);
            iv.setLayoutParams(params);
            Glide.with(context).load(item).centerCrop().into(iv);
        }

    }
}
