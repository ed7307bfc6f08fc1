/*
 * Builds each banner page in code as a full-size, center-cropped ImageView and loads the news
 * item's title picture into it with Glide. The list is kept by reference and read again when a
 * page is tapped. A tap collects every item's title picture into an array and starts
 * ImagePagerActivity on that array at the tapped index, so the browser can swipe through all the
 * banners.
 */
package cn.allanix.inprevious.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.HomeNews;
import cn.allanix.inprevious.ui.ImagePagerActivity;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

/**
 * The home banner: one picture per HomeNews (its title picture), looping; a tap opens the
 * pictures in the image browser at that page.
 */
public class HomeViewPagerAdapter extends LoopPagerAdapter {
    private Activity activity;
    private List<HomeNews> list;

    public HomeViewPagerAdapter(RollPagerView viewPager, Activity activity, List<HomeNews> list) {
        super(viewPager);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The placeholder and the error picture are the same, so a page that is still loading
        // looks like one that failed.
        Glide.with(activity).load(list.get(position).getTitlePic())
                .placeholder(R.mipmap.shibai)
                .error(R.mipmap.shibai)
                .into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is rebuilt from the list as it stands at tap time. For example,
                // tapping the third of five banners sends five URLs and index 2.
                String[] pics = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    pics[i] = list.get(i).getTitlePic();
                }
                Intent intent = new Intent(activity, ImagePagerActivity.class);
                // position is the real index captured by the final parameter, so it always points
                // into the array built just below.
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", pics);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected int getRealCount() {
        // The number of distinct banners; the looping base repeats these pages. An empty list
        // gives no pages.
        return list.size();
    }
}
