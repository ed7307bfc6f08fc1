/*
 * Binds the user feedback screen: the title bar, the feedback text field of the app's BiuEditText
 * type, and the back and send buttons, whose taps go to target.onClick(View). Build it once after
 * the layout is set. unbind() clears the seven fields and both listeners, and a second call
 * throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.BiuEditText;

public class UserFeedbackActivity_ViewBinding<T extends UserFeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * backView and btnFeedbackView keep the clickable views so their listeners can be removed after
   * the fields are nulled.
   */
  private View backView;

  private View btnFeedbackView;

  @UiThread
  public UserFeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.activityUserFeedback = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback, "field 'activityUserFeedback'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast checks for BiuEditText, so replacing that widget in the layout with a plain
    // EditText throws at bind time.
    target.biuEditFeedback = Utils.findRequiredViewAsType(source, R.id.biuEdit_feedback, "field 'biuEditFeedback'", BiuEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'onClick'");
    target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", Button.class);
    btnFeedbackView = view;
    // The back and send listeners call the same onClick, which tells them apart by the tapped
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind(), so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityUserFeedback = null;
    target.titleTv = null;
    target.commitTv = null;
    target.back = null;
    target.biuEditFeedback = null;
    target.btnFeedback = null;
    target.relativeLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;

    this.target = null;
  }
}
