package cn.allanix.inprevious.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The upload screens' name for widget.NoScrollGridView (a grid as tall as all its rows).
 */
public class NoScrollGridView extends cn.allanix.inprevious.widget.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
