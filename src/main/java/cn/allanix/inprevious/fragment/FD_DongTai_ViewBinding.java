/*
 * Binds the fragment's non-scrolling list and its support-library SwipeRefreshLayout from the
 * source view by id; unbind then sets both fields and the stored target to null.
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

public class FD_DongTai_ViewBinding<T extends FD_DongTai> implements Unbinder {
  protected T target;

  @UiThread
  public FD_DongTai_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws here, naming the field in its message, if the id is not in the layout or
    // the view is not of the given class.
    target.fdongtaiListView = Utils.findRequiredViewAsType(source, R.id.fdongtai_list_view, "field 'fdongtaiListView'", NoScrollListView.class);
    target.fdongtaiRefresh = Utils.findRequiredViewAsType(source, R.id.fdongtai_refresh, "field 'fdongtaiRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fdongtaiListView = null;
    target.fdongtaiRefresh = null;

    this.target = null;
  }
}
