/*
 * Looks up a list view and a swipe-refresh view by id under a source view and stores them in the
 * fragment's fields; unbind later nulls those fields and drops the fragment, so unbind must follow
 * construction and run only once.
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

public class FD_DongTai5_ViewBinding<T extends FD_DongTai5> implements Unbinder {
  protected T target;

  @UiThread
  public FD_DongTai5_ViewBinding(T target, View source) {
    this.target = target;

    target.fdongtaiListView = Utils.findRequiredViewAsType(source, R.id.fdongtai_list_view, "field 'fdongtaiListView'", ListView.class);
    target.lvMyDataSuperSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.lv_myData_superSwipeRefresh, "field 'lvMyDataSuperSwipeRefresh'", SuperSwipeRefresh.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Reached when unbind runs twice, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fdongtaiListView = null;
    target.lvMyDataSuperSwipeRefresh = null;

    this.target = null;
  }
}
