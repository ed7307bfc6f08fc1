/*
 * Wires the views of a PersonDeatilData screen into that object's fields and sends their clicks to
 * its onClick method, then undoes all of it on request. The constructor looks up each view by its
 * R.id inside the source tree, checks its class, and stores it on the target. For the clickable
 * views it also keeps the view in a private field of its own and attaches a debouncing listener
 * that forwards to target.onClick. unbind is meant to be called once, after construction: it nulls
 * the target's view fields, removes those listeners through the private fields, and then drops the
 * target.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by PersonDeatilData, so the same binding serves that class and any subclass of it.
 * Because it writes straight into the target's fields, those fields must be reachable from this
 * package and must not be private.
 */
public class PersonDeatilData_ViewBinding<T extends PersonDeatilData> implements Unbinder {
  /**
   * The bound object. It is non-null from construction until unbind, and unbind checks this field
   * for null to refuse a second call. It is protected, so a subclass of this binding can reach it.
   */
  protected T target;

  /**
   * Holds the same view that goes into target.back. It is kept here so unbind can still remove its
   * click listener after the target's fields have been cleared. Each view field below follows the
   * same pattern for one clickable view, paired with the target field assigned just before it in
   * the constructor.
   */
  private View view2131689720;

  private View view2131690051;

  private View view2131690054;

  private View view2131690056;

  private View view2131690058;

  private View view2131690060;

  private View view2131690062;

  private View view2131690064;

  private View view2131690066;

  private View view2131690068;

  private View view2131690070;

  private View view2131690072;

  private View view2131690074;

  private View view2131690076;

  private View view2131690078;

  private View view2131690080;

  private View view2131690082;

  private View view2131690084;

  private View view2131690086;

  private View view2131690088;

  private View view2131690090;

  private View view2131690092;

  private View view2131690094;

  private View view2131690096;

  private View view2131690098;

  private View view2131690100;

  private View view2131690102;

  private View view2131690104;

  /**
   * Pairs with target.commitTv, which is a TextView rather than one of the row layouts but gets
   * the same listener.
   */
  private View view2131690910;

  /**
   * Pairs with target.touxiangRl, the row around the image view iamgeSelectPic; the image itself
   * gets no listener.
   */
  private View view2131690047;

  /**
   * Pairs with target.nickEt, an EditText that is itself the clicked view, while its surrounding
   * row nickRl is bound without a listener.
   */
  private View view2131690050;

  /**
   * Pairs with target.itMinzuRl; this field and the next one, for itJiguanRl, are the last
   * clickable views bound and the last ones released.
   */
  private View view2131690106;

  private View view2131690108;

