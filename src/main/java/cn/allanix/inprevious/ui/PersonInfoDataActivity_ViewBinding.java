/*
 * Connects PersonInfoDataActivity's fields to the views in its layout and sends the clicks on
 * sixteen of those views to the activity's onClick. The constructor looks up every id under
 * source, casts each view to its field type and stores it on target. It also attaches a debouncing
 * listener to each clickable view and keeps that view in a field of its own. unbind undoes this in
 * three steps: it nulls the target fields, detaches the listeners and finally clears target, which
 * makes the binding single-use.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.MyGridview;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets the same binding serve subclasses of PersonInfoDataActivity; target is cleared by unbind
 * and also serves as the already-unbound flag.
 */
public class PersonInfoDataActivity_ViewBinding<T extends PersonInfoDataActivity> implements Unbinder {
  protected T target;

  /**
   * A clickable view is kept in a field of its own only so that unbind can detach its listener;
   * views bound without a listener get no such field.
   */
  private View backIvView;

  private View xiangceFlView;

  private View iamgeHeadPicView;

  private View guanzhuFlView;

  private View gsongliFlView;

  private View yuetaFlView;

  private View xiangxiziliaoTvView;

  private View gerenOneFlView;

  private View gerenTwoFlView;

  private View gerenThreeFlView;

  private View gerenFourFlView;

  private View hobbyOneFlView;

  private View hobbyTwoFlView;

  private View hobbyThreeFlView;

  private View hobbyFourFlView;

  private View updateTvView;

