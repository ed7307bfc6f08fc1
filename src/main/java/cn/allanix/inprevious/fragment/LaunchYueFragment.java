/*
 * Shows the detail page of one appointment chosen by the "ydItemId" argument, lets a visitor sign
 * up for it or send gifts, and lets the appointment's initiator pick one participant. onCreateView
 * binds the views, init builds the adapters and popups, and loadData requests the detail, whose
 * reply is parsed in handler case 1 by parseYueDetail. parseYueDetail fills the views, starts a
 * countdown and begins polling the participant gift list. Network callbacks and a background image
 * download all report through the single handler field, keyed by message number. Polling repeats
 * roughly every three seconds while isLoopingReq is true; choosing a participant, server error
 * code -11, the countdown reaching zero and onDestroy all clear that flag.
 */
package cn.allanix.inprevious.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.LYGiftGridAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.GiftTypeBean;
import cn.allanix.inprevious.bean.GiftUploadBean;
import cn.allanix.inprevious.bean.LYSendGiftBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.ui.AccountRecharge;
import cn.allanix.inprevious.ui.EnterYue;
import cn.allanix.inprevious.ui.MapLocation;
import cn.allanix.inprevious.ui.OtherPersonInfoDataActivity;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.util.PopupWindowForGift;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.widget.BubbleView;
import cn.allanix.inprevious.widget.NoScrollCommentListView;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.countdown.CountdownListener;
import cn.allanix.inprevious.widget.countdown.CountdownTextView;
import cn.allanix.inprevious.widget.countdown.SpannableTimeFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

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

public class LaunchYueFragment extends BaseFragment implements PopupWindowForGift.OnPostGiftListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener, CountdownListener {

    /**
     * Serves as the log tag and as the OkGo request tag, so onDestroy can cancel every request
     * this fragment started with cancelTag(TAG).
     */
    private final static String TAG = "LaunchYueFragment";
    @BindView(R.id.content_detail_img_gird)
    NoScrollGridView contentDetailImgGird;
    @BindView(R.id.content_detail_img_gird_layout)
    FrameLayout contentDetailImgGirdLayout;
    @BindView(R.id.content_detail_speech_length)
    TextView contentDetailSpeechLength;
    @BindView(R.id.content_detail_speech_play)
    LinearLayout contentDetailSpeechPlay;
    @BindView(R.id.content_detail_speech_play_layout)
    FrameLayout contentDetailSpeechPlayLayout;
    @BindView(R.id.content_detail_video_play)
    JCVideoPlayerStandard contentDetailVideoPlay;
    @BindView(R.id.content_detail_video_play_layout)
    FrameLayout contentDetailVideoPlayLayout;
    @BindView(R.id.launch_yue_tv_title)
    TextView launchYueTvTitle;
    @BindView(R.id.launch_yue_tv_more)
    TextView launchYueTvMore;
    @BindView(R.id.launch_hue_tv_count_down)
    CountdownTextView launchHueTvCountDown;
    @BindView(R.id.launch_yue_tv_des)
    TextView launchYueTvDes;
    @BindView(R.id.launch_yue_user_iv_avatar)
    CircleImageView launchYueUserIvAvatar;
    @BindView(R.id.launch_yue_user_tv_name)
    TextView launchYueUserTvName;
    @BindView(R.id.launch_yue_user_tv_des)
    TextView launchYueUserTvDes;
    @BindView(R.id.launch_yue_user_tv_sex_age)
    TextView launchYueUserTvSexAge;
    @BindView(R.id.launch_yue_tv_yue_detail)
    TextView launchYueTvYueDetail;

