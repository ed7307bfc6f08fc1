/*
 * Shows a full-width popup with one confirm button. The constructor inflates the layout, applies
 * the window settings and wires the button, in that order. A caller registers a BaoDengCallBack
 * through regist, and pressing confirm runs that callback and then closes the popup. Lifting a
 * finger above the top of the id_pop_layout area also closes it.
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
import android.widget.TextView;

import cn.allanix.inprevious.R;

public class BaoDengPopupWindow extends PopupWindow implements View.OnClickListener {
    private Button queding_button;
    private View view;
    private CustomPopupWindow.OnItemClickListener mListener;
    private Context mContext;
    private BaoDengCallBack baoDengCallBack;
    private Button cancel_button;
    private ImageView gift_url;
    private String gift;
    private TextView gift_counts;
    private int gift_count;

    public BaoDengPopupWindow(Context context) {
        super(context);
        mContext = context;
        init(context);
        setPopupWindow();
        // Wired after init, which is where queding_button is looked up.
        queding_button.setOnClickListener(this);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.baodeng_popupwindow, null);
        queding_button=view.findViewById(R.id.queding_button);
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOutsideTouchable(true);
        // y and the top of id_pop_layout are both relative to the root view. For example, with a
        // top of 300, lifting at y=120 closes the popup and lifting at 450 does not. Returning
        // true consumes every touch on the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.id_pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        BaoDengPopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Must be called before confirm is pressed, since onClick calls the callback without a null
     * check.
     */
    public void regist(BaoDengCallBack baoDengCallBack) {
        this.baoDengCallBack = baoDengCallBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queding_button:
                // The callback runs first, so it sees the popup still open.
                baoDengCallBack.baoDeng();
                dismiss();
                break;
            default:
                break;
        }
    }
}
