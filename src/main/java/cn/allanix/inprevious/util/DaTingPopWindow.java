/*
 * Shows a popup with a gift image and its count and reports whether the user confirms. init
 * inflates the layout, loads the gift image from the given URL with Glide and labels it with the
 * count. setPopupWindow installs that view and a dismiss-on-touch rule. The constructor wires both
 * buttons to onClick, which dismisses the popup and, for the confirm button, notifies the
 * TiJiaoListener passed to regist.
 */
package cn.allanix.inprevious.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.allanix.inprevious.R;

import com.bumptech.glide.Glide;

public class DaTingPopWindow extends PopupWindow implements View.OnClickListener {
    private CustomPopupWindow.OnItemClickListener mListener;
    private View view;
    private Button queding_button;
    private ImageView cancle;

    private ImageView gift_url;
    private String gift;
    private Context mContext;
    private int gift_count;
    private TextView gift_counts;
    private TiJiaoListener mTiJiaoListener;

    public DaTingPopWindow(Context context, String gifts, int count) {
        super(context);
        // mContext and gift must be assigned before init, because init passes them to Glide; init
        // must also run before setPopupWindow and the listener wiring, since both use the views it
        // inflates.
        this.mContext = context;
        this.gift = gifts;
        this.gift_count = count;
        init(context);
        setPopupWindow();
        queding_button.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dating_popupwindow, null);
        queding_button = (Button) view
                .findViewById(R.id.queding_button);
        cancle = (ImageView) view
                .findViewById(R.id.cancle_iv);
        gift_url = view.findViewById(R.id.gift_url);
        gift_counts = view.findViewById(R.id.gift_counts);
        Glide.with(mContext).load(gift).crossFade().into(gift_url);
        // A count of 3 is shown as X3.
        gift_counts.setText("X" + gift_count);
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(view);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        // 点击内容区域上方时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Releasing a touch above the top edge of id_pop_layout closes the popup. For
                // example, with that top at 300 px, lifting at y = 120 dismisses, while lifting at
                // y = 400 leaves the popup open. Returning true consumes every event on the root
                // view.
                int height = view.findViewById(R.id.id_pop_layout).getTop();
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

    public void regist(TiJiaoListener tiJiaoListener) {
        this.mTiJiaoListener = tiJiaoListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queding_button:
                dismiss();
                // regist must have been called before the confirm button is tapped, because the
                // listener is invoked here without a null check.
                mTiJiaoListener.commit();
                break;
            case R.id.cancle_iv:
                dismiss();
                break;


            default:
                break;
        }

    }
}