    @BindView(R.id.launch_yue_tv_yue_address)
    TextView launchYueTvYueAddress;
    @BindView(R.id.launch_yue_btn_submit)
    TextView launchYueBtnSubmit;
    @BindView(R.id.tv_dateNum)
    TextView tvDateNum;
    @BindView(R.id.launch_yue_gift_list)
    NoScrollCommentListView launchYueGiftList;
    @BindView(R.id.launch_yue_root_progress_bar)
    ContentLoadingProgressBar launchYueRootProgressBar;
    @BindView(R.id.launch_yue_root_progress)
    FrameLayout launchYueRootProgress;
    @BindView(R.id.launch_yue_root_layout)
    LinearLayout launchYueRootLayout;
    @BindView(R.id.launch_yue_bubble_view)
    BubbleView launchYueBubbleView;
    /**
     * Host activity, cast in onCreateView, so this fragment must live inside EnterYue or the cast
     * throws ClassCastException; setResult(111) and finish are called on it when the page closes.
     */
    private EnterYue context;
    private SharedPreferences sp;
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    private DbManager db;
    /**
     * Read from the "ydItemId" argument with -1 as default, and sent as "id" or "yueId" in every
     * request this fragment makes.
     */
    private int yueId;
    private PopupWindowForGift pw4Gift;
    /**
     * Gift list from loadGiftList2, handed to pw4Gift and searched by parseGiftString to resolve
     * gift ids, so it must be loaded before the detail reply arrives.
     */
    private List<MainGiftBean> temp;
    private MediaPlayer mediaPlayer;
    private GeneralAdapter<String> gridImgAdapter;
    private List<GiftTypeBean> giftTypeList = new ArrayList<>();
    /**
     * Initiator's user id as text, or "-1" when parseYueDetail cannot read the user; used for the
     * avatar click and for the chat call in parseUserId.
     */
    private String fastTargetId;
    private String fastTargetName;
    private String fastYueAddr;
    private String fastYueTime;
    private String headUrl;
    private String yueAuthor;

    /**
     * The bundle should carry the int "ydItemId"; without it yueId becomes -1.
     */
    public static LaunchYueFragment getInstance(Bundle bundle) {
        LaunchYueFragment launchYueFragment = new LaunchYueFragment();
        launchYueFragment.setArguments(bundle);
        return launchYueFragment;
    }

