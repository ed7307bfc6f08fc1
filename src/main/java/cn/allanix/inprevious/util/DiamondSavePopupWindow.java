/*
 * Shows a full-screen popup holding an animated Fresco image. The constructor initializes Fresco,
 * inflates the layout and attaches a controller whose animation is not started automatically, then
 * configures the window and a dismiss-on-touch rule. Taps on the image are forwarded to an
 * optional OnItemClickListeners.
 */
package cn.allanix.inprevious.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.allanix.inprevious.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class DiamondSavePopupWindow extends PopupWindow implements View.OnClickListener {
    private OnItemClickListeners mListener;
    private View mPopView;

    private SimpleDraweeView cancle;

    public DiamondSavePopupWindow(Context context) {
        super(context);
        // Fresco must be initialized before the layout is inflated, because SimpleDraweeView
        // requires it at inflation time.
        Fresco.initialize(context);
        init(context);
        setPopupWindow();
        cancle.setOnClickListener(this);
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.diamond_save_pop, null);
        cancle = mPopView.findViewById(R.id.diamond_iv);

        // Autoplay is off, so the loaded animation is not started automatically when the image is
        // displayed.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(false)
                .setUri(Uri.parse("asset://cn.allanix.inprevious/diamond_save.gif"))
                .build();
        cancle.setController(controller);

    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(mPopView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(null);
        // 点击内容区域上方时关闭弹窗
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All touches on the root are consumed; an ACTION_UP above the top of
                // wanshaninfo_ll dismisses the popup, and any other release leaves it open.
                int height = mPopView.findViewById(R.id.wanshaninfo_ll).getTop();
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

    public void setOnItemClickListener(OnItemClickListeners listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // If no listener is registered, taps on the image do nothing.
        if (mListener != null) {
            mListener.setOnItemClicks(v);
        }

    }

    public interface OnItemClickListeners {
        void setOnItemClicks(View view);
    }
}
