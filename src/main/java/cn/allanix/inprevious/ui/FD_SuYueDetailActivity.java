/*
 * Shows the details of one yue record passed in as a JSON intent extra, lets a viewer who is not
 * its initiator enter it or send gifts, and polls the server for entrants, gifts and the light
 * state. onCreate binds the views, init parses the extra and fills the media pager, countdown, pay
 * and gift texts, and then loadDataForOtherUserGift starts a poll loop. Replies arrive through
 * OkGo callbacks or loadDataByOkgo and are routed as numbered what-codes into the handler field,
 * which updates the views and can start the next poll. The isLoopingReq flag is shared state: a
 * -11 reply, the countdown ending and onDestroy clear it, and both retryPoll and handler case 4
 * check it before polling again.
 */
package cn.allanix.inprevious.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import cn.allanix.inprevious.util.BaoDengCallBack;
import cn.allanix.inprevious.util.BaoDengPopupWindow;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.util.PopupWindowForGift;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.widget.ChatListView;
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
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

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
 * 约会详情
 */

public class FD_SuYueDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PopupWindow.OnDismissListener, CountdownListener, PopupWindowForGift.OnPostGiftListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, View.OnClickListener, Handler.Callback {

    /**
     * What-code for a successful entry reply from startYue. The handler toasts, switches the
     * button to gift mode, sets result 111 and restarts polling.
     */
    public static final int MESSAGE_ARRIVED = 0;
    /**
     * What-code for the loadData reply. The handler only logs it.
     */
    public static final int MESSAGE_SENT = 1;
    private static final String TAG = "FD_SuYueDetailActivity";
    private ViewPager img_viewPager;
    private int page_total;
    private TextView suyue_page;
    private CircleImageView suyue_touxiang;
    private CountdownTextView launch_hue_tv_count_down;
    private TextView suyue_title;
    private TextView suyue_content;
    private TextView suyue_didian;
    private TextView suyue_time;
    private TextView suyue_pay_type;
    private TextView suyue_tiaojian;
    private Button bt_baomingyuehui;
    private NoScrollListView suyue_listview;
    /**
     * Set from the intent extra in init. It stays -1 when the extra is missing or does not parse,
     * and the poll, entry, gift and light requests then send -1.
     */
    private int yueId = -1;
    private GeneralAdapter<LookForBaoMing.EntrysBean> detailGiftAdapter;
    /**
     * Backing list handed to detailGiftAdapter in init. lookOtherGift refills this same object, so
     * the adapter sees the change.
     */
    private List<LookForBaoMing.EntrysBean> giftList = new ArrayList<>();
    /**
     * Written twice in parseYueDetail. The final value is whether the initiator id equals
     * USER_LOGIN_ID, and parseUserId acts only when it is false.
     */
    private boolean isMe = false;
    private PopupWindowForGift pw4Gift;
    private List<Drawable> drawableList = new ArrayList<>();
    /**
     * Gift catalogue from loadGiftList2. It is loaded in init before parseYueDetail runs, because
     * parseGiftString looks ids up in it.
     */
    private List<MainGiftBean> temp;
    private boolean isHaveGift = false;
    /**
     * Gate for the poll loop. The negative button of doAgreeIt sets it back to true before polling
     * again.
     */
    private boolean isLoopingReq = true;
    private SharedPreferences sp;
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_three;
    private ImageView iv_four;
    private LayoutInflater inflater;
    private List<View> view_list;
    private DbManager db;
    private JCVideoPlayerStandard item_suyue_video_player;
    private String shipin_content;
    private String image_content;
    private String shipin_fengmian;
    private String headUrl;
    private String yueAuthor;
    private String fastTargetName;
    private String fastTargetId;
    private String fastYueAddr;
    private String fastYueTime;
    private String type;
    /**
     * Stored from the yue properties in parseYueDetail. It stays -1 until then.
     */
    private int giftCondition = -1;
    private List<GiftUploadBean2> data = new ArrayList<>();
    private ImageView suyue_baodeng;
    /**
     * 1-based page number shown in suyue_page, paired with page_total.
     */
    private int page_current = 1;
    private ChatListView chatListView;
    private ChatListAdapter2 chatListAdapter;
    /**
     * Uses this activity as its Handler.Callback, so messages sent to it run
     * handleMessage(Message) below, which refreshes the chat list.
     */
    private Handler handler2 = new Handler(this);;

