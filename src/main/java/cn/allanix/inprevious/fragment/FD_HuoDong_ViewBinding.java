/*
 * Connects the fragment's two ButterKnife fields to their views. The constructor finds the list
 * view and the refresh layout by id in the given view and stores them on the target. unbind clears
 * both fields and drops the target.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

public class FD_HuoDong_ViewBinding<T extends FD_HuoDong> implements Unbinder {
  protected T target;

  @UiThread
  public FD_HuoDong_ViewBinding(T target, View source) {
    this.target = target;

    target.fxiangGuanzhuListView = Utils.findRequiredViewAsType(source, R.id.fxiang_guanzhu_list_view, "field 'fxiangGuanzhuListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fxiang_guanzhu_refresh_layout, "field 'refreshLayout'", SuperSwipeRefresh.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fxiangGuanzhuListView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
