/*
 * Fragment that shows one appointment record from the backend: a pager of images with an optional
 * video, the initiator's avatar, topic, place, day, payment and gift terms, a countdown, and a
 * live list of entrants with their gold totals. onCreateView binds the views, init builds the gift
 * popup and the entrant adapter, and loadData posts the query whose reply reaches handler as code
 * 1. That case fills the screen through parseYueDetail and starts polling the entrant list about
 * every three seconds. Request results are mostly handed to handler as numbered messages, so
 * parsing and view updates happen on the main thread. The isLoopingReq flag is shared by the poll,
 * the countdown, the entrant picker and onDestroy, and clearing it is what stops the polling.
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
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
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
import cn.allanix.inprevious.bean.GiftUploadBean;
import cn.allanix.inprevious.bean.GiftUploadBean2;
import cn.allanix.inprevious.bean.LYSendGiftBean;
import cn.allanix.inprevious.bean.LookForBaoMing;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.RequestBaoming;
import cn.allanix.inprevious.chat.message.SuYueSendGoods;
import cn.allanix.inprevious.ui.AccountRecharge;
import cn.allanix.inprevious.ui.OtherPersonInfoDataActivity;
import cn.allanix.inprevious.util.MyVieoView;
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

import java.io.File;
import java.lang.reflect.Type;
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
 * Implements the pager, popup-dismiss, countdown and gift-popup callbacks itself, so those widgets
 * report straight back to this fragment; the Handler.Callback part serves handler2.
 */
