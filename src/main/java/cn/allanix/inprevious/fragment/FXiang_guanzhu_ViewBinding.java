/*
 * Binds FXiang_guanzhu's SwipeRefreshLayout and ListView from the source view, and unbind clears
 * both along with the target.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class FXiang_guanzhu_ViewBinding<T extends FXiang_guanzhu> implements Unbinder {
  protected T target;

  @UiThread
  public FXiang_guanzhu_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another type throws and names the quoted
    // field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fxiang_guanzhu_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.fxiangGuanzhuListView = Utils.findRequiredViewAsType(source, R.id.fxiang_guanzhu_list_view, "field 'fxiangGuanzhuListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag and is null only after unbind, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.fxiangGuanzhuListView = null;

    this.target = null;
  }
}
