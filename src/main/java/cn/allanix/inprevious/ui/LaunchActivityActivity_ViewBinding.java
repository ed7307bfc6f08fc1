/*
 * Binds LaunchActivityActivity's form: header views, six edit fields, the clickable texts
 * tvActionTime and tvActionAbrotTime, a picture grid, a hint text, a plain View, a confirm button
 * and two containers. Clicks on the back button, the commit text and both of those texts reach one
 * onClick(View), which gets the clicked view and must tell the four apart. btnConfirm is bound as
 * a field only and gets no listener from this binding. All lookups run in the constructor, and
 * unbind, called once, nulls all seventeen fields and removes the four listeners.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class LaunchActivityActivity_ViewBinding<T extends LaunchActivityActivity> implements Unbinder {
  protected T target;

  /**
   * Four stored views, one per listener, used only by unbind.
   */
  private View backView;

  private View commitTvView;

  private View tvActionTimeView;

  private View tvActionAbrotTimeView;

  @UiThread
  public LaunchActivityActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // commit_tv is clickable here, unlike the same id in GoodsShowActivity's binding, where it is
    // a field only.
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onClick'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActionName = Utils.findRequiredViewAsType(source, R.id.et_action_name, "field 'etActionName'", EditText.class);
    // tvActionTime is a clickable TextView, not an EditText, and its tap goes to the same
    // onClick(View) as the header views.
    view = Utils.findRequiredView(source, R.id.tv_actionTime, "field 'tvActionTime' and method 'onClick'");
    target.tvActionTime = Utils.castView(view, R.id.tv_actionTime, "field 'tvActionTime'", TextView.class);
    tvActionTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActionAddr = Utils.findRequiredViewAsType(source, R.id.et_action_addr, "field 'etActionAddr'", EditText.class);
    target.etActionPerNum = Utils.findRequiredViewAsType(source, R.id.et_action_perNum, "field 'etActionPerNum'", EditText.class);
    target.etActionPhone = Utils.findRequiredViewAsType(source, R.id.et_action_phone, "field 'etActionPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_action_abrotTime, "field 'tvActionAbrotTime' and method 'onClick'");
    target.tvActionAbrotTime = Utils.castView(view, R.id.tv_action_abrotTime, "field 'tvActionAbrotTime'", TextView.class);
    tvActionAbrotTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridViewActionPic = Utils.findRequiredViewAsType(source, R.id.gridView_actionPic, "field 'gridViewActionPic'", GridView.class);
    target.etActionContent = Utils.findRequiredViewAsType(source, R.id.et_action_content, "field 'etActionContent'", EditText.class);
    // btnConfirm is cast to Button but gets no listener in this binding.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.activityLaunchActivity = Utils.findRequiredViewAsType(source, R.id.activity_launch_activity, "field 'activityLaunchActivity'", LinearLayout.class);
    target.tvPicTishi = Utils.findRequiredViewAsType(source, R.id.tv_picTishi, "field 'tvPicTishi'", TextView.class);
    // target.view is stored as a plain View with no cast, so any widget type under that id passes.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.etActivityBeizhu = Utils.findRequiredViewAsType(source, R.id.et_activity_beizhu, "field 'etActivityBeizhu'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.etActionName = null;
    target.tvActionTime = null;
    target.etActionAddr = null;
    target.etActionPerNum = null;
    target.etActionPhone = null;
    target.tvActionAbrotTime = null;
    target.gridViewActionPic = null;
    target.etActionContent = null;
    target.btnConfirm = null;
    target.relativeLayout = null;
    target.activityLaunchActivity = null;
    target.tvPicTishi = null;
    target.view = null;
    target.etActivityBeizhu = null;

    // Each removal pairs with a listener set in the constructor. The stored views are used because
    // the target fields were nulled above.
    backView.setOnClickListener(null);
    backView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    tvActionTimeView.setOnClickListener(null);
    tvActionTimeView = null;
    tvActionAbrotTimeView.setOnClickListener(null);
    tvActionAbrotTimeView = null;

    // Nulling target last makes a second unbind throw at the check instead of failing on a nulled
    // view.
    this.target = null;
  }
}
