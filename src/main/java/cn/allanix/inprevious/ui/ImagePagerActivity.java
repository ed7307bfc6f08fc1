/*
 * Shows a swipeable, zoomable gallery of image addresses passed in the intent and closes when a
 * picture is tapped. onCreate checks the array and start index, then sets up a ViewPager whose
 * adapter builds each page on demand and loads its picture with Glide. A "current/total" indicator
 * is kept in step with the selected page. The adapter and the indicator share the urls array,
 * which is only read after onCreate. Each page keeps its own PhotoViewAttacher in the view's tag,
 * so the adapter can release it when the page is destroyed.
 */
package cn.allanix.inprevious.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.allanix.inprevious.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览: swipes through "image_urls" (String[]) from "image_index" (int, 0 when absent), each
 * picture zoomable; a tap on the picture closes the screen. The entries may be web addresses,
 * "file://" addresses or plain file paths (the selector's results).
 */
public class ImagePagerActivity extends BaseActivity {

    private String[] urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // A missing or empty array closes the screen at once. The return matters because the rest
        // of onCreate indexes urls and sizes the adapter from it.
        urls = getIntent().getStringArrayExtra("image_urls");
        if (urls == null || urls.length == 0) {
            finish();
            return;
        }
        int index = getIntent().getIntExtra("image_index", 0);
        // An out-of-range index falls back to the first picture; for example, image_index 5 with
        // three urls shows page 0, labelled 1/3.
        if (index < 0 || index >= urls.length) {
            index = 0;
        }
        ViewPager pager = findViewById(R.id.image_pager);
        indicator = findViewById(R.id.image_pager_indicator);
        pager.setAdapter(new ImagePageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // showIndicator is also called directly, because selecting page 0, which is already the
        // pager's current item, reports no page change to the listener.
        pager.setCurrentItem(index);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Positions are zero-based, so position 2 of 4 urls reads "3/4".
        indicator.setText((position + 1) + "/" + urls.length);
    }

    private class ImagePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, so the page is added to the container at the end, after
            // its loader is set up.
            View page = getLayoutInflater().inflate(R.layout.image_detail_fragment, container, false);
            ImageView image = page.findViewById(R.id.df_image);
            final ProgressBar loading = page.findViewById(R.id.df_loading);
            final PhotoViewAttacher attacher = new PhotoViewAttacher(image);
            attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            // destroyItem reads the attacher back from this tag, so every page must set it.
            page.setTag(attacher);
            // Glide.with(activity) ties the request to this activity's lifecycle. The custom
            // target shows the spinner when loading starts and hides it on success or failure.
            Glide.with(ImagePagerActivity.this).load(urls[position]).into(new GlideDrawableImageViewTarget(image) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    loading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    loading.setVisibility(View.GONE);
                    Toast.makeText(ImagePagerActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                    loading.setVisibility(View.GONE);
                    // 图片尺寸变了，缩放边界随之更新
                    attacher.update();
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // cleanup releases the attacher's hold on the image view before the page is removed
            // from the container.
            View page = (View) object;
            ((PhotoViewAttacher) page.getTag()).cleanup();
            container.removeView(page);
        }
    }
}
