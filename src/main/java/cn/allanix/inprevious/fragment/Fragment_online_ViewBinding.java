/*
 * Binds the fragment's annotated view fields from the inflated layout and routes clicks on the
 * filter frame to the fragment's onClick through a debouncing listener. unbind undoes this by
 * nulling each field and detaching the listener, and a second call throws.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class Fragment_online_ViewBinding<T extends Fragment_online> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so unbind can remove its listener.
   */
  private View view2131690499;

  @UiThread
  public Fragment_online_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    // The required-view lookups throw if the layout lacks the id, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.pipeitiaojian_fl, "field 'pipeitiaojianFl' and method 'onClick'");
    target.pipeitiaojianFl = Utils.castView(view, R.id.pipeitiaojian_fl, "field 'pipeitiaojianFl'", FrameLayout.class);
    view2131690499 = view;
    // Debouncing drops repeated clicks that arrive close together before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.activityMyAccount = Utils.findRequiredViewAsType(source, R.id.activity_my_account, "field 'activityMyAccount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks the binding as already undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll = null;
    target.pipeitiaojianFl = null;
    target.tvNull = null;
    target.llNull = null;
    target.activityMyAccount = null;

    // Detaching the listener drops its reference to the fragment.
    view2131690499.setOnClickListener(null);
    view2131690499 = null;

    this.target = null;
  }
}
