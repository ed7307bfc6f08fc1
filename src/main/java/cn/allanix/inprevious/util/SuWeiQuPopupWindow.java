/*
 * Shows a full-width report sheet with four option texts, a confirm button and a cancel button,
 * and passes the chosen option's text to a JuBaoYueHuiCallBack. The constructor inflates the
 * layout in init and configures the window before it attaches this class as click listener,
 * because the views must exist first. Tapping an option stores its number in flag and highlights
 * only that option. Confirm reads the text for flag, hands it to the callback registered through
 * regist and dismisses. Cancel, or a release above the content panel, closes the sheet without
 * reporting.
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

public class SuWeiQuPopupWindow extends PopupWindow implements OnClickListener {
	
	private Context mContext;
	private Button queding_button;
	private Button cancel_button;
	private View view;
	private ImageView gift_url;
	private TextView gift_counts;
	private int gift_count;
	private CustomPopupWindow.OnItemClickListener mListener;
	private String gift;
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_four;
	/**
	 * Number of the selected option, from 1 to 4. It starts at 3, so confirming without tapping an
	 * option reports tv_three's text even though this code has highlighted nothing yet.
	 */
	private int flag=3;
	private JuBaoYueHuiCallBack juBaoYueHuiCallBack;

	public SuWeiQuPopupWindow(Context context) {

		super(context);
		this.mContext = context;
		init(context);
		setPopupWindow();
		
		queding_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
		tv_one.setOnClickListener(this);
		tv_two.setOnClickListener(this);
		tv_three.setOnClickListener(this);
		tv_four.setOnClickListener(this);
		
		
	}
	
	private void init(Context context) {
		view = LayoutInflater.from(context).inflate(
				R.layout.suweiqu_popupwindow, null);
		//确定和取消按钮及举报选项
		queding_button = view.findViewById(R.id.queding_button);
		cancel_button = view.findViewById(R.id.cancel_button);
		tv_one=(TextView)view.findViewById(R.id.tv_one);
		tv_two=(TextView)view.findViewById(R.id.tv_two);
		tv_three=(TextView)view.findViewById(R.id.tv_three);
		tv_four=(TextView)view.findViewById(R.id.tv_four);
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
		// Closes the sheet when a touch is released above the top edge of id_pop_layout, which is
		// the empty area of the full-width content. Both y and getTop are in the inflated view's
		// coordinates. Returning true consumes every touch on this view.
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
	 * Must be called before the confirm button is tapped, because confirm invokes the stored
	 * callback directly.
	 */
	public void regist(JuBaoYueHuiCallBack jubao){
		this.juBaoYueHuiCallBack=jubao;
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.queding_button:
			// 调用回调方法
			String jubao_comment;
			// Any flag other than 1, 2 or 3 falls through to the fourth option.
			if (flag==1){
				jubao_comment=tv_one.getText().toString();
			}else if (flag==2){
				jubao_comment=tv_two.getText().toString();
			}else if (flag==3){
				jubao_comment=tv_three.getText().toString();
			}else{
				jubao_comment=tv_four.getText().toString();
			}
			juBaoYueHuiCallBack.juBao(jubao_comment);

			dismiss();
			
			break;
		case R.id.cancel_button:
			dismiss();
			break;
		// Each option case sets flag, gives the tapped view the selected background and gives the
		// other three the plain one, so exactly one option is highlighted after any option tap.
		case R.id.tv_one:
			flag=1;
			tv_one.setBackgroundResource(R.drawable.shape_yuehui_jubao_other);
			tv_two.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			tv_three.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			tv_four.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			break;
		case R.id.tv_two:
			flag=2;
			tv_two.setBackgroundResource(R.drawable.shape_yuehui_jubao_other);
			tv_one.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			tv_three.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			tv_four.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			break;
		case R.id.tv_three:
			flag=3;
			tv_three.setBackgroundResource(R.drawable.shape_yuehui_jubao_other);
			tv_one.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			tv_two.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			tv_four.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			break;
		case R.id.tv_four:
			flag=4;
			tv_four.setBackgroundResource(R.drawable.shape_yuehui_jubao_other);
			tv_one.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			tv_three.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			tv_two.setBackgroundResource(R.drawable.shape_yuehui_jubao);
			break;

		
		default:
			break;
			
		}
	}




}
