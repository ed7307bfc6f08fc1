package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.allanix.inprevious.R;

/**
 * The "more" menu of a post in the time line: like it, or send it flowers (a gift). It drops
 * down beside the post's more button; the screen closes it when it handles a choice.
 */
public class PopupWindowForFhomeMore extends PopupWindow {

    public interface OnClickPopupWindowListener {
        void onClickHua();

        void onClickZan();
    }

    public PopupWindowForFhomeMore(Context context, final OnClickPopupWindowListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_for_fhome_more, null);
        view.findViewById(R.id.popup_fhome_more_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickZan();
            }
        });
        view.findViewById(R.id.popup_fhome_more_hua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickHua();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimationPreview);
    }

    /**
     * Shows the menu below and to the left of the anchor, or closes it when it is showing.
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, anchor.getWidth() - content.getMeasuredWidth(), 0);
    }
}
