/*
 * Binds the account screen's back button, two withdrawal texts, notes and recharge buttons, and
 * two balance texts to a MyAccount activity. Five of these views send taps to its onClick(View).
 * The constructor keeps each clickable view in its own field. unbind() clears the target's fields,
 * detaches those five listeners and forgets the target, and a second call throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class MyAccount_ViewBinding<T extends MyAccount> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the clickable views apart from the target, so unbind() can reach them
   * after the target's fields are null.
   */
  private View backView;

  private View tvHuaWithdrawalsView;

  private View tvXiangguWithdrawalsView;

  private View tvNotesView;

  private View tvAccountRechargeView;

  /**
   * Lookups start at the activity's decor view, so the layout must be set before this runs.
   */
  @UiThread
  public MyAccount_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccount_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, naming both the field and the onClick
    // method.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // All five clickable views call the same onClick(View), so the activity picks its action by
    // the tapped view's id. Repeated taps before the first is handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huaWithdrawals, "field 'tvHuaWithdrawals' and method 'onClick'");
    target.tvHuaWithdrawals = Utils.castView(view, R.id.tv_huaWithdrawals, "field 'tvHuaWithdrawals'", TextView.class);
    tvHuaWithdrawalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiangguWithdrawals, "field 'tvXiangguWithdrawals' and method 'onClick'");
    target.tvXiangguWithdrawals = Utils.castView(view, R.id.tv_xiangguWithdrawals, "field 'tvXiangguWithdrawals'", TextView.class);
    tvXiangguWithdrawalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notes, "field 'tvNotes' and method 'onClick'");
    // tvNotes is cast to Button despite its prefix, so the layout must declare a Button (or
    // subclass) for this id.
    target.tvNotes = Utils.castView(view, R.id.tv_notes, "field 'tvNotes'", Button.class);
    tvNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvGold and tvZuan are display-only and get no handler.
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvZuan = Utils.findRequiredViewAsType(source, R.id.tv_zuan, "field 'tvZuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_accountRecharge, "field 'tvAccountRecharge' and method 'onClick'");
    target.tvAccountRecharge = Utils.castView(view, R.id.tv_accountRecharge, "field 'tvAccountRecharge'", Button.class);
    tvAccountRechargeView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvHuaWithdrawals = null;
    target.tvXiangguWithdrawals = null;
    target.tvNotes = null;
    target.tvGold = null;
    target.tvZuan = null;
    target.tvAccountRecharge = null;

    // Each clickable view loses its listener, and the anonymous class with its reference to the
    // activity goes with it.
    backView.setOnClickListener(null);
    backView = null;
    tvHuaWithdrawalsView.setOnClickListener(null);
    tvHuaWithdrawalsView = null;
    tvXiangguWithdrawalsView.setOnClickListener(null);
    tvXiangguWithdrawalsView = null;
    tvNotesView.setOnClickListener(null);
    tvNotesView = null;
    tvAccountRechargeView.setOnClickListener(null);
    tvAccountRechargeView = null;

    // Nulling the target makes a later unbind() throw.
    this.target = null;
  }
}
