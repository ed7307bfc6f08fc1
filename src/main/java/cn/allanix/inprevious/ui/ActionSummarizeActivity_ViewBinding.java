/*
 * Wires an ActionSummarizeActivity to its views. The constructor finds each required view by id
 * under the source view, stores it in the activity's field, and sends clicks on both the back
 * button and the confirm button to the activity's single onClick, which receives the clicked view.
 * unbind nulls the fields, detaches both listeners, and may run only once.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollGridView;

public class ActionSummarizeActivity_ViewBinding<T extends ActionSummarizeActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View btnConfirmSummarizeView;

  @UiThread
  public ActionSummarizeActivity_ViewBinding(T target) {
    // Binds against the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionSummarizeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field in the message, when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    // Kept for unbind, which must reach the view to clear its listener after the field is nulled.
    backView = view;
    // The debouncing listener ignores a repeat click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPeopleNum = Utils.findRequiredViewAsType(source, R.id.et_peopleNum, "field 'etPeopleNum'", EditText.class);
    target.gridviewActionSummarize = Utils.findRequiredViewAsType(source, R.id.gridview_actionSummarize, "field 'gridviewActionSummarize'", NoScrollGridView.class);
    target.etZongjie = Utils.findRequiredViewAsType(source, R.id.et_zongjie, "field 'etZongjie'", EditText.class);
    // Like the back button, the confirm button is both stored in a field and given a click
    // listener, and it goes through the same onClick.
    view = Utils.findRequiredView(source, R.id.btn_confirmSummarize, "field 'btnConfirmSummarize' and method 'onClick'");
    target.btnConfirmSummarize = Utils.castView(view, R.id.btn_confirmSummarize, "field 'btnConfirmSummarize'", Button.class);
    btnConfirmSummarizeView = view;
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
    // Target is null only after an earlier unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.etPeopleNum = null;
    target.gridviewActionSummarize = null;
    target.etZongjie = null;
    target.btnConfirmSummarize = null;

    // Listeners are cleared on the kept views, because the activity's fields are already null at
    // this point.
    backView.setOnClickListener(null);
    backView = null;
    btnConfirmSummarizeView.setOnClickListener(null);
    btnConfirmSummarizeView = null;

    this.target = null;
  }
}
