/*
 * Binds an AlbumPhotos screen's back image, title text, photo grid and loading bar to its fields
 * through ButterKnife, and sends back clicks to the screen's no-argument onClick. The constructor
 * has to run after the layout is set, because every lookup throws when an id is missing. unbind
 * has to run once, when the screen is torn down: it clears every bound field and the listener,
 * then marks the binding as spent.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class AlbumPhotos_ViewBinding<T extends AlbumPhotos> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener it set.
   */
  private View layoutBtnBackView;

  @UiThread
  public AlbumPhotos_ViewBinding(T target) {
    // Uses the activity window's decor view as the root, so each id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumPhotos_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    layoutBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.layoutTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    target.photoAlbumGridView = Utils.findRequiredViewAsType(source, R.id.photo_album_grid_view, "field 'photoAlbumGridView'", GridView.class);
    target.photoAlbumProgressBar = Utils.findRequiredViewAsType(source, R.id.photo_album_progress_bar, "field 'photoAlbumProgressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutBtnBack = null;
    target.layoutTvTitle = null;
    target.photoAlbumGridView = null;
    target.photoAlbumProgressBar = null;

    layoutBtnBackView.setOnClickListener(null);
    layoutBtnBackView = null;

    this.target = null;
  }
}
