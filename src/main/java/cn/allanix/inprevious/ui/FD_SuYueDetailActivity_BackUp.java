/*
 * Shows one date listing passed in as JSON in the "giftUploadBean" intent extra. It builds a
 * ViewPager of image and video pages and fills in the initiator, payment, gift condition and a
 * countdown. It then joins a chat room keyed by the initiator's id and polls the server about
 * every three seconds for who has signed up or sent gifts. Network replies come back to the
 * main-thread handler as numbered messages, and the isLoopingReq flag decides whether the poll
 * goes on. onCreate must find every view and call init, which sets yueId, before the first poll;
 * otherwise the poll would send -1 as the date id.
 */
package cn.allanix.inprevious.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.ChatListAdapter2;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MyPagerAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.GiftUploadBean2;
import cn.allanix.inprevious.bean.LYSendGiftBean;
import cn.allanix.inprevious.bean.LiangDengSiMiDa;
import cn.allanix.inprevious.bean.LookForBaoMing;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.RequestBaoming;
import cn.allanix.inprevious.chat.message.SuYueSendGoods;
import cn.allanix.inprevious.rong.LiveKit;
import cn.allanix.inprevious.util.BaoDengCallBack;
import cn.allanix.inprevious.util.BaoDengPopupWindow;
import cn.allanix.inprevious.util.MyVieoView;
import cn.allanix.inprevious.util.PeriscopeLayout;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.util.PopupWindowForGift;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.widget.ChatListView;
import cn.allanix.inprevious.widget.GiftControl;
import cn.allanix.inprevious.widget.GiftFrameLayout;
import cn.allanix.inprevious.widget.GiftModel;
import cn.allanix.inprevious.widget.NoScrollListView;
import cn.allanix.inprevious.widget.countdown.CountdownListener;
import cn.allanix.inprevious.widget.countdown.CountdownTextView;
import cn.allanix.inprevious.widget.countdown.SpannableTimeFormatter;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * The activity is its own listener for page changes, popup dismissal, countdown ticks, gift
 * posting, the launch popup, view clicks and handler2's messages, so all of these callbacks share
 * the fields below.
 */
