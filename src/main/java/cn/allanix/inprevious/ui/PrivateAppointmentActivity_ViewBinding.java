/*
 * Binds the private appointment layout to a PrivateAppointmentActivity. The constructor finds
 * sixteen views under a root view by resource id, casts each to its widget class and writes it
 * into a field of the target. Five of those views get click listeners that forward to the target's
 * onClick. unbind undoes all of this once: it nulls the fields, detaches the listeners and drops
 * the target.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

/**
 * Generic over the activity type so subclasses of PrivateAppointmentActivity can use the same
 * binder.
 */
public class PrivateAppointmentActivity_ViewBinding<T extends PrivateAppointmentActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  protected T target;

  /**
   * The private View fields hold only the clickable views, so unbind can still reach them to
   * remove listeners after the target's fields are nulled.
   */
  private View backView;

  private View appointtmentTimeLlView;

  private View appointtmentAddressLlView;

  private View appointtmentMoneyLlView;

  private View yuetaBtnView;

  /**
   * Must run on the UI thread after source holds the whole layout. Every lookup is required: a
   * missing id or a view of another class throws, and the target stays partly bound.
   */
  @UiThread
  public PrivateAppointmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up untyped once, because the same object is cast into the target,
    // stored for unbind and given a listener. The text only names the field and method in the
    // exception message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // The debouncing listener drops a repeat click that arrives before it resets, so a double tap
    // does not run onClick twice. The anonymous class captures target, which is why unbind must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.appointtmentTitleEt = Utils.findRequiredViewAsType(source, R.id.appointtment_title_et, "field 'appointtmentTitleEt'", EditText.class);
    target.appointtmentTitleLl = Utils.findRequiredViewAsType(source, R.id.appointtment_title_ll, "field 'appointtmentTitleLl'", LinearLayout.class);
    target.appointtmentTimeTv = Utils.findRequiredViewAsType(source, R.id.appointtment_time_tv, "field 'appointtmentTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointtment_time_ll, "field 'appointtmentTimeLl' and method 'onClick'");
    target.appointtmentTimeLl = Utils.castView(view, R.id.appointtment_time_ll, "field 'appointtmentTimeLl'", LinearLayout.class);
    appointtmentTimeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appointtmentAddresstv = Utils.findRequiredViewAsType(source, R.id.appointtment_address_tv, "field 'appointtmentAddresstv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointtment_address_ll, "field 'appointtmentAddressLl' and method 'onClick'");
    target.appointtmentAddressLl = Utils.castView(view, R.id.appointtment_address_ll, "field 'appointtmentAddressLl'", LinearLayout.class);
    appointtmentAddressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appointtmentMoneyTv = Utils.findRequiredViewAsType(source, R.id.appointtment_money_tv, "field 'appointtmentMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appointtment_money_ll, "field 'appointtmentMoneyLl' and method 'onClick'");
    target.appointtmentMoneyLl = Utils.castView(view, R.id.appointtment_money_ll, "field 'appointtmentMoneyLl'", LinearLayout.class);
    appointtmentMoneyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appointtmentBeizhuEt = Utils.findRequiredViewAsType(source, R.id.appointtment_beizhu_et, "field 'appointtmentBeizhuEt'", EditText.class);
    target.appointtmentBeizhuLl = Utils.findRequiredViewAsType(source, R.id.appointtment_beizhu_ll, "field 'appointtmentBeizhuLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.yueta_btn, "field 'yuetaBtn' and method 'onClick'");
    target.yuetaBtn = Utils.castView(view, R.id.yueta_btn, "field 'yuetaBtn'", Button.class);
    yuetaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityPrivateAppointment = Utils.findRequiredViewAsType(source, R.id.activity_private_appointment, "field 'activityPrivateAppointment'", LinearLayout.class);
  }

  /**
   * CallSuper means an overriding subclass must still call this version. Only references are
   * dropped; the views themselves are left as they are.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second call, which would otherwise fail on the already-null stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.appointtmentTitleEt = null;
    target.appointtmentTitleLl = null;
    target.appointtmentTimeTv = null;
    target.appointtmentTimeLl = null;
    target.appointtmentAddresstv = null;
    target.appointtmentAddressLl = null;
    target.appointtmentMoneyTv = null;
    target.appointtmentMoneyLl = null;
    target.appointtmentBeizhuEt = null;
    target.appointtmentBeizhuLl = null;
    target.yuetaBtn = null;
    target.activityPrivateAppointment = null;

    // Detaching each listener breaks the view to listener to activity chain, so a view that
    // outlives the activity does not keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    appointtmentTimeLlView.setOnClickListener(null);
    appointtmentTimeLlView = null;
    appointtmentAddressLlView.setOnClickListener(null);
    appointtmentAddressLlView = null;
    appointtmentMoneyLlView.setOnClickListener(null);
    appointtmentMoneyLlView = null;
    yuetaBtnView.setOnClickListener(null);
    yuetaBtnView = null;

    this.target = null;
  }
}
