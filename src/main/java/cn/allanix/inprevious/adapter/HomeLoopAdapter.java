/*
 * Supplies the pages of an auto-looping RollPagerView banner. Each page is a center-cropped
 * ImageView that Glide fills from one URL in the list. Tapping a page opens ImagePagerActivity
 * with every URL and the tapped index. getRealCount reports the list size so the looping base
 * class can map its positions onto real ones.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.allanix.inprevious.ui.ImagePagerActivity;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class HomeLoopAdapter extends LoopPagerAdapter {

    private static final String TAG = "HomeLoopAdapter";
    private List<String> list;
    private Context context;

    /**
     * The list is held by reference, so later changes to it show up in pages created afterwards.
     */
    public HomeLoopAdapter(RollPagerView viewPager, Context context, List<String> list) {
        super(viewPager);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // position is used directly as a list index, so it has to be below list.size().
        String s = list.get(position);
        Log.e(TAG, "getView: 图片轮播 "+ s);
        // thumbnail(0.2f) first shows a copy at 20% of the target size while the full image loads.
        Glide.with(context).load(s).thumbnail(0.2f).into(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list is copied into a String[] because that is the extra type sent. The copy
                // is made at click time, so it reflects the list as it is then.
                String[] pics = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    pics[i] = list.get(i);
                }
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", pics);
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected int getRealCount() {
        return list.size();
    }
}
