/*
 * Connects FXiang_yueding's view fields to the views in source by resource id and sends clicks on
 * the post and back buttons to its onClick; unbind undoes all of it. A required id missing from
 * source makes the constructor throw, and the description string names the field in that error.
 * Click listeners are debounced, so a burst of taps yields one call.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollListView;

public class FXiang_yueding_ViewBinding<T extends FXiang_yueding> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners it attached.
   */
  private View fxiangYdTitlePostView;

  private View layoutBtnBackView;

  @UiThread
  public FXiang_yueding_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fxiang_yd_title_post, "field 'fxiangYdTitlePost' and method 'onClick'");
    target.fxiangYdTitlePost = Utils.castView(view, R.id.fxiang_yd_title_post, "field 'fxiangYdTitlePost'", TextView.class);
    fxiangYdTitlePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", TextView.class);
    layoutBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fxiangYdTitlePostLayout = Utils.findRequiredViewAsType(source, R.id.fxiang_yd_title_post_layout, "field 'fxiangYdTitlePostLayout'", FrameLayout.class);
    target.fxiangYdListView = Utils.findRequiredViewAsType(source, R.id.fxiang_yd_list_view, "field 'fxiangYdListView'", NoScrollListView.class);
    target.fxiangYdRefresh = Utils.findRequiredViewAsType(source, R.id.fxiang_yd_refresh, "field 'fxiangYdRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fxiangYdTitlePost = null;
    target.layoutBtnBack = null;
    target.fxiangYdTitlePostLayout = null;
    target.fxiangYdListView = null;
    target.fxiangYdRefresh = null;

    // Removing the listeners drops the views' references to the fragment through target.
    fxiangYdTitlePostView.setOnClickListener(null);
    fxiangYdTitlePostView = null;
    layoutBtnBackView.setOnClickListener(null);
    layoutBtnBackView = null;

    this.target = null;
  }
}
