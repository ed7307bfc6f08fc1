/*
 * Connects CashOut's bound fields to views found in a layout and routes clicks on the back button
 * and the rule text to CashOut.onClick. unbind reverses this, so the activity holds no view
 * references afterwards.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class CashOut_ViewBinding<T extends CashOut> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener set on the back button.
   */
  private View view2131689866;

  /**
   * Kept so unbind can detach the click listener set on the rule text.
   */
  private View view2131690766;

  /**
   * Each lookup throws an IllegalStateException that names the field when the view is absent, so
   * the layout must contain all five ids.
   */
  @UiThread
  public CashOut_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    view2131689866 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing
    // the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    target.coTvCashTarget = Utils.findRequiredViewAsType(source, R.id.co_tv_cash_target, "field 'coTvCashTarget'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gz, "field 'tvGz' and method 'onClick'");
    target.tvGz = Utils.castView(view, R.id.tv_gz, "field 'tvGz'", TextView.class);
    view2131690766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutBtnBack = null;
    target.layoutTvTitle = null;
    target.coTvCashTarget = null;
    target.tvGz = null;
    target.editMoney = null;

    view2131689866.setOnClickListener(null);
    view2131689866 = null;
    view2131690766.setOnClickListener(null);
    view2131690766 = null;

    this.target = null;
  }
}
