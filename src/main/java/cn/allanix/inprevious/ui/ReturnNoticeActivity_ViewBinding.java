/*
 * Binds ReturnNoticeActivity's annotated fields to views from its layout and routes back-button
 * clicks to its onClick. The constructor looks up each required id in the source view, casts it
 * and assigns it to the target's field. unbind reverses that by clearing the fields and the click
 * listener, and it can run only once.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

public class ReturnNoticeActivity_ViewBinding<T extends ReturnNoticeActivity> implements Unbinder {
  /**
   * Kept until unbind so the cleared bindings can be written back to the same activity.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View layoutBtnBackView;

  @UiThread
  public ReturnNoticeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is missing from the layout, so a layout change
    // that drops a bound view shows up when the screen opens.
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    layoutBtnBackView = view;
    // The debouncing listener ignores a click that comes right after another one, then forwards to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    target.lvReturnNotice = Utils.findRequiredViewAsType(source, R.id.lv_returnNotice, "field 'lvReturnNotice'", ListView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tvGz'", TextView.class);
    target.lvReturnNoticeVisitSuperSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.lv_returnNoticeVisit_superSwipeRefresh, "field 'lvReturnNoticeVisitSuperSwipeRefresh'", SuperSwipeRefresh.class);
    target.activityReturnNotice = Utils.findRequiredViewAsType(source, R.id.activity_return_notice, "field 'activityReturnNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutBtnBack = null;
    target.layoutTvTitle = null;
    target.lvReturnNotice = null;
    target.tvNull = null;
    target.tvGz = null;
    target.lvReturnNoticeVisitSuperSwipeRefresh = null;
    target.activityReturnNotice = null;

    layoutBtnBackView.setOnClickListener(null);
    layoutBtnBackView = null;

    this.target = null;
  }
}
