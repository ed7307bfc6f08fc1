/*
 * Binds the detail activity's view fields to views found in a source view and clears them again.
 * The constructor looks up each id and stores a typed reference in the matching package-visible
 * field of the target. unbind reverses that by nulling the same fields. It may be called only once
 * per binding.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollGridView;

public class ActivityRecorderNotMeDeatilActivity_ViewBinding<T extends ActivityRecorderNotMeDeatilActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: ButterKnife throws IllegalStateException when an id is absent from
   * source or the view has a different type, so the layout must contain all twelve ids.
   */
  @UiThread
  public ActivityRecorderNotMeDeatilActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.itemFalTvTitle = Utils.findRequiredViewAsType(source, R.id.item_fal_tv_title, "field 'itemFalTvTitle'", TextView.class);
    target.itemFalTvDate = Utils.findRequiredViewAsType(source, R.id.item_fal_tv_date, "field 'itemFalTvDate'", TextView.class);
    target.itemFalTvAddr = Utils.findRequiredViewAsType(source, R.id.item_fal_tv_addr, "field 'itemFalTvAddr'", TextView.class);
    target.itemFalTvOtherInfo = Utils.findRequiredViewAsType(source, R.id.item_fal_tv_other_info, "field 'itemFalTvOtherInfo'", TextView.class);
    target.itemFalGirdImgs = Utils.findRequiredViewAsType(source, R.id.item_fal_gird_imgs, "field 'itemFalGirdImgs'", NoScrollGridView.class);
    target.itemFalBtnEnter = Utils.findRequiredViewAsType(source, R.id.item_fal_btn_enter, "field 'itemFalBtnEnter'", TextView.class);
    target.activityRecorderNotMeDeatil = Utils.findRequiredViewAsType(source, R.id.activity_recorder_not_me_deatil, "field 'activityRecorderNotMeDeatil'", LinearLayout.class);
    target.baomingLl = Utils.findRequiredViewAsType(source, R.id.baoming_ll, "field 'baomingLl'", LinearLayout.class);
  }

  /**
   * Callers must invoke this at most once. The IllegalStateException check below rejects a second
   * call because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so they can be released
    // after unbind.
    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.itemFalTvTitle = null;
    target.itemFalTvDate = null;
    target.itemFalTvAddr = null;
    target.itemFalTvOtherInfo = null;
    target.itemFalGirdImgs = null;
    target.itemFalBtnEnter = null;
    target.activityRecorderNotMeDeatil = null;
    target.baomingLl = null;

    // Clearing target makes the null check above fire on any repeated unbind.
    this.target = null;
  }
}
