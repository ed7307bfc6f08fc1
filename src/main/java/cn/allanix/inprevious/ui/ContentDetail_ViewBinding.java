/*
 * Binds the views of a content-detail layout onto the fields of a ContentDetail target and routes
 * four of those views' clicks to the target's single onClick method. The constructor looks up
 * every required id under the given root view. The four clickable views are also kept in this
 * object's own fields, so that unbind can later detach their listeners. unbind nulls every field
 * it set on the target, clears those four listeners and drops the target. A second unbind call
 * throws, because a null target marks the bindings as already cleared.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ContentDetail_ViewBinding<T extends ContentDetail> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  /**
   * This field and the three after it keep the back, avatar, delete and speech-play views, which
   * are the only ones given click listeners, so unbind can reach them after the target's fields
   * are nulled.
   */
  private View view2131689866;

  private View view2131689795;

  private View view2131689807;

  private View view2131689804;

  /**
   * Must run on the UI thread. Every listed id must exist under source with the declared type, or
   * construction throws part way through, leaving the target only partly bound.
   */
  @UiThread
  public ContentDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException whose message uses this description string
    // when the id is absent, so the text names both the field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    // castView checks the found view against ImageView and throws with the description if the type
    // differs.
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    view2131689866 = view;
    // Each listener forwards to the same target.onClick, so the target must tell the four views
    // apart by id; the debouncing base class drops a repeat click that comes before its reset has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no click handler use findRequiredViewAsType, which does the lookup and the
    // cast in one call.
    target.layoutTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content_detail_iv_avatar, "field 'contentDetailIvAvatar' and method 'onClick'");
    target.contentDetailIvAvatar = Utils.castView(view, R.id.content_detail_iv_avatar, "field 'contentDetailIvAvatar'", CircleImageView.class);
    view2131689795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentDetailTvName = Utils.findRequiredViewAsType(source, R.id.content_detail_tv_name, "field 'contentDetailTvName'", TextView.class);
    target.contentDetailTvContent = Utils.findRequiredViewAsType(source, R.id.content_detail_tv_content, "field 'contentDetailTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content_detail_btn_delete, "field 'contentDetailBtnDelete' and method 'onClick'");
    target.contentDetailBtnDelete = Utils.castView(view, R.id.content_detail_btn_delete, "field 'contentDetailBtnDelete'", ImageView.class);
    view2131689807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentDetailTvZanCounts = Utils.findRequiredViewAsType(source, R.id.content_detail_tv_zan_counts, "field 'contentDetailTvZanCounts'", TextView.class);
    target.contentDetailGvZan = Utils.findRequiredViewAsType(source, R.id.content_detail_gv_zan, "field 'contentDetailGvZan'", NoScrollGridView.class);
    target.contentDetailTvGiftCounts = Utils.findRequiredViewAsType(source, R.id.content_detail_tv_gift_counts, "field 'contentDetailTvGiftCounts'", TextView.class);
    target.contentDetailLvGift = Utils.findRequiredViewAsType(source, R.id.content_detail_lv_gift, "field 'contentDetailLvGift'", NoScrollListView.class);
    target.contentDetailTvDate = Utils.findRequiredViewAsType(source, R.id.content_detail_tv_date, "field 'contentDetailTvDate'", TextView.class);
    target.cdImgGirdLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_img_gird_layout, "field 'cdImgGirdLayout'", FrameLayout.class);
    target.cdVideoPlay = Utils.findRequiredViewAsType(source, R.id.content_detail_video_play, "field 'cdVideoPlay'", JCVideoPlayerStandard.class);
    target.cdVideoPlayLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_video_play_layout, "field 'cdVideoPlayLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.content_detail_speech_play, "field 'cdSpeechPlay' and method 'onClick'");
    target.cdSpeechPlay = Utils.castView(view, R.id.content_detail_speech_play, "field 'cdSpeechPlay'", LinearLayout.class);
    view2131689804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cdSpeechLength = Utils.findRequiredViewAsType(source, R.id.content_detail_speech_length, "field 'cdSpeechLength'", TextView.class);
    target.cdSpeechPlayLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_speech_play_layout, "field 'cdSpeechPlayLayout'", FrameLayout.class);
    target.contentDetailTvTemp = Utils.findRequiredViewAsType(source, R.id.content_detail_tv_temp, "field 'contentDetailTvTemp'", TextView.class);
    target.contentDetailRootProgressBar = Utils.findRequiredViewAsType(source, R.id.content_detail_root_progress_bar, "field 'contentDetailRootProgressBar'", ContentLoadingProgressBar.class);
    target.contentDetailRootLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_root_layout, "field 'contentDetailRootLayout'", LinearLayout.class);
    target.contentDetailImgGird = Utils.findRequiredViewAsType(source, R.id.content_detail_img_gird, "field 'contentDetailImgGird'", NoScrollGridView.class);
  }

  /**
   * May be called once per binding; after it, the target's view fields are null, so code on the
   * target must not touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the target outlive the view hierarchy without holding its
    // views.
    target.layoutBtnBack = null;
    target.layoutTvTitle = null;
    target.contentDetailIvAvatar = null;
    target.contentDetailTvName = null;
    target.contentDetailTvContent = null;
    target.contentDetailBtnDelete = null;
    target.contentDetailTvZanCounts = null;
    target.contentDetailGvZan = null;
    target.contentDetailTvGiftCounts = null;
    target.contentDetailLvGift = null;
    target.contentDetailTvDate = null;
    target.cdImgGirdLayout = null;
    target.cdVideoPlay = null;
    target.cdVideoPlayLayout = null;
    target.cdSpeechPlay = null;
    target.cdSpeechLength = null;
    target.cdSpeechPlayLayout = null;
    target.contentDetailTvTemp = null;
    target.contentDetailRootProgressBar = null;
    target.contentDetailRootLayout = null;
    target.contentDetailImgGird = null;

    // Listeners are cleared through the kept view references, since the target's copies were
    // nulled just above.
    view2131689866.setOnClickListener(null);
    view2131689866 = null;
    view2131689795.setOnClickListener(null);
    view2131689795 = null;
    view2131689807.setOnClickListener(null);
    view2131689807 = null;
    view2131689804.setOnClickListener(null);
    view2131689804 = null;

    // Marks the binding as cleared, so a later unbind call hits the check above.
    this.target = null;
  }
}
