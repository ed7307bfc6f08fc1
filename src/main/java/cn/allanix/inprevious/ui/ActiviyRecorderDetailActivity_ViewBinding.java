/*
 * Wires an ActiviyRecorderDetailActivity to its views. The constructor finds each required view by
 * id under the source view and stores it in the activity's matching field. It binds no click
 * listeners, not even on the back button, so unbind only nulls those fields and clears target, and
 * a second unbind throws.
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
import cn.allanix.inprevious.util.HeaderGridView;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

public class ActiviyRecorderDetailActivity_ViewBinding<T extends ActiviyRecorderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActiviyRecorderDetailActivity_ViewBinding(T target) {
    // Searches from the window's decor view, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiviyRecorderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another class, naming the field in
    // the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.lvActivityRecorderDetailSuperSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.lv_activity_recorder_detail_SuperSwipeRefresh, "field 'lvActivityRecorderDetailSuperSwipeRefresh'", SuperSwipeRefresh.class);
    target.activityActiviyRecorderDetail = Utils.findRequiredViewAsType(source, R.id.activity_activiy_recorder_detail, "field 'activityActiviyRecorderDetail'", LinearLayout.class);
    // The grid comes from the app's own HeaderGridView class, and the cast is checked against that
    // class.
    target.lvActivityDetailRecorderGv = Utils.findRequiredViewAsType(source, R.id.lv_activity_detail_recorder_gv, "field 'lvActivityDetailRecorderGv'", HeaderGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after a previous unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.lvActivityRecorderDetailSuperSwipeRefresh = null;
    target.activityActiviyRecorderDetail = null;
    target.lvActivityDetailRecorderGv = null;

    this.target = null;
  }
}
