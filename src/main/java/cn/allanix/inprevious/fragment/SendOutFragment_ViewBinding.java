/*
 * Butter Knife binding that fills SendOutFragment's two @BindView fields from the inflated view
 * and clears them on unbind.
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

public class SendOutFragment_ViewBinding<T extends SendOutFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SendOutFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or the view has another type.
    target.lvSendOut = Utils.findRequiredViewAsType(source, R.id.lv_sendOut, "field 'lvSendOut'", NoScrollListView.class);
    target.tvNorRecord = Utils.findRequiredViewAsType(source, R.id.tv_norRecord, "field 'tvNorRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvSendOut = null;
    target.tvNorRecord = null;

    this.target = null;
  }
}
