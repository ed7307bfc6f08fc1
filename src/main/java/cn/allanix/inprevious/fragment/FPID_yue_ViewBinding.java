/*
 * Binds FPID_yue's pidYueListView from the source view. unbind clears that field and the target,
 * so unbinding twice throws.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class FPID_yue_ViewBinding<T extends FPID_yue> implements Unbinder {
  protected T target;

  @UiThread
  public FPID_yue_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with IllegalStateException when pid_yue_list_view is missing or is not a ListView.
    target.pidYueListView = Utils.findRequiredViewAsType(source, R.id.pid_yue_list_view, "field 'pidYueListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pidYueListView = null;

    this.target = null;
  }
}
