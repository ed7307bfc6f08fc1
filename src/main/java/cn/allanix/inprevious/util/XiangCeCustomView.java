/*
 * Gives XiangCe_CustomView a second class name, passing each of the three standard view
 * constructors straight to the parent so the view can be inflated from XML or built in code.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AlbumPhotoAdapter2's name for XiangCe_CustomView (the album cover view).
 */
public class XiangCeCustomView extends XiangCe_CustomView {

    public XiangCeCustomView(Context context) {
        super(context);
    }

    public XiangCeCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XiangCeCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
