/*
 * Binds the home fragment's views from an inflated layout. The constructor looks up each required
 * view by id and assigns it to the target's fields. It also wires the three LinearLayout buttons
 * so their clicks, debounced, reach the target's single onClick. Those three button views are also
 * kept in this object so that unbind can detach their listeners. unbind nulls the target's view
 * fields, clears the listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.jude.rollviewpager.RollPagerView;

/**
 * 主页 - 首页
 */
public class Fragment_home_ViewBinding<T extends Fragment_home> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the photo album button.
   */
  private View view2131690477;

  /**
   * Kept only so unbind can remove the click listener from the words button.
   */
  private View view2131690479;

  /**
   * Kept only so unbind can remove the click listener from the gifts button.
   */
  private View view2131690481;

  @UiThread
  public Fragment_home_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View first so the same reference can
    // be cast into the field, stored for unbind, and given its listener.
    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view is not a TextView;
    // the quoted string names the field in that error.
    target.fhomeTvPhotoAlbumsCounts = Utils.findRequiredViewAsType(source, R.id.fhome_tv_photo_albums_counts, "field 'fhomeTvPhotoAlbumsCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fhome_btn_photo_album, "field 'fhomeBtnPhotoAlbum' and method 'onClick'");
    target.fhomeBtnPhotoAlbum = Utils.castView(view, R.id.fhome_btn_photo_album, "field 'fhomeBtnPhotoAlbum'", LinearLayout.class);
    view2131690477 = view;
    // Clicks arrive through doClick with rapid repeats filtered out; all three buttons call the
    // same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fhomeTvWordsCounts = Utils.findRequiredViewAsType(source, R.id.fhome_tv_words_counts, "field 'fhomeTvWordsCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fhome_btn_words, "field 'fhomeBtnWords' and method 'onClick'");
    target.fhomeBtnWords = Utils.castView(view, R.id.fhome_btn_words, "field 'fhomeBtnWords'", LinearLayout.class);
    view2131690479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fhomeTvGiftCounts = Utils.findRequiredViewAsType(source, R.id.fhome_tv_gift_counts, "field 'fhomeTvGiftCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fhome_btn_gifts, "field 'fhomeBtnGifts' and method 'onClick'");
    target.fhomeBtnGifts = Utils.castView(view, R.id.fhome_btn_gifts, "field 'fhomeBtnGifts'", LinearLayout.class);
    view2131690481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fhomeDataEmpty = Utils.findRequiredViewAsType(source, R.id.fhome_data_empty, "field 'fhomeDataEmpty'", TextView.class);
    target.fhomeListView = Utils.findRequiredViewAsType(source, R.id.fhome_list_view, "field 'fhomeListView'", NoScrollListView.class);
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", RollPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag, so null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fhomeTvPhotoAlbumsCounts = null;
    target.fhomeBtnPhotoAlbum = null;
    target.fhomeTvWordsCounts = null;
    target.fhomeBtnWords = null;
    target.fhomeTvGiftCounts = null;
    target.fhomeBtnGifts = null;
    target.fhomeDataEmpty = null;
    target.fhomeListView = null;
    target.homeViewpager = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to target, from
    // the views.
    view2131690477.setOnClickListener(null);
    view2131690477 = null;
    view2131690479.setOnClickListener(null);
    view2131690479 = null;
    view2131690481.setOnClickListener(null);
    view2131690481 = null;

    this.target = null;
  }
}
