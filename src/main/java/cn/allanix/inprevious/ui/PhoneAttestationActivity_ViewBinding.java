/*
 * Binds PhoneAttestationActivity's phone and code inputs, its get-code and attestation buttons,
 * back image, title and layouts. Clicks from the two buttons and the back image all go to one
 * onClick(View), with the clicked view as the argument. Each lookup throws if its id is missing or
 * the view has the wrong type. unbind clears every field and listener and may run only once.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class PhoneAttestationActivity_ViewBinding<T extends PhoneAttestationActivity> implements Unbinder {
  protected T target;

  /**
   * The three views that get listeners, kept so unbind can detach them.
   */
  private View btnTestGetCodeView;

  private View btnAttestationView;

  private View backView;

  @UiThread
  public PhoneAttestationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The two input fields are only bound; they get no listener here.
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'editTextPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_testGetCode, "field 'btnTestGetCode' and method 'onClick'");
    target.btnTestGetCode = Utils.castView(view, R.id.btn_testGetCode, "field 'btnTestGetCode'", Button.class);
    btnTestGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editTextGetCode = Utils.findRequiredViewAsType(source, R.id.editText_getCode, "field 'editTextGetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_attestation, "field 'btnAttestation' and method 'onClick'");
    target.btnAttestation = Utils.castView(view, R.id.btn_attestation, "field 'btnAttestation'", Button.class);
    btnAttestationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // back is cast to ImageView, so the layout's back view must be an ImageView or a subclass of
    // one.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Back clicks reach the same onClick(View) as both buttons, which tells them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.activityPhoneAttestation = Utils.findRequiredViewAsType(source, R.id.activity_phone_attestation, "field 'activityPhoneAttestation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextPhone = null;
    target.btnTestGetCode = null;
    target.editTextGetCode = null;
    target.btnAttestation = null;
    target.relativeLayout = null;
    target.back = null;
    target.titleTv = null;
    target.activityPhoneAttestation = null;

    // Removing each listener stops the buttons from calling into the activity after unbinding.
    btnTestGetCodeView.setOnClickListener(null);
    btnTestGetCodeView = null;
    btnAttestationView.setOnClickListener(null);
    btnAttestationView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