public class FD_SuYueDetail_BackUp extends BaseFragment implements ViewPager.OnPageChangeListener,
        PopupWindow.OnDismissListener,
        CountdownListener,
        PopupWindowForGift.OnPostGiftListener,
        PopupWindowForLaunchYue.OnClickLaunchGiftListener,
        Handler.Callback {

    public static final int MESSAGE_ARRIVED = 0;
    public static final int MESSAGE_SENT = 1;

    private static final String TAG = "FD_SuYueDetail";

    private View view;
    private ImageView iv_one, iv_two, iv_three, iv_four, iv_start_button, iv_shipin_fengmian;
    private TextView suyue_title, suyue_content, suyue_didian, suyue_time, suyue_pay_type, suyue_tiaojian, suyue_page;
    private ViewPager img_viewPager;
    private NoScrollListView suyue_listview;
    private List<View> view_list;
    private LayoutInflater inflater2;
    private MyVieoView videoView;
    private int page_total;
    private CircleImageView suyue_touxiang;
    private CountdownTextView launch_hue_tv_count_down;
    private Button bt_baomingyuehui;
    private String headUrl;
    private ChatListView chatListView;
    private String yueAuthor;
    private String fastTargetId, fastTargetName;
    private String fastYueAddr;
    private String fastYueTime;
    private DbManager db;
    /**
     * Id of the loaded record, set in parseYueDetail; the poll, enrolment, agreement and gift
     * requests all send it, so before the first load they send 0.
     */
    private int yueId;
    private SharedPreferences sp;
    private PopupWindowForGift pw4Gift;
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    private SwipeRefreshLayout swipeRefreshLayout;

    private Context mContext;
    private Activity mActivity;
    private GeneralAdapter<LookForBaoMing.EntrysBean> detailGiftAdapter;
    /**
     * Backing list of the entrant adapter; lookOtherGift refills this same object in place, so the
     * adapter never needs a new list.
     */
    private List<LookForBaoMing.EntrysBean> giftList = new ArrayList<>();

    /**
     * 标识是否是我自己的约会
     */
    private boolean isMe = false;


    /**
     * Gets one drawable appended per gift sent through onPost, once its picture has downloaded
     * (handler case 7).
     */
    private List<Drawable> drawableList = new ArrayList<>();
    private String image_content;
    private String shipin_fengmian;

    /**
     * 默认有无礼物，没有，false
     */
    private boolean isHaveGift = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured once and reused by toasts, dialogs and popups, including those
        // shown from request callbacks that arrive later.
        mContext = getActivity();
        mActivity = getActivity();

    }

    /**
     * Returns a fresh instance on each call with no arguments; all content comes from loadData.
     */
    public static FD_SuYueDetail_BackUp getInstance() {
        return new FD_SuYueDetail_BackUp();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "FD_SuYueDetail------>进来了");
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

        giftFrameLayout1 = view.findViewById(R.id.gift_layout1);
        giftFrameLayout2 = view.findViewById(R.id.gift_layout2);
        // GiftControl is built over the two gift frames; startAnimation feeds it the gift models
        // to play.
        giftControl = new GiftControl(giftFrameLayout1, giftFrameLayout2);

        ll_donghua = view.findViewById(R.id.ll_donghua);

        // init must run before loadData, because the reply to loadData uses pw4Gift, sp and
        // detailGiftAdapter, which init creates.
        init();

        loadData();


        return view;
    }

    /**
     * Every record from the latest query is appended here by handler case 1; setData clears it
     * before reloading so records do not pile up.
     */
    private List<GiftUploadBean2> data = new ArrayList<>();

    /**
     * Messages sent to handler2 go first to this fragment's handleMessage(Message) callback.
     */
    private Handler handler2 = new Handler(this);

    /**
     * 有人报名时的回调
     */
    private OnPageOpenScrollListener listener;

    /**
     * Reloads from scratch: empties data, then reissues the query; an exception thrown while
     * building or sending the request is only logged.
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
     * Gets the shared database and preferences, builds the gift popup and wires the entrant list
     * adapter.
     */
    public void init() {
        Log.e(TAG, "FD_SuYueDetail------>init进来了");

        db = IPApp.getInstance().getDbManager();
        sp = IPApp.getInstance().getSP();

        //初始化PopupWindow
        pw4Gift = new PopupWindowForGift(getActivity(), this);
        pw4Gift.setOnDismissListener(this);

        //给PopupWindow添加数据
        temp = loadGiftList2();
        pw4Gift.setGiftList(temp);

        //礼物LISTVIEW
        suyue_listview.setAdapter(detailGiftAdapter = new GeneralAdapter<LookForBaoMing.EntrysBean>(getActivity(), giftList, R.layout.suyue_detail_adapter) {
            @Override
            public void convert(ViewsHolder holder, final LookForBaoMing.EntrysBean item, int position) {
                LinearLayout ll_baomingren = holder.getView(R.id.ll_baomingren);

                CircleImageView avatar = holder.getView(R.id.other_headurl);
                TextView other_username = holder.getView(R.id.other_username);
                TextView other_money = holder.getView(R.id.other_money);
                final TextView select_it = holder.getView(R.id.select_it);
                String name = item.getName();
                other_username.setText(name);
                String head = item.getHeadUrl();
                if (!TextUtils.isEmpty(head)) {
                    Glide.with(context).load(item.getHeadUrl()).into(avatar);
                } else {
                    Glide.with(context).load(R.mipmap.head_60).into(avatar);
                }
                int jinbi = item.getAmountTotal();
                other_money.setText(jinbi + "金币");

                boolean isbaodeng = item.isIsSendDirectly();
                if (isbaodeng) {
                    ll_baomingren.setBackgroundResource(R.color.color_liwu_yellow);
                    other_money.setTextColor(getResources().getColor(R.color.text2));
                    other_username.setTextColor(getResources().getColor(R.color.text2));
                }

                final int userId = item.getUserId();
                final String userName = item.getName();
                // Choosing an entrant skips the doAgreeIt confirmation dialog: the popup callback
                // records the head URL for the chat, stops further poll requests, then sends the
                // agreement.
                select_it.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectItPopupWindow selectItPopupWindow = new SelectItPopupWindow(mContext);
                        selectItPopupWindow.showAtLocation(select_it, Gravity.CENTER, 0, 0);
                        selectItPopupWindow.regist(new SelectItCallBack() {
                            @Override
                            public void selectIt() {
                                target_headUrl = item.getHeadUrl();
                                isLoopingReq = false;
                                doAgreeItFinish(userId, userName);
                            }
                        });
                    }
                });
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile screen receives the entrant id in the personid extra.
                        Intent intent = new Intent(mContext, OtherPersonInfoDataActivity.class);
                        intent.putExtra("personid", userId);
                        startActivity(intent);
                    }
                });

                List<GiftUploadBean.EntryBean.GoodBean> goodBeanList = new ArrayList<>();
                goodBeanList.clear();
            }
        });

        //防止listview中的组件抢夺焦点
        suyue_listview.setFocusable(false);

    }


    /**
     * Queries the first page (page 0, size 10) near the current location; the handler goes along
     * with codes 1 and 5, which match handler case 1 (parse records) and case 5 (error toast).
     */
    private void loadData() {
        Log.e(TAG, "FD_SuYueDetail------>loadData进来了");

        // reloadLocation must return a non-null point, since its longitude and latitude are read
        // right away.
        LatLng latLng = reloadLocation();
        JSONObject jOdel = new JSONObject();
        try {
            jOdel.put("tripPage", 0);
            jOdel.put("tripPageSize", 10);
            jOdel.put("longitude", latLng.longitude);
            jOdel.put("latitude", latLng.latitude);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String reqGiftJson = make1JObj(jOdel.toString());
        loadDataByOkgo(TAG, "http://app.backend.example:8080/yuehuiApi/shoppingYue.do", reqGiftJson, handler, 1, 5);
    }

    /**
     * 是否同意拼约，是，Ta。否，拒绝
     */
    private void doAgreeIt(final int userId, final String userName) {
        Log.e(TAG, "doAgreeIt: 同意此人 \nTa的ID " + userId + "   ---我的ID " + fastTargetId + "   --名字 " + userName);
        // The name is wrapped in a coloured font tag and rendered through Html.fromHtml as the
        // dialog message.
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
                })
                .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Declining restarts the poll cleanly: the delayed reply (code 4) and any
                        // scheduled retry are removed first, so only one poll chain runs after
                        // loadDataForOtherUserGift is called again.
                        handler.removeMessages(4);
                        handler.removeCallbacks(retryPoll);
                        isLoopingReq = true;
                        loadDataForOtherUserGift();
                    }
                }).create().show();
    }

    /**
     * 点击同意后，对服务端做出真正的动作
     *
     * @param userId
     * @param userName
     */
    private void doAgreeItFinish(final int userId, final String userName) {
        Log.e(TAG, "doAgreeItFinish: " + userId + " - " + userName);
        // Sends yueId, the chosen userId and agree=true to the status endpoint; the TAG tag lets
        // onDestroy cancel it.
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
        PostRequest request = OkGo.post("http://app.backend.example:8080/yuehuiApi/yueStatus.do")
                .tag(TAG)
                .upJson(reqJson);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Basebean basebean = Basebean.parseJson(s);
                // A refused reply stops here with a toast; otherwise the id and name travel to
                // handler case 9 in arg1 and obj, which opens the chat and tells callBack to
                // switch views.
                if (basebean.isRefused()) {
                    Toast.makeText(mContext, "出现了一个异常~ T_T", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(mContext, "出现了一个异常~ T_T\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 发送报名信息请求，以便观察
     */
    public void loadDataForOtherUserGift() {
        // Poll request: type 2 plus yueId asks for the entrant list of this record; each round
        // schedules the next one from its own callback.
        RequestBaoming requestBaoming = new RequestBaoming();

        requestBaoming.setType(2);
        requestBaoming.setYueId(yueId);

        String s = new Gson().toJson(requestBaoming);
        String reqJson = make1JObj(s);

        PostRequest request = OkGo.post("http://app.backend.example:8080/yuehuiApi/lookUserSendGoods.do")
                .tag(TAG)
                .upJson(reqJson);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                // On success the decoded body is delivered as code 4 after 3000 ms; handler case 4
                // updates the list and, while isLoopingReq holds, calls this method again, so one
                // round takes about 3 s plus the request time.
                if (ok) {
                    String resp = decodeResponse(basebean.getResponseJson());
                    Log.e(TAG, "onSuccess: 约会成功\n" + resp);
                    Message msg = handler.obtainMessage();
                    msg.what = 4;
                    msg.obj = resp;
                    handler.sendMessageDelayed(msg, 3000);
                } else {
                    Basebean.Message message = basebean.getMessage();
                    int code = message.getCode();
                    Log.e(TAG, "onSuccess: 错误码 " + code);
                    // Server code -11 ends the poll by clearing isLoopingReq; any other error code
                    // retries after 3000 ms through retryPoll.
                    if (code == -11) {
                        isLoopingReq = false;
                    } else {
                        handler.postDelayed(retryPoll, 3000);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "onError: 请求其他礼物\n " + e.getMessage());
                // A network failure retries the same way after 3000 ms.
                handler.postDelayed(retryPoll, 3000);
            }
        });

    }

    /**
     * Held as one final Runnable so doAgreeIt can remove a pending retry with removeCallbacks; the
     * flag check lets a cleared isLoopingReq (destroy, timeout, selection) cancel a retry that was
     * already scheduled.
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
     * Head URL of the entrant chosen in the list; handler case 9 reads it when opening the chat.
     */
    private String target_headUrl;
    /**
     * 1-based page shown in the pager counter; onPageSelected keeps it at position + 1.
     */
    private int page_current = 1;
    /**
     * 报名约会处理流
     *
     * @param userId
     */
    private void parseUserId(int userId) {
        // Acts only for viewers who are not the initiator, using isMe as set in parseYueDetail: if
        // the accepted id is the logged-in user, a chat with the initiator opens; otherwise a
        // notice dialog is shown.
        Log.e(TAG, "parseUserId: \n报名人ID" + userId+ "  --当前登录人ID " + USER_LOGIN_ID);
        if (!isMe) {
            if (userId == USER_LOGIN_ID) {
                startChatWithUser(""+fastTargetId,"","",false);
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle("不好意思哦~")
                        .setMessage("小主已经有约啦~\n本次速约已完毕,期待下次吧~")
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
     * 查询他人礼物
     *
     * @param temp
     */
    public void lookOtherGift(LookForBaoMing temp) {
        // If getEntrys returns null this throws; handler case 4 catches and logs it and still
        // checks isLoopingReq before the next round.
        List<LookForBaoMing.EntrysBean> tempList = temp.getEntrys();

        Log.e(TAG, "tempList.size()======>" + tempList.size());

        // Clears and refills the same list the adapter holds, then notifies it so the rows redraw.
        giftList.clear();
        giftList.addAll(tempList);
        detailGiftAdapter.notifyDataSetChanged();

    }

    GiftFrameLayout giftFrameLayout1, giftFrameLayout2;
    GiftControl giftControl;
    LinearLayout ll_donghua;

    /**
     * Most recent gift model built by startAnimation.
     */
    GiftModel giftModel;

    /**
     * Fills the screen from one record in this order: pager pages, initiator fields, sign-up
     * button, avatar, payment, place and day, topic, gift condition, supported gifts, countdown,
     * then the entrant notice; most blocks have their own try, so a missing field there only
     * blanks its own part.
     */
    private void parseYueDetail(GiftUploadBean2 homeBean) {
        //约会界面
        inflater2 = LayoutInflater.from(mContext);
        view_list = new ArrayList<>();

        List<GiftUploadBean2.ImagesBean> images = homeBean.getImages();
        int mediaType = homeBean.getMediaType();
        GiftUploadBean2.InitiatorUserBean initiatorUser = homeBean.getInitiatorUser();
        GiftUploadBean2.PropertiesBean properties = homeBean.getProperties();
        yueId = homeBean.getId();

        // view_list grows by one on each pass, so add(i, …) appends images in order while a video
        // is put first with add(0, …); for types [png, mp4, png] the pages end as [video, png0,
        // png2].
        for (int i = 0; i < images.size(); i++) {
            String fileType = images.get(i).getFileType();
            String content_url = images.get(i).getImageUrl();

            // A missing or empty file type is treated as an image.
            if (fileType == null || "".equalsIgnoreCase(fileType)) {
                fileType = "png";
            }
            Log.e(TAG, "fileType---->" + fileType);
            String fileOtherinfor = images.get(i).getFileOtherinfor();

            // Only a file type of mp4 (any case) builds a video page; its cover comes from
            // getFileOtherinfor when that is not empty.
            if (fileType.equalsIgnoreCase("mp4")) {
                View view = inflater2.inflate(R.layout.suyue_one, null);
                videoView = view.findViewById(R.id.myVideoView);
                iv_shipin_fengmian = view.findViewById(R.id.iv_shipin_fengmian);
                iv_start_button = view.findViewById(R.id.iv_start_button);
                if (!TextUtils.isEmpty(fileOtherinfor)) {
                    //赋予默认的封面值
                    Glide.with(this).load(fileOtherinfor).into(iv_shipin_fengmian);
                }
                //用于播放点击开关
                Glide.with(this).load(R.mipmap.play).into(iv_start_button);
                view_list.add(0, view);


                final Uri uri = Uri.parse(content_url);
                videoView.setMediaController(new MediaController(getActivity()));
                // When playback ends the play button and cover are shown again; tapping the button
                // hides both and starts the video.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Toast.makeText(getActivity(), "播放完成了", Toast.LENGTH_SHORT).show();
                        iv_start_button.setVisibility(View.VISIBLE);
                        iv_shipin_fengmian.setVisibility(View.VISIBLE);
                    }
                });
                videoView.setVideoPath(content_url);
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


                //这是在为ViewPager获取内容
                View view = inflater2.inflate(R.layout.suyue_two, null);
                iv_two = view.findViewById(R.id.iv_two);
                Glide.with(mContext).load(content_url).into(iv_two);
                view_list.add(i, view);
            }
        }

        // The counter shows page_current over the number of media entries, video included, so
        // three entries start as 1/3.
        page_total = images.size();
        String pages = page_current + "/" + page_total;
        suyue_page.setText(pages);
        PagerAdapter adapter = new MyPagerAdapter(view_list, getActivity());
        img_viewPager.setAdapter(adapter);
        img_viewPager.addOnPageChangeListener(this);
        img_viewPager.setCurrentItem(0);

        // If initiatorUser is null, getName throws and all three fields fall back: id and name
        // both become -1 and the head URL is empty.
        try {
            fastTargetId = "" + homeBean.getInitiatorUserId();
            yueAuthor = initiatorUser.getName();
            fastTargetName = yueAuthor;
            headUrl = initiatorUser.getHeadUrl();
        } catch (Exception e1) {
            fastTargetId = "-1";
            fastTargetName = "" + fastTargetId;
            headUrl = "";
            Log.e(TAG, "parseYueDetail: " + e1.getMessage());
        }

        // isMy only decides the sign-up button: hidden on one's own record, otherwise shown with a
        // click handler.
        boolean my = homeBean.isMy();
        if (my) {
            isMe = true;
            bt_baomingyuehui.setVisibility(View.GONE);
        } else {
            isMe = false;
            bt_baomingyuehui.setVisibility(View.VISIBLE);
            bt_baomingyuehui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the button text equals this label, a tap enrols through startYue; any
                    // other text opens the gift popup and dims the screen with backgroundAlpha(0),
                    // which onDismiss restores.
                    if ("报名约会".equalsIgnoreCase(bt_baomingyuehui.getText().toString())) {
                        startYue();
                    } else {
                        pw4Gift.showPopupWindow(bt_baomingyuehui);
                        backgroundAlpha(0);
                    }
                }
            });
        }

        // isMe is then recomputed by comparing the initiator id with USER_LOGIN_ID, replacing the
        // value set from isMy; parseUserId reads this value.
        isMe = homeBean.getInitiatorUserId() == USER_LOGIN_ID;
        Log.e(TAG, "parseYueDetail: 是不是自己的    "+isMe);
        if (initiatorUser != null) {
            if (!TextUtils.isEmpty(initiatorUser.getHeadUrl())) {
                Glide.with(this).load(initiatorUser.getHeadUrl()).into(suyue_touxiang);
            } else {
                Glide.with(this).load(R.mipmap.head_60).into(suyue_touxiang);
            }
        }

        try {
            if (initiatorUser.getSex() == 0) {
            }

            String birth = initiatorUser.getBirth();
            String current = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(System.currentTimeMillis()));
            int old = Integer.parseInt(birth.substring(0, 4));
            int currentYear = Integer.parseInt(current);
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        setUpData(mediaType, images);

        try {
            int payType = homeBean.getPayType();
            // Payment types 1 and 2 have their own labels; any other value, 0 included, gets the
            // AA label.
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
            String yue_address = homeBean.getAddress();
            fastYueAddr = yue_address;
            suyue_didian.setVisibility(View.VISIBLE);
            suyue_didian.setText(yue_address);
            String time = homeBean.getTime();

            fastYueTime = time;

            // Expects a time shaped like yyyy-MM-dd…, where characters 5–6 are the month and 8–9
            // the day; a null or shorter time throws and hides the address line even though its
            // text was already set.
            String yue_time01 = time.substring(5, 7);
            String yue_time02 = time.substring(8, 10);
            String yue_time = yue_time01 + "月" + yue_time02 + "日";
            suyue_time.setText(yue_time);
        } catch (Exception e) {
            suyue_didian.setVisibility(View.GONE);
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        try {
            //主题内容
            suyue_title.setText(homeBean.getAppointmentTopic());
            suyue_content.setText(properties.getSimpleDesc());

        } catch (Exception e) {
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        //约会条件
        giftCondition = properties.getGiftCondition();
        // Gift conditions 1 and 2 have their own labels; any other value gets the no-gift label.
        if (giftCondition == 1) {
            suyue_tiaojian.setText("条件：送礼物");
        } else if (giftCondition == 2) {
            suyue_tiaojian.setText("条件：收礼物");
        } else {
            suyue_tiaojian.setText("条件：无需礼物");
        }

        //支持的礼物
        try {
            String giftIdList = properties.getGiftIdList();
            // A non-empty id list narrows the popup to the gifts it names; an empty or missing
            // list leaves the full list from init in place.
            if (giftIdList != null && !giftIdList.equals("")) {
                isHaveGift = true;
                //json传过来的示例:id，个数，;（后面个数的区别）
                List<MainGiftBean> supportedGifts = parseGiftString(giftIdList);
                if (supportedGifts != null) {
                    pw4Gift.setGiftList(supportedGifts);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        // Countdown length is 30 minutes (1,800,000 ms) minus getTimeOut(); for example 600,000
        // puts the deadline 1,200,000 ms (20 minutes) from now, and any value above 30 minutes
        // puts it in the past.
        long timeOut = 1000 * 60 * 30 - homeBean.getTimeOut();
        //倒计时开始计时
        launch_hue_tv_count_down
                .setDataFormater(new SpannableTimeFormatter.Builder().build())   //设置格式化器
                .setCountdownDeadineTime(System.currentTimeMillis() + timeOut)   //设置倒计时结束时间
                .setCountdownListener(this)  //设置监听器
                .start();

        ArrayList<GiftUploadBean2.UserEnterBean> userEnters = homeBean.getUserEnters();
        // A non-empty userEnters list is passed to listener so the host can react to entrants that
        // already exist.
        if (userEnters != null && userEnters.size() > 0) {
            //代表已经有人报名
            if (listener != null) {
                listener.onPageOpen(userEnters);
            }
        }
    }

    /**
     * Full gift list from loadGiftList2, set in init; parseGiftString and startAnimation look
     * gifts up by id in it.
     */
    private List<MainGiftBean> temp;

    /**
     * 将服务端提供的字符串进行解析，解析出礼物和礼物的数量
     *
     * @param giftIdList 服务端提供的字符串
     */
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        // Input is groups split by ';', each 'id,count'; for 3,2;7,1 the result holds the gifts
        // with ids 3 and 7 from temp, in that order, with tempCount 2 and 1. A malformed group
        // throws and ends the loop, and the gifts found so far are returned.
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
                Log.e(TAG, "onItemClick: 分割礼物 " + giftId + "   -- " + giftNum);

                for (MainGiftBean ipGiftBean : temp) {
                    if (ipGiftBean.getId() == gId) {
                        tempGifts.add(ipGiftBean);
                        // The count is stored on the same bean object that temp holds, not on a
                        // copy, because add stores that reference.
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
     * -1 until parseYueDetail sets it from the record.
     */
    private int giftCondition = -1;

    private void setUpData(int mediaType, List<GiftUploadBean2.ImagesBean> images) {
    }

    /**
     * Poll switch, true from the start; cleared by entrant selection, server code -11, the
     * countdown end and onDestroy, and set again only by the decline button in doAgreeIt.
     */
    private boolean isLoopingReq = true;

    private void startChatWithUser(String userId, String userName, String target_headUrl, boolean isRelease) {
        String touxiang = IPApp.getInstance().getSP().getString("userToken", "");
    }

    private FragmentManager fm;

    /**
     * Enrols the current user in the record by id; codes 0, 5 and 6 go along, matching the success
     * toast, the error toast and the case that opens AccountRecharge.
     */
    private void startYue() {
        JSONObject jO = new JSONObject();
        try {
            jO.put("id", yueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        loadDataByOkgo(TAG, "http://app.backend.example:8080/yuehuiApi/yueEntry.do",
                reqJson, handler, 0, 5, 6);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the 0-based pager position to the 1-based counter, so position 2 of 3 shows
        // 3/3.
        page_current = position + 1;
        String text = page_current + "/" + page_total;
        suyue_page.setText(text);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPositive() {
        // Confirmation from the launch popup enrols the same way as the sign-up button.
        startYue();
    }

    /**
     * Implemented by the host to receive the entrants that already exist when the record loads.
     */
    public interface OnPageOpenScrollListener {
        void onPageOpen(List<GiftUploadBean2.UserEnterBean> userEnters);
    }

    /**
     * 为PopupWindow提供一个dismiss方法，用于自动将显示在屏幕的遮罩透明度归位
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    /**
     * Main-thread dispatcher for request results; its cases are the numeric codes handed to
     * requests or sent by callbacks in this class.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String cResult;
            switch (msg.what) {
                case 0:
                    //报名约会
                    String yResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 约会报名结果 " + yResult);
                    Toast.makeText(getActivity(), "报名成功", Toast.LENGTH_SHORT).show();
                    break;
                // Records from the query: all are kept in data, the first is shown and starts the
                // poll, then initChatRoom gets the same list and returns at once if it is null or
                // empty.
                case 1:
                    cResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 查询约会 " + cResult);
                    Type type = new TypeToken<List<GiftUploadBean2>>() {
                    }.getType();
                    List<GiftUploadBean2> homeBean = new Gson().fromJson(cResult, type);
                    if (homeBean != null && homeBean.size() > 0) {
                        data.addAll(homeBean);
                    }
                    if (homeBean != null && !homeBean.isEmpty()) {
                        parseYueDetail(homeBean.get(0));
                        loadDataForOtherUserGift();
                    }
                    initChatRoom(homeBean);
                    break;
                case 3:
                    Toast.makeText(getActivity(), "送礼成功", Toast.LENGTH_SHORT).show();
                    break;
                // Poll result: a parse failure is only logged and does not block the next round,
                // which runs only while isLoopingReq is true.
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
                case 5:
                    Toast.makeText(getActivity(), "出现了一个异常 T_T", Toast.LENGTH_SHORT).show();
                    break;
                // Code 6 is passed by startYue and onPost and opens the recharge screen.
                case 6:
                    startActivity(AccountRecharge.class);
                    break;
                // Gift picture downloaded on onPost's worker thread, turned into a drawable here
                // on the main thread.
                case 7:
                    //接收礼物图片
                    File temp = (File) msg.obj;
                    Log.e(TAG, "handleMessage: \n图片缓存位置 " + temp.getAbsolutePath());
                    Drawable dr = PhotoUtils.cacheImg2Draw(temp);
                    drawableList.add(dr);
                    break;
                case 8:
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 送出礼物\n " + sendResult);
                    break;
                // Runs after the server accepted the chosen entrant: opens the chat with them,
                // then callBack switches the view, so registBack must have been called before this
                // point.
                case 9:
                    String userName = (String) msg.obj;
                    int userId = msg.arg1;
                    Log.e(TAG, "handleMessage: 同意约会 " + userName + " -- " + userId);
                    startChatWithUser(userId + "", userName, target_headUrl, true);
                    callBack.transView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Static, so one registration serves every instance and stays set after this fragment is gone;
     * registBack replaces it.
     */
    private static SuYueListCallBack callBack;

    public static void registBack(SuYueListCallBack fd_suYueListCallBack) {
        callBack = fd_suYueListCallBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag first means a retry or code-4 message still queued on handler starts
        // no new round; cancelTag then cancels the requests tagged TAG.
        isLoopingReq = false;
        OkGo.getInstance().cancelTag(TAG);
    }

    private ChatListAdapter2 chatListAdapter;

    /**
     * 进入约会室
     *
     * @param homeBean
     */
    public void initChatRoom(List<GiftUploadBean2> homeBean) {
        // Guard so that get(0) below only runs on a non-empty list.
        if (homeBean == null || homeBean.isEmpty()) {
            return;
        }

        GiftUploadBean2 item = homeBean.get(0);

        int init_userId = item.getInitiatorUserId();

        String s = "" + init_userId;

        String target_headurl = sp.getString("touxiang", "");
        String current_username = sp.getString("userName", "");
    }

    @Override
    public void onStartTick() {

    }

    @Override
    public void onStopTick() {
        Log.e(TAG, "倒计时结束了---->");
    }

    @Override
    public void onTick(CountdownTextView countdownTextView, long startTime, long stopTime) {
        // Less than 100 ms left counts as the end: polling stops, a toast shows and callBack is
        // asked to switch the view.
        if (stopTime - startTime < 100) {
            isLoopingReq = false;
            Toast.makeText(mContext, "时间到了", Toast.LENGTH_SHORT).show();
            callBack.transView();
        }
    }

    /**
     * Callback for handler2; returning false leaves the message unconsumed, so it goes on to the
     * Handler's own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        return false;
    }

    /**
     * Called with an incoming gift-send message; makes the animation area visible and queues one
     * gift model on giftControl.
     */
    public void startAnimation(SuYueSendGoods suYueSendGoods) {
        ll_donghua.setVisibility(View.VISIBLE);
        // The gift is "id,count" (-1 where a part is missing or no number); its picture and name
        // come from the loaded gift list.
        String[] gift = suYueSendGoods.getGift().split(",");
        int giftId = -1;
        int giftCount = -1;
        try {
            giftId = Integer.parseInt(gift[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            giftCount = Integer.parseInt(gift[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String giftImg = "";
        String giftName = "";
        // When no gift in temp matches (id -1 included), the image and name stay empty; if several
        // match, the last one wins.
        for (MainGiftBean mainGiftBean : temp) {
            if (mainGiftBean.getId() == giftId) {
                giftImg = mainGiftBean.getPathUrl();
                giftName = mainGiftBean.getGiftName();
            }
        }
        giftModel = GiftModel.create("" + giftId, giftName, giftCount, giftImg, "" + suYueSendGoods.getSendUserId(),
                suYueSendGoods.getSendUserName(), suYueSendGoods.getSendUserHeadUrl());
        giftControl.loadGift(giftModel);


    }

    @Override
    public void onPost(final MainGiftBean mainGiftBean) {
        // Sends one unit of the chosen gift at its gold price for this record with codes 8, 5 and
        // 6, then fetches its picture for drawableList.
        List<LYSendGiftBean.SendGoods> goods = new ArrayList<>();
        LYSendGiftBean.SendGoods sendGoods = new LYSendGiftBean.SendGoods(mainGiftBean.getId(), 1, mainGiftBean.getGoldenPrice());
        goods.add(sendGoods);

        LYSendGiftBean lySendGiftBean = new LYSendGiftBean(yueId, goods);
        String gifts = new Gson().toJson(lySendGiftBean);
        String reqJson = make1JObj(gifts);

        loadDataByOkgo(TAG, "http://app.backend.example:8080/yuehuiApi/sendGoodsForYue.do",
                reqJson, handler, 8, 5, 6);

        // downloadOnly(...).get() blocks until the file is cached, so it runs on a new thread and
        // hands the File to handler case 7 on the main thread; a failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> fileFutureTarget = Glide.with(mContext).load(mainGiftBean.getPathUrl()).downloadOnly(500, 500);
                    File file = fileFutureTarget.get();
                    //发送消息，获取图片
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

    public void setOnPageOpenListener(OnPageOpenScrollListener listener) {
        // Must be set before the record loads for parseYueDetail to report existing entrants.
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
