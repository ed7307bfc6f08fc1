/*
 * Connects RegisterActivity to its layout. The constructor finds each view by id in source, casts
 * it and stores it in the target's field, and gives both buttons a DebouncingOnClickListener that
 * forwards to target.onClick. unbind reverses this by nulling the fields and detaching both
 * listeners, and it throws IllegalStateException if called after the bindings are already cleared.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * The code button, kept so unbind can remove its click listener.
   */
  private View view2131690249;

  /**
   * The register button, kept for the same reason.
   */
  private View view2131690254;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its description string if the id is missing from source; the typed
    // lookups also fail if the view is not of the given class.
    target.regEtPhone = Utils.findRequiredViewAsType(source, R.id.reg_et_phone, "field 'regEtPhone'", EditText.class);
    target.regEtYanzhengma = Utils.findRequiredViewAsType(source, R.id.reg_et_yanzhengma, "field 'regEtYanzhengma'", EditText.class);
    // Looked up first as a plain View because the same view both fills the field and receives a
    // click listener.
    view = Utils.findRequiredView(source, R.id.reg_btn_get_yzm, "field 'regBtnGetYzm' and method 'onClick'");
    target.regBtnGetYzm = Utils.castView(view, R.id.reg_btn_get_yzm, "field 'regBtnGetYzm'", Button.class);
    view2131690249 = view;
    // The debouncing wrapper drops a click that arrives while an earlier one is still pending,
    // then calls target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.regEtPassword = Utils.findRequiredViewAsType(source, R.id.reg_et_password, "field 'regEtPassword'", EditText.class);
    target.regEtInviatation = Utils.findRequiredViewAsType(source, R.id.reg_et_inviatation, "field 'regEtInviatation'", EditText.class);
    target.radioBtnMan = Utils.findRequiredViewAsType(source, R.id.radioBtn_man, "field 'radioBtnMan'", RadioButton.class);
    target.radioBtnWoman = Utils.findRequiredViewAsType(source, R.id.radioBtn_woman, "field 'radioBtnWoman'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.reg_btn_reg, "field 'regBtnReg' and method 'onClick'");
    target.regBtnReg = Utils.castView(view, R.id.reg_btn_reg, "field 'regBtnReg'", Button.class);
    view2131690254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cc = Utils.findRequiredViewAsType(source, R.id.cc, "field 'cc'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind before it reaches the view fields, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.regEtPhone = null;
    target.regEtYanzhengma = null;
    target.regBtnGetYzm = null;
    target.regEtPassword = null;
    target.regEtInviatation = null;
    target.radioBtnMan = null;
    target.radioBtnWoman = null;
    target.radioGroup = null;
    target.regBtnReg = null;
    target.cc = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    view2131690249.setOnClickListener(null);
    view2131690249 = null;
    view2131690254.setOnClickListener(null);
    view2131690254 = null;

    this.target = null;
  }
}
