/*
 * Binds the views of an inflated layout to fields of an OtherPersonInfoDataActivity and sends
 * clicks on sixteen of them to the activity's single onClick(View) method. The constructor looks
 * up each view by id in source, checks its type and stores it on target. For each clickable view
 * it also keeps its own reference and attaches a debouncing listener. unbind reverses this: it
 * nulls all 32 fields it set on target, removes every listener it attached, then drops target, so
 * it can run only once. The layout holding these ids must already be in source when the binding is
 * created.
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
 * T is bounded by OtherPersonInfoDataActivity, so target may be that activity or a subclass of it,
 * and every field written here must be visible on that type.
 */
public class OtherPersonInfoDataActivity_ViewBinding<T extends OtherPersonInfoDataActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value marks the binding as
     * already released, which unbind checks first.
     */
    protected T target;

    /**
     * Each of these sixteen fields keeps one view that got a click listener, so unbind can detach
     * the listener without looking the view up again. The order declared here differs from the
     * order they are assigned in the constructor.
     */
    private View view2131690125;
    private View view2131690127;
    private View view2131690128;
    private View view2131690131;
    private View view2131690133;
    private View view2131690126;
    private View view2131690136;
    private View view2131690138;
    private View view2131690140;
    private View view2131690142;
    private View view2131690144;
    private View view2131690146;
    private View view2131690148;
    private View view2131690150;
    private View view2131690152;
    private View view2131690130;

    /**
     * Must run on the UI thread because it reads views and sets listeners. Binding stops at the
     * first missing or mistyped view with an exception, leaving the earlier fields on target set
     * and the later ones unset.
     */
    @UiThread
    public OtherPersonInfoDataActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the description string
        // goes into that error. For a layout lacking back_iv, the message names field 'backIv' and
        // method 'onClick'.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
        // castView checks the found view against the field type and fails with the field
        // description on a mismatch, for example a TextView where an ImageView is expected, so the
        // layout and the field types must agree.
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        // Kept separately because unbind clears target.backIv before it detaches listeners, so it
        // cannot reach the view through target at that point.
        view2131690125 = view;
        // The debouncing listener ignores a click that follows another one too quickly, so a
        // double tap does not run onClick twice. The anonymous class captures target, so the view
        // holds the activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view here calls this same onClick with the clicked view p0, so
                // the activity must tell them apart by that view, for example by its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xiangce_fl, "field 'xiangceFl' and method 'onClick'");
        target.xiangceFl = Utils.castView(view, R.id.xiangce_fl, "field 'xiangceFl'", FrameLayout.class);
        view2131690126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iamge_HeadPic, "field 'iamgeHeadPic' and method 'onClick'");
        target.iamgeHeadPic = Utils.castView(view, R.id.iamge_HeadPic, "field 'iamgeHeadPic'", CircleImageView.class);
        view2131690127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.guanzhu_fl, "field 'guanzhuFl' and method 'onClick'");
        target.guanzhuFl = Utils.castView(view, R.id.guanzhu_fl, "field 'guanzhuFl'", FrameLayout.class);
        view2131690128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gsongli_fl, "field 'gsongliFl' and method 'onClick'");
        target.gsongliFl = Utils.castView(view, R.id.gsongli_fl, "field 'gsongliFl'", FrameLayout.class);
        view2131690131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.yueta_fl, "field 'yuetaFl' and method 'onClick'");
        target.yuetaFl = Utils.castView(view, R.id.yueta_fl, "field 'yuetaFl'", FrameLayout.class);
        view2131690133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener, so no extra field keeps it. findRequiredViewAsType does the
        // lookup and the type check in one call and throws in the same cases as the pair above.
        target.ziliaojieshaoGv = Utils.findRequiredViewAsType(source, R.id.ziliaojieshao_gv, "field 'ziliaojieshaoGv'", MyGridview.class);
        view = Utils.findRequiredView(source, R.id.xiangxiziliao_tv, "field 'xiangxiziliaoTv' and method 'onClick'");
        target.xiangxiziliaoTv = Utils.castView(view, R.id.xiangxiziliao_tv, "field 'xiangxiziliaoTv'", TextView.class);
        view2131690136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four geren and four hobby frames below follow the same pattern, each adding one
        // stored view and one listener.
        view = Utils.findRequiredView(source, R.id.geren_one_fl, "field 'gerenOneFl' and method 'onClick'");
        target.gerenOneFl = Utils.castView(view, R.id.geren_one_fl, "field 'gerenOneFl'", FrameLayout.class);
        view2131690138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.geren_two_fl, "field 'gerenTwoFl' and method 'onClick'");
        target.gerenTwoFl = Utils.castView(view, R.id.geren_two_fl, "field 'gerenTwoFl'", FrameLayout.class);
        view2131690140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.geren_three_fl, "field 'gerenThreeFl' and method 'onClick'");
        target.gerenThreeFl = Utils.castView(view, R.id.geren_three_fl, "field 'gerenThreeFl'", FrameLayout.class);
        view2131690142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.geren_four_fl, "field 'gerenFourFl' and method 'onClick'");
        target.gerenFourFl = Utils.castView(view, R.id.geren_four_fl, "field 'gerenFourFl'", FrameLayout.class);
        view2131690144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hobby_one_fl, "field 'hobbyOneFl' and method 'onClick'");
        target.hobbyOneFl = Utils.castView(view, R.id.hobby_one_fl, "field 'hobbyOneFl'", FrameLayout.class);
        view2131690146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hobby_two_fl, "field 'hobbyTwoFl' and method 'onClick'");
        target.hobbyTwoFl = Utils.castView(view, R.id.hobby_two_fl, "field 'hobbyTwoFl'", FrameLayout.class);
        view2131690148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hobby_three_fl, "field 'hobbyThreeFl' and method 'onClick'");
        target.hobbyThreeFl = Utils.castView(view, R.id.hobby_three_fl, "field 'hobbyThreeFl'", FrameLayout.class);
        view2131690150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hobby_four_fl, "field 'hobbyFourFl' and method 'onClick'");
        target.hobbyFourFl = Utils.castView(view, R.id.hobby_four_fl, "field 'hobbyFourFl'", FrameLayout.class);
        view2131690152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two, and the EditText and layout fields further down, are only looked up and
        // type-checked; this binding routes no clicks from them to onClick.
        target.personDongtaiLv = Utils.findRequiredViewAsType(source, R.id.person_dongtai_lv, "field 'personDongtaiLv'", ListView.class);
        target.activityPersonInfoData = Utils.findRequiredViewAsType(source, R.id.activity_person_info_data, "field 'activityPersonInfoData'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.update_tv, "field 'updateTv' and method 'onClick'");
        target.updateTv = Utils.castView(view, R.id.update_tv, "field 'updateTv'", TextView.class);
        view2131690130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Eight EditText fields follow, four named jieshao and four named xingqu. Each must exist
        // in the layout as an EditText, or binding fails here.
        target.jieshaooneEt = Utils.findRequiredViewAsType(source, R.id.jieshaoone_et, "field 'jieshaooneEt'", EditText.class);
        target.jieshaotwoEt = Utils.findRequiredViewAsType(source, R.id.jieshaotwo_et, "field 'jieshaotwoEt'", EditText.class);
        target.jieshaothreeEt = Utils.findRequiredViewAsType(source, R.id.jieshaothree_et, "field 'jieshaothreeEt'", EditText.class);
        target.jieshaofourEt = Utils.findRequiredViewAsType(source, R.id.jieshaofour_et, "field 'jieshaofourEt'", EditText.class);
        target.xingquoneEt = Utils.findRequiredViewAsType(source, R.id.xingquone_et, "field 'xingquoneEt'", EditText.class);
        target.xingqutwoEt = Utils.findRequiredViewAsType(source, R.id.xingqutwo_et, "field 'xingqutwoEt'", EditText.class);
        target.xingquthreeEt = Utils.findRequiredViewAsType(source, R.id.xingquthree_et, "field 'xingquthreeEt'", EditText.class);
        target.xingqufourEt = Utils.findRequiredViewAsType(source, R.id.xingqufour_et, "field 'xingqufourEt'", EditText.class);
        target.jieshaoLl = Utils.findRequiredViewAsType(source, R.id.jieshao_ll, "field 'jieshaoLl'", LinearLayout.class);
        target.dongtaiLl = Utils.findRequiredViewAsType(source, R.id.dongtai_ll, "field 'dongtaiLl'", LinearLayout.class);
        // Last three bindings; an exception anywhere earlier in the constructor leaves them unset
        // on target.
        target.tv_two_siliao = Utils.findRequiredViewAsType(source, R.id.tv_two_siliao, "field 'tv_two_siliao'", TextView.class);
        target.tv_two_yueta = Utils.findRequiredViewAsType(source, R.id.tv_two_yueta, "field 'tv_two_yueta'", TextView.class);
        target.tv_two_songli = Utils.findRequiredViewAsType(source, R.id.tv_two_songli, "field 'tv_two_songli'", TextView.class);
    }

    /**
     * Releases what the constructor bound. A subclass that overrides this must call super, as
     * CallSuper marks, or these fields and listeners stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second call. The first call ends by nulling target, so a repeat throws
        // this exception instead of a NullPointerException on the field writes below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every view field the constructor set on target, 32 in all, so the activity no
        // longer refers to views of the discarded layout.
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
        target.jieshaoLl = null;
        target.dongtaiLl = null;
        target.tv_two_siliao = null;
        target.tv_two_yueta = null;
        target.tv_two_songli = null;

        // Removing each listener drops the anonymous class and the target it captured, so a view
        // that outlives the activity does not keep it reachable. The stored field is then cleared
        // as well.
        view2131690125.setOnClickListener(null);
        view2131690125 = null;
        view2131690126.setOnClickListener(null);
        view2131690126 = null;
        view2131690127.setOnClickListener(null);
        view2131690127 = null;
        view2131690128.setOnClickListener(null);
        view2131690128 = null;
        view2131690131.setOnClickListener(null);
        view2131690131 = null;
        view2131690133.setOnClickListener(null);
        view2131690133 = null;
        view2131690136.setOnClickListener(null);
        view2131690136 = null;
        view2131690138.setOnClickListener(null);
        view2131690138 = null;
        view2131690140.setOnClickListener(null);
        view2131690140 = null;
        view2131690142.setOnClickListener(null);
        view2131690142 = null;
        view2131690144.setOnClickListener(null);
        view2131690144 = null;
        view2131690146.setOnClickListener(null);
        view2131690146 = null;
        view2131690148.setOnClickListener(null);
        view2131690148 = null;
        view2131690150.setOnClickListener(null);
        view2131690150 = null;
        view2131690152.setOnClickListener(null);
        view2131690152 = null;
        view2131690130.setOnClickListener(null);
        view2131690130 = null;

        // Cleared last because the steps above still read target. After this, the check at the top
        // makes any further unbind call throw.
        this.target = null;
    }
}
