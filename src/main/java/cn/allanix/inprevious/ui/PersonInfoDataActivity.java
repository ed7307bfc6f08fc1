/*
 * Shows the signed-in user's own profile page and lets them post changes to it. initView fills the
 * header picture, a grid of basic facts, and up to four label and four hobby fields from a
 * FragmentWoDeBean passed in the launching intent. loaddata then asks the server for the user's
 * posts. The reply comes back through the main-thread handler (message 6) and is appended to a
 * list that renders picture, video, audio, album, quick-date or text rows. Pressing update_tv
 * compresses and uploads any head picture chosen in the detail screen, then posts the labels,
 * hobbies and head URL. Video rows play from a local cache file when one exists and otherwise
 * stream and cache in the background; audio rows parse on worker threads, and their players are
 * released in onDestroy.
 */
package cn.allanix.inprevious.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.PersonInfoGridAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.Event;
import cn.allanix.inprevious.bean.FragmentWoDeBean;
import cn.allanix.inprevious.bean.OtherUserProperties;
import cn.allanix.inprevious.bean.UserProperties;
import cn.allanix.inprevious.util.AliOssUploadUtil1;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.DateUtils;
import cn.allanix.inprevious.util.ImageCompress;
import cn.allanix.inprevious.util.MyGridview;
import cn.allanix.inprevious.util.MyVieoView;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.util.StatusUtils;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers such as make1JObj, loadDataByOkgo, imageBrower, startActivity(Class) and the
 * USER_LOGIN_* values are not declared here, so they come from BaseActivity or its ancestors.
 */
