/*
 * Scales ViewPager pages by their offset from the centre, so the centred page is drawn largest and
 * its neighbours shrink linearly.
 */
package cn.allanix.inprevious.util;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer{

    public static final float MIN_SCALE = 0.6f;
    public static final float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View page, float position) {
        // Clamped so pages more than one width away stay at MIN_SCALE.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        float scaleFactor = 0;
        float slope = MAX_SCALE - MIN_SCALE;
        // Worked values: position -0.5 gives 0.5 * 0.6 + 0.6 = 0.9; position 0 takes the else
        // branch and gives 1.2.
        if (position < 0) {
            // [-1,0]: 从MIN_SCALE线性放大到MAX_SCALE
            scaleFactor = (1+position)*slope+MIN_SCALE;
        } else{
            // [0,1]: 从MAX_SCALE线性缩小到MIN_SCALE
            scaleFactor = slope * (1-position) + MIN_SCALE;
        }
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        // Below API 19 the parent is asked to lay out again after scaling.
        if (Build.VERSION.SDK_INT < 19) {

            page.getParent().requestLayout();
        }
    }

}
