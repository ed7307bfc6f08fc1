package cn.allanix.inprevious.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The match tab's name for SuperSwipeRefresh (pull down to refresh, push up to load more).
 */
public class SuperSwipeRefreshLayout extends SuperSwipeRefresh {

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
