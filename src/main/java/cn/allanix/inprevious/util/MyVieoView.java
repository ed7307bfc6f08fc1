/*
 * Video view that ignores its layout constraints and sizes itself from the screen size cached in
 * the app's SharedPreferences.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.VideoView;

import cn.allanix.inprevious.IPApp;

/**
 * 自定义videoview 设置尺寸  宽 屏幕宽度-60 高 屏幕高度/3
 */
public class MyVieoView extends VideoView {

    private Context mContext;
    private SharedPreferences sp;
    private int widthPixels;
    private int heightPixels;

    public MyVieoView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyVieoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MyVieoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        sp = IPApp.getInstance().getSP();
        // Read once at construction, defaulting to 1080x1920 when the keys are missing; later
        // changes to the stored values do not affect an existing view.
        widthPixels = sp.getInt("widthPixels", 1080);
        heightPixels = sp.getInt("heightPixels", 1920);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first and its result is then overwritten: with 1080x1920 the view
        // measures 1020 by 640 pixels.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthPixels-60, heightPixels/3);
    }
}
