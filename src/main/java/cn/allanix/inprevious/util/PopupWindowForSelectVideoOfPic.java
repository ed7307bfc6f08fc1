/*
 * Full-width, bottom-anchored chooser offering video library, video recording, photo and voice
 * options. The constructor inflates the layout and routes each option's tap to one
 * OnClickSelectVideoOfPic method. The cancel entry only dismisses the popup. showPopupWindow
 * toggles between showing the popup at the bottom of the parent's window and dismissing it.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.allanix.inprevious.R;

public class PopupWindowForSelectVideoOfPic extends PopupWindow {
    private OnClickSelectVideoOfPic listener;

    public PopupWindowForSelectVideoOfPic(Context context, final OnClickSelectVideoOfPic listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own size params are ignored; the width and
        // height set below decide the popup's size.
        View contentView = inflater.inflate(R.layout.popupwindow_select_video_pic, null);

        //视频库选择
        contentView.findViewById(R.id.select_videoLibrary)
                .setOnClickListener(new View.OnClickListener() {
                    // None of the four option handlers dismisses the popup; closing it after a
                    // choice is left to the listener.
                    @Override
                    public void onClick(View view) {
                        listener.onSelectVideoLibrary();
                    }
                });
        //拍摄点击
        contentView.findViewById(R.id.select_video)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSlectVideo();
                    }
                });
        //拍照点击
        contentView.findViewById(R.id.select_pic)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSelectPic();
                    }
                });
        //录音点击
        contentView.findViewById(R.id.select_voice)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSelectVoice();
                    }
                });
        //取消点击
        contentView.findViewById(R.id.cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel is the only entry that closes the popup itself, and it calls no
                        // listener method.
                        dismiss();
                    }
                });

        setContentView(contentView);

        // Height wraps the content and width matches the parent, so the chooser spans the full
        // width.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(true);

        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
    }

    /**
     * 显示弹窗
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: a call while the popup is visible dismisses it instead of showing it a
        // second time.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    //选择项点击事件的接口回调
    public interface OnClickSelectVideoOfPic {
        void onSelectVideoLibrary();

        void onSlectVideo();

        void onSelectPic();

        void onSelectVoice();

    }
}
