/*
 * Binds the views of a CreateNewAlbum screen to that activity's fields, sends clicks on four of
 * them to its onClick, and undoes all of it in unbind. The constructor looks up each view by id in
 * source, casts it to the field's widget type and stores it on target. Each clickable view is also
 * kept in one of the view2131689720-style fields so that unbind can detach its listener. unbind
 * must run once, after construction, because a second call finds target null and throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

/**
 * Provides unbinding for {@link CreateNewAlbum}
 */
public class CreateNewAlbum_ViewBinding<T extends CreateNewAlbum> implements Unbinder {
  /**
   * The activity being bound. It is set first in the constructor and cleared last in unbind, which
   * checks it for null to detect a repeated unbind.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back view; the other three view
   * fields do the same for their own views.
   */
  private View view2131689720;

  private View view2131689819;

  private View view2131689816;

  private View view2131689818;

  @UiThread
  public CreateNewAlbum_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from source, so a
    // layout missing any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131689720 = view;
    // The debouncing listener forwards to doClick, so all four clickable views end in the same
    // target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.commit_tv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commit_tv'", TextView.class);
    target.cnaEtName = Utils.findRequiredViewAsType(source, R.id.cna_et_name, "field 'cnaEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cna_btn_ok, "field 'cnaBtnOk' and method 'onClick'");
    target.cnaBtnOk = Utils.castView(view, R.id.cna_btn_ok, "field 'cnaBtnOk'", Button.class);
    view2131689819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cnaSpinnerAuth = Utils.findRequiredViewAsType(source, R.id.cna_spinner_auth, "field 'cnaSpinnerAuth'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.cna_tv_album_pwd, "field 'cnaTvAlbumPwd' and method 'onClick'");
    target.cnaTvAlbumPwd = Utils.castView(view, R.id.cna_tv_album_pwd, "field 'cnaTvAlbumPwd'", TextView.class);
    view2131689816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cnaLayoutAlbumPwd = Utils.findRequiredViewAsType(source, R.id.cna_layout_album_pwd, "field 'cnaLayoutAlbumPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cna_tv_album_gifts, "field 'cnaTvAlbumGifts' and method 'onClick'");
    target.cnaTvAlbumGifts = Utils.castView(view, R.id.cna_tv_album_gifts, "field 'cnaTvAlbumGifts'", TextView.class);
    view2131689818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cnaLayoutAlbumGifts = Utils.findRequiredViewAsType(source, R.id.cna_layout_album_gifts, "field 'cnaLayoutAlbumGifts'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.title_tv = null;
    target.commit_tv = null;
    target.cnaEtName = null;
    target.cnaBtnOk = null;
    target.cnaSpinnerAuth = null;
    target.cnaTvAlbumPwd = null;
    target.cnaLayoutAlbumPwd = null;
    target.cnaTvAlbumGifts = null;
    target.cnaLayoutAlbumGifts = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // anonymous listeners, each of which captures target.
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131689819.setOnClickListener(null);
    view2131689819 = null;
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
    view2131689818.setOnClickListener(null);
    view2131689818 = null;

    this.target = null;
  }
}
