/*
 * Shows a centred popup with a text area and one acknowledge button, leaving the text to the
 * caller. While the constructor runs, the listener's onPromotKuangContent receives the content
 * TextView to fill, before the window is configured, and the button press goes to
 * onClickPromotKuang.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.allanix.inprevious.R;

public class PopupWindow_promot_kuang extends PopupWindow {
	private onClickPromot listener;
	public PopupWindow_promot_kuang(Context context, onClickPromot listener) {
		super(context);
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.promot_popupwindow,null);

		// Runs inside the constructor, so the listener must already be usable and must not rely on
		// the popup being shown or sized.
		listener.onPromotKuangContent((TextView) view.findViewById(R.id.tv_content));

		view.findViewById(R.id.btn_zhidaole).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The press only notifies the listener; the popup stays open unless the listener
				// dismisses it.
				listener.onClickPromotKuang();
			}
		});

		this.setContentView(view);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		//设置背景颜色
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

	}

	/**
	 * 显示popupWindow
	 */
	public void showPopupWindow(View parent) {
		// Repeated calls alternate between showing centred and dismissing.
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public interface onClickPromot{
		void onClickPromotKuang();
		void onPromotKuangContent(TextView tv_content);
	}

}
