/*
 * Binds UploadPictureActivity's layout views to its fields and sends clicks on five of them to
 * target.onClick, then undoes both in unbind. The constructor looks up each view by id under
 * source and casts it to the field's type. For each clickable view it also keeps the view in a
 * private holder so unbind can detach the listener later. The target stays in a protected field
 * between the two calls. unbind nulls every field it set and then the target itself, so it can
 * succeed only once per binding, and both run on the UI thread.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.NoScrollGridView;

public class UploadPictureActivity_ViewBinding<T extends UploadPictureActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on this to reject a second call.
   */
  protected T target;

  /**
   * Holds the clickable uvling_shangchuan view only so unbind can remove its listener; the four
   * view fields below do the same for item_media_audio_player, tv_type, Rl_select_type and
   * commit_tv.
   */
  private View view2131690293;

  private View view2131690015;

  private View view2131690298;

  private View view2131690299;

  private View view2131690910;

  /**
   * Every lookup is required: if an id is missing under source, or the view there is not of the
   * field's class, Butter Knife throws and names the field from the quoted description, so the
   * layout and the activity's field types must agree.
   */
  @UiThread
  public UploadPictureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editTextContent'", EditText.class);
    target.uvlingIvCover = Utils.findRequiredViewAsType(source, R.id.uvling_iv_cover, "field 'uvlingIvCover'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // For a clickable view the view is found once, then cast for the field and stored in its
    // holder; the description names both the field and onClick so an error says which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.uvling_shangchuan, "field 'uvlingShangchuan' and method 'onClick'");
    target.uvlingShangchuan = Utils.castView(view, R.id.uvling_shangchuan, "field 'uvlingShangchuan'", FrameLayout.class);
    view2131690293 = view;
    // A click on any DebouncingOnClickListener is ignored until a runnable posted by the previous
    // accepted click has run on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same target.onClick, which must tell the views apart
        // by id; the captured final target keeps the activity reachable from the view until unbind
        // removes the listener.
        target.onClick(p0);
      }
    });
    target.relativeLayoutCreareNew = Utils.findRequiredViewAsType(source, R.id.relativeLayout_creareNew, "field 'relativeLayoutCreareNew'", RelativeLayout.class);
    // The cast requires the view at post_pics_gridview to be a NoScrollGridView, not just any
    // GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.post_pics_gridview, "field 'gridView'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.item_media_audio_player, "field 'itemMediaAudioPlayer' and method 'onClick'");
    target.itemMediaAudioPlayer = Utils.castView(view, R.id.item_media_audio_player, "field 'itemMediaAudioPlayer'", LinearLayout.class);
    view2131690015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemMediaAudioLength = Utils.findRequiredViewAsType(source, R.id.item_media_audio_length, "field 'itemMediaAudioLength'", TextView.class);
    target.itemMediaAudioLayout = Utils.findRequiredViewAsType(source, R.id.item_media_audio_layout, "field 'itemMediaAudioLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", Button.class);
    view2131690298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.imageBtnMore = Utils.findRequiredViewAsType(source, R.id.imageBtn_more, "field 'imageBtnMore'", ImageButton.class);
    // Bound as a plain View with no cast, so any view class at R.id.view is accepted.
    target.views = Utils.findRequiredView(source, R.id.view, "field 'views'");
    target.giftGridView = Utils.findRequiredViewAsType(source, R.id.gift_gridView, "field 'giftGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.Rl_select_type, "field 'RlSelectType' and method 'onClick'");
    target.RlSelectType = Utils.castView(view, R.id.Rl_select_type, "field 'RlSelectType'", RelativeLayout.class);
    view2131690299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chatBosLcrIvRecorder = Utils.findRequiredViewAsType(source, R.id.chat_bos_lcr_iv_recorder, "field 'chatBosLcrIvRecorder'", ImageView.class);
    target.chatBosLcrTvInfo = Utils.findRequiredViewAsType(source, R.id.chat_bos_lcr_tv_info, "field 'chatBosLcrTvInfo'", TextView.class);
    target.chatBosLcrRootLayout = Utils.findRequiredViewAsType(source, R.id.chat_bos_lcr_root_layout, "field 'chatBosLcrRootLayout'", FrameLayout.class);
    target.btnSpeech = Utils.findRequiredViewAsType(source, R.id.btn_speech, "field 'btnSpeech'", FrameLayout.class);
    target.relativeLayoutVoice = Utils.findRequiredViewAsType(source, R.id.relativeLayout_Voice, "field 'relativeLayoutVoice'", RelativeLayout.class);
    target.addFrame = Utils.findRequiredViewAsType(source, R.id.add_frame, "field 'addFrame'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onClick'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    view2131690910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.viewLl = Utils.findRequiredViewAsType(source, R.id.view_ll, "field 'viewLl'", FrameLayout.class);
    // Also bound without a cast; contentLl only needs to exist under source.
    target.contentLl = Utils.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields drops the activity's references to the inflated views; the fields
    // are not usable again until a new binding is made.
    target.editTextContent = null;
    target.uvlingIvCover = null;
    target.imageView = null;
    target.uvlingShangchuan = null;
    target.relativeLayoutCreareNew = null;
    target.gridView = null;
    target.itemMediaAudioPlayer = null;
    target.itemMediaAudioLength = null;
    target.itemMediaAudioLayout = null;
    target.tvType = null;
    target.textView = null;
    target.imageBtnMore = null;
    target.views = null;
    target.giftGridView = null;
    target.RlSelectType = null;
    target.chatBosLcrIvRecorder = null;
    target.chatBosLcrTvInfo = null;
    target.chatBosLcrRootLayout = null;
    target.btnSpeech = null;
    target.relativeLayoutVoice = null;
    target.addFrame = null;
    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.viewLl = null;
    target.contentLl = null;

    // Removing each listener breaks the path from the view back to target through the anonymous
    // listener; each holder is then nulled as well.
    view2131690293.setOnClickListener(null);
    view2131690293 = null;
    view2131690015.setOnClickListener(null);
    view2131690015 = null;
    view2131690298.setOnClickListener(null);
    view2131690298 = null;
    view2131690299.setOnClickListener(null);
    view2131690299 = null;
    view2131690910.setOnClickListener(null);
    view2131690910 = null;

    // Cleared last, so that any later unbind fails the null check instead of touching fields that
    // are already null.
    this.target = null;
  }
}
