package cn.allanix.inprevious.util;

import android.content.Context;
import android.util.AttributeSet;

import cn.allanix.inprevious.widget.NoScrollGridView;

/**
 * The profile screens' name for widget.NoScrollGridView (a grid as tall as all its rows).
 */
public class MyGridview extends NoScrollGridView {

    public MyGridview(Context context) {
        super(context);
    }

    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
