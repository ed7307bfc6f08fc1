/*
 * Shows one appointment's details, decoded from the JSON intent extra "giftUploadBean": a media
 * pager, the initiator's avatar and text, pay type, gift condition and a countdown. While
 * isLoopingReq stays true, the screen asks the server for sign-ups and gifts about every three
 * seconds and redraws the list, the action button and the light icon from each answer. Polling
 * stops on server code -14, when the countdown ends, or in onDestroy. The action button first
 * signs the user up, then opens the gift popup. Sending a gift plays the gift animation, posts the
 * gift and caches its image on a worker thread. Network callbacks and that thread reach the UI
 * through the what codes of the main handler.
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
import cn.allanix.inprevious.util.MyVieoViewTwo;
import cn.allanix.inprevious.util.PeriscopeLayout;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.util.PopupWindowForGift;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.util.SelectItCallBack;
import cn.allanix.inprevious.util.SuYueFinishPopupWindow;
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

/*
    Gift盒子

         核心控制器:GiftControl
         ui核心容器：GiftFrameLayout
         礼物数据模型：GiftModel


 */
public class FD_SuYueDetailActivity2 extends BaseActivity implements
        ViewPager.OnPageChangeListener, PopupWindow.OnDismissListener,
        CountdownListener, PopupWindowForGift.OnPostGiftListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, View.OnClickListener, Handler.Callback {

    /**
     * Also used as the OkGo request tag for every call here, so onDestroy can cancel all of this
     * screen's requests at once.
     */
    private static final String TAG = "FD_SuYueDetailActivity2";

    /**
     * Called only at the end of parseYueDetail, and only when a listener is registered and the
     * appointment's user entries list is non-null and non-empty.
     */
    public interface OnPageOpenScrollListener {
        void onPageOpen(List<GiftUploadBean2.UserEnterBean> user);
    }

    /**
     * 消息到达
     */
    public final static int MESSAGE_ARRIVED = 0;
    /**
     * 消息发送
     */
    public final static int MESSAGE_SENT = 1;

    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    private DbManager db;
    private ViewPager img_viewPager;
    private CircleImageView suyue_touxiang;
    private CountdownTextView launch_hue_tv_count_down;
    private TextView suyue_title;
    private TextView suyue_content;
    private TextView suyue_didian;
    private TextView suyue_time;

    private TextView suyue_pay_type;
    private TextView suyue_tiaojian;
    private NoScrollListView suyue_listview;
    private Button bt_baomingyuehui;
    private TextView suyue_page;

    private ChatListView chatListView;
    private GiftFrameLayout giftFrameLayout1;
    private GiftFrameLayout giftFrameLayout2;
    private GiftControl giftControl;
    private GiftModel giftModel;
    private LinearLayout ll_donghua;
    private RelativeLayout rl_beisaierquxian;
    private ImageView suyue_baodeng;
    /**
     * Gift picker popup; this activity is both its post listener (onPost) and its dismiss listener
     * (onDismiss).
     */
    private PopupWindowForGift pw4Gift;
    /**
     * Pager pages built in parseYueDetail; a video page is inserted at index 0, and image pages
     * keep their loop position.
     */
    private List<View> view_list;

    private ImageView iv_one;
    private ImageView iv_two;
    private JCVideoPlayerStandard item_suyue_video_player;
    private ImageView iv_three;
    private ImageView iv_four;

    private ImageView iv_shipin_fengmian;
    private ImageView iv_start_button;
    private PeriscopeLayout periscope;
    /**
     * Screen size from shared preferences, defaulting to 1080 for each; passed to
     * periscope.addHeart when a gift is sent.
     */
    private int widthPixels;
    private int heightPixels;
    private SharedPreferences sp;
    private LayoutInflater inflater;
    /**
     * Each call builds a fresh object with the constructor; nothing here runs onCreate or binds
     * views on it.
     */
    public static FD_SuYueDetailActivity2 getInstance() {
        return new FD_SuYueDetailActivity2();
    }

    /**
     * Stays -1 unless the intent extra parses; every request this screen makes carries this id.
     */
    private int yueId = -1;
    private ChatListAdapter2 chatListAdapter;
    private GeneralAdapter<LookForBaoMing.EntrysBean> detailGiftAdapter;
    /**
     * Backing list of the sign-up adapter; lookOtherGift clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private List<LookForBaoMing.EntrysBean> giftList = new ArrayList<>();
    /**
     * Gift catalogue from loadGiftList2, shared by the gift popup and the id lookup in
     * parseGiftString.
     */
    private List<MainGiftBean> temp;
    private String fastTargetName;
    private String fastTargetId;
    private String fastYueTime;
    private String fastYueAddr;
    private String headUrl;
    /**
     * Written twice in parseYueDetail; the final value compares the initiator id with
     * USER_LOGIN_ID, and parseUserId reads that value.
     */
    private boolean isMe = false;
    private List<Drawable> drawableList = new ArrayList<>();
    private String yueAuthor;

    /**
     * Set to true when the appointment's gift id list is non-empty.
     */
    private boolean isHaveGift = false;
    /**
     * Gate for the poll chain. It is cleared on code -14, when the countdown expires and in
     * onDestroy, and set again when the owner declines a candidate in doAgreeIt.
     */
    private boolean isLoopingReq = true;
    private int giftCondition = -1;
    private List<GiftUploadBean2> data = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private OnPageOpenScrollListener listener;

    private int page_total;
    private TextView tv_tv;
    private String type;//约会类型
    /**
     * One-based index of the visible pager page, shown as "current/total".
     */
    private int page_current = 1;
    /**
     * Built with this activity as its callback; handleMessage below returns false, so messages
     * fall through to the Handler's own handleMessage.
     */
    private Handler handler2 = new Handler(this);  //新建Handler
    /**
     * Main-thread dispatcher for results, keyed by msg.what: 0 sign-up, 1 query, 4 poll data, 6
     * recharge, 7 cached gift file, 8 gift sent, 9 agreed, 10 light.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sign-up succeeded: the button text becomes 送礼, which makes its click handler
                // open the gift popup instead of signing up again; result code 111 goes back to
                // the caller.
                case 0:
                    //TODO 约会报名
                    String yResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 约会报名结果 " + yResult);
                    Toast.makeText(FD_SuYueDetailActivity2.this, "报名成功", Toast.LENGTH_SHORT).show();
                    bt_baomingyuehui.setText("送礼");
                    setResult(111);
                    break;

                case 1:
                    String cResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 查询约会 " + cResult);
                    break;

                // Poll data arrives here already delayed 3000 ms by loadDataForOtherUserGift, so
                // the next request starts at once. A JSON parse failure is only logged, and
                // polling still continues.
                case 4:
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

                case 6:
                    //TODO 进入充值
                    startActivity(AccountActivity.class);
                    break;

                // The file comes from the download thread in onPost; it is turned into a Drawable
                // and appended to drawableList.
                case 7:
                    //TODO 文件缓存图库
                    File temp2 = (File) msg.obj;
                    Log.e(TAG, "handleMessage: \n图片缓存位置 " + temp2.getAbsolutePath());
                    Drawable dr2 = PhotoUtils.cacheImg2Draw(temp2);
                    drawableList.add(dr2);
                    break;

                case 8:
                    //TODO 送出礼物
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 送出礼物\n " + sendResult);
                    break;

                // Sent by doAgreeItFinish after the server accepts; arg1 holds the chosen user's
                // id and obj holds the name.
                case 9:
                    //TODO 同意约会
                    String userName = (String) msg.obj;
                    int userId = msg.arg1;
                    Log.e(TAG, "handleMessage: 同意约会 " + userName + " -- " + userId);
                    startChatWithUser(userId+"",userName,true);
                    break;

                // The response body is not inspected; reaching this code switches the icon to the
                // filled state and hides the hint text.
                case 10:
                    //亮灯结果
                    String obj = (String) msg.obj;
                    suyue_baodeng.setImageResource(R.mipmap.dianji_fill);
                    tv_tv.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private MyVieoViewTwo videoView;
    private String shipin_fengmian;
    private String image_content;
    private String shipin_content;

    /**
     * Views are bound before init because init and parseYueDetail write to them. init must also
     * come before the first poll, because the poll sends the yueId that init parses.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_suyue_detail_activity2);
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
        giftControl = new GiftControl(giftFrameLayout1, giftFrameLayout2);

        ll_donghua = findViewById(R.id.ll_donghua);
        rl_beisaierquxian = findViewById(R.id.rl_beisaierquxian);
        periscope = findViewById(R.id.periscope);
        tv_tv = findViewById(R.id.tv_tv);

        init();
        loadDataForOtherUserGift();
    }

    /**
     * Empties data; an empty list is left untouched.
     */
    public void setData() {
        if (data != null && data.size() > 0) {
            data.clear();
        }
    }

    public void setOnPageOpenListener(OnPageOpenScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Reads shared preferences, prepares the gift popup with the catalogue and parses the intent
     * extra. When the extra is absent, Gson returns null, so no detail is parsed, no chat room is
     * joined and yueId stays -1. It then wires the sign-up list adapter.
     */
    public void init() {
        sp = IPApp.getInstance().getSP();
        widthPixels = sp.getInt("widthPixels", 1080);
        heightPixels = sp.getInt("heightPixels", 1080);
        view_list = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        suyue_baodeng.setOnClickListener(this);
        db = IPApp.getInstance().getDbManager();
        pw4Gift = new PopupWindowForGift(this, this);
        pw4Gift.setOnDismissListener(this);
        temp = loadGiftList2();
        pw4Gift.setGiftList(temp);
        String s = getIntent().getStringExtra("giftUploadBean");
        GiftUploadBean2 giftUploadBean = new Gson().fromJson(s, GiftUploadBean2.class);
        if (giftUploadBean != null) {
            yueId = giftUploadBean.getId();
            parseYueDetail(giftUploadBean);
        }
        Log.e(TAG, "yueId------->"+yueId);
        // Joins the chat room keyed by the initiator's user id.
        if (giftUploadBean != null) {
            int initId = giftUploadBean.getInitiatorUserId();
            String initIdText = ""+initId;
            initChatRoom(giftUploadBean);
        }
        // Each row shows a name, an avatar (falling back to a bundled head image when the URL is
        // empty) and a coin total.
        suyue_listview.setAdapter(
                detailGiftAdapter = new GeneralAdapter<LookForBaoMing.EntrysBean>(this, giftList, R.layout.suyue_detail_activity_adapter) {

                    @Override
                    public void convert(ViewsHolder holder, LookForBaoMing.EntrysBean item, int position) {
                        LinearLayout ll_baomingren = holder.getView(R.id.ll_baomingren);
                        CircleImageView other_headurl = holder.getView(R.id.other_headurl);
                        TextView other_username = holder.getView(R.id.other_username);
                        TextView other_money = holder.getView(R.id.other_money);
                        String name = item.getName();
                        String headurl = item.getHeadUrl();
                        int jinbi = item.getAmountTotal();
                        other_username.setText(name);
                        if (!TextUtils.isEmpty(headurl)) {
                            Glide.with(context).load(headurl).into(other_headurl);
                        } else {
                            Glide.with(context).load(R.mipmap.head_60).into(other_headurl);
                        }
                        other_money.setText(jinbi+"金币");
                        // Entries flagged isIsSendDirectly get the yellow background with
                        // text2-coloured text; the rest get the image background with white text.
                        boolean isbaodeng = item.isIsSendDirectly();
                        if (isbaodeng) {
                            ll_baomingren.setBackgroundResource(R.color.color_liwu_yellow);
                            other_money.setTextColor(getResources().getColor(R.color.text2));
                            other_username.setTextColor(getResources().getColor(R.color.text2));
                        } else {
                            ll_baomingren.setBackgroundResource(R.mipmap.backgroundsstwo);
                            other_money.setTextColor(getResources().getColor(R.color.color_white));
                            other_username.setTextColor(getResources().getColor(R.color.color_white));
                        }

                        item.getUserId();
                        item.getName();
                    }
                });
        suyue_listview.setFocusable(false);
    }

    /**
     * Builds a trip query for page 0 with 10 items and the location from reloadLocation; the
     * handler's case 1 for this request only logs the reply.
     */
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
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/shoppingYue.do", reqGiftJson, handler, 1, 5);

    }

    /**
     * 确认是否同意此人
     *
     * @param userId
     * @param userName
     */
    private void doAgreeIt(final int userId, final String userName) {
        Log.e(TAG, "doAgreeIt: 同意此人 \nTa的ID " + userId + "   ---我的ID " + fastTargetId+"   --名字 "+userName);
        Spanned spanned =
                Html.fromHtml("确定要与<font color=#47C6FD>" + userName + "</font>一起约会吗");
        new AlertDialog.Builder(FD_SuYueDetailActivity2.this)
                .setTitle("提示!")
                .setMessage(spanned)
                .setCancelable(false)
                .setPositiveButton("就是Ta!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        doAgreeItFinish(userId,userName);
                    }
                })
                .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Declining resumes polling. A poll already queued is dropped first, so
                        // only one poll chain runs.
                        handler.removeMessages(4);
                        handler.removeCallbacks(retryPoll);
                        isLoopingReq = true;
                        loadDataForOtherUserGift();
                    }
                })
                .create()
                .show();
    }


    /**
     * 同意此人
     *
     * @param userId
     * @param userName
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
        OkGo.post("http://api.example:8080/yuehuiApi/yueStatus.do")
                .tag(TAG)
                .upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Basebean basebean = Basebean.parseJson(s);
                        if (basebean.isRefused()) {
                            Toast.makeText(FD_SuYueDetailActivity2.this, "出现了一个异常~ T_T", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //同意了后再开启聊天
                        Message msg = handler.obtainMessage();
                        msg.what = 9;
                        msg.arg1 = userId;
                        msg.obj = userName;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * One poll step, using type 2 and the current yueId. With ok and no message, the decoded body
     * is sent to handler case 4 after 3000 ms, and case 4 starts the next step. With ok and code
     * -14, the loop stops, the gift popup closes, and a finish popup calls finish() when
     * confirmed. Every other outcome schedules retryPoll after 3000 ms. For example, a reply at
     * t=0 is drawn at t=3000 ms and the next request leaves then.
     */
    public void loadDataForOtherUserGift() {
        RequestBaoming requestBaoming = new RequestBaoming();
        requestBaoming.setType(2);
        requestBaoming.setYueId(yueId);
        String s = new Gson().toJson(requestBaoming);
        String reqJson = make1JObj(s);
        OkGo.post("http://api.example:8080/yuehuiApi/lookUserSendGoods.do")
                .tag(TAG)
                .upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Basebean basebean = Basebean.parseJson(s);
                        boolean ok = basebean.isOk();
                        Basebean.Message message = basebean.getMessage();
                        if (ok) {
                            if (message != null) {
                                int code = message.getCode();
                                Log.e(TAG, "onSuccess: 错误码 " + code);
                                // Code -14 is treated as the appointment having ended; clearing
                                // the flag makes any pending retryPoll or case 4 message end the
                                // chain.
                                if (code == -14) {
                                    isLoopingReq = false;
                                    //TODO 约会已经结束
                                    try {
                                        Toast.makeText(FD_SuYueDetailActivity2.this, "该约会已经结束", Toast.LENGTH_SHORT).show();
                                        if (pw4Gift.isShowing()) {
                                            pw4Gift.dismiss();
                                        }
                                        SuYueFinishPopupWindow selectItPopupWindow = new SuYueFinishPopupWindow(FD_SuYueDetailActivity2.this);
                                        selectItPopupWindow.showAtLocation(suyue_listview, Gravity.CENTER, 0, 0);
                                        selectItPopupWindow.regist(new SelectItCallBack() {
                                            @Override
                                            public void selectIt() {
                                                finish();
                                            }
                                        });
                                    } catch (Exception e1) {
                                        Log.e(TAG, "onSuccess: " + e1.getMessage());
                                    }
                                } else {
                                    handler.postDelayed(retryPoll, 3000);
                                }
                            } else {
                                String resp = decodeResponse(basebean.getResponseJson());
                                Log.e(TAG, "onSuccess: 是否报名或者亮灯--->" + resp);
                                Message msg = handler.obtainMessage();
                                msg.what = 4;
                                msg.obj = resp;
                                // Handler case 4 makes the next request about 3000 ms later.
                                // An error, ok false, or any message code but -14 retries after
                                // the same delay.
                                handler.sendMessageDelayed(msg, 3000);
                            }
                        } else {
                            handler.postDelayed(retryPoll, 3000);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e(TAG, "onError: 请求其他礼物\n " + e.getMessage());
                        handler.postDelayed(retryPoll, 3000);
                    }
                });
    }

    /**
     * Checks isLoopingReq when it runs, not when it is posted, so clearing the flag during the
     * 3000 ms wait stops the chain; doAgreeIt also removes pending instances before restarting.
     */
    private final Runnable retryPoll = new Runnable() {
        @Override
        public void run() {
            if (isLoopingReq) {
                loadDataForOtherUserGift();
            }
        }
    };

    /*
        报名成功的人跳至聊天页面;
        其他报名的人提示已经约出
     */
    private void parseUserId(int userId) {
        Log.e(TAG, "parseUserId: \n报名人ID" + userId + "  --当前登录人ID "+USER_LOGIN_ID);
        if (!isMe) {
            if (userId == USER_LOGIN_ID) {
                //TODO 假如是报名成功的速约的人
                startChatWithUser(""+fastTargetId, "", false);
            } else {
                //TODO 假如是单身贵族点击的就提示已经约出
                new AlertDialog.Builder(FD_SuYueDetailActivity2.this)
                        .setTitle("不好意思哦~")
                        .setMessage("小主已经有约啦~\n"+"本次速约已完毕,期待下次吧~")
                        .setCancelable(false)
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        }

    }

    /**
     * Applies one poll result: the button text, the light icon and the sign-up list. The list
     * contents are replaced wholesale, not merged.
     */
    public void lookOtherGift(LookForBaoMing temp) {
        boolean isBaoming = temp.isHasEnter();
        boolean isLight = temp.isIsLight();
        if (isBaoming) {
            bt_baomingyuehui.setText("送礼");
        } else {
            // Once the button reads 送礼 (for example, set by case 0 right after a local sign-up),
            // it keeps that text even if the server has not yet reported hasEnter.
            if ("送礼".equalsIgnoreCase(bt_baomingyuehui.getText().toString())) {
                bt_baomingyuehui.setText("送礼");
            } else {
                bt_baomingyuehui.setText("报名约会");
            }
        }
        if (isLight) {
            suyue_baodeng.setImageResource(R.mipmap.dianji_fill);
            tv_tv.setVisibility(View.GONE);
        } else {
            suyue_baodeng.setImageResource(R.mipmap.dianji);
        }
        List<LookForBaoMing.EntrysBean> tempList = temp.getEntrys();
        Log.e(TAG, "tempList.size()======>" + tempList.size());
        giftList.clear();
        giftList.addAll(tempList);
        detailGiftAdapter.notifyDataSetChanged();
    }

    /**
     * 解析约会不同类型图片、文字等
     *
     * @param homeBean
     */
    private void parseYueDetail(GiftUploadBean2 homeBean) {
        List<GiftUploadBean2.ImagesBean> images = homeBean.getImages();
        int mediaType = homeBean.getMediaType();
        GiftUploadBean2.InitiatorUserBean initiatorUser = homeBean.getInitiatorUser();
        GiftUploadBean2.PropertiesBean properties = homeBean.getProperties();
        // Each iteration adds exactly one view, so add(i, …) never exceeds the size. For types
        // jpg, mp4, jpg: jpg A gives [A], mp4 V inserted at 0 gives [V, A], and jpg B added at 2
        // gives [V, A, B].
        for (int i = 0; i < images.size(); i++) {
            String fileType = images.get(i).getFileType();
            String content_url = images.get(i).getImageUrl();
            String fileOtherinfor = images.get(i).getFileOtherinfor();
            // The type match ignores case, so "MP4" also counts as video.
            if (fileType.equalsIgnoreCase("mp4")) {
                View view = inflater.inflate(R.layout.suyue_one, null);
                videoView = view.findViewById(R.id.videoView);
                iv_shipin_fengmian = view.findViewById(R.id.iv_shipin_fengmian);
                iv_start_button = view.findViewById(R.id.iv_start_button);
                if (!TextUtils.isEmpty(fileOtherinfor)) {
                    Glide.with(this).load(fileOtherinfor).into(iv_shipin_fengmian);
                }
                Glide.with(this).load(R.mipmap.play).into(iv_start_button);
                view_list.add(0, view);
                String videoUrl2 = content_url;
                Uri uri = Uri.parse(videoUrl2);
                // The stock controller is hidden; playback starts from the custom play button. On
                // completion, the cover and the button are shown again so the video can be
                // replayed.
                MediaController mediaController = new MediaController(this);
                mediaController.setVisibility(View.INVISIBLE);//把播放器进度条隐藏
                videoView.setMediaController(mediaController);
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        iv_start_button.setVisibility(View.VISIBLE);
                        iv_shipin_fengmian.setVisibility(View.VISIBLE);
                    }
                });
                videoView.setVideoPath(videoUrl2);
                iv_start_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "FD_DongTai5----onClick---->");
                        videoView.start();
                        iv_start_button.setVisibility(View.GONE);
                        iv_shipin_fengmian.setVisibility(View.GONE);

                    }
                });
                if (!TextUtils.isEmpty(fileOtherinfor)) {
                    Glide.with(this).load(fileOtherinfor).into(iv_shipin_fengmian);
                }
                Glide.with(this).load(R.mipmap.play).into(iv_start_button);
            } else {
                View view = inflater.inflate(R.layout.suyue_two, null);
                iv_two = view.findViewById(R.id.iv_two);
                Glide.with(this).load(content_url).into(iv_two);
                view_list.add(i, view);
            }
        }
        // The total is the number of media items, so three items show "1/3" at first, and
        // onPageSelected updates the first number.
        page_total = images.size();
        String pages = page_current + "/" + page_total;
        suyue_page.setText(pages);
        img_viewPager.setAdapter(new MyPagerAdapter(view_list, this)); // 加载适配器
        img_viewPager.addOnPageChangeListener(this); // 设置滑动监听
        img_viewPager.setCurrentItem(0);
        // If the initiator object is missing, the catch sets fastTargetId and fastTargetName to
        // "-1" and headUrl to empty.
        try {
            fastTargetId = ""+homeBean.getInitiatorUserId();
            yueAuthor = initiatorUser.getName();
            fastTargetName = yueAuthor;
            headUrl = initiatorUser.getHeadUrl();
        } catch (Exception e) {
            fastTargetId = "-1";
            fastTargetName = fastTargetId + "";
            headUrl = "";
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }
        // For a non-owner, the click handler picks its action from the button text: 报名约会 signs up,
        // and anything else opens the gift popup and dims the window to alpha 0 until onDismiss
        // restores it.
        if (homeBean.isMy()) {
            isMe = true;
            bt_baomingyuehui.setVisibility(View.GONE);
        } else {
            isMe = false;
            bt_baomingyuehui.setVisibility(View.VISIBLE);  //报名约会/送礼/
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
        // Overwrites the value from isMy with a comparison of ids.
        isMe = (homeBean.getInitiatorUserId() == USER_LOGIN_ID);
        Log.e(TAG, "parseYueDetail: 是不是自己的    " + isMe);
        try {
            if (!TextUtils.isEmpty(initiatorUser.getHeadUrl())) {
                Glide.with(this).load(initiatorUser.getHeadUrl()).into(suyue_touxiang);
            } else {
                Glide.with(this).load(R.mipmap.head_60).into(suyue_touxiang);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }
        try {
            String sex = initiatorUser.getSex() == 0 ? "girl" : "boy";
            String birth = initiatorUser.getBirth();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.CHINA);
            Date curDate = new Date(System.currentTimeMillis());
            String currentTime = formatter.format(curDate);
            int userAge = Integer.parseInt(birth.substring(0, 4));
            int sysAge = Integer.parseInt(currentTime);
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        setUpData(mediaType, images);

        StringBuilder sb = new StringBuilder();  //约会文字
        //TODO 获取约会的付款方式、时间和地址
        try {
            // Pay type 1 and 2 get their own labels; any other value, including unexpected ones,
            // is shown as AA.
            int payType = homeBean.getPayType();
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

        // The time string is read at fixed offsets: characters 5–6 as the month and 8–9 as the
        // day, so a "yyyy-MM-dd ..." value becomes "MM月dd日". A shorter string throws here and
        // hides the address row too.
        try {
            String yue_address = homeBean.getAddress();
            fastYueAddr = yue_address;
            suyue_didian.setVisibility(View.VISIBLE);
            suyue_didian.setText(yue_address);
            String time = homeBean.getTime();
            fastYueTime = time;
            String yue_time01 = time.substring(5, 7);
            String yue_time02 = time.substring(8, 10);
            String yue_time = yue_time01 + "月" + yue_time02 + "日";
            suyue_time.setText(yue_time);
        } catch (Exception e) {
            suyue_didian.setVisibility(View.GONE);
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        try {
            suyue_title.setText(homeBean.getAppointmentTopic());
            suyue_content.setText(properties.getSimpleDesc());
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        //TODO giftCondition(0-无条件,1-送礼物,2-收礼物)
        giftCondition = properties.getGiftCondition();
        if (giftCondition == 1) {
            suyue_tiaojian.setText("条件：送礼物");
        } else if (giftCondition == 2) {
            suyue_tiaojian.setText("条件：收礼物");
        } else {
            suyue_tiaojian.setText("条件：无需礼物");
        }
        //TODO 拆分礼物Id
        try {
            String giftIdList = properties.getGiftIdList();
            if (giftIdList != null && !giftIdList.equals("")) {
                isHaveGift = true;
                parseGiftString(giftIdList);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }


        //TODO 开启报名/送礼的计时
        long timeOut = 30 * 60 * 1000 - homeBean.getTimeOut();
        launch_hue_tv_count_down.setDataFormater(new SpannableTimeFormatter.Builder().build())
                .setCountdownDeadineTime(System.currentTimeMillis() + timeOut)
                .setCountdownListener(this)
                .start();
        ArrayList<GiftUploadBean2.UserEnterBean> userEnters = homeBean.getUserEnters();
        if (userEnters != null && userEnters.size() > 0) {
            if (listener != null) {
                listener.onPageOpen(userEnters);
            }
        }
    }

    /**
     * Matches each "id,count" pair against the catalogue in temp. For "3,2;7,1", the beans with
     * ids 3 and 7 are returned, with temp counts 2 and 1. A non-numeric part falls back to 0, so
     * it matches any catalogue id 0. A pair without a comma throws, and the outer catch returns
     * the pairs collected so far. A repeated id adds the bean twice and keeps the last count.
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
                int gId = 0;
                int gNum = 0;
                try {
                    gId = Integer.parseInt(giftId);
                    gNum = Integer.parseInt(giftNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "onItemClick: 分割礼物 " + giftId + "   -- " + giftNum);
                for (MainGiftBean ipGiftBean : temp) {
                    if (ipGiftBean.getId() == gId) {
                        tempGifts.add(ipGiftBean);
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

    private void setUpData(int mediaType, final List<GiftUploadBean2.ImagesBean> images) {
    }

    private void startChatWithUser(String userId, String userName,boolean isRelease) {
        String loginUserToken = IPApp.getInstance().getSP().getString("userToken","");
    }

    /**
     * 开始报名
     */
    private void startYue() {
        JSONObject jO = new JSONObject();
        try {
            jO.put("id", yueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/yueEntry.do", reqJson, handler, 0, 5, 6);
    }

    @Override
    public void onCancel() {

    }

    /**
     * The confirm callback triggers the same sign-up request as the 报名约会 button.
     */
    @Override
    public void onPositive() {
        startYue();
    }

    /**
     * Restores the full window alpha that was dimmed when the gift popup opened.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1);

    }

    /**
     * Clearing the flag lets a queued case 4 message or retryPoll end the poll chain, and
     * cancelTag drops in-flight requests tagged with TAG.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoopingReq = false;
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onStartTick() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * The pager reports zero-based positions, so position 2 of 3 shows "3/3".
     */
    @Override
    public void onPageSelected(int position) {
        page_current = position + 1;
        String text = page_current + "/" + page_total;
        suyue_page.setText(text);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStopTick() {

    }

    /**
     * A gap below 100 ms between the two times counts as expiry. Polling stops, the popup closes,
     * and result 220 returns remove_yueId so the caller can drop this appointment.
     */
    @Override
    public void onTick(CountdownTextView countdownTextView, long startTime, long stopTime) {
        if (stopTime - startTime < 100) {
            isLoopingReq = false;
            pw4Gift.dismiss();
            Toast.makeText(this, "该约会已经结束", Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent();
            intent1.putExtra("remove_yueId", yueId);
            setResult(220, intent1);
            finish();
        }

    }

    /**
     * Runs when a gift is picked in the popup. It plays the local gift banner and a floating heart
     * with the gift image, posts one unit of the gift at its gold price for this appointment, and
     * caches the image.
     */
    @Override
    public void onPost(MainGiftBean gift) {
        ll_donghua.setVisibility(View.VISIBLE);
        startAnimation(gift);
        rl_beisaierquxian.setVisibility(View.VISIBLE);
        String gift_Url = gift.getPathUrl();
        periscope.addHeart(gift_Url, widthPixels, heightPixels);
        //TODO 放入礼物对象点赞
        List<LYSendGiftBean.SendGoods> goods = new ArrayList<>();
        LYSendGiftBean.SendGoods sendGoods = new LYSendGiftBean.SendGoods(gift.getId(), 1,gift.getGoldenPrice());
        goods.add(sendGoods);
        LYSendGiftBean lySendGiftBean = new LYSendGiftBean(yueId, goods);
        String gifts = new Gson().toJson(lySendGiftBean);
        String reqJson = make1JObj(gifts);
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/sendGoodsForYue.do", reqJson, handler, 8, 5, 6);
        // FutureTarget.get blocks until the download finishes, so it runs on its own thread; the
        // File reaches the UI thread as message 7.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> fileFutureTarget =
                            Glide.with(FD_SuYueDetailActivity2.this).load(gift.getPathUrl()).downloadOnly(500, 500);
                    File file = fileFutureTarget.get();
                    Message msg = handler.obtainMessage();
                    msg.what = 7;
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
     * Only the light icon registers this listener in this class. Its confirm popup leads to
     * startBaoDeng.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suyue_baodeng:
                BaoDengPopupWindow baoDengPopupWindow = new BaoDengPopupWindow(this);
                baoDengPopupWindow.showAtLocation(suyue_baodeng, Gravity.CENTER, 0, 0);
                baoDengPopupWindow.regist(new BaoDengCallBack() {
                    @Override
                    public void baoDeng() {
                        //TODO 确定亮灯
                        startBaoDeng();
                    }
                });
                break;
        }
    }

    /**
     * Sends the logged-in id from preferences (-1 if absent) and the yueId; the handler's case 10
     * branch updates the icon.
     */
    public void startBaoDeng() {
        int loginId = sp.getInt("loginId",-1);
        LiangDengSiMiDa liangDengSiMiDa = new LiangDengSiMiDa();
        liangDengSiMiDa.setUserId(loginId);
        liangDengSiMiDa.setYueId(yueId);
        String s = new Gson().toJson(liangDengSiMiDa);
        String reqGiftJson = make1JObj(s);
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/sendGoodsForYueLight.do", reqGiftJson, handler, 10);
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        return false;
    }

    /**
     * The room id is the initiator's user id as a string, so every viewer of the same appointment
     * author shares a room; join failures are ignored.
     */
    public void initChatRoom(GiftUploadBean2 item) {
        int init_userId = item.getInitiatorUserId();
        String roomId = "" + init_userId;
        String head_url = sp.getString("touxiang", "");
        String userName = sp.getString("userName", "");
        Log.e(TAG, "roomId-------->" + roomId);
        LiveKit.joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "进入直播聊天室成功----->");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Builds a GiftModel for one unit with the sender's id, nickname and avatar from preferences.
     * GiftControl then plays it in one of its two GiftFrameLayouts.
     */
    public void startAnimation(MainGiftBean giftBean) {
        ll_donghua.setVisibility(View.VISIBLE);
        //1.创建礼物模型
        int gift_id = giftBean.getId();
        String gift_name = giftBean.getGiftName();
        String gift_img = giftBean.getPathUrl();
        String head_url = sp.getString("touxiang", "");
        int user_id = sp.getInt("loginId", -1);
        String user_name = sp.getString("nickName", "");
        giftModel = GiftModel.create(gift_id + "", gift_name, 1, gift_img, user_id + "", user_name,head_url);
        giftControl.loadGift(giftModel);

    }

    /**
     * Loads the giftModel field, which the latest startAnimation call set, into the controller.
     */
    public void startAnimation2(SuYueSendGoods suYueSendGoods) {
        ll_donghua.setVisibility(View.VISIBLE);
        giftControl.loadGift(giftModel);

    }

}
