/*
 * Finds the views of the SecurityZZ layout by id, stores them in the target activity's fields, and
 * sends taps on back, the card-sex text and the complete button to the target's onClick(View).
 * Build it once on the UI thread after the layout is set. unbind() then clears every field and
 * listener it set, and a second unbind() throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class SecurityZZ_ViewBinding<T extends SecurityZZ> implements Unbinder {
  protected T target;

  /**
   * Each of the three View fields keeps one clickable view, so unbind() can remove its listener
   * after the target's own fields are already null.
   */
  private View backView;

  private View cardSexEtView;

  private View tvCompleteView;

  @UiThread
  public SecurityZZ_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // All three listeners pass the tapped view to the same onClick, which has to tell back,
    // card_sex_et and tv_complete apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.activitySecurityZz = Utils.findRequiredViewAsType(source, R.id.activity_security_zz, "field 'activitySecurityZz'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.cardNameEt = Utils.findRequiredViewAsType(source, R.id.card_name_et, "field 'cardNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.card_sex_et, "field 'cardSexEt' and method 'onClick'");
    target.cardSexEt = Utils.castView(view, R.id.card_sex_et, "field 'cardSexEt'", TextView.class);
    cardSexEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.BiuEditSfzNum = Utils.findRequiredViewAsType(source, R.id.card_number_et, "field 'BiuEditSfzNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", Button.class);
    tvCompleteView = view;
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
    // The target is nulled at the end of the first call, and this check is what makes any further
    // call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.titleTv = null;
    target.activitySecurityZz = null;
    target.relativeLayout = null;
    target.cardNameEt = null;
    target.cardSexEt = null;
    target.BiuEditSfzNum = null;
    target.tvComplete = null;

    // The listeners are cleared through the kept View references because the target's fields were
    // nulled just above.
    backView.setOnClickListener(null);
    backView = null;
    cardSexEtView.setOnClickListener(null);
    cardSexEtView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;

    this.target = null;
  }
}
