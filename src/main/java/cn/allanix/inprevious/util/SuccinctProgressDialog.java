/*
 * Keeps one static progress dialog with an animated icon and a message. showSuccinctProgress
 * dismisses any previous dialog and builds a new themed ProgressDialog. It then inflates the
 * progress_dialog layout, starts the icon animation and shows the dialog. isShowing and dismiss
 * work on that same static field, so calls from any screen act on the one dialog.
 */
package cn.allanix.inprevious.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;

public class SuccinctProgressDialog {

    /**
     * Holds only the most recent dialog. Each show call first dismisses the earlier one, and
     * dismiss clears the reference, so at most one dialog is held.
     */
    private static ProgressDialog progressDialog;

    public static void showSuccinctProgress(Context context, String message,
            boolean isCanceledOnTouchOutside, boolean isCancelable) {
        dismiss();
        progressDialog = new ProgressDialog(context,
                R.style.succinctProgressDialog);
        progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        progressDialog.setCancelable(isCancelable);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The custom view is built here but attached only after show. Showing runs
        // ProgressDialog's own setup, which installs its default layout and would replace a view
        // set earlier.
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);// 得到加载view  
        ImageView mProgressIcon = view.findViewById(R.id.progress_icon);// 加载动画  
        mProgressIcon.setImageResource(R.drawable.icon_progress_style3);

        TextView mProgressMessage = view.findViewById(R.id.progress_message);// 提示文字  
        mProgressMessage.setText(message);

        AnimationUtils animationUtils=new AnimationUtils();// 加载动画
        Animation jumpAnimation = AnimationUtils.loadAnimation(context,
                R.anim.progress_dialog);

        mProgressIcon.startAnimation(jumpAnimation);// 使用ImageView显示动画  

        progressDialog.show();
        progressDialog.setContentView(view, params);                  
    }

    public static boolean isShowing() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the reference even when the dialog was never shown or is already closed, so the next
     * isShowing returns false.
     */
    public static void dismiss() {
        if (isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