    /**
     * Order matters: context must be set before init because the adapters use it, views must be
     * bound before init touches them, and init must create the adapters and popups before any
     * detail reply reaches parseYueDetail.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = (EnterYue) getActivity();
        View v = inflater.inflate(R.layout.fm_launch_yue, null);
        ButterKnife.bind(this, v);
        init(v);
        loadData();
        return v;
    }

    private void init(View v) {
        db = IPApp.getInstance().getDbManager();

        // Content stays hidden behind the progress view until handler case 1 shows it or case 5
        // hides the progress.
        launchYueRootLayout.setVisibility(View.GONE);
        launchYueRootProgress.setVisibility(View.VISIBLE);

        sp = IPApp.getInstance().getSP();
        popupWindowForLaunchYue = new PopupWindowForLaunchYue(getContext(), this);
        popupWindowForLaunchYue.setOnDismissListener(this);
        popupWindowForLaunchYue.setPw4LyInfo();
        yueId = getArguments().getInt("ydItemId", -1);
        // Hidden until parseYueDetail decides from the server data whether the viewer may use it.
        launchYueBtnSubmit.setVisibility(View.GONE);
        pw4Gift = new PopupWindowForGift(getActivity(), this);
        pw4Gift.setOnDismissListener(this);
        temp = loadGiftList2();
        //初始化赠送礼物列表
        pw4Gift.setGiftList(temp);

        // Each row is one participant entry with the gifts they sent; rows are drawn from
        // giftList, which lookOtherGift replaces wholesale.
        launchYueGiftList.setAdapter(detailGiftAdapter = new GeneralAdapter<GiftUploadBean.EntryBean>(context, giftList, R.layout.item_launch_yue_gift_list) {
            @Override
            public void convert(ViewsHolder holder, GiftUploadBean.EntryBean item, int position) {
                CircleImageView avatar = holder.getView(R.id.item_lygl_iv_avatar);
                TextView tvCount = holder.getView(R.id.item_lygl_tv_name);
                NoScrollGridView gridView = holder.getView(R.id.item_lygl_gift_grid);
                gridView.setFocusable(false);
                String name = item.getName();
                Glide.with(context).load(item.getHeadUrl()).into(avatar);
                final int userId = item.getUserId();
                final String userName = item.getName();

                // A fresh list per row, so each row's grid has its own data; the clear on the new
                // list does nothing.
                final List<GiftUploadBean.EntryBean.GoodBean> goodBeanList = new ArrayList<>();
                goodBeanList.clear();
                final LYGiftGridAdapter giftGridAdapter = new LYGiftGridAdapter(context, goodBeanList);

                // An entry whose goods are null makes addAll throw, and the catch then shows the
                // row as a plain sign-up: one placeholder good with count 0 and the "报名" label
                // instead of "送出了".
                try {
                    goodBeanList.addAll(item.getGoods());

                    // An empty goods list leaves this row's grid and label untouched.
                    if (goodBeanList.size() > 0) {
                        for (GiftUploadBean.EntryBean.GoodBean good : goodBeanList) {
                            int goodId = good.getGoodId();

                        }
                        // isMe is read when the row is drawn, so rows must be redrawn after
                        // parseYueDetail sets it for the agree button state to match.
                        giftGridAdapter.setBtnOkVisiable(isMe);
                        gridView.setAdapter(giftGridAdapter);
                        Spanned spanned = Html.fromHtml("<font color=\"#47C6FD\">" + name + "</font>送出了");
                        tvCount.setText(spanned);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "convert: list为空");
                    GiftUploadBean.EntryBean.GoodBean goodBean = new GiftUploadBean.EntryBean.GoodBean();
                    goodBean.setNum(0);
                    goodBeanList.add(goodBean);
                    giftGridAdapter.setBtnOkVisiable(isMe);
                    gridView.setAdapter(giftGridAdapter);
                    Spanned spanned = Html.fromHtml("<font color=\"#47C6FD\">" + name + "</font>报名");
                    tvCount.setText(spanned);
                }

                // Uses the goodBeanList captured for this row, so the position check below
                // compares against that row's own gift count.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (isMe) { //只有自己发布的约会才可以同意某人约会
                            // The position just past the last good is treated as the agree cell:
                            // with 2 goods, positions 0 and 1 are gifts and position 2 calls
                            // doAgreeIt; in the placeholder case the list holds 1 item, so
                            // position 1 does.
                            if (i == goodBeanList.size()) {
                                // Polling stops while the confirmation dialog is open; the
                                // dialog's negative button turns it back on and restarts the
                                // request.
                                isLoopingReq = false;   //停止请求
                                Log.e(TAG, "convert: 点击送礼人 " + userId + "  -- " + userName);
                                doAgreeIt(userId, userName);
                            }
                        }
                    }
                });
            }
        });
        launchYueGiftList.setFocusable(false);

        // Backed by tempImgLoop, which setUpData fills only for image posts.
        contentDetailImgGird.setAdapter(gridImgAdapter = new GeneralAdapter<String>(context, tempImgLoop, R.layout.item_media_root_img_gird) {
            @Override
            public void convert(ViewsHolder holder, String item, int position) {
                ImageView iv = holder.getView(R.id.item_media_grid_iv);
                // thumbnail(0.3f) first shows a copy at 30% of the full size while the full image
                // loads.
                Glide.with(getActivity()).load(item).thumbnail(0.3f).into(iv);
            }
        });

        contentDetailImgGird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies every URL into an array so imageBrower receives the whole set plus the
                // index that was tapped.
                String[] pics = new String[tempImgLoop.size()];
                for (int i = 0; i < tempImgLoop.size(); i++) {
                    pics[i] = tempImgLoop.get(i);
                }
                imageBrower(position, pics);
            }
        });

        contentDetailImgGird.setFocusable(false);
        // Minimum and maximum heart counts are both 1, so each burst shows a fixed count of one
        // item sized 80 by 120.
        launchYueBubbleView.setBottomPadding(690);
        launchYueBubbleView.setMaxHeartNum(1);
        launchYueBubbleView.setMinHeartNum(1);
        launchYueBubbleView.setItemViewWH(80, 120);

        //初始化progress
        launchYueRootProgressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));

    }

    /**
     * Asks the initiator to confirm the chosen participant; the positive button sends the
     * agreement, the negative one resumes polling.
     */
    private void doAgreeIt(final int userId, final String userName) {
        Log.e(TAG, "doAgreeIt: 同意此人 \nTa的ID " + userId + "   ---我的ID " + fastTargetId + "   --名字 " + userName);
        Spanned spanned = Html.fromHtml("确定要与<font color=#47C6FD>" + userName + "</font>一起约会吗");
        new AlertDialog.Builder(context).setTitle("提示!").setMessage(spanned).setCancelable(false).
                setPositiveButton("就是Ta!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        doAgreeItFinish(userId, userName);
                    }
                }).setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Removing the queued poll message and the pending retry before restarting
                // prevents two polling chains from running side by side once isLoopingReq is true
                // again.
                handler.removeMessages(4);
                handler.removeCallbacks(retryPoll);
                isLoopingReq = true;
                loadDataForOtherUserGift();//重新开启请求
            }
        }).create().show();
    }

    /**
     * Posts yueId, the chosen userId and agree=true; on success it sends message 9 with the user
     * id in arg1 and the name in obj, and handler case 9 then closes the page.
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
        OkGo.<String>post("http://app.dating.example:8080/yuehuiApi/yueStatus.do").tag(TAG).upJson(reqJson).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Basebean basebean = Basebean.parseJson(s);
                // A refused reply only shows a toast, so no message 9 is sent and the page stays
                // open with polling still stopped.
                if (basebean.isRefused()) {
                    Toast.makeText(context, "出现了一个异常~ T_T", Toast.LENGTH_SHORT).show();
                    return;
                }
                context.setResult(111);
                Message msg = handler.obtainMessage();
                msg.what = 9;
                msg.arg1 = userId;
                msg.obj = userName;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(context, "出现了一个异常~ T_T\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the appointment detail by id; handler code 1 receives the reply and code 5 reports
     * a failure.
     */
    private void loadData() {
        JSONObject jOdel = new JSONObject();
        try {
            jOdel.put("id", yueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqGiftJson = make1JObj(jOdel.toString());
        loadDataByOkgo(TAG, "http://app.dating.example:8080/yuehuiApi/yueDetail.do", reqGiftJson, handler, 1, 5);
    }

    /**
     * Handles taps on the submit button, the initiator's avatar and the address.
     */
    @OnClick({R.id.launch_yue_btn_submit, R.id.launch_yue_user_iv_avatar, R.id.launch_yue_tv_yue_address, 2131689935})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.launch_yue_btn_submit:
                // The button text is the sign-up state: parseYueDetail sets "报名" or "送礼" from
                // isEntry, and handler case 0 switches it to "送礼" after a successful sign-up.
                if (launchYueBtnSubmit.getText().toString().trim().equals("报名")) {
                    // Without required gifts the user signs up at once; with gifts the launch
                    // popup opens first and its positive button calls startYue.
                    if (!isHaveGift) {
                        startYue();
                    } else {
                        // backgroundAlpha(0) is undone by backgroundAlpha(1) in onDismiss, which
                        // both popups share.
                        backgroundAlpha(0);
                        popupWindowForLaunchYue.showPopupWindow(view);
                    }
                } else {
                    // Gift mode: the gift popup opens and the bubble view becomes visible to
                    // animate sent gifts; onDismiss hides it again.
                    pw4Gift.showPopupWindow(view);
                    backgroundAlpha(0);
                    launchYueBubbleView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.launch_yue_user_iv_avatar:
                // A null headUrl is sent as an empty string so the extra is never null.
                startActivity(new Intent(context, OtherPersonInfoDataActivity.class)
                        .putExtra("personid", fastTargetId)
                        .putExtra("headUrl", headUrl == null ? "" : headUrl));
                break;
            case R.id.launch_yue_tv_yue_address:
                String geoAddr = launchYueTvYueAddress.getText().toString();
                // Opens the map screen in mode 2 with the displayed address text to look up.
                startActivity(new Intent(context, MapLocation.class).putExtra("mode", 2).putExtra("loadGeoAddr", geoAddr));
                break;
        }
    }

    /**
     * Message codes: 0 sign-up result, 1 detail JSON, 3 gift success toast, 4 participant list
     * from polling, 5 generic error, 6 opens recharge, 7 downloaded gift image file, 8 send-gift
     * result, 9 agreed participant.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String yResult = (String) msg.obj;
                    launchYueRootProgress.setVisibility(View.GONE);
                    Log.e(TAG, "handleMessage: 约会报名结果 " + yResult);
                    Toast.makeText(context, "报名成功", Toast.LENGTH_SHORT).show();
                    launchYueBtnSubmit.setText("送礼");
                    break;
                case 1:
                    String cResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 查询约会 " + cResult);

                    launchYueRootLayout.setVisibility(View.VISIBLE);
                    launchYueRootProgress.setVisibility(View.GONE);

                    // Gson maps the detail reply onto GiftUploadBean, which parseYueDetail then
                    // reads field by field.
                    GiftUploadBean homeBean = new Gson().fromJson(cResult, GiftUploadBean.class);
                    parseYueDetail(homeBean);
                    break;
                case 3:
                    Toast.makeText(context, "送礼成功", Toast.LENGTH_SHORT).show();
                    break;
                case 4: //查看其他礼物,循环请求
                    String otherResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 是否循环 " + isLoopingReq);
                    // A reply that cannot be parsed is only logged; the loop below still
                    // continues.
                    try {
                        Type type = new TypeToken<ArrayList<GiftUploadBean.EntryBean>>() {
                        }.getType();
                        ArrayList<GiftUploadBean.EntryBean> tempList = new Gson().fromJson(otherResult, type);
                        lookOtherGift(tempList);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: \n" + e.getMessage());
                    }
                    // Each successful poll arrives here 3000 ms after its reply, so with the flag
                    // on the next request starts about three seconds after the previous one
                    // finished.
                    if (isLoopingReq) { //循环
                        loadDataForOtherUserGift();
                    }
                    break;
                case 5:
                    launchYueRootProgress.setVisibility(View.GONE);
                    Toast.makeText(context, "出现了一个异常 T_T", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    launchYueRootProgress.setVisibility(View.GONE);
                    startActivity(AccountRecharge.class);
                    break;
                case 7: //加载缓存图片
                    // This local File hides the gift-list field named temp inside this case.
                    File temp = (File) msg.obj;
                    Log.e(TAG, "handleMessage: \n图片缓存位置 " + temp.getAbsolutePath());
                    Drawable dr = PhotoUtils.cacheImg2Draw(temp);
                    // drawableList gains one image per gift sent, and the whole list is passed to
                    // the bubble view again each time.
                    drawableList.add(dr);
                    launchYueBubbleView.setDrawableList(drawableList);
                    launchYueBubbleView.startAnimation(launchYueBubbleView.getWidth(), launchYueBubbleView.getHeight());
                    break;
                case 8: //送出礼物
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 送出礼物\n " + sendResult);
                    break;
                case 9: //同意约会
                    String userName = (String) msg.obj;
                    int userId = msg.arg1;
                    Log.e(TAG, "handleMessage: 同意约会 " + userName + " -- " + userId);
                    // Case 9 ends the page with result 111 after the initiator's choice has been
                    // accepted by the server.
                    startChatWithUser(userId + "", userName, true);
                    context.setResult(111);
                    context.finish();
                    break;

            }
        }
    };

    /**
     * Replaces the participant list and shows the number of entries in tvDateNum, e.g. 3 entries
     * show "3"; it needs detailGiftAdapter from init.
     */
    public void lookOtherGift(ArrayList<GiftUploadBean.EntryBean> tempList) {
        String count = tempList.size() + "";
        tvDateNum.setText(count);

        giftList.clear();
        giftList.addAll(tempList);
        detailGiftAdapter.notifyDataSetChanged();
    }

    /**
     * Polls the participant gift list. A reply with ok set posts message 4 after 3000 ms, code -11
     * stops polling and treats the message text as the chosen user's id, and any other error or
     * network failure schedules retryPoll after 3000 ms.
     */
    public void loadDataForOtherUserGift() {
        JSONObject jO = new JSONObject();
        try {
            jO.put("yueId", yueId);
            // giftCondition stays -1 until parseYueDetail sets it; only the value 2 adds "type": 2
            // to the request.
            if (giftCondition != -1) {
                if (giftCondition == 2) {
                    jO.put("type", 2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "loadDataForOtherUserGift: 查看礼物\n " + jO.toString());


        String reqJson = make1JObj(jO.toString());
        OkGo.<String>post("http://app.dating.example:8080/yuehuiApi/lookUserSendGoods.do").tag(TAG).upJson(reqJson).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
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

                    // Code -11 stops polling for good; if the message text is not a number the
                    // failure is only logged and parseUserId is not called.
                    if (code == -11) {
                        isLoopingReq = false;
                        try {
                            int i = Integer.parseInt(message.getMessage());
                            parseUserId(i);
                        } catch (Exception e) {
                            Log.e(TAG, "onSuccess: " + e.getMessage());
                        }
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
     * Checks the flag when it runs, so clearing isLoopingReq within the three-second delay cancels
     * the retry.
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
     * Fills the page from the detail reply, decides the viewer's role, configures both popups,
     * starts the countdown, shows the first entries and starts polling.
     */
    private void parseYueDetail(GiftUploadBean homeBean) {
        ArrayList<GiftUploadBean.ImagesBean> images = homeBean.getImages();
        int mediaType = homeBean.getMediaType();
        GiftUploadBean.UserBean user = homeBean.getUser();
        GiftUploadBean.PropertiesBean properties = homeBean.getProperties();

        // If user is null the catch replaces all three values with fallbacks, resetting
        // fastTargetId to "-1" even though it was already set.
        try {
            fastTargetId = homeBean.getInitiatorUserId() + "";
            yueAuthor = user.getName();
            fastTargetName = yueAuthor;
            headUrl = user.getHeadUrl();
        } catch (Exception e) {
            fastTargetId = -1 + "";
            fastTargetName = fastTargetId + "";
            headUrl = "";
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        // isEntry true means the viewer has already signed up, so the button goes straight to gift
        // mode.
        boolean entry = homeBean.isEntry();
        if (entry) {
            launchYueBtnSubmit.setText("送礼");
        } else {
            launchYueBtnSubmit.setText("报名");
        }

        boolean my = homeBean.isMy();
        if (my) {
            isMe = true;
            launchYueBtnSubmit.setVisibility(View.GONE);
        } else {
            isMe = false;
            launchYueBtnSubmit.setVisibility(View.VISIBLE);
        }

        // This recomputes isMe from the initiator id and the logged-in id, replacing the value
        // from isMy; the button visibility above still follows isMy, while the adapters and
        // parseUserId see this value.
        isMe = (homeBean.getInitiatorUserId() == USER_LOGIN_ID);
        Log.e(TAG, "parseYueDetail: 是不是自己的    " + isMe);

        try {
            launchYueUserTvName.setText(yueAuthor);
            Glide.with(this).load(user.getHeadUrl()).into(launchYueUserIvAvatar);
            launchYueUserTvDes.setText(user.getAutograph());
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        try {
            // Sex 0 shows "男" and any other value "女"; age is just the current year minus the
            // first four characters of birth, and any failure, such as a null or short birth
            // string, leaves the text unchanged.
            String s = user.getSex() == 0 ? "男" : "女";
            String birth = user.getBirth();
            String current = new SimpleDateFormat("yyyy", Locale.CHINA).
                    format(new Date(System.currentTimeMillis()));
            int birthYear = Integer.parseInt(birth.substring(0, 4));
            int currentYear = Integer.parseInt(current);
            launchYueUserTvSexAge.setText(s + "/" + (currentYear - birthYear) + "岁");
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }

        setUpData(mediaType, images);

        StringBuilder sb = new StringBuilder();

        try {
            int payType = homeBean.getPayType();
            if (payType == 1) {
                sb.append("付款: 我付款\n");
            } else if (payType == 2) {
                sb.append("付款: 你付款\n");
            } else {
                sb.append("付款: AA制\n");
            }
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: \n付款方式异常 " + e.getMessage());
        }

        try {
            String yue_time = homeBean.getTime();
            fastYueTime = yue_time;
            sb.append("时间: " + yue_time);
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }
        // The detail text holds the payment line followed by the time line; either line is left
        // out if reading it throws.
        launchYueTvYueDetail.setText(sb.toString());

        try {
            String yue_address = homeBean.getAddress();
            fastYueAddr = yue_address;
            // The address is shown, and tapping it opens the map, unless reading it throws.
            launchYueTvYueAddress.setVisibility(View.VISIBLE);
            launchYueTvYueAddress.setText(yue_address);
        } catch (Exception e) {
            launchYueTvYueAddress.setVisibility(View.GONE);
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        try {
            launchYueTvTitle.setText(homeBean.getAppointmentTopic());
            launchYueTvMore.setText("备注: " + properties.getRemarks());
            launchYueTvDes.setText("描述: " + properties.getSimpleDesc());
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        // Condition 1 tells the visitor they must meet the initiator's requirement to sign up; any
        // other value says they receive these gifts once the initiator agrees.
        giftCondition = properties.getGiftCondition();
        if (giftCondition == 1) {
            popupWindowForLaunchYue.setPW4LY("需满足对方要求方可报名");
        } else {
            popupWindowForLaunchYue.setPW4LY("对方同意后您将获得这些礼物");
        }

        // A non-empty "id,num;id,num" list marks the appointment as having gifts, which makes the
        // submit button show the launch popup before signing up.
        try {
            String giftIdList = properties.getGiftIdList();
            if (giftIdList != null && !giftIdList.equals("")) {
                isHaveGift = true;
                List<MainGiftBean> giftBeanList = parseGiftString(giftIdList);
                popupWindowForLaunchYue.setList(giftBeanList);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseYueDetail: " + e.getMessage());
        }


        // Thirty minutes in milliseconds (1800000) minus getTimeOut gives the remaining time; with
        // getTimeOut 600000 the countdown runs 1200000 ms, ending 20 minutes from now.
        long timeOut = 1000 * 60 * 30 - homeBean.getTimeOut();
        launchHueTvCountDown.setDataFormater(new SpannableTimeFormatter.Builder().build())
                .setCountdownDeadineTime(System.currentTimeMillis() + timeOut)
                .setCountdownListener(this)
                .start();

        // Entries already in the detail are shown at once, before the first poll returns.
        ArrayList<GiftUploadBean.EntryBean> entrys = homeBean.getEntrys();
        if (entrys != null && entrys.size() > 0) {
            lookOtherGift(entrys);
        }
        // First poll; later ones are chained through handler case 4 or retryPoll.
        loadDataForOtherUserGift();

        // The listener is optional and is called only when the list of user entries is non-empty.
        ArrayList<GiftUploadBean.UserEnterBean> userEnters = homeBean.getUserEnters();
        if (userEnters!=null&&userEnters.size()>0){
            if (listener!=null){
                listener.onPageOpen(userEnters);
            }
        }
    }

    @Override
    public void onStartTick() {

    }

    /**
     * Image URLs for image posts; setUpData appends to it, so running it twice would list each
     * image twice.
     */
    private List<String> tempImgLoop = new ArrayList<>();

    /**
     * Gates every polling step; checked in handler case 4 and in retryPoll, so clearing it stops
     * the chain at the next step.
     */
    private boolean isLoopingReq = true;

    /**
     * Shows one media area by type: 1 fills the image grid, 2 sets up the video player with the
     * first URL, 3 makes the speech area play the first URL, and any other value hides all three;
     * types 2 and 3 need at least one element in images.
     */
    private void setUpData(int mediaType, ArrayList<GiftUploadBean.ImagesBean> images) {
        if (mediaType == 1) {
            contentDetailImgGirdLayout.setVisibility(View.VISIBLE);
            contentDetailSpeechPlayLayout.setVisibility(View.GONE);
            contentDetailVideoPlayLayout.setVisibility(View.GONE);

            for (GiftUploadBean.ImagesBean image : images) {
                tempImgLoop.add(image.getImageUrl());
            }

            gridImgAdapter.notifyDataSetChanged();
        } else if (mediaType == 2) { //视频
            contentDetailImgGirdLayout.setVisibility(View.GONE);
            contentDetailSpeechPlayLayout.setVisibility(View.GONE);
            contentDetailVideoPlayLayout.setVisibility(View.VISIBLE);
            String substring = images.get(0).getImageUrl();
            contentDetailVideoPlay.setUp(substring, 0
                    , "");
        } else if (mediaType == 3) {
            contentDetailImgGirdLayout.setVisibility(View.GONE);
            contentDetailVideoPlayLayout.setVisibility(View.GONE);
            contentDetailSpeechPlayLayout.setVisibility(View.VISIBLE);
            final String s = images.get(0).getImageUrl();
            contentDetailSpeechPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player comes from AudioUtils.parseAudio on each tap and is then toggled
                    // between pause and start; onDestroy releases the one stored here.
                    mediaPlayer = AudioUtils.parseAudio(contentDetailSpeechLength, s);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                }
            });
        } else {
            contentDetailImgGirdLayout.setVisibility(View.GONE);
            contentDetailSpeechPlayLayout.setVisibility(View.GONE);
            contentDetailVideoPlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Signs up for the appointment: code 0 switches the button to gift mode, 5 reports an error
     * and 6 opens the recharge screen, each also hiding the progress shown here.
     */
    private void startYue() {
        launchYueRootProgress.setVisibility(View.VISIBLE);
        JSONObject jO = new JSONObject();
        try {
            jO.put("id", yueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        loadDataByOkgo(TAG, "http://app.dating.example:8080/yuehuiApi/yueEntry.do", reqJson, handler, 0, 5, 6);
    }

    private void startChatWithUser(String userId, String userName, boolean isRelease) {
        String userToken = IPApp.getInstance().getSP().getString("userToken", "");
    }

    @Override
    public void onStopTick() {

    }

    /**
     * Participants and their gifts shown in launchYueGiftList; changes must go through
     * lookOtherGift so the adapter is notified.
     */
    private List<GiftUploadBean.EntryBean> giftList = new ArrayList<>();
    private GeneralAdapter<GiftUploadBean.EntryBean> detailGiftAdapter;

    /**
     * True when the viewer started this appointment; it enables the agree action in rows and stops
     * parseUserId from acting.
     */
    private boolean isMe = false;

    @Override
    public void onTick(CountdownTextView countdownTextView, long startTime, long stopTime) {
        // Fires once fewer than 100 ms remain between the tick times, ending polling when the
        // countdown runs out.
        if (stopTime - startTime < 100) {
            isLoopingReq = false;
            Toast.makeText(context, "时间到了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one unit of the chosen gift at its golden price, reported through codes 8, 5 and 6,
     * and at the same time downloads the gift image for the bubble animation.
     */
    @Override
    public void onPost(final MainGiftBean gift) {
        List<LYSendGiftBean.SendGoods> goods = new ArrayList<>();
        LYSendGiftBean.SendGoods sendGoods = new LYSendGiftBean.SendGoods(gift.getId(), 1, gift.getGoldenPrice());
        goods.add(sendGoods);
        LYSendGiftBean lySendGiftBean = new LYSendGiftBean(yueId, goods);

        String gifts = new Gson().toJson(lySendGiftBean);

        String reqJson = make1JObj(gifts);
        loadDataByOkgo(TAG, "http://app.dating.example:8080/yuehuiApi/sendGoodsForYue.do", reqJson, handler, 8, 5, 6);

        // FutureTarget.get() blocks until the file is ready, so the download waits on its own
        // thread and hands the file to the handler as message 7.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> fileFutureTarget = Glide.with(context).load(gift.getPathUrl()).downloadOnly(500, 500);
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
     * Set from the detail's properties; stays -1 until parseYueDetail runs.
     */
    private int giftCondition = -1; //1 按条件赠送 2 其他

    @Override
    public void onCancel() {
        popupWindowForLaunchYue.dismiss();
    }

    /**
     * Called from the launch popup's confirm button, which is only shown when the appointment has
     * gifts.
     */
    @Override
    public void onPositive() {
        startYue();
        popupWindowForLaunchYue.dismiss();
    }

    /**
     * Shared by both popups: restores the background alpha and hides the bubble view that gift
     * mode showed.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1);
        if (launchYueBubbleView.getVisibility() == View.VISIBLE) {
            launchYueBubbleView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the polling flag, cancels all requests tagged with TAG, and releases the last audio
     * player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoopingReq = false;
        OkGo.getInstance().cancelTag(TAG);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Set only in parseYueDetail, so before the detail arrives a submit tap signs up directly.
     */
    private boolean isHaveGift = false;  //约会是否设有礼物

    /**
     * Parses "id,num;id,num" into gifts from temp, e.g. "3,2;7,1" returns the gift with id 3
     * (count 2) then the gift with id 7 (count 1); ids not in temp are skipped, and setTempCount
     * changes the shared objects in temp.
     */
    private List<MainGiftBean> parseGiftString(String s) {
        List<MainGiftBean> tempGifts = null;
        try {
            String[] giftTeam = s.split(";");
            tempGifts = new ArrayList<MainGiftBean>();
            // A segment without a comma or with a non-number throws, which ends the loop and
            // returns only the gifts parsed before it.
            for (int i = 0; i < giftTeam.length; i++) {
                String[] gift = giftTeam[i].split(",");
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

    /**
     * Receives the chosen participant's id after code -11. A non-initiator who was chosen goes to
     * chat and the page closes with result 111; anyone else sees a notice whose button closes the
     * page the same way; the initiator is left on the page.
     */
    private void parseUserId(int userId) {
        Log.e(TAG, "parseUserId: \n报名人ID" + userId + "  --当前登录人ID " + USER_LOGIN_ID);
        if (!isMe) { //不是自己才有权限开始私聊
            if (userId == USER_LOGIN_ID) {
                startChatWithUser(fastTargetId + "", "", false);
                context.setResult(111);
                context.finish();
            } else {
                new AlertDialog.Builder(context).setTitle("不好意思哦~").setMessage("小主已经有约啦~\n本次速约已完毕,期待下次吧~").setCancelable(false).
                        setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                context.setResult(111);
                                context.finish();
                            }
                        }).create().show();
            }
        }
    }

    /**
     * Images for the bubble view, one added per gift download in handler case 7.
     */
    private List<Drawable> drawableList = new ArrayList<>();

    /**
     * Changing the flag here does not send a request itself; it only affects the next check in
     * handler case 4 or retryPoll.
     */
    public void setLooping(boolean looping) {
        isLoopingReq = looping;
    }

    /**
     * Notified once per detail load with the list of user entries, when that list is non-empty.
     */
    public interface OnPageOpenScrollListener{
        void onPageOpen(List<GiftUploadBean.UserEnterBean> userEnters);
    }

    private OnPageOpenScrollListener listener;
    public void setOnPageOpenListener(OnPageOpenScrollListener listener){
        this.listener = listener;
    }
}
