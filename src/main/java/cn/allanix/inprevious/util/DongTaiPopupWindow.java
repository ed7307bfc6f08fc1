/*
 * Shows a small two-option menu for one feed item. The constructor inflates the layout, sizes the
 * window to half the screen width and 80 px tall, and dismisses it on outside touches. onClick
 * hands the chosen option to callbacks registered through the setters, passing along the item id
 * and bean given at construction.
 */
package cn.allanix.inprevious.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.DongTaiAll;
import cn.allanix.inprevious.fragment.FD_DongTai3;

/**
 *动态删除pop
 */
public class DongTaiPopupWindow extends PopupWindow implements
        View.OnClickListener {

    private LinearLayout ll_shanchu,ll_fenxiang;
    private final Activity mContext;
    private int itemId;
    private DongTaiAll.TripsBean itemBean;
    /**
     * These values are read once when the popup is built, so key changes made afterwards are not
     * seen by this instance; an absent key yields an empty string.
     */
    private SharedPreferences sp = IPApp.getInstance().getSP();
    public String SA_SESSION_KEY = sp.getString("saSessionKey", "");
    public String SA_DES_SAFE_KEY = sp.getString("saDESsafeKey", "");
    private ShanChuDongTaiInterface mCallBack;
    private FenXiangDongTaiInterface mCallBack_share;
    private FenXiangMiddleInterface mCallBack_middle;
    private static final String TAG="DongTaiPopupWindow";
    private FD_DongTai3 fd_dongTai;
    public DongTaiPopupWindow(Activity context, int id, DongTaiAll.TripsBean item) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dongtai_popupwindow, null);
        this.setContentView(view);
        this.mContext=context;
        this.itemId=id;
        this.itemBean=item;
        ll_fenxiang = (LinearLayout) view
                .findViewById(R.id.ll_fenxiang);
        ll_shanchu = (LinearLayout) view
                .findViewById(R.id.ll_shanchu);
        ll_fenxiang.setOnClickListener(this);
        ll_shanchu.setOnClickListener(this);
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        int height = context.getWindowManager().getDefaultDisplay().getHeight();
        this.setWidth(width / 2);
        // setHeight takes pixels, so the popup is 80 px tall regardless of screen density. The
        // width is half the display, for example 540 px on a 1080 px wide screen.
        this.setHeight(80);
        // 下方点击其他地方 取消pop框
        this.setOutsideTouchable(true);

        // A non-focusable popup lets touches outside it still reach the window beneath. Together
        // with outside-touchable, such touches arrive as ACTION_OUTSIDE, which the interceptor
        // below uses to dismiss the popup.
        this.setFocusable(false);

        this.update();
        ColorDrawable dw = new ColorDrawable(0x33333);
        this.setBackgroundDrawable(dw);

        this.setAnimationStyle(R.style.AnimationPreview2);
        // 点击pop弹窗 以外的区域取消弹窗
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only outside touches are consumed; returning false for all other touches lets
                // the menu items receive their clicks.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shanchu:
                // The popup closes first, then a progress dialog is shown and deleteItem is
                // called. setCallBack must have been called beforehand, because the callback is
                // used here without a null check.
                dismiss();
                SuccinctProgressDialog.showSuccinctProgress(mContext, "正在删除，请稍后.....", false,
                        false);
              mCallBack.deleteItem(itemId,itemBean);

                break;
            case R.id.ll_fenxiang:
                // setCallBack_middle must have been set before this option is tapped.
                mCallBack_middle.fenxiang_middle();
                dismiss();
                break;
        }
    }



    /**
     * 定义回调接口，然后提供set方法，方便其他类隐式接口，实现解耦
     */
    public void setCallBack(ShanChuDongTaiInterface callBack) {
        this.mCallBack = callBack;
    }
    public long getCurrentTime(){
        return  System.currentTimeMillis();
    }
    public  void setCallBack_share(FenXiangDongTaiInterface callBack){
        this.mCallBack_share=callBack;
    }
    public void setCallBack_middle(FenXiangMiddleInterface callBack){
        this.mCallBack_middle=callBack;
    }
}
