/*
 * Wires an ActionRecordActivity to its views. The constructor finds each required view by id in
 * the source tree, stores it in the activity's field, and routes back-button clicks to the
 * activity's onClick. unbind nulls those fields and removes the listener, and it may run only
 * once.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

public class ActionRecordActivity_ViewBinding<T extends ActionRecordActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public ActionRecordActivity_ViewBinding(T target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description names the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    // Kept so that unbind can remove the click listener later.
    backView = view;
    // DebouncingOnClickListener drops a second click that comes before the first has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType also checks the view's class and throws on a mismatch.
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.lvActionRecord = Utils.findRequiredViewAsType(source, R.id.lv_actionRecord, "field 'lvActionRecord'", ListView.class);
    target.lvActionRecordSuperSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.lv_actionRecord_superSwipeRefresh, "field 'lvActionRecordSuperSwipeRefresh'", SuperSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvNull = null;
    target.lvActionRecord = null;
    target.lvActionRecordSuperSwipeRefresh = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
