/*
 * Binds Fragment_msg's relativeLayout, search image and message list, and routes clicks on the
 * search image to its onClick. The raw search view is kept here so unbind can drop its listener
 * after the fragment's fields are cleared. unbind then forgets the target, and calling it again
 * throws.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollListView;

public class Fragment_msg_ViewBinding<T extends Fragment_msg> implements Unbinder {
  protected T target;

  private View iamgeSearchView;

  @UiThread
  public Fragment_msg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // The search image is both a field and a click source, so it is looked up once as a plain
    // View, cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iamge_search, "field 'iamgeSearch' and method 'onClick'");
    target.iamgeSearch = Utils.castView(view, R.id.iamge_search, "field 'iamgeSearch'", ImageView.class);
    iamgeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvMsg = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'lvMsg'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeLayout = null;
    target.iamgeSearch = null;
    target.lvMsg = null;

    iamgeSearchView.setOnClickListener(null);
    iamgeSearchView = null;

    this.target = null;
  }
}
