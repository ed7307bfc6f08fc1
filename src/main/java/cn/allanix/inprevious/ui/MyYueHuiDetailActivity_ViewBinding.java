/*
 * Connects each @BindView field and the @OnClick method of MyYueHuiDetailActivity to the views of
 * a layout. The constructor finds every view by id in source, checks its type and stores it in the
 * target's field. The three clickable views also get a listener that forwards to target.onClick,
 * and each is kept in a field so unbind can detach it. unbind undoes all of this once, clearing
 * the fields, the listeners and the target.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.BubbleView;
import cn.allanix.inprevious.widget.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * T is the bound activity type. The binding holds from the constructor until unbind, after which
 * target is null.
 */
public class MyYueHuiDetailActivity_ViewBinding<T extends MyYueHuiDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View view2131689720;

  /**
   * Kept only so unbind can remove the click listener from the complaint button.
   */
  private View view2131690045;

  /**
   * Kept only so unbind can remove the click listener from the already-complained view.
   */
  private View view2131690046;

  @UiThread
  public MyYueHuiDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout. A layout that drops a bound id therefore fails here at bind time.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view2131689720 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after an accepted one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType looks up the view and checks its class in one step. A view of the
    // wrong class fails here, with the field name in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.launchYueUserIvAvatar = Utils.findRequiredViewAsType(source, R.id.launch_yue_user_iv_avatar, "field 'launchYueUserIvAvatar'", CircleImageView.class);
    target.launchYueUserTvName = Utils.findRequiredViewAsType(source, R.id.launch_yue_user_tv_name, "field 'launchYueUserTvName'", TextView.class);
    target.launchYueUserTvSexAge = Utils.findRequiredViewAsType(source, R.id.launch_yue_user_tv_sex_age, "field 'launchYueUserTvSexAge'", TextView.class);
    // cre_time is also assigned here, after the activity's own findViewById, so this lookup is the
    // one that remains.
    target.cre_time = Utils.findRequiredViewAsType(source, R.id.cre_time, "field 'cre_time'", TextView.class);
    target.yuehui_type = Utils.findRequiredViewAsType(source, R.id.yuehui_type, "field 'yuehui_type'", TextView.class);
    target.launchYueTvTitle = Utils.findRequiredViewAsType(source, R.id.launch_yue_tv_title, "field 'launchYueTvTitle'", TextView.class);
    target.launchYueTvDes = Utils.findRequiredViewAsType(source, R.id.launch_yue_tv_des, "field 'launchYueTvDes'", TextView.class);
    target.launchYueTvYueDetail = Utils.findRequiredViewAsType(source, R.id.launch_yue_tv_yue_detail, "field 'launchYueTvYueDetail'", TextView.class);
    target.launchYueTvYueAddress = Utils.findRequiredViewAsType(source, R.id.launch_yue_tv_yue_address, "field 'launchYueTvYueAddress'", TextView.class);
    target.ll_shipin = Utils.findRequiredViewAsType(source, R.id.ll_shipin, "field 'll_shipin'", LinearLayout.class);
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
    target.item_media_video_player = Utils.findRequiredViewAsType(source, R.id.item_media_video_player, "field 'item_media_video_player'", JCVideoPlayerStandard.class);
    target.item_media_img_grid_cover = Utils.findRequiredViewAsType(source, R.id.item_media_img_grid_cover, "field 'item_media_img_grid_cover'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.launch_yue_btn_quqingsu, "field 'launchYueBtnQuqingsu' and method 'onClick'");
    target.launchYueBtnQuqingsu = Utils.castView(view, R.id.launch_yue_btn_quqingsu, "field 'launchYueBtnQuqingsu'", TextView.class);
    view2131690045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_yue_btn_yiqingsu, "field 'launchYueBtnYiqingsu' and method 'onClick'");
    target.launchYueBtnYiqingsu = Utils.castView(view, R.id.launch_yue_btn_yiqingsu, "field 'launchYueBtnYiqingsu'", TextView.class);
    view2131690046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.launchYueRootLayout = Utils.findRequiredViewAsType(source, R.id.launch_yue_root_layout, "field 'launchYueRootLayout'", LinearLayout.class);
    target.launchYueBubbleView = Utils.findRequiredViewAsType(source, R.id.launch_yue_bubble_view, "field 'launchYueBubbleView'", BubbleView.class);
    target.launchYueRootProgressBar = Utils.findRequiredViewAsType(source, R.id.launch_yue_root_progress_bar, "field 'launchYueRootProgressBar'", ContentLoadingProgressBar.class);
    target.launchYueRootProgress = Utils.findRequiredViewAsType(source, R.id.launch_yue_root_progress, "field 'launchYueRootProgress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.launchYueUserIvAvatar = null;
    target.launchYueUserTvName = null;
    target.launchYueUserTvSexAge = null;
    target.cre_time = null;
    target.yuehui_type = null;
    target.launchYueTvTitle = null;
    target.launchYueTvDes = null;
    target.launchYueTvYueDetail = null;
    target.launchYueTvYueAddress = null;
    target.ll_shipin = null;
    target.ll_image = null;
    target.item_media_video_player = null;
    target.item_media_img_grid_cover = null;
    target.launchYueBtnQuqingsu = null;
    target.launchYueBtnYiqingsu = null;
    target.launchYueRootLayout = null;
    target.launchYueBubbleView = null;
    target.launchYueRootProgressBar = null;
    target.launchYueRootProgress = null;

    // Removing the listeners stops the views from holding the forwarding objects, which refer to
    // the target.
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131690045.setOnClickListener(null);
    view2131690045 = null;
    view2131690046.setOnClickListener(null);
    view2131690046 = null;

    // Clearing target last is what the check at the top of unbind relies on.
    this.target = null;
  }
}
