/*
 * Assigns the progress bar and grid fields of `FD_XiangCe` from the given view by id, requiring
 * each view to exist with the expected type. `unbind` nulls those fields and drops the target.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class FD_XiangCe_ViewBinding<T extends FD_XiangCe> implements Unbinder {
  protected T target;

  @UiThread
  public FD_XiangCe_ViewBinding(T target, View source) {
    this.target = target;

    target.photoAlbumProgressBar = Utils.findRequiredViewAsType(source, R.id.photo_album_progress_bar, "field 'photoAlbumProgressBar'", ContentLoadingProgressBar.class);
    target.photoAlbumGridView = Utils.findRequiredViewAsType(source, R.id.photo_album_grid_view, "field 'photoAlbumGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The binding can be cleared only once; calling `unbind` again raises an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoAlbumProgressBar = null;
    target.photoAlbumGridView = null;

    this.target = null;
  }
}
