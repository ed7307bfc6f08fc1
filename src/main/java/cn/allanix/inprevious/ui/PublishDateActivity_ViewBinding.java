/*
 * Binds the publish-date layout to a PublishDateActivity. The constructor resolves forty views by
 * resource id, casts each to its declared widget class and assigns it to a target field. Thirteen
 * of these views are clickable and forward clicks to the target's single onClick with the clicked
 * view as argument. They include the back and title-row buttons, the pop-up pickers, the submit
 * button, four media slots and the audio player. Each clickable view is also kept in a private
 * field so that unbind, the one-time teardown, can remove its listener after nulling the target's
 * fields.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollGridView;

/**
 * Typed on the activity so a subclass of PublishDateActivity can reuse the binder; as an Unbinder
 * it is released through unbind.
 */
public class PublishDateActivity_ViewBinding<T extends PublishDateActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to detect a repeated call.
   */
  protected T target;

  /**
   * One stored view per clickable widget, thirteen in all. No stored view exists for the
   * twenty-seven views bound without a listener, since unbind has nothing to detach from them.
   */
  private View layoutBtnBackView;

  private View diBtnPwTypeView;

  private View diBtnPwDateView;

  private View diBtnPwSexView;

  private View diBtnPwPayTypeView;

  private View diBtnPwGiftTypeView;

  private View diBtnSubmitView;

  private View diDesMediaAddLayout2View;

  private View diDesMediaAddLayout3View;

  private View diDesMediaAddLayout4View;

  private View diDesMediaAddLayout5View;

  private View diBtnPwAddrView;

  private View diAudioPlayerView;

  /**
   * Has to run on the UI thread with the full layout under source. A missing id or a view of the
   * wrong class throws partway through, and fields bound before that point stay set.
   */
  @UiThread
  public PublishDateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The untyped lookup comes first so one View reference serves three uses: the cast into the
    // target, the field kept for unbind, and the listener. The text is used only in the exception
    // message.
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    layoutBtnBackView = view;
    // Every listener in this constructor calls the same target.onClick and passes the clicked
    // view. Debouncing drops a second click that arrives before the listener resets, so a quick
    // double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.layoutTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    // The picker rows are TextViews, not buttons, yet they still get click listeners here.
    view = Utils.findRequiredView(source, R.id.di_btn_pw_type, "field 'diBtnPwType' and method 'onClick'");
    target.diBtnPwType = Utils.castView(view, R.id.di_btn_pw_type, "field 'diBtnPwType'", TextView.class);
    diBtnPwTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.diEtTitle = Utils.findRequiredViewAsType(source, R.id.di_et_title, "field 'diEtTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.di_btn_pw_date, "field 'diBtnPwDate' and method 'onClick'");
    target.diBtnPwDate = Utils.castView(view, R.id.di_btn_pw_date, "field 'diBtnPwDate'", TextView.class);
    diBtnPwDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sex and payment-type pickers follow the same pattern as the type and date pickers above.
    view = Utils.findRequiredView(source, R.id.di_btn_pw_sex, "field 'diBtnPwSex' and method 'onClick'");
    target.diBtnPwSex = Utils.castView(view, R.id.di_btn_pw_sex, "field 'diBtnPwSex'", TextView.class);
    diBtnPwSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.di_btn_pw_pay_type, "field 'diBtnPwPayType' and method 'onClick'");
    target.diBtnPwPayType = Utils.castView(view, R.id.di_btn_pw_pay_type, "field 'diBtnPwPayType'", TextView.class);
    diBtnPwPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.di_btn_pw_gift_type, "field 'diBtnPwGiftType' and method 'onClick'");
    target.diBtnPwGiftType = Utils.castView(view, R.id.di_btn_pw_gift_type, "field 'diBtnPwGiftType'", TextView.class);
    diBtnPwGiftTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.diEtSimpleDes = Utils.findRequiredViewAsType(source, R.id.di_et_simple_des, "field 'diEtSimpleDes'", EditText.class);
    target.diEtSecretSign = Utils.findRequiredViewAsType(source, R.id.di_et_secret_sign, "field 'diEtSecretSign'", EditText.class);
    target.diEtDes = Utils.findRequiredViewAsType(source, R.id.di_et_des, "field 'diEtDes'", EditText.class);
    // Submit is bound like every other clickable view, so it too is debounced against repeat taps
    // before reaching onClick.
    view = Utils.findRequiredView(source, R.id.di_btn_submit, "field 'diBtnSubmit' and method 'onClick'");
    target.diBtnSubmit = Utils.castView(view, R.id.di_btn_submit, "field 'diBtnSubmit'", TextView.class);
    diBtnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four media slots numbered 2 to 5 are clickable FrameLayouts. Slots 3, 4 and 5 are each
    // followed by a plain frame and image pair that gets no listener.
    view = Utils.findRequiredView(source, R.id.di_des_media_add_layout2, "field 'diDesMediaAddLayout2' and method 'onClick'");
    target.diDesMediaAddLayout2 = Utils.castView(view, R.id.di_des_media_add_layout2, "field 'diDesMediaAddLayout2'", FrameLayout.class);
    diDesMediaAddLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.di_des_media_add_layout3, "field 'diDesMediaAddLayout3' and method 'onClick'");
    target.diDesMediaAddLayout3 = Utils.castView(view, R.id.di_des_media_add_layout3, "field 'diDesMediaAddLayout3'", FrameLayout.class);
    diDesMediaAddLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_one and iv_one are bound as fields only. This binder routes taps on them nowhere.
    target.fl_one = Utils.findRequiredViewAsType(source, R.id.fl_one, "field 'fl_one'", FrameLayout.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.di_des_media_add_layout4, "field 'diDesMediaAddLayout4' and method 'onClick'");
    target.diDesMediaAddLayout4 = Utils.castView(view, R.id.di_des_media_add_layout4, "field 'diDesMediaAddLayout4'", FrameLayout.class);
    diDesMediaAddLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_two = Utils.findRequiredViewAsType(source, R.id.fl_two, "field 'fl_two'", FrameLayout.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.di_des_media_add_layout5, "field 'diDesMediaAddLayout5' and method 'onClick'");
    target.diDesMediaAddLayout5 = Utils.castView(view, R.id.di_des_media_add_layout5, "field 'diDesMediaAddLayout5'", FrameLayout.class);
    diDesMediaAddLayout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_three = Utils.findRequiredViewAsType(source, R.id.fl_three, "field 'fl_three'", FrameLayout.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    // The cast is checked against the app's NoScrollGridView class, so the layout must declare
    // that class or a subclass of it at this id.
    target.diPhotoGridPhoto = Utils.findRequiredViewAsType(source, R.id.di_photo_grid_photo, "field 'diPhotoGridPhoto'", NoScrollGridView.class);
    target.diPhotoGridPhotoLayout = Utils.findRequiredViewAsType(source, R.id.di_photo_grid_photo_layout, "field 'diPhotoGridPhotoLayout'", FrameLayout.class);
    target.diVideoCover = Utils.findRequiredViewAsType(source, R.id.di_video_cover, "field 'diVideoCover'", ImageView.class);
    target.diVideoCover2 = Utils.findRequiredViewAsType(source, R.id.di_video_cover2, "field 'diVideoCover2'", ImageView.class);
    target.diVideoCover2Play = Utils.findRequiredViewAsType(source, R.id.di_video_cover2_play, "field 'diVideoCover2Play'", ImageView.class);
    target.diVideoCoverLayout = Utils.findRequiredViewAsType(source, R.id.di_video_cover_layout, "field 'diVideoCoverLayout'", FrameLayout.class);
    target.diVideoCoverLayout2 = Utils.findRequiredViewAsType(source, R.id.di_video_cover_layout2, "field 'diVideoCoverLayout2'", FrameLayout.class);
    // The address picker gets its listener late in the sequence; lookup order has no effect on
    // behaviour unless a lookup throws.
    view = Utils.findRequiredView(source, R.id.di_btn_pw_addr, "field 'diBtnPwAddr' and method 'onClick'");
    target.diBtnPwAddr = Utils.castView(view, R.id.di_btn_pw_addr, "field 'diBtnPwAddr'", TextView.class);
    diBtnPwAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.diLayoutGift = Utils.findRequiredViewAsType(source, R.id.di_layout_gift, "field 'diLayoutGift'", LinearLayout.class);
    target.diBtnPwGiftTypeAttation = Utils.findRequiredViewAsType(source, R.id.di_btn_pw_gift_type_attation, "field 'diBtnPwGiftTypeAttation'", TextView.class);
    // diAudioPlayer is the thirteenth and last view given a listener. The remaining bindings are
    // plain fields.
    view = Utils.findRequiredView(source, R.id.di_audio_player, "field 'diAudioPlayer' and method 'onClick'");
    target.diAudioPlayer = Utils.castView(view, R.id.di_audio_player, "field 'diAudioPlayer'", LinearLayout.class);
    diAudioPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // None of the audio length, recorder and speech views bound from here on gets a listener from
    // this binder.
    target.diAudioLength = Utils.findRequiredViewAsType(source, R.id.di_audio_length, "field 'diAudioLength'", TextView.class);
    target.diAudioLayout = Utils.findRequiredViewAsType(source, R.id.di_audio_layout, "field 'diAudioLayout'", FrameLayout.class);
    target.chatBosLcrIvRecorder = Utils.findRequiredViewAsType(source, R.id.chat_bos_lcr_iv_recorder, "field 'chatBosLcrIvRecorder'", ImageView.class);
    target.chatBosLcrTvInfo = Utils.findRequiredViewAsType(source, R.id.chat_bos_lcr_tv_info, "field 'chatBosLcrTvInfo'", TextView.class);
    target.diRootRecordShow = Utils.findRequiredViewAsType(source, R.id.di_root_record_show, "field 'diRootRecordShow'", FrameLayout.class);
    target.diRootBtnSpeech = Utils.findRequiredViewAsType(source, R.id.di_root_btn_speech, "field 'diRootBtnSpeech'", FrameLayout.class);
    target.diRootRecordLayout = Utils.findRequiredViewAsType(source, R.id.di_root_record_layout, "field 'diRootRecordLayout'", FrameLayout.class);
  }

  /**
   * CallSuper forces an overriding subclass to call this version. Views are not modified; only
   * references held by the target and the binder are dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than failing later on the already-null stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All forty target fields are nulled so the activity no longer points at views from this
    // layout.
    target.layoutBtnBack = null;
    target.layoutTvTitle = null;
    target.diBtnPwType = null;
    target.diEtTitle = null;
    target.diBtnPwDate = null;
    target.diBtnPwSex = null;
    target.diBtnPwPayType = null;
    target.diBtnPwGiftType = null;
    target.diEtSimpleDes = null;
    target.diEtSecretSign = null;
    target.diEtDes = null;
    target.diBtnSubmit = null;
    target.diDesMediaAddLayout2 = null;
    target.diDesMediaAddLayout3 = null;
    target.fl_one = null;
    target.iv_one = null;
    target.diDesMediaAddLayout4 = null;
    target.fl_two = null;
    target.iv_two = null;
    target.diDesMediaAddLayout5 = null;
    target.fl_three = null;
    target.iv_three = null;
    target.diPhotoGridPhoto = null;
    target.diPhotoGridPhotoLayout = null;
    target.diVideoCover = null;
    target.diVideoCover2 = null;
    target.diVideoCover2Play = null;
    target.diVideoCoverLayout = null;
    target.diVideoCoverLayout2 = null;
    target.diBtnPwAddr = null;
    target.diLayoutGift = null;
    target.diBtnPwGiftTypeAttation = null;
    target.diAudioPlayer = null;
    target.diAudioLength = null;
    target.diAudioLayout = null;
    target.chatBosLcrIvRecorder = null;
    target.chatBosLcrTvInfo = null;
    target.diRootRecordShow = null;
    target.diRootBtnSpeech = null;
    target.diRootRecordLayout = null;

    // Removing the listener before dropping each stored view breaks the view to listener to
    // activity chain. Without this, a view that outlives the activity would keep it reachable.
    layoutBtnBackView.setOnClickListener(null);
    layoutBtnBackView = null;
    diBtnPwTypeView.setOnClickListener(null);
    diBtnPwTypeView = null;
    diBtnPwDateView.setOnClickListener(null);
    diBtnPwDateView = null;
    diBtnPwSexView.setOnClickListener(null);
    diBtnPwSexView = null;
    diBtnPwPayTypeView.setOnClickListener(null);
    diBtnPwPayTypeView = null;
    diBtnPwGiftTypeView.setOnClickListener(null);
    diBtnPwGiftTypeView = null;
    diBtnSubmitView.setOnClickListener(null);
    diBtnSubmitView = null;
    diDesMediaAddLayout2View.setOnClickListener(null);
    diDesMediaAddLayout2View = null;
    diDesMediaAddLayout3View.setOnClickListener(null);
    diDesMediaAddLayout3View = null;
    diDesMediaAddLayout4View.setOnClickListener(null);
    diDesMediaAddLayout4View = null;
    diDesMediaAddLayout5View.setOnClickListener(null);
    diDesMediaAddLayout5View = null;
    diBtnPwAddrView.setOnClickListener(null);
    diBtnPwAddrView = null;
    diAudioPlayerView.setOnClickListener(null);
    diAudioPlayerView = null;

    // Cleared last, so the guard above rejects any further call.
    this.target = null;
  }
}
