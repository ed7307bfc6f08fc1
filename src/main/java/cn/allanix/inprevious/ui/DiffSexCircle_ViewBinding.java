/*
 * Binds DiffSexCircle's back image and list view to its fields and sends back clicks to the
 * screen's no-argument onClick. unbind nulls both fields, removes the listener and throws on a
 * second call.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class DiffSexCircle_ViewBinding<T extends DiffSexCircle> implements Unbinder {
  protected T target;

  private View chatTitleBackView;

  @UiThread
  public DiffSexCircle_ViewBinding(T target) {
    // Works only for a target with an attached window, since the ids are looked up under its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiffSexCircle_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chat_title_back, "field 'chatTitleBack' and method 'onClick'");
    target.chatTitleBack = Utils.castView(view, R.id.chat_title_back, "field 'chatTitleBack'", ImageView.class);
    chatTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // findRequiredViewAsType finds and casts in one step, and throws if the view is absent or is
    // not a ListView.
    target.dscListView = Utils.findRequiredViewAsType(source, R.id.dsc_list_view, "field 'dscListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatTitleBack = null;
    target.dscListView = null;

    chatTitleBackView.setOnClickListener(null);
    chatTitleBackView = null;

    this.target = null;
  }
}
