/*
 * Connects the views of a Fragment_xiang layout to the fragment's fields and sends clicks on three
 * of them to its onClick. The constructor looks up each id in the inflated source view, checks its
 * type, stores it on the target and adds listeners. Calling unbind once undoes all of that.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class Fragment_xiang_ViewBinding<T extends Fragment_xiang> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The three click views are kept here, separately from the target's fields, so that unbind can
   * remove their listeners.
   */
  private View layoutTvTitleView;

  private View layoutBtnBackView;

  private View fxiangBtnPostView;

  @UiThread
  public Fragment_xiang_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description in its message, if the layout lacks the id;
    // castView then fails in the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.layout_tv_title, "field 'layoutTvTitle' and method 'onClick'");
    target.layoutTvTitle = Utils.castView(view, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    layoutTvTitleView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, then forwards the view to target.onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and type-checked in a single call.
    target.fxiangTabLayout = Utils.findRequiredViewAsType(source, R.id.fxiang_tab_layout, "field 'fxiangTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", TextView.class);
    layoutBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.fxiangViewPager = Utils.findRequiredViewAsType(source, R.id.fxiang_view_pager, "field 'fxiangViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fxiang_btn_post, "field 'fxiangBtnPost' and method 'onClick'");
    target.fxiangBtnPost = Utils.castView(view, R.id.fxiang_btn_post, "field 'fxiangBtnPost'", ImageView.class);
    fxiangBtnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutTvTitle = null;
    target.fxiangTabLayout = null;
    target.layoutBtnBack = null;
    target.fl = null;
    target.fxiangViewPager = null;
    target.fxiangBtnPost = null;

    // The listeners are removed as well as the fields, so the views no longer point back to a
    // fragment whose views have been released.
    layoutTvTitleView.setOnClickListener(null);
    layoutTvTitleView = null;
    layoutBtnBackView.setOnClickListener(null);
    layoutBtnBackView = null;
    fxiangBtnPostView.setOnClickListener(null);
    fxiangBtnPostView = null;

    this.target = null;
  }
}