public class FD_SuYueDetailActivity_BackUp extends BaseActivity implements ViewPager.OnPageChangeListener,
        PopupWindow.OnDismissListener, CountdownListener, PopupWindowForGift.OnPostGiftListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, View.OnClickListener, Handler.Callback {

    public static final int MESSAGE_ARRIVED = 0;
    public static final int MESSAGE_SENT = 1;
    /**
     * Serves both as the log tag and as the OkGo request tag, so cancelTag(TAG) in onDestroy
     * cancels every request this screen started.
     */
    private static final String TAG = "FD_SuYueDetailActivity2";
    //其他
    private int yueId = -1;
    /**
     * Backing list of detailGiftAdapter; lookOtherGift refills it in place with clear and addAll,
     * so the adapter keeps pointing at the same list.
     */
    private final List<LookForBaoMing.EntrysBean> giftList = new ArrayList<>();
    /**
     * Final value comes from comparing the initiator id with USER_LOGIN_ID in parseYueDetail;
     * parseUserId reads it.
     */
    private boolean isMe = false;

    private String image_content;
    private String shipin_content;
    private String shipin_fengmian;
    private List<Drawable> drawableList = new ArrayList<>();
    /**
     * Set to true only when the gift list string of the listing is non-empty.
     */
    private boolean isHaveGift = false;
    /**
     * Gate for the polling chain: retryPoll and handler case 4 only issue the next request while
     * it is true. It is set false when the server answers -14, when the countdown ends and in
     * onDestroy.
     */
    private boolean isLoopingReq = true;

    /**
     * Stays -1 until parseYueDetail; 1 shows "send gifts", 2 shows "receive gifts", and any other
     * value shows "no gifts needed".
     */
    private int giftCondition = -1;

    public static FD_SuYueDetailActivity_BackUp getInstance() {
        return new FD_SuYueDetailActivity_BackUp();
    }
    private DbManager db;

    //视频
    private MyVieoView videoView;
    private ImageView iv_shipin_fengmian;
    private ImageView iv_start_button;
    private JCVideoPlayerStandard item_suyue_video_player;

    //图片ViewPager
    private ViewPager img_viewPager;
    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_three;
    private ImageView iv_four;

    //主页
    private CircleImageView suyue_touxiang;
    private CountdownTextView launch_hue_tv_count_down;
    private TextView suyue_title;
    private TextView suyue_content;
    private TextView suyue_didian;
    private TextView suyue_time;
    private TextView suyue_pay_type;
    private TextView suyue_tiaojian;
    private NoScrollListView suyue_listview;
    private GeneralAdapter<LookForBaoMing.EntrysBean> detailGiftAdapter;
    private Button bt_baomingyuehui;
    private TextView suyue_page;
    private List<View> view_list;
    private LayoutInflater inflater;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based page shown in suyue_page as "current/total"; onPageSelected converts the pager's
     * zero-based position.
     */
    private int page_current=1;
    /**
     * Equals the number of images in the listing, set in parseYueDetail.
     */
    private int page_total;
    private ImageView suyue_baodeng;
    private SharedPreferences sp;
    private ChatListView chatListView;
    private ChatListAdapter2 chatListAdapter;

    /**
     * parseYueDetail only notifies this listener if it is already set when parseYueDetail runs
     * inside onCreate.
     */
    private OnPageOpenScrollListener listener;
    private PopupWindowForGift pw4Gift;
    private GiftFrameLayout giftFrameLayout1;
    private GiftFrameLayout giftFrameLayout2;

    //速约信息
    private String yueAuthor;
    private String fastTargetId;
    private String fastTargetName;
    private String fastYueTime;
    private String fastYueAddr;
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    private String headUrl;
    private GiftControl giftControl;
    /**
     * Holds the model last built by startAnimation, which startAnimation2 loads again.
     */
    private GiftModel giftModel;
    private LinearLayout ll_donghua;
    private RelativeLayout rl_beisaierquxian;
    private PeriscopeLayout periscope;
    /**
     * Screen size read from preferences, with 1080 as the fallback; onPost passes it to
     * periscope.addHeart.
     */
    private int widthPixels;
    private int heightPixels;
    private String type;
    /**
     * Initiator's user id as a string, set when joining the chat room; onDestroy quits the room
     * only when this is non-null.
     */
    private String chatRoomId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_suyue_detail_activity2);
        Log.e("debug","FDDDDDDDDDDDDD");
        img_viewPager = findViewById(R.id.img_viewPager);
        suyue_touxiang = findViewById(R.id.suyue_touxiang);
        launch_hue_tv_count_down = findViewById(R.id.launch_hue_tv_count_down);
        suyue_title = findViewById(R.id.suyue_title);
        suyue_content = findViewById(R.id.suyue_content);
        suyue_didian = findViewById(R.id.suyue_didian);
        suyue_time = findViewById(R.id.suyue_time);
        suyue_pay_type = findViewById(R.id.suyue_pay_type);
        suyue_tiaojian = findViewById(R.id.suyue_tiaojian);
        suyue_listview = findViewById(R.id.suyue_listview);
        bt_baomingyuehui = findViewById(R.id.bt_baomingyuehui);
        suyue_page = findViewById(R.id.suyue_page);
        suyue_baodeng = findViewById(R.id.suyue_baodeng);
        chatListView = findViewById(R.id.chat_listview);

        giftFrameLayout1 = findViewById(R.id.gift_layout1);
        giftFrameLayout2 = findViewById(R.id.gift_layout2);
        // One GiftControl drives both gift frame layouts, so gift animations can show in either of
        // the two slots.
        giftControl = new GiftControl(giftFrameLayout1, giftFrameLayout2);

        ll_donghua = findViewById(R.id.ll_donghua);
        rl_beisaierquxian = findViewById(R.id.rl_beisaierquxian);

        periscope = findViewById(R.id.periscope);

        // Must come after all the findViewById calls, because init and parseYueDetail set
        // listeners and text on these views.
        init();
        // Starts the polling chain; each reply schedules at most one next request, so this call
        // begins a single loop.
        loadDataForOtherUserGift();
    }

    public void setData() {
        if (data!=null&&data.size()>0){
            data.clear();
        }
    }

    private List<GiftUploadBean2> data=new ArrayList<>();    //速约集合

    public void init() {
        // Screen dimensions are read from shared preferences here rather than measured.
        sp = IPApp.getInstance().getSP();
        widthPixels = sp.getInt("widthPixels", 1080);
        heightPixels = sp.getInt("heightPixels", 1080);
        view_list=new ArrayList<>();
        inflater= LayoutInflater.from(this);
        suyue_baodeng.setOnClickListener(this);
        db = IPApp.getInstance().getDbManager();
        // The same activity is passed as context and as the OnPostGiftListener, so a chosen gift
        // arrives in onPost.
        pw4Gift = new PopupWindowForGift(this, this); //礼物展示
        // Dismissing the gift popup calls onDismiss, which restores the background alpha that the
        // button click dimmed to 0.
        pw4Gift.setOnDismissListener(this);

        // temp has to be filled before parseYueDetail runs, because parseGiftString matches gift
        // ids against this list and writes the counts into its entries.
        temp = loadGiftList2();
        pw4Gift.setGiftList(temp);
        String s = getIntent().getStringExtra("giftUploadBean");
        // Gson returns null for a missing extra, in which case no detail is parsed, no chat room
        // is joined and yueId stays -1.
        GiftUploadBean2 giftUploadBean = new Gson().fromJson(s, GiftUploadBean2.class);
        if (giftUploadBean != null) {
            this.yueId = giftUploadBean.getId();
            parseYueDetail(giftUploadBean);
        }
        Log.e(TAG, "yueId------->" + yueId);

        if (giftUploadBean != null) {
            int initId = giftUploadBean.getInitiatorUserId();
            String s1 = "" +initId;

            // The chat room id comes from the listing's initiator, so every viewer of the same
            // initiator's listings joins the same room.
            initChatRoom(giftUploadBean);   //初始化聊天室
        }

        // Each row shows a sign-up entry: name, avatar (the head_60 placeholder when the URL is
        // empty) and total coins as "N金币".
        suyue_listview.setAdapter(detailGiftAdapter = new GeneralAdapter<LookForBaoMing.EntrysBean>(this, giftList, R.layout.suyue_detail_activity_adapter) {
            @Override
            public void convert(ViewsHolder holder, LookForBaoMing.EntrysBean item, int position) {
                LinearLayout ll_baomingren = holder.getView(R.id.ll_baomingren);
                CircleImageView avatar = holder.getView(R.id.other_headurl);
                TextView other_username = holder.getView(R.id.other_username);
                TextView other_money = holder.getView(R.id.other_money);
                String name = item.getName();
                String headurl = item.getHeadUrl();
                int jinbi = item.getAmountTotal();
                other_username.setText(name);
                if (!TextUtils.isEmpty(headurl)) {
                    Glide.with(context).load(headurl).into(avatar);
                } else {
                    Glide.with(context).load(R.mipmap.head_60).into(avatar);
                }
                other_money.setText(jinbi + "金币");
                boolean isbaodeng = item.isIsSendDirectly();
                // Entries flagged isIsSendDirectly are highlighted with a yellow background and
                // text2-coloured text.
                if (isbaodeng) {
                    ll_baomingren.setBackgroundResource(R.color.color_liwu_yellow);     //背景设置为黄色
                    other_money.setTextColor(getResources().getColor(R.color.text2));   //文字设置为黑色
                    other_username.setTextColor(getResources().getColor(R.color.text2));
                }
                item.getUserId();
                item.getName();

            }
        });
        suyue_listview.setFocusable(false);
    }

    private void loadData() {
        LatLng latLng = reloadLocation();
        JSONObject jOdel = new JSONObject();
        try {
            jOdel.put("tripPage", 0);
            jOdel.put("tripPageSize", 10);
            jOdel.put("longitude", latLng.longitude);
            jOdel.put("latitude", latLng.latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqGiftJson = make1JObj(jOdel.toString());
        loadDataByOkgo(TAG, "http://app.yuehui.example:8080/yuehuiApi/shoppingYue.do", reqGiftJson, handler, 1, 5);
    }

    private Handler handler2 = new Handler(this);
    /**
     * Central dispatcher for results. Network callbacks and the download thread post numbered
     * messages here, and because it was created on the main thread the UI work in each case runs
     * there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Poll result. It arrives 3 s after the reply because loadDataForOtherUserGift
                // sends it with a delay. It is parsed and rendered, then the next poll starts if
                // looping is still on, so one cycle is request, wait, render, request. A parse or
                // render exception is only logged and the loop still continues.
                case 4: //其他用户送礼物
                    String otherResult = (String) msg.obj;
                    try {
                        LookForBaoMing lookForBaoMing = new Gson().fromJson(otherResult, LookForBaoMing.class);
                        lookOtherGift(lookForBaoMing);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: \n" + e.getMessage());
                    }
                    if (isLoopingReq) {
                        loadDataForOtherUserGift();
                    }
                    break;
                case 1: //约会信息
                    String cResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 查询约会 " + cResult);
                    break;
                case 5:
                    Toast.makeText(FD_SuYueDetailActivity_BackUp.this, "出现了一个异常 T_T", Toast.LENGTH_SHORT).show();
                    break;
                case 3: //礼物发送成功
                    Toast.makeText(FD_SuYueDetailActivity_BackUp.this, "送礼成功", Toast.LENGTH_SHORT).show();
                    break;
                // Sent by doAgreeItFinish after the server accepts; arg1 carries the chosen user's
                // id and obj the user's name.
                case 9: //有人同意
                    String userName = (String) msg.obj;
                    int userId = msg.arg1;
                    Log.e(TAG, "handleMessage: 同意约会 " + userName + " -- " + userId);
                    startChatWithUser("" + userId, userName, true);
                    break;
                // Reply to startBaoDeng; the icon switches to the filled image whatever the
                // payload says.
                case 10:
                    String obj = (String) msg.obj;
                    suyue_baodeng.setImageResource(R.mipmap.dianji_fill);
                    break;
                // Sign-up succeeded: the label changes to "送礼", so the next button press opens the
                // gift popup instead of signing up again, and result code 111 is set for the
                // calling screen.
                case 0:
                    String yResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 约会报名结果 " + yResult);
                    Toast.makeText(FD_SuYueDetailActivity_BackUp.this, "报名成功", Toast.LENGTH_SHORT).show();
                    bt_baomingyuehui.setText("送礼");
                    setResult(111);
                    break;
                // Both startYue and onPost pass 6 as one of their codes, and this case opens
                // AccountActivity.
                case 6:
                    startActivity(AccountActivity.class);
                    break;
                // The gift image file downloaded by onPost's background thread is turned into a
                // Drawable here on the main thread and kept in drawableList.
                case 7: //图片地址
                    File temp = (File) msg.obj;
                    Log.e(TAG, "handleMessage: \n图片缓存位置 " + temp.getAbsolutePath());
                    Drawable dr = PhotoUtils.cacheImg2Draw(temp);
                    drawableList.add(dr);
                    break;
                case 8: //送出礼物
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 送出礼物\n " + sendResult);
                    break;
            }
        }
    };


    /**
     * Turns "ID,Count;ID,Count" into gifts from temp. For example "3,2;7,1" splits on ";" into
     * "3,2" and "7,1"; gift 3 is added with tempCount 2 and gift 7 with tempCount 1. A duplicate
     * id is added again and its count is overwritten by the later pair. A null input fails before
     * the list exists and returns null. A segment without a comma throws inside the outer try and
     * returns the gifts found before it.
     */
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        String[] gift;
        String[] giftTeam;
        String giftId;
        String giftNum;
        List<MainGiftBean> tempGifts=null;
        try {
            giftTeam = giftIdList.split(";");
            tempGifts = new ArrayList<>();
            for (String s : giftTeam) {
                gift = s.split(",");
                giftId = gift[0];
                // A segment such as "5" has no second element, so this line throws and parsing
                // stops at that segment.
                giftNum = gift[1];
                int gId = 0;
                int gNum = 0;
                try {
                    gId = Integer.parseInt(giftId);
                    gNum = Integer.parseInt(giftNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "onItemClick: 分割礼物 " + giftId + "   -- " + giftNum);
                // Linear scan of temp; ids with no matching gift are dropped without notice.
                for (MainGiftBean ipGiftBean : temp) {
                    if (ipGiftBean.getId() == gId) {
                        tempGifts.add(ipGiftBean); //添加礼物
                        // Writes the count into the shared MainGiftBean in temp, the same objects
                        // that were handed to pw4Gift.
                        ipGiftBean.setTempCount(gNum);
                    }
                }
            }
            Log.e(TAG, "parseGiftString: 分割礼物\n 返回的礼物数量 " + tempGifts.size() + "   --数组大小 " + giftTeam.length);
        } catch (Exception e) {
            Log.e(TAG, "parseGiftString: " + e.getMessage());
        }
        return tempGifts;
    }

    /**
     * 同意此人一起约会
     */
    private void doAgreeIt(final int userId, final String userName) {
        Log.e(TAG, "doAgreeIt: 同意此人 \n" + "Ta的ID " + userId + "   ---" + "我的ID " + fastTargetId + "   --" + "名字 " + userName);
        // The user's name is coloured inside the confirmation text through an HTML font tag.
        Spanned spanned = Html.fromHtml("确定要与<font color=#47C6FD>" + userName + "</font>一起约会吗");
        // Not cancelable, so the dialog only closes through one of its two buttons, each of which
        // dismisses it itself.
        new AlertDialog.Builder(this)
                .setTitle("提示!")
                .setMessage(spanned)
                .setCancelable(false)
                .setPositiveButton("就是Ta!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        doAgreeItFinish(userId, userName); //同意此人
                    }
                })
                .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // A pending case 4 message and a pending retryPoll are removed before
                        // polling restarts; otherwise the old chain and the new one would both
                        // keep requesting.
                        handler.removeMessages(4);
                        handler.removeCallbacks(retryPoll);
                        isLoopingReq = true; //拒绝此人
                        loadDataForOtherUserGift(); //重新开始轮训请求
                    }
                })
                .create()
                .show();
    }

    /**
     * Posts yueId, the chosen userId and agree=true. A refused reply only shows a toast. Otherwise
     * message 9 goes to the handler with the id in arg1 and the name in obj.
     */
    private void doAgreeItFinish(final int userId, final String userName) {
        Log.e(TAG, "doAgreeItFinish: " + userId + " - " + userName);
        JSONObject jO = new JSONObject();
        try {
            jO.put("yueId", yueId);
            jO.put("userId", userId);
            jO.put("agree", true);
        } catch (JSONException e2) {
            Log.e(TAG, "doAgreeItFinish: " + e2.getMessage());
            e2.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        OkGo.<String>post("http://app.yuehui.example:8080/yuehuiApi/yueStatus.do")
                .tag(TAG)
                .upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        Basebean basebean = Basebean.parseJson(s);
                        // Returns before messaging the handler, so no chat starts after a refusal.
                        if (basebean.isRefused()) {
                            Toast.makeText(FD_SuYueDetailActivity_BackUp.this, "出现了一个异常~ T_T", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = 9;
                        msg.arg1 = userId;
                        msg.obj = userName; //名字
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(FD_SuYueDetailActivity_BackUp.this, "出现了一个异常~ T_T\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * One poll step: asks with type 2 and yueId who has signed up or sent gifts. A reply with
     * message code -14 stops the loop and closes the screen. A reply with another message code, a
     * not-ok reply or a network error retries through retryPoll after 3 s. An ok reply without a
     * message is decoded and handed to case 4 after 3 s.
     */
    public void loadDataForOtherUserGift() {
        RequestBaoming requestBaoming = new RequestBaoming();
        requestBaoming.setType(2);
        requestBaoming.setYueId(yueId);

        String s = new Gson().toJson(requestBaoming);
        String reqJson = make1JObj(s);
        OkGo.<String>post("http://app.yuehui.example:8080/yuehuiApi/lookUserSendGoods.do")
                .tag(TAG)
                .upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        Basebean basebean = Basebean.parseJson(s);
                        boolean ok = basebean.isOk();
                        Basebean.Message message = basebean.getMessage();
                        if (ok) {
                            if (message != null) {
                                int code = message.getCode();
                                Log.e(TAG, "onSuccess: 错误码 " + code);
                                if (code == -14) {
                                    // Cleared before finish so no queued step can fire another
                                    // request after the listing is over.
                                    isLoopingReq = false;
                                    try {
                                        Toast.makeText(FD_SuYueDetailActivity_BackUp.this, "该约会已经结束", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } catch (Exception e1) {
                                        Log.e(TAG, "onSuccess: " + e1.getMessage());
                                    }
                                } else {
                                    handler.postDelayed(retryPoll, 3000);
                                }
                            } else {
                                // The payload reaches case 4 as decoded text, which Gson there
                                // parses into LookForBaoMing.
                                String resp = decodeResponse(basebean.getResponseJson());
                                Log.e(TAG, "onSuccess: 是否报名或者亮灯--->" + resp);
                                Message msg = handler.obtainMessage();
                                msg.what = 4;
                                msg.obj = resp; //其他用户送礼物
                                handler.sendMessageDelayed(msg, 3000);
                            }
                        } else {
                            handler.postDelayed(retryPoll, 3000);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e(TAG, "onError: " + "请求其他礼物" + "\n " + e.getMessage());
                        handler.postDelayed(retryPoll, 3000);
                    }
                });
    }

    /**
     * A single Runnable instance, so removeCallbacks(retryPoll) in doAgreeIt can cancel a retry
     * that is already scheduled. The flag is checked when it runs, so stopping during the 3 s wait
     * prevents the request.
     */
    private final Runnable retryPoll = new Runnable() {
        @Override
        public void run() {
            if (isLoopingReq) {
                loadDataForOtherUserGift();
            }
        }
    };

    /**
     * 判断报名人是否为当前登录用户
     *
     * @param userId
     */
    private void parseUserId(int userId) {
        // Does something only when the listing is not the current user's. If the given user is the
        // logged-in one, it opens a chat with the initiator; otherwise a dialog says the date is
        // already taken.
        Log.e(TAG, "parseUserId: \n报名人ID" + userId + "  --" + "当前登录人ID " + USER_LOGIN_ID);
        if (!isMe) { //不是自己发表的
            if (userId == USER_LOGIN_ID) { //是自己报名的
                startChatWithUser("" + fastTargetId, "", false);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("不好意思哦~")
                        .setMessage("小主已经有约啦~\n" + "本次速约已完毕,期待下次吧~")
                        .setCancelable(false)
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * 其它用户礼物显示
     */
    public void lookOtherGift(LookForBaoMing temp) {
        // hasEnter sets the label to "送礼". Without it, a label that already reads "送礼" is kept, so
        // a poll never turns it back to "报名约会" once it has changed.
        boolean isBaoming = temp.isHasEnter();
        boolean isLight = temp.isIsLight();
        if (isBaoming) {
            bt_baomingyuehui.setText("送礼");
        } else {
            if ("送礼".equalsIgnoreCase(bt_baomingyuehui.getText().toString())) {
                bt_baomingyuehui.setText("送礼");
            } else {
                bt_baomingyuehui.setText("报名约会");
            }
        }
        // Chooses the filled or plain icon for suyue_baodeng from the server's isIsLight flag.
        if (isLight) {
            suyue_baodeng.setImageResource(R.mipmap.dianji_fill);
        } else {
            suyue_baodeng.setImageResource(R.mipmap.dianji);
        }
        List<LookForBaoMing.EntrysBean> tempList = temp.getEntrys();
        // A null entry list throws here; the exception goes to case 4's catch, which logs it and
        // still polls again.
        Log.e(TAG, "tempList.size()======>" + tempList.size());
        // Replaces the list contents rather than the list object, so the adapter reference set in
        // init stays valid.
        giftList.clear();
        giftList.addAll(tempList);
        detailGiftAdapter.notifyDataSetChanged(); //刷新
    }

    /**
     * 解析速约详情
     */
    private void parseYueDetail(GiftUploadBean2 homeBean) {
        List<GiftUploadBean2.ImagesBean> images = homeBean.getImages();
        int mediaType = homeBean.getMediaType();
        GiftUploadBean2.InitiatorUserBean initiatorUser = homeBean.getInitiatorUser();
        GiftUploadBean2.PropertiesBean properties = homeBean.getProperties();
        //解析Viewpager
        for (int i=0;i<images.size();i++){
           String fileType = images.get(i).getFileType();   //系统图片还是视频
           String content_url = images.get(i).getImageUrl();
           String fileOtherinfor = images.get(i).getFileOtherinfor();
           if (fileType.equalsIgnoreCase("mp4")){   //系统视频
                View view = inflater.inflate(R.layout.suyue_one, null);
                // The video fields are reassigned on every mp4 item, so they hold the views of the
                // last video page built.
                videoView = view.findViewById(R.id.myVideoView);
                iv_shipin_fengmian = view.findViewById(R.id.iv_shipin_fengmian);
                iv_start_button = view.findViewById(R.id.iv_start_button);
                if (!TextUtils.isEmpty(fileOtherinfor)){  //设置封面图片
                    Glide.with(this).load(fileOtherinfor).into(iv_shipin_fengmian);
                }
               Glide.with(this).load(R.mipmap.play).into(iv_start_button);

               view_list.add(0, view);
               String videoUrl2 = content_url;
               Uri video2 = Uri.parse(videoUrl2);
               videoView.setMediaController(new MediaController(this));
               //播放完成回调
               videoView.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
                       @Override
                       public void onCompletion(MediaPlayer mp) {
                           Toast.makeText(FD_SuYueDetailActivity_BackUp.this,"播放完成了",Toast.LENGTH_SHORT).show();
                           iv_start_button.setVisibility(View.VISIBLE);
                           iv_shipin_fengmian.setVisibility(View.VISIBLE);
                       }
                   });
               //设置播放加载路径
               videoView.setVideoPath(videoUrl2);
               //播放按钮点击事件
               iv_start_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG,"FD_DongTai5----onClick---->");
                        videoView.start();
                        iv_start_button.setVisibility(View.GONE);
                        iv_shipin_fengmian.setVisibility(View.GONE);
                    }
                });


                if (item_suyue_video_player != null) {
                    if (!TextUtils.isEmpty(fileOtherinfor)){
                        com.bumptech.glide.Glide.with(this).load(fileOtherinfor).into(item_suyue_video_player.thumbImageView);
                    }
                    com.bumptech.glide.Glide.with(this).load(R.mipmap.play).into(item_suyue_video_player.startButton);
                }
        }else {
                View view = inflater.inflate(R.layout.suyue_two, null);
                iv_two = view.findViewById(R.id.iv_two);
               Glide.with(this).load(content_url).into(iv_two);
               view_list.add(i,view);
            }
        }
        // page_total counts every item, video included, so the counter starts at "1/N".
        page_total=images.size();
        String pages = page_current + "/" + page_total;
        suyue_page.setText(pages);

        img_viewPager.setAdapter(new MyPagerAdapter(view_list, this));
        // The activity listens to page changes so onPageSelected can keep the "current/total"
        // counter in sync.
        img_viewPager.addOnPageChangeListener(this);
        img_viewPager.setCurrentItem(0); //设置当前展示第一个图片
        //解析发起人信息
        try {
            // If the initiator object is missing, the name lookup throws and the catch sets the id
            // to "-1" and the head URL to empty.
            fastTargetId = "" + homeBean.getInitiatorUserId();
            yueAuthor = initiatorUser.getName();
            fastTargetName = yueAuthor;
            headUrl = initiatorUser.getHeadUrl();
        } catch (Exception e) {
            fastTargetId = "-1";
            fastTargetName = "" + fastTargetId;
            headUrl = "";
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }
        // Hides the sign-up button on the user's own listing. For other listings the click reads
        // the label: "报名约会" signs up, and any other label opens the gift popup and dims the
        // background to alpha 0.
        if (homeBean.isMy()){
            isMe=true;
            bt_baomingyuehui.setVisibility(View.GONE);
        }else {
            isMe=false;
            bt_baomingyuehui.setVisibility(View.VISIBLE);
            bt_baomingyuehui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("报名约会".equalsIgnoreCase(bt_baomingyuehui.getText().toString())) {
                        startYue();
                    } else {
                        pw4Gift.showPopupWindow(bt_baomingyuehui);
                        backgroundAlpha(0);
                    }
                }
            });
        }

        // Overwrites the value just set from isMy with a comparison between the initiator id and
        // the logged-in id; this comparison is what later code sees.
        isMe = (homeBean.getInitiatorUserId()==USER_LOGIN_ID);
        Log.e(TAG, "parseYueDetail: 是不是自己的    "+isMe);

        try {
            if (!TextUtils.isEmpty(initiatorUser.getHeadUrl())){
                Glide.with(this).load(initiatorUser.getHeadUrl()).into(suyue_touxiang);  //设置用户头像
            }else {
                Glide.with(this).load(R.mipmap.head_60).into(suyue_touxiang);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        try {
            if (initiatorUser.getSex() == 0) {
            }
            String birth = initiatorUser.getBirth();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
            String current = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            int yuehui_age = Integer.parseInt(birth.substring(0, 4));
            int current_age = Integer.parseInt(current);
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        setUpData(mediaType, images);

        StringBuilder gifts = new StringBuilder();

        try {
            // Pay type 1 and 2 get their own labels; every other value, including an
            // exception-free 0, shows the AA label.
            int payType = homeBean.getPayType();   //支付类型
            if (payType == 1) {
                suyue_pay_type.setText("付款：我付款");
            } else if (payType == 2) {
                suyue_pay_type.setText("付款：你付款");
            } else {
                suyue_pay_type.setText("付款：AA制");
            }
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: \n付款方式异常 " + e.getMessage());
        }
        //约会的地址和时间
        try {
            String yue_address = homeBean.getAddress();
            fastYueAddr = yue_address;
            suyue_didian.setVisibility(View.VISIBLE);
            suyue_didian.setText(yue_address);

            String time = homeBean.getTime();
            fastYueTime = time;
            // Expects a time text shaped like "yyyy-MM-dd…", where characters 5–6 are the month
            // and 8–9 the day, giving "MM月dd日". A shorter string throws, and the catch hides the
            // address view as well.
            String yue_time01 = time.substring(5, 7);  // 月份
            String yue_time02 = time.substring(8, 10);  // 日期
            String yue_time = yue_time01 + "月" + yue_time02 + "日";
            suyue_time.setText(yue_time);
        } catch (Exception e) {
            suyue_didian.setVisibility(View.GONE);
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        try {
            suyue_title.setText(homeBean.getAppointmentTopic()); //速约话题
            suyue_content.setText(properties.getSimpleDesc());
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        //判断是否需要礼物
        giftCondition = properties.getGiftCondition();
        // Maps giftCondition onto the condition text; values other than 1 and 2 read as "no gifts
        // needed".
        if (giftCondition == 1) {
            suyue_tiaojian.setText("条件：送礼物");
        } else if (giftCondition == 2) {
            suyue_tiaojian.setText("条件：收礼物");
        } else {
            suyue_tiaojian.setText("条件：无需礼物");
        }

        //添加礼物
        String giftIdList;
        try {
            giftIdList = properties.getGiftIdList(); //礼物列表：ID,Count;ID,Count;ID,Count
            if (giftIdList != null && !giftIdList.equals("")) {
                isHaveGift = true;
                // Only the side effect is used: counts are written into the matching gifts in
                // temp.
                parseGiftString(giftIdList);   //将礼物字符串转换为数组对象
            }
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        // 1800_000 ms is thirty minutes, and the server's timeout value is subtracted from it. For
        // example, a value of 600_000 leaves 1_200_000 ms, so the deadline is now plus twenty
        // minutes.
        long timeOut = 1800_000 - homeBean.getTimeOut(); //剩余时间

        // The countdown calls onTick on this activity, which closes the screen once the time is
        // up.
        launch_hue_tv_count_down.setDataFormater(new SpannableTimeFormatter.Builder().build())
                .setCountdownDeadineTime(System.currentTimeMillis() + timeOut)
                .setCountdownListener(this) //监听倒计时
                .start();

        ArrayList<GiftUploadBean2.UserEnterBean> userEnters = homeBean.getUserEnters();

        // The listener is called only when there is at least one sign-up entry and a listener is
        // already set.
        if (userEnters != null && userEnters.size()>0) {
            if (listener != null) {
                listener.onPageOpen(userEnters);
            }
        }
    }

    private List<MainGiftBean> temp;

    private void setUpData(int mediaType, List<GiftUploadBean2.ImagesBean> images) {

    }

    /**
     * 聊天界面
     *
     * @param userId
     * @param userName
     * @param isRelease
     */
    private void startChatWithUser(String userId, String userName, boolean isRelease) {
        String s1 = IPApp.getInstance().getSP().getString("userToken", "");
    }

    //报名约会
    private void startYue() {
        String url = "http://app.yuehui.example:8080/yuehuiApi/yueEntry.do";
        JSONObject jO = new JSONObject();
        try {
            jO.put("id", yueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        loadDataByOkgo(TAG, url, reqJson, handler, 0, 5, 6);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPositive() {
        startYue();
    }

    /**
     * 礼物选择窗口关闭监听
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the flag false, a delayed case 4 message or retryPoll still queued runs without
        // starting another request.
        isLoopingReq = false;
        // Cancels any request still in flight that carries this screen's tag, so no reply arrives
        // after destruction.
        OkGo.getInstance().cancelTag(TAG);
        // Leaves the chat room only if initChatRoom set an id; the callbacks ignore the outcome.
        if (chatRoomId != null) {
            RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    @Override
    public void onStartTick() {

    }

    @Override
    public void onStopTick() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based pager position; position 2 of 5 pages shows "3/5".
        page_current=position+1;
        String text=page_current + "/" + page_total;
        suyue_page.setText(text);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 倒计时
     */
    @Override
    public void onTick(CountdownTextView countdownTextView, long startTime, long stopTime) {
        // Fires once the gap between stopTime and startTime drops below 100 ms. Polling is stopped
        // first, then result code 220 is set with "remove_yueId" so the caller can drop this
        // listing.
        if (stopTime - startTime < 100) {
            isLoopingReq = false;
            Toast.makeText(this, "该约会已经结束", Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent();
            intent1.putExtra("remove_yueId", yueId);
            setResult(220, intent1);
            finish();
        }
    }

    /**
     * 发送礼物
     */
    @Override
    public void onPost(final MainGiftBean gift) {
        // Shows the animation layer and adds a floating item with the gift's image, bounded by the
        // stored screen size.
        rl_beisaierquxian.setVisibility(View.VISIBLE);
        String gift_Url = gift.getPathUrl();
        periscope.addHeart(gift_Url,widthPixels,heightPixels);

        final List<LYSendGiftBean.SendGoods> goods = new ArrayList<>();
        // Sends one unit of the chosen gift at its gold price for this yueId; replies go to
        // handler cases 8, 5 or 6.
        LYSendGiftBean.SendGoods sendGoods = new LYSendGiftBean.SendGoods(gift.getId(), 1, gift.getGoldenPrice());
        goods.add(sendGoods);
        LYSendGiftBean lySendGiftBean = new LYSendGiftBean(yueId, goods);
        String gifts = new Gson().toJson(lySendGiftBean);
        String reqJson = make1JObj(gifts);
        loadDataByOkgo(TAG, "http://app.yuehui.example:8080/yuehuiApi/sendGoodsForYue.do", reqJson, handler, 8, 5, 6);

        // Runs on a separate thread because FutureTarget.get() blocks until Glide has downloaded
        // the 500×500 image. The file is then passed to handler case 7.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> fileFutureTarget = Glide.with(FD_SuYueDetailActivity_BackUp.this)
                            .load(gift.getPathUrl())
                            .downloadOnly(500, 500);
                    File file = fileFutureTarget.get();
                    Message msg = handler.obtainMessage();
                    msg.what = 7;  //图片地址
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
     * Must be called before parseYueDetail runs during onCreate for the listener to receive the
     * sign-up entries.
     */
    public void setOnPageOpenListener(OnPageOpenScrollListener listener) {
        this.listener = listener;
    }

    public interface OnPageOpenScrollListener {
        void onPageOpen(List<GiftUploadBean2.UserEnterBean> userEnterList);
    }

    @Override
    public void onClick(View v) {
        // Only suyue_baodeng is registered with this listener; the sign-up button has its own
        // anonymous listener.
        switch (v.getId()){
            case R.id.suyue_baodeng:

                // The popup opens centred on suyue_baodeng, and its callback calls startBaoDeng
                // when confirmed.
                BaoDengPopupWindow baoDengPopupWindow = new BaoDengPopupWindow(this);
                baoDengPopupWindow.showAtLocation(suyue_baodeng,Gravity.CENTER,0,0);

                baoDengPopupWindow.regist(new BaoDengCallBack() {
                    @Override
                    public void baoDeng() {
                        startBaoDeng();
                    }
                });
                break;
        }
    }

    //报登
    public void startBaoDeng(){
        // The user id comes from preferences, defaulting to -1, and is sent with yueId; the reply
        // lands in handler case 10.
        int loginId = sp.getInt("loginId", -1);
        LiangDengSiMiDa liangDengSiMiDa = new LiangDengSiMiDa();
        liangDengSiMiDa.setUserId(loginId);
        liangDengSiMiDa.setYueId(yueId);

        String s = new Gson().toJson(liangDengSiMiDa);
        String reqGiftJson = make1JObj(s);
        loadDataByOkgo(TAG,"http://app.yuehui.example:8080/yuehuiApi/sendGoodsForYueLight.do",reqGiftJson,handler,10);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_ARRIVED:
                break;
            case MESSAGE_SENT:
                break;
        }
        return false;
    }

    /*进入会话*/

    public void initChatRoom(GiftUploadBean2 item) {

        // The room id is the initiator's user id as text. It is stored in chatRoomId before
        // joining, so onDestroy quits the room even if the join fails.
        int init_userId = item.getInitiatorUserId();
        String roomId = "" + init_userId;
        chatRoomId = roomId;
        String head_url = sp.getString("touxiang", "");
        String  user_name = sp.getString("userName", "");
        Log.e(TAG, "roomId-------->" + roomId);

        // Success and failure each show a toast; a failure shows the error code and is not
        // retried.
        LiveKit.joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "进入直播聊天室成功----->");
                Toast.makeText(FD_SuYueDetailActivity_BackUp.this, "聊天室加入成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(FD_SuYueDetailActivity_BackUp.this, "聊天室加入失败! errorCode = " + errorCode, Toast.LENGTH_SHORT).show();
            }
        });

    }

    //礼物动画
    public void startAnimation(MainGiftBean giftBean){
        ll_donghua.setVisibility(View.VISIBLE);

        int gift_id = giftBean.getId();  //礼物id
        String gift_name = giftBean.getGiftName();  //礼物名称
        String gift_img = giftBean.getPathUrl();  //礼物地址

        String head_url = sp.getString("touxiang", "");  //头像
        int user_id = sp.getInt("loginId", -1);     //用户id
        String  user_name = sp.getString("nickName", "");  //用户昵称
        //创建礼物
        giftModel = GiftModel.create("" + gift_id, gift_name, 1, gift_img, "" + user_id, user_name, head_url);
        // GiftControl plays the gift in one of the two frame layouts given to it in onCreate.
        giftControl.loadGift(giftModel);
    }

    public void startAnimation2(SuYueSendGoods suYueSendGoods){
        ll_donghua.setVisibility(View.VISIBLE);
        // Loads giftModel, the model last created by startAnimation, again.
        giftControl.loadGift(giftModel);
    }
}
