/*
 * Fills FD_XiangCe5's pager and root layout from the source view. unbind nulls both and drops the
 * target, after which a second unbind throws.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.GalleryViewPager;

public class FD_XiangCe5_ViewBinding<T extends FD_XiangCe5> implements Unbinder {
  protected T target;

  @UiThread
  public FD_XiangCe5_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view has another type, so a layout without
    // viewpager or root fails here rather than later.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", GalleryViewPager.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.root = null;

    this.target = null;
  }
}
