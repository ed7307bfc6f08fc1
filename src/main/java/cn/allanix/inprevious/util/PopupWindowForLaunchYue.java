/*
 * Centered confirmation popup with a title, an info line, a gift list and cancel and confirm
 * buttons. The constructor inflates the layout and keeps references to the title, info and list
 * views. It forwards both button taps to OnClickLaunchGiftListener without dismissing, so the host
 * decides when to close the popup. Callers fill it through setPW4LY, setPw4LyInfo and setList, and
 * showPopupWindow toggles it at the center of the parent's window.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.bumptech.glide.Glide;

import java.util.List;

public class PopupWindowForLaunchYue extends PopupWindow {
    private static final String TAG = "PopupWindowForLaunchYue";
    private Context context;
    private OnClickLaunchGiftListener listener;

    //布局中控件
    private NoScrollListView listView;
    /**
     * These fields are final because they are found once in the constructor; the setters below
     * write to these same views.
     */
    private final TextView tvInfo;
    private final TextView tvTitle;

    private GeneralAdapter<MainGiftBean> goodsAdapter;

    public PopupWindowForLaunchYue(final Context context, final OnClickLaunchGiftListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pw_launch_yue, null);

        listView = contentView.findViewById(R.id.layout_pw_list_gift);
        tvInfo = contentView.findViewById(R.id.layout_pw_tv_info);
        tvTitle = contentView.findViewById(R.id.layout_pw_tv_title);

        // Neither button dismisses the popup; the listener must call dismiss if it should close.
        contentView.findViewById(R.id.layout_pw_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
            }
        });
        contentView.findViewById(R.id.layout_pw_btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPositive();
            }
        });

        setContentView(contentView);

        // Width and height both wrap the content, so the popup takes its size from the inflated
        // layout.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
    }

    public void setPW4LY(String name) {
        tvTitle.setText(name);
    }

    /**
     * GONE hides the info line and removes its space from the layout; nothing in this class makes
     * it visible again.
     */
    public void setPw4LyInfo() {
        tvInfo.setVisibility(View.GONE);
    }

    /**
     * 显示弹窗
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Builds a new adapter on each call, so a second call replaces the earlier rows rather than
     * appending to them. The rows reuse the gift row layout but set only the count and the image.
     */
    public void setList(List<MainGiftBean> strings) {
        //填充适配器
        goodsAdapter = new GeneralAdapter<MainGiftBean>(context, strings, R.layout.item_date_issue_gift_type) {
            @Override
            public void convert(ViewsHolder holder, MainGiftBean item, int position) {
                TextView tvCount = holder.getView(R.id.item_di_gift_count);
                ImageView ivGift = holder.getView(R.id.item_di_iv_gift);
                // Shows "x " followed by getTempCount, for example "x 3", and Glide loads the
                // image from getPathUrl into the row.
                tvCount.setText("x " + item.getTempCount());
                Glide.with(context).load(item.getPathUrl()).into(ivGift);
            }
        };
        listView.setAdapter(goodsAdapter);
    }

    //按钮点击事件的接口回调
    public interface OnClickLaunchGiftListener {
        void onCancel();//点击关闭按钮触发

        void onPositive();//确认按钮点击触发
    }
}
