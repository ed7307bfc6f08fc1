/*
 * Shows a full-width notice sheet with one confirm button. Tapping it calls the SelectItCallBack
 * stored by regist and then dismisses the sheet. The constructor inflates the layout before it
 * configures the window and wires the button. A touch released above the content panel also
 * dismisses the sheet, without calling back.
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
import android.widget.TextView;

import cn.allanix.inprevious.R;

public class SuYueFinishPopupWindow extends PopupWindow implements OnClickListener {
	
	private Context mContext;
	private Button queding_button;
	private View view;
	private ImageView gift_url;
	private TextView gift_counts;
	private int gift_count;
	private CustomPopupWindow.OnItemClickListener mListener;
	private String gift;
	private SelectItCallBack selectItCallBack;

	public SuYueFinishPopupWindow(Context context) {

		super(context);
		this.mContext = context;
		init(context);
		setPopupWindow();
		
		queding_button.setOnClickListener(this);
		
	}
	
	private void init(Context context) {
		view = LayoutInflater.from(context).inflate(
				R.layout.suyuefinish_popupwindow, null);
		//确定按钮
		queding_button = view.findViewById(R.id.queding_button);

	}
	
	//设置窗口
	@SuppressLint("InlinedApi")
	private void setPopupWindow() {
		
		this.setContentView(view);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setOutsideTouchable(true);
		// Treats a release above the top of id_pop_layout as a tap outside the panel and
		// dismisses. Returning true consumes all touches on the content view.
		view.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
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

	/**
	 * Must run before the confirm button is tapped, because onClick invokes the stored callback
	 * directly.
	 */
	public void regist(SelectItCallBack selectItCallBack){
		this.selectItCallBack=selectItCallBack;
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.queding_button:
			// 调用回调方法
			selectItCallBack.selectIt();
			dismiss();
			
			break;

		default:
			break;
			
		}
	}




}
