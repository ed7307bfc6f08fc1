package cn.allanix.inprevious.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The album screens' name for SuperSwipeRefresh (pull down to refresh, push up to load more).
 */
public class SuperSwipeRefreshTwo extends SuperSwipeRefresh {

    public SuperSwipeRefreshTwo(Context context) {
        super(context);
    }

    public SuperSwipeRefreshTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
