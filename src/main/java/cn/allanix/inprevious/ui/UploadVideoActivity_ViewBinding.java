/*
 * Binds UploadVideoActivity's layout views to its fields and sends clicks on four of them to
 * target.onClick; unbind later clears those fields and listeners. The constructor resolves each id
 * under source and casts to the field's declared type. It also remembers each clickable view in a
 * private holder, which is the only way unbind reaches those views once the target's fields are
 * nulled. The target field is the shared state between the two calls, and unbind nulls it last so
 * a repeated call fails.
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

public class UploadVideoActivity_ViewBinding<T extends UploadVideoActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value here means the bindings
   * are already gone.
   */
  protected T target;

  /**
   * Holds the item_media_audio_player view for unbind; the next three holders serve tv_type,
   * Rl_select_type and commit_tv in the same way.
   */
  private View view2131690015;

  private View view2131690298;

  private View view2131690299;

  private View view2131690910;

  /**
   * Each required lookup throws if its id is absent under source or the view has a different
   * class, so a layout change that drops or retypes one of these ids makes the activity fail at
   * bind time.
   */
  @UiThread
  public UploadVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editTextContent'", EditText.class);
    target.uvlingIvCover = Utils.findRequiredViewAsType(source, R.id.uvling_iv_cover, "field 'uvlingIvCover'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.relativeLayoutCreareNew = Utils.findRequiredViewAsType(source, R.id.relativeLayout_creareNew, "field 'relativeLayoutCreareNew'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.post_pics_gridview, "field 'gridView'", NoScrollGridView.class);
    // Clickable views are found once with a description naming both the field and onClick, cast
    // for the field, then kept in a holder before the listener is set.
    view = Utils.findRequiredView(source, R.id.item_media_audio_player, "field 'itemMediaAudioPlayer' and method 'onClick'");
    target.itemMediaAudioPlayer = Utils.castView(view, R.id.item_media_audio_player, "field 'itemMediaAudioPlayer'", LinearLayout.class);
    view2131690015 = view;
    // Clicks pass through DebouncingOnClickListener, which ignores any further click on such
    // listeners until a runnable posted by the accepted click has run, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick, so the activity dispatches on the clicked
        // view's id.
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
    // No cast is applied, so the field named view takes whatever view class sits at R.id.view.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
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
    target.contentLl = Utils.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the view fields leaves the activity holding no references to the bound views.
    target.editTextContent = null;
    target.uvlingIvCover = null;
    target.imageView = null;
    target.relativeLayoutCreareNew = null;
    target.gridView = null;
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
    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.viewLl = null;
    target.contentLl = null;

    // The holders are the only path left to the clickable views, so listeners are removed through
    // them before they are nulled.
    view2131690015.setOnClickListener(null);
    view2131690015 = null;
    view2131690298.setOnClickListener(null);
    view2131690298 = null;
    view2131690299.setOnClickListener(null);
    view2131690299 = null;
    view2131690910.setOnClickListener(null);
    view2131690910 = null;

    // Nulled last so the guard at the top rejects later calls.
    this.target = null;
  }
}
