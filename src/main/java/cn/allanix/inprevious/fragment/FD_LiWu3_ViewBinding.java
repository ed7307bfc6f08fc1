/*
 * Binds the back button of an FD_LiWu3 view to the fragment's onClick and removes that listener on
 * unbind.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class FD_LiWu3_ViewBinding<T extends FD_LiWu3> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can take the listener off the same view.
   */
  private View view2131689866;

  @UiThread
  public FD_LiWu3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "method 'onClick'");
    view2131689866 = view;
    // A debouncing listener drops clicks that follow too closely on one just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131689866.setOnClickListener(null);
    view2131689866 = null;

    this.target = null;
  }
}
