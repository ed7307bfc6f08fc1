/*
 * Reads the default display's metrics through the window service.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Size of the device's screen.
 */
public class ScreenUtils {

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // These metrics give the area apps may use, so the width can fall short of the panel's
        // real width.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
