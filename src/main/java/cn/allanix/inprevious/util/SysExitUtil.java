package cn.allanix.inprevious.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The screens to close on sign-out: each adds itself when it opens, and exit() closes them all.
 */
public class SysExitUtil {

    public static List<Activity> activityList = new LinkedList<Activity>();

    /**
     * Finishes every screen of the list and empties it. The process keeps running, so a screen
     * started just before (the sign-in screen) stays.
     */
    public static void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
