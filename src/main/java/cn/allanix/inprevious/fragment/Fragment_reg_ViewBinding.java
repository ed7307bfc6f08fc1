/*
 * Wires Fragment_reg to its layout: the constructor finds each bound view in source by ID, stores
 * it in the target's field with the required type, and gives the two buttons click listeners that
 * forward to target.onClick. unbind reverses this by clearing the fields and detaching the
 * listeners, and it may run only once per binding.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class Fragment_reg_ViewBinding<T extends Fragment_reg> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The get-code button view is kept so unbind can remove the listener set on it.
   */
  private View regBtnGetYzmView;

  /**
   * Kept for the same reason for the register button.
   */
  private View regBtnRegView;

  @UiThread
  public Fragment_reg_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the ID is absent or the view has another
    // type, so the layout must contain all ten views.
    target.regEtPhone = Utils.findRequiredViewAsType(source, R.id.reg_et_phone, "field 'regEtPhone'", EditText.class);
    target.regEtYanzhengma = Utils.findRequiredViewAsType(source, R.id.reg_et_yanzhengma, "field 'regEtYanzhengma'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.reg_btn_get_yzm, "field 'regBtnGetYzm' and method 'onClick'");
    target.regBtnGetYzm = Utils.castView(view, R.id.reg_btn_get_yzm, "field 'regBtnGetYzm'", Button.class);
    regBtnGetYzmView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // then passes the clicked view to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.regEtPassword = Utils.findRequiredViewAsType(source, R.id.reg_et_password, "field 'regEtPassword'", EditText.class);
    target.regCbCheckPwd = Utils.findRequiredViewAsType(source, R.id.reg_cb_check_pwd, "field 'regCbCheckPwd'", CheckBox.class);
    // view is reused for the second button once the first button's reference has been saved.
    view = Utils.findRequiredView(source, R.id.reg_btn_reg, "field 'regBtnReg' and method 'onClick'");
    target.regBtnReg = Utils.castView(view, R.id.reg_btn_reg, "field 'regBtnReg'", Button.class);
    regBtnRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.radioBtnMan = Utils.findRequiredViewAsType(source, R.id.radioBtn_man, "field 'radioBtnMan'", RadioButton.class);
    target.radioBtnWoman = Utils.findRequiredViewAsType(source, R.id.radioBtn_woman, "field 'radioBtnWoman'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.InvitationCode = Utils.findRequiredViewAsType(source, R.id.Invitation_code, "field 'InvitationCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.regEtPhone = null;
    target.regEtYanzhengma = null;
    target.regBtnGetYzm = null;
    target.regEtPassword = null;
    target.regCbCheckPwd = null;
    target.regBtnReg = null;
    target.radioBtnMan = null;
    target.radioBtnWoman = null;
    target.radioGroup = null;
    target.InvitationCode = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold on to
    // the target.
    regBtnGetYzmView.setOnClickListener(null);
    regBtnGetYzmView = null;
    regBtnRegView.setOnClickListener(null);
    regBtnRegView = null;

    this.target = null;
  }
}