    /**
     * Each call constructs a new object directly. No instance is stored or reused.
     */
    public static FD_SuYueDetailActivity getInstance() {
        return new FD_SuYueDetailActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_suyue_detail_activity);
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

        // init must run before the first poll. It sets yueId from the intent, and
        // loadDataForOtherUserGift sends yueId, so reversing these two calls would poll with -1.
        init();

        loadDataForOtherUserGift();

    }

    /**
     * Empties data in place when it holds entries. With an empty list it does nothing, and the
     * list object itself is kept.
     */
    public void setData() {
        if (data != null && data.size() > 0) {
            data.clear();
        }
    }

    public void init() {

        //加载用户聊天界面
        chatListAdapter = new ChatListAdapter2();
        chatListView.setAdapter(chatListAdapter);

        view_list = new ArrayList<>();
        inflater = LayoutInflater.from(FD_SuYueDetailActivity.this);

        suyue_baodeng.setOnClickListener(this);

        // sp is read later by startBaoDeng and initChatRoom.
        db = IPApp.getInstance().getDbManager();
        sp = IPApp.getInstance().getSP();
        //礼物选择的PopWindow
        pw4Gift = new PopupWindowForGift(this, this);
        pw4Gift.setOnDismissListener(this);

        // This must happen before parseYueDetail below, since parseGiftString searches temp for
        // the ids in giftIdList.
        temp = loadGiftList2();
        pw4Gift.setGiftList(temp);

        //通过接受启动intent，通过传递过来的GIftUploadBean2信息来加载该页面数据
        String s = getIntent().getStringExtra("giftUploadBean");
        // Gson returns null for a missing extra, so both blocks below are skipped and yueId stays
        // -1.
        GiftUploadBean2 giftUploadBean = new Gson().fromJson(s, GiftUploadBean2.class);

        if (giftUploadBean != null) {
            yueId = giftUploadBean.getId();
            parseYueDetail(giftUploadBean);
        }

        Log.e(TAG, "yueId------->" + yueId);

        //初始化发起人对应的聊天室
        if (giftUploadBean != null) {
            int initId = giftUploadBean.getInitiatorUserId();
            String s1 = initId + "";
            initChatRoom(giftUploadBean);
        }

        //礼物展示适配器操作
        detailGiftAdapter = new GeneralAdapter<LookForBaoMing.EntrysBean>(this, giftList, R.layout.suyue_detail_activity_adapter) {
            @Override
            public void convert(ViewsHolder holder, LookForBaoMing.EntrysBean item, int position) {
                CircleImageView avatar = holder.getView(R.id.other_headurl);
                TextView other_username = holder.getView(R.id.other_username);
                TextView other_money = holder.getView(R.id.other_money);
                String name = item.getName();
                String headurl = item.getHeadUrl();
                int jinbi = item.getAmountTotal();
                other_username.setText(name);
                if (headurl != null) {
                    Glide.with(context).load(headurl).into(avatar);
                }
                other_money.setText(jinbi + "");
            }
        };

        suyue_listview.setAdapter(detailGiftAdapter);
        suyue_listview.setFocusable(false);
    }

    /**
     * Posts page 0 with page size 19 and the location from reloadLocation. The reply reaches the
     * handler as MESSAGE_SENT, which only logs it. What-code 5 is also passed, and handler case 5
     * shows the generic error toast.
     */
    private void loadData() {
        LatLng latLng = reloadLocation();

        JSONObject _jOdel = new JSONObject();
        try {
            _jOdel.put("tripPage", 0);
            _jOdel.put("tripPageSize", 19);
            _jOdel.put("longitude", latLng.longitude);
            _jOdel.put("latitude", latLng.latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String reqGiftJson = make1JObj(_jOdel.toString());

        loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/shoppingYue.do", reqGiftJson, handler, MESSAGE_SENT, 5);
    }

    /**
     * Asks for confirmation before accepting one entrant. The name is HTML-escaped, with null
     * becoming empty, so it can sit inside the coloured font tag without changing the markup.
     */
    private void doAgreeIt(final int userId, final String userName) {

        Log.e(TAG, "doAgreeIt: 同意此人 \nTa的ID " + userId + "   ---我的ID " + fastTargetId + "   --名字 " + userName);

        Spanned spanned = Html.fromHtml("确定要与<font color=#47C6FD>" + Html.escapeHtml(userName == null ? "" : userName) + "</font>一起约会吗");
        new AlertDialog.Builder(FD_SuYueDetailActivity.this)
                .setTitle("提示!")
                .setMessage(spanned)
                .setCancelable(false)
                .setPositiveButton("就是Ta!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        doAgreeItFinish(userId, userName);
                    }
                })
                .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Both pending poll triggers are removed before restarting. Otherwise a
                        // queued case-4 message or retryPoll would start a second poll chain next
                        // to the new one.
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
     * Posts agree=true for yueId and userId. On any reply that is not refused, handler case 9 gets
     * userId in arg1 and the name in obj, and calls startChatWithUser with isRelease true.
     */
    private void doAgreeItFinish(final int userId, final String userName) {

        Log.e(TAG, "doAgreeItFinish: " + userId + " - " + userName);
        JSONObject jO = new JSONObject();
        try {
            jO.put("yueId", yueId);
            jO.put("userId", userId);
            jO.put("agree", true);
        } catch (JSONException e) {
            Log.e(TAG, "doAgreeItFinish: " + e.getMessage());
            e.printStackTrace();
        }

        String reqJson = make1JObj(jO.toString());

        PostRequest post = OkGo.post("http://server.example:8080/yuehuiApi/yueStatus.do").tag(TAG);

        post.upJson(reqJson).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Basebean basebean = Basebean.parseJson(s);
                // Refused replies stop here with a toast, so case 9 never runs for them.
                if (basebean.isRefused()) {
                    Toast.makeText(FD_SuYueDetailActivity.this, "出现了一个异常~ T_T", Toast.LENGTH_SHORT).show();
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = 9;
                msg.arg1 = userId;
                msg.obj = userName;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(FD_SuYueDetailActivity.this, "出现了一个异常~ T_T\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Polls the registrant and gift state for this yue. Each success schedules handler case 4
     * after 3000 ms, and case 4 calls back here while isLoopingReq holds. An onError or an
     * error code but -11 retries after the same delay.
     */
    public void loadDataForOtherUserGift() {

        // Type 2 with the current yueId asks for the entrants and gift state of this yue.
        RequestBaoming requestBaoming = new RequestBaoming();
        requestBaoming.setType(2);
        requestBaoming.setYueId(yueId);

        String s = new Gson().toJson(requestBaoming);
        String reqJson = make1JObj(s);
        PostRequest post = OkGo.post("http://server.example:8080/yuehuiApi/lookUserSendGoods.do").tag(TAG);

        post.upJson(reqJson).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                if (ok) {
                    // The reply is decoded before it reaches case 4, which parses it as
                    // LookForBaoMing. Case 4 then polls at once, so each cycle is one request
                    // round trip plus this 3000 ms delay.
                    String resp = decodeResponse(basebean.getResponseJson());
                    Log.e(TAG, "onSuccess: 是否报名或者亮灯--->" + resp);
                    Message msg = handler.obtainMessage();
                    msg.what = 4;
                    msg.obj = resp;
                    handler.sendMessageDelayed(msg, 3000);
                } else {
                    Basebean.Message _msg = basebean.getMessage();
                    int code = _msg.getCode();
                    Log.e(TAG, "onSuccess: 错误码 " + code);
                    if (code == -11) {
                        //停止轮询，消息内容为报名人ID
                        isLoopingReq = false;
                        try {
                            // If the message is not an integer, the exception is only logged.
                            // Polling then stays stopped and no dialog or chat follows.
                            int i = Integer.parseInt(_msg.getMessage());
                            parseUserId(i);
                        } catch (Exception e) {
                            Log.e(TAG, "onSuccess: " + e.getMessage());
                        }
                    } else {
                        // Any other error code keeps the loop going through retryPoll, which
                        // checks isLoopingReq again when it runs.
                        handler.postDelayed(retryPoll, 3000);
                    }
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
     * Checking the flag when it runs, not when it is scheduled, lets onDestroy or the countdown
     * stop a retry that is already queued.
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
     * Only a viewer who is not the initiator reacts. If the winning entrant is the logged-in user,
     * the chat with fastTargetId opens; anyone else gets a non-cancelable notice.
     */
    private void parseUserId(int userId) {
        Log.e(TAG, "parseUserId: \n报名人ID" + userId + "  --当前登录人ID " + USER_LOGIN_ID);
        if (!isMe) {
            if (userId == USER_LOGIN_ID) {
                startChatWithUser(fastTargetId + "", "", false);
            } else {
                new AlertDialog.Builder(FD_SuYueDetailActivity.this)
                        .setTitle("不好意思哦~")
                        .setMessage("小主已经有约啦~\n本次速约已完毕,期待下次吧~")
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
     * Applies one poll result. hasEnter switches the action button between gift mode and entry
     * mode, isLight picks the filled or empty light icon, and the entries replace giftList.
     */
    public void lookOtherGift(LookForBaoMing temp) {

        boolean isBaoming = temp.isHasEnter();
        boolean isLight = temp.isIsLight();

        if (isBaoming) {
            bt_baomingyuehui.setText("送礼");
        } else {
            bt_baomingyuehui.setText("报名约会");
        }

        if (isLight) {
            suyue_baodeng.setImageResource(R.mipmap.dianji_fill);
        } else {
            suyue_baodeng.setImageResource(R.mipmap.dianji);
        }

        List<LookForBaoMing.EntrysBean> tempList = temp.getEntrys();

        // A null entries list throws on size() here. Case 4 catches it and logs it, and polling
        // continues.
        Log.e(TAG, "tempList.size()======>" + tempList.size());

        // giftList is cleared and refilled rather than replaced, because the adapter holds this
        // list object.
        giftList.clear();
        giftList.addAll(tempList);
        detailGiftAdapter.notifyDataSetChanged();
    }

    private void parseYueDetail(GiftUploadBean2 homeBean) {

        /**
         * 对多媒体类型进行解析并更新UI
         * 图片
         * 视频
         */
        List<GiftUploadBean2.ImagesBean> images = homeBean.getImages();
        int mediaType = homeBean.getMediaType();

        GiftUploadBean2.InitiatorUserBean initiatorUser = homeBean.getInitiatorUser();
        GiftUploadBean2.PropertiesBean properties = homeBean.getProperties();

        // view_list is empty on entry, and each pass adds exactly one view, so before pass i the
        // list has i entries. add(i, view) therefore appends a picture, while add(0, view) puts a
        // video first. For fileTypes jpg, mp4, jpg the pages end up as mp4, jpg, jpg.
        for (int i = 0; i < images.size(); i++) {
            String fileType = images.get(i).getFileType();
            String content_url = images.get(i).getImageUrl();
            // The type check ignores case, so MP4 also counts as video.
            if (fileType.equalsIgnoreCase("mp4")) {//视频
                View view = inflater.inflate(R.layout.suyue_one, null);
                view_list.add(0, view);
            } else {
                View view = inflater.inflate(R.layout.suyue_two, null);
                iv_two = view.findViewById(R.id.iv_two);
                Glide.with(this).load(content_url).into(iv_two);
                view_list.add(i, view);
            }
        }

        // Three images give "1/3" at the start, since page_current begins at 1. onPageSelected
        // keeps it in step as the user swipes.
        page_total = images.size();
        String pages = page_current + "/" + page_total;
        suyue_page.setText(pages);
        img_viewPager.setAdapter(new MyPagerAdapter(view_list, FD_SuYueDetailActivity.this));
        img_viewPager.addOnPageChangeListener(this);
        img_viewPager.setCurrentItem(0);
        //用户头像以及ID
        try {
            // If initiatorUser is null, getName throws. The catch then resets the id and name to
            // "-1" and the avatar URL to empty.
            fastTargetId = homeBean.getInitiatorUserId() + "";
            yueAuthor = initiatorUser.getName();
            fastTargetName = yueAuthor;
            headUrl = initiatorUser.getHeadUrl();
        } catch (Exception e) {
            fastTargetId = "-1";
            fastTargetName = fastTargetId + "";
            headUrl = "";
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        // Button visibility follows isMy(), while the isMe value kept afterwards comes from the id
        // comparison below.
        if (homeBean.isMy()) {
            isMe = true;
            bt_baomingyuehui.setVisibility(View.GONE);
        } else {
            isMe = false;
            bt_baomingyuehui.setVisibility(View.VISIBLE);
            bt_baomingyuehui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //bt报名约会->送礼
                    if ("报名约会".equalsIgnoreCase(bt_baomingyuehui.getText().toString())) {
                        startYue();
                    } else {
                        pw4Gift.showPopupWindow(bt_baomingyuehui);
                        backgroundAlpha(0);
                    }
                }
            });
        }
        isMe = (homeBean.getInitiatorUserId() == USER_LOGIN_ID);

        Log.e(TAG, "parseYueDetail: 是不是自己的    " + isMe);

        try {
            Glide.with(this).load(initiatorUser.getHeadUrl()).into(suyue_touxiang);
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        try {
            //用户性别
            String sex = "男";
            if (initiatorUser.getSex() == 0) {
                sex = "女";
            }
            //出生年月
            String birth = initiatorUser.getBirth();
            //当前年月
            String current = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(System.currentTimeMillis()));
            //年龄
            int age = Integer.parseInt(birth.substring(0, 4));
            int nowage = Integer.parseInt(current);
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }


        setUpData(mediaType, images);

        StringBuilder sb = new StringBuilder();
        try {
            // 1 and 2 select the two single-payer texts. Any other value, including 0, shows AA.
            int payType = homeBean.getPayType();//1 自己		2 对方    	其他 - AA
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

        try {
            //速约地址
            String yue_address = homeBean.getAddress();
            fastYueAddr = yue_address;
            suyue_didian.setVisibility(View.VISIBLE);
            suyue_didian.setText(yue_address);
            //速约时间
            String time = homeBean.getTime();
            fastYueTime = time;
            // Characters 5-6 are used as the month and 8-9 as the day, so a time laid out as
            // yyyy-MM-dd shows only month and day. A shorter string throws, and the catch hides
            // the address view even though its text was already set.
            String yue_time01 = time.substring(5, 7);
            String yue_time02 = time.substring(8, 10);
            String yue_time = yue_time01 + "月" + yue_time02 + "日";
            suyue_time.setText(yue_time);
        } catch (Exception e) {
            suyue_didian.setVisibility(View.GONE);
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        try {
            //速约主题
            suyue_title.setText(homeBean.getAppointmentTopic());
            //速约详细内容
            suyue_content.setText(properties.getSimpleDesc());
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        //送礼及礼物条件
        giftCondition = properties.getGiftCondition();
        // Values other than 1 and 2 fall to the no-gift text.
        if (giftCondition == 1) {
            suyue_tiaojian.setText("条件：送礼物");
        } else if (giftCondition == 2) {
            suyue_tiaojian.setText("条件：收礼物");
        } else {
            suyue_tiaojian.setText("条件：无需礼物");
        }

        //礼物拼接信息，解析约会属性String合成礼物列表
        try {
            String giftIdList = properties.getGiftIdList();
            // isHaveGift becomes true only for a non-null, non-empty list. parseGiftString then
            // writes the counts into the beans held in temp.
            if (giftIdList != null && !giftIdList.equals("")) {
                isHaveGift = true;
                parseGiftString(giftIdList);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        // Thirty minutes is 1,800,000 ms. If getTimeOut returns 600,000, the deadline is now plus
        // 1,200,000 ms, or twenty minutes. A value above thirty minutes gives a deadline that has
        // already passed.
        long timeOut = 30 * 60 * 1000 - homeBean.getTimeOut();
        //倒计时
        launch_hue_tv_count_down
                .setDataFormater(new SpannableTimeFormatter.Builder().build())
                .setCountdownDeadineTime(System.currentTimeMillis() + timeOut)
                .setCountdownListener(this)
                .start();

        //报名用户
        ArrayList<GiftUploadBean2.UserEnterBean> userEnters = homeBean.getUserEnters();
        // onPageOpen fires only when a listener was set before this runs and at least one entrant
        // is present.
        if (userEnters != null && userEnters.size() > 0 && listener != null) {
            listener.onPageOpen(userEnters);
        }
    }

    /**
     * 解析约会属性中的礼物字符串（"礼物ID,数量;..."），获取对应的礼物列表
     */
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        // For "3,2;7,1", each catalogue bean with id 3 is added and gets tempCount 2, then each
        // with id 7 gets tempCount 1. Ids missing from temp add nothing, and duplicate ids in temp
        // each add a match.
        List<MainGiftBean> tempGifts = null;
        try {
            // A null argument throws before the list exists, so null is returned. A pair without a
            // comma or with a non-numeric part throws inside the loop. The catch logs it and
            // returns the list built so far, and tempCount changes already made to temp stay.
            String[] giftTeam = giftIdList.split(";");
            tempGifts = new ArrayList<>();
            for (String s : giftTeam) {
                String[] gift = s.split(",");
                String giftId = gift[0];
                String giftNum = gift[1];
                int gId = Integer.parseInt(giftId);
                int gNum = Integer.parseInt(giftNum);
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

    private void setUpData(int mediaType, List<GiftUploadBean2.ImagesBean> images) {
    }

    private void startChatWithUser(String userId, String userName, boolean isRelease) {
        String token = IPApp.getInstance().getSP().getString("userToken", "");
    }

    /**
     * Sends only the yue id. The reply comes to the handler as MESSAGE_ARRIVED. What-codes 5 and 6
     * are also passed: case 5 shows an error toast and case 6 opens AccountRecharge.
     */
    private void startYue() {
        JSONObject jO = new JSONObject();
        try {
            jO.put("id", yueId);//约ID
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String reqJson = make1JObj(jO.toString());
        loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/yueEntry.do", reqJson, handler, MESSAGE_ARRIVED, 5, 6);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onPositive() {
        // The launch popup's positive action enters the yue the same way the entry button does.
        startYue();
    }

    @Override
    public void onDismiss() {
        // Undoes the backgroundAlpha(0) applied when the gift popup opened.
        backgroundAlpha(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops rescheduling. A case-4 message already queued still updates the views, but does
        // not poll again. cancelTag cancels only the OkGo requests tagged with TAG.
        isLoopingReq = false;
        OkGo.getInstance().cancelTag(TAG);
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

    /**
     * 更新页码显示，如 1/2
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
    public void onTick(CountdownTextView countdownTextView, long startTime, long stopTime) {
        // Within 100 ms of the end, the poll loop is stopped and a time-up toast shows.
        if (stopTime - startTime < 100) {
            isLoopingReq = false;
            Toast.makeText(this, "时间到了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPost(final MainGiftBean gift) {
        // Sends one unit of the chosen gift at its golden price for this yue. The reply arrives as
        // case 8, which only logs it.
        pw4Gift.dismiss();

        List<LYSendGiftBean.SendGoods> goods = new ArrayList<>();
        LYSendGiftBean.SendGoods sendGoods = new LYSendGiftBean.SendGoods(gift.getId(), 1, gift.getGoldenPrice());
        goods.add(sendGoods);
        LYSendGiftBean lySendGiftBean = new LYSendGiftBean(yueId, goods);

        String gifts = new Gson().toJson(lySendGiftBean);

        String reqJson = make1JObj(gifts);
        loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/sendGoodsForYue.do", reqJson, handler, 8, 5, 6);

        // FutureTarget.get blocks until Glide has the 500x500 file, so the download runs on its
        // own thread. It hands the File to case 7 through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> fileFutureTarget = Glide.with(FD_SuYueDetailActivity.this).load(gift.getPathUrl()).downloadOnly(500, 500);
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
     * This handler is created during construction on the main thread, so its messages, including
     * those from the download thread, are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_ARRIVED:
                    String yResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 约会报名结果 " + yResult);
                    Toast.makeText(FD_SuYueDetailActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                    bt_baomingyuehui.setText("送礼");
                    // Result code 111 is returned to the caller when this activity finishes.
                    // Polling restarts so the new entry state shows.
                    setResult(111);
                    loadDataForOtherUserGift();
                    break;
                case MESSAGE_SENT:
                    String cResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 查询约会 " + cResult);
                    break;
                case 3:
                    Toast.makeText(FD_SuYueDetailActivity.this, "送礼成功", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String otherResult = (String) msg.obj;
                    try {
                        LookForBaoMing lookForBaoMing = new Gson().fromJson(otherResult, LookForBaoMing.class);
                        lookOtherGift(lookForBaoMing);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: \n" + e.getMessage());
                    }
                    // Once the result is applied, case 4 polls again right away, so the 3000 ms
                    // delay sits between a reply and the next request.
                    if (isLoopingReq) {
                        loadDataForOtherUserGift();
                    }
                    break;
                case 5:
                    Toast.makeText(FD_SuYueDetailActivity.this, "出现了一个异常 T_T", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    startActivity(AccountRecharge.class);
                    break;
                case 7:
                    File temp = (File) msg.obj;
                    Log.e(TAG, "handleMessage: \n图片缓存位置 " + temp.getAbsolutePath());
                    // Each downloaded gift image is appended to drawableList as a Drawable.
                    Drawable dr = PhotoUtils.cacheImg2Draw(temp);
                    drawableList.add(dr);
                    break;
                case 8:
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 送出礼物\n " + sendResult);
                    break;
                case 9:
                    String userName = (String) msg.obj;
                    int userId = msg.arg1;
                    Log.e(TAG, "handleMessage: 同意约会 " + userName + " -- " + userId);
                    // The agree path passes isRelease true, while parseUserId passes false.
                    startChatWithUser(userId + "", userName, true);
                    break;
                case 10:
                    String obj = (String) msg.obj;
                    //亮灯后要修改自身的点
                    suyue_baodeng.setImageResource(R.mipmap.dianji_fill);
                    break;
            }
        }
    };
    /**
     * Called at the end of parseYueDetail with the entrant list. It stays null unless
     * setOnPageOpenListener is called.
     */
    private OnPageOpenScrollListener listener;

    public interface OnPageOpenScrollListener {
        void onPageOpen(List<GiftUploadBean2.UserEnterBean> userInfo);
    }

    public void setOnPageOpenListener(OnPageOpenScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // In init only the light button is registered with this listener. Its popup calls
        // startBaoDeng through the BaoDengCallBack.
        switch (v.getId()) {
            case R.id.suyue_baodeng://点击弹出报灯, 私密打招呼
                BaoDengPopupWindow baoDengPopupWindow = new BaoDengPopupWindow (this);
                baoDengPopupWindow.showAtLocation(suyue_baodeng,Gravity.CENTER, 0, 0);
                baoDengPopupWindow.regist(new BaoDengCallBack() {
                    @Override
                    public void baoDeng() {
                        startBaoDeng();
                    }
                });
                break;
        }
    }

    public void startBaoDeng(){

        // The user id comes from the SharedPreferences key loginId, with -1 when absent, not from
        // USER_LOGIN_ID. The reply reaches case 10, which fills the light icon.
        int loginId = sp.getInt("loginId", -1);
        LiangDengSiMiDa liangDengSiMiDa = new LiangDengSiMiDa();
        liangDengSiMiDa.setUserId(loginId);
        liangDengSiMiDa.setYueId(yueId);
        String s = new Gson().toJson(liangDengSiMiDa);

        String reqGiftJson = make1JObj(s);
        loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/sendGoodsForYueLight.do", reqGiftJson, handler, 10);
    }

    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        // Every message refreshes the chat list, whatever its what-code. Returning false lets the
        // Handler also run its own handleMessage.
        chatListAdapter.notifyDataSetChanged();
        return false;
    }


    /**
     * 读取聊天室所需的发起人ID及本地用户信息
     */
    public void initChatRoom(GiftUploadBean2 item) {
        int init_userId = item.getInitiatorUserId();//发起人的ID

        String s = "" + init_userId;
        String img_url = sp.getString("touxiang","");
        String user_name = sp.getString("userName","");
    }
}
