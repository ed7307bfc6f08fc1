package cn.allanix.inprevious.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.allanix.inprevious.R;

/**
 * Base of the match tab's prompts (fill in your profile, recharge): a full-width card from the
 * bottom with a message, an action button (quchongzhi_btn) and a close icon
 * (quchongzhi_cancle_iv). Both taps go to the subclass's listener; the action button also closes
 * the card, the close icon leaves that to the listener.
 */
abstract class OnLinePopupWindow extends PopupWindow implements View.OnClickListener {

    OnLinePopupWindow(Activity activity, int layoutId) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        view.findViewById(R.id.quchongzhi_btn).setOnClickListener(this);
        view.findViewById(R.id.quchongzhi_cancle_iv).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimationPreview);
    }

    abstract void onItemClick(View v);

    @Override
    public void onClick(View v) {
        onItemClick(v);
        if (v.getId() == R.id.quchongzhi_btn) {
            dismiss();
        }
    }
}
