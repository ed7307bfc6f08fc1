/*
 * Connects YueHuiMessageDetailActivity's annotated fields to views in a layout and later releases
 * them. The constructor runs when ButterKnife.bind is called; it looks up each id under source and
 * casts the view to the field's type, failing when a view is missing or has another type. unbind
 * sets the same fields to null and then clears target, so a second unbind throws
 * IllegalStateException.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class YueHuiMessageDetailActivity_ViewBinding<T extends YueHuiMessageDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a repeated
   * call.
   */
  protected T target;

  @UiThread
  public YueHuiMessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted field name is used only in the error message when that lookup fails.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.yuehuiTitleTv = Utils.findRequiredViewAsType(source, R.id.yuehui_title_tv, "field 'yuehuiTitleTv'", TextView.class);
    target.yuehuiTimeTv = Utils.findRequiredViewAsType(source, R.id.yuehui_time_tv, "field 'yuehuiTimeTv'", TextView.class);
    target.yuehuiDidianTv = Utils.findRequiredViewAsType(source, R.id.yuehui_didian_tv, "field 'yuehuiDidianTv'", TextView.class);
    target.yuehuiFukuanTv = Utils.findRequiredViewAsType(source, R.id.yuehui_fukuan_tv, "field 'yuehuiFukuanTv'", TextView.class);
    target.yuehuiNeirongTv = Utils.findRequiredViewAsType(source, R.id.yuehui_neirong_tv, "field 'yuehuiNeirongTv'", TextView.class);
    target.agreenBtn = Utils.findRequiredViewAsType(source, R.id.agreen_btn, "field 'agreenBtn'", Button.class);
    target.disagreenBtn = Utils.findRequiredViewAsType(source, R.id.disagreen_btn, "field 'disagreenBtn'", Button.class);
    target.activityYueHuiMessageDetail = Utils.findRequiredViewAsType(source, R.id.activity_yue_hui_message_detail, "field 'activityYueHuiMessageDetail'", LinearLayout.class);
    target.iamgeUserlian = Utils.findRequiredViewAsType(source, R.id.iamge_userlian, "field 'iamgeUserlian'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fifteen fields the constructor assigned, so the activity no longer holds
    // references to the views.
    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.nickTv = null;
    target.timeTv = null;
    target.yuehuiTitleTv = null;
    target.yuehuiTimeTv = null;
    target.yuehuiDidianTv = null;
    target.yuehuiFukuanTv = null;
    target.yuehuiNeirongTv = null;
    target.agreenBtn = null;
    target.disagreenBtn = null;
    target.activityYueHuiMessageDetail = null;
    target.iamgeUserlian = null;

    this.target = null;
  }
}
