/*
 * Binds the system-notice screen: a back image that sends taps to target.onClick(View), a title
 * text and the notice list. Build it once after the layout is set; unbind() then clears the three
 * fields and the back listener, and a second call throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class SystemInform_ViewBinding<T extends SystemInform> implements Unbinder {
  protected T target;

  private View layoutBtnBackView;

  @UiThread
  public SystemInform_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not an ImageView, throws here with the field name in the
    // message.
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    layoutBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    target.lvSystemInnform = Utils.findRequiredViewAsType(source, R.id.lv_systemInnform, "field 'lvSystemInnform'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind(), so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutBtnBack = null;
    target.layoutTvTitle = null;
    target.lvSystemInnform = null;

    layoutBtnBackView.setOnClickListener(null);
    layoutBtnBackView = null;

    this.target = null;
  }
}
