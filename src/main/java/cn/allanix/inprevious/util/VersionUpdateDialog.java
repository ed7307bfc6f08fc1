/*
 * Builds an update prompt from a layout resource, sized to two-thirds of the screen width, with a
 * title, a message, and cancel and update buttons. The setters only store values, and onCreate
 * copies them into the views when the dialog is first created. setTitle1, setSsd, setOkButton and
 * setCancelButton must therefore be called before show for their values to appear.
 */
package cn.allanix.inprevious.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;

/**
 * 普通自定义对话框
 *
 */

public class VersionUpdateDialog extends Dialog {
	private Context context;
	private String title1;
	private String ssd;
	private int layoutRes;
	private TextView content;
	private View.OnClickListener okOnClickListener;
	private View.OnClickListener cancelOnClickListener;

	public VersionUpdateDialog(Context context) {
		super(context);
		this.context = context;
	}

	public VersionUpdateDialog(Context context, int resLayout) {
		super(context);
		this.context = context;
		this.layoutRes = resLayout;
	}

	/**
	 * Every constructor stores context, and onCreate casts it to Activity, so context must be
	 * an Activity.
	 */
	public VersionUpdateDialog(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		this.layoutRes = resLayout;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutRes must contain update_dialog_layout, update_dialog_title, tv,
		// update_dialog_cancel and update_dialog_ok, because each is looked up and used directly.
		setContentView(layoutRes);

		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();

		LinearLayout all = findViewById(R.id.update_dialog_layout);
		// width / 3 * 2 divides first. For example, a 1000 px screen gives 333 * 2 = 666 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 3 * 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		all.setLayoutParams(layoutParams);
		all.setGravity(Gravity.CENTER);

		TextView title = findViewById(R.id.update_dialog_title);
		title.setTextSize(18);

		content = findViewById(R.id.tv);
		content.setText(ssd);
		title.setText(title1);

		TextView cancel = findViewById(R.id.update_dialog_cancel);
		cancel.setText("取消");
		cancel.setTextSize(15);
		// A null listener leaves the button without click handling.
		cancel.setOnClickListener(cancelOnClickListener);

		TextView ok = findViewById(R.id.update_dialog_ok);
		ok.setTextSize(15);
		ok.setText("更新");
		ok.setOnClickListener(okOnClickListener);
	}

	public void setCancelButton(View.OnClickListener clickListener) {
		this.cancelOnClickListener = clickListener;
	}

	public void setOkButton(View.OnClickListener clickListener) {
		this.okOnClickListener = clickListener;
	}

	public String getSsd() {
		return ssd;
	}

	public void setSsd(String ssd) {
		this.ssd = ssd;
	}

	public String getTitle1() {
		return title1;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}
}
