/*
 * Shows another user's profile page. initView reads the target user id from the intent, then
 * loadData asks the server for that user, and the JSON reply comes back to the shared handler. The
 * handler fills the avatar, the fact grid, the label and hobby boxes and a list row that renders
 * the user's latest post. Each network call goes through loadDataByOkgo with a message code, and
 * the handler's switch on that code drives the follow-up steps: the private-chat check (5) leads
 * to chat or to the mind screens (7), and post unlocking (10, 20) redraws the list. Gifts picked
 * in the popup play a heart animation and post an order. Shared fields such as fragmentWoDeBean,
 * enter_flag and the gift catalogue temp2 link these steps, and onDestroy releases players and
 * cancels requests.
 */
package cn.allanix.inprevious.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import cn.allanix.inprevious.adapter.SiMiMediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.Event;
import cn.allanix.inprevious.bean.IsFriendsBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.OtherUserProperties;
import cn.allanix.inprevious.bean.PersonSendGood;
import cn.allanix.inprevious.bean.SendGoodsBean;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.DaTingPopWindow;
import cn.allanix.inprevious.util.DateUtils;
import cn.allanix.inprevious.util.MyGridview;
import cn.allanix.inprevious.util.MyVieoView;
import cn.allanix.inprevious.util.OnLineQuChongZhiPopupWindow;
import cn.allanix.inprevious.util.PeriscopeLayout;
import cn.allanix.inprevious.util.PopupWindowForGiftNew;
import cn.allanix.inprevious.util.StatusUtils;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.allanix.inprevious.util.TiJiaoListener;
import cn.allanix.inprevious.widget.GiftControl;
import cn.allanix.inprevious.widget.GiftFrameLayout;
import cn.allanix.inprevious.widget.GiftModel;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资料页
 */

public class OtherPersonInfoDataActivity extends BaseActivity implements OnLineQuChongZhiPopupWindow.OnItemClickListenerschongzhi, PopupWindow.OnDismissListener, PopupWindowForGiftNew.OnPostGiftListener {