  /**
   * Runs on the main thread because it touches views and sets listeners. Every lookup is made
   * against source, so source must be a root that contains all of these ids. The first id that is
   * missing, or whose view has the wrong class, makes the library throw IllegalStateException.
   * Construction then stops, the target is left partly bound, and there is no Unbinder to undo it.
   */
  @UiThread
  public PersonDeatilData_ViewBinding(final T target, View source) {
    // Assigned before any lookup, so unbind can find the target through this field. The listeners
    // below capture the final parameter instead.
    this.target = target;

    // One scratch variable is reused for each clickable view. The view is found, cast into its
    // target field, copied into its private field, and then given a listener.
    View view;
    // The description names both the field and the method because this view is stored and also
    // clicked. The library puts that text into the exception message when R.id.back is absent.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks that the found view is an ImageButton and returns it typed. A view of any
    // other class throws instead of being assigned.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    // Kept apart from target.back because unbind nulls the target's fields before it removes
    // listeners, so it cannot reach the views through the target at that point.
    view2131689720 = view;
    // The anonymous listener captures target, so while it stays attached the view holds a
    // reference to the bound object. DebouncingOnClickListener lets a click through to doClick and
    // then ignores further clicks until a re-enable step it posts to the main thread has run. That
    // gate is shared by all such listeners, so a near-simultaneous tap on another row can be
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view on this screen forwards to the one target.onClick and passes itself
        // as p0. For example, a tap on the birth_rl row arrives as onClick(birthRl), the same
        // object stored in view2131690051, so telling the views apart is left to that method.
        target.onClick(p0);
      }
    });
    // Views bound through findRequiredViewAsType, like relativeLayout, get no listener and no
    // private field; unbind only nulls their target field.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // Most entries come as a pair: a text view such as birthTv that is only stored, then its row
    // layout such as birthRl that gets the listener. xingzuoTv is stored with no row or listener
    // of its own.
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
    target.xingzuoTv = Utils.findRequiredViewAsType(source, R.id.xingzuo_tv, "field 'xingzuoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birth_rl, "field 'birthRl' and method 'onClick'");
    target.birthRl = Utils.castView(view, R.id.birth_rl, "field 'birthRl'", RelativeLayout.class);
    view2131690051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_rl, "field 'addressRl' and method 'onClick'");
    target.addressRl = Utils.castView(view, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    view2131690054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.height_rl, "field 'heightRl' and method 'onClick'");
    target.heightRl = Utils.castView(view, R.id.height_rl, "field 'heightRl'", RelativeLayout.class);
    view2131690056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shouruTv = Utils.findRequiredViewAsType(source, R.id.shouru_tv, "field 'shouruTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shouru_rl, "field 'shouruRl' and method 'onClick'");
    target.shouruRl = Utils.castView(view, R.id.shouru_rl, "field 'shouruRl'", RelativeLayout.class);
    view2131690058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xueliTv = Utils.findRequiredViewAsType(source, R.id.xueli_tv, "field 'xueliTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xueli_rl, "field 'xueliRl' and method 'onClick'");
    target.xueliRl = Utils.castView(view, R.id.xueli_rl, "field 'xueliRl'", RelativeLayout.class);
    view2131690060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // biyexuexiaoTv is checked as an EditText, not a plain TextView, so the layout must hold an
    // EditText or a subclass at that id or construction throws. Its row still receives the click
    // listener as usual.
    target.biyexuexiaoTv = Utils.findRequiredViewAsType(source, R.id.biyexuexiao_tv, "field 'biyexuexiaoTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.biyexuexiao_rl, "field 'biyexuexiaoRl' and method 'onClick'");
    target.biyexuexiaoRl = Utils.castView(view, R.id.biyexuexiao_rl, "field 'biyexuexiaoRl'", RelativeLayout.class);
    view2131690062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hangyeTv = Utils.findRequiredViewAsType(source, R.id.hangye_tv, "field 'hangyeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hangye_rl, "field 'hangyeRl' and method 'onClick'");
    target.hangyeRl = Utils.castView(view, R.id.hangye_rl, "field 'hangyeRl'", RelativeLayout.class);
    view2131690064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // danweiTv is likewise required to be an EditText, while the neighbouring text fields only
    // need to be TextViews.
    target.danweiTv = Utils.findRequiredViewAsType(source, R.id.danwei_tv, "field 'danweiTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.danwei_rl, "field 'danweiRl' and method 'onClick'");
    target.danweiRl = Utils.castView(view, R.id.danwei_rl, "field 'danweiRl'", RelativeLayout.class);
    view2131690066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zhiweiTv = Utils.findRequiredViewAsType(source, R.id.zhiwei_tv, "field 'zhiweiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhiwei_rl, "field 'zhiweiRl' and method 'onClick'");
    target.zhiweiRl = Utils.castView(view, R.id.zhiwei_rl, "field 'zhiweiRl'", RelativeLayout.class);
    view2131690068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hunyinTv = Utils.findRequiredViewAsType(source, R.id.hunyin_tv, "field 'hunyinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hunyin_rl, "field 'hunyinRl' and method 'onClick'");
    target.hunyinRl = Utils.castView(view, R.id.hunyin_rl, "field 'hunyinRl'", RelativeLayout.class);
    view2131690070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zhufangTv = Utils.findRequiredViewAsType(source, R.id.zhufang_tv, "field 'zhufangTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhufang_rl, "field 'zhufangRl' and method 'onClick'");
    target.zhufangRl = Utils.castView(view, R.id.zhufang_rl, "field 'zhufangRl'", RelativeLayout.class);
    view2131690072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goucheTv = Utils.findRequiredViewAsType(source, R.id.gouche_tv, "field 'goucheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gouche_rl, "field 'goucheRl' and method 'onClick'");
    target.goucheRl = Utils.castView(view, R.id.gouche_rl, "field 'goucheRl'", RelativeLayout.class);
    view2131690074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.minzuTv = Utils.findRequiredViewAsType(source, R.id.minzu_tv, "field 'minzuTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minzu_rl, "field 'minzuRl' and method 'onClick'");
    target.minzuRl = Utils.castView(view, R.id.minzu_rl, "field 'minzuRl'", RelativeLayout.class);
    view2131690076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jiguanTv = Utils.findRequiredViewAsType(source, R.id.jiguan_tv, "field 'jiguanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jiguan_rl, "field 'jiguanRl' and method 'onClick'");
    target.jiguanRl = Utils.castView(view, R.id.jiguan_rl, "field 'jiguanRl'", RelativeLayout.class);
    view2131690078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hukouTv = Utils.findRequiredViewAsType(source, R.id.hukou_tv, "field 'hukouTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hukou_rl, "field 'hukouRl' and method 'onClick'");
    target.hukouRl = Utils.castView(view, R.id.hukou_rl, "field 'hukouRl'", RelativeLayout.class);
    view2131690080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zinvTv = Utils.findRequiredViewAsType(source, R.id.zinv_tv, "field 'zinvTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zinv_rl, "field 'zinvRl' and method 'onClick'");
    target.zinvRl = Utils.castView(view, R.id.zinv_rl, "field 'zinvRl'", RelativeLayout.class);
    view2131690082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zongjiaoTv = Utils.findRequiredViewAsType(source, R.id.zongjiao_tv, "field 'zongjiaoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zongjiao_rl, "field 'zongjiaoRl' and method 'onClick'");
    target.zongjiaoRl = Utils.castView(view, R.id.zongjiao_rl, "field 'zongjiaoRl'", RelativeLayout.class);
    view2131690084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paihangTv = Utils.findRequiredViewAsType(source, R.id.paihang_tv, "field 'paihangTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.paihang_rl, "field 'paihangRl' and method 'onClick'");
    target.paihangRl = Utils.castView(view, R.id.paihang_rl, "field 'paihangRl'", RelativeLayout.class);
    view2131690086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xuexingTv = Utils.findRequiredViewAsType(source, R.id.xuexing_tv, "field 'xuexingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xuexing_rl, "field 'xuexingRl' and method 'onClick'");
    target.xuexingRl = Utils.castView(view, R.id.xuexing_rl, "field 'xuexingRl'", RelativeLayout.class);
    view2131690088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The it-prefixed pairs repeat the same row pattern with their own ids. Each clickable row
    // again gets its own private view field, so unbind can release it.
    target.itAgeTv = Utils.findRequiredViewAsType(source, R.id.it_age_tv, "field 'itAgeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_age_rl, "field 'itAgeRl' and method 'onClick'");
    target.itAgeRl = Utils.castView(view, R.id.it_age_rl, "field 'itAgeRl'", RelativeLayout.class);
    view2131690090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itAddressTv = Utils.findRequiredViewAsType(source, R.id.it_address_tv, "field 'itAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_address_rl, "field 'itAddressRl' and method 'onClick'");
    target.itAddressRl = Utils.castView(view, R.id.it_address_rl, "field 'itAddressRl'", RelativeLayout.class);
    view2131690092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itHeightTv = Utils.findRequiredViewAsType(source, R.id.it_height_tv, "field 'itHeightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_height_rl, "field 'itHeightRl' and method 'onClick'");
    target.itHeightRl = Utils.castView(view, R.id.it_height_rl, "field 'itHeightRl'", RelativeLayout.class);
    view2131690094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itXueliTv = Utils.findRequiredViewAsType(source, R.id.it_xueli_tv, "field 'itXueliTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_xueli_rl, "field 'itXueliRl' and method 'onClick'");
    target.itXueliRl = Utils.castView(view, R.id.it_xueli_rl, "field 'itXueliRl'", RelativeLayout.class);
    view2131690096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id it_yuehsouru_rl, the field itYuehsouruRl and the description text are used exactly as
    // spelled. Renaming the field or the id on one side only breaks compilation or the lookup.
    target.itYuehsouruTv = Utils.findRequiredViewAsType(source, R.id.it_yuehsouru_tv, "field 'itYuehsouruTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_yuehsouru_rl, "field 'itYuehsouruRl' and method 'onClick'");
    target.itYuehsouruRl = Utils.castView(view, R.id.it_yuehsouru_rl, "field 'itYuehsouruRl'", RelativeLayout.class);
    view2131690098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itZhufangTv = Utils.findRequiredViewAsType(source, R.id.it_zhufang_tv, "field 'itZhufangTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_zhufang_rl, "field 'itZhufangRl' and method 'onClick'");
    target.itZhufangRl = Utils.castView(view, R.id.it_zhufang_rl, "field 'itZhufangRl'", RelativeLayout.class);
    view2131690100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itGoucheTv = Utils.findRequiredViewAsType(source, R.id.it_gouche_tv, "field 'itGoucheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_gouche_rl, "field 'itGoucheRl' and method 'onClick'");
    target.itGoucheRl = Utils.castView(view, R.id.it_gouche_rl, "field 'itGoucheRl'", RelativeLayout.class);
    view2131690102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itZongjiaoTv = Utils.findRequiredViewAsType(source, R.id.it_zongjiao_tv, "field 'itZongjiaoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_zongjiao_rl, "field 'itZongjiaoRl' and method 'onClick'");
    target.itZongjiaoRl = Utils.castView(view, R.id.it_zongjiao_rl, "field 'itZongjiaoRl'", RelativeLayout.class);
    view2131690104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleTv is only stored. commitTv, bound right after it, gets a listener and reaches onClick
    // just like the rows do.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The order of these lookups has no effect on the result, because each one reads source
    // independently. Only the first failing id decides which exception is thrown.
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onClick'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    view2131690910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iamgeSelectPic must be a CircleImageView from the circleimageview library; a plain ImageView
    // at that id would throw.
    target.iamgeSelectPic = Utils.findRequiredViewAsType(source, R.id.iamge_selectPic, "field 'iamgeSelectPic'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.touxiang_rl, "field 'touxiangRl' and method 'onClick'");
    target.touxiangRl = Utils.castView(view, R.id.touxiang_rl, "field 'touxiangRl'", RelativeLayout.class);
    view2131690047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the pattern is reversed. The row nickRl is stored without a listener, and the EditText
    // nickEt inside it is the view that reports taps to onClick.
    target.nickRl = Utils.findRequiredViewAsType(source, R.id.nick_rl, "field 'nickRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.nick_et, "field 'nickEt' and method 'onClick'");
    target.nickEt = Utils.castView(view, R.id.nick_et, "field 'nickEt'", EditText.class);
    view2131690050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two it-rows follow the usual pattern; their private fields are the last ones
    // declared and the last ones cleared.
    target.itMinzuTv = Utils.findRequiredViewAsType(source, R.id.it_minzu_tv, "field 'itMinzuTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_minzu_rl, "field 'itMinzuRl' and method 'onClick'");
    target.itMinzuRl = Utils.castView(view, R.id.it_minzu_rl, "field 'itMinzuRl'", RelativeLayout.class);
    view2131690106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itJiguanTv = Utils.findRequiredViewAsType(source, R.id.it_jiguan_tv, "field 'itJiguanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_jiguan_rl, "field 'itJiguanRl' and method 'onClick'");
    target.itJiguanRl = Utils.castView(view, R.id.it_jiguan_rl, "field 'itJiguanRl'", RelativeLayout.class);
    view2131690108 = view;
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
    // Read into a local so the check and the clearing below all work on one value, leaving
    // this.target to be cleared as the final step.
    T target = this.target;
    // A null here can only come from an earlier unbind, because the constructor assigns the field
    // before anything else. Throwing rather than returning makes a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field the constructor set on the target, including the stored-only text
    // views and layouts. Code in the target that reads them after this point gets null.
    target.back = null;
    target.relativeLayout = null;
    target.birthTv = null;
    target.xingzuoTv = null;
    target.birthRl = null;
    target.addressTv = null;
    target.addressRl = null;
    target.heightTv = null;
    target.heightRl = null;
    target.shouruTv = null;
    target.shouruRl = null;
    target.xueliTv = null;
    target.xueliRl = null;
    target.biyexuexiaoTv = null;
    target.biyexuexiaoRl = null;
    target.hangyeTv = null;
    target.hangyeRl = null;
    target.danweiTv = null;
    target.danweiRl = null;
    target.zhiweiTv = null;
    target.zhiweiRl = null;
    target.hunyinTv = null;
    target.hunyinRl = null;
    target.zhufangTv = null;
    target.zhufangRl = null;
    target.goucheTv = null;
    target.goucheRl = null;
    target.minzuTv = null;
    target.minzuRl = null;
    target.jiguanTv = null;
    target.jiguanRl = null;
    target.hukouTv = null;
    target.hukouRl = null;
    target.zinvTv = null;
    target.zinvRl = null;
    target.zongjiaoTv = null;
    target.zongjiaoRl = null;
    target.paihangTv = null;
    target.paihangRl = null;
    target.xuexingTv = null;
    target.xuexingRl = null;
    target.itAgeTv = null;
    target.itAgeRl = null;
    target.itAddressTv = null;
    target.itAddressRl = null;
    target.itHeightTv = null;
    target.itHeightRl = null;
    target.itXueliTv = null;
    target.itXueliRl = null;
    target.itYuehsouruTv = null;
    target.itYuehsouruRl = null;
    target.itZhufangTv = null;
    target.itZhufangRl = null;
    target.itGoucheTv = null;
    target.itGoucheRl = null;
    target.itZongjiaoTv = null;
    target.itZongjiaoRl = null;
    target.titleTv = null;
    target.commitTv = null;
    target.iamgeSelectPic = null;
    target.touxiangRl = null;
    target.nickRl = null;
    target.nickEt = null;
    target.itMinzuTv = null;
    target.itMinzuRl = null;
    target.itJiguanTv = null;
    target.itJiguanRl = null;

    // Listeners are removed through the private fields because the target's fields were nulled
    // above. Removing them also drops each view's hidden reference, through the anonymous
    // listener, to the target, which would otherwise stay reachable as long as the view does.
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131690051.setOnClickListener(null);
    view2131690051 = null;
    view2131690054.setOnClickListener(null);
    view2131690054 = null;
    view2131690056.setOnClickListener(null);
    view2131690056 = null;
    view2131690058.setOnClickListener(null);
    view2131690058 = null;
    view2131690060.setOnClickListener(null);
    view2131690060 = null;
    view2131690062.setOnClickListener(null);
    view2131690062 = null;
    view2131690064.setOnClickListener(null);
    view2131690064 = null;
    view2131690066.setOnClickListener(null);
    view2131690066 = null;
    view2131690068.setOnClickListener(null);
    view2131690068 = null;
    view2131690070.setOnClickListener(null);
    view2131690070 = null;
    view2131690072.setOnClickListener(null);
    view2131690072 = null;
    view2131690074.setOnClickListener(null);
    view2131690074 = null;
    view2131690076.setOnClickListener(null);
    view2131690076 = null;
    view2131690078.setOnClickListener(null);
    view2131690078 = null;
    view2131690080.setOnClickListener(null);
    view2131690080 = null;
    view2131690082.setOnClickListener(null);
    view2131690082 = null;
    view2131690084.setOnClickListener(null);
    view2131690084 = null;
    view2131690086.setOnClickListener(null);
    view2131690086 = null;
    view2131690088.setOnClickListener(null);
    view2131690088 = null;
    view2131690090.setOnClickListener(null);
    view2131690090 = null;
    view2131690092.setOnClickListener(null);
    view2131690092 = null;
    view2131690094.setOnClickListener(null);
    view2131690094 = null;
    view2131690096.setOnClickListener(null);
    view2131690096 = null;
    view2131690098.setOnClickListener(null);
    view2131690098 = null;
    view2131690100.setOnClickListener(null);
    view2131690100 = null;
    view2131690102.setOnClickListener(null);
    view2131690102 = null;
    view2131690104.setOnClickListener(null);
    view2131690104 = null;
    // commitTv, touxiangRl, nickEt and the two it-rows are released after the others. The order
    // does not matter, since each pair clears one independent view and field.
    view2131690910.setOnClickListener(null);
    view2131690910 = null;
    view2131690047.setOnClickListener(null);
    view2131690047 = null;
    view2131690050.setOnClickListener(null);
    view2131690050 = null;
    view2131690106.setOnClickListener(null);
    view2131690106 = null;
    view2131690108.setOnClickListener(null);
    view2131690108 = null;

    // Cleared last, so any later unbind call hits the guard and throws, and this binding no longer
    // keeps the target reachable.
    this.target = null;
  }
}
