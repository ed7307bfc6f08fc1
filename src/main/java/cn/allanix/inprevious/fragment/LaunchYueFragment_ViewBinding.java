/*
 * Connects the views of a LaunchYueFragment layout to the fragment's fields and routes clicks on
 * four of them to its single onClick method. The constructor finds every id in the inflated source
 * view, checks its type and assigns it to the target. That covers user info, the title and
 * countdown, the image grid, video, voice note, gift list, progress overlay and submit button.
 * unbind clears every field and every listener once, and a second call throws.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.BubbleView;
import cn.allanix.inprevious.widget.NoScrollCommentListView;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.countdown.CountdownTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class LaunchYueFragment_ViewBinding<T extends LaunchYueFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null; that null value is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * The four clickable views are kept here so that unbind can remove their listeners even after
   * the target's fields have been cleared.
   */
  private View launchYueUserIvAvatarView;

  private View launchYueTvYueAddressView;

  private View contentDetailSpeechPlayView;

  private View launchYueBtnSubmitView;

  @UiThread
  public LaunchYueFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Missing ids make findRequiredView throw, and castView throws when the view is not a
    // CircleImageView; both use this description in the message.
    view = Utils.findRequiredView(source, R.id.launch_yue_user_iv_avatar, "field 'launchYueUserIvAvatar' and method 'onClick'");
    target.launchYueUserIvAvatar = Utils.castView(view, R.id.launch_yue_user_iv_avatar, "field 'launchYueUserIvAvatar'", CircleImageView.class);
    launchYueUserIvAvatarView = view;
    // This listener and the other three all call the same target.onClick, so the fragment has to
    // tell the views apart by id. The debouncing base class drops a click that arrives while an
    // earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and type-checked in a single call, with no listener
    // attached.
    target.launchYueUserTvName = Utils.findRequiredViewAsType(source, R.id.launch_yue_user_tv_name, "field 'launchYueUserTvName'", TextView.class);
    target.launchYueUserTvSexAge = Utils.findRequiredViewAsType(source, R.id.launch_yue_user_tv_sex_age, "field 'launchYueUserTvSexAge'", TextView.class);
    target.launchYueUserTvDes = Utils.findRequiredViewAsType(source, R.id.launch_yue_user_tv_des, "field 'launchYueUserTvDes'", TextView.class);
    target.launchYueTvTitle = Utils.findRequiredViewAsType(source, R.id.launch_yue_tv_title, "field 'launchYueTvTitle'", TextView.class);
    // Bound as CountdownTextView, so the layout has to declare that class and not a plain
    // TextView.
    target.launchHueTvCountDown = Utils.findRequiredViewAsType(source, R.id.launch_hue_tv_count_down, "field 'launchHueTvCountDown'", CountdownTextView.class);
    target.launchYueTvDes = Utils.findRequiredViewAsType(source, R.id.launch_yue_tv_des, "field 'launchYueTvDes'", TextView.class);
    target.launchYueTvYueDetail = Utils.findRequiredViewAsType(source, R.id.launch_yue_tv_yue_detail, "field 'launchYueTvYueDetail'", TextView.class);
    // The address text is clickable, and its clicks reach the shared onClick like the avatar's do.
    view = Utils.findRequiredView(source, R.id.launch_yue_tv_yue_address, "field 'launchYueTvYueAddress' and method 'onClick'");
    target.launchYueTvYueAddress = Utils.castView(view, R.id.launch_yue_tv_yue_address, "field 'launchYueTvYueAddress'", TextView.class);
    launchYueTvYueAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image grid, the video player and the voice note each have a FrameLayout container as
    // well as an inner view, so the fragment can show or hide the whole block.
    target.contentDetailImgGirdLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_img_gird_layout, "field 'contentDetailImgGirdLayout'", FrameLayout.class);
    target.contentDetailImgGird = Utils.findRequiredViewAsType(source, R.id.content_detail_img_gird, "field 'contentDetailImgGird'", NoScrollGridView.class);
    target.contentDetailVideoPlay = Utils.findRequiredViewAsType(source, R.id.content_detail_video_play, "field 'contentDetailVideoPlay'", JCVideoPlayerStandard.class);
    target.contentDetailVideoPlayLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_video_play_layout, "field 'contentDetailVideoPlayLayout'", FrameLayout.class);
    // The voice note row is a LinearLayout that also takes clicks; its length label is bound
    // separately below.
    view = Utils.findRequiredView(source, R.id.content_detail_speech_play, "field 'contentDetailSpeechPlay' and method 'onClick'");
    target.contentDetailSpeechPlay = Utils.castView(view, R.id.content_detail_speech_play, "field 'contentDetailSpeechPlay'", LinearLayout.class);
    contentDetailSpeechPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentDetailSpeechLength = Utils.findRequiredViewAsType(source, R.id.content_detail_speech_length, "field 'contentDetailSpeechLength'", TextView.class);
    target.contentDetailSpeechPlayLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_speech_play_layout, "field 'contentDetailSpeechPlayLayout'", FrameLayout.class);
    target.launchYueTvMore = Utils.findRequiredViewAsType(source, R.id.launch_yue_tv_more, "field 'launchYueTvMore'", TextView.class);
    target.tvDateNum = Utils.findRequiredViewAsType(source, R.id.tv_dateNum, "field 'tvDateNum'", TextView.class);
    // The gift list and grid use the NoScroll widget types declared in the layout; a different
    // class there fails the type check.
    target.launchYueGiftList = Utils.findRequiredViewAsType(source, R.id.launch_yue_gift_list, "field 'launchYueGiftList'", NoScrollCommentListView.class);
    target.launchYueRootLayout = Utils.findRequiredViewAsType(source, R.id.launch_yue_root_layout, "field 'launchYueRootLayout'", LinearLayout.class);
    target.launchYueBubbleView = Utils.findRequiredViewAsType(source, R.id.launch_yue_bubble_view, "field 'launchYueBubbleView'", BubbleView.class);
    // The progress bar and its FrameLayout wrapper are bound separately, so the overlay and the
    // spinner can be controlled on their own.
    target.launchYueRootProgressBar = Utils.findRequiredViewAsType(source, R.id.launch_yue_root_progress_bar, "field 'launchYueRootProgressBar'", ContentLoadingProgressBar.class);
    target.launchYueRootProgress = Utils.findRequiredViewAsType(source, R.id.launch_yue_root_progress, "field 'launchYueRootProgress'", FrameLayout.class);
    // The submit button is the fourth and last view that routes clicks to onClick.
    view = Utils.findRequiredView(source, R.id.launch_yue_btn_submit, "field 'launchYueBtnSubmit' and method 'onClick'");
    target.launchYueBtnSubmit = Utils.castView(view, R.id.launch_yue_btn_submit, "field 'launchYueBtnSubmit'", TextView.class);
    launchYueBtnSubmitView = view;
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
    // Cleared bindings leave target null, so a second unbind throws here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field on the fragment is set to null, so it does not hold views after its layout
    // is released.
    target.launchYueUserIvAvatar = null;
    target.launchYueUserTvName = null;
    target.launchYueUserTvSexAge = null;
    target.launchYueUserTvDes = null;
    target.launchYueTvTitle = null;
    target.launchHueTvCountDown = null;
    target.launchYueTvDes = null;
    target.launchYueTvYueDetail = null;
    target.launchYueTvYueAddress = null;
    target.contentDetailImgGirdLayout = null;
    target.contentDetailImgGird = null;
    target.contentDetailVideoPlay = null;
    target.contentDetailVideoPlayLayout = null;
    target.contentDetailSpeechPlay = null;
    target.contentDetailSpeechLength = null;
    target.contentDetailSpeechPlayLayout = null;
    target.launchYueTvMore = null;
    target.tvDateNum = null;
    target.launchYueGiftList = null;
    target.launchYueRootLayout = null;
    target.launchYueBubbleView = null;
    target.launchYueRootProgressBar = null;
    target.launchYueRootProgress = null;
    target.launchYueBtnSubmit = null;

    // The listeners are removed from the kept views before those references are dropped, which
    // breaks each view's link back to the fragment.
    launchYueUserIvAvatarView.setOnClickListener(null);
    launchYueUserIvAvatarView = null;
    launchYueTvYueAddressView.setOnClickListener(null);
    launchYueTvYueAddressView = null;
    contentDetailSpeechPlayView.setOnClickListener(null);
    contentDetailSpeechPlayView = null;
    launchYueBtnSubmitView.setOnClickListener(null);
    launchYueBtnSubmitView = null;

    // Nulling the target last marks this binder as spent.
    this.target = null;
  }
}
