/*
 * Binds the recharge layout to the OnLinePopupWindow base, which sends taps on the action button
 * and the close icon to onItemClick; here each tap goes on to the listener given by
 * setOnItemClickListener, and is dropped while none is set.
 */
package cn.allanix.inprevious.util;

import android.app.Activity;
import android.view.View;

import cn.allanix.inprevious.R;

/**
 * Prompt to become a member (recharge) before seeing more; the action opens the account screen.
 */
public class OnLineQuChongZhiPopupWindow extends OnLinePopupWindow {

    public interface OnItemClickListenerschongzhi {
        void setOnItemClickschongzhi(View v);
    }

    private OnItemClickListenerschongzhi listener;

    public OnLineQuChongZhiPopupWindow(Activity activity) {
        super(activity, R.layout.popup_online_quchongzhi);
    }

    public void setOnItemClickListener(OnItemClickListenerschongzhi listener) {
        this.listener = listener;
    }

    @Override
    void onItemClick(View v) {
        if (listener != null) {
            listener.setOnItemClickschongzhi(v);
        }
    }
}
