/*
 * Binds EnterYue's back image and view pager to its fields and routes back clicks to the screen's
 * no-argument onClick. The constructor does every lookup, and unbind undoes them once.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class EnterYue_ViewBinding<T extends EnterYue> implements Unbinder {
  protected T target;

  private View layoutBtnBackView;

  @UiThread
  public EnterYue_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterYue_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    // castView checks the found view against ImageView and throws with the field name if the
    // layout uses another type.
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    layoutBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.enterYueViewPager = Utils.findRequiredViewAsType(source, R.id.enter_yue_view_pager, "field 'enterYueViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutBtnBack = null;
    target.enterYueViewPager = null;

    layoutBtnBackView.setOnClickListener(null);
    layoutBtnBackView = null;

    // Clearing target last is what makes a repeated unbind fail at the null check instead of
    // calling setOnClickListener on the already-nulled view reference.
    this.target = null;
  }
}
