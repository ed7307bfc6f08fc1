/*
 * Binds the reset screen's views for ButterKnife. The constructor looks up each view by id in
 * source and stores it in a field of the target. Each of the three clickable views gets a
 * DebouncingOnClickListener that calls target.onClick. unbind clears those fields and listeners,
 * and it must be called only once.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class ForgetPwd_ViewBinding<T extends ForgetPwd> implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View forgetBtnGetYzmView;

  private View forgetBtnNotYzmView;

  private View forgetBtnRegView;

  @UiThread
  public ForgetPwd_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.forgetEtPhone = Utils.findRequiredViewAsType(source, R.id.forget_et_phone, "field 'forgetEtPhone'", EditText.class);
    target.forgetEtYanzhengma = Utils.findRequiredViewAsType(source, R.id.forget_et_yanzhengma, "field 'forgetEtYanzhengma'", EditText.class);
    // The view is looked up as a plain View so the listener can be attached to it after castView
    // checks its type.
    view = Utils.findRequiredView(source, R.id.forget_btn_get_yzm, "field 'forgetBtnGetYzm' and method 'onClick'");
    target.forgetBtnGetYzm = Utils.castView(view, R.id.forget_btn_get_yzm, "field 'forgetBtnGetYzm'", Button.class);
    forgetBtnGetYzmView = view;
    // The debouncing listener ignores a second click that comes before the first one has been
    // handled, so one tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forgetEtPassword = Utils.findRequiredViewAsType(source, R.id.forget_et_password, "field 'forgetEtPassword'", EditText.class);
    target.forgetCbCheckPwd = Utils.findRequiredViewAsType(source, R.id.forget_cb_check_pwd, "field 'forgetCbCheckPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.forget_btn_not_yzm, "field 'forgetBtnNotYzm' and method 'onClick'");
    target.forgetBtnNotYzm = Utils.castView(view, R.id.forget_btn_not_yzm, "field 'forgetBtnNotYzm'", TextView.class);
    forgetBtnNotYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_btn_reg, "field 'forgetBtnReg' and method 'onClick'");
    target.forgetBtnReg = Utils.castView(view, R.id.forget_btn_reg, "field 'forgetBtnReg'", Button.class);
    forgetBtnRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgetEtPhone = null;
    target.forgetEtYanzhengma = null;
    target.forgetBtnGetYzm = null;
    target.forgetEtPassword = null;
    target.forgetCbCheckPwd = null;
    target.forgetBtnNotYzm = null;
    target.forgetBtnReg = null;

    // Removing the listeners stops the views from keeping a reference to the target after unbind.
    forgetBtnGetYzmView.setOnClickListener(null);
    forgetBtnGetYzmView = null;
    forgetBtnNotYzmView.setOnClickListener(null);
    forgetBtnNotYzmView = null;
    forgetBtnRegView.setOnClickListener(null);
    forgetBtnRegView = null;

    this.target = null;
  }
}
