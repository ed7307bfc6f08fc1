/*
 * Binds RechargeActivity's root layout, back button, refresh wrapper and record list to its
 * fields. Back-button clicks go to its onClick(), which takes no argument. unbind clears the
 * fields and the listener and may run only once.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.activityRecharge = Utils.findRequiredViewAsType(source, R.id.activity_recharge, "field 'activityRecharge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target's onClick() takes no argument; the
        // back button is the only view wired to it.
        target.onClick();
      }
    });
    target.lvPayinfoSuperSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.lv_payinfo_superSwipeRefresh, "field 'lvPayinfoSuperSwipeRefresh'", SuperSwipeRefresh.class);
    target.lvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lvRecord'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityRecharge = null;
    target.back = null;
    target.lvPayinfoSuperSwipeRefresh = null;
    target.lvRecord = null;

    // After this, a tap on back no longer reaches the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
