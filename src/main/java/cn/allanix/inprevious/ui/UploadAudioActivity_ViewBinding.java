/*
 * Connects an UploadAudioActivity to its inflated layout and later disconnects it. The constructor
 * looks up each required view under the given source by id, checks its type, and stores it in the
 * matching field of the target. Five of those views also get a debouncing click listener that
 * forwards to the target's single onClick method. Those five views are kept in private fields so
 * that unbind can detach the listeners. Binding must happen after the layout exists, and unbind
 * may run only once: it clears the target's fields, removes the listeners, then drops the target.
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

/**
 * The type parameter lets the same binder fill the fields of UploadAudioActivity or any subclass
 * of it.
 */
public class UploadAudioActivity_ViewBinding<T extends UploadAudioActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; null is the marker that bindings were already
   * cleared.
   */
  protected T target;

  /**
   * This and the next four fields hold the views that received click listeners, and are read only
   * in unbind to remove them.
   */
  private View uvlingShangchuanView;

  private View itemMediaAudioPlayerView;

  private View tvTypeView;

  private View rlSelectTypeView;

  private View commitTvView;

  /**
   * Each lookup fails at once if the id is absent from source, and the quoted description is what
   * appears in that error, so a layout change that drops an id breaks here rather than later with
   * a null field.
   */
  @UiThread
  public UploadAudioActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view so the same instance can be cast into the target field, kept
    // for unbind, and given a listener.
    View view;
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editTextContent'", EditText.class);
    target.uvlingIvCover = Utils.findRequiredViewAsType(source, R.id.uvling_iv_cover, "field 'uvlingIvCover'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.uvling_shangchuan, "field 'uvlingShangchuan' and method 'onClick'");
    // castView rejects a view whose class does not match, so changing the widget type in the
    // layout also requires changing the field type.
    target.uvlingShangchuan = Utils.castView(view, R.id.uvling_shangchuan, "field 'uvlingShangchuan'", FrameLayout.class);
    uvlingShangchuanView = view;
    // A debouncing listener ignores further clicks on any such listener until the next main-thread
    // pass, so a quick double tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same target.onClick, so that method must tell the views
        // apart by their id.
        target.onClick(p0);
      }
    });
    target.relativeLayoutCreareNew = Utils.findRequiredViewAsType(source, R.id.relativeLayout_creareNew, "field 'relativeLayoutCreareNew'", RelativeLayout.class);
    target.postPicsGridview = Utils.findRequiredViewAsType(source, R.id.post_pics_gridview, "field 'postPicsGridview'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.item_media_audio_player, "field 'itemMediaAudioPlayer' and method 'onClick'");
    target.itemMediaAudioPlayer = Utils.castView(view, R.id.item_media_audio_player, "field 'itemMediaAudioPlayer'", LinearLayout.class);
    itemMediaAudioPlayerView = view;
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
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.imageBtnMore = Utils.findRequiredViewAsType(source, R.id.imageBtn_more, "field 'imageBtnMore'", ImageButton.class);
    // Bound as a plain View with no type check, unlike most other fields.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.giftGridView = Utils.findRequiredViewAsType(source, R.id.gift_gridView, "field 'giftGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.Rl_select_type, "field 'RlSelectType' and method 'onClick'");
    target.RlSelectType = Utils.castView(view, R.id.Rl_select_type, "field 'RlSelectType'", RelativeLayout.class);
    rlSelectTypeView = view;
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
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onClick'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.viewLl = Utils.findRequiredViewAsType(source, R.id.view_ll, "field 'viewLl'", FrameLayout.class);
    // Also bound without a type check, so contentLl can be any View subclass in the layout.
    target.contentLl = Utils.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.addFrame = Utils.findRequiredViewAsType(source, R.id.add_frame, "field 'addFrame'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation so the target's fields and the
   * listeners are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because target was set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.editTextContent = null;
    target.uvlingIvCover = null;
    target.imageView = null;
    target.uvlingShangchuan = null;
    target.relativeLayoutCreareNew = null;
    target.postPicsGridview = null;
    target.itemMediaAudioPlayer = null;
    target.itemMediaAudioLength = null;
    target.itemMediaAudioLayout = null;
    target.tvType = null;
    target.textView = null;
    target.imageBtnMore = null;
    target.view = null;
    target.giftGridView = null;
    target.RlSelectType = null;
    target.chatBosLcrIvRecorder = null;
    target.chatBosLcrTvInfo = null;
    target.chatBosLcrRootLayout = null;
    target.btnSpeech = null;
    target.relativeLayoutVoice = null;
    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.viewLl = null;
    target.contentLl = null;
    target.addFrame = null;

    // Listeners are removed through the retained views instead of the target's fields, which were
    // just set to null.
    uvlingShangchuanView.setOnClickListener(null);
    uvlingShangchuanView = null;
    itemMediaAudioPlayerView.setOnClickListener(null);
    itemMediaAudioPlayerView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    rlSelectTypeView.setOnClickListener(null);
    rlSelectTypeView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;

    // Cleared last so that the guard above rejects any later call.
    this.target = null;
  }
}
