/*
 * Binds the settings screen's rows and controls to the Setting activity. Seven views send their
 * taps, after debouncing, to target.onClick(View), which tells them apart by id: back, the cache
 * text, feedback, the news-push switch, about, sign-out and shezhixinsiLl. Five others are only
 * looked up. The constructor must run after the layout is set, and unbind() must follow exactly
 * once, since a second call throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class Setting_ViewBinding<T extends Setting> implements Unbinder {
  protected T target;

  /**
   * The seven View fields keep the clickable views so unbind() can detach each listener after the
   * activity's own fields are nulled.
   */
  private View backView;

  private View tvCacheView;

  private View relativeLayoutCustomerFeedbackView;

  private View btnSwitchNewsPushView;

  private View relativeLayoutAboutUsView;

  private View relativeLayoutSignOutView;

  private View shezhixinsiLlView;

  @UiThread
  public Setting_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws here, naming the field and the onClick
    // method, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // Every listener forwards the tapped view to the same onClick, so adding a clickable id here
    // also needs a matching case in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySetting = Utils.findRequiredViewAsType(source, R.id.activity_setting, "field 'activitySetting'", LinearLayout.class);
    // The click is set on the tvCache text and not on the relativeLayoutClearCache row bound
    // below, so only taps on that text reach onClick.
    view = Utils.findRequiredView(source, R.id.tvCache, "field 'tvCache' and method 'onClick'");
    target.tvCache = Utils.castView(view, R.id.tvCache, "field 'tvCache'", TextView.class);
    tvCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayoutClearCache = Utils.findRequiredViewAsType(source, R.id.relativeLayout_clearCache, "field 'relativeLayoutClearCache'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_customerFeedback, "field 'relativeLayoutCustomerFeedback' and method 'onClick'");
    target.relativeLayoutCustomerFeedback = Utils.castView(view, R.id.relativeLayout_customerFeedback, "field 'relativeLayoutCustomerFeedback'", RelativeLayout.class);
    relativeLayoutCustomerFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Because this is a Switch, a tap changes its checked state before the click listener runs, so
    // onClick sees the new isChecked value.
    view = Utils.findRequiredView(source, R.id.btn_switch_newsPush, "field 'btnSwitchNewsPush' and method 'onClick'");
    target.btnSwitchNewsPush = Utils.castView(view, R.id.btn_switch_newsPush, "field 'btnSwitchNewsPush'", Switch.class);
    btnSwitchNewsPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_aboutUs, "field 'relativeLayoutAboutUs' and method 'onClick'");
    target.relativeLayoutAboutUs = Utils.castView(view, R.id.relativeLayout_aboutUs, "field 'relativeLayoutAboutUs'", RelativeLayout.class);
    relativeLayoutAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_SignOut, "field 'relativeLayoutSignOut' and method 'onClick'");
    target.relativeLayoutSignOut = Utils.castView(view, R.id.relativeLayout_SignOut, "field 'relativeLayoutSignOut'", RelativeLayout.class);
    relativeLayoutSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleTv and commitTv are only looked up; taps on them do not reach onClick through this
    // binding.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    // shezhixinsiLl is a RelativeLayout row and is wired like the other rows.
    view = Utils.findRequiredView(source, R.id.shezhixinsi_ll, "field 'shezhixinsiLl' and method 'onClick'");
    target.shezhixinsiLl = Utils.castView(view, R.id.shezhixinsi_ll, "field 'shezhixinsiLl'", RelativeLayout.class);
    shezhixinsiLlView = view;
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
    // The target is nulled at the end of the first call, so this check makes a repeat unbind()
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.activitySetting = null;
    target.tvCache = null;
    target.relativeLayoutClearCache = null;
    target.relativeLayoutCustomerFeedback = null;
    target.btnSwitchNewsPush = null;
    target.relativeLayout = null;
    target.relativeLayoutAboutUs = null;
    target.relativeLayoutSignOut = null;
    target.titleTv = null;
    target.commitTv = null;
    target.shezhixinsiLl = null;

    // Listeners are removed through the kept views, since the matching activity fields were set to
    // null just above.
    backView.setOnClickListener(null);
    backView = null;
    tvCacheView.setOnClickListener(null);
    tvCacheView = null;
    relativeLayoutCustomerFeedbackView.setOnClickListener(null);
    relativeLayoutCustomerFeedbackView = null;
    btnSwitchNewsPushView.setOnClickListener(null);
    btnSwitchNewsPushView = null;
    relativeLayoutAboutUsView.setOnClickListener(null);
    relativeLayoutAboutUsView = null;
    relativeLayoutSignOutView.setOnClickListener(null);
    relativeLayoutSignOutView = null;
    shezhixinsiLlView.setOnClickListener(null);
    shezhixinsiLlView = null;

    this.target = null;
  }
}
