/*
 * Binds the map-search screen's cancel button, text field and list view to a MapSearch activity,
 * and sends cancel taps to its onClick(). The constructor fills the fields and keeps the button
 * view so that unbind() can detach its listener before clearing the fields and the target.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class MapSearch_ViewBinding<T extends MapSearch> implements Unbinder {
  protected T target;

  /**
   * Kept so the listener can be removed in unbind() after the target's field is nulled.
   */
  private View msBtnCancelView;

  @UiThread
  public MapSearch_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearch_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; it throws if the id is missing or the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.ms_btn_cancel, "field 'msBtnCancel' and method 'onClick'");
    target.msBtnCancel = Utils.castView(view, R.id.ms_btn_cancel, "field 'msBtnCancel'", TextView.class);
    msBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onClick takes no arguments, so it cannot tell which view was tapped; only
        // the cancel button reaches it.
        target.onClick();
      }
    });
    target.msEditText = Utils.findRequiredViewAsType(source, R.id.ms_edit_text, "field 'msEditText'", EditText.class);
    target.msListView = Utils.findRequiredViewAsType(source, R.id.ms_list_view, "field 'msListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msBtnCancel = null;
    target.msEditText = null;
    target.msListView = null;

    // Detaching the listener drops its hold on the activity.
    msBtnCancelView.setOnClickListener(null);
    msBtnCancelView = null;

    this.target = null;
  }
}
