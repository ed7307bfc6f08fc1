/*
 * Binds OtherPersonXiangceActivity's photo album list view to its field and clears it in unbind.
 * There is no click handling, and the caller must pass the root view to search.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class OtherPersonXiangceActivity_ViewBinding<T extends OtherPersonXiangceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OtherPersonXiangceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.photoAlbumListView = Utils.findRequiredViewAsType(source, R.id.photo_album_list_view, "field 'photoAlbumListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoAlbumListView = null;

    this.target = null;
  }
}
