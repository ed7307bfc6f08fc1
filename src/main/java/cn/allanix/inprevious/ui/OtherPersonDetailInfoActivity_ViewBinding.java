/*
 * Connects the detail-screen activity to the widgets in its inflated layout and later disconnects
 * them. The constructor looks up each view by its resource id in the source hierarchy, casts it to
 * the declared widget type, and stores it in the matching field of the activity. unbind() sets
 * each of those fields back to null and then forgets the activity. The two methods must run in
 * that order, once each: a second unbind(), or an unbind() after the first, throws instead of
 * repeating the cleanup.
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
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets this binder accept the activity or any subclass of it, since every
 * assignment goes through fields declared on OtherPersonDetailInfoActivity; those fields must be
 * non-private and of a type the cast result can be assigned to.
 */
public class OtherPersonDetailInfoActivity_ViewBinding<T extends OtherPersonDetailInfoActivity> implements Unbinder {
  /**
   * Non-null from the end of the constructor until unbind(); unbind() relies on a null value here
   * to detect that the bindings were already cleared.
   */
  protected T target;

  /**
   * Must run after the layout holding all the ids below has been inflated under source, because
   * every lookup is required: the first id not found under source throws, and the fields after it
   * stay unassigned.
   */
  @UiThread
  public OtherPersonDetailInfoActivity_ViewBinding(T target, View source) {
    // Stored before any lookup, so the reference is kept even if a lookup below throws.
    this.target = target;

    // ButterKnife searches source by id and casts the view to the given class; the quoted text
    // only names the field in the exception message when the id is missing or the view has another
    // type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    // The resource id carries the same name as the field, unlike the snake_case ids used
    // elsewhere.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // The layout element for this id must be a CircleImageView from the hdodenhof library; a plain
    // ImageView there would fail the cast.
    target.iamgeSelectPic = Utils.findRequiredViewAsType(source, R.id.iamge_selectPic, "field 'iamgeSelectPic'", CircleImageView.class);
    target.touxiangRl = Utils.findRequiredViewAsType(source, R.id.touxiang_rl, "field 'touxiangRl'", RelativeLayout.class);
    // Bound as EditText, so the layout must declare an editable field for this id.
    target.nickEt = Utils.findRequiredViewAsType(source, R.id.nick_et, "field 'nickEt'", EditText.class);
    target.nickRl = Utils.findRequiredViewAsType(source, R.id.nick_rl, "field 'nickRl'", RelativeLayout.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
    target.xingzuoTv = Utils.findRequiredViewAsType(source, R.id.xingzuo_tv, "field 'xingzuoTv'", TextView.class);
    target.birthRl = Utils.findRequiredViewAsType(source, R.id.birth_rl, "field 'birthRl'", RelativeLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.heightRl = Utils.findRequiredViewAsType(source, R.id.height_rl, "field 'heightRl'", RelativeLayout.class);
    target.shouruTv = Utils.findRequiredViewAsType(source, R.id.shouru_tv, "field 'shouruTv'", TextView.class);
    target.shouruRl = Utils.findRequiredViewAsType(source, R.id.shouru_rl, "field 'shouruRl'", RelativeLayout.class);
    target.xueliTv = Utils.findRequiredViewAsType(source, R.id.xueli_tv, "field 'xueliTv'", TextView.class);
    target.xueliRl = Utils.findRequiredViewAsType(source, R.id.xueli_rl, "field 'xueliRl'", RelativeLayout.class);
    // Despite the Tv suffix this field is bound as EditText; turning its layout element into a
    // plain TextView would make this lookup throw.
    target.biyexuexiaoTv = Utils.findRequiredViewAsType(source, R.id.biyexuexiao_tv, "field 'biyexuexiaoTv'", EditText.class);
    target.biyexuexiaoRl = Utils.findRequiredViewAsType(source, R.id.biyexuexiao_rl, "field 'biyexuexiaoRl'", RelativeLayout.class);
    target.hangyeTv = Utils.findRequiredViewAsType(source, R.id.hangye_tv, "field 'hangyeTv'", TextView.class);
    target.hangyeRl = Utils.findRequiredViewAsType(source, R.id.hangye_rl, "field 'hangyeRl'", RelativeLayout.class);
    // Like biyexuexiaoTv, this Tv-named field is an EditText and depends on the layout keeping
    // that type.
    target.danweiTv = Utils.findRequiredViewAsType(source, R.id.danwei_tv, "field 'danweiTv'", EditText.class);
    target.danweiRl = Utils.findRequiredViewAsType(source, R.id.danwei_rl, "field 'danweiRl'", RelativeLayout.class);
    target.zhiweiTv = Utils.findRequiredViewAsType(source, R.id.zhiwei_tv, "field 'zhiweiTv'", TextView.class);
    target.zhiweiRl = Utils.findRequiredViewAsType(source, R.id.zhiwei_rl, "field 'zhiweiRl'", RelativeLayout.class);
    target.hunyinTv = Utils.findRequiredViewAsType(source, R.id.hunyin_tv, "field 'hunyinTv'", TextView.class);
    target.hunyinRl = Utils.findRequiredViewAsType(source, R.id.hunyin_rl, "field 'hunyinRl'", RelativeLayout.class);
    target.zhufangTv = Utils.findRequiredViewAsType(source, R.id.zhufang_tv, "field 'zhufangTv'", TextView.class);
    target.zhufangRl = Utils.findRequiredViewAsType(source, R.id.zhufang_rl, "field 'zhufangRl'", RelativeLayout.class);
    target.goucheTv = Utils.findRequiredViewAsType(source, R.id.gouche_tv, "field 'goucheTv'", TextView.class);
    target.goucheRl = Utils.findRequiredViewAsType(source, R.id.gouche_rl, "field 'goucheRl'", RelativeLayout.class);
    target.minzuTv = Utils.findRequiredViewAsType(source, R.id.minzu_tv, "field 'minzuTv'", TextView.class);
    target.minzuRl = Utils.findRequiredViewAsType(source, R.id.minzu_rl, "field 'minzuRl'", RelativeLayout.class);
    target.jiguanTv = Utils.findRequiredViewAsType(source, R.id.jiguan_tv, "field 'jiguanTv'", TextView.class);
    target.jiguanRl = Utils.findRequiredViewAsType(source, R.id.jiguan_rl, "field 'jiguanRl'", RelativeLayout.class);
    target.hukouTv = Utils.findRequiredViewAsType(source, R.id.hukou_tv, "field 'hukouTv'", TextView.class);
    target.hukouRl = Utils.findRequiredViewAsType(source, R.id.hukou_rl, "field 'hukouRl'", RelativeLayout.class);
    target.zinvTv = Utils.findRequiredViewAsType(source, R.id.zinv_tv, "field 'zinvTv'", TextView.class);
    target.zinvRl = Utils.findRequiredViewAsType(source, R.id.zinv_rl, "field 'zinvRl'", RelativeLayout.class);
    target.zongjiaoTv = Utils.findRequiredViewAsType(source, R.id.zongjiao_tv, "field 'zongjiaoTv'", TextView.class);
    target.zongjiaoRl = Utils.findRequiredViewAsType(source, R.id.zongjiao_rl, "field 'zongjiaoRl'", RelativeLayout.class);
    target.paihangTv = Utils.findRequiredViewAsType(source, R.id.paihang_tv, "field 'paihangTv'", TextView.class);
    target.paihangRl = Utils.findRequiredViewAsType(source, R.id.paihang_rl, "field 'paihangRl'", RelativeLayout.class);
    target.xuexingTv = Utils.findRequiredViewAsType(source, R.id.xuexing_tv, "field 'xuexingTv'", TextView.class);
    target.xuexingRl = Utils.findRequiredViewAsType(source, R.id.xuexing_rl, "field 'xuexingRl'", RelativeLayout.class);
    // The fields prefixed with it follow the same pattern as the earlier ones: a TextView for the
    // value paired with the RelativeLayout row that holds it, each pair looked up separately.
    target.itAgeTv = Utils.findRequiredViewAsType(source, R.id.it_age_tv, "field 'itAgeTv'", TextView.class);
    target.itAgeRl = Utils.findRequiredViewAsType(source, R.id.it_age_rl, "field 'itAgeRl'", RelativeLayout.class);
    target.itAddressTv = Utils.findRequiredViewAsType(source, R.id.it_address_tv, "field 'itAddressTv'", TextView.class);
    target.itAddressRl = Utils.findRequiredViewAsType(source, R.id.it_address_rl, "field 'itAddressRl'", RelativeLayout.class);
    target.itHeightTv = Utils.findRequiredViewAsType(source, R.id.it_height_tv, "field 'itHeightTv'", TextView.class);
    target.itHeightRl = Utils.findRequiredViewAsType(source, R.id.it_height_rl, "field 'itHeightRl'", RelativeLayout.class);
    target.itXueliTv = Utils.findRequiredViewAsType(source, R.id.it_xueli_tv, "field 'itXueliTv'", TextView.class);
    target.itXueliRl = Utils.findRequiredViewAsType(source, R.id.it_xueli_rl, "field 'itXueliRl'", RelativeLayout.class);
    target.itYuehsouruTv = Utils.findRequiredViewAsType(source, R.id.it_yuehsouru_tv, "field 'itYuehsouruTv'", TextView.class);
    target.itYuehsouruRl = Utils.findRequiredViewAsType(source, R.id.it_yuehsouru_rl, "field 'itYuehsouruRl'", RelativeLayout.class);
    target.itZhufangTv = Utils.findRequiredViewAsType(source, R.id.it_zhufang_tv, "field 'itZhufangTv'", TextView.class);
    target.itZhufangRl = Utils.findRequiredViewAsType(source, R.id.it_zhufang_rl, "field 'itZhufangRl'", RelativeLayout.class);
    target.itGoucheTv = Utils.findRequiredViewAsType(source, R.id.it_gouche_tv, "field 'itGoucheTv'", TextView.class);
    target.itGoucheRl = Utils.findRequiredViewAsType(source, R.id.it_gouche_rl, "field 'itGoucheRl'", RelativeLayout.class);
    target.itZongjiaoTv = Utils.findRequiredViewAsType(source, R.id.it_zongjiao_tv, "field 'itZongjiaoTv'", TextView.class);
    target.itZongjiaoRl = Utils.findRequiredViewAsType(source, R.id.it_zongjiao_rl, "field 'itZongjiaoRl'", RelativeLayout.class);
    target.itMinzuTv = Utils.findRequiredViewAsType(source, R.id.it_minzu_tv, "field 'itMinzuTv'", TextView.class);
    target.itMinzuRl = Utils.findRequiredViewAsType(source, R.id.it_minzu_rl, "field 'itMinzuRl'", RelativeLayout.class);
    target.itJiguanTv = Utils.findRequiredViewAsType(source, R.id.it_jiguan_tv, "field 'itJiguanTv'", TextView.class);
    target.itJiguanRl = Utils.findRequiredViewAsType(source, R.id.it_jiguan_rl, "field 'itJiguanRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and every assignment below use one value, while
    // this.target is cleared only at the end.
    T target = this.target;
    // Calling unbind() twice hits this check: the first call leaves this.target null, so the
    // second throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor assigned, in the same order. A field bound above but
    // missing from this list would keep its view referenced from the activity after unbind(), so
    // both lists must be changed together.
    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.relativeLayout = null;
    target.iamgeSelectPic = null;
    target.touxiangRl = null;
    target.nickEt = null;
    target.nickRl = null;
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
    // The it-prefixed fields are cleared just like the others, with no special handling for that
    // group.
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
    target.itMinzuTv = null;
    target.itMinzuRl = null;
    target.itJiguanTv = null;
    target.itJiguanRl = null;

    // Done last, after all fields are nulled; it drops this binder's reference to the activity and
    // marks the binding as cleared for the check above.
    this.target = null;
  }
}
