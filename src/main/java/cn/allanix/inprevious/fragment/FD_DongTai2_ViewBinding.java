/*
 * Binds FD_DongTai2's list view and refresh layout from a root view by id, and throws if either is
 * missing or of the wrong type. unbind nulls both fields and then the target.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollListView;

public class FD_DongTai2_ViewBinding<T extends FD_DongTai2> implements Unbinder {
  protected T target;

  @UiThread
  public FD_DongTai2_ViewBinding(T target, View source) {
    this.target = target;

    target.fdongtaiListView = Utils.findRequiredViewAsType(source, R.id.fdongtai_list_view, "field 'fdongtaiListView'", NoScrollListView.class);
    target.fdongtaiRefresh = Utils.findRequiredViewAsType(source, R.id.fdongtai_refresh, "field 'fdongtaiRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fdongtaiListView = null;
    target.fdongtaiRefresh = null;

    this.target = null;
  }
}
