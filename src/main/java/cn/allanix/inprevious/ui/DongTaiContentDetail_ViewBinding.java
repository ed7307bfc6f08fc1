/*
 * Attaches the views of a DongTaiContentDetail screen to that activity's fields and clears them
 * again in unbind. The constructor looks up twenty ids in source and casts each view to its
 * field's type. For the back button and the speech-play layout it also installs a debounced
 * listener that calls target.onClick. Those two views are kept in view2131689720 and
 * view2131689804 so unbind can detach their listeners. unbind then nulls every field and target,
 * and throws if it is called a second time.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;

/**
 * Provides unbinding for {@link DongTaiContentDetail}
 */
public class DongTaiContentDetail_ViewBinding<T extends DongTaiContentDetail> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null last, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the listener on the back button; view2131689804 does the same
   * for the speech-play layout.
   */
  private View view2131689720;

  private View view2131689804;

  @UiThread
  public DongTaiContentDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and onClick, so a missing id reports both bindings that
    // fail. castView then requires the view to be an ImageButton.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view2131689720 = view;
    // Clicks are debounced and routed to target.onClick, which this binding shares with the
    // speech-play layout, so onClick has to branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.contentDetailRootProgressBar = Utils.findRequiredViewAsType(source, R.id.content_detail_root_progress_bar, "field 'contentDetailRootProgressBar'", ContentLoadingProgressBar.class);
    // These casts require the layout to hold the app's NoScrollGridView and NoScrollListView types
    // at these ids; any other widget fails with the given description.
    target.contentDetailImgGird = Utils.findRequiredViewAsType(source, R.id.content_detail_img_gird, "field 'contentDetailImgGird'", NoScrollGridView.class);
    target.contentDetailImgGirdLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_img_gird_layout, "field 'contentDetailImgGirdLayout'", FrameLayout.class);
    target.contentDetailVideoPlayLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_video_play_layout, "field 'contentDetailVideoPlayLayout'", FrameLayout.class);
    // The speech-play layout is bound as a LinearLayout but also gets a click listener, so the
    // whole layout acts as a play button.
    view = Utils.findRequiredView(source, R.id.content_detail_speech_play, "field 'contentDetailSpeechPlay' and method 'onClick'");
    target.contentDetailSpeechPlay = Utils.castView(view, R.id.content_detail_speech_play, "field 'contentDetailSpeechPlay'", LinearLayout.class);
    view2131689804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentDetailSpeechLength = Utils.findRequiredViewAsType(source, R.id.content_detail_speech_length, "field 'contentDetailSpeechLength'", TextView.class);
    target.contentDetailSpeechPlayLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_speech_play_layout, "field 'contentDetailSpeechPlayLayout'", FrameLayout.class);
    target.dongtaiDetailListView = Utils.findRequiredViewAsType(source, R.id.dongtai_detail_listView, "field 'dongtaiDetailListView'", NoScrollListView.class);
    target.dongtaiTime = Utils.findRequiredViewAsType(source, R.id.dongtai_time, "field 'dongtaiTime'", TextView.class);
    target.contentDetailTvTemp = Utils.findRequiredViewAsType(source, R.id.content_detail_tv_temp, "field 'contentDetailTvTemp'", TextView.class);
    target.contentDetailRootLayout = Utils.findRequiredViewAsType(source, R.id.content_detail_root_layout, "field 'contentDetailRootLayout'", LinearLayout.class);
    target.liulanliang = Utils.findRequiredViewAsType(source, R.id.liulanliang, "field 'liulanliang'", TextView.class);
    target.llLiulan = Utils.findRequiredViewAsType(source, R.id.ll_liulan, "field 'llLiulan'", LinearLayout.class);
    target.dianzan = Utils.findRequiredViewAsType(source, R.id.dianzan, "field 'dianzan'", ImageView.class);
    target.dianzanliang = Utils.findRequiredViewAsType(source, R.id.dianzanliang, "field 'dianzanliang'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws instead of nulling twice, so each binding instance can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.contentDetailRootProgressBar = null;
    target.contentDetailImgGird = null;
    target.contentDetailImgGirdLayout = null;
    target.contentDetailVideoPlayLayout = null;
    target.contentDetailSpeechPlay = null;
    target.contentDetailSpeechLength = null;
    target.contentDetailSpeechPlayLayout = null;
    target.dongtaiDetailListView = null;
    target.dongtaiTime = null;
    target.contentDetailTvTemp = null;
    target.contentDetailRootLayout = null;
    target.liulanliang = null;
    target.llLiulan = null;
    target.dianzan = null;
    target.dianzanliang = null;
    target.rlRoot = null;

    // Each listener is detached before its view reference is dropped, so the views stop
    // referencing listeners that capture target.
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131689804.setOnClickListener(null);
    view2131689804 = null;

    this.target = null;
  }
}
