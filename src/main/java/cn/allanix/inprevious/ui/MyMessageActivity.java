/*
 * Shows the user's messages in three collapsible sections. System notices and appointment notices
 * are each fetched from the server into a ListView, and the friends section hosts the RongIM chat
 * conversation list. Each request goes through loadDataByOkgo with a numeric code, and the shared
 * Handler switches on that code to parse replies, refill the lists or open follow-up screens. Each
 * section header toggles its section with an int flag, and an unread-count observer shows a badge
 * while private chats hold unread messages. Tapping an appointment notice marks it read and may
 * open a detail or mind screen, while a long press leads to deleting it.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.MessageBean;
import cn.allanix.inprevious.bean.MessageListBean;
import cn.allanix.inprevious.bean.MsgBeans;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;

import com.bumptech.glide.Glide;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:融云会话列表界面
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null until that call
     * has run.
     */
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * The header rows of the three sections; onClick flips the visibility of the list or layout
     * under each one.
     */
    @BindView(R.id.xitong_iv)
    LinearLayout xitongIv;
    @BindView(R.id.yuehui_iv)
    LinearLayout yuehuiIv;
    @BindView(R.id.haoyou_iv)
    LinearLayout haoyouIv;
    @BindView(R.id.xitong_lv)
    ListView xitongLv;
    @BindView(R.id.yuehui_lv)
    ListView yuehuiLv;
    /**
     * Container for the friends section, which holds the conversation list fragment added in
     * onCreate.
     */
    @BindView(R.id.haoyou_ll)
    LinearLayout haoyouLl;
    @BindView(R.id.activity_my_message)
    LinearLayout activityMyMessage;
    /**
     * Badge that the unread observer shows when the private-chat unread count is above zero and
     * hides otherwise.
     */
    @BindView(R.id.unread_iv)
    ImageView unreadIv;
    /**
     * Tapping this sends the ids of all loaded appointment messages to the read endpoint in a
     * single request.
     */
    @BindView(R.id.all_choose_tv)
    TextView allChooseTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    /**
     * Adapter over msgDatas for system notices; it is created in initview, and handler code 0
     * notifies it after each refill.
     */
    private GeneralAdapter<MsgBeans> adapter;
    /**
     * Adapter over yuehuimsgDatas; positions reported by the appointment ListView index straight
     * into that list.
     */
    private GeneralAdapter<MsgBeans> yuehuiadapter;

    /**
     * Toggle state per section: 0 means hidden and 1 means shown, and each header click flips the
     * matching flag.
     */
    private int xitongFlag = 0;
    private int yuehuiFlag = 0;
    private int haiyouFlag = 0;
    /**
     * After each load, data and msgDatas hold the same system notices, and only msgDatas backs the
     * adapter.
     */
    private List<MsgBeans> data = new ArrayList<>();
    private List<MsgBeans> msgDatas = new ArrayList<>();
    /**
     * Same pairing for appointment messages: yuehuimsgDatas backs yuehuiadapter and is the list
     * that clicks, deletes and read marks use.
     */
    private List<MsgBeans> yuehuidata = new ArrayList<>();
    private List<MsgBeans> yuehuimsgDatas = new ArrayList<>();
    /**
     * App Indexing client built in onCreate, then connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    private String userToken;
    /**
     * Preferences from IPApp, set in initview; the click code reads loginId here and writes
     * zijide_sex.
     */
    private SharedPreferences sp;
    private static final String TAG = "MyMessageActivity";
    /**
     * The current user's loginId, read when a type-5 message is clicked and then sent as either
     * boyId or girlId.
     */
    private int zijide_id;
    /**
     * Written by the appointment adapter for every bound row that has a user, so they hold the
     * most recently rendered row's values.
     */
    private String other_head;
    private String other_Name;
    /**
     * Other-party values captured from a clicked type-5 message; handler codes 10 and 11 pass
     * other_id on to the next screen.
     */
    private int other_id;
    private String other_name;
    private String other_headUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);

        //消息监听
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, Conversation.ConversationType.PRIVATE);


        // Binding must precede initview, because initview attaches listeners and adapters to the
        // injected views.
        ButterKnife.bind(this);
        initview();
        loadXitongData();
        // Both loads are asynchronous; their replies come back to the handler as codes 0 and 1 and
        // fill the adapters created in initview.
        loadYuehuiData();


        // Only the App Indexing API is added; the connection itself is made in onStart.
        client = new GoogleApiClient.Builder(MyMessageActivity.this).addApi(AppIndex.API).build();


        ConversationListFragment fragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //私聊会话不聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组会话不聚合显示
                .build();
        fragment.setUri(uri);


        // 创建FragmentTransaction对象，用于对fragment的添加或者删除
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment goes into the rong_content container inside the friends section of the
        // layout.
        transaction.add(R.id.rong_content, fragment);
        transaction.commit();


        // RongIM calls this provider to turn a user id into a name and avatar; the true argument
        // lets the SDK cache the info it returns.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String id) {
                UserInfo info = null;
                try {
                    // A JSONException while building the request leaves info null, and the SDK
                    // receives null for this id.
                    info = findUserById(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return info;//根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK。
            }

        }, true);


    }

    /**
     * Shared by findUserById and its network callback; both are volatile so the waiting loop sees
     * the callback's writes.
     */
    private volatile UserInfo info = null;
    /**
     * True while a lookup waits for its reply; the callback clears it on failure, and the loop
     * clears it once info is set.
     */
    private volatile boolean zhao = true;

    /**
     * 根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK
     *
     * @param id 用户 id
     */
    private UserInfo findUserById(String id) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", id);
        // Both fields are reset on each call so that a previous lookup's result or failure cannot
        // end this wait early.
        info = null;
        zhao = true;
        final String str = jsonObject.toString();
        // The body is passed through make1JObj before upload, as every request in this class is.
        String jO = make1JObj(str);
        OkGo.post("http://server.example:8080/yuehuiApi/userBaseInfo.do")//
                .tag(TAG)//
                .upJson(jO)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The reply carries its payload under responseJson as Base64 text of
                            // DES-encrypted bytes, so it is decoded first and then decrypted with
                            // SA_DES_SAFE_KEY.
                            String responseJson = jsonObject.getString("responseJson");
                            byte[] byteKey = Base64.decode(responseJson);
                            byte[] bytes = CryptServer.decryptByteDES(byteKey, SA_DES_SAFE_KEY);
                            // Bytes become text with the platform default charset, which is UTF-8
                            // on Android.
                            String s1 = new String(bytes);

                            JSONObject o = new JSONObject(s1);
                            Log.e("zhao", "s--" + s1);
                            Log.e("zhao", "用户3-" + o.getInt("id"));
                            Log.e("zhao", "用户4-" + o.getString("nickName"));
                            Log.e("zhao", "用户5-" + o.getString("headUrl"));

                            // UserInfo takes a string id, so the int id is concatenated with an
                            // empty string; for example 42 becomes "42". A missing field throws
                            // and lands in the catch below.
                            info = new UserInfo(o.getInt("id") + "", o.getString("nickName"), Uri.parse(o.getString("headUrl")));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any decode, decrypt or parse failure ends the wait with info still
                            // null.
                            zhao = false;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        zhao = false;
                    }
                });

        // 等待回调填入用户信息
        while (zhao) {
            // Each pass checks whether the callback has filled info, then clears zhao itself. The
            // method therefore returns the new UserInfo, or null if the callback cleared zhao on
            // failure first.
            if (info != null) {
                zhao = false;
            }
        }
        return info;
    }


    /**
     * Requests the first page, up to 40 entries, of type-0 messages as system notices; code 0
     * routes the reply to the handler's system branch.
     */
    private void loadXitongData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 0);
            jsonObject.put("page", 0);
            jsonObject.put("pageSize", 40);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonObject.toString();
        String qJson = make1JObj(str);
        loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/message.do", qJson, handler, 0);
    }

    /**
     * Requests appointment messages of types 2, 3 and 5 in one call. The types go as a single
     * quoted, comma-separated string, with page 0 and 20 per page, and the reply is routed to
     * handler code 1.
     */
    private void loadYuehuiData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("types", "'2','3','5'");
            jsonObject.put("page", 0);
            jsonObject.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonObject.toString();
        String qJson = make1JObj(str);

        loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/message.do", qJson, handler, 1);
    }

    /**
     * Registered for private conversations in onCreate and removed in onDestroy; any count of 0 or
     * less hides the badge.
     */
    private IUnReadMessageObserver observer = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {
            Log.e("zhao", "消息接听--" + i);
            if (i > 0) {
                unreadIv.setVisibility(View.VISIBLE);
            } else {
                unreadIv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Built during activity construction on the main thread, so its branches may touch views and
     * adapters; msg.obj is read as the reply string for each code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://系统消息
                    String s = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 系统消息" + s);
                    // A null or empty reply leaves the system list exactly as it was.
                    if (s != null && !s.equals("")) {

                        Type type = new TypeToken<List<MsgBeans>>() {
                        }.getType();
                        // Gson maps the reply, a JSON array, to MsgBeans; an empty array keeps the
                        // old rows instead of clearing them.
                        List<MsgBeans> msgBeans = new Gson().fromJson(s, type);
                        if (msgBeans.size() == 0) {

                        } else {
                            // Both lists are cleared before refilling, so a reload such as the one
                            // after result 230 replaces rows instead of appending them.
                            data.clear();
                            msgDatas.clear();
                            data.addAll(msgBeans);
                            msgDatas.addAll(data);
                            adapter.notifyDataSetChanged();
                        }


                    }
                    break;
                case 1://约会消息
                    String s1 = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 约会消息" + s1);
                    // Unlike the system branch, an empty reply here shows a no-data toast.
                    if (s1 != null && !s1.equals("")) {

                        Type type = new TypeToken<List<MsgBeans>>() {
                        }.getType();
                        List<MsgBeans> yuehuimsgBeans = new Gson().fromJson(s1, type);
                        if (yuehuimsgBeans.size() == 0) {

                        } else {
                            yuehuidata.clear();
                            yuehuimsgDatas.clear();
                            yuehuidata.addAll(yuehuimsgBeans);
                            yuehuimsgDatas.addAll(yuehuidata);
                            yuehuiadapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(MyMessageActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2://服务器融云TOKEN
                    // The reply holds code and token; only code 200 stores the token under
                    // userToken, the key that initview and startChatWithUser read.
                    String tokenResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 服务器融云TOKEN");
                    try {
                        JSONObject jO = new JSONObject(tokenResult);
                        int code = jO.getInt("code");
                        if (code == 200) {
                            String token = jO.getString("token");
                            SharedPreferences sp = IPApp.getInstance().getSP();
                            sp.edit().putString("userToken", token).apply();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (true) {
                                        try {
                                            Thread.sleep(1000);
                                            Message message = Message.obtain();
                                            message.what = 3;
                                            handler.sendMessage(message);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();


                        }


                    } catch (Exception e) {
                        // Any parse error, such as a missing code or token, is only logged.
                        Log.e(TAG, "handleMessage: 服务器融云TOKEN 异常\n" + e.getMessage());
                    }

                    break;
                case 3:
                    onCreate(null);
                    break;
                case 4:
                    // The delete reply is only logged, because onActivityResult already removed
                    // the row locally.
                    String shanchumsg = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 删除消息\n " + shanchumsg);
                    break;
                case 5:
                    // The read reply is only logged, and the lists are not reloaded.
                    String readmsg = (String) msg.obj;
                    Log.e(TAG, "已读消息: \n " + readmsg);

                    break;
                // Reply to the mark-history request sent when the other user's sex is 0. The
                // result is only logged, and SetMindActivity receives other_id as boyid and the
                // user's id as girlid, matching that request body.
                case 10:
                    String friend_result = (String) msg.obj;
                    Log.e(TAG, "是不是好友的对象: " + friend_result);

                    Intent intent = new Intent(MyMessageActivity.this, SetMindActivity.class);
                    intent.putExtra("boyid", other_id);
                    intent.putExtra("girlid", zijide_id);

                    // Request code 200 is shared with the delete dialog, so onActivityResult
                    // decides what follows only from result codes 220 and 230.
                    startActivityForResult(intent, 200);
                    break;

                // Counterpart of code 10 for every other sex value: the user's id goes as boyid
                // and other_id as girlid to GuseeMindActivity.
                case 11:
                    String result = (String) msg.obj;
                    Log.e(TAG, "是不是好友的对象2: " + result);
                    Intent intent2 = new Intent(MyMessageActivity.this, GuseeMindActivity.class);
                    intent2.putExtra("boyid", zijide_id);
                    intent2.putExtra("girlid", other_id);

                    startActivityForResult(intent2, 200);
                    break;
            }
        }
    };


    /**
     * Wires listeners and adapters; it must run after ButterKnife.bind and before any reply
     * reaches the handler, since the handler notifies these adapters.
     */
    private void initview() {
        titleTv.setText("我的消息");
        sp = IPApp.getInstance().getSP();
        // The token is read here only for the log line, which prints whether it is set and not its
        // value.
        userToken = sp.getString("userToken", "");
        Log.e(TAG, "initView:UserToker " + (TextUtils.isEmpty(userToken) ? "empty" : "set"));
        back.setOnClickListener(this);
        xitongIv.setOnClickListener(this);
        yuehuiIv.setOnClickListener(this);
        haoyouIv.setOnClickListener(this);
        allChooseTv.setOnClickListener(this);

        //系统消息
        xitongLv.setAdapter(adapter = new GeneralAdapter<MsgBeans>(MyMessageActivity.this, msgDatas, R.layout.system_inform_item) {

            // Blank or null content or time leaves that TextView untouched for this row.
            @Override
            public void convert(ViewsHolder holder, MsgBeans MsgBean, int position) {

                try {
                    if (MsgBean.getContent() != null && !MsgBean.getContent().equals("")) {
                        holder.setText(R.id.tv_content, MsgBean.getContent());
                    }
                    if (MsgBean.getTime() != null && !MsgBean.getTime().equals("")) {
                        holder.setText(R.id.tv_time, MsgBean.getTime());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "convert: " + e.getMessage());
                }
            }
        });
        //约会消息
        yuehuiLv.setAdapter(yuehuiadapter = new GeneralAdapter<MsgBeans>(MyMessageActivity.this, yuehuimsgDatas, R.layout.yur_ta_msg) {

            // Each appointment row shows the sender's avatar and name when a user is attached,
            // plus content and time.
            @Override
            public void convert(ViewsHolder holder, MsgBeans msgBeans, int position) {
                CircleImageView image_headPic = holder.getView(R.id.image_headPic);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_content = holder.getView(R.id.tv_content);
                TextView tv_time = holder.getView(R.id.tv_time);

                int type = msgBeans.getType();
                MsgBeans.UserBean userBean = msgBeans.getUser();
                if (userBean != null) {
                    // Rows without a user set neither the avatar nor the title.
                    String other_headUrl = userBean.getHeadUrl();
                    String name = userBean.getName();
                    other_head = other_headUrl;
                    other_Name = name;
                    // Falls back to the bundled head_60 image when the URL is null or empty.
                    if (TextUtils.isEmpty(other_headUrl)) {
                        Glide.with(MyMessageActivity.this).load(R.mipmap.head_60).into(image_headPic);
                    } else {
                        Glide.with(MyMessageActivity.this).load(other_headUrl).into(image_headPic);
                    }
                    tv_title.setText(name);
                }

                String content = msgBeans.getContent();
                String time = msgBeans.getTime();
                tv_content.setText(content);
                tv_time.setText(time);

                //点击头像获取别人信息
                holder.getView(R.id.image_headPic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user is checked again at click time, so taps on the avatar of a row
                        // without one do nothing.
                        if (msgBeans.getUser() == null) return;
                        Intent intent = new Intent(MyMessageActivity.this, OtherPersonInfoDataActivity.class);
                        intent.putExtra("personid", msgBeans.getUser().getId());
                        startActivity(intent);
                    }
                });
            }
        });
        // Long presses go to onItemLongClick, which carries the row position into the delete
        // dialog.
        yuehuiLv.setOnItemLongClickListener(this);
        yuehuiLv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {//约会消息点击事件
                Log.e("zhao", "点击1");
                // The position indexes yuehuimsgDatas, the list backing yuehuiadapter.
                MsgBeans msgBeans = yuehuimsgDatas.get(position);
                int type = msgBeans.getType();
                // Type 2 only logs, while types 3 and 5 open follow-up screens. Every type except
                // 2 is then marked read by the block at the end.
                if (type == 2) {
                    Log.e("zhao", "点击2");
                } else {
                    if (type == 3) {//约会详情
                        Log.e("zhao", "点击3--"+msgBeans);
                        // Type 3 passes the whole message as a Parcelable, plus the sender's head
                        // URL and name when a user is attached.
                        Intent intent = new Intent(MyMessageActivity.this, YueHuiMessageDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("msgbean",msgBeans);
                        if (msgBeans.getUser() != null) {
                            bundle.putString("other_head", yuehuimsgDatas.get(position).getUser().getHeadUrl());
                            bundle.putString("other_Name", yuehuimsgDatas.get(position).getUser().getName());
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (type == 5) {
                        Log.e("zhao", "点击4");
                        // Starts at -1, so a message without a user takes the else branch below,
                        // the one that stores zijide_sex 0.
                        int other_sex = -1;
                        if (msgBeans.getUser() != null) {
                            other_sex = msgBeans.getUser().getSex();
                            other_name = msgBeans.getUser().getName();
                            // other_id comes from the message's getMyId, not from the user bean's
                            // id.
                            other_id = msgBeans.getMyId();
                            other_headUrl = msgBeans.getUser().getHeadUrl();

                        }
                        // Gives -1 if no loginId has been stored.
                        zijide_id = sp.getInt("loginId", -1);
                        // For example, other sex 0, other id 7 and own id 3 give boyId 7 and
                        // girlId 3, store zijide_sex 1 and use handler code 10.
                        if (other_sex == 0) {//自己是女的
                            sp.edit().putInt("zijide_sex", 1).apply();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                Log.e(TAG, "girlid------------->" + zijide_id);
                                Log.e(TAG, "boyid------------->" + other_id);
                                jsonObject.put("boyId", other_id);
                                jsonObject.put("girlId", zijide_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String str = jsonObject.toString();
                            loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/myUserMarkHistory.do", make1JObj(str), handler, 10);

                        } else {
                            Log.e("zhao", "点击5");
                            sp.edit().putInt("zijide_sex", 0).apply();//自己是男的
                            JSONObject jsonObject = new JSONObject();
                            try {
                                Log.e(TAG, "girlid------------->" + other_id);
                                Log.e(TAG, "boyid------------->" + zijide_id);
                                jsonObject.put("boyId", zijide_id);
                                jsonObject.put("girlId", other_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String str = jsonObject.toString();
                            loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/myUserMarkHistory.do", make1JObj(str), handler, 11);
                        }
                    }
                    // The read body is a MessageListBean holding one MessageBean with this row's
                    // id; Gson serializes it and the request goes with code 5.
                    MessageBean messageBean = new MessageBean();
                    List<MessageBean> messageList = new ArrayList<>();
                    MessageListBean messageListBean = new MessageListBean();
                    messageList.clear();

                    int id = yuehuimsgDatas.get(position).getId();
                    messageBean.setId(id);
                    messageList.add(messageBean);
                    messageListBean.setMessageList(messageList);
                    Gson gson = new Gson();
                    String msgStr = gson.toJson(messageListBean);
                    Log.e(TAG, "已读消息" + msgStr);

                    String makeStr = make1JObj(msgStr);

                    loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/messageRead.do", makeStr, handler, 5);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.all_choose_tv:
                // Builds one MessageBean per loaded appointment message; with no rows loaded the
                // request carries an empty list.
                List<MessageBean> messageList = new ArrayList<>();
                MessageListBean messageListBean = new MessageListBean();
                messageList.clear();
                for (int i = 0; i < yuehuimsgDatas.size(); i++) {
                    MessageBean messageBean = new MessageBean();
                    int id = yuehuimsgDatas.get(i).getId();
                    messageBean.setId(id);
                    messageList.add(messageBean);
                }
                messageListBean.setMessageList(messageList);
                Gson gson = new Gson();
                String msgStr = gson.toJson(messageListBean);
                Log.e(TAG, "quan已读消息" + msgStr);

                String makeStr = make1JObj(msgStr);

                loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/messageRead.do", makeStr, handler, 5);
                break;
            case R.id.xitong_iv:
                // A section with no rows shows a toast and keeps its flag unchanged, so the next
                // tap after data arrives shows the list.
                if (msgDatas.size() == 0) {
                    Toast.makeText(MyMessageActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                } else {
                    if (xitongFlag == 0) {
                        Log.e(TAG, "xitongflag0-----" + xitongFlag);
                        xitongLv.setVisibility(View.VISIBLE);
                        xitongFlag = 1;
                    } else {
                        Log.e(TAG, "xitongflag1-----" + xitongFlag);
                        xitongLv.setVisibility(View.GONE);
                        xitongFlag = 0;
                    }
                }
                break;
            case R.id.yuehui_iv:
                if (yuehuimsgDatas.size() == 0) {
                    Toast.makeText(MyMessageActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                } else {
                    if (yuehuiFlag == 0) {
                        Log.e(TAG, "yuehuiflag0-----" + yuehuiFlag);
                        yuehuiLv.setVisibility(View.VISIBLE);
                        yuehuiFlag = 1;
                    } else {
                        Log.e(TAG, "yuehuiflag1-----" + yuehuiFlag);
                        yuehuiLv.setVisibility(View.GONE);
                        yuehuiFlag = 0;
                    }
                }
                break;

            case R.id.haoyou_iv:
                // The friends section toggles without a data check, since its content is the
                // conversation fragment.
                if (haiyouFlag == 0) {
                    haoyouLl.setVisibility(View.VISIBLE);
                    haiyouFlag = 1;
                } else {
                    haoyouLl.setVisibility(View.GONE);
                    haiyouFlag = 0;
                }
                break;
        }
    }

    /**
     * App Indexing 的页面浏览动作
     */
    public Action getIndexApiAction() {
        // Describes this screen as a completed view action; onStart and onStop pass it to start
        // and end.
        Thing object = new Thing.Builder()
                .setName("MyMessage Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Start is issued after connect here, and end before disconnect in onStop, so both calls
        // fall between connect and disconnect.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before super.onDestroy so it stops updating the badge of this
        // activity.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
        super.onDestroy();
    }

    /**
     * Opens the confirm dialog with the row position as index. Returning true consumes the press,
     * so no item click fires as well.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MyMessageActivity.this, DialogNewActivity.class);
        intent.putExtra("flag", 0);
        intent.putExtra("index", position);
        intent.putExtra("titleText", "删除该通知?");
        startActivityForResult(intent, 200);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200) {
            // 220 means deletion was confirmed: the id at the returned index, or 0 if the extra is
            // absent, goes to the delete endpoint with code 4.
            if (resultCode == 220) {
                MessageListBean messageListBean = new MessageListBean();
                MessageBean messageBean = new MessageBean();
                List<MessageBean> messageList = new ArrayList<>();
                messageList.clear();
                int index = data.getIntExtra("index", 0);
                int id = yuehuimsgDatas.get(index).getId();
                messageBean.setId(id);
                messageList.add(messageBean);
                messageListBean.setMessageList(messageList);
                Gson gson = new Gson();
                String msgStr = gson.toJson(messageListBean);
                Log.e(TAG, "删除消息" + msgStr);

                String makeStr = make1JObj(msgStr);

                loadDataByOkgo(TAG, "http://server.example:8080/yuehuiApi/messageDelete.do", makeStr, handler, 4);

                // The row is removed right after the request is sent, without waiting for handler
                // code 4.
                yuehuimsgDatas.remove(data.getIntExtra("index", 0));
                yuehuiadapter.notifyDataSetChanged();
            }
            // 230 reloads both sections, and the lists refill only when handler codes 0 and 1
            // arrive.
            if (resultCode == 230) {
                loadXitongData();
                loadYuehuiData();
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 读取当前聊天对象的信息
     */

    private void startChatWithUser() {
        // Reads the stored token, logging only whether it is set, and copies into locals the
        // other-party fields set by the type-5 click branch.
        String userToken = sp.getString("userToken", "");
        Log.e(TAG, "startChatWithUser: 用户Token\n " + (TextUtils.isEmpty(userToken) ? "empty" : "set"));
        String other_name = this.other_name;
        int other_id = this.other_id;
        String other_headUrl = this.other_headUrl;


    }
}
