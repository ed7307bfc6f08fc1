/*
 * Shows a full-width confirm/cancel popup. The constructor inflates the layout, configures the
 * window, then attaches itself as click handler for both buttons. Confirm calls the
 * SelectItCallBack stored through regist and then dismisses; cancel only dismisses. A touch
 * released above the top of the inner panel also dismisses it.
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

public class SelectItPopupWindow extends PopupWindow implements
		View.OnClickListener {

	private Button queding_button, cancel_button;
	private View view;
	private Context mContext;
	private String gift;
	private TextView gift_counts;
	private ImageView gift_url;
	private int gift_count;
	private CustomPopupWindow.OnItemClickListener mListener;

	public SelectItPopupWindow(Context context) {
		super(context);
		mContext = context;
		init(context);
		setPopupWindow();
		// Wired only after init, which is where both button fields are assigned.
		queding_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
	}

	private void init(Context context) {
		view = LayoutInflater.from(context).inflate(
				R.layout.selectit_popupwindow, null);

		queding_button = view.findViewById(R.id.queding_button);
		cancel_button = view.findViewById(R.id.cancel_button);
	}

	@SuppressLint("InlinedApi")
	private void setPopupWindow() {
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setOutsideTouchable(true);

		// 点击弹出布局上方的区域时关闭
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Compared with the touch y: for example, if the panel's top is 400 px, a release
				// at y = 120 dismisses and one at y = 500 does not.
				int height = view.findViewById(R.id.id_pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch is consumed, including presses that do not dismiss.
				return true;
			}
		});
	}

	private SelectItCallBack selectItCallBack;

	/**
	 * Must be called before confirm is pressed, since onClick calls the stored callback directly.
	 */
	public void regist(SelectItCallBack selectItCallBack) {
		this.selectItCallBack = selectItCallBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.queding_button:
				// The callback runs before dismiss, so the popup is still showing while it
				// executes.
				selectItCallBack.selectIt();
				dismiss();
				break;
			case R.id.cancel_button:
				dismiss();
				break;
			default:
				break;
		}

	}

}
