package cn.allanix.inprevious.util;

import android.app.Activity;
import android.view.View;

import cn.allanix.inprevious.R;

/**
 * Prompt to fill in one's detailed profile before matching by detailed conditions; the action opens the profile form.
 */
public class OnLineDetailInfoPopupWindow extends OnLinePopupWindow {

    public interface OnItemClickListenersdetail {
        void setOnItemClicksdetail(View v);
    }

    private OnItemClickListenersdetail listener;

    public OnLineDetailInfoPopupWindow(Activity activity) {
        super(activity, R.layout.popup_online_detail_info);
    }

    public void setOnItemClickListener(OnItemClickListenersdetail listener) {
        this.listener = listener;
    }

    @Override
    void onItemClick(View v) {
        if (listener != null) {
            listener.setOnItemClicksdetail(v);
        }
    }
}
