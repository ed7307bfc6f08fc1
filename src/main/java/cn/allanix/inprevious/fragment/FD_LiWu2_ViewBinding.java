/*
 * Links FD_LiWu2's list and no-record text fields to their views inside a given root view, and
 * clears them again on unbind.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollListView;

public class FD_LiWu2_ViewBinding<T extends FD_LiWu2> implements Unbinder {
  protected T target;

  @UiThread
  public FD_LiWu2_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or not of the named type; the string names the field in that
    // error message.
    target.lvReceiveGift = Utils.findRequiredViewAsType(source, R.id.lv_receiveGift, "field 'lvReceiveGift'", NoScrollListView.class);
    target.tvNorRecord = Utils.findRequiredViewAsType(source, R.id.tv_norRecord, "field 'tvNorRecord'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvReceiveGift = null;
    target.tvNorRecord = null;

    this.target = null;
  }
}
