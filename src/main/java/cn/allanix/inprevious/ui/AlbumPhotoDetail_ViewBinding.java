/*
 * Wires AlbumPhotoDetail's @BindView fields and its onClick handler to views found under the given
 * source view. The constructor looks up each id through Utils, which fails when a view is missing
 * or has the wrong type, and sets debounced click listeners on the back and upload buttons. unbind
 * reverses this by nulling the target's view fields, removing both listeners and dropping the
 * target, so a second unbind call throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollGridView;

public class AlbumPhotoDetail_ViewBinding<T extends AlbumPhotoDetail> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so that unbind can remove its listener.
   */
  private View view2131689741;

  /**
   * Holds the upload button so that unbind can remove its listener.
   */
  private View view2131689745;

  @UiThread
  public AlbumPhotoDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apd_btn_back, "field 'apdBtnBack' and method 'onClick'");
    target.apdBtnBack = Utils.castView(view, R.id.apd_btn_back, "field 'apdBtnBack'", ImageView.class);
    view2131689741 = view;
    // The debouncing listener drops rapid repeat clicks, and both buttons route to the same
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.apdTvTitle = Utils.findRequiredViewAsType(source, R.id.apd_tv_title, "field 'apdTvTitle'", TextView.class);
    target.apdTvPrivate = Utils.findRequiredViewAsType(source, R.id.apd_tv_private, "field 'apdTvPrivate'", TextView.class);
    target.apdTvClickCounts = Utils.findRequiredViewAsType(source, R.id.apd_tv_click_counts, "field 'apdTvClickCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apd_btn_upload_pics, "field 'apdBtnUploadPics' and method 'onClick'");
    target.apdBtnUploadPics = Utils.castView(view, R.id.apd_btn_upload_pics, "field 'apdBtnUploadPics'", TextView.class);
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.apdGridView = Utils.findRequiredViewAsType(source, R.id.apd_grid_view, "field 'apdGridView'", NoScrollGridView.class);
    target.apdIvCover = Utils.findRequiredViewAsType(source, R.id.apd_iv_cover, "field 'apdIvCover'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apdBtnBack = null;
    target.apdTvTitle = null;
    target.apdTvPrivate = null;
    target.apdTvClickCounts = null;
    target.apdBtnUploadPics = null;
    target.apdGridView = null;
    target.apdIvCover = null;

    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689745.setOnClickListener(null);
    view2131689745 = null;

    this.target = null;
  }
}