public class PersonInfoDataActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.update_tv)
    TextView updateTv;
    @BindView(R.id.iamge_HeadPic)
    CircleImageView iamgeHeadPic;
    @BindView(R.id.xiangxiziliao_tv)
    TextView xiangxiziliaoTv;
    @BindView(R.id.ziliaojieshao_gv)
    MyGridview ziliaojieshaoGv;
    /**
     * The four jieshao fields hold labels and the four xingqu fields below hold hobbies. initView
     * fills them from the bean, and upLoadData reads them back, skipping blanks.
     */
    @BindView(R.id.jieshaoone_et)
    EditText jieshaooneEt;
    @BindView(R.id.geren_one_fl)
    FrameLayout gerenOneFl;
    @BindView(R.id.jieshaotwo_et)
    EditText jieshaotwoEt;
    @BindView(R.id.geren_two_fl)
    FrameLayout gerenTwoFl;
    @BindView(R.id.jieshaothree_et)
    EditText jieshaothreeEt;
    @BindView(R.id.geren_three_fl)
    FrameLayout gerenThreeFl;
    @BindView(R.id.jieshaofour_et)
    EditText jieshaofourEt;
    @BindView(R.id.geren_four_fl)
    FrameLayout gerenFourFl;
    @BindView(R.id.xingquone_et)
    EditText xingquoneEt;
    @BindView(R.id.hobby_one_fl)
    FrameLayout hobbyOneFl;
    @BindView(R.id.xingqutwo_et)
    EditText xingqutwoEt;
    @BindView(R.id.hobby_two_fl)
    FrameLayout hobbyTwoFl;
    @BindView(R.id.xingquthree_et)
    EditText xingquthreeEt;
    @BindView(R.id.hobby_three_fl)
    FrameLayout hobbyThreeFl;
    @BindView(R.id.xingqufour_et)
    EditText xingqufourEt;
    @BindView(R.id.hobby_four_fl)
    FrameLayout hobbyFourFl;
    private static final String TAG = "PersonInfoDataActivity";
    /**
     * Set by handler message 0 to the URL that the upload reported; the same URL is shown in the
     * header.
     */
    private String PicHeap;
    /**
     * Local paths of head pictures waiting to upload. onActivityResult is the only writer, and it
     * clears the list before adding, so it holds at most one path. update_tv compresses and
     * uploads its first entry.
     */
    private ArrayList<String> pathLists = new ArrayList<>();

    private static final int REQUEST_IMAGES = 2;
    private int flag = 0;
    /**
     * Head picture URL read from the "touxiang" preference. An empty value shows the bundled
     * placeholder instead. Tapping the header opens this URL in ImagePagerActivity.
     */
    private String chugui_headView;

    private String nick;
    private String intentage;
    private String intentxingzuo;
    private String intentheight;
    private String intentaddress;
    private String intentshouru;
    private String intenthunyin;
    private String intentxueli;
    private int intentsex;

    /**
     * Profile bean taken from the "wodeBean" extra and replaced when PersonDeatilData returns with
     * result 5555; it is also what gets sent back to that screen.
     */
    private FragmentWoDeBean fragmentWoDeBean;
    private String xueLiTitle;
    private String hunYinTitle;
    private String shouRuTitle;
    private List<String> infoList;
    private List<String> lables;
    private List<String> hobies;

    private String birth;
    private String astro;
    private String height;

    private String dizhi;
    private String zhiWeiStatus;
    private String zhuFangStatus;
    private String gouCheStatus;
    private String minzuStatus;
    private String shouRuStatus;
    private String ziNvStatus;
    private String hunYinStatus;
    private String huKouStatus;

    private String zongJiaoStatus;
    private String danwei;
    private String hangYeStatus;
    private UserProperties userProperties;
    private String biyeyuanxiao;

    /**
     * Age in whole years: the current year minus the first four characters of the birth string,
     * ignoring month and day.
     */
    private int births;
    private String touxiangurl;
    @BindView(R.id.guanzhu_fl)
    FrameLayout guanzhuFl;
    @BindView(R.id.gsongli_fl)
    FrameLayout gsongliFl;
    @BindView(R.id.xiangce_fl)
    FrameLayout xiangceFl;
    @BindView(R.id.yueta_fl)
    FrameLayout yuetaFl;
    @BindView(R.id.person_dongtai_lv)
    ListView personDongtaiLv;
    @BindView(R.id.activity_person_info_data)
    LinearLayout activityPersonInfoData;
    private String itHeight;
    private String xueLiStatus;
    private String xueXingStatus;
    private String paiHangStatus;
    private String jiguan;
    private String itShouRuStatus;
    private String itdizhi;
    private String itZongJiaoStatus;
    private String itGouCheStatus;
    private String itXueLiStatus;
    private String itZhuFangStatus;
    private OtherUserProperties dongtaibean;

    /**
     * Despite its name, this holds the "loginId" preference (-1 when missing). It is sent as
     * userId in loaddata and passed as "id" when a row is tapped.
     */
    private int chatOtherId;
    private String chatTargetHeadurl;

    private String chatTargetId;
    private String chatTargetName;

    private GeneralAdapter<OtherUserProperties> adapter;
    /**
     * Backing list of the posts ListView; every handler message 6 appends one parsed bean and
     * refreshes the adapter.
     */
    private List<OtherUserProperties> otherUserPropertiesList = new ArrayList<>();
    private String itjiguan;
    private String itminzu;
    private String itAgeStatus;

    private SharedPreferences sharedPreferences;
    /**
     * Screen size read from preferences with 1080x1920 defaults, used only to size video cover
     * images.
     */
    private int heightPixel;
    private int widthPixel;
    /**
     * Upload results collected by callimage. update_tv clears the list before each attempt, and
     * the first entry's URL becomes the new head URL in upLoadData.
     */
    private List<Event> urls;
    /**
     * Cache file path for the most recently bound or clicked video. Rows share this one field, so
     * caChe copies it into a local when it starts rather than reading it later.
     */
    private String cache;
    /**
     * 预设缓冲大小
     */
    private static final int READY_BUFF = 2048000;
    /**
     * 继续缓冲大小
     */
    private static final int CACHE_BUFF = 512000;
    /**
     * Pieces of the last URL or path that was split on "/"; the last element is used as the cache
     * file name.
     */
    private String[] strs;
    /**
     * Player created in initView and released in onDestroy; the audio rows use their own players
     * from audioPlayers instead.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Players created for audio rows, released when the activity is destroyed.
     */
    private final List<MediaPlayer> audioPlayers = new ArrayList<>();

    /**
     * isready and errorCnt choose which buffer step caChe uses to advance its progress marker.
     */
    private boolean isready = false;
    private boolean iserror = false;
    private int errorCnt = 0;
    private int curPosition = 0;

    private long mediaLength = 0L;
    private long readSize = 0L;
    /**
     * Each bound video row appends its cache path, so rebinding the same row adds the path again.
     */
    private ArrayList<String> pathList = new ArrayList<String>();

    private SharedPreferences sp;
    /**
     * Runs on the main thread so results from network and upload helpers can touch views. what 0
     * carries an uploaded URL, 1 an upload failure, 5 a local image path, 6 the JSON of the user's
     * data, and 30 an Event for callimage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String obj = (String) msg.obj;
                    Log.e(TAG, "handleMessage: oss返回数据:" + obj);
                    // Showing the returned URL at once lets the user see the uploaded picture
                    // before the profile itself is posted.
                    PicHeap = obj;
                    ImageLoader.getInstance().displayImage(obj, iamgeHeadPic);
                    break;
                case 1:
                    Toast.makeText(PersonInfoDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves each dimension, so the bitmap has a quarter of the
                    // pixels, which is enough for a small round avatar.
                    options.inSampleSize = 2;
                    Bitmap bm = BitmapFactory.decodeFile((String) msg.obj, options);
                    iamgeHeadPic.setImageBitmap(bm);
                    break;
                case 6:
                    String infoResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 用户信息 "+infoResult );
                    // Each reply becomes one list entry. A reply that Gson cannot parse throws
                    // here on the main thread instead of adding an entry.
                    dongtaibean = new Gson().fromJson(infoResult, OtherUserProperties.class);
                    otherUserPropertiesList.add(dongtaibean);
                    adapter.notifyDataSetChanged();
                    break;
                // The Event is handed to callimage, which decides whether to post the profile or
                // upload again.
                case 30:
                    Event e = (Event) msg.obj;
                    callimage(e);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_data_two);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        urls = new ArrayList<>();
        initView();
        // loaddata must follow initView: chatOtherId is set there, and the adapter notified by
        // message 6 is created there.
        loaddata();
    }

    /**
     * Builds {"userId": chatOtherId}, wraps it with make1JObj and sends it through loadDataByOkgo
     * with the handler and what code 6, so the reply is parsed in handleMessage case 6.
     */
    private void loaddata() {
        JSONObject jO = new JSONObject();
        Log.e(TAG, "loaddata---chatOtherId--------" + chatOtherId);
        try {
            jO.put("userId", chatOtherId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        loadDataByOkgo(TAG, "http://api.yuehui.example:8080/yuehuiApi/otherUser2.do", reqJson, handler, 6);
    }

    /**
     * Fills every static part of the page from preferences and the intent's bean, and installs the
     * list adapter and click listeners before any server data arrives.
     */
    private void initView() {
        infoList = new ArrayList<>();
        sharedPreferences = IPApp.getInstance().getSP();
        widthPixel = sharedPreferences.getInt("widthPixels", 1080);
        heightPixel = sharedPreferences.getInt("heightPixels", 1920);
        mediaPlayer = new MediaPlayer();
        chugui_headView = sharedPreferences.getString("touxiang", "");
        Log.e(TAG, "shared---chugui--" + chugui_headView);
        // A null or empty stored URL falls back to the bundled head_60 image.
        if (chugui_headView != null && !chugui_headView.equals("")) {
            ImageLoader.getInstance().displayImage(chugui_headView, iamgeHeadPic);
        } else {
            Glide.with(this).load(R.mipmap.head_60).into(iamgeHeadPic);
        }

        Intent intent = getIntent();
        // Read from preferences, not from the intent; the intent is used only for the "wodeBean"
        // extra below.
        chatOtherId = sharedPreferences.getInt("loginId",-1);

        // Adapter for the post rows. A row whose bean has no trip is hidden entirely; otherwise
        // the time, counts, author, gift icons and media content are filled in.
        personDongtaiLv.setAdapter(adapter = new GeneralAdapter<OtherUserProperties>(this, otherUserPropertiesList, R.layout.item_fragment_dating_list) {
            @Override
            public void convert(final ViewsHolder holder, OtherUserProperties otherUserProperties, final int position) {
                LinearLayout ll_dongtai_dabuju = holder.getView(R.id.ll_dongtai_dabuju);
                final OtherUserProperties.UserBean user = otherUserProperties.getUser();
                OtherUserProperties.TripBean item = otherUserProperties.getTrip();
                if (item != null){
                    ll_dongtai_dabuju.setVisibility(View.VISIBLE);
                    String time = item.getTime();
                    TextView tvZanLiang = holder.getView(R.id.dianzanliang);
                    TextView tvName = holder.getView(R.id.item_dating_tv_name);
                    CircleImageView ivAvatar = holder.getView(R.id.item_fragment_dating_avatar);
                    TextView tvDistance = holder.getView(R.id.item_fragment_dating_distance);
                    TextView tv_sex = holder.getView(R.id.item_dating_tv_sex);
                    TextView tv_age = holder.getView(R.id.item_dating_tv_age);

                    final TextView liulanliang = holder.getView(R.id.liulanliang);
                    //这是当前时间
                    String current_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(new Date(System.currentTimeMillis()));
                    Log.e(TAG, "current_time------>" + current_time);
                    //取得两个时间的毫秒数
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date now = null;
                    Date last = null;
                    try {
                        now = df.parse(current_time);
                        last = df.parse(time);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    //计算两个之间的时间差
                    long l = now.getTime() - last.getTime();
                    //换算成天,小时,分钟,秒
                    long day = l / (24 * 60 * 60 * 1000);
                    long hour = (l / (60 * 60 * 1000) - day * 24);
                    long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                    long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                    String subTime;
                    // Only the largest nonzero unit is shown, so the example above shows "1天前". A
                    // post under a minute old shows seconds.
                    if (day > 0) {
                        subTime = day + "天前";
                    } else if (hour > 0) {
                        subTime = hour + "小时前";
                    } else if (min > 0) {
                        subTime = min + "分钟前";
                    } else {
                        subTime = s + "秒钟前";
                    }
                    holder.setText(R.id.item_dating_tv_create_date, subTime);

                    //点赞量
                    int praiseTimes = item.getPraiseTimes();
                    tvZanLiang.setText(praiseTimes + "");
                    //浏览量
                    int viewTimes = item.getViewTimes();
                    // Zero or negative view counts both display as "0".
                    if (viewTimes > 0){
                        liulanliang.setText(viewTimes + "");
                    }else{
                        liulanliang.setText("0");
                    }
                    int Trip_userid = item.getUserId();
                    int TripId = item.getId();

                    String name;
                    String headUrl;
                    String autograph;
                    // The author fields are filled twice, here and in the null-checked block
                    // below. Any exception here, such as from a null user, is logged and the row
                    // continues.
                    try {
                        //用户名称
                        name = user.getName();
                        tvName.setText(name);
                        //头像
                        headUrl = user.getHeadUrl();
                        if (!TextUtils.isEmpty(headUrl)) {
                            Glide.with(context).load(headUrl).into(ivAvatar);
                        } else {
                            Glide.with(context).load(R.mipmap.head_60).into(ivAvatar);
                        }
                        //介绍自己
                        autograph = user.getAutograph();
                        if (autograph == null) autograph = "";
                        holder.setText(R.id.item_fxiang_tv_content, autograph);
                    } catch (Exception e) {
                        Log.e(TAG, "convert: "+e.getMessage() );
                    }
                    if (user != null) {
                        try {
                            int sex = user.getSex();
                            // Sex 0 shows "男"; every other value shows "女".
                            if (sex == 0){
                                tv_sex.setText("男");
                            }else{
                                tv_sex.setText("女");
                            }
                            String user_birth = user.getBirth();
                            String current = new SimpleDateFormat("yyyy", Locale.CHINA)
                                    .format(new Date(System.currentTimeMillis()));
                            // An empty birth falls back to "2000-01-01". Age is the current year
                            // minus the first four characters, shown after a "/" prefix.
                            if (TextUtils.isEmpty(user_birth)) {
                                user_birth = "2000-01-01";
                            }
                            int birthYear = Integer.parseInt(user_birth.substring(0, 4));
                            int currentYear = Integer.parseInt(current);
                            tv_age.setText("/" + (currentYear - birthYear));
                            //用户名称
                            name = user.getName();
                            tvName.setText(name);
                            //头像
                            headUrl = user.getHeadUrl();
                            if (TextUtils.isEmpty(headUrl)) {
                                Glide.with(context).load(R.mipmap.head_60).into(ivAvatar);
                            } else {
                                Glide.with(context).load(headUrl).into(ivAvatar);
                            }
                            //介绍自己
                            autograph = user.getAutograph();
                            if (autograph == null) autograph = "";
                            holder.setText(R.id.item_fxiang_tv_content, autograph);
                        } catch (Exception e) {
                            Log.e(TAG, "convert: "+e.getMessage() );
                        }
                    }
                    TextView tv_kaisuo = holder.getView(R.id.tv_kaisuo);
                    ImageView iv_kaisuo = holder.getView(R.id.img_kaisuo);
                    //是否开启了礼物
                    String giftIdList = item.getGiftIdList();
                    int obtainGiftCount = item.getObtainGiftCount();//领取的礼物的个数
                    int dating_type = item.getType();//旅行类型
                    if (dating_type == 0){
                        iv_kaisuo.setVisibility(View.GONE);
                        tv_kaisuo.setVisibility(View.GONE);
                    }else{
                        iv_kaisuo.setVisibility(View.GONE);
                        tv_kaisuo.setVisibility(View.GONE);
                    }
                    //设置旅行详细数据
                    int type = item.getType();//旅行类型
                    // The trip type is passed as the isGift argument; setUpContent treats 0 as "no
                    // gift".
                    setUpContent(otherUserProperties,holder,position,type);
                    //设置旅行距离
                    double distence = item.getDistence();
                    parseDistance(distence);
                    tvDistance.setVisibility(View.GONE);


                    //时间转化
                    try {
                        // The result of this conversion is not used; a parse failure is only
                        // printed.
                        DateUtils.convertTimeToFormat(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    ll_dongtai_dabuju.setVisibility(View.GONE);
                }
            }
        });


        //item点击事件
        personDongtaiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ProgressBar pb_ProgressBar = view.findViewById(R.id.pb_ProgressBar);
                MyVieoView videoView = view.findViewById(R.id.myVideoView);
                ImageView iv_shipin_fengmian = view.findViewById(R.id.iv_shipin_fengmian);
                ImageView iv_start_button = view.findViewById(R.id.iv_start_button);
                videoView.pause();
                iv_shipin_fengmian.setVisibility(View.VISIBLE);
                iv_start_button.setVisibility(View.VISIBLE);
                pb_ProgressBar.setVisibility(View.GONE);


                Intent intent = new Intent(PersonInfoDataActivity.this, OtherPersonDongTaiActivity.class);
                intent.putExtra("id", chatOtherId);
                Log.e(TAG, "chatOtherId----->"+chatOtherId);
                startActivity(intent);
            }
        });



        // The launching intent must carry "wodeBean"; every step below dereferences it.
        fragmentWoDeBean = (FragmentWoDeBean) intent.getSerializableExtra("wodeBean");


        //性别
        intentsex = fragmentWoDeBean.getSex();
        // Sex 0 and 1 add a label to the grid; any other value adds nothing.
        if (intentsex == 0) {
            infoList.add("男");
        } else if (intentsex == 1) {
            infoList.add("女");
        }
        //年龄
      if (fragmentWoDeBean.getBirth() != null && !fragmentWoDeBean.getBirth().equals("")) {
            intentage = fragmentWoDeBean.getBirth();
            String current = new SimpleDateFormat("yyyy", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis()));
            int currentYear = Integer.parseInt(current);
            int birthYear = Integer.parseInt(intentage.substring(0, 4));
            births = currentYear - birthYear;//年
            infoList.add(births+"岁");
        }
        //星座
        if (fragmentWoDeBean.getConstellation() != null && !fragmentWoDeBean.getConstellation().equals("")) {
            intentxingzuo = fragmentWoDeBean.getConstellation();
            infoList.add(intentxingzuo);
        }
        //身高
        if (fragmentWoDeBean.getHeight() != null && !fragmentWoDeBean.getHeight().equals("")) {
            intentheight = fragmentWoDeBean.getHeight();
            Log.e(TAG, "fragmentWoDeBean.getHeight()!=null===" + fragmentWoDeBean.getHeight());
            infoList.add(intentheight+"厘米");
        }
        //城市
        if (fragmentWoDeBean.getCity() != null && !fragmentWoDeBean.getCity().equals("")) {
            intentaddress = fragmentWoDeBean.getCity();
            // Strips the province and city suffixes and the dash, so "广东省-广州市" becomes "广东广州".
            String address = intentaddress.replace("省", "").replace("-", "").replace("市", "");
            Log.e(TAG, "intentaddress===" + address);
            infoList.add(address);
        }
        //收入
        if (fragmentWoDeBean.getSalary() != null && !fragmentWoDeBean.getSalary().equals("")) {
            intentshouru = fragmentWoDeBean.getSalary();
            Log.e(TAG, "intentshouru===" + intentshouru);
            // Salary, marital status and education are stored as raw values and turned into
            // display titles by StatusUtils before they go into the grid.
            shouRuTitle = StatusUtils.isShouRuTitle(intentshouru);
            infoList.add(shouRuTitle);
        }
        //婚姻状态
        if (fragmentWoDeBean.getMaritalStatus() != null && !fragmentWoDeBean.getMaritalStatus().equals("")) {
            intenthunyin = fragmentWoDeBean.getMaritalStatus();
            Log.e(TAG, "intenthunyin===" + intenthunyin);
            hunYinTitle = StatusUtils.isHunYinTitle(intenthunyin);
            infoList.add(hunYinTitle);
        }
        //学历
        if (fragmentWoDeBean.getEducation() != null && !fragmentWoDeBean.getEducation().equals("")) {
            intentxueli = fragmentWoDeBean.getEducation();
            Log.e(TAG, "intentxueli===" + intentxueli);
            xueLiTitle = StatusUtils.isXueLiTitle(intentxueli);
            infoList.add(xueLiTitle);
        }
        Log.e(TAG, "infolist.size===" + infoList.size());
        // Grid order is sex, age, constellation, height, city, salary, marital status, education.
        // Empty values are skipped, so later items move up.
        PersonInfoGridAdapter gridAdapter = new PersonInfoGridAdapter(this, infoList);
        ziliaojieshaoGv.setAdapter(gridAdapter);


        // The fields are filled only when both lists are non-null. A list of size 1 to 4 fills
        // that many fields in order; a longer list fills none.
        if (fragmentWoDeBean.getLabels() != null && fragmentWoDeBean.getHobbies() != null) {
            if (fragmentWoDeBean.getLabels().size() > 0) {
                lables = fragmentWoDeBean.getLabels();
                if (lables.size() == 1) {
                    jieshaooneEt.setText(lables.get(0));
                }
                if (lables.size() == 2) {
                    jieshaooneEt.setText(lables.get(0));
                    jieshaotwoEt.setText(lables.get(1));
                }
                if (lables.size() == 3) {
                    jieshaooneEt.setText(lables.get(0));
                    jieshaotwoEt.setText(lables.get(1));
                    jieshaothreeEt.setText(lables.get(2));
                }
                if (lables.size() == 4) {
                    jieshaooneEt.setText(lables.get(0));
                    jieshaotwoEt.setText(lables.get(1));
                    jieshaothreeEt.setText(lables.get(2));
                    jieshaofourEt.setText(lables.get(3));
                }
            }
            if (fragmentWoDeBean.getHobbies().size() > 0) {
                hobies = fragmentWoDeBean.getHobbies();
                if (hobies.size() == 1) {
                    xingquoneEt.setText(hobies.get(0));
                }
                if (hobies.size() == 2) {
                    xingquoneEt.setText(hobies.get(0));
                    xingqutwoEt.setText(hobies.get(1));
                }
                if (hobies.size() == 3) {
                    xingquoneEt.setText(hobies.get(0));
                    xingqutwoEt.setText(hobies.get(1));
                    xingquthreeEt.setText(hobies.get(2));
                }
                if (hobies.size() == 4) {
                    xingquoneEt.setText(hobies.get(0));
                    xingqutwoEt.setText(hobies.get(1));
                    xingquthreeEt.setText(hobies.get(2));
                    xingqufourEt.setText(hobies.get(3));
                }
            }
        }
    }
    /**
     * Below 1 the distance is shown in meters, otherwise in kilometers, with Java's double
     * formatting. Example: 0.5 gives "500.0m" and 2.0 gives "2.0km".
     */
    public String parseDistance(double distance) {
        String result;
        try {
            if (distance < 1) {
                double v = distance * 1000;
                result = v + "m";
            } else {
                result = distance + "km";
            }
        } catch (Exception e) {
            result = "0.0km";
        }
        return result;
    }

    /**
     * 根据用户动态的类型，设置不同的动态内容
     *
     * @param items
     * @param holder
     * @param position
     * @param isGift   旅行类型，0 表示没有礼物
     */
    private void setUpContent(final OtherUserProperties items,ViewsHolder holder, final int position,int  isGift) {
        // Shows exactly one content block per row: 1 pictures, 2 audio, 3 video, 4 new album, 5
        // new quick date, any other value plain text. The other blocks are set GONE so a recycled
        // row holds nothing from its previous post.
        OtherUserProperties.TripBean item = items.getTrip();

        FrameLayout frameImg = holder.getView(R.id.item_media_img_layout);
        FrameLayout frameVideo = holder.getView(R.id.item_media_video_layout);
        FrameLayout frameAudio = holder.getView(R.id.item_media_audio_layout);
        LinearLayout albumLayout = holder.getView(R.id.item_media_album_layout);
        TextView tvAlbumTipe = holder.getView(R.id.item_media_album_tv_tip);
        final MyVieoView videoView = holder.getView(R.id.myVideoView);
        final ImageView iv_shipin_fengmian = holder.getView(R.id.iv_shipin_fengmian);
        final ImageView iv_start_button = holder.getView(R.id.iv_start_button);
        final ProgressBar pb_ProgressBar = holder.getView(R.id.pb_ProgressBar);
        final TextView vdTvTitle = holder.getView(R.id.item_media_video_title);
        final NoScrollGridView imgCover = holder.getView(R.id.item_media_img_grid_cover);
        final TextView imgTvTitle = holder.getView(R.id.item_media_tv_title);
        final TextView imgTvCount = holder.getView(R.id.item_media_tv_album_count);
        final LinearLayout audioLayout = holder.getView(R.id.item_media_audio_player);
        final TextView audioTitle = holder.getView(R.id.item_media_audio_tv_title);
        final TextView audioTvLength = holder.getView(R.id.item_media_audio_length);
        TextView pureTxt = holder.getView(R.id.item_media_txt_content);
        final ImageView yuyin_anim = holder.getView(R.id.yuyin_anim);




        // The audio icon's background is reset to the audio_frame animation on every bind, so the
        // cast below gets a fresh AnimationDrawable for this row.
        yuyin_anim.setBackgroundResource(R.drawable.audio_frame);
        final AnimationDrawable anim = (AnimationDrawable) yuyin_anim.getBackground();
        // The cover grid is not focusable, so taps on the rest of the row still reach the
        // ListView's item click listener.
        imgCover.setFocusable(false);
        String title = item.getTitle();
        final int tripType = item.getTripType();
        final boolean isMe;
        //当前的旅行的用户id==登录用户id
        if (item.getUserId() == USER_LOGIN_ID) {
            isMe = true;
        } else {
            isMe = false;
        }

        final List<OtherUserProperties.TripBean.UserTripFilesBean> userTripFiles = item.getUserTripFiles();//多媒体文件

        if (tripType == 1) { //图片
            // File paths of the post's pictures, also used as the full list for the image browser.
            final List<String> tempImg = new ArrayList<>();//缩略图
            for (OtherUserProperties.TripBean.UserTripFilesBean filesBean : userTripFiles) {
                tempImg.add(filesBean.getFilePath());
            }
            frameImg.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            imgTvTitle.setText(title);
            imgTvCount.setText(tempImg.size() + "张");
            // A single picture gets one column; two or more get three. No adapter is set when the
            // list is empty.
            if (tempImg.size() > 0) {
                if (tempImg.size() == 1) {
                    imgCover.setNumColumns(1);
                } else {
                    imgCover.setNumColumns(3);
                }
                imgCover.setAdapter(new MediaImgAdapter(this, tempImg, R.layout.item_media_root_img_gird));
                imgCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Converts the list to an array for imageBrower, which opens at the tapped
                        // position.
                        String[] pics = new String[tempImg.size()];
                        for (int i = 0; i < tempImg.size(); i++) {
                            pics[i] = tempImg.get(i);
                        }
                        if (isGift == 0){//没有礼物
                            imageBrower(position,pics);
                        }else{
                            imageBrower(position,pics);
                        }

                    }
                });
            }
        } else if (tripType == 3) {//视频

            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.VISIBLE);
            frameAudio.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);

            vdTvTitle.setText(title);

            // Only the first file is played; later files affect only the cover image below.
            if (userTripFiles.size() > 0) {
                final String content = userTripFiles.get(0).getFilePath(); //视频 下载地址
                final String videoUrl2 = content;

                Log.e("ffffff","content------"+content);
                if(content!=null&&!content.equals("")){

                    ViewGroup.LayoutParams params = iv_shipin_fengmian.getLayoutParams();
                    // The cover fills the width minus 60 pixels and a third of the height. With
                    // the 1080x1920 defaults that is 1020 by 640.
                    params.width = widthPixel - 60;
                    params.height = heightPixel / 3;
                    iv_shipin_fengmian.setLayoutParams(params);

                    //获取视频图片
                    for (int i = 0; i < userTripFiles.size(); i++) {
                        String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                        Log.e(TAG, "====" + fileOtherinfor);
                        Glide.with(PersonInfoDataActivity.this).load(fileOtherinfor).into(iv_shipin_fengmian);
                    }

                    Glide.with(PersonInfoDataActivity.this).load(R.mipmap.play).into(iv_start_button);

                    Uri parse = Uri.parse(videoUrl2);
                    //这个文件名和视频下载地址相结合；
                    strs = videoUrl2.split("/");
                    cache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChuGuiVideoCache/"
                            + strs[strs.length - 1].toString();//缓冲文件路径
                    pathList.add(cache);
                    final String cachePath = cache;

                    MediaController mediaController = new MediaController(this);
                    // A controller is attached but kept invisible; the row's own play button
                    // starts playback.
                    mediaController.setVisibility(View.INVISIBLE);
                    videoView.setMediaController(mediaController);
                    // When playback ends, the play button and cover return so the row looks as it
                    // did before playing.
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            iv_start_button.setVisibility(View.VISIBLE);
                            iv_shipin_fengmian.setVisibility(View.VISIBLE);
                        }
                    });
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mediaPlayer, int what, int i1) {
                                    // The progress bar and cover stay until the first video frame
                                    // is actually drawn, hiding the black view during buffering.
                                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                        pb_ProgressBar.setVisibility(View.GONE);
                                        iv_shipin_fengmian.setVisibility(View.GONE);
                                    }
                                    return true;
                                }
                            });
                        }
                    });
                    // Every error is reported as handled and nothing else is done; the progress
                    // bar stays as it was.
                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            return true;
                        }
                    });

                    iv_start_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A complete cached file is played from disk. Otherwise the URL is
                            // streamed while caChe downloads a copy for the next play.
                            File file = new File(cachePath);
                            if (file.exists()) {
                                videoView.setVideoPath(cachePath);
                            } else {
                                videoView.setVideoPath(videoUrl2);
                                strs = cachePath.split("/");
                                // Points the shared cache path at this row's file name before
                                // caChe captures it for its download thread.
                                PersonInfoDataActivity.this.cache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChuGuiVideoCache/" + strs[strs.length - 1].toString();
                                caChe(videoUrl2);
                            }
                            // The play button hides and the progress bar shows until the
                            // rendering-start info arrives.
                            videoView.start();
                            iv_start_button.setVisibility(View.GONE);
                            pb_ProgressBar.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        } else if (tripType == 2) {//音频

            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.VISIBLE);
            pureTxt.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            audioTitle.setText(title);
            if (userTripFiles.size() > 0) {
                final String s = userTripFiles.get(0).getFilePath();
                audioLayout.setFocusable(true);
                audioLayout.setFocusableInTouchMode(false);
                // AudioUtils.parseAudio runs off the main thread. Its result is kept for this row
                // only and released when the activity is destroyed.
                final AtomicReference<MediaPlayer> rowPlayer = new AtomicReference<>();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer parsed = AudioUtils.parseAudio(audioTvLength, s);
                        if (parsed != null) {
                            // Same lock as onDestroy, so a player added here is never added while
                            // onDestroy is releasing and clearing the list.
                            synchronized (audioPlayers) {
                                audioPlayers.add(parsed);
                            }
                        }
                        rowPlayer.set(parsed);
                    }
                }).start();
                // Tap handling is attached only when the type passed as isGift is 0; other rows
                // show the audio block without reacting to taps.
                if (isGift == 0){//没有礼物
                    audioLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final MediaPlayer player = rowPlayer.get();
                            if (player == null) {
                                return;
                            }
                            // One tap toggles between pause and play. The frame animation runs for
                            // the clip's duration and is stopped by a thread that sleeps that
                            // long. Pausing does not stop that thread.
                            if (player.isPlaying()) {
                                player.pause();
                                anim.stop();
                            } else {
                                player.start();
                                anim.setExitFadeDuration(player.getDuration());
                                anim.start();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(player.getDuration());
                                            anim.stop();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();

                            }
                        }
                    });
                }
            }
        } else if (tripType == 4) {//创建相册
            // Album and quick-date rows reuse the album layout and only change its caption.
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            pureTxt.setVisibility(View.GONE);
            if (isMe) {
                tvAlbumTipe.setText("创建了新相册");
            } else {
                tvAlbumTipe.setText("Ta创建了新相册 快去看看吧~");
            }

        } else if (tripType == 5) {//新速约
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            pureTxt.setVisibility(View.GONE);
            if (isMe) {
                tvAlbumTipe.setText("创建了新速约");
            } else {
                tvAlbumTipe.setText("Ta创建了新速约 快去看看吧~");
            }
        } else {//纯文字信息
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.VISIBLE);
            pureTxt.setText(title);
        }
    }


    /**
     * 缓存媒体文件到sd卡
     */
    private void caChe(final String urll) {
        // Downloads urll on a new thread into a temporary ".part" file beside the cache path. It
        // keeps the result only when every byte arrived. Non-network URLs are only logged.
        Log.e("zhao", "caChe--" + urll);
        boolean urlVaildity = URLUtil.isNetworkUrl(urll);
        if (!urlVaildity) {
            Log.e("zhao", "caChe2--" + urll);
        } else {
            // Captures the shared cache field now, because other rows may overwrite it before the
            // thread runs.
            final String cachePath = cache;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e("zhao", "Thread--");
                    HttpURLConnection httpConnection = null;
                    InputStream is = null;
                    FileOutputStream out = null;
                    File cacheFile = null;
                    boolean complete = false;

                    try {
                        URL url = new URL(urll);
                        httpConnection = (HttpURLConnection) url.openConnection();
                        String cacheTarget = cachePath;
                        // A null path is rebuilt from strs, the last split path, in the same
                        // directory.
                        if (cacheTarget == null) {
                            Log.e("zhao", "cache null--");
                            cacheTarget = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChuGuiVideoCache/"+strs[strs.length - 1].toString();
                        }
                        // Written to a file of its own and renamed to the cache only when whole, so a
                        // download in progress or cut off never passes for the video.
                        File target = new File(cacheTarget);
                        // Creates ChuGuiVideoCache if it is missing; createTempFile fails without
                        // it.
                        target.getParentFile().mkdirs();
                        // The temporary name is unique within the same directory, so two downloads
                        // of one video never write the same file, and renameTo stays within one
                        // folder.
                        cacheFile = File.createTempFile(target.getName(), ".part", target.getParentFile());
                        Log.e("zhao", "cacheFile    --" + cacheFile);

                        long readSize = cacheFile.length();
                        out = new FileOutputStream(cacheFile, true);
                        httpConnection.setRequestProperty("User-Agent", "NetFox");
                        // The Range header asks only for the bytes after what is already in the
                        // file; the file is new, so that is "bytes=0-".
                        httpConnection.setRequestProperty("RANGE", "bytes=" + readSize + "-");
                        is = httpConnection.getInputStream();
                        long mediaLength = httpConnection.getContentLength();

                        // With no known length the download ends here before anything is written;
                        // the finally block still closes the file stream and removes the
                        // unfinished file.
                        if (mediaLength == -1) {
                            Log.e("zhao", "mediaLength null--");
                            return;
                        }
                        // The content length covers only the remaining range. Adding the bytes
                        // already in the file (none in the new file) gives the full media size.
                        mediaLength += readSize;
                        byte buf[] = new byte[1024 * 4];
                        int size = 0;
                        long lastReadSize = 0;
                        // Reads in 4 KB chunks until the stream ends. A write failure is printed
                        // and rethrown so the download stops and the finally block cleans up.
                        while ((size = is.read(buf)) != -1) {
                            try {
                                out.write(buf, 0, size);
                                readSize += size;
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw e;
                            }
                            // Before isready, the marker moves forward after each 2,048,000 new
                            // bytes. After it, the step is 512,000 times (errorCnt + 1), so
                            // errorCnt 1 gives 1,024,000.
                            if (!isready) {
                                if (readSize - lastReadSize > READY_BUFF) {
                                    lastReadSize = readSize;
                                }
                            } else {
                                if (readSize - lastReadSize > CACHE_BUFF * (errorCnt + 1)) {
                                    lastReadSize = readSize;
                                }
                            }
                        }
                        // A short read or a failed rename leaves complete false, so the finally
                        // block deletes the part file.
                        complete = readSize == mediaLength && cacheFile.renameTo(target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {


                        // Each close is attempted separately so a failure closing one stream still
                        // lets the other close and the connection disconnect.
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                        }
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                        }
                        if (httpConnection != null) {
                            httpConnection.disconnect();
                        }
                        if (!complete && cacheFile != null) {
                            cacheFile.delete();
                        }

                    }
                }
            }).start();
        }
    }


    /**
     * Handles the header, back, update, details and album clicks. Clicks on the other bound ids
     * match no case and do nothing.
     */
    @OnClick({R.id.back_iv, R.id.iamge_HeadPic, R.id.xiangxiziliao_tv, R.id.geren_one_fl, R.id.geren_two_fl, R.id.geren_three_fl, R.id.geren_four_fl, R.id.hobby_one_fl, R.id.hobby_two_fl, R.id.hobby_three_fl, R.id.hobby_four_fl, R.id.update_tv,R.id.gsongli_fl,R.id.guanzhu_fl,R.id.yueta_fl,R.id.xiangce_fl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Result 111 tells the caller the page was left with the back icon, unlike 11 for
                // the hardware back key and 1002 after a save.
                setResult(111);
                finish();
                break;
            case R.id.xiangce_fl:
                // The album screen is opened for the signed-in user's id from preferences.
                int userId =  sharedPreferences.getInt("loginId",-1);
                Intent intent2 = new Intent(this, OtherPersonXiangceActivity.class);intent2.putExtra("id",userId);
                startActivity(intent2);
                break;
            case R.id.iamge_HeadPic:
                // ImagePagerActivity takes an array, so the single head URL is wrapped in a
                // one-element array.
                String[] headPicUrls = new String[1];
                headPicUrls[0] = chugui_headView;
                Intent headPicIntent = new Intent(this, ImagePagerActivity.class);
                headPicIntent.putExtra("image_urls", headPicUrls);
                startActivity(headPicIntent);
                break;
            case R.id.update_tv:
                Log.e(TAG, "onClick: "+ USER_LOGIN_NAME);
                // Only when both the stored login name and password are empty is the user asked to
                // sign in; the post is not attempted.
                if (USER_LOGIN_NAME.equals("") && USER_LOGIN_PWD.equals("")) {
                    checkSignIn();
                    return;
                }
                // Clears earlier upload results so callimage compares this attempt's count with
                // pathLists.
                urls.clear();
                SuccinctProgressDialog.showSuccinctProgress(this, "正在发布···", false, true);
                if (pathLists.size() > 0) {
                    // The first pending picture is scaled to fit 600 by 480, saved as a new file
                    // and uploaded. The bitmap is recycled after saving because only the saved
                    // file is used afterwards.
                    ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
                    ImageCompress ic = new ImageCompress();
                    options.uri = Uri.fromFile(new File(pathLists.get(0)));
                    options.maxHeight = 480;
                    options.maxWidth = 600;

                    Bitmap bitmap = ic.compressFromUri(this, options);
                    String saveAfter = PhotoUtils.saveImg(this, bitmap);
                    bitmap.recycle();
                    Log.e(TAG, "onClick: 压缩完的图片 " + "\n" + saveAfter +
                            "\n压缩后的大小 " + new File(saveAfter).length()
                            + "\n压缩前的大小 " + new File(pathLists.get(0)).length());
                    uploadFile(saveAfter, 1);
                } else {
                    // With no new picture, the profile is posted at once and keeps its current
                    // head URL.
                    upLoadData();
                }
                break;
            case R.id.xiangxiziliao_tv:
                Intent intent = new Intent(this, PersonDeatilData.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wodeBean", fragmentWoDeBean);
                intent.putExtras(bundle);
                // Request code 1111 is the one onActivityResult checks, together with result 5555,
                // to take back the edited bean and picture.
                startActivityForResult(intent,1111);
                break;
        }
    }

    private void checkSignIn() {
        // The dialog cannot be dismissed by tapping outside it; confirming opens Login and closes
        // this page, and cancelling only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("发布提示")
                .setMessage("登录后才可以发布哦!, 是否登录?")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(Login.class);
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * Records one upload result. When the results match the number of pending pictures, the
     * profile is posted; otherwise the first pending picture is uploaded again. With one picked
     * picture, the first Event makes the counts equal.
     */
    public void callimage(Event e){
        urls.add(e);
        for (int i = 0; i < urls.size(); i++) {
            Log.i(TAG, urls.get(i).getUrl());
        }
        if(urls.size() == pathLists.size()){
            upLoadData();
        }else{
            uploadFile(pathLists.get(0),1);
        }
    }
    /**
     * 上传文件到oss服务器的方法--头像
     *
     * @param s1
     */
    private void uploadFile(String s1, int file_type) {
        Log.e(TAG, "uploadFile: 文件本地地址 " + "\n" + s1);
        // The handler gets what 0 with the uploaded URL on success and what 1 on failure, matching
        // cases 0 and 1 in handleMessage. file_type is passed through unchanged.
        AliOssUploadUtil1.ossUploadSth(PersonInfoDataActivity.this, s1, file_type, handler, 0, 1);

    }


    /**
     * 上传数据到服务器
     */
    private void upLoadData() {
        // Local lists shadow the fields of the same name. The fields hold what was loaded; these
        // hold what is in the text fields now.
        UserProperties userProperties = new UserProperties();
        List<String> lables = new ArrayList<>();
        // Blank fields are skipped, so entries move up. Example: an empty first field and "x" in
        // the second send labels ["x"].
        if (jieshaooneEt.getText().toString() != null && !jieshaooneEt.getText().toString().equals("")) {
            lables.add(jieshaooneEt.getText().toString());
        }
        if (jieshaotwoEt.getText().toString() != null && !jieshaotwoEt.getText().toString().equals("")) {
            lables.add(jieshaotwoEt.getText().toString());
        }
        if (jieshaothreeEt.getText().toString() != null && !jieshaothreeEt.getText().toString().equals("")) {
            lables.add(jieshaothreeEt.getText().toString());
        }
        if (jieshaofourEt.getText().toString() != null && !jieshaofourEt.getText().toString().equals("")) {
            lables.add(jieshaofourEt.getText().toString());
        }

        List<String> hobies = new ArrayList<>();
        if (xingquoneEt.getText().toString() != null && !xingquoneEt.getText().toString().equals("")) {
            hobies.add(xingquoneEt.getText().toString());
        }
        if (xingqutwoEt.getText().toString() != null && !xingqutwoEt.getText().toString().equals("")) {
            hobies.add(xingqutwoEt.getText().toString());
        }
        if (xingquthreeEt.getText().toString() != null && !xingquthreeEt.getText().toString().equals("")) {
            hobies.add(xingquthreeEt.getText().toString());
        }
        if (xingqufourEt.getText().toString() != null && !xingqufourEt.getText().toString().equals("")) {
            hobies.add(xingqufourEt.getText().toString());
        }
        userProperties.setLabels(lables);
        userProperties.setHobbies(hobies);
        // The head URL is set only when an upload produced one; otherwise it is left unset in the
        // JSON.
        if (urls.size()>0) {
            userProperties.setHeadUrl(urls.get(0).getUrl());
        }
        String s = new Gson().toJson(userProperties);
        Log.e(TAG, "parseMediaData: 上传个人资料" + s);
        String reqJson = make1JObj(s);
        OkGo.post("http://api.yuehui.example:8080/yuehuiApi/userMsg.do")
                .upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        // Any nonempty response body counts as success; its content is not
                        // examined.
                        if (s != null && !s.equals("")) {
                            Toast.makeText(PersonInfoDataActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            // Stores the new head URL under "touxiang", the same key initView
                            // reads, so the page shows it next time.
                            if (urls.size()>0) {
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putString("touxiang", urls.get(0).getUrl());
                                edit.apply();
                            }
                            SuccinctProgressDialog.dismiss();
                            // Result 1002 tells the caller the profile was saved.
                            setResult(1002);
                            finish();
                        } else {
                            Toast.makeText(PersonInfoDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            // On an empty body the dialog closes but the page stays open so the
                            // user can try again.
                            SuccinctProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        SuccinctProgressDialog.dismiss();
                        Toast.makeText(PersonInfoDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });


    }

    /**
     * 重写物理返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) sets result 11 and finishes; repeats go
        // straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(11);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the activity's player and every player the audio threads parsed. The list is
        // cleared so the same player is not released twice.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        synchronized (audioPlayers) {
            for (MediaPlayer player : audioPlayers) {
                player.release();
            }
            audioPlayers.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 1111 with result 5555. The bean is replaced, but the grid and text
        // fields already filled are not rebuilt here.
        if (requestCode == 1111 && resultCode == 5555) {//返回数据
            fragmentWoDeBean = (FragmentWoDeBean) data.getSerializableExtra("wodeBean");
            // A nonempty "touxiang" extra is a local file path. It is decoded at half size for
            // preview and becomes the only pending upload, replacing any earlier one.
            if (data.getStringExtra("touxiang") != null && !data.getStringExtra("touxiang").equals("")) {
                touxiangurl = data.getStringExtra("touxiang");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap bm = BitmapFactory.decodeFile(touxiangurl, options);
                iamgeHeadPic.setImageBitmap(bm);
                pathLists.clear();
                pathLists.add(touxiangurl);
            }
        }
    }
}
