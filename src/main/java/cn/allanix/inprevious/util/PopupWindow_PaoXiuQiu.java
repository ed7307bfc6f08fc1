/*
 * Small popup with a save button that forwards its tap to onClickPaoXiuQiu without dismissing.
 * showPopupWindow places the popup near the top-right of the anchor view, or dismisses it if it is
 * already showing.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.allanix.inprevious.R;

/**
 * 扔泡泡修球的保存按钮弹框
 */
public class PopupWindow_PaoXiuQiu extends PopupWindow {

    private onClickPaoXiuQiu listener;

    public PopupWindow_PaoXiuQiu(Context context, final onClickPaoXiuQiu listener){

        super(context);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.paoxiuqiu_popupwindow, null);

        view.findViewById(R.id.tv_paoxiuqiu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存按钮点击事件
                listener.onClickPaoXiuQiu();
            }
        });

        setContentView(view);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
    }

    /**
     * 显示弹窗
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            View contentView = getContentView();
            // Passing 0 for both specs measures the content at an unspecified size, so it reports
            // its natural width before it has ever been laid out. For a 300 by 100 px anchor and
            // 120 px of content, x = 300 - 120 - 60 = 120 and y = -100 - 20 = -120. This moves the
            // popup from below the anchor to 20 px above its top, with the popup's right edge 60
            // px inside the anchor's right edge.
            contentView.measure(0, 0);  //先测量内容宽度，用于计算偏移量

            //相对于parent右上方偏移显示
            this.showAsDropDown(parent, parent.getWidth() - contentView.getMeasuredWidth() - 60,
                    -parent.getHeight() - 20);

        } else {
            // If the popup is already showing, the call closes it instead of repositioning it.
            this.dismiss();
        }
    }

    //保存按钮点击事件的接口回调
    public interface onClickPaoXiuQiu {
        void onClickPaoXiuQiu();
    }

}
