/*
 * Binds CreateNewWord's back image, confirm text and content edit field. Clicks on both the back
 * and confirm views go to one onClick(View), which must tell them apart by the view it receives.
 * Each clickable view is stored separately so that unbind can remove both listeners. The edit
 * field gets no listener.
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

public class CreateNewWord_ViewBinding<T extends CreateNewWord> implements Unbinder {
  protected T target;

  private View cnwBtnBackView;

  private View cnwBtnOkView;

  @UiThread
  public CreateNewWord_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNewWord_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cnw_btn_back, "field 'cnwBtnBack' and method 'onClick'");
    target.cnwBtnBack = Utils.castView(view, R.id.cnw_btn_back, "field 'cnwBtnBack'", ImageView.class);
    cnwBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same local variable is reused for the second clickable view; its reference is saved in
    // cnwBtnOkView before the next assignment overwrites it.
    view = Utils.findRequiredView(source, R.id.cnw_btn_ok, "field 'cnwBtnOk' and method 'onClick'");
    target.cnwBtnOk = Utils.castView(view, R.id.cnw_btn_ok, "field 'cnwBtnOk'", TextView.class);
    cnwBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cnwEtContent = Utils.findRequiredViewAsType(source, R.id.cnw_et_content, "field 'cnwEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cnwBtnBack = null;
    target.cnwBtnOk = null;
    target.cnwEtContent = null;

    // Both listeners are removed, matching the two set in the constructor; leaving one out would
    // keep that view holding the target.
    cnwBtnBackView.setOnClickListener(null);
    cnwBtnBackView = null;
    cnwBtnOkView.setOnClickListener(null);
    cnwBtnOkView = null;

    this.target = null;
  }
}
