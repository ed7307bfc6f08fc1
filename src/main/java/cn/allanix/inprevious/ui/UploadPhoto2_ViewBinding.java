/*
 * Connects UploadPhoto2's annotated view fields to the views inside a source view and sends clicks
 * on the back and commit views to the activity's onClick. The constructor does all lookups and
 * listener setup at once, and unbind reverses them. A binding can be unbound only once, since a
 * second call finds target null and throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollGridView;

public class UploadPhoto2_ViewBinding<T extends UploadPhoto2> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null to detect a repeated unbind.
   */
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View view2131689720;

  private View view2131690910;

  @UiThread
  public UploadPhoto2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from source or the view has a different type,
    // so the layout must contain every one of these ids.
    target.uploadPhotoProgress = Utils.findRequiredViewAsType(source, R.id.upload_photo_progress, "field 'uploadPhotoProgress'", ContentLoadingProgressBar.class);
    target.uploadPhotoProgressLayout = Utils.findRequiredViewAsType(source, R.id.upload_photo_progress_layout, "field 'uploadPhotoProgressLayout'", FrameLayout.class);
    target.uploadPhotoTvName = Utils.findRequiredViewAsType(source, R.id.upload_photo_tv_name, "field 'uploadPhotoTvName'", TextView.class);
    target.uploadPhotoTvType = Utils.findRequiredViewAsType(source, R.id.upload_photo_tv_type, "field 'uploadPhotoTvType'", TextView.class);
    target.uploadPhotoGridPhoto = Utils.findRequiredViewAsType(source, R.id.upload_photo_grid_photo, "field 'uploadPhotoGridPhoto'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131689720 = view;
    // The debouncing listener drops a rapid repeat click, so a double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commit_tv' and method 'onClick'");
    target.commit_tv = Utils.castView(view, R.id.commit_tv, "field 'commit_tv'", TextView.class);
    view2131690910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Without this check, a second unbind would fail on the nulled fields instead of raising a
    // clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uploadPhotoProgress = null;
    target.uploadPhotoProgressLayout = null;
    target.uploadPhotoTvName = null;
    target.uploadPhotoTvType = null;
    target.uploadPhotoGridPhoto = null;
    target.back = null;
    target.title_tv = null;
    target.commit_tv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through these callbacks.
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131690910.setOnClickListener(null);
    view2131690910 = null;

    this.target = null;
  }
}
