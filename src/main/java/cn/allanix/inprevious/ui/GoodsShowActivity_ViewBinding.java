/*
 * Binds GoodsShowActivity's form: a back button, title and commit texts, five edit fields, a
 * submit button and two layout containers. Clicks on back and on the submit button both go to
 * onClick(View), which receives the clicked view to tell them apart. The commit text is bound as a
 * field only and gets no listener from this binding. Binding happens in the constructor once the
 * layout exists, and unbind, called once, nulls all eleven fields and detaches the two listeners.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class GoodsShowActivity_ViewBinding<T extends GoodsShowActivity> implements Unbinder {
  protected T target;

  /**
   * backView and btnTijiaoView hold the two views whose listeners unbind must remove.
   */
  private View backView;

  private View btnTijiaoView;

  @UiThread
  public GoodsShowActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsShowActivity_ViewBinding(final T target, View source) {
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
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    // The five edit fields are looked up one after another; if any one is missing from the layout,
    // the whole bind fails with an exception naming that field.
    target.etLaunchName = Utils.findRequiredViewAsType(source, R.id.et_launch_name, "field 'etLaunchName'", EditText.class);
    target.etLaunchMonadName = Utils.findRequiredViewAsType(source, R.id.et_launch_monadName, "field 'etLaunchMonadName'", EditText.class);
    target.etLaunchMonadAddr = Utils.findRequiredViewAsType(source, R.id.et_launch_monadAddr, "field 'etLaunchMonadAddr'", EditText.class);
    target.etLaunchMonadDuty = Utils.findRequiredViewAsType(source, R.id.et_launch_monadDuty, "field 'etLaunchMonadDuty'", EditText.class);
    target.etLaunchRemark = Utils.findRequiredViewAsType(source, R.id.et_launch_remark, "field 'etLaunchRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_tijiao, "field 'btnTijiao' and method 'onClick'");
    target.btnTijiao = Utils.castView(view, R.id.btn_tijiao, "field 'btnTijiao'", Button.class);
    btnTijiaoView = view;
    // Both listeners reach the same handler. The debounce flag they share drops a second tap that
    // arrives before it resets, even on the other view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.activityGoodsShow = Utils.findRequiredViewAsType(source, R.id.activity_goods_show, "field 'activityGoodsShow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.etLaunchName = null;
    target.etLaunchMonadName = null;
    target.etLaunchMonadAddr = null;
    target.etLaunchMonadDuty = null;
    target.etLaunchRemark = null;
    target.btnTijiao = null;
    target.relativeLayout = null;
    target.activityGoodsShow = null;

    // Listeners are removed through the stored views, because the matching target fields were
    // nulled just above.
    backView.setOnClickListener(null);
    backView = null;
    btnTijiaoView.setOnClickListener(null);
    btnTijiaoView = null;

    this.target = null;
  }
}
