/*
 * Video view sized from the cached screen width, ignoring its parent's constraints.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.VideoView;

import cn.allanix.inprevious.IPApp;

/**
 * 自定义videoview 设置尺寸  宽 屏幕宽度 高 600
 */
public class MyVieoViewTwo extends VideoView {

    private Context mContext;
    private SharedPreferences sp;
    private int widthPixels;
    private int heightPixels;

    public MyVieoViewTwo(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyVieoViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MyVieoViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        sp = IPApp.getInstance().getSP();
        // Read once at construction, with 1080 as the width when the key is missing, so a later
        // change to the stored width does not resize existing views.
        widthPixels = sp.getInt("widthPixels", 1080);
        heightPixels = sp.getInt("heightPixels", 1920);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement is computed and then replaced by the full stored width and a
        // fixed height of 600 pixels, e.g. 1080 by 600 with the default.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthPixels, 600);
    }
}
