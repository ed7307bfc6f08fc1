package cn.allanix.inprevious.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager for album covers shown as a gallery: pages are not clipped to the pager, so the
 * centre cover can grow (ScalePageTransformer) and its neighbours show beside it when the pager
 * is narrower than its parent.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
        setClipChildren(false);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }
}
