/*
 * Shows a full-width share popup with four icons. init inflates the layout and finds the icons.
 * setPopupWindow installs the view with a transparent background and a dismiss-on-touch rule, and
 * the constructor wires each icon to onClick. onClick turns the tapped icon into a numeric code
 * for the Share_Item_Listener registered through regist, then closes the popup.
 */
package cn.allanix.inprevious.util;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import cn.allanix.inprevious.R;

public class FenXiangPopupWindow extends PopupWindow implements View.OnClickListener {
    private CustomPopupWindow.OnItemClickListener mListener;
    private View view;
    private Button queding_button;
    private ImageView cancle;

    private String gift;
    private Activity mContext;
    private int gift_count;
    private TiJiaoListener mTiJiaoListener;
    /**
     * 分享平台
     */
    private ImageView iv_qq,iv_qqkj,iv_weichat,iv_pengyouquan;
    private Share_Item_Listener share_Item_Listener;
    private int flags;

    public FenXiangPopupWindow(Activity context) {
        super(context);
        this.mContext = context;
        // init must run before setPopupWindow and the listener wiring, because both use the view
        // and icons it inflates.
        init(context);
        setPopupWindow();
        iv_qq.setOnClickListener(this);
        iv_qqkj.setOnClickListener(this);
        iv_weichat.setOnClickListener(this);
        iv_pengyouquan.setOnClickListener(this);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.fenxiang_popupwindow, null);
        iv_qq = (ImageView) view
                .findViewById(R.id.iv_qq);
        iv_qqkj = view.findViewById(R.id.iv_qqkj);
        iv_weichat = view.findViewById(R.id.iv_weichat);
        iv_pengyouquan = view.findViewById(R.id.iv_pengyouquan);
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
                // This follows the same rule as the other popups: an ACTION_UP above the top of
                // id_pop_layout dismisses, for example when the top is at 250 px and the release
                // is at y = 100. All touch events on the root are consumed.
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

    public void regist(Share_Item_Listener shareItemListener) {
        this.share_Item_Listener = shareItemListener;
    }

    @Override
    public void onClick(View v) {
        // The codes passed to share are iv_weichat 0, iv_pengyouquan 1, iv_qq 2 and iv_qqkj 3.
        // Each icon also stores its own value in flags: iv_qq 1, iv_qqkj 4, iv_weichat 2,
        // iv_pengyouquan 3. The listener is called before dismiss, and regist must have been
        // called first because the listener is used without a null check.
        switch (v.getId()) {
            case R.id.iv_qq:
                flags=1;
                share_Item_Listener.share(2);
                dismiss();
                break;
            case R.id.iv_qqkj:
                flags=4;
                share_Item_Listener.share(3);
                dismiss();
                break;
            case R.id.iv_weichat:
                flags=2;
                share_Item_Listener.share(0);
                dismiss();
                break;
            case R.id.iv_pengyouquan:
                flags=3;
                share_Item_Listener.share(1);
                dismiss();
                break;

            default:
                break;
        }
    }


}
