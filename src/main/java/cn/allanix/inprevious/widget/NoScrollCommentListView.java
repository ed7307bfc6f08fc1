package cn.allanix.inprevious.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list of a date's entrants and their gifts: a NoScrollListView (as tall as all its rows).
 */
public class NoScrollCommentListView extends NoScrollListView {

    public NoScrollCommentListView(Context context) {
        super(context);
    }

    public NoScrollCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
