/*
 * Binds a fragment's list view and swipe-refresh view, found by id under a source view, into the
 * fragment's fields, and clears them on unbind so the fragment no longer holds the views.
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

public class FD_DongTai4_ViewBinding<T extends FD_DongTai4> implements Unbinder {
  protected T target;

  @UiThread
  public FD_DongTai4_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws here if the id is absent from the layout or the view has another type.
    target.fdongtaiListView = Utils.findRequiredViewAsType(source, R.id.fdongtai_list_view, "field 'fdongtaiListView'", ListView.class);
    target.fdongtaiRefresh = Utils.findRequiredViewAsType(source, R.id.fdongtai_refresh, "field 'fdongtaiRefresh'", SuperSwipeRefresh.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fdongtaiListView = null;
    target.fdongtaiRefresh = null;

    this.target = null;
  }
}
