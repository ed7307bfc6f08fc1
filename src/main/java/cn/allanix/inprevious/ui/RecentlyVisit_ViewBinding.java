/*
 * Binds RecentlyVisit's root layout, back button, title and commit texts, header layout,
 * empty-state text, refresh wrapper and list to its fields. Back-button clicks go to
 * onClick(View). Each lookup throws if its id is missing or the view has the wrong type. unbind
 * clears them all and throws if called twice.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

public class RecentlyVisit_ViewBinding<T extends RecentlyVisit> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View backView;

  @UiThread
  public RecentlyVisit_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.activityRecentlyVisit = Utils.findRequiredViewAsType(source, R.id.activity_recently_visit, "field 'activityRecentlyVisit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // Repeat taps that arrive before the first is handled are ignored, and the clicked view is
    // passed through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    // The refresh wrapper and the list are separate fields, each looked up by its own id.
    target.lvRecentlyVisitSuperSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.lv_recentlyVisit_superSwipeRefresh, "field 'lvRecentlyVisitSuperSwipeRefresh'", SuperSwipeRefresh.class);
    target.lvRecentlyVisit = Utils.findRequiredViewAsType(source, R.id.lv_recentlyVisit, "field 'lvRecentlyVisit'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityRecentlyVisit = null;
    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.tvNull = null;
    target.lvRecentlyVisitSuperSwipeRefresh = null;
    target.lvRecentlyVisit = null;

    // The listener is removed before the reference, so the button stops calling into the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
