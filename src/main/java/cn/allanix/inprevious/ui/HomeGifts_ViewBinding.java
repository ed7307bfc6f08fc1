/*
 * Binds the views of a HomeGifts screen to its fields and sends taps on the back button to its
 * onClick. The constructor looks up each required view in the source view and casts it to the
 * field's type. unbind then clears those fields and the listener, and it can run only once.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class HomeGifts_ViewBinding<T extends HomeGifts> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so that unbind can detach its listener.
   */
  private View view2131689866;

  @UiThread
  public HomeGifts_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    view2131689866 = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.layoutTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    target.homeGiftTvIn = Utils.findRequiredViewAsType(source, R.id.home_gift_tv_in, "field 'homeGiftTvIn'", TextView.class);
    target.homeGiftTvSend = Utils.findRequiredViewAsType(source, R.id.home_gift_tv_send, "field 'homeGiftTvSend'", TextView.class);
    target.myGiftTab = Utils.findRequiredViewAsType(source, R.id.my_giftTab, "field 'myGiftTab'", TabLayout.class);
    target.viewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagerTab, "field 'viewpagerTab'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutBtnBack = null;
    target.layoutTvTitle = null;
    target.homeGiftTvIn = null;
    target.homeGiftTvSend = null;
    target.myGiftTab = null;
    target.viewpagerTab = null;

    view2131689866.setOnClickListener(null);
    view2131689866 = null;

    this.target = null;
  }
}
