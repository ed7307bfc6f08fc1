/*
 * Shows a full-width popup with an action button and a cancel image. The constructor inflates the
 * layout, applies the window settings, then wires both views to onClick. Each click goes first to
 * the optional OnItemClickListener, and then the action button closes the popup. A click on the
 * cancel image only reaches the listener. Lifting a finger above the top of id_pop_layout also
 * closes it.
 */
package cn.allanix.inprevious.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.allanix.inprevious.R;

public class CustomPopupWindow extends PopupWindow implements View.OnClickListener {
    private Button quchongzhibtn;
    private ImageView cancle;
    private View mPopView;
    /**
     * Optional, and while it is null clicks go straight to the switch.
     */
    private OnItemClickListener mListener;

    /**
     * Receives the clicked view, so its id tells the action button from the cancel image.
     */
    public interface OnItemClickListener {
        void setOnItemClick(View view);
    }

    public CustomPopupWindow(Context context) {
        super(context);
        init(context);
        setPopupWindow();
        quchongzhibtn.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.activity_gonglingshijian, null);
        quchongzhibtn = mPopView.findViewById(R.id.quchongzhi_btn);
        cancle = mPopView.findViewById(R.id.quchongzhi_cancle_iv);
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Compares the touch y with the top of id_pop_layout in the root's coordinates, closing on
        // a lift above it. It consumes every touch on the root.
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mPopView.findViewById(R.id.id_pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is called before any dismiss, so it sees the popup still showing.
        if (null != mListener)
            mListener.setOnItemClick(v);
        switch (v.getId()) {
            case R.id.quchongzhi_btn:
                // Only the action button closes the popup here.
                dismiss();
                break;
            default:
                break;
        }
    }
}
