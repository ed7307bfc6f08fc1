/*
 * A Fragment that shows one date: it builds an image and video pager, shows the initiator's
 * details and the payment, place, time and gift terms, and runs a countdown. The date is loaded
 * from the server using the current location, and each reply bean is parsed by parseYueDetail.
 * That method sets the shared yueId, which the polling, selection, sign-up and gift-sending
 * requests all send. While isLoopingReq stays true, a poll chain refills the sign-up list about
 * every three seconds. Choosing a person posts an agreement and opens a private chat, and a chat
 * room keyed by the initiator plays gift animations as gift messages arrive.
 */
package cn.allanix.inprevious.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.ChatListAdapter2;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MyPagerAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.GiftUploadBean;
import cn.allanix.inprevious.bean.GiftUploadBean2;
import cn.allanix.inprevious.bean.LYSendGiftBean;
import cn.allanix.inprevious.bean.LookForBaoMing;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.RequestBaoming;
import cn.allanix.inprevious.chat.message.SuYueSendGoods;
import cn.allanix.inprevious.rong.LiveKit;
import cn.allanix.inprevious.ui.AccountRecharge;
import cn.allanix.inprevious.ui.OtherPersonInfoDataActivity;
import cn.allanix.inprevious.util.MyVieoViewTwo;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.util.PopupWindowForGift;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.util.SelectItCallBack;
import cn.allanix.inprevious.util.SelectItPopupWindow;
import cn.allanix.inprevious.util.SuYueListCallBack;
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
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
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
 * Serves as its own listener for pager page changes, popup dismissal, countdown ticks, gift
 * posting and the launch dialog. It is also the Handler.Callback behind handler2, which receives
 * chat-room messages.
 */
public class FD_SuYueDetail extends BaseFragment implements ViewPager.OnPageChangeListener, PopupWindow.OnDismissListener, CountdownListener, PopupWindowForGift.OnPostGiftListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, Handler.Callback {
    private static final String TAG = "FD_SuYueDetail";
    /**
     * Codes compared with msg.what in handleMessage for messages delivered through handler2; only
     * MESSAGE_ARRIVED has a branch there.
     */
    public static final int MESSAGE_ARRIVED = 0;
    public static final int MESSAGE_SENT = 1;
    private ViewPager img_viewPager;
    private View view;
    private CircleImageView suyue_touxiang;
    private TextView suyue_title;
    private TextView suyue_content;
    private TextView suyue_didian;
    private TextView suyue_time;
    private TextView suyue_pay_type;
    private TextView suyue_tiaojian;
    private NoScrollListView suyue_listview;
    private TextView suyue_page;
    private Button bt_baomingyuehui;
    private LayoutInflater inflater2;
    private List<View> view_list;
    //多媒体类型
    private JCVideoPlayerStandard item_suyue_video_player;//视频播放器
    //视频封面
    private ImageView iv_shipin_fengmian;//视频封面
    //控制视频播放
    private ImageView iv_start_button;//播放封面
    //滚动条
    private ProgressBar pb_ProgressBar;//滚动条
    /**
     * Address and time of the date, saved by parseYueDetail and later sent as the fastYueAddr and
     * fastYueTime query parameters of the chat URI.
     */
    private String fastYueAddr;
    private String fastYueTime;
    private SharedPreferences sp;
    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_three;
    private ImageView iv_four;

    /**
     * Result of the latest split of a video URL or cache path; this field is shared between the UI
     * thread and the caching thread.
     */
    private String strs[];
    private DbManager db;
    private CountdownTextView launch_hue_tv_count_down;
    /**
     * Adapter over giftList, built in init; lookOtherGift calls it to redraw after refilling the
     * list.
     */
    private GeneralAdapter<LookForBaoMing.EntrysBean> detailGiftAdapter;
    private Activity mActivity;
    private FragmentManager fm;
    private SwipeRefreshLayout swipeRefreshLayout;

    //实例化Fragment
    public static FD_SuYueDetail getInstance() {
        // The instance is created with no arguments; all its content comes from the loadData
        // request made in onCreateView.
        return new FD_SuYueDetail();
    }