    /**
     * Used as the log tag and passed as the tag to each loadDataByOkgo call in this class;
     * onDestroy cancels OkGo requests under the same tag.
     */
    private static final String TAG = "OtherPersonInfoData";
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.gsongli_fl)
    FrameLayout gsongliFl;
    @BindView(R.id.guanzhu_fl)
    FrameLayout guanzhuFl;
    @BindView(R.id.xiangce_fl)
    FrameLayout xiangceFl;
    @BindView(R.id.yueta_fl)
    FrameLayout yuetaFl;
    /**
     * The four intro boxes are disabled in initView and filled by handler case 0 from the first
     * box on; boxes past the label count are hidden.
     */
    @BindView(R.id.jieshaoone_et)
    EditText jieshaooneEt;
    @BindView(R.id.jieshaotwo_et)
    EditText jieshaotwoEt;
    @BindView(R.id.jieshaothree_et)
    EditText jieshaothreeEt;
    @BindView(R.id.jieshaofour_et)
    EditText jieshaofourEt;
    /**
     * The four hobby boxes follow the same fill-and-hide rule as the intro boxes, driven by the
     * hobby list in case 0.
     */
    @BindView(R.id.xingquone_et)
    EditText xingquoneEt;
    @BindView(R.id.xingquthree_et)
    EditText xingquthreeEt;
    @BindView(R.id.xingqutwo_et)
    EditText xingqutwoEt;
    @BindView(R.id.xingqufour_et)
    EditText xingqufourEt;
    @BindView(R.id.iamge_HeadPic)
    CircleImageView iamgeHeadPic;
    @BindView(R.id.update_tv)
    TextView updateTv;
    @BindView(R.id.xiangxiziliao_tv)
    TextView xiangxiziliaoTv;
    @BindView(R.id.geren_one_fl)
    FrameLayout gerenOneFl;
    @BindView(R.id.geren_two_fl)
    FrameLayout gerenTwoFl;
    @BindView(R.id.geren_three_fl)
    FrameLayout gerenThreeFl;
    @BindView(R.id.geren_four_fl)
    FrameLayout gerenFourFl;
    @BindView(R.id.hobby_one_fl)
    FrameLayout hobbyOneFl;
    @BindView(R.id.hobby_two_fl)
    FrameLayout hobbyTwoFl;
    @BindView(R.id.hobby_three_fl)
    FrameLayout hobbyThreeFl;
    @BindView(R.id.hobby_four_fl)
    FrameLayout hobbyFourFl;
    /**
     * Grid of short profile facts (sex, age, constellation, height, city, income, marital status,
     * education) bound to infoLists.
     */
    @BindView(R.id.ziliaojieshao_gv)
    MyGridview ziliaojieshaoGv;
    /**
     * List whose rows come from otherUserPropertiesList; each row renders the trip of a profile
     * bean through the adapter built in initView.
     */
    @BindView(R.id.person_dongtai_lv)
    ListView personDongtaiLv;
    @BindView(R.id.activity_person_info_data)
    LinearLayout activityPersonInfoData;
    @BindView(R.id.jieshao_ll)
    LinearLayout jieshaoLl;
    @BindView(R.id.dongtai_ll)
    LinearLayout dongtaiLl;
    /**
     * These three labels are greyed in initView when the page shows the logged-in user's own
     * profile.
     */
    @BindView(R.id.tv_two_siliao)
    TextView tv_two_siliao;
    @BindView(R.id.tv_two_yueta)
    TextView tv_two_yueta;
    @BindView(R.id.tv_two_songli)
    TextView tv_two_songli;
    private PersonInfoGridAdapter gridAdapter;
    /**
     * Split parts of the video URL; the last part names the cached file, and caChe falls back to
     * it when no cache path is set.
     */
    private String[] strs;
    /**
     * Recharge popup, shown instead of a chat check when vipLevel is below 2; its button click
     * arrives in setOnItemClickschongzhi.
     */
    private OnLineQuChongZhiPopupWindow onlineChongZhiPopWindow;
    /**
     * Shared by all video rows: setUpContent writes it while binding and again on play, and caChe
     * copies it when called, so it must hold that row's path at that moment.
     */
    private String cache;//缓存路径
    /**
     * Read from preferences with 1080 as both defaults; onPost passes them as the area of the
     * heart animation.
     */
    private int widthPixels, heightPixels;
    /**
     * Same preference keys as above but with a height default of 1920; used to size video covers,
     * e.g. 1080 - 60 = 1020 wide and 1920 / 3 = 640 high with the defaults.
     */
    private int widthPixel, heightPixel;
    //礼物视图管理
    private GiftFrameLayout giftFrameLayout1, giftFrameLayout2;
    /**
     * Built over the two gift layouts; startAnimation queues GiftModel entries into it.
     */
    private GiftControl giftControl;
    private GiftModel giftModel;
    private LinearLayout ll_donghua;
    private RelativeLayout rl_beisaierquxian;
    private PeriscopeLayout periscope;
    private SharedPreferences sp;
    /**
     * Head URL from the last profile reply; the avatar click opens it full screen, and it is null
     * until handler case 0 has run.
     */
    private String touXiangImage;
    private int jinbi;
    private String nick;
    private String paiHangStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_data);
        ButterKnife.bind(this);
        // The popup reports its button clicks back to this activity through
        // setOnItemClickschongzhi.
        onlineChongZhiPopWindow = new OnLineQuChongZhiPopupWindow(this);
        onlineChongZhiPopWindow.setOnItemClickListener(this);
        Log.e("devlog", "个人资料");

        giftFrameLayout1 = findViewById(R.id.gift_layout1);
        giftFrameLayout2 = findViewById(R.id.gift_layout2);
        // Both layouts must be looked up before GiftControl is built, since it takes them as its
        // display slots.
        giftControl = new GiftControl(giftFrameLayout1, giftFrameLayout2);
        ll_donghua = findViewById(R.id.ll_donghua);
        rl_beisaierquxian = findViewById(R.id.rl_beisaierquxian);
        periscope = findViewById(R.id.periscope);
        // The overlay that onPost shows is closed by tapping it.
        rl_beisaierquxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_beisaierquxian.setVisibility(View.GONE);
            }
        });

        // initView must come first: it reads chatOtherId from the intent, and loadData sends that
        // id to the server.
        initView();
        loadData();

        // Read once here and captured by the provider below as the logged-in user's portrait.
        final String my_head = IPApp.getInstance().getSP().getString("my_head", "");
        // The provider answers the chat SDK's user lookups: the logged-in id gets the stored name
        // and head, the viewed user's id gets data from fragmentWoDeBean, and any other id gets
        // null. fragmentWoDeBean is set only in handler case 0, so lookups for the viewed user
        // depend on that reply having arrived.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                if(userId.equals(String.valueOf(USER_LOGIN_ID))){
                    return new UserInfo("" + USER_LOGIN_ID,USER_LOGIN_NAME, Uri.parse(my_head));
                }else if(userId.equals(fragmentWoDeBean.getUser().getId())){
                    // A missing head URL gives a null portrait instead of parsing null into a Uri.
                    return new UserInfo(fragmentWoDeBean.getUser().getId(),fragmentWoDeBean.getUser().getName(), fragmentWoDeBean.getUser().getHeadUrl() == null ? null : Uri.parse(fragmentWoDeBean.getUser().getHeadUrl()));//根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK。
                }
                return null;
            }
        }, true);
    }

    /**
     * Sends {"userId": chatOtherId} wrapped by make1JObj; the 0 passed along is the code that
     * handler case 0 reads. A JSONException from put is only printed, and the request still goes
     * out.
     */
    private void loadData() {
        JSONObject jO = new JSONObject();
        Log.e(TAG, "loaddata---chatOtherId--------" + chatOtherId);
        try {
            jO.put("userId", chatOtherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/otherUser2.do", reqJson, handler, 0);

    }

    /**
     * Reads the intent and preferences into fields, works out whether this is the user's own
     * profile, builds the gift popup, locks the text boxes and sets up the fact grid and the post
     * list with its row click.
     */
    private void initView() {
        // The gift catalogue must be loaded before rows bind, because parseGiftString looks gift
        // ids up in temp2.
        temp2 = loadGiftList2();

        sharedPreferences = IPApp.getInstance().getSP();
        // Closed by handler case 4, one of the codes sent with a gift order.
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("正在操作...");
        // Screen-level player released in stopPlaying; voice rows use their own players kept in
        // audioPlayers.
        mediaPlayer = new MediaPlayer();

        Intent intent = getIntent();
        // 0 when the extra is missing; the request in loadData and most click actions use this id
        // as the viewed user.
        chatOtherId = intent.getIntExtra("personid", 0);
        // Defaults to 10 when absent, which passes the vipLevel < 2 check on the chat button.
        vipLevel = intent.getIntExtra("vipLevel", 10);

        sp = IPApp.getInstance().getSP();
        // -1 when no login id is stored; compared with chatOtherId just below to detect the user's
        // own profile.
        zijide_id = sp.getInt("loginId", -1);
        Log.e(TAG, "zijide_id------>" + zijide_id);
        // -1 when absent; compared with intentsex so two users of the same sex cannot start a
        // chat.
        zijide_sex = sp.getInt("zijide_sex", -1);

        widthPixels = sp.getInt("widthPixels", 1080);
        heightPixels = sp.getInt("heightPixels", 1080);
        widthPixel = sp.getInt("widthPixels", 1080);
        heightPixel = sp.getInt("heightPixels", 1920);

        // On one's own profile the chat, date and gift labels are greyed and enter_flag is set,
        // which later hides the unlock button and shows photos and videos without a lock.
        if (chatOtherId == zijide_id) {
            tv_two_siliao.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
            tv_two_yueta.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
            tv_two_songli.setTextColor(getResources().getColor(R.color.color_white_0_5alpha));
            enter_flag = true;
        }

        // The popup calls onPost with the chosen gift, and onDismiss restores the window alpha
        // lowered when it opened.
        pw4Gift = new PopupWindowForGiftNew(this, this);
        pw4Gift.setOnDismissListener(this);

        // The page is read-only: the edit link is hidden and all eight label and hobby boxes are
        // disabled.
        updateTv.setVisibility(View.GONE);
        jieshaofourEt.setEnabled(false);
        jieshaothreeEt.setEnabled(false);
        jieshaotwoEt.setEnabled(false);
        jieshaooneEt.setEnabled(false);
        xingqufourEt.setEnabled(false);
        xingquthreeEt.setEnabled(false);
        xingqutwoEt.setEnabled(false);
        xingquoneEt.setEnabled(false);

        // The grid is bound to infoLists, not infoList; case 0 builds infoList and then copies it
        // across before notifying.
        gridAdapter = new PersonInfoGridAdapter(this, infoLists);
        ziliaojieshaoGv.setAdapter(gridAdapter);


        // Each row holds an OtherUserProperties bean; convert hides the whole row body when the
        // bean has no trip and otherwise fills header, counts, lock and media.
        personDongtaiLv.setAdapter(adapter = new GeneralAdapter<OtherUserProperties>(this, otherUserPropertiesList, R.layout.item_fragment_dating_list) {
            @Override
            public void convert(ViewsHolder holder, OtherUserProperties otherUserProperties, final int position) {
                LinearLayout ll_dongtai_dabuju = holder.getView(R.id.ll_dongtai_dabuju);
                final OtherUserProperties.UserBean user = otherUserProperties.getUser();
                final OtherUserProperties.TripBean item = otherUserProperties.getTrip();

                if (item != null) {

                    ll_dongtai_dabuju.setVisibility(View.VISIBLE);
                    final TextView tvZanLiang = holder.getView(R.id.dianzanliang);
                    TextView tvName = holder.getView(R.id.item_dating_tv_name);
                    CircleImageView ivAvatar = holder.getView(R.id.item_fragment_dating_avatar);
                    TextView tvDistance = holder.getView(R.id.item_fragment_dating_distance);
                    TextView tv_sex = holder.getView(R.id.item_dating_tv_sex);
                    TextView tv_age = holder.getView(R.id.item_dating_tv_age);
                    TextView tv_liulanliang = holder.getView(R.id.liulanliang);

                    String time = item.getTime();
                    // Now is formatted and parsed back through the same pattern so both values are
                    // compared at whole-second precision in the default time zone; the trip time
                    // must match this pattern too.
                    String current_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                            Locale.CHINA).format(new Date(System.currentTimeMillis()));
                    Log.e(TAG, "current_time------>" + current_time);

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date now = null;
                    Date last = null;
                    try {
                        now = df.parse(current_time);
                        last = df.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // l is the post's age in ms, and each smaller unit drops what the larger units
                    // hold, e.g. l = 90,061,000 gives day 1, hour 25 - 24 = 1, min 1501 - 1440 -
                    // 60 = 1 and s 1.
                    long l = now.getTime() - last.getTime();
                    long day = l / (60 * 60 * 1000 * 24);
                    long hour = l / (60 * 60 * 1000) - day * 24;
                    long min = l / (60 * 1000) - day * 24 * 60 - hour * 60;
                    long s = l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;


                    // Only the largest non-zero unit is shown, so the example above reads as one
                    // day ago (1天前); a post less than a minute old shows seconds.
                    String subTime = "";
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
                    item.getPraiseTimes();
                    // Praise and view counts are shown as plain numbers.
                    tvZanLiang.setText(item.getPraiseTimes() + "");
                    tv_liulanliang.setText(item.getViewTimes() + "");


                    item.getUserId();
                    // Captured for the unlock click below, which sends this trip id to
                    // dongtaiKaiSuo.
                    final int tripId = item.getId();


                    if (user != null) {
                        try {

                            // Sex 0 is shown as male (男) and any other value as female (女).
                            if (user.getSex() == 0) {
                                tv_sex.setText("男");
                            } else {
                                tv_sex.setText("女");
                            }

                            // Age is the difference of calendar years only, read from the first
                            // four characters of the birth string, and an empty birth falls back
                            // to a fixed default. A failure anywhere in this block, such as a
                            // birth string shorter than four characters, is caught below and
                            // leaves the rest of the header unset.
                            String user_birth = user.getBirth();
                            String current = new SimpleDateFormat("yyyy",
                                    Locale.CHINA).format(new Date(System.currentTimeMillis()));
                            if (TextUtils.isEmpty(user_birth)) {
                                user_birth = "2000-01-01";
                            }
                            int birthYear = Integer.parseInt(user_birth.substring(0, 4));
                            int currentYear = Integer.parseInt(current);
                            tv_age.setText("/" + (currentYear - birthYear));

                            tvName.setText(user.getName());
                            String headUrl = user.getHeadUrl();
                            // Users without a head URL get the bundled default avatar.
                            if (TextUtils.isEmpty(headUrl)) {
                                Glide.with(context).load(R.mipmap.head_60).into(ivAvatar);
                            } else {
                                Glide.with(context).load(headUrl).into(ivAvatar);
                            }
                            String autograph = user.getAutograph();
                            if (autograph == null) {
                                autograph = "";
                            }
                            holder.setText(R.id.item_fxiang_tv_content, autograph);
                        } catch (Exception e) {
                            Log.e(TAG, "convert: " + e.getMessage());
                        }
                    }
                    // Whether the viewer has already sent the gift that opens this post; together
                    // with the type and enter_flag it decides the lock.
                    final boolean hasSendGoods = item.isHasSendGood();

                    final LinearLayout ll_kaisuo = holder.getView(R.id.ll_kaisuo);
                    TextView tv_kaisuo = holder.getView(R.id.tv_kaisuo);
                    ImageView iv_kaisuo = holder.getView(R.id.img_kaisuo);

                    String giftIdList = item.getGiftIdList();
                    item.getObtainGiftCount();

                    // Gifts needed to open the post: null when giftIdList is null, otherwise the
                    // catalogue beans whose ids appear in it.
                    final List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                    // The unlock button shows only for a paid post (type not 0) on someone else's
                    // profile that the viewer has not yet opened with a gift.
                    if (item.getType() == 0) {
                        ll_kaisuo.setVisibility(View.GONE);
                        iv_kaisuo.setVisibility(View.GONE);
                        tv_kaisuo.setVisibility(View.GONE);
                    } else {
                        if (enter_flag) {
                            ll_kaisuo.setVisibility(View.GONE);
                            iv_kaisuo.setVisibility(View.GONE);
                            tv_kaisuo.setVisibility(View.GONE);
                        } else {
                            if (hasSendGoods) {
                                ll_kaisuo.setVisibility(View.GONE);
                                iv_kaisuo.setVisibility(View.GONE);
                                tv_kaisuo.setVisibility(View.GONE);
                            } else {
                                ll_kaisuo.setVisibility(View.VISIBLE);
                                iv_kaisuo.setVisibility(View.VISIBLE);
                                tv_kaisuo.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Offers the first required gift's image and count in a DaTingPopWindow; with
                    // no gifts the window gets an empty image and count 0. Confirming shows a
                    // progress dialog and sends the unlock request, whose reply lands in handler
                    // case 10 or 20.
                    ll_kaisuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            //打赏送礼
                            positions = position;
                            String ff = "";
                            int ss = 0;
                            if (tempGifts != null && !tempGifts.isEmpty()) {
                                ff = tempGifts.get(0).getPathUrl();
                                ss = tempGifts.get(0).getTempCount();
                            }

                            DaTingPopWindow daTingPopWindow = new DaTingPopWindow(OtherPersonInfoDataActivity.this, ff, ss);
                            if (!daTingPopWindow.isShowing()) {
                                daTingPopWindow.showAtLocation(ll_kaisuo, Gravity.CENTER, 0, 0);
                            } else {
                                daTingPopWindow.dismiss();
                            }
                            daTingPopWindow.regist(new TiJiaoListener() {
                                @Override
                                public void commit() {
                                    SuccinctProgressDialog.showSuccinctProgress(OtherPersonInfoDataActivity.this, "正在开锁中，请稍后....", false, false);
                                    dongtaiKaiSuo(tripId);
                                }
                            });

                        }
                    });

                    // setUpContent fills the media area for the trip's tripType using the same
                    // three lock inputs as the button above.
                    final int type = item.getType();
                    setUpContent(otherUserProperties, holder, position, type, hasSendGoods, enter_flag);
                    // The distance is formatted for the log only; the distance view is hidden just
                    // after.
                    double distance = item.getDistence();
                    Log.e(TAG, "distance------>" + distance);
                    String parseDistance = parseDistance(distance);
                    Log.e(TAG, "parseDistance------>" + parseDistance);
                    tvDistance.setVisibility(View.GONE);
                    try {
                        DateUtils.convertTimeToFormat(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A bean without a trip keeps its list slot but shows no row body.
                    ll_dongtai_dabuju.setVisibility(View.GONE);
                }
            }
        });

        // Tapping a row first pauses any inline video in it and puts the cover and play button
        // back, then opens the user's post list with chatOtherId as the id.
        personDongtaiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final MyVieoView videoView = view.findViewById(R.id.myVideoView);
                final ImageView iv_shipin_fengmian = view.findViewById(R.id.iv_shipin_fengmian);
                final ImageView iv_start_button = view.findViewById(R.id.iv_start_button);
                final ProgressBar pb_ProgressBar = view.findViewById(R.id.pb_ProgressBar);

                videoView.pause();
                iv_shipin_fengmian.setVisibility(View.VISIBLE);
                iv_start_button.setVisibility(View.VISIBLE);
                pb_ProgressBar.setVisibility(View.GONE);

                Intent intent1 = new Intent(OtherPersonInfoDataActivity.this, OtherPersonDongTaiActivity.class);
                intent1.putExtra("id", chatOtherId);
                Log.e(TAG, "chatOtherId----->" + chatOtherId);
                startActivity(intent1);
            }
        });
    }

    /**
     * Rounds to two decimals through hundredths, e.g. 3.14159 gives round(314.159) = 314, then
     * 3.14 and "3.14km"; whole values print as Java prints doubles, so 2 becomes "2.0km".
     */
    public String parseDistance(double distance) {
        long dis = Math.round(distance * 100);
        double v = dis / 100.00;
        Log.e(TAG, "distance2---->" + v);
        return v + "km";
    }

    /**
     * Created while the activity object is constructed, so it handles messages on that thread's
     * looper. msg.what is the code passed to loadDataByOkgo and msg.obj is read as the reply text.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Both lists are emptied first so a repeated reply does not duplicate grid
                    // entries.
                    infoList.clear();
                    infoLists.clear();
                    String infoResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 用户信息 " + infoResult);
                    // The reply must contain a user object; each later step reads through
                    // getUser().
                    fragmentWoDeBean = new Gson().fromJson(infoResult, OtherUserProperties.class);
                    if (fragmentWoDeBean.getUser().getHeadUrl() != null && !fragmentWoDeBean.getUser().getHeadUrl().equals("")) {
                        Glide.with(OtherPersonInfoDataActivity.this).load(fragmentWoDeBean.getUser().getHeadUrl()).into(iamgeHeadPic);
                    }
                    touXiangImage = fragmentWoDeBean.getUser().getHeadUrl();
                    // intentsex also drives the same-sex check in onClick and the boy and girl
                    // roles in case 5; 0 adds male, 1 adds female and any other value adds no sex
                    // entry.
                    intentsex = fragmentWoDeBean.getUser().getSex();
                    if (intentsex == 0) {
                        infoList.add("男");
                    } else if (intentsex == 1) {
                        infoList.add("女");
                    }
                    // Name, id and head are kept for GuseeMindActivity in case 7.
                    other_nickName = fragmentWoDeBean.getUser().getName();
                    other_userId = fragmentWoDeBean.getUser().getId();
                    other_headUrl = fragmentWoDeBean.getUser().getHeadUrl();

                    // Same year-only age as in the list rows: current year minus the first four
                    // characters of the birth string, shown with 岁.
                    if (fragmentWoDeBean.getUser().getBirth() != null && !fragmentWoDeBean.getUser().getBirth().equals("")) {
                        intentage = fragmentWoDeBean.getUser().getBirth();
                        String current = new SimpleDateFormat("yyyy",
                                Locale.CHINA).format(new Date(System.currentTimeMillis()));
                        int currentYear = Integer.parseInt(current);
                        int birthYear = Integer.parseInt(intentage.substring(0, 4));
                        births = currentYear - birthYear;
                        infoList.add(births + "岁");
                    }
                    if (fragmentWoDeBean.getUser().getConstellation() != null && !fragmentWoDeBean.getUser().getConstellation().equals("")) {
                        intentxingzuo = fragmentWoDeBean.getUser().getConstellation();
                        infoList.add(intentxingzuo);
                    }
                    // Height is shown with the 厘米 suffix when present.
                    if (fragmentWoDeBean.getUser().getHeight() != null && !fragmentWoDeBean.getUser().getHeight().equals("")) {
                        intentheight = fragmentWoDeBean.getUser().getHeight();//身高
                        Log.e(TAG, "fragmentWoDeBean.getHeight()!=null===" + fragmentWoDeBean.getUser().getHeight());
                        infoList.add(intentheight + "厘米");
                    }
                    // The city has every 省, 市 and - removed before display, e.g. 广东省-深圳市 becomes
                    // 广东深圳.
                    if (fragmentWoDeBean.getUser().getCity() != null && !fragmentWoDeBean.getUser().getCity().equals("")) {
                        intentaddress = fragmentWoDeBean.getUser().getCity();
                        String s5 = intentaddress.replace("省", "");
                        String s11 = s5.replace("-", "");
                        String s21 = s11.replace("市", "");
                        Log.e(TAG, "intentaddress===" + s21);
                        infoList.add(s21);
                    }
                    if (fragmentWoDeBean.getUser().getSalary() != null && !fragmentWoDeBean.getUser().getSalary().equals("")) {
                        intentshouru = fragmentWoDeBean.getUser().getSalary();//收入
                        Log.e(TAG, "intentshouru===" + intentshouru);
                        // StatusUtils maps the stored income code to a title; when that title
                        // equals 不显示, compared ignoring case, no income entry is added.
                        shouRuTitle = StatusUtils.isShouRuTitle(intentshouru);
                        if (!"不显示".equalsIgnoreCase(shouRuTitle)) {
                            infoList.add(shouRuTitle);
                        }
                    }
                    if (fragmentWoDeBean.getUser().getMaritalStatus() != null && !fragmentWoDeBean.getUser().getMaritalStatus().equals("")) {
                        intenthunyin = fragmentWoDeBean.getUser().getMaritalStatus();//婚姻
                        Log.e(TAG, "intenthunyin===" + intenthunyin);
                        // Marital status and education titles are added as StatusUtils returns
                        // them, with no skip rule.
                        hunYinTitle = StatusUtils.isHunYinTitle(intenthunyin);
                        infoList.add(hunYinTitle);
                    }
                    if (fragmentWoDeBean.getUser().getEducation() != null && !fragmentWoDeBean.getUser().getEducation().equals("")) {
                        intentxueli = fragmentWoDeBean.getUser().getEducation();//学历
                        Log.e(TAG, "intentxueli===" + intentxueli);
                        xueLiTitle = StatusUtils.isXueLiTitle(intentxueli);
                        infoList.add(xueLiTitle);
                    }
                    // The built list is copied into the grid's own list and the grid redrawn.
                    infoLists.addAll(infoList);
                    gridAdapter.notifyDataSetChanged();
                    // A null label list hides the intro section. When the label list is empty and
                    // hobbies are null or empty, both the intro and post sections are hidden.
                    if (fragmentWoDeBean.getUser().getLabels() != null && !fragmentWoDeBean.getUser().getLabels().equals("")) {
                        if (fragmentWoDeBean.getUser().getLabels().size() == 0 && (fragmentWoDeBean.getUser().getHobbies() == null || fragmentWoDeBean.getUser().getHobbies().size() == 0)) {
                            jieshaoLl.setVisibility(View.GONE);
                            dongtaiLl.setVisibility(View.GONE);
                        }

                        // Labels fill the boxes from the first and hide the rest, e.g. two labels
                        // fill boxes one and two and hide three and four; with more than four no
                        // size case matches and no box gets text. An empty list hides all four.
                        if (fragmentWoDeBean.getUser().getLabels().size() > 0) {
                            lables = fragmentWoDeBean.getUser().getLabels();
                            if (lables.size() == 1) {
                                jieshaooneEt.setText(lables.get(0));
                                jieshaotwoEt.setVisibility(View.GONE);
                                jieshaothreeEt.setVisibility(View.GONE);
                                jieshaofourEt.setVisibility(View.GONE);
                            }
                            if (lables.size() == 2) {
                                jieshaooneEt.setText(lables.get(0));
                                jieshaotwoEt.setText(lables.get(1));
                                jieshaothreeEt.setVisibility(View.GONE);
                                jieshaofourEt.setVisibility(View.GONE);
                            }
                            if (lables.size() == 3) {
                                jieshaooneEt.setText(lables.get(0));
                                jieshaotwoEt.setText(lables.get(1));
                                jieshaothreeEt.setText(lables.get(2));
                                jieshaofourEt.setVisibility(View.GONE);
                            }
                            if (lables.size() == 4) {
                                jieshaooneEt.setText(lables.get(0));
                                jieshaotwoEt.setText(lables.get(1));
                                jieshaothreeEt.setText(lables.get(2));
                                jieshaofourEt.setText(lables.get(3));
                            }
                        } else {
                            jieshaooneEt.setVisibility(View.GONE);
                            jieshaotwoEt.setVisibility(View.GONE);
                            jieshaothreeEt.setVisibility(View.GONE);
                            jieshaofourEt.setVisibility(View.GONE);
                        }
                    } else {
                        jieshaoLl.setVisibility(View.GONE);
                    }
                    // Hobbies follow the same slot rule as labels; a null hobby list leaves the
                    // hobby boxes untouched.
                    if (fragmentWoDeBean.getUser().getHobbies() != null && !fragmentWoDeBean.getUser().getHobbies().equals("")) {
                        if (fragmentWoDeBean.getUser().getHobbies().size() > 0) {
                            hobies = fragmentWoDeBean.getUser().getHobbies();
                            if (hobies.size() == 1) {
                                xingquoneEt.setText(hobies.get(0));
                                xingqutwoEt.setVisibility(View.GONE);
                                xingquthreeEt.setVisibility(View.GONE);
                                xingqufourEt.setVisibility(View.GONE);
                            }
                            if (hobies.size() == 2) {
                                xingquoneEt.setText(hobies.get(0));
                                xingqutwoEt.setText(hobies.get(1));
                                xingquthreeEt.setVisibility(View.GONE);
                                xingqufourEt.setVisibility(View.GONE);
                            }
                            if (hobies.size() == 3) {
                                xingquoneEt.setText(hobies.get(0));
                                xingqutwoEt.setText(hobies.get(1));
                                xingquthreeEt.setText(hobies.get(2));
                                xingqufourEt.setVisibility(View.GONE);
                            }
                            if (hobies.size() == 4) {
                                xingquoneEt.setText(hobies.get(0));
                                xingqutwoEt.setText(hobies.get(1));
                                xingquthreeEt.setText(hobies.get(2));
                                xingqufourEt.setText(hobies.get(3));
                            }
                        } else {
                            xingquoneEt.setVisibility(View.GONE);
                            xingqutwoEt.setVisibility(View.GONE);
                            xingquthreeEt.setVisibility(View.GONE);
                            xingqufourEt.setVisibility(View.GONE);
                        }
                    }

                    // The profile bean itself becomes a list row, and its trip is what convert
                    // renders.
                    otherUserPropertiesList.add(fragmentWoDeBean);
                    adapter.notifyDataSetChanged();
                    break;
                // Reply to the gift order sent in onPost; it is only logged.
                case 2:
                    String goodsResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage:送出礼物成功  " + goodsResult);
                    break;
                // Code 4 comes with the gift order in onPost and closes the progress dialog.
                case 4:
                    mProgress.dismiss();
                    break;
                // Reply to the private-chat check from onClick. Friends go straight to chat;
                // otherwise the boy and girl ids are set from the viewed user's sex (0 makes the
                // viewed user the boy and the logged-in user the girl) and the mark history is
                // requested with code 7.
                case 5:
                    String is = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 是否猜过心思 " + is);
                    Gson gson = new Gson();
                    IsFriendsBean isFriendsBean = gson.fromJson(is, IsFriendsBean.class);
                    if (isFriendsBean != null) {
                        boolean isFriend = isFriendsBean.isIsFriend();
                        if (isFriend) {
                            startChatWithUser();
                        } else {
                            if (intentsex == 0) {
                                girl_id = sharedPreferences.getInt("loginId", -1);
                                boy_id = chatOtherId;
                            } else {
                                girl_id = chatOtherId;
                                boy_id = sharedPreferences.getInt("loginId", -1);
                            }

                            JSONObject jsonObject = new JSONObject();
                            try {
                                Log.e(TAG, "girlid------------->" + girl_id);
                                Log.e(TAG, "boyid------------->" + boy_id);
                                jsonObject.put("boyId", boy_id);
                                jsonObject.put("girlId", girl_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String s = jsonObject.toString();
                            loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/myUserMarkHistory.do", make1JObj(s), handler, 7);
                        }
                    }
                    break;
                // Opens the mind screen with the ids set in case 5: SetMindActivity when the
                // viewed user's sex is 0, otherwise GuseeMindActivity, which also gets the viewed
                // user's name, head and id.
                case 7:
                    String obj = (String) msg.obj;
                    if (intentsex == 0) {
                        Intent intents = new Intent(OtherPersonInfoDataActivity.this, SetMindActivity.class);
                        intents.putExtra("boyid", boy_id);
                        intents.putExtra("girlid", girl_id);
                        startActivity(intents);
                    } else {
                        Intent intents = new Intent(OtherPersonInfoDataActivity.this, GuseeMindActivity.class);
                        intents.putExtra("boyid", boy_id);
                        intents.putExtra("girlid", girl_id);
                        intents.putExtra("other_nickName", other_nickName);
                        intents.putExtra("other_headUrl", other_headUrl);
                        intents.putExtra("other_userId", other_userId);
                        startActivity(intents);
                    }
                    break;
                // Unlock succeeded: the trip of fragmentWoDeBean, the one the row shows, is marked
                // as gift-sent, and the redraw makes convert hide the lock and setUpContent choose
                // the open views.
                case 10://赠送礼物成功
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 动态解锁的结果\n " + sendResult);
                    //打开该动态,刷新页面
                    OtherUserProperties.TripBean tripsBean = fragmentWoDeBean.getTrip();
                    tripsBean.setHasSendGood(true);
                    adapter.notifyDataSetChanged();

                    if (SuccinctProgressDialog.isShowing()) {
                        SuccinctProgressDialog.dismiss();
                    }
                    break;
                // Unlock failed: only the progress dialog opened before the request is closed.
                case 20://动态开锁失败
                    if (SuccinctProgressDialog.isShowing()) {
                        SuccinctProgressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private String biyeyuanxiao;
    private String hangYeStatus;
    private String birth;
    private int births;
    private String astro;
    private String height;
    private String dizhi;
    private String shouRuStatus;
    private String xueXingStatus;
    private String minzuStatus;
    private String xueLiStatus;
    private String hunYinStatus;
    private String huKouStatus;
    private String itHeight;
    private String itAgeStatus;
    private String itGouCheStatus;
    private String danwei;
    private String itXueLiStatus;
    private String itShouRuStatus;
    private String shouRuTitle;
    private String hunYinTitle;
    private String itZongJiaoStatus;
    private String zongJiaoStatus;
    private String jiguan;
    private String zhuFangStatus;
    private String itZhuFangStatus;
    private String itdizhi;
    private String gouCheStatus;
    private String ziNvStatus;
    private String zhiWeiStatus;
    private String PicHeap;
    private List<String> hobies;
    private List<Event> urls;
    private String chatTargetName;
    private String chatTargetId;
    private String chatTargetHeadurl;
    private int chatOtherId;
    private int zijide_sex;
    private String touxiangurl;
    private String xueLiTitle;
    private int zijide_id;
    private MediaPlayer mediaPlayer;
    private final List<MediaPlayer> audioPlayers = new ArrayList<>();
    private ArrayList<String> pathLists = new ArrayList<>();
    private List<String> lables;
    private SharedPreferences sharedPreferences;
    private ProgressDialog mProgress;
    private int boy_id;
    private boolean isready = false;
    private static final int CACHE_BUFF = 512000;//缓冲区大小
    private static final int REQUEST_IMAGES = 2;
    private int vipLevel;

    private List<String> infoList = new ArrayList<>();
    private List<String> infoLists = new ArrayList<>();
    private List<OtherUserProperties> otherUserPropertiesList = new ArrayList<>();
    private String intentxingzuo;
    private int intentsex;
    private String intentage;
    private String intentheight;
    private String intentaddress;
    private String intentshouru;
    private String intenthunyin;
    private String intentxueli;
    private OtherUserProperties fragmentWoDeBean;
    private GeneralAdapter<OtherUserProperties> adapter;
    private ArrayList<String> pathList = new ArrayList<>();
    private boolean iserror = false;
    private int errorCnt = 0;
    private int curPosition = 0;
    private long mediaLength = 0;
    private long readSize = 0;
    private int girl_id;
    private String other_nickName;
    private String other_userId;
    private String other_headUrl;
    private boolean enter_flag;
    private static final int READY_BUFF = 2048000;//播放时机大小


    /**
     * Click entry for the bound views, routed by view id; back and back_iv both close the screen.
     */
    @OnClick({2131690125, 2131690126, 2131690128, 2131690131, 2131690133, 2131690136, 2131690138, 2131690140,
            2131690142, 2131690144, 2131690146, 2131690148, 2131690150, 2131690152, 2131690130, 2131690127})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.back_iv:
                finish();
                break;
            // Opens the viewed user's album with chatOtherId as the id.
            case R.id.xiangce_fl:
                //跳转相册
                Intent intent2 = new Intent(this, OtherPersonXiangceActivity.class);
                intent2.putExtra("id", chatOtherId);
                startActivity(intent2);
                break;
            // Opens the avatar full screen; the array holds only touXiangImage, which is null
            // before the profile reply.
            case R.id.iamge_HeadPic:
                String[] headPicUrls = {touXiangImage};
                Intent headPicIntent = new Intent(this, ImagePagerActivity.class);
                headPicIntent.putExtra("image_urls", headPicUrls);
                startActivity(headPicIntent);
                break;
            // Chat is refused for oneself (USER_LOGIN_ID) and when both users share a sex; below
            // VIP level 2 the recharge popup opens instead. Otherwise the server is asked whether
            // the two are friends, and handler case 5 takes over.
            case R.id.guanzhu_fl:
                if (chatOtherId == USER_LOGIN_ID) {
                    Toast.makeText(this, "不能和自己私撩哟", Toast.LENGTH_SHORT).show();
                } else {
                    if (zijide_sex == intentsex) {
                        Toast.makeText(this, "天涯何处无芳草？同性的人不要找", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("devlog", "vipLevel-----" + vipLevel);
                        if (vipLevel < 2) {
                            onlineChongZhiPopWindow.showAtLocation((View) findViewById(R.id.activity_person_info_data2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("otherUserId", chatOtherId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String s = jsonObject.toString();
                            String reqJson = make1JObj(s, "");
                            loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/privateChat.do?action=privateChatCheck", reqJson, handler, 5);
                        }
                    }
                }

                break;
            // Loads the cached gift list from preferences into the popup before showing it; when
            // parsing gives null the popup keeps the list it already had. The window is dimmed to
            // alpha 0 here and onDismiss brings it back to 1.
            case R.id.gsongli_fl:
                if (chatOtherId == USER_LOGIN_ID) {
                    Toast.makeText(this, "不能给自己送礼哟", Toast.LENGTH_SHORT).show();
                } else {
                    if (sharedPreferences.getString("giftListString", "") != null) {
                        String giftListString = sharedPreferences.getString("giftListString", "");
                        Log.e(TAG, "存储的giftliststring______" + giftListString);
                        Type type = new TypeToken<List<MainGiftBean>>() {
                        }.getType();

                        ipGiftBeen = new Gson().fromJson(giftListString, type);
                        if (ipGiftBeen != null) {
                            pw4Gift.setGiftList(ipGiftBeen);
                        }
                    }
                    pw4Gift.showPopupWindow(view);
                    backgroundAlpha(0);
                }
                break;
            // Opens the private appointment screen for the viewed user, returning early for
            // oneself.
            case R.id.yueta_fl:
                if (chatOtherId == USER_LOGIN_ID) {
                    Toast.makeText(this, "不能约自己哟", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(this, PrivateAppointmentActivity.class).putExtra("activeUserId", chatOtherId));
                break;
            // Passes the whole profile bean as a Serializable under request 1111; the bean is null
            // until case 0 has run.
            case R.id.xiangxiziliao_tv:
                Intent intent = new Intent(OtherPersonInfoDataActivity.this, OtherPersonDetailInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("fragment_bean", fragmentWoDeBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1111);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a private chat whose target id is fragmentWoDeBean.getId(), the id of the bean itself.
     * The user-info cache is refreshed first so the conversation opens with the viewed user's name
     * and portrait; the token read here is only logged as present or empty.
     */
    private void startChatWithUser() {
        sp = IPApp.getInstance().getSP();
        String userToken = sp.getString("userToken", "");
        Log.e(TAG, "startChatWithUser: 用户Token\n " + (TextUtils.isEmpty(userToken) ? "empty" : "present"));
        chatTargetName = sp.getString("chatTargetName", "");
        Log.e("devlog", "聊天对方ID--" + String.valueOf(fragmentWoDeBean.getId()));

        IPApp.getInstance().getSP().getString("my_head", "");
        UserInfo userInfo = new UserInfo("" + fragmentWoDeBean.getId(), fragmentWoDeBean.getUser().getName(), fragmentWoDeBean.getUser().getHeadUrl() == null ? null : Uri.parse(fragmentWoDeBean.getUser().getHeadUrl()));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        RongIM.getInstance().startPrivateChat(OtherPersonInfoDataActivity.this,String.valueOf(fragmentWoDeBean.getId()), "标题");
    }

    /**
     * Restores full window alpha after the gift popup, undoing the dimming done on the gift click.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    /**
     * Catalogue parsed from preferences on each gift click and handed to the popup.
     */
    private List<MainGiftBean> ipGiftBeen;
    private PopupWindowForGiftNew pw4Gift;
    /**
     * Set to the row index whose unlock control was tapped.
     */
    private int positions;

    /**
     * Called by the gift popup with the chosen gift. It shows the tap-to-close overlay with a
     * heart drawn from the gift image, orders one unit of the gift at its gold price for
     * chatOtherId with reply codes 2, 3 and 4, and downloads the gift image on a worker thread.
     */
    @Override
    public void onPost(final MainGiftBean gift) {
        rl_beisaierquxian.setVisibility(View.VISIBLE);
        String gift_Url = gift.getPathUrl();
        periscope.addHeart(gift_Url,  widthPixels,  heightPixels);


        ArrayList<SendGoodsBean> temp = new ArrayList<>();
        SendGoodsBean goodsBean = new SendGoodsBean(gift.getId(), gift.getGoldenPrice(), 1);
        temp.add(goodsBean);
        PersonSendGood personSendGood = new PersonSendGood(chatOtherId, temp);
        String ss = new Gson().toJson(personSendGood);
        String reqJson = make1JObj(ss);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/userSendGoogs.do", reqJson, handler, 2, 3, 4);
        // FutureTarget.get blocks until Glide has the file, so it runs on its own thread; the File
        // is posted to handler as what 1, and a failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> fileFutureTarget = Glide.with(OtherPersonInfoDataActivity.this).load(gift.getPathUrl()).downloadOnly(500, 500);
                    File file = fileFutureTarget.get();


                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = file;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.e(TAG, "onPost: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Builds a GiftModel from the gift and the sender's head, id and name read from preferences
     * (empty strings or -1 when absent), with count 1, and hands it to giftControl for the two
     * gift layouts. ll_donghua is made visible first so the animation can be seen.
     */
    public void startAnimation(MainGiftBean giftBean) {
        sp = IPApp.getInstance().getSP();
        ll_donghua.setVisibility(View.VISIBLE);
        int gift_id = giftBean.getId();
        String gift_name = giftBean.getGiftName();
        String gift_img = giftBean.getPathUrl();
        String head_url = sp.getString("touxiang", "");
        int user_id = sp.getInt("loginId", -1);
        String user_name = sp.getString("nickName", "");
        giftModel = GiftModel.create("" + gift_id, gift_name, 1, gift_img, "" + user_id, user_name, head_url);
        giftControl.loadGift(giftModel);

    }

    /**
     * Full gift catalogue read in initView; parseGiftString matches ids against it and writes
     * counts into its beans.
     */
    private List<MainGiftBean> temp2;

    /**
     * Parses "id,count;id,count" pairs, e.g. "3,2;7,1" adds the catalogue beans with ids 3 and 7
     * and sets their tempCount to 2 and 1. Counts are stored on the shared temp2 beans, so parsing
     * another post overwrites them. An id missing from temp2 adds nothing; an id present twice in
     * temp2 is added twice. Any error, such as a pair without a comma or a non-numeric part, ends
     * parsing and returns what was collected; a null giftIdList returns null because the list is
     * not yet created.
     */
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        List<MainGiftBean> tempGifts = null;
        try {
            String[] giftTeam = giftIdList.split(";");
            tempGifts = new ArrayList<>();
            for (String s : giftTeam) {
                String[] gift = s.split(",");
                String giftId = gift[0];
                String giftNum = gift[1];
                int gId = Integer.parseInt(giftId);
                int gNum = Integer.parseInt(giftNum);
                for (MainGiftBean ipGiftBean : temp2) {
                    if (ipGiftBean.getId() == gId) {
                        tempGifts.add(ipGiftBean);
                        ipGiftBean.setTempCount(gNum);
                    }
                }
                Log.e(TAG, "parseGiftString: " + gId + " --- " + gNum);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseGiftString: " + e.getMessage());
        }
        return tempGifts;
    }

    //动态解锁
    public void dongtaiKaiSuo(int tripId) {
        // Sends {"tripId": id} to open the post; success comes back as code 10 and failure as 20,
        // and both close the progress dialog shown before the call.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tripId", tripId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jsonObject.toString());
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/userTripSendGoods.do", reqJson, handler, 10, 18, 20);
    }


    /**
     * Fills the media part of a row by tripType: 1 photos, 3 video, 2 voice, 4 album notice, 5
     * quick-date notice, anything else plain text from the title. isGift carries the trip's type
     * (0 means free), hasSendGoods whether the viewer has opened it, and flag is enter_flag.
     * Photos and videos open when flag is set, the type is 0 or a gift was sent.
     */
    private void setUpContent(OtherUserProperties items, ViewsHolder holder, final int position, final int isGift, final boolean hasSendGoods, final boolean flag) {
        final OtherUserProperties.TripBean item = items.getTrip();
        FrameLayout frameImg = holder.getView(R.id.item_media_img_layout);
        FrameLayout frameVideo = holder.getView(R.id.item_media_video_layout);
        FrameLayout frameAudio = holder.getView(R.id.item_media_audio_layout);
        LinearLayout albumLayout = holder.getView(R.id.item_media_album_layout);
        TextView tvAlbumTipe = holder.getView(R.id.item_media_album_tv_tip);
        final MyVieoView videoView = holder.getView(R.id.myVideoView);
        final ImageView iv_shipin_fengmian = holder.getView(R.id.iv_shipin_fengmian);
        final ImageView iv_start_button = holder.getView(R.id.iv_start_button);
        final ProgressBar pb_ProgressBar = holder.getView(R.id.pb_ProgressBar);

        TextView vdTvTitle = holder.getView(R.id.item_media_video_title);
        NoScrollGridView imgCover = holder.getView(R.id.item_media_img_grid_cover);
        TextView imgTvTitle = holder.getView(R.id.item_media_tv_title);
        TextView imgTvCount = holder.getView(R.id.item_media_tv_album_count);
        LinearLayout audioLayout = holder.getView(R.id.item_media_audio_player);
        TextView audioTitle = holder.getView(R.id.item_media_audio_tv_title);
        final TextView audioTvLength = holder.getView(R.id.item_media_audio_length);
        TextView pureTxt = holder.getView(R.id.item_media_txt_content);
        ImageView yuyin_anim = holder.getView(R.id.yuyin_anim);

        yuyin_anim.setBackgroundResource(R.drawable.audio_frame);
        // The animation is read from the background set just above, so this must follow
        // setBackgroundResource.
        final AnimationDrawable anim = (AnimationDrawable) yuyin_anim.getBackground();

        imgCover.setFocusable(false);
        final String title = item.getTitle();
        int tripType = item.getTripType();
        // True when the trip belongs to the logged-in user; picks the wording of album and
        // quick-date notices.
        final boolean isMe = (item.getUserId() == USER_LOGIN_ID);
        final List<OtherUserProperties.TripBean.UserTripFilesBean> userTripFiles = item.getUserTripFiles();
        if (tripType == 1) {
            //照片
            String giftIdList = item.getGiftIdList();
            parseGiftString(giftIdList);
            final List<String> tempImg = new ArrayList<>();
            List<String> temp_info = new ArrayList<>();//包括小的图片和大的图片的整个列表
            // A single file keeps "small,large" joined by a comma, e.g. "a.jpg,b.jpg"; several
            // files keep only their small paths. temp_info is filled only in the single case and
            // only logged.
            if (userTripFiles.size() == 1) {
                tempImg.add(userTripFiles.get(0).getFilePath() + "," + userTripFiles.get(0).getFileOtherinfor());//小图,大图
                temp_info.add(userTripFiles.get(0).getFilePath() + "," + userTripFiles.get(0).getFileOtherinfor());//小图,大图
            } else {
                for (OtherUserProperties.TripBean.UserTripFilesBean filesBean : userTripFiles) {
                    tempImg.add(filesBean.getFilePath());
                }
            }

            for (String s : temp_info) {
                Log.e(TAG, "一张图片大小----->" + s);
            }

            frameImg.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            imgTvTitle.setText(title);
            // A null or empty title hides the title view; equalsIgnoreCase returns false for null,
            // so the null check after it is still reached.
            if ("".equalsIgnoreCase(title) || title == null) {
                imgTvTitle.setVisibility(View.GONE);
            }
            imgTvCount.setText(tempImg.size() + "张");

            // One picture uses one column; exactly four use two columns at width ((screen - 50) *
            // 2 / 3) - 6, e.g. 1080 gives 2060 / 3 = 686, minus 6 = 680 px; any other count uses
            // three columns at wrap size.
            if (tempImg.size() > 0) {
                if (tempImg.size() == 1) {
                    imgCover.setNumColumns(1);
                } else if (tempImg.size() == 4) {
                    imgCover.setNumColumns(2);
                    ViewGroup.LayoutParams params;
                    int cellWidth = sp.getInt("widthPixels", 1080);
                    int width = ((cellWidth - 30 - 20) * 2 / 3) - 6;
                    params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imgCover.setLayoutParams(params);
                } else {
                    imgCover.setNumColumns(3);
                    ViewGroup.LayoutParams params;
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imgCover.setLayoutParams(params);
                }

                // Open content gets MediaImgAdapter, while locked content (paid, not opened, not
                // one's own profile) gets SiMiMediaImgAdapter over the same list and layout.
                if (flag) {
                    imgCover.setAdapter(new MediaImgAdapter(this, tempImg, R.layout.item_media_root_img_gird));
                } else {
                    if (isGift == 0) {
                        imgCover.setAdapter(new MediaImgAdapter(this, tempImg, R.layout.item_media_root_img_gird));
                    } else {
                        if (hasSendGoods) {
                            imgCover.setAdapter(new MediaImgAdapter(this, tempImg, R.layout.item_media_root_img_gird));
                        } else {
                            imgCover.setAdapter(new SiMiMediaImgAdapter(this, tempImg, R.layout.item_media_root_img_gird));
                        }
                    }
                }

                imgCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // For one picture only the small path before the comma goes to the viewer;
                        // for several all paths go. Locked content ignores taps, since imageBrower
                        // is only called under the open rules.
                        if (tempImg.size() == 1) {
                            String tempImgs = null;

                            String temp = tempImg.get(0);
                            String[] s = temp.split(",");
                            String[] picts = new String[tempImg.size()];
                            if (s.length > 0) {
                                tempImgs = s[0];
                                picts[0] = tempImgs;
                            }


                            if (flag) {
                                imageBrower(position, picts);
                            } else {
                                if (isGift == 0) {
                                    imageBrower(position, picts);
                                } else {
                                    if (hasSendGoods) {
                                        imageBrower(position, picts);
                                    }
                                }
                            }
                        } else {
                            String pics[] = new String[tempImg.size()];
                            for (int i = 0; i < tempImg.size(); i++) {
                                pics[i] = tempImg.get(i);
                            }
                            if (flag) {
                                imageBrower(position, pics);
                            } else {
                                if (isGift == 0) {
                                    imageBrower(position, pics);
                                } else {
                                    if (hasSendGoods) {
                                        imageBrower(position, pics);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else if (tripType == 3) {

            //视频
            String giftIdList = item.getGiftIdList();
            final List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
            final int tripId = item.getId();
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.VISIBLE);
            frameAudio.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            vdTvTitle.setText(title);
            String content;


            // Only the first file's path is played; a null or empty path leaves the video frame
            // shown but with no video set.
            if (userTripFiles.size() > 0) {
                content = userTripFiles.get(0).getFilePath();
                Log.e("ffffff", "content------" + content);
                if (content != null && !content.equals("")) {


                    // Own-profile branch: the only one that caches the video locally and waits for
                    // the first rendered frame before hiding the cover.
                    if (flag) {
                        // Cover sized to screen width minus 60 by a third of the screen height.
                        ViewGroup.LayoutParams params = iv_shipin_fengmian.getLayoutParams();
                        params.width = widthPixel - 60;
                        params.height = heightPixel / 3;
                        iv_shipin_fengmian.setLayoutParams(params);
                        // Each file's other-info image goes into the same cover view, so the last
                        // file's image is the one left showing.
                        for (int i = 0; i < userTripFiles.size(); i++) {
                            String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                            Log.e(TAG, "====" + fileOtherinfor);
                            Glide.with(this).load(fileOtherinfor).into(iv_shipin_fengmian);
                        }
                        Glide.with(this).load(R.mipmap.play).into(iv_start_button);

                        final String videoUrl = content;

                        Uri.parse(videoUrl);
                        // The cache file is named after the last URL part under ChuGuiVideoCache
                        // on external storage, e.g. a URL ending in /clip.mp4 caches as clip.mp4;
                        // the path is added to pathList on each bind.
                        strs = videoUrl.split("/");
                        cache = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/ChuGuiVideoCache/"
                                + strs[strs.length - 1].toString();

                        pathList.add(cache);
                        final String cachePath = cache;
                        MediaController mediaController = new MediaController(this);
                        // The controller is attached but hidden, so playback shows no on-screen
                        // controls.
                        mediaController.setVisibility(View.INVISIBLE);
                        videoView.setMediaController(mediaController);

                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Toast.makeText(OtherPersonInfoDataActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
                                iv_start_button.setVisibility(View.VISIBLE);
                                iv_shipin_fengmian.setVisibility(View.VISIBLE);
                            }
                        });

                        // The spinner and cover are hidden only when the first frame renders, so
                        // the cover stays until video is visible.
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                    @Override
                                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int i1) {
                                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                            pb_ProgressBar.setVisibility(View.GONE);
                                            iv_shipin_fengmian.setVisibility(View.GONE);
                                        }
                                        return true;
                                    }
                                });
                            }
                        });
                        // Returning true marks errors as handled, so VideoView shows no error
                        // dialog and does not call completion.
                        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                return true;
                            }
                        });
                        // Set at bind time; the play button may switch it to the cached copy.
                        videoView.setVideoPath(videoUrl);

                        iv_start_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Plays the cached copy when it exists; otherwise streams the URL
                                // and starts caChe. cache is reset to this row's path first
                                // because caChe reads the shared field, which later rows may have
                                // overwritten.
                                File file = new File(cachePath);
                                if (file.exists()) {
                                    videoView.setVideoPath(cachePath);
                                } else {
                                    videoView.setVideoPath(videoUrl);
                                    strs = cachePath.split("/");
                                    cache = Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + "/ChuGuiVideoCache/"
                                            + strs[strs.length - 1].toString();
                                    caChe(videoUrl);
                                }

                                videoView.start();
                                iv_start_button.setVisibility(View.GONE);
                                pb_ProgressBar.setVisibility(View.VISIBLE);

                            }
                        });
                    } else {
                        // Free post (type 0) on someone else's profile: streams directly with no
                        // cache or render listener, and tapping play hides cover and button at
                        // once.
                        if (isGift == 0) {
                            ViewGroup.LayoutParams params = iv_shipin_fengmian.getLayoutParams();
                            params.width = widthPixel - 60;
                            params.height = heightPixel / 3;
                            iv_shipin_fengmian.setLayoutParams(params);
                            for (int i = 0; i < userTripFiles.size(); i++) {
                                String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                                Log.e(TAG, "====" + fileOtherinfor);
                                Glide.with(this).load(fileOtherinfor).into(iv_shipin_fengmian);
                            }
                            Glide.with(this).load(R.mipmap.play).into(iv_start_button);
                            final String videoUrl = content;
                            Uri.parse(videoUrl);
                            MediaController mediaController = new MediaController(this);
                            mediaController.setVisibility(View.INVISIBLE);
                            videoView.setMediaController(mediaController);

                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    Toast.makeText(OtherPersonInfoDataActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
                                    iv_start_button.setVisibility(View.VISIBLE);
                                    iv_shipin_fengmian.setVisibility(View.VISIBLE);
                                }
                            });
                            videoView.setVideoPath(videoUrl);

                            iv_start_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e(TAG, "FD_DongTai5----onClick---->");
                                    videoView.start();
                                    iv_start_button.setVisibility(View.GONE);
                                    iv_shipin_fengmian.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            // A post already opened with a gift plays like a free one.
                            if (hasSendGoods) {
                                ViewGroup.LayoutParams params = iv_shipin_fengmian.getLayoutParams();
                                params.width = widthPixel - 60;
                                params.height = heightPixel / 3;
                                iv_shipin_fengmian.setLayoutParams(params);
                                for (int i = 0; i < userTripFiles.size(); i++) {
                                    String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                                    Log.e(TAG, "====" + fileOtherinfor);
                                    Glide.with(this).load(fileOtherinfor).into(iv_shipin_fengmian);
                                }
                                Glide.with(this).load(R.mipmap.play).into(iv_start_button);
                                final String videoUrl = content;
                                Uri.parse(videoUrl);
                                MediaController mediaController = new MediaController(this);
                                mediaController.setVisibility(View.INVISIBLE);
                                videoView.setMediaController(mediaController);

                                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        Toast.makeText(OtherPersonInfoDataActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
                                        iv_start_button.setVisibility(View.VISIBLE);
                                        iv_shipin_fengmian.setVisibility(View.VISIBLE);
                                    }
                                });
                                videoView.setVideoPath(videoUrl);

                                iv_start_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e(TAG, "FD_DongTai5----onClick---->");
                                        videoView.start();
                                        iv_start_button.setVisibility(View.GONE);
                                        iv_shipin_fengmian.setVisibility(View.GONE);
                                    }
                                });
                            } else {


                                // Locked video: the cover is blurred (radius 20) with a failure
                                // image as placeholder and on error, the button shows a lock, and
                                // tapping it opens the gift popup with the first required gift
                                // instead of playing.
                                ViewGroup.LayoutParams params = iv_shipin_fengmian.getLayoutParams();
                                params.width = widthPixel - 60;
                                params.height = heightPixel / 3;
                                iv_shipin_fengmian.setLayoutParams(params);
                                for (int i = 0; i < userTripFiles.size(); i++) {
                                    String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                                    Log.e(TAG, "====" + fileOtherinfor);
                                    Glide.with(this).load(fileOtherinfor).thumbnail(0.3f).placeholder(R.mipmap.shibai)
                                            .error(R.mipmap.shibai).crossFade().bitmapTransform(new BlurTransformation(this, 20)).into(iv_shipin_fengmian);
                                }
                                Glide.with(this).load(R.mipmap.lock).into(iv_start_button);
                                final String videoUrl = content;
                                Uri.parse(videoUrl);
                                MediaController mediaController = new MediaController(this);
                                mediaController.setVisibility(View.INVISIBLE);
                                videoView.setMediaController(mediaController);

                                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        Toast.makeText(OtherPersonInfoDataActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
                                        iv_start_button.setVisibility(View.VISIBLE);
                                        iv_shipin_fengmian.setVisibility(View.VISIBLE);
                                    }
                                });
                                videoView.setVideoPath(videoUrl);

                                iv_start_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e(TAG, "FD_DongTai5----onClick---->");

                                        //打赏送礼
                                        positions = position;
                                        String ff = "";
                                        int ss = 0;
                                        if (tempGifts != null) {
                                            ff = tempGifts.get(0).getPathUrl();
                                            ss = tempGifts.get(0).getTempCount();
                                        }

                                        DaTingPopWindow daTingPopWindow = new DaTingPopWindow(OtherPersonInfoDataActivity.this, ff, ss);
                                        if (!daTingPopWindow.isShowing()) {
                                            daTingPopWindow.showAtLocation(iv_start_button, Gravity.CENTER, 0, 0);
                                        } else {
                                            daTingPopWindow.dismiss();
                                        }
                                        daTingPopWindow.regist(new TiJiaoListener() {
                                            @Override
                                            public void commit() {
                                                SuccinctProgressDialog.showSuccinctProgress(OtherPersonInfoDataActivity.this, "正在开锁中，请稍后....", false, false);
                                                // Confirming the gift starts the unlock request,
                                                // answered in handler case 10 or 20.
                                                dongtaiKaiSuo(tripId);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } else if (tripType == 2) {//语音
            // Voice post: the length view is filled by AudioUtils and tapping the player toggles
            // playback.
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
                // rowPlayer holds this row's player once the worker thread has prepared it; the
                // write here and the read on tap both lock audioPlayers, and stopPlaying releases
                // the players collected there.
                final MediaPlayer[] rowPlayer = new MediaPlayer[1];
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // AudioUtils.parseAudio gets the length view and file path and runs off
                        // the main thread; its player is kept for this row and for release.
                        MediaPlayer parsed = AudioUtils.parseAudio(audioTvLength, s);
                        synchronized (audioPlayers) {
                            audioPlayers.add(parsed);
                            rowPlayer[0] = parsed;
                        }
                    }
                }).start();
                // Voice posts are playable only when free (type 0); paid ones get no click
                // handler, including on one's own profile.
                if (isGift == 0) {
                    audioLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final MediaPlayer mediaPlayer;
                            synchronized (audioPlayers) {
                                mediaPlayer = rowPlayer[0];
                            }
                            // A tap that comes before the worker thread has finished is ignored.
                            if (mediaPlayer == null) {
                                return;
                            }
                            // Tapping toggles pause and play; on start the wave animation runs and
                            // a helper thread sleeps for the clip's full duration before stopping
                            // it.
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                anim.stop();
                            } else {
                                mediaPlayer.start();
                                int duration = mediaPlayer.getDuration();
                                anim.setExitFadeDuration(duration);
                                anim.start();

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(mediaPlayer.getDuration());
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
        } else if (tripType == 4) {
            //相册
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            pureTxt.setVisibility(View.GONE);
            Log.e(TAG, "setUpContent: 相册访问权限  ---- " + isGift);

            // Album notices say 创建了新相册 for one's own trips and add Ta and an invitation for
            // others.
            if (isMe) {
                tvAlbumTipe.setText("创建了新相册");
            } else {
                tvAlbumTipe.setText("Ta创建了新相册 快去看看吧~");
            }
        } else if (tripType == 5) {
            //速约
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            pureTxt.setVisibility(View.GONE);
            Log.e(TAG, "setUpContent: 相册访问权限  ---- " + isGift);

            // Quick-date notices reuse the album layout with their own wording.
            if (isMe) {
                tvAlbumTipe.setText("创建了新速约");
            } else {
                tvAlbumTipe.setText("Ta创建了新速约 快去看看吧~");
            }
        } else {
            // Any other type is plain text and shows the title as the post body.
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.VISIBLE);
            pureTxt.setText(title);
        }
    }


    /**
     * Downloads a network video into the cache folder on a worker thread; other URLs are only
     * logged. The target is copied from the shared cache field at call time, falling back to the
     * last part in strs when null. Bytes go to a fresh temp file that is renamed to the target
     * only when the byte count equals the expected length.
     */
    private void caChe(final String urll) {
        Log.e("devlog", "caChe--" + urll);
        // Only http and https URLs pass URLUtil.isNetworkUrl and are downloaded.
        boolean networkUrl = URLUtil.isNetworkUrl(urll);
        if (networkUrl) {
            final String cachePath = cache;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e("devlog", "Thread--");
                    FileOutputStream output = null;
                    InputStream input = null;
                    File cacheFile = null;
                    boolean complete = false;
                    try {
                        URL url = new URL(urll);
                        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                        String cacheTarget = cachePath;
                        if (cacheTarget == null) {
                            Log.e("devlog", "cache null--");
                            cacheTarget = Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + "/ChuGuiVideoCache/"
                                    + strs[strs.length - 1].toString();
                        }

                        // Written to a file of its own and renamed to the cache only when whole, so a
                        // download in progress or cut off never passes for the video.
                        File target = new File(cacheTarget);
                        // The cache folder is created if missing so the temp file can be made
                        // beside the target.
                        target.getParentFile().mkdirs();
                        cacheFile = File.createTempFile(target.getName(), ".part", target.getParentFile());
                        Log.e("devlog", "cacheFile    --" + cacheFile);
                        // createTempFile makes a new empty file, so readSize starts at 0 and the
                        // Range header asks from byte 0; this local readSize is separate from the
                        // field of the same name.
                        long readSize = cacheFile.length();
                        output = new FileOutputStream(cacheFile, true);
                        httpConnection.setRequestProperty("User-Agent", "NetFox");
                        httpConnection.setRequestProperty("RANGE", "bytes=" + readSize + "-");
                        input = httpConnection.getInputStream();
                        // With no Content-Length (-1) nothing is read and complete stays false, so
                        // finally deletes the temp file. Otherwise the expected total is the
                        // reported length plus bytes already on disk, e.g. 5,000,000 + 0.
                        long mediaLength = httpConnection.getContentLength();
                        if (mediaLength == -1) {
                            Log.e("devlog", "mediaLength null--");
                        } else {
                            mediaLength += readSize;
                            byte[] buffer = new byte[4096];
                            int bufferLength = 0;
                            long lastReadSize = 0;
                            while ((bufferLength = input.read(buffer)) != -1) {
                                // a failed write is logged and ends the download
                                try {
                                    output.write(buffer, 0, bufferLength);
                                    readSize += bufferLength;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    throw e;
                                }
                                // Before isready the checkpoint lastReadSize moves after
                                // READY_BUFF bytes, afterwards after CACHE_BUFF * (errorCnt + 1),
                                // i.e. 512000 with errorCnt 0; only lastReadSize changes here.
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
                            // The rename is tried only if every expected byte arrived; a short
                            // read or a failed rename leaves complete false.
                            complete = readSize == mediaLength && cacheFile.renameTo(target);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed on every path, each ignoring its own close
                        // error.
                        if (output != null) {
                            try {
                                output.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException ignored) {
                            }
                        }
                        // complete guards the delete: after a successful rename the temp name no
                        // longer holds the data.
                        if (!complete && cacheFile != null) {
                            cacheFile.delete();
                        }
                    }
                }
            }).start();
        } else {
            Log.e("devlog", "caChe2--" + urll);
        }
    }

    /**
     * Stops and releases videos held by JCVideoPlayer whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Releases the audio players and cancels this screen's pending OkGo requests by TAG.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlaying();
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Stops and releases the screen-level player, then releases each voice-row player collected so
     * far.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The same lock as the parse threads, since they may add players while this runs.
        synchronized (audioPlayers) {
            for (MediaPlayer player : audioPlayers) {
                player.release();
            }
            audioPlayers.clear();
        }
    }


    /**
     * Recharge button from the popup: opens AccountActivity with tags 1 under request 200, closes
     * the popup, calls the app-wide chongZhi hook and closes this screen.
     */
    @Override
    public void setOnItemClickschongzhi(View v) {
        switch (v.getId()) {
            case R.id.quchongzhi_btn:
                Intent intent = new Intent(this, AccountActivity.class);
                intent.putExtra("tags", 1);
                startActivityForResult(intent, 200);
                onlineChongZhiPopWindow.dismiss();
                IPApp.getInstance().getZaiXian().chongZhi();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only calls super; results for requests 1111 and 200 get no handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
