/*
 * Connects a fragment's fields to the views inside a given layout, then releases them again. The
 * constructor looks up each view by resource id in the source view and stores it, checked and
 * cast, into the matching field of the target. One view, the time-line layout, also gets a click
 * listener that forwards to target.onClick(), and that view is kept here as well. unbind() clears
 * every field the constructor set, then removes that listener, then drops the target, so a second
 * unbind() call throws.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import cn.allanix.inprevious.widget.flowTag.FlowTagLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The bound on T lets the same binding serve FPID_info and any subclass that keeps its annotated
 * fields.
 */
public class FPID_info_ViewBinding<T extends FPID_info> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to tell that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Kept apart from the target's own field because unbind() nulls that field before it removes the
   * listener, so only this reference can still reach the view.
   */
  private View itemFpidTimeLineLayoutView;

  /**
   * Must run on the UI thread with a source that holds every listed id; a missing view or one of
   * the wrong class makes the lookup throw, with a message built from the quoted field
   * description.
   */
  @UiThread
  public FPID_info_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds the one view that needs a raw lookup, because it gets both a field and a click
    // listener.
    View view;
    target.itemFpidBasicInfoTvContent = Utils.findRequiredViewAsType(source, R.id.item_fpid_basic_info_tv_content, "field 'itemFpidBasicInfoTvContent'", TextView.class);
    target.itemFpidBasicInfoTvContent2 = Utils.findRequiredViewAsType(source, R.id.item_fpid_basic_info_tv_content2, "field 'itemFpidBasicInfoTvContent2'", TextView.class);
    target.itemFpidYueListLayout = Utils.findRequiredViewAsType(source, R.id.item_fpid_yue_list_layout, "field 'itemFpidYueListLayout'", FrameLayout.class);
    target.flowLayoutFile = Utils.findRequiredViewAsType(source, R.id.flowLayout_file, "field 'flowLayoutFile'", FlowTagLayout.class);
    target.flowLayoutLife = Utils.findRequiredViewAsType(source, R.id.flowLayout_life, "field 'flowLayoutLife'", FlowTagLayout.class);
    target.flowLayoutYundong = Utils.findRequiredViewAsType(source, R.id.flowLayout_yundong, "field 'flowLayoutYundong'", FlowTagLayout.class);
    target.flowLayoutYinyue = Utils.findRequiredViewAsType(source, R.id.flowLayout_yinyue, "field 'flowLayoutYinyue'", FlowTagLayout.class);
    target.flowLayoutBook = Utils.findRequiredViewAsType(source, R.id.flowLayout_book, "field 'flowLayoutBook'", FlowTagLayout.class);
    target.flowLayoutAddr = Utils.findRequiredViewAsType(source, R.id.flowLayout_addr, "field 'flowLayoutAddr'", FlowTagLayout.class);
    target.itemFpidTvSignture = Utils.findRequiredViewAsType(source, R.id.item_fpid_tv_signture, "field 'itemFpidTvSignture'", TextView.class);
    target.itemFxiangYdIvAvatar = Utils.findRequiredViewAsType(source, R.id.item_fxiang_yd_iv_avatar, "field 'itemFxiangYdIvAvatar'", CircleImageView.class);
    target.itemFxiangYdTvName = Utils.findRequiredViewAsType(source, R.id.item_fxiang_yd_tv_name, "field 'itemFxiangYdTvName'", TextView.class);
    target.itemFxiangYdTvSexAge = Utils.findRequiredViewAsType(source, R.id.item_fxiang_yd_tv_sex_age, "field 'itemFxiangYdTvSexAge'", TextView.class);
    target.itemFxiangYdTvSigntrue = Utils.findRequiredViewAsType(source, R.id.item_fxiang_yd_tv_signtrue, "field 'itemFxiangYdTvSigntrue'", TextView.class);
    target.itemFxiangYdTvYueTitle = Utils.findRequiredViewAsType(source, R.id.item_fxiang_yd_tv_yue_title, "field 'itemFxiangYdTvYueTitle'", TextView.class);
    target.itemFxiangYdTvContent = Utils.findRequiredViewAsType(source, R.id.item_fxiang_yd_tv_content, "field 'itemFxiangYdTvContent'", TextView.class);
    target.itemFxiangYdTvDetail = Utils.findRequiredViewAsType(source, R.id.item_fxiang_yd_tv_detail, "field 'itemFxiangYdTvDetail'", TextView.class);
    target.itemFhomeTvDate = Utils.findRequiredViewAsType(source, R.id.item_fhome_tv_date, "field 'itemFhomeTvDate'", TextView.class);
    target.itemMediaTxtContent = Utils.findRequiredViewAsType(source, R.id.item_media_txt_content, "field 'itemMediaTxtContent'", TextView.class);
    target.itemMediaTvTitle = Utils.findRequiredViewAsType(source, R.id.item_media_tv_title, "field 'itemMediaTvTitle'", TextView.class);
    target.itemMediaTvAlbumCount = Utils.findRequiredViewAsType(source, R.id.item_media_tv_album_count, "field 'itemMediaTvAlbumCount'", TextView.class);
    target.itemMediaImgLayout = Utils.findRequiredViewAsType(source, R.id.item_media_img_layout, "field 'itemMediaImgLayout'", FrameLayout.class);
    target.itemMediaVideoPlayer = Utils.findRequiredViewAsType(source, R.id.item_media_video_player, "field 'itemMediaVideoPlayer'", JCVideoPlayerStandard.class);
    target.itemMediaVideoTitle = Utils.findRequiredViewAsType(source, R.id.item_media_video_title, "field 'itemMediaVideoTitle'", TextView.class);
    target.itemMediaVideoLayout = Utils.findRequiredViewAsType(source, R.id.item_media_video_layout, "field 'itemMediaVideoLayout'", FrameLayout.class);
    target.itemMediaAudioPlayer = Utils.findRequiredViewAsType(source, R.id.item_media_audio_player, "field 'itemMediaAudioPlayer'", LinearLayout.class);
    target.itemMediaAudioLength = Utils.findRequiredViewAsType(source, R.id.item_media_audio_length, "field 'itemMediaAudioLength'", TextView.class);
    target.itemMediaAudioLayout = Utils.findRequiredViewAsType(source, R.id.item_media_audio_layout, "field 'itemMediaAudioLayout'", FrameLayout.class);
    target.itemFhomeTvContent = Utils.findRequiredViewAsType(source, R.id.item_fhome_tv_content, "field 'itemFhomeTvContent'", TextView.class);
    target.itemFhomeBtnPwMore = Utils.findRequiredViewAsType(source, R.id.item_fhome_btn_pw_more, "field 'itemFhomeBtnPwMore'", ImageView.class);
    target.itemFhomeViewLine = Utils.findRequiredViewAsType(source, R.id.item_fhome_view_line, "field 'itemFhomeViewLine'", TextView.class);
    target.itemFhomeLayout = Utils.findRequiredViewAsType(source, R.id.item_fhome_layout, "field 'itemFhomeLayout'", FrameLayout.class);
    // Looked up uncast first so the same View object can be stored, cast and given a listener; the
    // description names both the field and onClick, so a failure reports both uses.
    view = Utils.findRequiredView(source, R.id.item_fpid_time_line_layout, "field 'itemFpidTimeLineLayout' and method 'onClick'");
    // castView only checks that the view already found is a FrameLayout, and fails with the field
    // description if it is not.
    target.itemFpidTimeLineLayout = Utils.castView(view, R.id.item_fpid_time_line_layout, "field 'itemFpidTimeLineLayout'", FrameLayout.class);
    itemFpidTimeLineLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, not this.target, so the call still reaches the
        // fragment even after this.target is nulled; only removing the listener in unbind() stops
        // it.
        target.onClick();
      }
    });
    target.itemMediaAlbumTvTip = Utils.findRequiredViewAsType(source, R.id.item_media_album_tv_tip, "field 'itemMediaAlbumTvTip'", TextView.class);
    target.itemMediaAlbumLayout = Utils.findRequiredViewAsType(source, R.id.item_media_album_layout, "field 'itemMediaAlbumLayout'", LinearLayout.class);
    target.itemMediaImgGridCover = Utils.findRequiredViewAsType(source, R.id.item_media_img_grid_cover, "field 'itemMediaImgGridCover'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of touching the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the fragment's hold on views from a layout that is being torn
    // down.
    target.itemFpidBasicInfoTvContent = null;
    target.itemFpidBasicInfoTvContent2 = null;
    target.itemFpidYueListLayout = null;
    target.flowLayoutFile = null;
    target.flowLayoutLife = null;
    target.flowLayoutYundong = null;
    target.flowLayoutYinyue = null;
    target.flowLayoutBook = null;
    target.flowLayoutAddr = null;
    target.itemFpidTvSignture = null;
    target.itemFxiangYdIvAvatar = null;
    target.itemFxiangYdTvName = null;
    target.itemFxiangYdTvSexAge = null;
    target.itemFxiangYdTvSigntrue = null;
    target.itemFxiangYdTvYueTitle = null;
    target.itemFxiangYdTvContent = null;
    target.itemFxiangYdTvDetail = null;
    target.itemFhomeTvDate = null;
    target.itemMediaTxtContent = null;
    target.itemMediaTvTitle = null;
    target.itemMediaTvAlbumCount = null;
    target.itemMediaImgLayout = null;
    target.itemMediaVideoPlayer = null;
    target.itemMediaVideoTitle = null;
    target.itemMediaVideoLayout = null;
    target.itemMediaAudioPlayer = null;
    target.itemMediaAudioLength = null;
    target.itemMediaAudioLayout = null;
    target.itemFhomeTvContent = null;
    target.itemFhomeBtnPwMore = null;
    target.itemFhomeViewLine = null;
    target.itemFhomeLayout = null;
    target.itemFpidTimeLineLayout = null;
    target.itemMediaAlbumTvTip = null;
    target.itemMediaAlbumLayout = null;
    target.itemMediaImgGridCover = null;

    // Removing the listener means a late click can no longer call onClick() on a fragment whose
    // views are cleared.
    itemFpidTimeLineLayoutView.setOnClickListener(null);
    itemFpidTimeLineLayoutView = null;

    // Done last so the null check above still passes until every field and the listener are
    // cleared.
    this.target = null;
  }
}
