/*
 * Fills and clears the five view fields of an FXiang_xiang target. The constructor finds each view
 * by id in source and assigns it, and unbind nulls them and drops the target.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollListView;

public class FXiang_xiang_ViewBinding<T extends FXiang_xiang> implements Unbinder {
  protected T target;

  @UiThread
  public FXiang_xiang_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.fxiangYdTitlePost = Utils.findRequiredViewAsType(source, R.id.fxiang_yd_title_post, "field 'fxiangYdTitlePost'", TextView.class);
    target.layoutBtnBack = Utils.findRequiredViewAsType(source, R.id.layout_btn_back, "field 'layoutBtnBack'", TextView.class);
    target.fxiangYdListView = Utils.findRequiredViewAsType(source, R.id.fxiang_yd_list_view, "field 'fxiangYdListView'", NoScrollListView.class);
    target.fxiangYdRefresh = Utils.findRequiredViewAsType(source, R.id.fxiang_yd_refresh, "field 'fxiangYdRefresh'", SwipeRefreshLayout.class);
    target.fxiangYdTitlePostLayout = Utils.findRequiredViewAsType(source, R.id.fxiang_yd_title_post_layout, "field 'fxiangYdTitlePostLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fxiangYdTitlePost = null;
    target.layoutBtnBack = null;
    target.fxiangYdListView = null;
    target.fxiangYdRefresh = null;
    target.fxiangYdTitlePostLayout = null;

    this.target = null;
  }
}
