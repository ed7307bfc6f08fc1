/*
 * Scales sizes between dp and pixels by the screen's density factor.
 */
package cn.allanix.inprevious.util;

import android.content.Context;

/**
 * dp and px conversions, rounded to the nearest pixel.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds half up for positive values: 10dp at density 2.75 is
        // 27.5 + 0.5, so 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The inverse scaling: 28px at density 2.75 is 10.18 + 0.5, so 10dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
