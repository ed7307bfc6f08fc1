/*
 * Wires the back and iamgeBtn_search views to FD_YueHui2.onClick and keeps those views here,
 * because the fragment has no field for them. unbind uses the kept views to remove both listeners
 * and then drops the target; calling it twice throws.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class FD_YueHui2_ViewBinding<T extends FD_YueHui2> implements Unbinder {
  protected T target;

  private View backView;

  private View iamgeBtnSearchView;

  @UiThread
  public FD_YueHui2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores a repeat click until its posted re-enable runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iamgeBtn_search, "method 'onClick'");
    iamgeBtnSearchView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    backView.setOnClickListener(null);
    backView = null;
    iamgeBtnSearchView.setOnClickListener(null);
    iamgeBtnSearchView = null;

    this.target = null;
  }
}
