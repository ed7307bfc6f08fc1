/*
 * Shows a detail profile of another user, passed in as a serialized OtherUserProperties extra.
 * onCreate inflates the layout and binds the views with ButterKnife, then initview reads the bean
 * and fills each row. A value is copied into its view only when it is non-null and non-empty, so
 * an absent value leaves the layout's default text in place. Coded values such as salary, marital
 * status and education go through StatusUtils for their display text, while ethnic-group codes are
 * looked up in the two local arrays. The user's own details are filled first, then the partner
 * requirements, which are read only when the detail-info object exists.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.OtherUserProperties;
import cn.allanix.inprevious.util.StatusUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Its displayed state comes entirely from the launching Intent and is set once, in initview,
 * during onCreate.
 */
public class OtherPersonDetailInfoActivity extends BaseActivity {
    /**
     * Log tag for the name and height diagnostics written in initview.
     */
    private static final String TAG = "OtherPersonDetailInfo";
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Round avatar view; the head image URL, when present, is loaded into it by ImageLoader.
     */
    @BindView(R.id.iamge_selectPic)
    CircleImageView iamgeSelectPic;
    @BindView(R.id.touxiang_rl)
    RelativeLayout touxiangRl;
    /**
     * An EditText, like the school and company fields, yet this screen only fills it with the
     * other user's name.
     */
    @BindView(R.id.nick_et)
    EditText nickEt;
    @BindView(R.id.nick_rl)
    RelativeLayout nickRl;
    @BindView(R.id.minzu_tv)
    TextView minzuTv;
    @BindView(R.id.minzu_rl)
    RelativeLayout minzuRl;
    @BindView(R.id.shouru_tv)
    TextView shouruTv;
    @BindView(R.id.shouru_rl)
    RelativeLayout shouruRl;
    @BindView(R.id.hunyin_tv)
    TextView hunyinTv;
    @BindView(R.id.hunyin_rl)
    RelativeLayout hunyinRl;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.birth_rl)
    RelativeLayout birthRl;
    /**
     * Constellation text; unlike most rows, it has no matching RelativeLayout bound.
     */
    @BindView(R.id.xingzuo_tv)
    TextView xingzuoTv;
    @BindView(R.id.xueli_tv)
    TextView xueliTv;
    @BindView(R.id.xueli_rl)
    RelativeLayout xueliRl;
    @BindView(R.id.biyexuexiao_tv)
    EditText biyexuexiaoTv;
    @BindView(R.id.biyexuexiao_rl)
    RelativeLayout biyexuexiaoRl;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.height_rl)
    RelativeLayout heightRl;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.zhiwei_tv)
    TextView zhiweiTv;
    @BindView(R.id.zhiwei_rl)
    RelativeLayout zhiweiRl;
    @BindView(R.id.danwei_tv)
    EditText danweiTv;
    @BindView(R.id.danwei_rl)
    RelativeLayout danweiRl;
    @BindView(R.id.hangye_tv)
    TextView hangyeTv;
    @BindView(R.id.hangye_rl)
    RelativeLayout hangyeRl;
    @BindView(R.id.zhufang_tv)
    TextView zhufangTv;
    @BindView(R.id.zhufang_rl)
    RelativeLayout zhufangRl;
    @BindView(R.id.gouche_tv)
    TextView goucheTv;
    @BindView(R.id.gouche_rl)
    RelativeLayout goucheRl;
    @BindView(R.id.hukou_tv)
    TextView hukouTv;
    @BindView(R.id.hukou_rl)
    RelativeLayout hukouRl;
    @BindView(R.id.jiguan_tv)
    TextView jiguanTv;
    @BindView(R.id.jiguan_rl)
    RelativeLayout jiguanRl;
    @BindView(R.id.zinv_tv)
    TextView zinvTv;
    @BindView(R.id.zinv_rl)
    RelativeLayout zinvRl;
    @BindView(R.id.zongjiao_tv)
    TextView zongjiaoTv;
    @BindView(R.id.zongjiao_rl)
    RelativeLayout zongjiaoRl;
    @BindView(R.id.paihang_tv)
    TextView paihangTv;
    @BindView(R.id.paihang_rl)
    RelativeLayout paihangRl;
    @BindView(R.id.xuexing_tv)
    TextView xuexingTv;
    @BindView(R.id.xuexing_rl)
    RelativeLayout xuexingRl;
    /**
     * The it_ views from here down show the other user's partner requirements, filled from
     * UserRequirementInfoBean rather than from the user's own data.
     */
    @BindView(R.id.it_age_tv)
    TextView itAgeTv;
    @BindView(R.id.it_age_rl)
    RelativeLayout itAgeRl;
    @BindView(R.id.it_address_tv)
    TextView itAddressTv;
    @BindView(R.id.it_address_rl)
    RelativeLayout itAddressRl;
    @BindView(R.id.it_height_tv)
    TextView itHeightTv;
    @BindView(R.id.it_height_rl)
    RelativeLayout itHeightRl;
    @BindView(R.id.it_xueli_tv)
    TextView itXueliTv;
    @BindView(R.id.it_xueli_rl)
    RelativeLayout itXueliRl;
    @BindView(R.id.it_yuehsouru_tv)
    TextView itYuehsouruTv;
    @BindView(R.id.it_yuehsouru_rl)
    RelativeLayout itYuehsouruRl;
    @BindView(R.id.it_zhufang_tv)
    TextView itZhufangTv;
    @BindView(R.id.it_zhufang_rl)
    RelativeLayout itZhufangRl;
    @BindView(R.id.it_gouche_tv)
    TextView itGoucheTv;
    @BindView(R.id.it_gouche_rl)
    RelativeLayout itGoucheRl;
    @BindView(R.id.it_zongjiao_tv)
    TextView itZongjiaoTv;
    @BindView(R.id.it_zongjiao_rl)
    RelativeLayout itZongjiaoRl;
    @BindView(R.id.it_minzu_tv)
    TextView itMinzuTv;
    @BindView(R.id.it_minzu_rl)
    RelativeLayout itMinzuRl;
    @BindView(R.id.it_jiguan_tv)
    TextView itJiguanTv;
    @BindView(R.id.it_jiguan_rl)
    RelativeLayout itJiguanRl;
    /**
     * Taken from the IPApp singleton in initview.
     */
    private SharedPreferences sharedPreferences;
    /**
     * These intent* strings hold each value as read from the bean before it is converted for
     * display; one stays null when its source value is null or empty. A few are overwritten with
     * display text, so a native place of 0 is stored as 不限.
     */
    private String intentname;
    private String intentminzu;
    private String intentage;
    private String intentzhiwei;
    private String intentzhufang;
    private String intentgouche;
    private String intentxueli;
    private String intentshouru;
    private String intentUniversity;
    private String intentpaihang;
    private String intenthangye;
    private String intentaddress;
    private String intenthukou;
    private String intenthunyin;
    private String intentjiguan;
    private String intentzongjiao;
    private String intentxingzuo;
    private String intentheight;
    private String intentzinv;
    private String intentdanwei;
    private String intentxuexing;
    private String intentitage;
    private String intentitaddress;
    private String intentitheight;
    private String intentitxueli;
    private String intentitshouru;
    private String intentitzhufang;
    private String intentitgouche;
    private String intentitzongjiao;
    private String intentitminzu;
    private String intentitjiguan;
    /**
     * Bean read from the fragment_bean extra; initview dereferences it and its getUser() result
     * without null checks, so the launching code must always supply a bean that has a user.
     */
    private OtherUserProperties fragmentWoDeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up each @BindView
        // id in the inflated views. Binding must in turn precede initview, which writes to those
        // fields.
        setContentView(R.layout.activity_other_person_detail_info);
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        // The title is set in code, replacing any text the layout gives this view.
        titleTv.setText("详细资料");
        // Back simply closes the activity; no result is returned to the caller.
        back.setOnClickListener(v -> finish());
        sharedPreferences = IPApp.getInstance().getSP();
        final Intent intent = getIntent();
        // The cast fails with a ClassCastException if an object of another type is stored under
        // this key.
        fragmentWoDeBean = (OtherUserProperties) intent.getSerializableExtra("fragment_bean");
        // Universal Image Loader loads the avatar asynchronously; with a null or empty URL, the
        // view keeps its layout image.
        if (fragmentWoDeBean.getUser().getHeadUrl() != null && !fragmentWoDeBean.getUser().getHeadUrl().equals("")) {
            ImageLoader.getInstance().displayImage(fragmentWoDeBean.getUser().getHeadUrl(), iamgeSelectPic);
        }
        // Logs the name at error level before the null check, so a missing name appears as null in
        // the log.
        Log.e(TAG, "name_______" + fragmentWoDeBean.getUser().getName());
        if (fragmentWoDeBean.getUser().getName() != null && !fragmentWoDeBean.getUser().getName().equals("")) {
            intentname = fragmentWoDeBean.getUser().getName();
            nickEt.setText(intentname);
        }
        // Birth is shown as given, with no formatting; despite the intentage field name, no age is
        // computed.
        if (fragmentWoDeBean.getUser().getBirth() != null && !fragmentWoDeBean.getUser().getBirth().equals("")) {
            intentage = fragmentWoDeBean.getUser().getBirth();
            birthTv.setText(intentage);
        }
        if (fragmentWoDeBean.getUser().getConstellation() != null && !fragmentWoDeBean.getUser().getConstellation().equals("")) {
            intentxingzuo = fragmentWoDeBean.getUser().getConstellation();
            xingzuoTv.setText(intentxingzuo);
        }
        if (fragmentWoDeBean.getUser().getHeight() != null && !fragmentWoDeBean.getUser().getHeight().equals("")) {
            intentheight = fragmentWoDeBean.getUser().getHeight();
            Log.e(TAG, "fragmentWoDeBean.getHeight()!=null===" + fragmentWoDeBean.getUser().getHeight());
            // Height arrives as a bare number string and is shown with 厘米 (centimetres) appended,
            // e.g. 170 shows as 170厘米.
            heightTv.setText(intentheight + "厘米");
        }
        if (fragmentWoDeBean.getUser().getCity() != null && !fragmentWoDeBean.getUser().getCity().equals("")) {
            intentaddress = fragmentWoDeBean.getUser().getCity();
            addressTv.setText(intentaddress);
        }
        if (fragmentWoDeBean.getUser().getSalary() != null && !fragmentWoDeBean.getUser().getSalary().equals("")) {
            intentshouru = fragmentWoDeBean.getUser().getSalary();
            // Salary, like the other coded fields below it, is kept raw in its intent field but
            // shown through a StatusUtils title lookup.
            String shouRuTitle = StatusUtils.isShouRuTitle(intentshouru);
            shouruTv.setText(shouRuTitle);
        }
        if (fragmentWoDeBean.getUser().getMaritalStatus() != null && !fragmentWoDeBean.getUser().getMaritalStatus().equals("")) {
            intenthunyin = fragmentWoDeBean.getUser().getMaritalStatus();
            String hunYinTitle = StatusUtils.isHunYinTitle(intenthunyin);
            hunyinTv.setText(hunYinTitle);
        }
        if (fragmentWoDeBean.getUser().getEducation() != null && !fragmentWoDeBean.getUser().getEducation().equals("")) {
            intentxueli = fragmentWoDeBean.getUser().getEducation();
            String xueLiTitle = StatusUtils.isXueLiTitle(intentxueli);
            xueliTv.setText(xueLiTitle);
        }
        if (fragmentWoDeBean.getUser().getUniversity() != null && !fragmentWoDeBean.getUser().getUniversity().equals("")) {
            intentUniversity = fragmentWoDeBean.getUser().getUniversity();
            biyexuexiaoTv.setText(intentUniversity);
        }
        if (fragmentWoDeBean.getUser().getCompany() != null && !fragmentWoDeBean.getUser().getCompany().equals("")) {
            intentdanwei = fragmentWoDeBean.getUser().getCompany();
            danweiTv.setText(intentdanwei);
        }
        if (fragmentWoDeBean.getUser().getPosition() != null && !fragmentWoDeBean.getUser().getPosition().equals("")) {
            intentzhiwei = fragmentWoDeBean.getUser().getPosition();
            String zhiWeiTitle = StatusUtils.isZhiWeiTitle(intentzhiwei);
            zhiweiTv.setText(zhiWeiTitle);
        }
        if (fragmentWoDeBean.getUser().getIndustry() != null && !fragmentWoDeBean.getUser().getIndustry().equals("")) {
            intenthangye = fragmentWoDeBean.getUser().getIndustry();
            String hangYeStatus = StatusUtils.isHangTitle(intenthangye);
            hangyeTv.setText(hangYeStatus);
        }


        // The whole rest of the method, including the partner requirements, sits inside the check
        // on this object, so when it is null none of the detail or requirement rows are filled.
        OtherUserProperties.UserBean.UserDetailInfoBean userDetailInfo = fragmentWoDeBean.getUser().getUserDetailInfo();
        if (userDetailInfo != null && !userDetailInfo.equals("")) {
            if (userDetailInfo.getHousingStatus() != null && !userDetailInfo.getHousingStatus().equals("")) {
                intentzhufang = userDetailInfo.getHousingStatus();
                String zhuFangTitle = StatusUtils.isZhuFangTitle(intentzhufang);
                zhufangTv.setText(zhuFangTitle);
            }
            if (userDetailInfo.getCarStatus() != null && !userDetailInfo.getCarStatus().equals("")) {
                intentgouche = userDetailInfo.getCarStatus();
                String gouCheTitle = StatusUtils.isGouCheTitle(intentgouche);
                goucheTv.setText(gouCheTitle);
            }
            // Nation does not go through StatusUtils; its numeric code indexes the local minzu
            // array instead.
            if (userDetailInfo.getNation() != null && !userDetailInfo.getNation().equals("")) {
                intentminzu = userDetailInfo.getNation();
                // -1 is the fallback if the code does not parse as an integer; the exception is
                // printed and the row keeps its default text.
                int i = -1;
                try {
                    i = Integer.parseInt(intentminzu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ethnic codes here are 1-based: code 1 maps to minzu[0] (汉族), and code 3 maps to
                // minzu[2] (回族). Code 0, a negative code or a parse failure shows nothing.
                if (i > 0) {
                    String ziji_detali_minzu = minzu[i - 1];
                    minzuTv.setText(ziji_detali_minzu);
                }

            }
            if (userDetailInfo.getNativePlace() != null && !userDetailInfo.getNativePlace().equals("")) {
                intentjiguan = userDetailInfo.getNativePlace();
                // A native place of 0 stands for no preference and is shown as 不限; any other value
                // is shown as received.
                if ("0".equalsIgnoreCase(intentjiguan)) {
                    intentjiguan = "不限";
                }
                jiguanTv.setText(intentjiguan);
            }
            if (userDetailInfo.getRegisteredResidence() != null && !userDetailInfo.getRegisteredResidence().equals("")) {
                intenthukou = userDetailInfo.getRegisteredResidence();
                String huKouTitle = StatusUtils.isHuKouTitle(intenthukou);
                hukouTv.setText(huKouTitle);
            }
            if (userDetailInfo.getHaveChildren() != null && !userDetailInfo.getHaveChildren().equals("")) {
                intentzinv = userDetailInfo.getHaveChildren();
                String ziNvTitle = StatusUtils.isZiNvTitle(intentzinv);
                zinvTv.setText(ziNvTitle);
            }
            if (userDetailInfo.getReligious() != null && !userDetailInfo.getReligious().equals("")) {
                intentzongjiao = userDetailInfo.getReligious();
                String zongJiaoTitle = StatusUtils.isZongJiaoTitle(intentzongjiao);
                zongjiaoTv.setText(zongJiaoTitle);
            }
            if (userDetailInfo.getFamilyRanking() != null && !userDetailInfo.getFamilyRanking().equals("")) {
                intentpaihang = userDetailInfo.getFamilyRanking();
                String paiHangTitle = StatusUtils.isPaiHangTitle(intentpaihang);
                paihangTv.setText(paiHangTitle);
            }
            if (userDetailInfo.getBloodtype() != null && !userDetailInfo.getBloodtype().equals("")) {
                intentxuexing = userDetailInfo.getBloodtype();
                String xueXingTitle = StatusUtils.isXueXingTitle(intentxuexing);
                xuexingTv.setText(xueXingTitle);
            }
            // Without requirement info the partner group stays at its layout defaults.
            OtherUserProperties.UserBean.UserRequirementInfoBean userRequirementInfo = fragmentWoDeBean.getUser().getUserRequirementInfo();
            if (userRequirementInfo == null) {
                // Returning ends initview early; nothing else in the method follows the
                // requirement section.
                return;
            }
            // Each partner row uses its own StatusUtils method, separate from the one used for the
            // matching field of the user's own data.
            if (userRequirementInfo.getAge() != null && !userRequirementInfo.getAge().equals("")) {
                intentitage = userRequirementInfo.getAge();
                String itAgeTitle = StatusUtils.isItAgeTitle(intentitage);
                itAgeTv.setText(itAgeTitle);
            }
            if (userRequirementInfo.getCity() != null && !userRequirementInfo.getCity().equals("")) {
                intentitaddress = userRequirementInfo.getCity();
                // The same rule as the user's native place applies: 0 is shown as 不限, and any
                // other city value is shown as received.
                if ("0".equalsIgnoreCase(intentitaddress)) {
                    intentitaddress = "不限";
                }
                itAddressTv.setText(intentitaddress);
            }

            if (userRequirementInfo.getHeight() != null && !userRequirementInfo.getHeight().equals("")) {
                intentitheight = userRequirementInfo.getHeight();
                // Partner height goes through StatusUtils rather than getting the 厘米 suffix used
                // for the user's own height.
                String jiaoYouHeightTitle = StatusUtils.isJiaoYouHeightTitle(intentitheight);
                itHeightTv.setText(jiaoYouHeightTitle);
            }


            if (userRequirementInfo.getEducation() != null && !userRequirementInfo.getEducation().equals("")) {
                intentitxueli = userRequirementInfo.getEducation();
                String jiaoYouXueLiTitle = StatusUtils.isJiaoYouXueLiTitle(intentitxueli);
                itXueliTv.setText(jiaoYouXueLiTitle);
            }

            if (userRequirementInfo.getSalary() != null && !userRequirementInfo.getSalary().equals("")) {
                intentitshouru = userRequirementInfo.getSalary();
                String jiaoYouShouRuTitle = StatusUtils.isJiaoYouShouRuTitle(intentitshouru);
                itYuehsouruTv.setText(jiaoYouShouRuTitle);
            }
            if (userRequirementInfo.getHousingStatus() != null && !userRequirementInfo.getHousingStatus().equals("")) {
                intentitzhufang = userRequirementInfo.getHousingStatus();
                String jiaoYouZhuFangTitle = StatusUtils.isJiaoYouZhuFangTitle(intentitzhufang);
                itZhufangTv.setText(jiaoYouZhuFangTitle);
            }
            if (userRequirementInfo.getCarStatus() != null && !userRequirementInfo.getCarStatus().equals("")) {
                intentitgouche = userRequirementInfo.getCarStatus();
                String jiaoYouGouCheTitle = StatusUtils.isJiaoYouGouCheTitle(intentitgouche);
                itGoucheTv.setText(jiaoYouGouCheTitle);
            }


            if (userRequirementInfo.getReligious() != null && !userRequirementInfo.getReligious().equals("")) {
                intentitzongjiao = userRequirementInfo.getReligious();
                String jiaoYouZongJiaoTitle = StatusUtils.isJiaoYouZongJiaoTitle(intentitzongjiao);
                itZongjiaoTv.setText(jiaoYouZongJiaoTitle);
            }

            if (userRequirementInfo.getNation() != null && !userRequirementInfo.getNation().equals("")) {
                intentitminzu = userRequirementInfo.getNation();
                int j = -1;
                try {
                    // The parse fallback matches the user's own nation: an unparseable code leaves
                    // j at -1, which the range check below rejects.
                    j = Integer.parseInt(intentitminzu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // index 0 means "no preference"; skip values that did not parse
                if (j >= 0 && j < jiaoyouminzu.length) {
                    // Unlike minzu, this table is 0-based with 不限 placed first, so one code names
                    // the same group in both tables: code 2 gives jiaoyouminzu[2], 蒙古族, which
                    // matches minzu[1] for the user's own nation.
                    String jiaoyou_minzu = jiaoyouminzu[j];
                    itMinzuTv.setText(jiaoyou_minzu);
                }
            }
            if (userRequirementInfo.getNativePlace() != null && !userRequirementInfo.getNativePlace().equals("")) {
                intentitjiguan = userRequirementInfo.getNativePlace();
                // Partner native place follows the same 0-to-不限 rule as the user's own native
                // place and the partner city.
                if ("0".equalsIgnoreCase(intentitjiguan)) {
                    intentitjiguan = "不限";
                }
                itJiguanTv.setText(intentitjiguan);
            }
        }
    }


    /**
     * 名族选择
     */
    private String[] minzu = {"汉族", "蒙古族", "回族"
            , "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "朝鲜族", "满族", "侗族", "瑶族", "白族",
            "土家族", "哈尼族", "哈萨克族", "傣族", "黎族", "傈僳族", "佤族", "畲族", "高山族",
            "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族", "达斡尔族",
            "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族",
            "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族",
            "京族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族"};
    /**
     * 交友---名族选择
     */
    private String[] jiaoyouminzu = {"不限", "汉族", "蒙古族", "回族"
            , "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "朝鲜族", "满族", "侗族", "瑶族", "白族",
            "土家族", "哈尼族", "哈萨克族", "傣族", "黎族", "傈僳族", "佤族", "畲族", "高山族",
            "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族", "达斡尔族",
            "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族",
            "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族",
            "京族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族"};
}
