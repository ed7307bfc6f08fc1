/*
 * Shows a full-width prompt with one action button and a close icon. The action button forwards
 * its click to the OnItemClickListeners set through setOnItemClickListener and then dismisses the
 * window. The close icon, or a release above the content panel, only dismisses it. The constructor
 * inflates the layout in init before setPopupWindow and the listener wiring use the views.
 */
package cn.allanix.inprevious.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.allanix.inprevious.R;

/**
 * 弹出确定取消popupwindow
 *
 */
public class WanshanInfoPopupWindow extends PopupWindow implements
		OnClickListener {

	private View mPopView;
	private Button wanshanInfobtn;
	private ImageView cancle;// 取消
	private OnItemClickListeners mListener;

	public WanshanInfoPopupWindow(Context context) {
		super(context);
		init(context);
		setPopupWindow();

		// The button notifies the registered item listener and dismisses the popup; the close icon only dismisses it.
		wanshanInfobtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WanshanInfoPopupWindow.this.onClick(v);
				dismiss();

			}
		});

		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	private void init(Context context) {

		mPopView = LayoutInflater.from(context).inflate(
				R.layout.activity_tixian_wanshan_info, null);
		wanshanInfobtn = mPopView.findViewById(R.id.wanshaninfo_btn);
		cancle = mPopView.findViewById(R.id.wanshaninfo_cancle_iv);// 取消
	}

	@SuppressLint("InlinedApi")
	// 设置窗口
	private void setPopupWindow() {

		this.setContentView(mPopView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));

		// 点击弹窗内容上方区域时关闭
		mPopView.setOnTouchListener(new OnTouchListener() {

			// The top of wanshaninfo_ll marks where the visible panel starts, and a release above
			// it closes the window. Returning true consumes all touches on the view.
			public boolean onTouch(View v, MotionEvent event) {
				int height = mPopView.findViewById(R.id.wanshaninfo_ll)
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

	/**
	 * 监听接口
	 *
	 */
	public interface OnItemClickListeners {
		public void setOnItemClicks(View view);
	}

	public void setOnItemClickListener(OnItemClickListeners listener) {
		mListener = listener;
	}

	/**
	 * With no listener registered, a tap on the action button still dismisses the window and only
	 * the notification is skipped.
	 */
	public void onClick(View v) {
		if (mListener != null) {
			mListener.setOnItemClicks(v);
		}
	}
}
