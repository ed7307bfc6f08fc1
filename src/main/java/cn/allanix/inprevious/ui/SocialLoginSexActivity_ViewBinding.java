/*
 * Connects SocialLoginSexActivity's @BindView fields to the views of its layout: the constructor
 * looks up each id in source and assigns the typed view to the matching field on target, and
 * unbind sets those fields back to null. Butter Knife's findRequiredViewAsType throws an exception
 * naming the field when an id is missing or the view has another type. No listeners are attached
 * here; the activity attaches them itself in initview.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class SocialLoginSexActivity_ViewBinding<T extends SocialLoginSexActivity> implements Unbinder {
    /**
     * Null after unbind, so a second unbind call throws IllegalStateException.
     */
    protected T target;

    @UiThread
    public SocialLoginSexActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.boyCb = Utils.findRequiredViewAsType(source, R.id.boy_cb, "field 'boyCb'", CheckBox.class);
        target.girlCb = Utils.findRequiredViewAsType(source, R.id.girl_cb, "field 'girlCb'", CheckBox.class);
        target.socialBtnReg = Utils.findRequiredViewAsType(source, R.id.social_btn_reg, "field 'socialBtnReg'", Button.class);
        target.socialAgreanTv = Utils.findRequiredViewAsType(source, R.id.social_agrean_tv, "field 'socialAgreanTv'", TextView.class);
        target.activitySocialLoginSex = Utils.findRequiredViewAsType(source, R.id.activity_social_login_sex, "field 'activitySocialLoginSex'", LinearLayout.class);
        target.etRegEtPhone = Utils.findRequiredViewAsType(source, R.id.reg_et_phone, "field 'etRegEtPhone'", EditText.class);
        target.etRegEtYanZhengMa = Utils.findRequiredViewAsType(source, R.id.reg_et_yanzhengma, "field 'etRegEtYanZhengMa'", EditText.class);
        target.btnRegBtnGetYZM = Utils.findRequiredViewAsType(source, R.id.reg_btn_get_yzm, "field 'btnRegBtnGetYZM'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the view fields can be cleared through it before the stored
        // reference itself is set to null at the end.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.boyCb = null;
        target.girlCb = null;
        target.socialBtnReg = null;
        target.socialAgreanTv = null;
        target.activitySocialLoginSex = null;
        target.etRegEtPhone = null;
        target.etRegEtYanZhengMa = null;
        target.btnRegBtnGetYZM = null;

        this.target = null;
    }
}