    private Context mContext;
    private PopupWindowForGift pw4Gift;
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    /**
     * The one list instance the adapter holds, so lookOtherGift empties and refills it instead of
     * replacing it.
     */
    private List<LookForBaoMing.EntrysBean> giftList = new ArrayList<>();
    /**
     * Initiator id, name and avatar. parseYueDetail sets them, and startChatWithUser saves them to
     * preferences under the chat keys.
     */
    private String fastTargetId;
    private String fastTargetName;
    private String headUrl;
    /**
     * parseYueDetail sets this last by comparing the initiator id with USER_LOGIN_ID, and
     * parseUserId reads it.
     */
    private boolean isMe = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mActivity = getActivity();
    }

    /**
     * Gift images decoded in handler case 7 build up here, one per gift sent through onPost.
     */
    private List<Drawable> drawableList = new ArrayList<>();
    private boolean isHaveGift = false;
    /**
     * Gates the poll chain: retryPoll and handler case 4 request again only while it is true. It
     * is cleared by error code -11, by picking a person, by the countdown running out and by
     * onDestroy. The negative button of doAgreeIt sets it true again.
     */
    private boolean isLoopingReq = true;
    /**
     * Stays -1 until a detail is parsed; after that 1 means send gifts, 2 means receive gifts and
     * any other value means no gift.
     */
    private int giftCondition = -1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.e(TAG, "FD_SuYueDetail------>进来了");

        //找到控件
        view = inflater.inflate(R.layout.fragment_suyue_detail, null);
        img_viewPager = view.findViewById(R.id.img_viewPager);
        suyue_touxiang = view.findViewById(R.id.suyue_touxiang);
        launch_hue_tv_count_down = view.findViewById(R.id.launch_hue_tv_count_down);
        suyue_title = view.findViewById(R.id.suyue_title);
        suyue_content = view.findViewById(R.id.suyue_content);
        suyue_didian = view.findViewById(R.id.suyue_didian);
        suyue_time = view.findViewById(R.id.suyue_time);
        suyue_pay_type = view.findViewById(R.id.suyue_pay_type);
        suyue_tiaojian = view.findViewById(R.id.suyue_tiaojian);
        suyue_listview = view.findViewById(R.id.suyue_listview);
        bt_baomingyuehui = view.findViewById(R.id.bt_baomingyuehui);
        suyue_page = view.findViewById(R.id.suyue_page);
        chatListView = view.findViewById(R.id.chat_listview);
        giftFrameLayout1=(GiftFrameLayout)view.findViewById(R.id.gift_layout1);
        giftFrameLayout2=(GiftFrameLayout)view.findViewById(R.id.gift_layout2);
        // GiftControl gets both frames so it has two slots in which to play gift animations.
        giftControl=new GiftControl(giftFrameLayout1,giftFrameLayout2);
        ll_donghua = view.findViewById(R.id.ll_donghua);


        // Registers handler2 so that chat-room events reach handleMessage; onDestroyView removes
        // it again after leaving the room.
        LiveKit.addEventHandler(handler2);

        // init must run before the replies arrive, because handler case 1 needs the gift catalog
        // in temp and the list adapter that init creates. The detail request and the first poll go
        // out one after the other without waiting for each other.
        init();

        loadData();

        loadDataForOtherUserGift();

        return view;
    }

    /**
     * handler case 1 appends to data, so clearing data first keeps a reload from holding each bean
     * twice. Any exception thrown while building the request is logged instead of passed on.
     */
    public void setData() {
        if (data != null && data.size() > 0) {
            data.clear();
        }
        try {
            loadData();
        } catch (Exception e) {
            Log.e(TAG, "setUpReload: 异常\n " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Gets the database and preferences and builds the gift popup with the catalog from
     * loadGiftList2. It also attaches the adapter that draws one row per sign-up entry.
     */
    public void init() {
        Log.e(TAG, "FD_SuYueDetail------>init进来了");
        //数据库
        db = IPApp.getInstance().getDbManager();
        //共享参数
        sp = IPApp.getInstance().getSP();
        //构造Gift的popWindow
        pw4Gift = new PopupWindowForGift(getActivity(), this);
        // When the popup is dismissed, onDismiss resets the background alpha that was set to 0
        // when the popup opened.
        pw4Gift.setOnDismissListener(this);
        // This catalog is used by parseGiftString and startAnimation to look up gifts by id, and
        // it is also handed to the popup.
        temp = loadGiftList2();

        pw4Gift.setGiftList(temp);


        suyue_listview.setAdapter(detailGiftAdapter = new GeneralAdapter<LookForBaoMing.EntrysBean>(getActivity(), giftList, R.layout.suyue_detail_adapter) {
            @Override
            public void convert(ViewsHolder holder, final LookForBaoMing.EntrysBean item, int position) {
                    LinearLayout ll_baomingren = holder.getView(R.id.ll_baomingren);//整体背景
                    final CircleImageView avatar = holder.getView(R.id.other_headurl);
                    final TextView other_username = holder.getView(R.id.other_username);
                    final TextView other_money = holder.getView(R.id.other_money);
                    final TextView select_it = holder.getView(R.id.select_it); //选定它
                    String name = item.getName();
                    other_username.setText(name);
                    String head = item.getHeadUrl();
                    // An entry with no avatar URL shows the bundled default head image.
                    if (!TextUtils.isEmpty(head)) {
                        Glide.with(context).load(item.getHeadUrl()).into(avatar);
                    }else{
                        Glide.with(context).load(R.mipmap.head_60).into(avatar);
                    }
                    int jinbi = item.getAmountTotal();
                    other_money.setText(jinbi + "金币");
                    boolean isbaodeng = item.isIsSendDirectly();
                    // An entry with isIsSendDirectly true gets a yellow background and text2 text;
                    // all others get the image background and white text.
                    if (isbaodeng) {
                        //如果是用户直接报名，显示黄色背景
                        ll_baomingren.setBackgroundResource(R.color.color_liwu_yellow);
                        other_money.setTextColor(getResources().getColor(R.color.text2));
                        other_username.setTextColor(getResources().getColor(R.color.text2));
                    } else {
                        ll_baomingren.setBackgroundResource(R.mipmap.backgroundsstwo);
                        other_money.setTextColor(getResources().getColor(R.color.color_white));
                        other_username.setTextColor(getResources().getColor(R.color.color_white));
                    }
                    final int userId = item.getUserId();
                    final String userName = item.getName();
                    //点击选定它
                    select_it.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectItPopupWindow selectItPopupWindow = new SelectItPopupWindow(mContext);
                            selectItPopupWindow.showAtLocation(select_it, Gravity.CENTER, 0, 0);
                            // Confirming in the popup calls doAgreeItFinish directly, without the
                            // doAgreeIt dialog. target_headUrl is saved first because handler case
                            // 9 reads it when it opens the chat.
                            selectItPopupWindow.regist(new SelectItCallBack() {
                                @Override
                                public void selectIt() {
                                        target_headUrl = item.getHeadUrl();
                                        // Polling stops before the agreement is posted. If the
                                        // request then fails, nothing turns polling back on.
                                        isLoopingReq=false;
                                        doAgreeItFinish(userId, userName);
                                }
                            });
                        }
                    });
                    //头像点击
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //当前人往个人信息页跳转
                            final Intent intent = new Intent(mContext, OtherPersonInfoDataActivity.class);
                            //他人ID
                            intent.putExtra("personid", userId);
                            startActivity(intent);
                        }
                    });
                    //获得礼品列表
                    List<GiftUploadBean.EntryBean.GoodBean> goodBeanList = new ArrayList<GiftUploadBean.EntryBean.GoodBean>();
                    goodBeanList.clear();

            }
        });

        //去掉条目焦点
        suyue_listview.setFocusable(false);
    }


    /**
     * Asks for page 0 with a page size of 10 and sends the coordinates from reloadLocation.
     * handler and code 1 are passed along; handler case 1 is the branch that parses a JSON list of
     * GiftUploadBean2.
     */
    private void loadData() {
        Log.e(TAG, "FD_SuYueDetail------>loadData进来了");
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
        // Like every request in this class, the JSON body goes through make1JObj before it is
        // posted.
        String reqGiftJson = make1JObj(jOdel.toString());
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/shoppingYue.do", reqGiftJson, handler, 1, 5);
    }

    /**
     * 选定约会的人
     */
    private void doAgreeIt(final int userId, final String userName) {
        Log.e(TAG, "doAgreeIt: 同意此人 \nTa的ID " + userId + "   ---我的ID " + fastTargetId + "   --名字 " + userName);

        Spanned spanned = Html.fromHtml("确定要与<font color=#47C6FD>" + userName + "</font>一起约会吗");
        new AlertDialog.Builder(mContext)
                .setTitle("提示!")
                .setMessage(spanned)
                .setCancelable(false)
                .setPositiveButton("就是Ta!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        doAgreeItFinish(userId, userName);
                    }
                }).setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Removing any queued case 4 message and pending retryPoll before polling again
                // keeps a second poll chain from running beside the first.
                handler.removeMessages(4);
                handler.removeCallbacks(retryPoll);
                isLoopingReq = true;//重新开启轮询
                loadDataForOtherUserGift();
            }
        }).create().show();
    }


    /**
     * Only a reply without an error status opens the chat through case 9, with the user id in
     * arg1 and the name in obj. On error nothing opens, and polling stays off.
     */
    private void doAgreeItFinish(int userId, final String userName) {
        Log.e(TAG, "doAgreeItFinish: " + userId + " - " + userName);
        JSONObject jO = new JSONObject();
        try {
            // yueId is the one saved by parseYueDetail; before any detail is parsed it still holds
            // the int default.
            jO.put("yueId", yueId);
            jO.put("userId", userId);
            jO.put("agree", true);
        } catch (JSONException e) {
            Log.e(TAG, "doAgreeItFinish: " + e.getMessage());
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        PostRequest rep = OkGo.post("http://app.example:8080/yuehuiApi/yueStatus.do").tag(TAG).upJson(reqJson);
        rep.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Basebean basebean = Basebean.parseJson(s);
                if (basebean.isRefused()) {
                    Toast.makeText(mContext, "出现了一个异常~ T_T", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The user id goes in arg1 and the name in obj, which is where handler case 9
                // reads them.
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
     * 轮询:别人送给当前人的所有礼物
     */
    public void loadDataForOtherUserGift() {
        //请求别人送给当前人的礼物数据
        RequestBaoming requestBaoming = new RequestBaoming();
        requestBaoming.setType(2);
        requestBaoming.setYueId(yueId);
        String s = new Gson().toJson(requestBaoming);
        String reqJson = make1JObj(s);
        PostRequest rep = OkGo.post("http://app.example:8080/yuehuiApi/lookUserSendGoods.do").tag(TAG).upJson(reqJson);
        rep.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                //解析basebean
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                if (ok) {
                    String resp = decodeResponse(basebean.getResponseJson());
                    Log.e(TAG, "onSuccess: 约会成功\n" + resp);
                    Message msg = handler.obtainMessage();
                    msg.what = 4;
                    msg.obj = resp;
                    // The three-second delay is the spacing between polls, because the next
                    // request is only made once case 4 has been handled.
                    handler.sendMessageDelayed(msg, 3000);
                } else {
                    Basebean.Message message = basebean.getMessage();
                    int code = message.getCode();
                    Log.e(TAG, "onSuccess: 错误码 " + code);
                    // Error code -11 ends the chain; no retry is scheduled and the flag stays
                    // false.
                    if (code == -11) {
                        isLoopingReq = false;//关闭轮询
                    } else {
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
     * A single shared Runnable, so that doAgreeIt can cancel a pending retry with removeCallbacks.
     * It re-checks the flag when it runs, so a retry queued before polling stopped does nothing.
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
     * 解析
     */
    private void parseUserId(int userId) {
        Log.e(TAG, "parseUserId: \n报名人ID" + userId + "  --当前登录人ID " + USER_LOGIN_ID);
        if (!isMe) {//如果不是我自己
            //和报名人聊天
            if (userId == USER_LOGIN_ID) {
                startChatWithUser("" + fastTargetId, "",  "" ,false);
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle("不好意思哦~")
                        .setMessage("小主已经有约啦~\n" + "本次速约已完毕,期待下次吧~")
                        .setCancelable(false)
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    }

    /**
     * 展示当前登录人所有礼物
     */
    public void lookOtherGift(LookForBaoMing temp) {
        // The reply's entries replace the list contents in place, and notifyDataSetChanged redraws
        // the rows.
        List<LookForBaoMing.EntrysBean> tempList = temp.getEntrys();
        Log.e(TAG, "tempList.size()======>" + tempList.size());
        giftList.clear();
        giftList.addAll(tempList);
        detailGiftAdapter.notifyDataSetChanged();
    }

    private String image_content;
    private String shipin_content;
    private String shipin_fengmian;
    private String cache;
    /**
     * page_current counts from 1 and page_total is the number of media entries; together they fill
     * the "current/total" page label.
     */
    private int page_total;
    private int page_current = 1;
    /**
     * Wraps this fragment as a Handler.Callback, so messages posted to it are handled by
     * handleMessage.
     */
    private Handler handler2 = new Handler(this);
    private boolean isready = false;    //流数据是否准备好
    private boolean iserror = false;    //数据是否下载出错
    /**
     * Multiplies CACHE_BUFF in the caching loop; its value is never changed in this class, so the
     * factor stays 1.
     */
    private int errorCnt = 0;    //出错切换次数
    private int curPosition = 0;    //当前播放位置
    /**
     * Expected total size of the video, and the number of bytes written to the part file; both are
     * set by the caching thread.
     */
    private long mediaLength = 0;    //服务器发回的媒体长度
    private long readSize = 0;
    /**
     * Byte thresholds for the caching loop, about 2 MB and 0.5 MB, at which lastReadSize moves
     * forward.
     */
    private static final int READY_BUFF = 2048000;    // 准备所需要的数据块大小
    private static final int CACHE_BUFF = 512000;    //缓存数据块大小
    /**
     * Gets one cache path for each video page parsed.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    /**
     * Fills the pager and the detail views from one bean, and sets yueId, isMe, the initiator
     * fields and giftCondition. It also starts the countdown and passes sign-ups to the listener.
     * Handler case 1 calls it for every bean, so a later bean overwrites what an earlier one set.
     */
    private void parseYueDetail(final GiftUploadBean2 homeBean) {
        inflater2 = LayoutInflater.from(mContext);
        view_list = new ArrayList<>();
        //多媒体
        List<GiftUploadBean2.ImagesBean> images = homeBean.getImages();
        //媒体类型
        int mediaType = homeBean.getMediaType();
        //约会发起人
        GiftUploadBean2.InitiatorUserBean initiatorUser = homeBean.getInitiatorUser();
        //约会基本信息
        GiftUploadBean2.PropertiesBean properties = homeBean.getProperties();

        yueId = homeBean.getId();

        String fileType;
        String fileOtherinfor;
        String content_url;
        // Each media entry becomes one pager page. Before each insertion the list holds exactly i
        // pages, so both add(0) and add(i) use a valid index.
        for (int i = 0; i < images.size(); i++) {
            fileType = images.get(i).getFileType();
            content_url = images.get(i).getImageUrl();
            // A missing or empty file type is treated as "png", so the entry is shown as an image.
            if (fileType == null || "".equalsIgnoreCase(fileType)) {
                fileType = "png";
            }
            Log.e(TAG, "fileType---->" + fileType);
            fileOtherinfor = images.get(i).getFileOtherinfor();
            // A video page is inserted at index 0, so videos always come first. For example,
            // entries [png, mp4] give [png], then [mp4, png]; entries [mp4, png] also end as [mp4,
            // png].
            if (fileType.equalsIgnoreCase("mp4")) {
                View view = inflater2.inflate(R.layout.suyue_one, null);
                // These fields point at the last video page built, and the listeners below use
                // them.
                videoView = view.findViewById(R.id.videoView);
                iv_shipin_fengmian = view.findViewById(R.id.iv_shipin_fengmian);
                iv_start_button = view.findViewById(R.id.iv_start_button);
                pb_ProgressBar = view.findViewById(R.id.pb_ProgressBar);
                if (!TextUtils.isEmpty(fileOtherinfor)) {
                    Glide.with(FD_SuYueDetail.this).load(fileOtherinfor).into(iv_shipin_fengmian);
                }
                Glide.with(FD_SuYueDetail.this).load(R.mipmap.play).into(iv_start_button);
                view_list.add(0, view);
                //-------------------视频编辑---------------------
                final String videoUrl2 = content_url;
                Uri uri = Uri.parse(videoUrl2);
                // The cache file is named after the last URL segment: ".../clip.mp4" is cached as
                // "<external storage>/ChuGuiVideoCache/clip.mp4". pathList keeps growing for the
                // fragment's life; videoCache is this video's own path.
                strs = videoUrl2.split("/");
                cache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChuGuiVideoCache/" + strs[strs.length - 1].toString();
                pathList.add(cache);
                final String videoCache = cache;
                //创建控制面板
                MediaController mediaController = new MediaController(getActivity());
                // The controller is attached but hidden, so no playback controls are shown.
                mediaController.setVisibility(View.INVISIBLE);
                videoView.setMediaController(mediaController);
                //设置视频播放完成后自动重新播放
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        videoView.start();
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The progress bar and cover are hidden only when the first frame is
                        // rendered, not when the player is prepared.
                        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    // video started
                                    pb_ProgressBar.setVisibility(View.GONE);
                                    iv_shipin_fengmian.setVisibility(View.GONE);
                                }
                                return true;
                            }
                        });
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call the completion listener.
                        return true;
                    }
                });
                File file1 = new File(videoCache);
                // A cached copy is played if there is one; otherwise the URL is streamed while
                // caChe downloads it in the background.
                if (file1.exists()) {
                    //如果文件已经存在则不在加载
                    videoView.setVideoPath(videoCache);
                } else {
                    videoView.setVideoPath(videoUrl2);
                    strs = videoCache.split("/");
                    // videoCache ends in the same last segment, so this rebuilds the same path.
                    // caChe copies the cache field at the moment it is called.
                    cache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChuGuiVideoCache/" + strs[strs.length - 1].toString();
                    caChe(videoUrl2);
                }
                // Playback starts right away: the play button is hidden and the progress bar stays
                // until the first frame shows.
                videoView.start();
                iv_start_button.setVisibility(View.GONE);
                pb_ProgressBar.setVisibility(View.VISIBLE);
                //播放
                iv_start_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File file = new File(videoCache);
                        if (file.exists()) {
                            videoView.setVideoPath(videoCache);
                        } else {
                            videoView.setVideoPath(videoUrl2);
                            strs = videoCache.split("/");
                            cache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChuGuiVideoCache/" + strs[strs.length - 1].toString();
                            caChe(videoUrl2);
                        }
                        videoView.start();
                        iv_start_button.setVisibility(View.GONE);
                        pb_ProgressBar.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                View view = inflater2.inflate(R.layout.suyue_two, null);
                iv_two = view.findViewById(R.id.iv_two);
                Glide.with(mContext).load(content_url).into(iv_two);
                view_list.add(i, view);
            }
        }
        // Equal to the number of pages, because every entry adds exactly one view.
        page_total = images.size();
        String pages = page_current + "/" + page_total;
        suyue_page.setText(pages);
        img_viewPager.setAdapter(new MyPagerAdapter(view_list, getActivity()));
        // onPageSelected updates the page label when the user swipes.
        img_viewPager.addOnPageChangeListener(this);
        img_viewPager.setCurrentItem(0);


        //===========================
        //记录发起人名称和发起人ID
        try {
            fastTargetId = "" + homeBean.getInitiatorUserId();
            yueAuthor = initiatorUser.getName();
            fastTargetName = yueAuthor;
            headUrl =initiatorUser.getHeadUrl();
        } catch (Exception e) {
            fastTargetId = "-1";
            fastTargetName = "" + fastTargetId;
            headUrl =  "";
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }
        // The sign-up button is hidden on one's own date. Otherwise, if its text equals "报名约会" it
        // signs up directly through startYue; any other text opens the gift popup and dims the
        // background.
        if (homeBean.isMy()) {//判断是否是自己创建的约会
            isMe = true;
            bt_baomingyuehui.setVisibility(View.GONE);
        } else {
            isMe = false;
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

        //判断是不是自己的
        if (homeBean.getInitiatorUserId() == USER_LOGIN_ID) {
            isMe = true;
        } else {
            isMe = false;
        }
        Log.e(TAG, "parseYueDetail: 是不是自己的    " + isMe);
        //====================
        if (initiatorUser != null) {
            //设置头像
            if (!TextUtils.isEmpty(initiatorUser.getHeadUrl())){
                // An initiator without an avatar URL shows the default head image.
                Glide.with(FD_SuYueDetail.this).load(initiatorUser.getHeadUrl()).into(suyue_touxiang);
            }else{
                Glide.with(FD_SuYueDetail.this).load(R.mipmap.head_60).into(suyue_touxiang);
            }
        }
        //设置性别
        try {
            if (initiatorUser.getSex() == 0) {
            }
            String birth = initiatorUser.getBirth();
            String current = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(System.currentTimeMillis()));
            int birth_year = Integer.parseInt(birth.substring(0, 4));
            int current_year = Integer.parseInt(current);
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }
//        ================

        setUpData(mediaType, images);
        //设置标题
        StringBuilder stringBuilder = new StringBuilder();

//        付款方式
        try {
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
//        约会地址
        try {
            String yue_address = homeBean.getAddress();
            fastYueAddr = yue_address;
            suyue_didian.setVisibility(View.VISIBLE);
            suyue_didian.setText(yue_address);
            //日期
            String time = homeBean.getTime();
            fastYueTime = time;
            // Reads the month at indices 5–6 and the day at 8–9 of a yyyy-MM-dd style string, for
            // example "07" and "15" become "07月15日". A shorter string throws, and the catch then
            // hides the address view, even though its text was already set.
            String yue_time01 = time.substring(5, 7);
            String yue_time02 = time.substring(8, 10);
            String yue_time = yue_time01 + "月" + yue_time02 + "日";
            suyue_time.setText(yue_time);
        } catch (Exception e) {
            suyue_didian.setVisibility(View.GONE);
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        //=============
        try {
            suyue_title.setText(homeBean.getAppointmentTopic());
            suyue_content.setText(properties.getSimpleDesc());
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }
        //==============
        giftCondition = properties.getGiftCondition();
        // Maps the gift condition to its label: 1 send, 2 receive, anything else no gift.
        if (giftCondition == 1) {
            suyue_tiaojian.setText("条件：送礼物");
        } else if (giftCondition == 2) {
            suyue_tiaojian.setText("条件：收礼物");
        } else {
            suyue_tiaojian.setText("条件：无需礼物");
        }


        //解析GiftList
        try {
            String giftIdList = properties.getGiftIdList();
            if (giftIdList != null && !giftIdList.equals("")) {
                isHaveGift = true;
                // The returned list is not kept here. The lasting effect is that setTempCount is
                // applied to the matching entries in the shared catalog.
                parseGiftString(giftIdList);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        //展示倒计时
        long timeOut = 30 * 60 * 1000 - homeBean.getTimeOut();
        launch_hue_tv_count_down.setDataFormater(new SpannableTimeFormatter.Builder().build())
                .setCountdownDeadineTime(System.currentTimeMillis() + timeOut)
                .setCountdownListener(this)
                .start();

        //显示报名人
        ArrayList<GiftUploadBean2.UserEnterBean> userEnters = homeBean.getUserEnters();
        // Sign-ups are passed on only when there is at least one and a listener has been
        // registered.
        if (userEnters != null && userEnters.size() > 0 && listener != null) {
            listener.onPageOpen(userEnters);
        }


    }

    /**
     * Only network URLs are downloaded; anything else is just logged. The cache field is copied
     * before the thread starts, so a later change to cache does not redirect this download.
     */
    private void caChe(final String urll) {
        Log.e("VideoCache", "caChe--" + urll);
        if (!URLUtil.isNetworkUrl(urll)) {
            Log.e("VideoCache", "caChe2--" + urll);
        } else {
            final String cachePath = cache;
            // The blocking HTTP read runs on a thread of its own, never on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e("VideoCache", "Thread--");
                    URL url;
                    FileOutputStream out = null;
                    InputStream is = null;
                    File cacheFile = null;
                    try {
                        url = new URL(urll);
                        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();

                        // The path is the one set when caChe was called; strs is a field shared
                        // with the UI thread, read when the thread runs.
                        String cacheTarget = cachePath;
                        if (cacheTarget == null) {
                            Log.e("VideoCache", "cache null--");
                            cacheTarget = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChuGuiVideoCache/" + strs[strs.length - 1].toString();
                        }
                        // Written to a file of its own beside the cache and renamed to it only when
                        // whole, so a cut-off or unsized download never passes for the video.
                        File target = new File(cacheTarget);
                        // Creates the cache directory if needed. createTempFile gives each
                        // download a unique name such as "clip.mp4<digits>.part", so two downloads
                        // never write to the same file.
                        target.getParentFile().mkdirs();
                        cacheFile = File.createTempFile(target.getName(), ".part", target.getParentFile());
                        Log.e("VideoCache", "cacheFile    --" + cacheFile);

                        readSize = cacheFile.length();
                        out = new FileOutputStream(cacheFile, true);

                        // Request headers must be set before getInputStream opens the connection.
                        // For a fresh part file the Range header is "bytes=0-".
                        httpConnection.setRequestProperty("User-Agent", "NetFox");
                        httpConnection.setRequestProperty("RANGE", "bytes=" + readSize + "-");

                        is = httpConnection.getInputStream();
                        mediaLength = httpConnection.getContentLength();
                        if (mediaLength == -1) {
                            Log.e("VideoCache", "mediaLength null--");
                            return;
                        } else {
                            // The server reports only the bytes from the Range start on, so the
                            // file's length (0 for the new file) is added back. With an unknown
                            // length (-1) nothing is read and nothing is cached.
                            mediaLength += readSize;
                        }
                        byte buf[] = new byte[4 * 1024];// 4k缓冲用于读取网络视频文件

                        int size = 0;
                        long lastReadSize = 0;

                        // Copies the stream in 4 KiB blocks. A failed write is logged and that
                        // block is not counted, so readSize then falls short of mediaLength.
                        while ((size = is.read(buf)) != -1) {// 开始缓存

                            try {
                                out.write(buf, 0, size);
                                readSize += size;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!isready) {                        // 首先发送ready消息，直到属性readSize的缓存数据足够
                                // Before the stream is ready, lastReadSize moves forward each time
                                // more than 2,048,000 new bytes have arrived. Otherwise it moves
                                // after more than 512,000 × (errorCnt + 1) bytes.
                                if (readSize - lastReadSize > READY_BUFF) {// 判断缓存数据大小

                                    lastReadSize = readSize;
                                }

                            } else {                                // 在isready已经为true的情况下，填充动态缓存
                                if (readSize - lastReadSize > CACHE_BUFF * (errorCnt + 1)) {
                                    lastReadSize = readSize;
                                }
                            }
                        }
                        // The part file becomes the cache only when the bytes written equal the
                        // expected total. For example, 10,000,000 expected and 9,996,000 written
                        // leaves no cache.
                        if (readSize == mediaLength) {
                            cacheFile.renameTo(target);
                        }

                    } catch (Exception e3) {
                        e3.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                        // After a successful rename this File still names the old part path, which
                        // no longer exists, so the delete only removes an incomplete download.
                        if (cacheFile != null) {
                            cacheFile.delete();
                        }
                    }

                }

            }).start();
        }
    }

    /**
     * Parses "id,count" pairs separated by ';'. For example, "3,2;5,1" returns the catalog gifts 3
     * and 5 with tempCount 2 and 1. Ids not in the catalog are skipped. A repeated id adds the
     * same object twice, and the last count wins.
     */
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        List<MainGiftBean> tempGifts = null;
        try {
            // A pair without a comma or with a non-number throws. The catch then returns the gifts
            // collected so far; tempGifts is null only if the split itself fails.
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


    @Override
    public void onStartTick() {

    }

    /**
     * Main-thread handler for the request results. Case 0 is the sign-up result, 1 the date list,
     * 4 a poll reply, 6 the recharge screen, 7 a cached gift image, 8 the send result and 9
     * opening the chat after an agreement.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String yResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 约会报名结果 " + yResult);
                    Toast.makeText(getActivity(), "报名成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    String cResult = (String) msg.obj;
                    //解析Json----------------------
                    Log.e(TAG, "handleMessage: 查询约会 " + cResult);
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<GiftUploadBean2>>() {
                    }.getType();
                    List<GiftUploadBean2> homeBean = gson.fromJson(cResult, type);
                    // Every bean in the reply is parsed into the same views, but the chat room is
                    // joined only for the first bean's initiator.
                    if (homeBean != null && homeBean.size() > 0) {
                        data.addAll(homeBean);
                        for(GiftUploadBean2 giftUploadBean:homeBean){
                            parseYueDetail(giftUploadBean);
                        }
                        initChatRoom(homeBean);
                    }
                    break;
                case 4:
                    String otherResult = (String) msg.obj;
                    // A reply that cannot be parsed is only logged; polling still goes on if the
                    // flag is set.
                    try {
                        LookForBaoMing lookForBaoMing = new Gson().fromJson(otherResult, LookForBaoMing.class);
                        lookOtherGift(lookForBaoMing);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: \n" + e.getMessage());
                    }
                    if (isLoopingReq) {//只要轮询开启
                        loadDataForOtherUserGift();
                    }
                    break;
                case 6:
                    // Code 6 is one of the codes that onPost and startYue pass to loadDataByOkgo;
                    // here it opens AccountRecharge.
                    startActivity(AccountRecharge.class);
                    break;
                case 7:
                    // The File comes from the Glide download thread started in onPost.
                    File temp = (File) msg.obj;
                    Log.e(TAG, "handleMessage: \n图片缓存位置 " + temp.getAbsolutePath());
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
                    //和当前人聊天
                    startChatWithUser("" + userId + "", userName,  target_headUrl ,true);
                    //更换成对话窗口
                    callBack.transView();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void startChatWithUser(final String userId, final String userName, final String target_headUrl, boolean isRelease) {
        final String userToken = IPApp.getInstance().getSP().getString("userToken", "");
        Log.e(TAG, "startChatWithUser:\n" + userId);
        RongIM.connect(userToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "RongIM onTokenIncorrect: ");
            }

            @Override
            public void onSuccess(String s) {
                //设置用户信息
                String my_head = IPApp.getInstance().getSP().getString("my_head", "");
                Log.e(TAG, "onSuccess: 读取本地头像图片 \n" + my_head);
                UserInfo userInfo = new UserInfo(USER_LOGIN_ID + "", USER_LOGIN_NAME, Uri.parse(my_head));
                //刷新用户信息缓存
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                //应用内用户信息存储
                RongIM.getInstance().setCurrentUserInfo(userInfo);

                // The URI carries the chosen user as targetId and title, plus the avatar and the
                // date's address and time. fastYue is always "0".
                Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation")
                        .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                        .appendQueryParameter("targetId", userId)
                        .appendQueryParameter("title", userName)
                        .appendQueryParameter("target_headUrl", target_headUrl)
                        .appendQueryParameter("fastYue", "0")
                        .appendQueryParameter("fastYueAddr", fastYueAddr)
                        .appendQueryParameter("fastYueTime",fastYueTime==null?"":fastYueTime)
                        .build();
                Log.e(TAG, "onSuccess: 隐式调用\n " + uri.toString() + "\n当前登陆人ID " + USER_LOGIN_ID);
                //启动会话
                try {
                    if (view.getContext() == null) {
                        Log.e(TAG, "上下文为空");
                    } else {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "抛出一个异常---->" + e.toString());
                    e.printStackTrace();
                }
                // The values saved are the initiator's, whatever userId the chat was opened with.
                sp.edit()
                        .putString("chatTargetId", "" + fastTargetId)
                        .putString("chatTargetName", fastTargetName == null ? "" : fastTargetName)
                        .putString("chatTargetHead", headUrl == null ? "" : headUrl)
                        .apply();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "RongIM onError: 错误码 " + errorCode.getValue());
            }
        });

    }

    private String yueAuthor;

    @Override
    public void onTick(CountdownTextView countdownTextView, long startTime, long stopTime) {
//        启动约会
        if (stopTime - startTime < 100) {
            isLoopingReq = false;
            Toast.makeText(mContext, "时间到了", Toast.LENGTH_SHORT).show();
            callBack.transView();
        }
    }

    @Override
    public void onStopTick() {
        Log.e(TAG, "倒计时结束了---->");

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager position counts from 0 and the label from 1; for example, position 2 of 5
        // shows "3/5".
        page_current = position + 1;
        String pages = page_current + "/" + page_total;
        suyue_page.setText(pages);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPost(final MainGiftBean giftBean) {
        List<LYSendGiftBean.SendGoods> goods = new ArrayList<>();
        LYSendGiftBean.SendGoods sendGoods = new LYSendGiftBean.SendGoods(giftBean.getId(), 1, giftBean.getGoldenPrice());
        goods.add(sendGoods);
        LYSendGiftBean lySendGiftBean = new LYSendGiftBean(yueId, goods);
        final String gifts = new Gson().toJson(lySendGiftBean);

        final String reqJson = make1JObj(gifts);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/sendGoodsForYue.do", reqJson, handler, 8, 5, 6);
        //缓存礼物图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> fileFutureTarget = Glide.with(mContext)
                            .load(giftBean.getPathUrl())
                            .downloadOnly(500, 500);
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

    @Override
    public void onDismiss() {
        // Restores full opacity after the gift popup closes; it was set to 0 when the popup was
        // shown.
        backgroundAlpha(1);

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPositive() {
        // The launch dialog's positive button signs up through the same request as the sign-up
        // button.
        startYue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops retryPoll and case 4 from sending new polls; cancelAll drops the
        // OkGo requests still pending.
        isLoopingReq = false;
        OkGo.getInstance().cancelAll();
    }

    /**
     * Signs the current user up for yueId. The reply arrives as case 0, which shows a "sign-up
     * successful" toast.
     */
    private void startYue() {
        JSONObject jO = new JSONObject();
        try {
            jO.put("id", yueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/yueEntry.do", reqJson, handler, 0, 5, 6);
    }

    private void setUpData(int mediaType, final List<GiftUploadBean2.ImagesBean> images) {
    }

    /**
     * Receives the sign-up entries when a date is parsed and has at least one sign-up.
     */
    public interface OnPageOpenScrollListener {
        void onPageOpen(List<GiftUploadBean2.UserEnterBean> userEnters);
    }

    private OnPageOpenScrollListener listener;

    public void setOnPageOpenListener(OnPageOpenScrollListener listener) {
        this.listener = listener;
    }

    private MyVieoViewTwo videoView;
    /**
     * Holds the int default until parseYueDetail sets it from the bean.
     */
    private int yueId;
    private String target_headUrl;
    private List<MainGiftBean> temp ;
    /**
     * Collects every bean received in case 1, and setData empties it.
     */
    private List<GiftUploadBean2> data = new ArrayList<>();

    private GiftFrameLayout giftFrameLayout1;
    private GiftFrameLayout giftFrameLayout2;
    private GiftControl giftControl;
    private GiftModel giftModel;
    private LinearLayout ll_donghua;//动画
    private ChatListAdapter2 chatListAdapter;
    private ChatListView chatListView;
    /**
     * Static, so it is shared by all instances and the last registBack call wins. Case 9 and
     * onTick both call it without checking for null.
     */
    private static SuYueListCallBack callBack;

    public static void registBack(SuYueListCallBack fd_suYueListCallBack) {
        callBack = fd_suYueListCallBack;
    }

    @Override
    public void onDestroyView() {
        // Leaves the chat room, then removes handler2 and logs out on both success and error, so
        // the handler is detached either way.
        LiveKit.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LiveKit.removeEventHandler(handler2);
                LiveKit.logout();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LiveKit.removeEventHandler(handler2);
                LiveKit.logout();
            }
        });
        super.onDestroyView();
    }

    public void initChatRoom(List<GiftUploadBean2> homeBean) {
        // The room id is the first bean's initiator id as a string; for example, initiator 42
        // joins room "42".
        GiftUploadBean2 item = homeBean.get(0);
        int init_userId = item.getInitiatorUserId();
        final String roomId = "" + init_userId;
        //当前人头像用户名
        String url = sp.getString("touxiang", "");
        final String userName = sp.getString("userName", "");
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

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_ARRIVED:
                //      接收到消息
                io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) msg.obj;

                MessageContent messageContent = message.getContent();
                if (messageContent instanceof SuYueSendGoods) {
                    SuYueSendGoods suYueSendGoods = (SuYueSendGoods) message.getContent();
                    String string1 = new Gson().toJson(suYueSendGoods);
                    Log.e(TAG, "string1----->" + string1);
                    Log.e(TAG, "lalallal " + message.getClass() + "===== ===== /n/n//n/n" + message.getContent().getClass());
                    startAnimation(suYueSendGoods);
                }
                break;
        }
        return false;
    }

    public void startAnimation(SuYueSendGoods suYueSendGoods) {
        ll_donghua.setVisibility(View.VISIBLE);
        String gift_string = suYueSendGoods.getGift();  //id,count

        String send_headUrl = suYueSendGoods.getSendUserHeadUrl();
        long send_userId = suYueSendGoods.getSendUserId();
        final String send_userName = suYueSendGoods.getSendUserName();

        // The gift string is "id,count"; for example, "7,3" gives id 7 and count 3. With fewer
        // than two parts, or with values that do not parse, the id and count stay -1.
        String strings[] = gift_string.split(",");
        String gift_img = "";
        String gift_name = "";
        int gift_id = -1;
        int gift_count = -1;
        if (strings.length > 1) {
            String s1 = strings[0];
            String s2 = strings[1];
            if (!TextUtils.isEmpty(s1))
                try {
                    gift_id = Integer.parseInt(s1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            if (!TextUtils.isEmpty(s2))
                try {
                    gift_count = Integer.parseInt(s2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        //在gift_id下找到只要的gift信息，比方各地址
        for (MainGiftBean mainGiftBean : temp) {
            if (mainGiftBean.getId() == gift_id) {
                gift_img = mainGiftBean.getPathUrl();
                gift_name = mainGiftBean.getGiftName();
            }
        }

        giftModel = GiftModel.create(
                "" + gift_id,
                gift_name,
                gift_count,
                gift_img,
                "" + send_userId,
                send_userName,
                send_headUrl);

        // GiftControl plays the model in one of its two frames.
        giftControl.loadGift(giftModel);

    }

}
