/*
 * Binds MyXiuqiu's back button and list view to its fields and sends back-button clicks to
 * onClick(View). unbind clears the fields and the listener, and throws if it is called twice.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class MyXiuqiu_ViewBinding<T extends MyXiuqiu> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MyXiuqiu_ViewBinding(T target) {
    // Looks views up under the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyXiuqiu_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    // Kept so unbind can detach the listener from this exact view.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvMyXiuQiu = Utils.findRequiredViewAsType(source, R.id.lvMyXiuQiu, "field 'lvMyXiuQiu'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.lvMyXiuQiu = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
