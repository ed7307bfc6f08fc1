/*
 * Lets the user edit their own profile and their partner requirements, then posts the whole
 * profile as JSON and hands the updated bean back to the caller. On creation it binds the views,
 * reads a FragmentWoDeBean from the launching intent and fills each row, turning stored codes into
 * labels through StatusUtils or the local arrays. Tapping a row opens a date, number, address or
 * option picker. Its callback updates the row's text and stores a code or string in a field, and
 * nothing is written to the bean until submit. On submit, uploaddata checks the required rows,
 * copies every field the user set onto the bean and sends it; on a non-empty reply it sets result
 * code 5555 with the bean and any newly chosen avatar path. The avatar comes from an image
 * selector activity, and its result is drawn through a Handler as a downsampled bitmap.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.FragmentWoDeBean;
import cn.allanix.inprevious.util.AddressPicker;
import cn.allanix.inprevious.util.AssetsUtils;
import cn.allanix.inprevious.util.ChineseZodiacPicker;
import cn.allanix.inprevious.util.StatusUtils;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen state lives in three layers: the bean received in the intent, the intent* copies of its
 * values used to fill rows, and the per-row fields written by picker callbacks. Only that last
 * layer is merged into the bean at submit.
 */
public class PersonDeatilData extends BaseActivity {
    private static final String TAG = "PersonDeatilData";
    /**
     * ButterKnife injects each of these views in onCreate. The *_rl layouts are the tap targets
     * listed in onClick's annotation, and the matching *_tv or *_et views show the current value,
     * which uploaddata later reads for its required-field checks.
     */
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Round avatar view; it is filled from the cached URL in initview and replaced by the
     * downsampled local bitmap the handler decodes after a new pick.
     */
    @BindView(R.id.iamge_selectPic)
    CircleImageView iamgeSelectPic;
    @BindView(R.id.touxiang_rl)
    RelativeLayout touxiangRl;
    /**
     * Typed nickname; uploaddata requires it to be non-blank and copies its text into the bean as
     * the name.
     */
    @BindView(R.id.nick_et)
    EditText nickEt;
    @BindView(R.id.nick_rl)
    RelativeLayout nickRl;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.birth_rl)
    RelativeLayout birthRl;
    /**
     * Constellation label. It has no tap row of its own; the birth-date callback recomputes it,
     * and it is saved only together with a new birth date.
     */
    @BindView(R.id.xingzuo_tv)
    TextView xingzuoTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.height_rl)
    RelativeLayout heightRl;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.shouru_tv)
    TextView shouruTv;
    @BindView(R.id.shouru_rl)
    RelativeLayout shouruRl;
    @BindView(R.id.xueli_tv)
    TextView xueliTv;
    @BindView(R.id.xueli_rl)
    RelativeLayout xueliRl;
    /**
     * Although named like a text view, this is an EditText: the graduation school is typed rather
     * than picked, and its text is read straight from it at submit.
     */
    @BindView(R.id.biyexuexiao_tv)
    EditText biyexuexiaoTv;
    @BindView(R.id.biyexuexiao_rl)
    RelativeLayout biyexuexiaoRl;
    /**
     * Also an EditText: the work unit is typed, and uploaddata copies its text into the bean as
     * the company.
     */
    @BindView(R.id.danwei_tv)
    EditText danweiTv;
    @BindView(R.id.danwei_rl)
    RelativeLayout danweiRl;
    @BindView(R.id.hangye_tv)
    TextView hangyeTv;
    @BindView(R.id.hangye_rl)
    RelativeLayout hangyeRl;
    @BindView(R.id.zhiwei_tv)
    TextView zhiweiTv;
    @BindView(R.id.zhiwei_rl)
    RelativeLayout zhiweiRl;
    @BindView(R.id.hunyin_tv)
    TextView hunyinTv;
    @BindView(R.id.hunyin_rl)
    RelativeLayout hunyinRl;
    @BindView(R.id.zhufang_tv)
    TextView zhufangTv;
    @BindView(R.id.zhufang_rl)
    RelativeLayout zhufangRl;
    @BindView(R.id.minzu_tv)
    TextView minzuTv;
    @BindView(R.id.minzu_rl)
    RelativeLayout minzuRl;
    @BindView(R.id.gouche_tv)
    TextView goucheTv;
    @BindView(R.id.gouche_rl)
    RelativeLayout goucheRl;
    @BindView(R.id.jiguan_tv)
    TextView jiguanTv;
    @BindView(R.id.jiguan_rl)
    RelativeLayout jiguanRl;
    @BindView(R.id.hukou_tv)
    TextView hukouTv;
    @BindView(R.id.hukou_rl)
    RelativeLayout hukouRl;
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
     * The it_ rows describe the wanted partner. initview reads them from the bean's requirement
     * info and uploaddata writes them back there, with 不限 encoded either as the first array entry
     * or as the code "0".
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
     * Submit button, routed to uploaddata through onClick.
     */
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    private int flag;

    /**
     * Preferences taken from the app instance; this screen only reads the cached avatar URL under
     * the key touxiang.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Passed to startActivityForResult in choicePic and checked in onActivityResult, so only the
     * image selector's reply is handled there.
     */
    private static final int REQUEST_IMAGES = 2;// 选择图片的请求码
    //本地选择提交的图片存放的临时列表
    private ArrayList<String> pathList;
    //累计选择过的图片列表
    private ArrayList<String> pathLists = new ArrayList<>();

    /**
     * Height as the bare picker number, e.g. "175"; the CM suffix is added only for display.
     */
    private String height;
    /**
     * Own ethnicity as a 0-based index into minzu written as a string, e.g. 回族 gives "2"; initview
     * decodes it with the same indexing.
     */
    private String minzutext;

    private String itHeight;
    /**
     * Partner ethnicity code: "0" for 不限, otherwise the index in jiaoyouminzu, which is one more
     * than the index in minzu, e.g. 汉族 gives "1".
     */
    private String itminzutext;
    private String itJiGuan;
    private String itMinzu;
    private String astro;

    private String touxiangUrl;
    /**
     * Profile bean from the intent extra wodeBean. initview reads it, uploaddata overwrites the
     * changed fields in place, serialises it and returns it as the activity result.
     */
    private FragmentWoDeBean fragmentWoDeBean;
    private int intentsex;
    /**
     * Server values copied out of the bean during initview to fill the rows; none of them is
     * written back at submit.
     */
    private String intentname,
            intentitage,
            intentage,
            intentgouche,
            intentitgouche,
            intentheight,
            intenthangye,
            intentitheight,
            intentminzu,
            intentitminzu,
            intentaddress,
            intenthukou,
            intentitaddress,
            intentshouru,
            intentitshouru,
            intentxueli,
            intentitxueli,
            intentzhiwei,
            intenthunyin,
            intentdanwei,
            intentUniversity,
            intentzhufang,
            intentitzhufang,
            intentpaihang,
            intentxingzuo,
            intentzinv,
            intentjiguan,
            intentzongjiao,
            intentitzongjiao,
            intentxuexing,
            intentitjiguan;

    /**
     * birth holds year-month-day and dizhi holds province-city. Each is set only when the user
     * confirms the matching picker, so both stay null for an untouched row.
     */
    private String birth, dizhi;
    /**
     * Codes produced by StatusUtils from picker labels, plus plain text for jiguan, itdizhi and
     * itjiguan. Each stays null until its picker fires, and uploaddata skips null or empty ones so
     * the bean keeps its received value.
     */
    private String shouRuStatus,
            zhiWeiStatus,
            hunYinStatus,
            hangYeStatus,
            huKouStatus,
            xueLiStatus,
            gouCheStatus,
            zhuFangStatus,
            xueXingStatus,
            zongJiaoStatus,
            paiHangStatus,
            ziNvStatus,
            jiguan,
            itShouRuStatus,
            itXueLiStatus,
            itZhuFangStatus,
            itGouCheStatus,
            itAgeStatus,
            itHeightTvStatus,
            itdizhi,
            itjiguan,
            itZongJiaoStatus;
    /**
     * Label arrays fed to the option pickers. Apart from the ethnicity lists, the label the user
     * picks is turned into a code by StatusUtils rather than by its position here.
     */
    private String[] shouru = {"2K以下", "2K-4K", "4K-6K", "6K-10K", "10K-15K", "15K-20K", "20K-50K", "50K以上"};

    /**
     * Partner-side arrays repeat the own-side list with 不限 in front, so a label sits one position
     * later, e.g. 本科 is index 2 in xueli and 3 in jiaoyouxueli.
     */
    private String[] jiaoyoushouru = {"不限", "2K以下", "2K-4K", "4K-6K", "6K-10K", "10K-15K", "15K-20K", "20K-50K", "50K以上"};

    private String[] xueli = {"大专以下", "大专", "本科", "硕士", "博士", "博士后"};

    private String[] jiaoyouxueli = {"不限", "大专以下", "大专", "本科", "硕士", "博士", "博士后"};
    /**
     * Partner height ranges in centimetres; the picker callback adds CM to the display for every
     * entry except 不限.
     */
    private String[] jiaoyouHeight = {"不限", "150-160", "160-165", "165-170", "170-175", "175-180", "180-190", "190-210"};

    /**
     * Month and day parsed from the birth picker, kept in fields so the constellation chain in the
     * callback can test them.
     */
    private int months;
    private int days;
    /* *
    0	计算机/互联网/通信
     1	公务员/事业单位
     2	教师
     3	医生
     4	护士
     5	空乘人员
    6	生产/工艺/制造
    7	商业/服务业/个体经营
    8	金融/银行/投资/保险
    9	文化/广告/传媒
     10	娱乐/艺术/表演
    11	律师/法务
     12	教育/培训/管理咨询
     13	建筑/房地产/物业
    14	消费零售/贸易/交通物流
     15	酒店旅游
    16	现代农业
     17	在校学生
    * */
    private String[] hangye = {"计算机/互联网/通信", "公务员/事业单位", "教师", "医生", "护士", "空乘人员", "生产/工艺/制造", "商业/服务业/个体经营", "金融/银行/投资/保险", "文化/广告/传媒", "娱乐/艺术/表演", "律师/法务", "教育/培训/管理咨询", "建筑/房地产/物业", "消费零售/贸易/交通物流", "酒店旅游", "现代农业", "在校学生"};
    /* *
    0:普通职员
    1:中层管理者
    2:高层管理者
    3:企业主
    4:学生
    * */
    private String[] zhiwei = {"普通职员", "中层管理者", "高层管理者", "企业主", "学生"};
    /* *
    0：未婚
    1：已婚
    2：离异
    * */
    private String[] hunyin = {"未婚", "已婚", "离异"};
    /* *
    0：已购房
    1：租房
    2：单位宿舍
    3：和家人同住
    * */
    private String[] zhufang = {"已购房", "租房", "单位宿舍", "和家人同住"};
    /**
     * Partner housing options: zhufang with 不限 prepended.
     */
    private String[] jiaoyouzhufang = {"不限", "已购房", "租房", "单位宿舍", "和家人同住"};

    private String[] zinv = {"无", "有"};
    private String[] hukou = {"城镇户口", "农业户口"};
    private String[] zongjiao = {"无宗教信仰", "佛教", "基督教", "道教", "儒教", "犹太教", "伊斯兰教", "印度教", "神道教", "萨满教", "其他教派"};
    private String[] jiaoyouzongjiao = {"不限", "无宗教信仰", "佛教", "基督教", "道教", "儒教", "犹太教", "伊斯兰教", "印度教", "神道教", "萨满教", "其他教派"};
    private String[] paihang = {"独生子女", "老大", "老二", "老三", "老四", "老五", "老幺"};
    private String[] xuexing = {"A型", "B型", "AB型", "O型", "其他型"};
    private String[] jiaoyouAge = {"不限", "18-25", "25-35", "35-45", "45-60"};
    private String[] gouche = {"未购车", "已购车"};
    /**
     * Unlike most arrays here, positions in minzu are the stored codes: both the own and the
     * partner ethnicity codes index into it, so reordering or inserting entries changes which
     * label every saved code shows.
     */
    private String[] minzu = {"汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "朝鲜族", "满族", "侗族", "瑶族", "白族", "土家族", "哈尼族", "哈萨克族", "傣族", "黎族", "傈僳族", "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族", "达斡尔族", "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族", "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族", "京族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族"};
    /**
     * Same list with 不限 at position 0; the partner ethnicity code is its index, and initview
     * decodes a nonzero code n as minzu[n - 1].
     */
    private String[] jiaoyouminzu = {"不限", "汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "朝鲜族", "满族", "侗族", "瑶族", "白族", "土家族", "哈尼族", "哈萨克族", "傣族", "黎族", "傈僳族", "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族", "达斡尔族", "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族", "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族", "京族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族"};
    /**
     * Partner car options: gouche with 不限 prepended.
     */
    private String[] jiaoyougouche = {"不限", "未购车", "已购车"};

    /**
     * Each marker is switched to true when its row's picker confirms a choice (the school and unit
     * rows set theirs on tap). uploaddata decides what to send from the value fields, not from
     * these.
     */
    private boolean zhuFangFlg = false;
    private boolean itZhuFangFlg = false;
    private boolean gouCheFlg = false;
    private boolean itGouCheFlg = false;
    private boolean huKouFlg = false;
    private boolean ziNvFlg = false;
    private boolean zongJiaoFlg = false;
    private boolean itZongJiaoFlg = false;
    private boolean paiHangFlg = false;
    private boolean xueXingFlg = false;
    private boolean xueLiFlg = false;
    private boolean itXueLiFlg = false;
    private boolean hangYeFlg = false;
    private boolean zhiWeiFlg = false;
    private boolean hunYinFlg = false;
    private boolean shouRuFlg = false;
    private boolean itShouRuFlg = false;
    private boolean itAgeFlg = false;
    private boolean itjiguanFlg = false;

    private boolean birthFlg = false;//是否已经更改了birth
    private boolean dizhiFlg = false;//是否已经更改了地址

    private boolean shegaoFlg = false;//是否修改了身高
    private boolean biyeyuanxiaoFlg = false;//是否修改了毕业院校
    private boolean danweiFlg = false;//是否修改了单位
    private boolean jiguanFlg = false;//是否修改了籍贯
    private boolean itDiZhiFlg = false;
    private boolean itshenGaoFlg = false;

    /**
     * Order matters: the layout must be set before ButterKnife binds views, and binding must
     * finish before initview writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personinfo_detail);
        ButterKnife.bind(this);
        initview();

    }

    /**
     * Fills every row from the intent bean. Each value is shown only when it is non-null and
     * non-empty, so a row with no saved value stays blank and fails the required check in
     * uploaddata until the user picks one.
     */
    private void initview() {
        titleTv.setText("详细资料");
        // The avatar comes from the cached URL in preferences, not from the bean; with the empty
        // default nothing is loaded and the view keeps its layout image.
        sharedPreferences = IPApp.getInstance().getSP();
        //复用头像
        String chugui_headView = sharedPreferences.getString("touxiang", "");
        if (chugui_headView != null && !chugui_headView.equals("")) {
            ImageLoader.getInstance().displayImage(chugui_headView, iamgeSelectPic);
        }
        Intent intent = getIntent();
        // The bean must be supplied under wodeBean, because every following line dereferences it.
        fragmentWoDeBean = (FragmentWoDeBean) intent.getSerializableExtra("wodeBean");

        // The nickname is shown as-is; only when the user edits it does the typed text differ from
        // the bean's name.
        if (fragmentWoDeBean.getName() != null && !fragmentWoDeBean.getName().equals("")) {
            intentname = fragmentWoDeBean.getName();
            nickEt.setText(intentname);
        }


        // Birth text goes to the row for display; the birth field stays null, so submitting
        // without using the picker leaves the bean's date untouched.
        if (fragmentWoDeBean.getBirth() != null && !fragmentWoDeBean.getBirth().equals("")) {
            intentage = fragmentWoDeBean.getBirth();
            birthTv.setText(intentage);
        }

        // The saved constellation is shown unchanged and is not recomputed from the saved birth
        // date.
        if (fragmentWoDeBean.getConstellation() != null && !fragmentWoDeBean.getConstellation().equals("")) {
            intentxingzuo = fragmentWoDeBean.getConstellation();
            xingzuoTv.setText(intentxingzuo);
        }

        if (fragmentWoDeBean.getHeight() != null && !fragmentWoDeBean.getHeight().equals("")) {
            intentheight = fragmentWoDeBean.getHeight();
            Log.e(TAG, "fragmentWoDeBean.getHeight()!=null===" + fragmentWoDeBean.getHeight());
            // The bean stores a bare number, so CM is added for display only; the height field
            // stays null until the picker is used, which leaves the stored number untouched on
            // submit.
            heightTv.setText(intentheight + "CM");
        }

        // City text is already readable province-city form, so it is shown without conversion.
        if (fragmentWoDeBean.getCity() != null && !fragmentWoDeBean.getCity().equals("")) {
            intentaddress = fragmentWoDeBean.getCity();
            addressTv.setText(intentaddress);
        }

        if (fragmentWoDeBean.getSalary() != null && !fragmentWoDeBean.getSalary().equals("")) {
            intentshouru = fragmentWoDeBean.getSalary();
            // Stored codes are turned into the labels the pickers show. StatusUtils owns both
            // directions of this mapping: isXxxTitle here, and isXxxStatus in the picker
            // callbacks.
            String s = StatusUtils.isShouRuTitle(intentshouru);
            shouruTv.setText(s);
        }

        if (fragmentWoDeBean.getMaritalStatus() != null && !fragmentWoDeBean.getMaritalStatus().equals("")) {
            intenthunyin = fragmentWoDeBean.getMaritalStatus();
            String s = StatusUtils.isHunYinTitle(intenthunyin);
            hunyinTv.setText(s);
        }

        if (fragmentWoDeBean.getEducation() != null && !fragmentWoDeBean.getEducation().equals("")) {
            intentxueli = fragmentWoDeBean.getEducation();
            String s = StatusUtils.isXueLiTitle(intentxueli);
            xueliTv.setText(s);
        }

        // School and company are free text, shown directly in their EditTexts.
        if (fragmentWoDeBean.getUniversity() != null && !fragmentWoDeBean.getUniversity().equals("")) {
            intentUniversity = fragmentWoDeBean.getUniversity();
            biyexuexiaoTv.setText(intentUniversity);
        }

        if (fragmentWoDeBean.getCompany() != null && !fragmentWoDeBean.getCompany().equals("")) {
            intentdanwei = fragmentWoDeBean.getCompany();
            danweiTv.setText(intentdanwei);
        }

        if (fragmentWoDeBean.getPosition() != null && !fragmentWoDeBean.getPosition().equals("")) {
            intentzhiwei = fragmentWoDeBean.getPosition();
            String s = StatusUtils.isZhiWeiTitle(intentzhiwei);
            zhiweiTv.setText(s);
        }

        if (fragmentWoDeBean.getIndustry() != null && !fragmentWoDeBean.getIndustry().equals("")) {
            intenthangye = fragmentWoDeBean.getIndustry();
            // This local variable shadows the field of the same name, so the hangYeStatus field
            // stays null until the industry picker runs.
            String hangYeStatus = StatusUtils.isHangTitle(intenthangye);
            hangyeTv.setText(hangYeStatus);
        }

        // Detail info holds the second group of own attributes. The requirement block further down
        // is nested inside this check, so when detail info is null none of the partner rows are
        // filled.
        FragmentWoDeBean.UserDetailInfoBean userDetailInfo = fragmentWoDeBean.getUserDetailInfo();
        if (userDetailInfo != null && !userDetailInfo.equals("")) {
            if (userDetailInfo.getHousingStatus() != null && !userDetailInfo.getHousingStatus().equals("")) {
                intentzhufang = userDetailInfo.getHousingStatus();
                String s = StatusUtils.isZhuFangTitle(intentzhufang);
                zhufangTv.setText(s);
            }


            if (userDetailInfo.getCarStatus() != null && !userDetailInfo.getCarStatus().equals("")) {
                intentgouche = userDetailInfo.getCarStatus();
                String s = StatusUtils.isGouCheTitle(intentgouche);
                goucheTv.setText(s);
            }

            if (userDetailInfo.getNation() != null && !userDetailInfo.getNation().equals("")) {
                intentminzu = userDetailInfo.getNation();
                // The nation code is used directly as a 0-based array index, e.g. "0" shows 汉族;
                // parseInt needs a numeric code within the array's range.
                minzuTv.setText(minzu[Integer.parseInt(intentminzu)]);
            }

            if (userDetailInfo.getNativePlace() != null && !userDetailInfo.getNativePlace().equals("")) {
                intentjiguan = userDetailInfo.getNativePlace();
                // Native place is stored as readable text, shown without conversion.
                jiguanTv.setText(intentjiguan);
            }

            if (userDetailInfo.getRegisteredResidence() != null && !userDetailInfo.getRegisteredResidence().equals("")) {
                intenthukou = userDetailInfo.getRegisteredResidence();
                String s = StatusUtils.isHuKouTitle(intenthukou);
                hukouTv.setText(s);
            }

            if (userDetailInfo.getHaveChildren() != null && !userDetailInfo.getHaveChildren().equals("")) {
                intentzinv = userDetailInfo.getHaveChildren();
                String s = StatusUtils.isZiNvTitle(intentzinv);
                zinvTv.setText(s);
            }

            if (userDetailInfo.getReligious() != null && !userDetailInfo.getReligious().equals("")) {
                intentzongjiao = userDetailInfo.getReligious();
                String s = StatusUtils.isZongJiaoTitle(intentzongjiao);
                zongjiaoTv.setText(s);
            }

            if (userDetailInfo.getFamilyRanking() != null && !userDetailInfo.getFamilyRanking().equals("")) {
                intentpaihang = userDetailInfo.getFamilyRanking();
                String s = StatusUtils.isPaiHangTitle(intentpaihang);
                paihangTv.setText(s);
            }

            if (userDetailInfo.getBloodtype() != null && !userDetailInfo.getBloodtype().equals("")) {
                intentxuexing = userDetailInfo.getBloodtype();
                String s = StatusUtils.isXueXingTitle(intentxuexing);
                xuexingTv.setText(s);
            }


            // Requirement info belongs to the partner rows.
            FragmentWoDeBean.UserRequirementInfoBean userRequirementInfo = fragmentWoDeBean.getUserRequirementInfo();
            // Without requirement info the method ends here, leaving every it_ row blank.
            if (userRequirementInfo == null) {
                return;
            }

            if (userRequirementInfo.getAge() != null && !userRequirementInfo.getAge().equals("")) {
                intentitage = userRequirementInfo.getAge();
                // Partner age codes map back to the jiaoyouAge ranges through StatusUtils.
                String s = StatusUtils.isItAgeTitle(intentitage);
                itAgeTv.setText(s);
            }

            if (userRequirementInfo.getCity() != null && !userRequirementInfo.getCity().equals("")) {
                intentitaddress = userRequirementInfo.getCity();
                // The partner city uses "0" as the 不限 code, matching what the it_address picker
                // stores; any other value is already province-city text.
                if (intentitaddress.equals("0")) {
                    itAddressTv.setText("不限");
                } else {
                    itAddressTv.setText(intentitaddress);
                }

            }

            if (userRequirementInfo.getHeight() != null && !userRequirementInfo.getHeight().equals("")) {
                intentitheight = userRequirementInfo.getHeight();
                // Partner height uses its own title mapping because its ranges differ from the
                // plain number stored for the user.
                String s = StatusUtils.isJiaoYouHeightTitle(intentitheight);
                itHeightTv.setText(s);
            }

            if (userRequirementInfo.getEducation() != null && !userRequirementInfo.getEducation().equals("")) {
                intentitxueli = userRequirementInfo.getEducation();
                String s = StatusUtils.isJiaoYouXueLiTitle(intentitxueli);
                itXueliTv.setText(s);
            }

            if (userRequirementInfo.getSalary() != null && !userRequirementInfo.getSalary().equals("")) {
                intentitshouru = userRequirementInfo.getSalary();
                String s = StatusUtils.isJiaoYouShouRuTitle(intentitshouru);
                itYuehsouruTv.setText(s);
            }

            if (userRequirementInfo.getHousingStatus() != null && !userRequirementInfo.getHousingStatus().equals("")) {
                intentitzhufang = userRequirementInfo.getHousingStatus();
                String s = StatusUtils.isJiaoYouZhuFangTitle(intentitzhufang);
                itZhufangTv.setText(s);
            }

            if (userRequirementInfo.getCarStatus() != null && !userRequirementInfo.getCarStatus().equals("")) {
                intentitgouche = userRequirementInfo.getCarStatus();
                String s = StatusUtils.isJiaoYouGouCheTitle(intentitgouche);
                itGoucheTv.setText(s);
            }

            if (userRequirementInfo.getReligious() != null && !userRequirementInfo.getReligious().equals("")) {
                intentitzongjiao = userRequirementInfo.getReligious();
                String jiaoYouZongJiaoTitle = StatusUtils.isJiaoYouZongJiaoTitle(intentitzongjiao);
                itZongjiaoTv.setText(jiaoYouZongJiaoTitle);
            }

            if (userRequirementInfo.getNation() != null && !userRequirementInfo.getNation().equals("")) {
                intentitminzu = userRequirementInfo.getNation();
                if (intentitminzu.equals("0")) {
                    itMinzuTv.setText("不限");
                } else {
                    // Partner nation codes are shifted by one because 不限 takes code 0; e.g. "3"
                    // shows minzu[2], 回族.
                    itMinzuTv.setText(minzu[Integer.parseInt(intentitminzu) - 1]);
                }
            }

            if (userRequirementInfo.getNativePlace() != null && !userRequirementInfo.getNativePlace().equals("")) {
                intentitjiguan = userRequirementInfo.getNativePlace();
                // Native place follows the same "0" for 不限 rule as the partner city.
                if (intentitjiguan.equals("0")) {
                    itJiguanTv.setText("不限");

                } else {
                    itJiguanTv.setText(intentitjiguan);
                }
            }


        }


    }


    @OnClick({R.id.back,
            R.id.touxiang_rl,
            R.id.birth_rl,
            R.id.address_rl,
            R.id.height_rl,
            R.id.shouru_rl,
            R.id.xueli_rl,
            R.id.biyexuexiao_rl,
            R.id.hangye_rl,
            R.id.danwei_rl,
            R.id.zhiwei_rl,
            R.id.hunyin_rl,
            R.id.zhufang_rl,
            R.id.gouche_rl,
            R.id.minzu_rl,
            R.id.jiguan_rl,
            R.id.hukou_rl,
            R.id.zinv_rl,
            R.id.zongjiao_rl,
            R.id.paihang_rl,
            R.id.xuexing_rl,
            R.id.it_age_rl,
            R.id.it_address_rl,
            R.id.it_height_rl,
            R.id.it_xueli_rl,
            R.id.it_yuehsouru_rl,
            R.id.it_zhufang_rl,
            R.id.it_gouche_rl,
            R.id.it_zongjiao_rl,
            R.id.it_minzu_rl,
            R.id.it_jiguan_rl,
            R.id.commit_tv})
    public void onClick(View view) {
        // One handler for every row. Most cases build a picker, style it, attach a callback and
        // show it; the callback runs only when the picker reports a pick, so the case itself only
        // sets up the dialog.
        switch (view.getId()) {
            case R.id.back:
                // Finishes without setting a result, so the caller gets no bean back and nothing
                // is uploaded.
                finish();
                break;
            case R.id.touxiang_rl:
                choicePic();
                break;
            case R.id.birth_rl:
                final DatePicker birthPicker = new DatePicker(this);
                // Years 1959 to 2017 are selectable, and the wheel opens on 1992-10-4 regardless
                // of the saved birth date.
                birthPicker.setOffset(1);
                birthPicker.setTextSize(15);
                birthPicker.setRange(1959, 2017);//年份范围
                birthPicker.setSelectedItem(1992, 10, 4);
                // The same accent colour and grey are applied to every picker in this method.
                birthPicker.setLineColor(Color.parseColor("#ffdf2f"));
                birthPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                birthPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                birthPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                birthPicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The date string is built from the picker's own month and day strings, so
                        // birth keeps whatever form they have, while parseInt below reads them as
                        // plain numbers.
                        birthTv.setText(year + "-" + month + "-" + day);
                        birth = year + "-" + month + "-" + day;
                        months = Integer.parseInt(month);
                        days = Integer.parseInt(day);
                        // Constellation by date: each branch covers the tail of one month and the
                        // head of the next, tested in calendar order. For example, 3-21 meets
                        // months == 3 && days > 20 and gives 白羊座, while 3-20 falls to the earlier
                        // 双鱼座 branch through days < 21; January 19 skips the first branch and
                        // lands on the last, 摩羯座.
                        if (months == 1 && days > 19 || months == 2 && days < 19) {
                            xingzuoTv.setText("水瓶座");
                        } else if (months == 2 && days > 18 || months == 3 && days < 21) {
                            xingzuoTv.setText("双鱼座");

                        } else if (months == 3 && days > 20 || months == 4 && days < 20) {
                            xingzuoTv.setText("白羊座");

                        } else if ((months == 4 && days > 19) || (months == 5 && days < 21)) {
                            xingzuoTv.setText("金牛座");

                        } else if ((months == 5 && days > 20) || (months == 6 && days < 22)) {
                            xingzuoTv.setText("双子座");

                        } else if ((months == 6 && days > 21) || (months == 7 && days < 23)) {
                            xingzuoTv.setText("巨蟹座");

                        } else if ((months == 7 && days > 22) || (months == 8 && days < 23)) {
                            xingzuoTv.setText("狮子座");

                        } else if ((months == 8 && days > 22) || (months == 9 && days < 23)) {
                            xingzuoTv.setText("处女座");

                        } else if ((months == 9 && days > 22) || (months == 10 && days < 24)) {
                            xingzuoTv.setText("天秤座");

                        } else if ((months == 10 && days > 23) || (months == 11 && days < 23)) {
                            xingzuoTv.setText("天蝎座");

                        } else if ((months == 11 && days > 22) || (months == 12 && days < 22)) {
                            xingzuoTv.setText("射手座");

                        } else if ((months == 12 && days > 21) || (months == 1 && days < 20)) {
                            xingzuoTv.setText("摩羯座");

                        }
                        // Marked after both the date and the label are set. uploaddata copies the
                        // constellation text only together with a non-empty birth.
                        birthFlg  =true;

                    }
                });
                birthPicker.show();
                break;
            case R.id.address_rl:
                ArrayList<AddressPicker.Province> data = new ArrayList<>();
                // The province table is read from assets and parsed on every tap, on the UI
                // thread; each picker gets its own freshly built list.
                String json = AssetsUtils.readText(this, "city.json");
                data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
                AddressPicker addressPicker = new AddressPicker(this, data);

                // The opening position is fixed and does not reflect the saved city.
                addressPicker.setSelectedItem("山西", "吕梁", "柳林");
                addressPicker.setTextSize(15);
                // The district wheel is hidden, so only province and city are picked and the
                // county argument of the callback is ignored.
                addressPicker.setHideQu(true);
                addressPicker.setLineColor(Color.parseColor("#ffdf2f"));
                addressPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                addressPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                addressPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));

                addressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {
                        addressTv.setText(province + "-" + city);
                        // Stored as province-city, e.g. 山西-吕梁, the same text shown in the row and
                        // sent as the bean's city.
                        dizhi = province + "-" + city;
                        dizhiFlg = true;
                    }
                });
                addressPicker.show();
                break;
            case R.id.height_rl:
                // NumberPicker reports the chosen number as a string through the option listener
                // below.
                NumberPicker picker = new NumberPicker(this);
                // Whole centimetres from 145 to 200, opening on 175.
                picker.setRange(145, 200);
                picker.setSelectedItem(175);
                picker.setLabel("厘米");
                picker.setTextSize(15);
                picker.setLineColor(Color.parseColor("#ffdf2f"));
                picker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                picker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                picker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        heightTv.setText(option + "CM");
                        shegaoFlg = true;
                        // The bare number is kept so the bean stores digits only, matching how
                        // initview appends CM for display.
                        height = option;
                    }
                });
                picker.show();
                break;
            case R.id.shouru_rl:

                // ChineseZodiacPicker is used here as a plain option wheel over the given array.
                ChineseZodiacPicker shouruPicker = new ChineseZodiacPicker(this, shouru);
                shouruPicker.setTextSize(15);
                shouruPicker.setLineColor(Color.parseColor("#ffdf2f"));
                shouruPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                shouruPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                shouruPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                shouruPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        Log.e("devtag", "收入--" + option);
                        shouRuFlg = true;
                        shouruTv.setText(option);
                        // The label is converted to the server code. The row's text is what the
                        // required check sees; this code is what gets uploaded.
                        shouRuStatus = StatusUtils.isShouRuStatus(option);

                        Log.e(TAG, "shouRuStatus==================" + shouRuStatus + "" + shouRuFlg);


                    }
                });
                shouruPicker.show();
                break;
            case R.id.xueli_rl:

                ChineseZodiacPicker xueliPicker = new ChineseZodiacPicker(this, xueli);
                xueliPicker.setTextSize(15);
                xueliPicker.setLineColor(Color.parseColor("#ffdf2f"));
                xueliPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                xueliPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                xueliPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                xueliPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        xueLiFlg = true;
                        xueliTv.setText(option);
                        // Education code for the user's own row, using the own-side mapping rather
                        // than the partner-side one with 不限.
                        xueLiStatus = StatusUtils.isXueLiStatus(option);

                        Log.e(TAG, "xueLiStatus==================" + xueLiStatus + "" + xueLiFlg);


                    }
                });
                xueliPicker.show();
                break;
            case R.id.biyexuexiao_rl:
                // No picker: the school is typed into the EditText, so the tap only marks the row.
                biyeyuanxiaoFlg = true;
                break;
            case R.id.hangye_rl:
                ChineseZodiacPicker hangyePicker = new ChineseZodiacPicker(this, hangye);
                hangyePicker.setTextSize(15);
                hangyePicker.setLineColor(Color.parseColor("#ffdf2f"));
                hangyePicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                hangyePicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                hangyePicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                hangyePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        hangYeFlg = true;
                        hangyeTv.setText(option);
                        // The industry code comes from StatusUtils for the picked label, not from
                        // the index of that label in hangye.
                        hangYeStatus = StatusUtils.isHangYeStatus(option);

                        Log.e(TAG, "hangYeStatus==================" + hangYeStatus + "" + hangYeFlg);


                    }
                });
                hangyePicker.show();
                break;
            case R.id.danwei_rl:
                // No picker: the unit is typed into the EditText, so the tap only marks the row.
                danweiFlg = true;
                break;
            case R.id.zhiwei_rl:
                ChineseZodiacPicker zhiweiPicker = new ChineseZodiacPicker(this, zhiwei);
                zhiweiPicker.setTextSize(15);
                zhiweiPicker.setLineColor(Color.parseColor("#ffdf2f"));
                zhiweiPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                zhiweiPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                zhiweiPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                zhiweiPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        zhiWeiFlg = true;
                        zhiweiTv.setText(option);
                        // Position code for the picked label; uploaddata sends it as the bean's
                        // position.
                        zhiWeiStatus = StatusUtils.isZhiWeiStatus(option);

                        Log.e(TAG, "zhiWeiStatus==================" + zhiWeiStatus + "" + zhiWeiFlg);


                    }
                });
                zhiweiPicker.show();
                break;
            case R.id.hunyin_rl:
                ChineseZodiacPicker hunyinPicker = new ChineseZodiacPicker(this, hunyin);
                hunyinPicker.setTextSize(15);
                hunyinPicker.setLineColor(Color.parseColor("#ffdf2f"));
                hunyinPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                hunyinPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                hunyinPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                hunyinPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        hunyinTv.setText(option);
                        hunYinFlg = true;
                        // Marital status code, sent as the bean's marital status at submit.
                        hunYinStatus = StatusUtils.isHunYinStatus(option);

                        Log.e(TAG, "hunYinStatus==================" + hunYinStatus + "" + hunYinFlg);


                    }
                });
                hunyinPicker.show();
                break;
            case R.id.zhufang_rl:
                ChineseZodiacPicker zhufangPicker = new ChineseZodiacPicker(this, zhufang);
                zhufangPicker.setTextSize(15);
                zhufangPicker.setLineColor(Color.parseColor("#ffdf2f"));
                zhufangPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                zhufangPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                zhufangPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                zhufangPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        zhufangTv.setText(option);
                        zhuFangFlg = true;
                        // Housing code for the user's own row; the partner row uses the jiaoyou
                        // mapping, whose labels include 不限.
                        zhuFangStatus = StatusUtils.isZhuFangStatus(option);

                        Log.e(TAG, "zhuFangStatus==================" + zhuFangStatus + "" + zhuFangFlg);


                    }
                });
                zhufangPicker.show();
                break;
            case R.id.gouche_rl:
                ChineseZodiacPicker gouchePicker = new ChineseZodiacPicker(this, gouche);
                gouchePicker.setTextSize(15);
                gouchePicker.setLineColor(Color.parseColor("#ffdf2f"));
                gouchePicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                gouchePicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                gouchePicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                gouchePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        goucheTv.setText(option);
                        gouCheFlg = true;
                        // Car status code, stored in the detail info at submit.
                        gouCheStatus = StatusUtils.isGouCheStatus(option);


                        Log.e(TAG, "gouCheStatus==================" + gouCheStatus + "" + gouCheFlg);


                    }
                });
                gouchePicker.show();
                break;
            case R.id.minzu_rl:
                ChineseZodiacPicker minzuPicker = new ChineseZodiacPicker(this, minzu);
                minzuPicker.setTextSize(15);
                minzuPicker.setLineColor(Color.parseColor("#ffdf2f"));
                minzuPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                minzuPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                minzuPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                minzuPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        // No StatusUtils call here: the ethnicity code is the label's position in
                        // minzu.
                        minzuTv.setText(option);
                        // Linear search; the position found, written as a string, becomes the
                        // nation code, e.g. 回族 at position 2 gives "2".
                        for (int i = 0; i < minzu.length; i++) {
                            if (option.equalsIgnoreCase(minzu[i])) {
                                minzutext = i + "";
                            }
                        }

                    }
                });
                minzuPicker.show();
                break;
            case R.id.jiguan_rl:

                ArrayList<AddressPicker.Province> jiguandata = new ArrayList<>();
                // Native place uses the same city table. The district wheel is not hidden here,
                // but only province-city is kept.
                String jiguanjson = AssetsUtils.readText(this, "city.json");
                jiguandata.addAll(JSON.parseArray(jiguanjson, AddressPicker.Province.class));
                AddressPicker jiguanpicker = new AddressPicker(this, jiguandata);
                // Opens on the same fixed position as the address picker, independent of the saved
                // native place.
                jiguanpicker.setSelectedItem("山西", "吕梁", "柳林");
                jiguanpicker.setTextSize(15);
                jiguanpicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiguanpicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiguanpicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiguanpicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiguanpicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {
                        jiguanTv.setText(province + "-" + city);
                        jiguanFlg = true;
                        // Native place as province-city text, sent unchanged as the detail info's
                        // native place.
                        jiguan = province + "-" + city;

                    }
                });
                jiguanpicker.show();
                break;
            case R.id.hukou_rl:
                ChineseZodiacPicker hukouPicker = new ChineseZodiacPicker(this, hukou);
                hukouPicker.setTextSize(15);
                hukouPicker.setLineColor(Color.parseColor("#ffdf2f"));
                hukouPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                hukouPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                hukouPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                hukouPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        hukouTv.setText(option);
                        huKouFlg = true;
                        // Household registration code; the hukou array holds only two labels.
                        huKouStatus = StatusUtils.isHuKouStatus(option);

                        Log.e(TAG, "huKouStatus==================" + huKouStatus + huKouFlg);


                    }
                });
                hukouPicker.show();
                break;
            case R.id.zinv_rl:
                ChineseZodiacPicker zinvPicker = new ChineseZodiacPicker(this, zinv);
                zinvPicker.setTextSize(15);
                zinvPicker.setLineColor(Color.parseColor("#ffdf2f"));
                zinvPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                zinvPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                zinvPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                zinvPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        zinvTv.setText(option);
                        ziNvFlg = true;
                        // Children code for 无 or 有.
                        ziNvStatus = StatusUtils.isZiNvStatus(option);

                        Log.e(TAG, "ziNvStatus==================" + ziNvStatus + ziNvFlg);


                    }
                });
                zinvPicker.show();
                break;
            case R.id.zongjiao_rl:
                ChineseZodiacPicker zongjiaoPicker = new ChineseZodiacPicker(this, zongjiao);
                zongjiaoPicker.setTextSize(15);
                zongjiaoPicker.setLineColor(Color.parseColor("#ffdf2f"));
                zongjiaoPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                zongjiaoPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                zongjiaoPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                zongjiaoPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        zongjiaoTv.setText(option);
                        zongJiaoFlg = true;
                        // Religion code for the user's own row, without a 不限 option.
                        zongJiaoStatus = StatusUtils.isZongJiaoStatus(option);

                        Log.e(TAG, "zongJiaoStatus==================" + zongJiaoStatus + zongJiaoFlg);


                    }
                });
                zongjiaoPicker.show();
                break;
            case R.id.paihang_rl:
                ChineseZodiacPicker paihangPicker = new ChineseZodiacPicker(this, paihang);
                paihangPicker.setTextSize(15);
                paihangPicker.setLineColor(Color.parseColor("#ffdf2f"));
                paihangPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                paihangPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                paihangPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                paihangPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        paihangTv.setText(option);
                        paiHangFlg = true;
                        // Family ranking code for the picked label.
                        paiHangStatus = StatusUtils.isPaiHangStatus(option);

                        Log.e(TAG, "paiHangStatus==================" + paiHangStatus + paiHangFlg);


                    }
                });
                paihangPicker.show();
                break;
            case R.id.xuexing_rl:
                ChineseZodiacPicker xuexingPicker = new ChineseZodiacPicker(this, xuexing);
                xuexingPicker.setTextSize(15);
                xuexingPicker.setLineColor(Color.parseColor("#ffdf2f"));
                xuexingPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                xuexingPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                xuexingPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                xuexingPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        xuexingTv.setText(option);
                        xueXingFlg = true;
                        // Blood type code for the picked label.
                        xueXingStatus = StatusUtils.isXueXingStatus(option);

                        Log.e(TAG, "xueXingStatus==================" + xueXingStatus + xueXingFlg);


                    }
                });
                xuexingPicker.show();
                break;
            case R.id.it_age_rl:
                // Partner age ranges, with 不限 first; there is no own-side counterpart array.
                ChineseZodiacPicker jiaoyouagePicker = new ChineseZodiacPicker(this, jiaoyouAge);
                jiaoyouagePicker.setTextSize(15);
                jiaoyouagePicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouagePicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouagePicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouagePicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouagePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        itAgeTv.setText(option);
                        itAgeFlg = true;
                        // Partner age code, stored in the requirement info at submit.
                        itAgeStatus = StatusUtils.isItAgeStatus(option);

                        Log.e(TAG, "itAgeStatus==================" + itAgeStatus + itAgeFlg);


                    }
                });
                jiaoyouagePicker.show();
                break;
            case R.id.it_address_rl:
                ArrayList<AddressPicker.Province> jiaoyoudizhidata = new ArrayList<>();
                String jiaoyoudizhijson = AssetsUtils.readText(this, "city.json");
                jiaoyoudizhidata.addAll(JSON.parseArray(jiaoyoudizhijson, AddressPicker.Province.class));
                AddressPicker jiaoyoudizhipicker = new AddressPicker(this, jiaoyoudizhidata);
                // Opens on Beijing, and the district wheel is hidden as for the user's own
                // address.
                jiaoyoudizhipicker.setSelectedItem("北京市", "北京市", "朝阳区");
                jiaoyoudizhipicker.setTextSize(15);
                jiaoyoudizhipicker.setHideQu(true);
                jiaoyoudizhipicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyoudizhipicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoudizhipicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoudizhipicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyoudizhipicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {
                        itDiZhiFlg = true;
                        // 不限 is stored as the code "0" and shown alone, which is the form initview
                        // turns back into 不限; any other pick is stored as province-city.
                        if (province.equals("不限")) {
                            itdizhi = "0";
                            itAddressTv.setText(province);
                        } else {
                            itAddressTv.setText(province + "-" + city);
                            itdizhi = province + "-" + city;
                        }


                    }
                });
                jiaoyoudizhipicker.show();
                break;
            case R.id.it_height_rl:
                ChineseZodiacPicker jiaoyouHeightpicker = new ChineseZodiacPicker(this, jiaoyouHeight);
                jiaoyouHeightpicker.setTextSize(15);
                jiaoyouHeightpicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouHeightpicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouHeightpicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouHeightpicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouHeightpicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        // Both branches get the same code from StatusUtils; only the display
                        // differs, with CM added to range labels such as 170-175 but not to 不限.
                        // This callback sets no flag.
                        if ("不限".equals(option)) {
                            itHeightTv.setText(option);
                            itHeightTvStatus = StatusUtils.isJiaoYouHeightStatus(option);
                        } else {
                            itHeightTv.setText(option + "CM");
                            itHeightTvStatus = StatusUtils.isJiaoYouHeightStatus(option);

                        }


                    }
                });
                jiaoyouHeightpicker.show();
                break;
            case R.id.it_xueli_rl:
                ChineseZodiacPicker jiaoyouxueliPicker = new ChineseZodiacPicker(this, jiaoyouxueli);
                jiaoyouxueliPicker.setTextSize(15);
                jiaoyouxueliPicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouxueliPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouxueliPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouxueliPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouxueliPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        itXueliTv.setText(option);
                        itXueLiFlg = true;
                        // Partner education code from the jiaoyou mapping, whose labels include
                        // 不限.
                        itXueLiStatus = StatusUtils.isJiaoYouXueLiStatus(option);

                        Log.e(TAG, "itXueLiStatus==================" + itXueLiStatus + itXueLiFlg);


                    }
                });
                jiaoyouxueliPicker.show();
                break;
            case R.id.it_yuehsouru_rl:
                ChineseZodiacPicker jiaoyoushouruPicker = new ChineseZodiacPicker(this, jiaoyoushouru);
                jiaoyoushouruPicker.setTextSize(15);
                jiaoyoushouruPicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyoushouruPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoushouruPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoushouruPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyoushouruPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        itYuehsouruTv.setText(option);
                        itShouRuFlg = true;
                        // Partner income code from the jiaoyou mapping over jiaoyoushouru.
                        itShouRuStatus = StatusUtils.isJiaoYouShouRuStatus(option);

                        Log.e(TAG, "itShouRuStatus==================" + itShouRuStatus + itShouRuFlg);


                    }
                });
                jiaoyoushouruPicker.show();
                break;
            case R.id.it_zhufang_rl:
                ChineseZodiacPicker jiaoyouzhufangPicker = new ChineseZodiacPicker(this, jiaoyouzhufang);
                jiaoyouzhufangPicker.setTextSize(15);
                jiaoyouzhufangPicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouzhufangPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouzhufangPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouzhufangPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouzhufangPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        itZhufangTv.setText(option);
                        itZhuFangFlg = true;
                        // Partner housing code from the jiaoyou mapping over jiaoyouzhufang.
                        itZhuFangStatus = StatusUtils.isJiaoYouZhuFangStatus(option);

                        Log.e(TAG, "itZhuFangStatus==================" + itZhuFangStatus + itZhuFangFlg);


                    }
                });
                jiaoyouzhufangPicker.show();
                break;
            case R.id.it_gouche_rl:
                ChineseZodiacPicker jiaoyougouchePicker = new ChineseZodiacPicker(this, jiaoyougouche);
                jiaoyougouchePicker.setTextSize(15);
                jiaoyougouchePicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyougouchePicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyougouchePicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyougouchePicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyougouchePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        itGoucheTv.setText(option);
                        itGouCheFlg = true;
                        // Partner car code from the jiaoyou mapping over jiaoyougouche.
                        itGouCheStatus = StatusUtils.isJiaoYouGouCheStatus(option);

                        Log.e(TAG, "itGouCheStatus==================" + itGouCheStatus + itGouCheFlg);


                    }
                });
                jiaoyougouchePicker.show();
                break;
            case R.id.it_zongjiao_rl:
                ChineseZodiacPicker jiaoyouzongjiaoPicker = new ChineseZodiacPicker(this, jiaoyouzongjiao);
                jiaoyouzongjiaoPicker.setTextSize(15);
                jiaoyouzongjiaoPicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouzongjiaoPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouzongjiaoPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouzongjiaoPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouzongjiaoPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {


                        itZongjiaoTv.setText(option);
                        itZongJiaoFlg = true;
                        // Partner religion code from the jiaoyou mapping over jiaoyouzongjiao.
                        itZongJiaoStatus = StatusUtils.isJiaoYouZongJiaoStatus(option);

                        Log.e(TAG, "itZongJiaoStatus==================" + itZongJiaoStatus + itZongJiaoFlg);


                    }
                });
                jiaoyouzongjiaoPicker.show();
                break;
            case R.id.it_minzu_rl:
                ChineseZodiacPicker jiaoyouminzuPicker = new ChineseZodiacPicker(this, jiaoyouminzu);
                jiaoyouminzuPicker.setTextSize(15);
                jiaoyouminzuPicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouminzuPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouminzuPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouminzuPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouminzuPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {


                        itMinzuTv.setText(option);
                        // 不限 is handled first and gives "0"; the loop would also yield 0 because
                        // 不限 sits at index 0. Other labels get their jiaoyouminzu index, e.g. 汉族
                        // gives "1", which initview decodes as minzu[0].
                        if (option.equals("不限")) {
                            itminzutext = "0";
                        } else {
                            for (int i = 0; i < jiaoyouminzu.length; i++) {
                                if (option.equalsIgnoreCase(jiaoyouminzu[i])) {
                                    itminzutext = i + "";
                                }
                            }
                        }

                    }
                });
                jiaoyouminzuPicker.show();
                break;
            case R.id.it_jiguan_rl:
                ArrayList<AddressPicker.Province> jiaoyoujiguandata = new ArrayList<>();
                String jiaiyoujiguanjson = AssetsUtils.readText(this, "city.json");
                jiaoyoujiguandata.addAll(JSON.parseArray(jiaiyoujiguanjson, AddressPicker.Province.class));
                AddressPicker jiaoyoujiguanpicker = new AddressPicker(this, jiaoyoujiguandata);
                // Opens on Beijing as well. The district wheel is left visible, but only province
                // and city are stored.
                jiaoyoujiguanpicker.setSelectedItem("北京市", "北京市", "东城区");
                jiaoyoujiguanpicker.setTextSize(15);
                jiaoyoujiguanpicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyoujiguanpicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoujiguanpicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoujiguanpicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyoujiguanpicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {
                        itjiguanFlg = true;
                        // Same encoding as the partner address: 不限 becomes "0", anything else
                        // province-city.
                        if (province.equals("不限")) {
                            itjiguan = "0";
                            itJiguanTv.setText(province);
                        } else {
                            itjiguan = province + "-" + city;
                            itJiguanTv.setText(province + "-" + city);
                        }

                    }
                });
                jiaoyoujiguanpicker.show();
                break;

            case R.id.commit_tv://提交数据
                uploaddata();
                break;
        }
    }

    /**
     * Checks the required rows in a fixed order and stops at the first blank one with a toast;
     * school, unit and all partner rows are optional. Only after every check passes does it merge
     * the changes into the bean and post it.
     */
    private void uploaddata() {
        // The checks read the displayed text, so a row filled from the saved profile passes even
        // if the user never opened its picker.
        if (nickEt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();

        } else if (birthTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入出生日期", Toast.LENGTH_SHORT).show();

        } else if (addressTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入居住地", Toast.LENGTH_SHORT).show();

        } else if (heightTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入身高", Toast.LENGTH_SHORT).show();

        } else if (shouruTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入月收入", Toast.LENGTH_SHORT).show();

        } else if (xueliTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入学历", Toast.LENGTH_SHORT).show();

        } else if (hangyeTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入所属行业", Toast.LENGTH_SHORT).show();

        } else if (zhiweiTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入职位", Toast.LENGTH_SHORT).show();

        } else if (hunyinTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入婚姻状况", Toast.LENGTH_SHORT).show();

        } else if (zhufangTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入住房", Toast.LENGTH_SHORT).show();

        } else if (goucheTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入购车", Toast.LENGTH_SHORT).show();

        } else if (minzuTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入民族", Toast.LENGTH_SHORT).show();

        } else if (jiguanTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入籍贯", Toast.LENGTH_SHORT).show();

        } else if (hukouTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入户口", Toast.LENGTH_SHORT).show();

        } else if (zinvTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入有无子女", Toast.LENGTH_SHORT).show();

        } else if (zongjiaoTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入宗教信仰", Toast.LENGTH_SHORT).show();

        } else if (paihangTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入家中排行", Toast.LENGTH_SHORT).show();

        } else if (xuexingTv.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入血型", Toast.LENGTH_SHORT).show();

        } else {
            // The progress dialog stays up until a network callback dismisses it.
            SuccinctProgressDialog.showSuccinctProgress(this, "正在发布···", false, true);

            if (nickEt.getText() != null && !nickEt.getText().equals("")) {
                // The nickname is copied on every submit, since the EditText always holds the
                // current text.
                fragmentWoDeBean.setName(nickEt.getText().toString());
            }



            // The constellation is copied only with a new birth date, because the birth callback
            // changes the two together.
            if (birth != null && !birth.equals("")) {
                fragmentWoDeBean.setBirth(birth);
                fragmentWoDeBean.setConstellation(xingzuoTv.getText().toString());
            }

            // Picker-set fields are copied only when non-null and non-empty, so untouched rows
            // keep the bean's received values.
            if (dizhi != null && !dizhi.equals("")) {
                fragmentWoDeBean.setCity(dizhi);
            }

            // Typed fields are taken from the EditTexts as they stand, whether or not the user
            // edited them.
            if (danweiTv.getText() != null && !danweiTv.getText().equals("")) {
                fragmentWoDeBean.setCompany(danweiTv.getText().toString());
            }

            // Codes, not labels, go into the bean; the labels on screen were converted by
            // StatusUtils when picked.
            if (xueLiStatus != null && !xueLiStatus.equals("")) {
                fragmentWoDeBean.setEducation(xueLiStatus);
            }

            // Height goes in as the bare number from the picker.
            if (height != null && !height.equals("")) {
                fragmentWoDeBean.setHeight(height);
            }

            if (hangYeStatus != null && !hangYeStatus.equals("")) {
                fragmentWoDeBean.setIndustry(hangYeStatus);
            }

            if (hunYinStatus != null && !hunYinStatus.equals("")) {
                fragmentWoDeBean.setMaritalStatus(hunYinStatus);
            }


            if (zhiWeiStatus != null && !zhiWeiStatus.equals("")) {
                fragmentWoDeBean.setPosition(zhiWeiStatus);
            }

            if (shouRuStatus != null && !shouRuStatus.equals("")) {
                fragmentWoDeBean.setSalary(shouRuStatus);

            }

            if (biyexuexiaoTv.getText() != null && !biyexuexiaoTv.getText().equals("")) {
                fragmentWoDeBean.setUniversity(biyexuexiaoTv.getText().toString());
            }


            Log.e(TAG, "xueXingStatus==================" + xueXingStatus + xueXingFlg);
            // Detail info may be absent in the received bean; a fresh one is created so the
            // setters below have a target.
            if (fragmentWoDeBean.getUserDetailInfo() == null) {
                fragmentWoDeBean.setUserDetailInfo(new FragmentWoDeBean.UserDetailInfoBean());
            }
            if (xueXingStatus != null && !xueXingStatus.equals("")) {
                fragmentWoDeBean.getUserDetailInfo().setBloodtype(xueXingStatus);
            }

            if (gouCheStatus != null && !gouCheStatus.equals("")) {
                fragmentWoDeBean.getUserDetailInfo().setCarStatus(gouCheStatus);
            }
            if (paiHangStatus != null && !paiHangStatus.equals("")) {
                fragmentWoDeBean.getUserDetailInfo().setFamilyRanking(paiHangStatus);
            }

            if (ziNvStatus != null && !ziNvStatus.equals("")) {
                fragmentWoDeBean.getUserDetailInfo().setHaveChildren(ziNvStatus);
            }

            if (zhuFangStatus != null && !zhuFangStatus.equals("")) {
                fragmentWoDeBean.getUserDetailInfo().setHousingStatus(zhuFangStatus);
            }

            // The nation code here is the 0-based minzu index chosen in the picker.
            if (minzutext != null && !minzutext.equals("")) {
                fragmentWoDeBean.getUserDetailInfo().setNation(minzutext);
            }
            if (huKouStatus != null && !huKouStatus.equals("")) {
                fragmentWoDeBean.getUserDetailInfo().setRegisteredResidence(huKouStatus);
            }

            if (zongJiaoStatus != null && !zongJiaoStatus.equals("")) {
                fragmentWoDeBean.getUserDetailInfo().setReligious(zongJiaoStatus);
            }

            // Native place is sent as province-city text.
            if (jiguan != null && !jiguan.equals("")) {
                fragmentWoDeBean.getUserDetailInfo().setNativePlace(jiguan);
            }
            fragmentWoDeBean.setUserDetailInfo(fragmentWoDeBean.getUserDetailInfo());
            // Requirement info gets the same treatment. Partner codes use "0" or a shifted index
            // for 不限 as set in their pickers.
            if (fragmentWoDeBean.getUserRequirementInfo() == null) {
                fragmentWoDeBean.setUserRequirementInfo(new FragmentWoDeBean.UserRequirementInfoBean());
            }

            if (itZongJiaoStatus != null && !itZongJiaoStatus.equals("")) {
                fragmentWoDeBean.getUserRequirementInfo().setReligious(itZongJiaoStatus);
            }

            if (itZhuFangStatus != null && !itZhuFangStatus.equals("")) {
                fragmentWoDeBean.getUserRequirementInfo().setHousingStatus(itZhuFangStatus);
            }

            if (itAgeStatus != null && !itAgeStatus.equals("")) {
                fragmentWoDeBean.getUserRequirementInfo().setAge(itAgeStatus);
            }

            if (itGouCheStatus != null && !itGouCheStatus.equals("")) {
                fragmentWoDeBean.getUserRequirementInfo().setCarStatus(itGouCheStatus);
            }

            if (itXueLiStatus != null && !itXueLiStatus.equals("")) {
                fragmentWoDeBean.getUserRequirementInfo().setEducation(itXueLiStatus);
            }
            if (itHeightTvStatus != null && !itHeightTvStatus.equals("")) {
                fragmentWoDeBean.getUserRequirementInfo().setHeight(itHeightTvStatus);
            }

            if (itShouRuStatus != null && !itShouRuStatus.equals("")) {
                fragmentWoDeBean.getUserRequirementInfo().setSalary(itShouRuStatus);
            }

            // The partner city is "0" for 不限 or province-city text.
            if (itdizhi != null && !itdizhi.equals("")) {
                fragmentWoDeBean.getUserRequirementInfo().setCity(itdizhi);
            }

            // The partner nation code is a jiaoyouminzu index, one above the minzu index.
            if (itminzutext != null && !itminzutext.equals("")) {
                fragmentWoDeBean.getUserRequirementInfo().setNation(itminzutext);
            }

            if (itjiguan != null && !itjiguan.equals("")) {
                fragmentWoDeBean.getUserRequirementInfo().setNativePlace(itjiguan);
            }
            fragmentWoDeBean.setUserRequirementInfo(fragmentWoDeBean.getUserRequirementInfo());


            // Gson serialises the whole bean, including fields this screen never shows; make1JObj
            // turns that JSON into the request body string posted below.
            final String s = new Gson().toJson(fragmentWoDeBean);
            Log.e(TAG, "parseMediaData: 上传个人资料" + s);
            String reqJson = make1JObj(s);
            // Sent as a JSON body through OkGo; the result is handled in the StringCallback below.
            OkGo.post("http://api.example:8080/yuehuiApi/userMsg.do")
                    .upJson(reqJson)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e(TAG, "onSuccess: " + s);
                            // Any non-empty reply counts as success; its content is not parsed.
                            if (s != null && !s.equals("")) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // The merged bean is returned to the caller under the same key it
                                // arrived under.
                                bundle.putSerializable("wodeBean", fragmentWoDeBean);
                                // pathLists grows only in onActivityResult right after pathList is
                                // set, so pathList is present here; its first entry, the most
                                // recent avatar pick, is sent as a local file path.
                                if (pathLists.size() > 0) {
                                    bundle.putString("touxiang", pathList.get(0));

                                }
                                intent.putExtras(bundle);

                                // Result code 5555 is what the caller receives; RESULT_OK is not
                                // used.
                                PersonDeatilData.this.setResult(5555, intent);
                                SuccinctProgressDialog.dismiss();

                                finish();
                            } else {
                                // An empty reply keeps the screen open with the entered data so
                                // the user can submit again.
                                SuccinctProgressDialog.dismiss();

                                Toast.makeText(PersonDeatilData.this, "网络不稳定，请重新上传", Toast.LENGTH_LONG).show();

                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The screen stays open. The bean has already been modified in memory,
                            // so a retry sends the same merged values.
                            super.onError(call, response, e);

                            Log.e(TAG, "onError: " + e.getMessage());
                            SuccinctProgressDialog.dismiss();
                            Toast.makeText(PersonDeatilData.this, "网络不稳定，请重新上传", Toast.LENGTH_LONG).show();

                        }
                    });
        }
    }


    /**
     * Launches the image selector for a single image, with the camera option shown; the reply
     * comes back through onActivityResult under REQUEST_IMAGES.
     */
    private void choicePic() {
        int maxNum = 1;
        Intent intent = new Intent(PersonDeatilData.this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", maxNum);
        intent.putExtra("select_count_mode", 0);
        // Passing the previous pick as default_list lets the selector show it as already chosen.
        if (pathList != null && pathList.size() > 0) {
            intent.putExtra("default_list", pathList);
        }
        startActivityForResult(intent, REQUEST_IMAGES);
    }

    /**
     * 根据月份和日期计算星座
     */
    private static String getAstro(int month, int day) {
        // Signs listed from 魔羯座: index month - 1 is the sign before the given month's split day,
        // and index month the one after. The wording differs from the labels the birth picker
        // writes, e.g. 牡羊座 against 白羊座.
        String[] starArr = {"魔羯座", "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int index = month;
        // DayArr[month - 1] is the split day for that month. For month 1, day 10: 10 < 22, so the
        // index drops from 1 to 0, 魔羯座; for month 3, day 25: 25 is not below 19, so the index
        // stays 3, 牡羊座.
        int[] DayArr = new int[]{22, 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22};// 两个星座分割日
        // month must be 1 or more for this lookup to stay inside DayArr.
        if (day < DayArr[month - 1]) {
            index = index - 1;
        }
        return starArr[index];
    }


    /**
     * Handler bound to the thread that creates the activity; onActivityResult sends it the chosen
     * path as message 5, and the decode runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    // With inSampleSize 2, a 4000x3000 photo decodes at 2000x1500, a quarter of
                    // the pixels, which keeps the avatar bitmap small.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;    // 宽高缩小为原来的二分之一
                    // decodeFile returns null when the file cannot be decoded, and a null bitmap
                    // leaves the view without an image.
                    Bitmap bm = BitmapFactory.decodeFile((String) msg.obj, options);
                    iamgeSelectPic.setImageBitmap(bm);//imageView来显示已经被压缩了的图片
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image selector's successful result is handled; a cancel leaves the current
        // avatar and both path lists as they were.
        if (requestCode == REQUEST_IMAGES && resultCode == RESULT_OK) {
            // select_result carries the chosen paths; with max_select_count 1 there is a single
            // entry.
            pathList = data.getStringArrayListExtra("select_result");
            Message message = handler.obtainMessage();
            message.what = 5;
            message.obj = pathList.get(0);
            handler.sendMessage(message);
            // Every pick is appended, so pathLists records all selections while pathList holds
            // only the latest; uploaddata checks the former and sends the first path of the
            // latter.
            pathLists.addAll(pathList);

        }
        // super is called for every result so handling further up the chain still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
