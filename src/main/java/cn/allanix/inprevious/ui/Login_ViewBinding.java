/*
 * Binds the login screen's widgets to fields on a Login activity, and clears them again later. A
 * constructor looks up each view by id and assigns it to the target. unbind() sets every one of
 * those fields back to null and forgets the target. No listeners are attached here, so undoing the
 * binding only means clearing fields.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class Login_ViewBinding<T extends Login> implements Unbinder {
  protected T target;

  /**
   * Uses the activity's window decor view as the root for the lookups, so the window must already
   * hold the login layout (setContentView done).
   */
  @UiThread
  public Login_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(T target, View source) {
    // The target is kept so unbind() can clear the same fields later.
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has a different type, so the layout and these field types must stay in step.
    target.yonghuxieyiTv = Utils.findRequiredViewAsType(source, R.id.yonghuxieyi_tv, "field 'yonghuxieyiTv'", TextView.class);
    target.loginEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    target.loginEtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'loginEtPassword'", EditText.class);
    target.loginBtnUpdatePwd = Utils.findRequiredViewAsType(source, R.id.login_btn_update_pwd, "field 'loginBtnUpdatePwd'", TextView.class);
    target.loginBtnLogin = Utils.findRequiredViewAsType(source, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
    target.otherLoginBtnQq = Utils.findRequiredViewAsType(source, R.id.other_login_btn_qq, "field 'otherLoginBtnQq'", ImageView.class);
    target.otherLoginBtnWechat = Utils.findRequiredViewAsType(source, R.id.other_login_btn_wechat, "field 'otherLoginBtnWechat'", ImageView.class);
    target.otherLoginBtnAlipay = Utils.findRequiredViewAsType(source, R.id.other_login_btn_alipay, "field 'otherLoginBtnAlipay'", ImageView.class);
    target.loginBtnRegist = Utils.findRequiredViewAsType(source, R.id.login_btn_regist, "field 'loginBtnRegist'", Button.class);
    target.loginCbCheckPwd = Utils.findRequiredViewAsType(source, R.id.login_cb_check_pwd, "field 'loginCbCheckPwd'", CheckBox.class);
    target.cc = Utils.findRequiredViewAsType(source, R.id.cc, "field 'cc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first one left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yonghuxieyiTv = null;
    target.loginEtPhone = null;
    target.loginEtPassword = null;
    target.loginBtnUpdatePwd = null;
    target.loginBtnLogin = null;
    target.otherLoginBtnQq = null;
    target.otherLoginBtnWechat = null;
    target.otherLoginBtnAlipay = null;
    target.loginBtnRegist = null;
    target.loginCbCheckPwd = null;
    target.cc = null;

    // Nulling the target releases the activity and marks this binding as cleared.
    this.target = null;
  }
}
