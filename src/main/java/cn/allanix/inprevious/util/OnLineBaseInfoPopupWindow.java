package cn.allanix.inprevious.util;

import android.app.Activity;
import android.view.View;

import cn.allanix.inprevious.R;

/**
 * Prompt to fill in one's basic profile before viewing a member's profile; the action opens the profile form.
 */
public class OnLineBaseInfoPopupWindow extends OnLinePopupWindow {

    public interface OnItemClickListenerbase {
        void setOnItemClickbase(View v);
    }

    private OnItemClickListenerbase listener;

    public OnLineBaseInfoPopupWindow(Activity activity) {
        super(activity, R.layout.popup_online_base_info);
    }

    public void setOnItemClickListener(OnItemClickListenerbase listener) {
        this.listener = listener;
    }

    @Override
    void onItemClick(View v) {
        if (listener != null) {
            listener.setOnItemClickbase(v);
        }
    }
}
