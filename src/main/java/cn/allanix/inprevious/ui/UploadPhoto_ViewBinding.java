/*
 * Connects UploadPhoto's annotated fields to views found in a source view, covering the back
 * button, title, upload button, description input, photo grid, album name and type labels, and the
 * progress spinner with its overlay. Clicks on the back button and the upload button both call the
 * activity's onClick, which tells them apart by view id. Each lookup is required, so a layout
 * missing any of these ids fails when the binding is built. unbind nulls every field, detaches
 * both click listeners and clears target, and a second unbind throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollGridView;

public class UploadPhoto_ViewBinding<T extends UploadPhoto> implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  protected T target;

  /**
   * Holds the back button only so that unbind can remove its click listener.
   */
  private View view2131689866;

  /**
   * Holds the upload button for the same reason as the field above.
   */
  private View view2131690303;

  @UiThread
  public UploadPhoto_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps here because the same view is both stored in a
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    view2131689866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_photo_btn_upload, "field 'uploadPhotoBtnUpload' and method 'onClick'");
    target.uploadPhotoBtnUpload = Utils.castView(view, R.id.upload_photo_btn_upload, "field 'uploadPhotoBtnUpload'", TextView.class);
    view2131690303 = view;
    // The debouncing listener lets a quick repeat tap through only once, which keeps a double tap
    // from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description field is looked up in the same way as the other views, and the activity
    // reads its text through this field.
    target.uploadPhotoEtDes = Utils.findRequiredViewAsType(source, R.id.upload_photo_et_des, "field 'uploadPhotoEtDes'", EditText.class);
    target.uploadPhotoGridPhoto = Utils.findRequiredViewAsType(source, R.id.upload_photo_grid_photo, "field 'uploadPhotoGridPhoto'", NoScrollGridView.class);
    target.uploadPhotoTvName = Utils.findRequiredViewAsType(source, R.id.upload_photo_tv_name, "field 'uploadPhotoTvName'", TextView.class);
    target.uploadPhotoTvType = Utils.findRequiredViewAsType(source, R.id.upload_photo_tv_type, "field 'uploadPhotoTvType'", TextView.class);
    target.uploadPhotoProgress = Utils.findRequiredViewAsType(source, R.id.upload_photo_progress, "field 'uploadPhotoProgress'", ContentLoadingProgressBar.class);
    target.uploadPhotoProgressLayout = Utils.findRequiredViewAsType(source, R.id.upload_photo_progress_layout, "field 'uploadPhotoProgressLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is reported as an error instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutBtnBack = null;
    target.layoutTvTitle = null;
    target.uploadPhotoBtnUpload = null;
    target.uploadPhotoEtDes = null;
    target.uploadPhotoGridPhoto = null;
    target.uploadPhotoTvName = null;
    target.uploadPhotoTvType = null;
    target.uploadPhotoProgress = null;
    target.uploadPhotoProgressLayout = null;

    // Both click listeners are detached before their references are cleared, which stops the views
    // from calling into the activity.
    view2131689866.setOnClickListener(null);
    view2131689866 = null;
    view2131690303.setOnClickListener(null);
    view2131690303 = null;

    this.target = null;
  }
}