  @UiThread
  public PersonInfoDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view in fixed order: it is found, cast into the
    // target field, stored and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a double tap produces one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the single onClick method receives the view that
        // was clicked as its argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiangce_fl, "field 'xiangceFl' and method 'onClick'");
    target.xiangceFl = Utils.castView(view, R.id.xiangce_fl, "field 'xiangceFl'", FrameLayout.class);
    xiangceFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iamge_HeadPic, "field 'iamgeHeadPic' and method 'onClick'");
    // iamgeHeadPic is cast to the library's CircleImageView, not to a plain ImageView.
    target.iamgeHeadPic = Utils.castView(view, R.id.iamge_HeadPic, "field 'iamgeHeadPic'", CircleImageView.class);
    iamgeHeadPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guanzhu_fl, "field 'guanzhuFl' and method 'onClick'");
    target.guanzhuFl = Utils.castView(view, R.id.guanzhu_fl, "field 'guanzhuFl'", FrameLayout.class);
    guanzhuFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gsongli_fl, "field 'gsongliFl' and method 'onClick'");
    target.gsongliFl = Utils.castView(view, R.id.gsongli_fl, "field 'gsongliFl'", FrameLayout.class);
    gsongliFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yueta_fl, "field 'yuetaFl' and method 'onClick'");
    target.yuetaFl = Utils.castView(view, R.id.yueta_fl, "field 'yuetaFl'", FrameLayout.class);
    yuetaFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid is bound without a listener, so no View is stored for it and unbind only nulls its
    // target field.
    target.ziliaojieshaoGv = Utils.findRequiredViewAsType(source, R.id.ziliaojieshao_gv, "field 'ziliaojieshaoGv'", MyGridview.class);
    // This TextView follows the same find, cast, store and listen sequence as the frames above.
    view = Utils.findRequiredView(source, R.id.xiangxiziliao_tv, "field 'xiangxiziliaoTv' and method 'onClick'");
    target.xiangxiziliaoTv = Utils.castView(view, R.id.xiangxiziliao_tv, "field 'xiangxiziliaoTv'", TextView.class);
    xiangxiziliaoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Four geren frames and then four hobby frames follow, each handled identically and routed to
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.geren_one_fl, "field 'gerenOneFl' and method 'onClick'");
    target.gerenOneFl = Utils.castView(view, R.id.geren_one_fl, "field 'gerenOneFl'", FrameLayout.class);
    gerenOneFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.geren_two_fl, "field 'gerenTwoFl' and method 'onClick'");
    target.gerenTwoFl = Utils.castView(view, R.id.geren_two_fl, "field 'gerenTwoFl'", FrameLayout.class);
    gerenTwoFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.geren_three_fl, "field 'gerenThreeFl' and method 'onClick'");
    target.gerenThreeFl = Utils.castView(view, R.id.geren_three_fl, "field 'gerenThreeFl'", FrameLayout.class);
    gerenThreeFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.geren_four_fl, "field 'gerenFourFl' and method 'onClick'");
    target.gerenFourFl = Utils.castView(view, R.id.geren_four_fl, "field 'gerenFourFl'", FrameLayout.class);
    gerenFourFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hobby_one_fl, "field 'hobbyOneFl' and method 'onClick'");
    target.hobbyOneFl = Utils.castView(view, R.id.hobby_one_fl, "field 'hobbyOneFl'", FrameLayout.class);
    hobbyOneFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hobby_two_fl, "field 'hobbyTwoFl' and method 'onClick'");
    target.hobbyTwoFl = Utils.castView(view, R.id.hobby_two_fl, "field 'hobbyTwoFl'", FrameLayout.class);
    hobbyTwoFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hobby_three_fl, "field 'hobbyThreeFl' and method 'onClick'");
    target.hobbyThreeFl = Utils.castView(view, R.id.hobby_three_fl, "field 'hobbyThreeFl'", FrameLayout.class);
    hobbyThreeFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hobby_four_fl, "field 'hobbyFourFl' and method 'onClick'");
    target.hobbyFourFl = Utils.castView(view, R.id.hobby_four_fl, "field 'hobbyFourFl'", FrameLayout.class);
    hobbyFourFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the root layout are bound as typed fields only; findRequiredViewAsType does the
    // lookup and the cast in one call.
    target.personDongtaiLv = Utils.findRequiredViewAsType(source, R.id.person_dongtai_lv, "field 'personDongtaiLv'", ListView.class);
    target.activityPersonInfoData = Utils.findRequiredViewAsType(source, R.id.activity_person_info_data, "field 'activityPersonInfoData'", LinearLayout.class);
    // updateTv is the last clickable view, and updateTvView is the sixteenth stored View field.
    view = Utils.findRequiredView(source, R.id.update_tv, "field 'updateTv' and method 'onClick'");
    target.updateTv = Utils.castView(view, R.id.update_tv, "field 'updateTv'", TextView.class);
    updateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eight EditText fields get no listeners here; they are only looked up and cast.
    target.jieshaooneEt = Utils.findRequiredViewAsType(source, R.id.jieshaoone_et, "field 'jieshaooneEt'", EditText.class);
    target.jieshaotwoEt = Utils.findRequiredViewAsType(source, R.id.jieshaotwo_et, "field 'jieshaotwoEt'", EditText.class);
    target.jieshaothreeEt = Utils.findRequiredViewAsType(source, R.id.jieshaothree_et, "field 'jieshaothreeEt'", EditText.class);
    target.jieshaofourEt = Utils.findRequiredViewAsType(source, R.id.jieshaofour_et, "field 'jieshaofourEt'", EditText.class);
    target.xingquoneEt = Utils.findRequiredViewAsType(source, R.id.xingquone_et, "field 'xingquoneEt'", EditText.class);
    target.xingqutwoEt = Utils.findRequiredViewAsType(source, R.id.xingqutwo_et, "field 'xingqutwoEt'", EditText.class);
    target.xingquthreeEt = Utils.findRequiredViewAsType(source, R.id.xingquthree_et, "field 'xingquthreeEt'", EditText.class);
    target.xingqufourEt = Utils.findRequiredViewAsType(source, R.id.xingqufour_et, "field 'xingqufourEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all 27 target fields, so once unbound the activity holds no references to these views.
    target.backIv = null;
    target.xiangceFl = null;
    target.iamgeHeadPic = null;
    target.guanzhuFl = null;
    target.gsongliFl = null;
    target.yuetaFl = null;
    target.ziliaojieshaoGv = null;
    target.xiangxiziliaoTv = null;
    target.gerenOneFl = null;
    target.gerenTwoFl = null;
    target.gerenThreeFl = null;
    target.gerenFourFl = null;
    target.hobbyOneFl = null;
    target.hobbyTwoFl = null;
    target.hobbyThreeFl = null;
    target.hobbyFourFl = null;
    target.personDongtaiLv = null;
    target.activityPersonInfoData = null;
    target.updateTv = null;
    target.jieshaooneEt = null;
    target.jieshaotwoEt = null;
    target.jieshaothreeEt = null;
    target.jieshaofourEt = null;
    target.xingquoneEt = null;
    target.xingqutwoEt = null;
    target.xingquthreeEt = null;
    target.xingqufourEt = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener. After that, the binding drops its own reference to the view.
    backIvView.setOnClickListener(null);
    backIvView = null;
    xiangceFlView.setOnClickListener(null);
    xiangceFlView = null;
    iamgeHeadPicView.setOnClickListener(null);
    iamgeHeadPicView = null;
    guanzhuFlView.setOnClickListener(null);
    guanzhuFlView = null;
    gsongliFlView.setOnClickListener(null);
    gsongliFlView = null;
    yuetaFlView.setOnClickListener(null);
    yuetaFlView = null;
    xiangxiziliaoTvView.setOnClickListener(null);
    xiangxiziliaoTvView = null;
    gerenOneFlView.setOnClickListener(null);
    gerenOneFlView = null;
    gerenTwoFlView.setOnClickListener(null);
    gerenTwoFlView = null;
    gerenThreeFlView.setOnClickListener(null);
    gerenThreeFlView = null;
    gerenFourFlView.setOnClickListener(null);
    gerenFourFlView = null;
    hobbyOneFlView.setOnClickListener(null);
    hobbyOneFlView = null;
    hobbyTwoFlView.setOnClickListener(null);
    hobbyTwoFlView = null;
    hobbyThreeFlView.setOnClickListener(null);
    hobbyThreeFlView = null;
    hobbyFourFlView.setOnClickListener(null);
    hobbyFourFlView = null;
    updateTvView.setOnClickListener(null);
    updateTvView = null;

    // Cleared last, so the null check at the top rejects any later call.
    this.target = null;
  }
}
