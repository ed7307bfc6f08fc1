/*
 * Binds the main screen's frame, four tab radio buttons, the radio group and two image views to a
 * MainActivity. It also sends clicks on the four tabs to the activity's onClick(View). The
 * constructor fills the target's fields and keeps each clicked view in a private field. unbind()
 * uses those views to detach the listeners, then clears everything, and a second call throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here, apart from the target's fields, so unbind() can remove
   * their listeners after the target's references are gone.
   */
  private View homeRbHomeView;

  private View homeRbVideoView;

  private View homeRbYueClassView;

  private View homeRbSelfView;

  /**
   * Looks up views under the activity's decor view, so the content view must be set before this
   * runs.
   */
  @UiThread
  public MainActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // homeRbCenter is only looked up; it gets no click handler here.
    target.homeFrameLayout = Utils.findRequiredViewAsType(source, R.id.home_frame_layout, "field 'homeFrameLayout'", FrameLayout.class);
    target.homeRbCenter = Utils.findRequiredViewAsType(source, R.id.home_rb_center, "field 'homeRbCenter'", ImageView.class);
    // For clickable views the view is found first and then cast separately, so one lookup serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.home_rb_home, "field 'homeRbHome' and method 'onClick'");
    target.homeRbHome = Utils.castView(view, R.id.home_rb_home, "field 'homeRbHome'", RadioButton.class);
    homeRbHomeView = view;
    // Every tab calls the same target.onClick with the tapped view, so the activity must tell the
    // tabs apart by view id. The debouncing listener drops extra taps that arrive before the first
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rb_video, "field 'homeRbVideo' and method 'onClick'");
    target.homeRbVideo = Utils.castView(view, R.id.home_rb_video, "field 'homeRbVideo'", RadioButton.class);
    homeRbVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rb_yue_class, "field 'homeRbYueClass' and method 'onClick'");
    target.homeRbYueClass = Utils.castView(view, R.id.home_rb_yue_class, "field 'homeRbYueClass'", RadioButton.class);
    homeRbYueClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rb_self, "field 'homeRbSelf' and method 'onClick'");
    target.homeRbSelf = Utils.castView(view, R.id.home_rb_self, "field 'homeRbSelf'", RadioButton.class);
    homeRbSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group and unreadIv are bound after the tabs, but the order does not matter because
    // each lookup stands alone.
    target.homeRadioGroup = Utils.findRequiredViewAsType(source, R.id.home_radio_group, "field 'homeRadioGroup'", RadioGroup.class);
    target.unreadIv = Utils.findRequiredViewAsType(source, R.id.unread_iv, "field 'unreadIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeFrameLayout = null;
    target.homeRbCenter = null;
    target.homeRbHome = null;
    target.homeRbVideo = null;
    target.homeRbYueClass = null;
    target.homeRbSelf = null;
    target.homeRadioGroup = null;
    target.unreadIv = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views stop
    // referring to the activity.
    homeRbHomeView.setOnClickListener(null);
    homeRbHomeView = null;
    homeRbVideoView.setOnClickListener(null);
    homeRbVideoView = null;
    homeRbYueClassView.setOnClickListener(null);
    homeRbYueClassView = null;
    homeRbSelfView.setOnClickListener(null);
    homeRbSelfView = null;

    this.target = null;
  }
}
