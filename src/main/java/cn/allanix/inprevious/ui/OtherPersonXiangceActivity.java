/*
 * Shows the album list of the user whose id arrives in the intent, in pages of 10, with
 * pull-to-refresh and push-to-load-more. The refresh widget's listener methods post messages to a
 * Handler, which resets or advances the paging counters and calls loadData. loadData posts to the
 * album endpoint and appends the parsed albums to the list the adapter also holds. A tap on an
 * album does one of three things: in chat mode it shares the album with the chat partner and
 * closes; for the owner it opens the editable detail screen; for others it asks for a password,
 * offers a gift unlock, or opens the album directly.
 */
package cn.allanix.inprevious.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.AlbumPhotoAdapter4;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.XiangCeListBean;
import cn.allanix.inprevious.util.DaTingPopWindow;
import cn.allanix.inprevious.util.HuaDongDongTaiCallBack;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.allanix.inprevious.util.SuperSwipeRefreshTwo;
import cn.allanix.inprevious.util.TiJiaoListener;
import cn.allanix.inprevious.util.ToChatCallBack;
import cn.allanix.inprevious.util.XiangCeFocusCallBack;
import cn.allanix.inprevious.util.XiangCeListCallBack;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 *
 * 他人相册界面
 */


public class OtherPersonXiangceActivity extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener, SuperSwipeRefreshTwo.OnPullRefreshListener, SuperSwipeRefreshTwo.OnPushLoadMoreListener {
    private static final String TAG = "OtherPersonXiangce";
    @BindView(R.id.photo_album_list_view)
    ListView photoAlbumListView;
    private AlbumPhotoAdapter4 adapter;

    /**
     * The adapter is built on this same list object, so code mutates it in place (clear, addAll)
     * and then calls notifyDataSetChanged; it is never reassigned.
     */
    private List<XiangCeListBean> data = new ArrayList<XiangCeListBean>();
    //所选相册在list数据集中的position
    private int position = -1;
    /**
     * Row index set by onItemClick and by the adapter's loseFocus callbacks; handler case 5 uses
     * it to mark that row unlocked, while position above is set only by onItemClick and is read by
     * onPositive.
     */
    private int positions = -1;
    private Context mContext;
    private ImageButton back;
    private TextView title_tv;
    private TextView commit_tv;
    /**
     * Raw user id from the intent extra "id", -1 when absent; init compares it with USER_LOGIN_ID
     * to decide userId and isMe.
     */
    private int ID;
    private DbManager dbManager;
    SharedPreferences sp;
    /**
     * Only read by the log line in onLoadMore.
     */
    private int PAGING_FROM = 0;
    //用来计算加载多少页
    private int PAGING_CURRENT_PAGE = 0;
    /**
     * Load-more stops once PAGING_CURRENT_PAGE reaches this value, so at most pages 0 through 9
     * (100 albums) are requested.
     */
    private int PAGING_TOTAL_PAGE = 10;
    private boolean isMe;
    private int userId;
    /**
     * Offset sent as "page" in the request, always PAGING_CURRENT_PAGE * 10 when set by the
     * handler or loadStart, e.g. page 2 gives 20.
     */
    private int pages;
    /**
     * Mode flag set by the handler before loading: 4 makes loadData append instead of clearing,
     * and loadData resets it to 0 after reading it.
     */
    private int tag;
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    /**
     * Sent as secretFlag: 1 in chat mode, 0 otherwise.
     */
    private int serect_flag;
    private SuperSwipeRefreshTwo lvMyDataSuperSwipeRefresh;
    private ProgressBar pbLoadmore;
    private TextView tvLoadmore;
    private TextView tvHeadRefresh;
    private RelativeLayout relative;
    private ContentLoadingProgressBar pbHeadRefresh;
    private HuaDongDongTaiCallBack huaDongDongTaiCallBack;
    /**
     * Static, so it outlives this activity and is shared by every instance; it must be registered
     * through registChatCallBack before a chat-mode tap completes, or handler case 10 dereferences
     * null.
     */
    private static ToChatCallBack toChatCallBack;
    private boolean isChat;
    /**
     * Album id from the last onItemClick, handed to toChatCallBack when the share request reports
     * back as message 10.
     */
    private int xiangce_final_id;
    /**
     * Kept as the intent string and parsed to int only when an album is tapped in chat mode.
     */
    private String target_chatId;

    /**
     * Builds a fresh object with the constructor; it is not the activity on screen and has not run
     * onCreate, so its views and intent data are unset.
     */
    public static OtherPersonXiangceActivity getInstance() {
        return new OtherPersonXiangceActivity();
    }

    /**
     * Runs on the main thread and uses message codes: 3 and 4 come from onRefresh and onLoadMore,
     * 5 and 10 are the codes given to loadDataByOkgo for the unlock and share requests, and 20
     * only closes the progress dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    lvMyDataSuperSwipeRefresh.setRefreshing(false);
                    tag = 3;
                    // Full refresh: page 0, offset 0, and since tag is 3 rather than 4, loadData
                    // clears the list before requesting.
                    PAGING_CURRENT_PAGE = 0;
                    pages = PAGING_CURRENT_PAGE * 10;
                    try {
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 4:
                    tag = 4;
                    //判断是否超过总页数
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        tvLoadmore.setText("刷新数据");
                        lvMyDataSuperSwipeRefresh.setLoadMore(false);
                        try {
                            // loadStart increments the page before the request, e.g. from page 1
                            // to 2 with offset 20.
                            loadStart();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(OtherPersonXiangceActivity.this, "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        lvMyDataSuperSwipeRefresh.setLoadMore(false);
                    }
                    break;
                case 5:
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 相册解锁的结果\n " + sendResult);
                    // Marks the tapped album unlocked locally so a second tap opens it directly,
                    // without waiting for a reload.
                    data.get(positions).setHasSendGood(true);
                    adapter.notifyDataSetChanged();
                    if (SuccinctProgressDialog.isShowing()) {
                        SuccinctProgressDialog.dismiss();
                        // Returning here and breaking below have the same effect, since nothing
                        // follows the switch.
                        return;
                    }
                    break;
                case 10:
                    String simiResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 私密相册授权结果 " + simiResult);
                    // Hands the shared album id to the registered chat callback, then closes this
                    // screen.
                    toChatCallBack.transToChat(xiangce_final_id);
                    finish();
                    break;
                case 20:
                    if (SuccinctProgressDialog.isShowing()) {
                        SuccinctProgressDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Gift catalog returned by loadGiftList2, used by parseGiftString to turn gift ids into gift
     * beans.
     */
    private List<MainGiftBean> temp2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherpersonxiangce);
        // Binds the @BindView list before init uses it to set the adapter and listeners.
        ButterKnife.bind(this);
        back = findViewById(R.id.back);
        title_tv = findViewById(R.id.title_tv);
        commit_tv = findViewById(R.id.commit_tv);
        relative = findViewById(R.id.relative);
        lvMyDataSuperSwipeRefresh = findViewById(R.id.lv_myData_superSwipeRefresh);
        // init must run first: it sets userId, isChat and the adapter, all of which loadData
        // reads.
        init();
        try {
            loadData();
        } catch (JSONException e) {
        }
    }

    /**
     * 加载相册数据
     */
    private void loadData() throws JSONException {
        // Only a call made after handler case 4 set tag to 4 appends; every other caller
        // (onCreate, refresh, callbacks, onActivityResult) replaces the list from page 0.
        final boolean more = tag == 4;
        if (!more) {
            data.clear();
            adapter.notifyDataSetChanged();
            PAGING_CURRENT_PAGE = 0;
            pages = 0;
        }
        // Reset so a later reload from a callback is not mistaken for a load-more.
        tag = 0;
        Log.e(TAG, "loadData: 相册列表 UserID " + userId);
        JSONObject jsonObject = new JSONObject();
        // Offset such as 0, 10, 20; each request asks for 10 albums with up to 5 images each.
        jsonObject.put("page", pages);
        jsonObject.put("pageSize", 10);
        jsonObject.put("userId", userId);
        jsonObject.put("albumImagesSize", 5);
        if (isChat) {
            serect_flag = 1;
        } else {
            serect_flag = 0;
        }
        jsonObject.put("secretFlag", serect_flag);
        Log.e(TAG, "jsonObject.toString---->" + jsonObject.toString());
        // The body sent is what make1JObj builds from the inner JSON text, not the plain object
        // above.
        String reqJson = make1JObj(jsonObject.toString());

        // Tagged with TAG so onDestroy can cancel it before its callbacks touch the views.
        OkGo.post("http://api.example:8080/yuehuiApi/userAlbum.do").tag(TAG).upJson(reqJson).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The list is hidden in init and shown once the first response or error arrives.
                photoAlbumListView.setVisibility(View.VISIBLE);
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                if (ok) {
                    String responseJson = basebean.getResponseJson();
                    // The album JSON array is the decodeResponse result of the response field,
                    // parsed with Gson below.
                    String resp = decodeResponse(responseJson);
                    Log.e(TAG, "onSuccess: 相册数据 " + resp);


                    Type type = new TypeToken<List<XiangCeListBean>>() {
                    }.getType();
                    List<XiangCeListBean> temp = new Gson().fromJson(resp, type);
                    if (temp != null && temp.size() > 0) {
                        data.addAll(temp);
                        Log.e(TAG, "第二步---isMe---->" + isMe);
                        adapter.setMe(isMe);
                        adapter.notifyDataSetChanged();
                    } else if (more) {
                        PAGING_CURRENT_PAGE--;
                    }
                    lvMyDataSuperSwipeRefresh.setRefreshing(false);
                } else {
                    lvMyDataSuperSwipeRefresh.setRefreshing(false);
                    // Server-side failure: the message inside basebean is shown and the list keeps
                    // its current contents.
                    Toast.makeText(OtherPersonXiangceActivity.this, basebean.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "onError: " + e.getMessage());
                Toast.makeText(OtherPersonXiangceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                photoAlbumListView.setVisibility(View.VISIBLE);
                lvMyDataSuperSwipeRefresh.setRefreshing(false);
            }
        });

    }

    private void init() {
        // Loaded once here, so the gift beans parseGiftString matches against, and whose counts it
        // sets, are these same objects for the activity's life.
        temp2 = loadGiftList2();
        title_tv.setText("相册");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        ID = intent.getIntExtra("id", -1);
        isChat = intent.getBooleanExtra("isChat", false);
        target_chatId = intent.getStringExtra("target_chatId");
        // Another user's id gives a read-only view; one's own id gives edit mode unless the screen
        // was opened from chat, where the owner picks an album to share instead.
        if (USER_LOGIN_ID != ID) {
            userId = ID;
            isMe = false;
        } else {
            userId = USER_LOGIN_ID;
            if (isChat) {
                isMe = false;
            } else {
                isMe = true;
            }
        }
        Log.e(TAG, "第一步---isMe---->" + isMe);
        dbManager = IPApp.getInstance().getDbManager();
        //只有当是自己的相册，并且是进来编辑相册的，才走下面的回调
        if (isMe && !isChat) {
            CreateNewAlbum.registCallBack(new XiangCeListCallBack() {
                @Override
                public void updatexiangce() {
                    try {
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            XiangCeDetailActivity.registCallBack(new XiangCeListCallBack() {
                @Override
                public void updatexiangce() {
                    try {
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        lvMyDataSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvMyDataSuperSwipeRefresh.setOnPullRefreshListener(OtherPersonXiangceActivity.this);
        lvMyDataSuperSwipeRefresh.setOnPushLoadMoreListener(OtherPersonXiangceActivity.this);
        //设置头布局和脚布局
        lvMyDataSuperSwipeRefresh.setHeaderView(createHeadView());
        lvMyDataSuperSwipeRefresh.setFooterView(createFootView());
        // Posted so the spinner starts after the widget is attached and laid out, while the first
        // loadData from onCreate is in flight.
        lvMyDataSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvMyDataSuperSwipeRefresh.setRefreshing(true);
            }
        });
        // The adapter gets the data list itself, so every later change to data must be followed by
        // notifyDataSetChanged.
        adapter = new AlbumPhotoAdapter4(data, this);
        photoAlbumListView.setAdapter(adapter);
        if (isMe) {
            // isMe is already true here, so the startActivityForResult path with request code 100
            // is the one taken when an album view reports loseFocus.
            adapter.registCallBack(new XiangCeFocusCallBack() {
                @Override
                public void loseFocus(int position) {
                    //某个相册失去焦点
                    Log.e(TAG, "自定义view滑动时回调过来了------>");
                    Log.e(TAG, "onItemClick点击事件-------->");
                    // Stored so handler case 5 can find this row if an unlock request completes.
                    OtherPersonXiangceActivity.this.positions = position;
                    XiangCeListBean photoListBean = data.get(position);
                    final int id = photoListBean.getId();
                    int type = photoListBean.getType();
                    String name = photoListBean.getName();
                    if (isMe) {
                        startActivityForResult(new Intent(OtherPersonXiangceActivity.this, XiangCeDetailActivity.class)
                                .putExtra("albumId", id)
                                .putExtra("albumName", name)
                                .putExtra("albumType", type)
                                .putExtra("isMe", isMe), 100);
                    } else {
                        if (type == 2) {
                            Toast.makeText(OtherPersonXiangceActivity.this, "您需要联系小主取得密码才可以访问yo", Toast.LENGTH_SHORT).show();
                            setUp1Dialog(photoListBean);
                        } else if (type == 1) {
                            boolean hasSendGood = photoListBean.isHasSendGood();
                            if (hasSendGood) {
                                startActivity(new Intent(OtherPersonXiangceActivity.this, XiangCeDetailActivity.class)
                                        .putExtra("albumId", id)
                                        .putExtra("albumName", name)
                                        .putExtra("albumType", type)
                                        .putExtra("isMe", isMe));
                            } else {

                                // The first gift in the album's gift list sets the image and count
                                // shown in the unlock popup; with none, an empty path and count 0
                                // are used.
                                String giftIdList = photoListBean.getGiftIdList();
                                //分割礼物
                                List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                                String gift = "";
                                int number = 0;
                                if (tempGifts != null && !tempGifts.isEmpty()) {
                                    gift = tempGifts.get(0).getPathUrl();
                                    number = tempGifts.get(0).getTempCount();
                                }
                                // A zero count is shown as 1 in this branch.
                                if (number == 0) {
                                    number = 1;
                                }
                                final DaTingPopWindow daTingPopWindow = new DaTingPopWindow(OtherPersonXiangceActivity.this, gift, number);

                                if (!daTingPopWindow.isShowing()) {
                                    daTingPopWindow.showAtLocation(relative, Gravity.CENTER, 0, 0);
                                } else {
                                    daTingPopWindow.dismiss();
                                }
                                // Confirming shows a modal progress dialog and sends the unlock
                                // request; handler case 5 or 20 closes that dialog.
                                daTingPopWindow.regist(new TiJiaoListener() {
                                    @Override
                                    public void commit() {
                                        if (daTingPopWindow.isShowing()) {
                                            daTingPopWindow.dismiss();
                                        }
                                        SuccinctProgressDialog.showSuccinctProgress(OtherPersonXiangceActivity.this, "正在开锁中，请稍后....", false, false);
                                        xiangceKaiSuo(id);
                                    }
                                });

                            }


                        } else {
                            startActivity(new Intent(OtherPersonXiangceActivity.this, XiangCeDetailActivity.class)
                                    .putExtra("albumId", id)
                                    .putExtra("albumName", name)
                                    .putExtra("albumType", type)
                                    .putExtra("isMe", isMe));
                        }
                    }
                }
            });

        } else {
            // Same routing as the branch above, for visitors and chat mode, with the popup
            // anchored to the refresh widget instead of relative.
            adapter.registCallBack(new XiangCeFocusCallBack() {
                @Override
                public void loseFocus(int position) {
                    //某个相册失去焦点
                    Log.e(TAG, "自定义view滑动时回调过来了------>");
                    Log.e(TAG, "onItemClick点击事件-------->");
                    OtherPersonXiangceActivity.this.positions = position;
                    XiangCeListBean photoListBean = data.get(position);
                    final int id = photoListBean.getId();
                    int type = photoListBean.getType();
                    String name = photoListBean.getName();
                    if (isMe) {
                        startActivityForResult(new Intent(OtherPersonXiangceActivity.this, XiangCeDetailActivity.class)
                                .putExtra("albumId", id)
                                .putExtra("albumName", name)
                                .putExtra("albumType", type)
                                .putExtra("isMe", isMe), 100);
                    } else {
                        if (type == 2) {
                            Toast.makeText(OtherPersonXiangceActivity.this, "您需要联系小主取得密码才可以访问yo", Toast.LENGTH_SHORT).show();
                            setUp1Dialog(photoListBean);
                        } else if (type == 1) {
                            boolean hasSendGood = photoListBean.isHasSendGood();
                            if (hasSendGood) {
                                startActivity(new Intent(OtherPersonXiangceActivity.this, XiangCeDetailActivity.class)
                                        .putExtra("albumId", id)
                                        .putExtra("albumName", name)
                                        .putExtra("albumType", type)
                                        .putExtra("isMe", isMe));
                            } else {

                                String giftIdList = photoListBean.getGiftIdList();
                                //分割礼物
                                List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                                String gift = "";
                                int number = 0;
                                if (tempGifts != null && !tempGifts.isEmpty()) {
                                    gift = tempGifts.get(0).getPathUrl();
                                    number = tempGifts.get(0).getTempCount();
                                }
                                final DaTingPopWindow daTingPopWindow = new DaTingPopWindow(OtherPersonXiangceActivity.this, gift, number);

                                if (!daTingPopWindow.isShowing()) {
                                    daTingPopWindow.showAtLocation(lvMyDataSuperSwipeRefresh, Gravity.CENTER, 0, 0);
                                } else {
                                    daTingPopWindow.dismiss();
                                }
                                daTingPopWindow.regist(new TiJiaoListener() {
                                    @Override
                                    public void commit() {
                                        SuccinctProgressDialog.showSuccinctProgress(OtherPersonXiangceActivity.this, "正在开锁中，请稍后....", false, false);
                                        xiangceKaiSuo(id);
                                    }
                                });


                            }


                        } else {
                            startActivity(new Intent(OtherPersonXiangceActivity.this, XiangCeDetailActivity.class)
                                    .putExtra("albumId", id)
                                    .putExtra("albumName", name)
                                    .putExtra("albumType", type)
                                    .putExtra("isMe", isMe));
                        }
                    }
                }
            });
        }

        // Taps go to onItemClick, which also handles chat-mode sharing, unlike the loseFocus
        // callbacks.
        photoAlbumListView.setOnItemClickListener(this);
        photoAlbumListView.setVisibility(View.GONE);
        //listview的滑动监听回调
        photoAlbumListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // True only while the list is at rest; no code in this class reads it.
                isScrollIdle = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e(TAG, "onScroll进来了----->");

            }
        });
        // 启动约弹出框的popupwindow 初始化
        popupWindowForLaunchYue = new PopupWindowForLaunchYue(this, this);
        popupWindowForLaunchYue.setOnDismissListener(this);
        popupWindowForLaunchYue.setPW4LY("此条目为付费项目\n请支付后查看");
        popupWindowForLaunchYue.setPw4LyInfo();

    }

    /**
     * Only stores the callback; this class never invokes it.
     */
    public void registCallBack(HuaDongDongTaiCallBack callBack) {
        huaDongDongTaiCallBack = callBack;
    }


    private boolean isScrollIdle = true;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        this.position = position;
        positions = position;
        XiangCeListBean photoListBean = data.get(position);
        final int id = photoListBean.getId();
        final int type = photoListBean.getType();
        final String name = photoListBean.getName();
        Log.e(TAG, "id----->" + id);
        xiangce_final_id = id;
        // Chat mode takes priority over isMe: the tap grants the chat partner access to this album
        // and opens nothing.
        if (isChat) {
            //向聊天对象授权查看该相册
            int target_chatId2 = Integer.parseInt(target_chatId);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("visitorId", target_chatId2);
                jsonObject.put("albumId", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json_string = make1JObj(jsonObject.toString());
            // The result arrives as message 10, which forwards xiangce_final_id to the chat
            // callback and finishes.
            loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/userAlbumShare.do", json_string, handler, 10);
        }
        else if (isMe) {
            // Request code 100 pairs with onActivityResult, which reloads when the detail screen
            // returns 101.
            startActivityForResult(new Intent(this, XiangCeDetailActivity.class)
                    .putExtra("albumId", id)
                    .putExtra("albumName", name)
                    .putExtra("albumType", type)
                    .putExtra("isMe", isMe), 100);
        } else {
            // Type 2 albums are password-protected and type 1 albums need a gift; any other type
            // opens directly.
            if (type == 2) {
                Toast.makeText(this, "私密相册不能查看", Toast.LENGTH_SHORT).show();
            } else if (type == 1) {
                boolean hasSendGood = photoListBean.isHasSendGood();
                if (hasSendGood) {
                    startActivity(new Intent(this, XiangCeDetailActivity.class)
                            .putExtra("albumId", id)
                            .putExtra("albumName", name)
                            .putExtra("albumType", type)
                            .putExtra("isMe", isMe));
                } else {
                    String giftIdList = photoListBean.getGiftIdList();
                    //分割礼物
                    List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                    String gift = "";
                    int number = 0;
                    // Unlike the owner's callback branch, a zero count is passed on unchanged
                    // here.
                    if (tempGifts != null && !tempGifts.isEmpty()) {
                        gift = tempGifts.get(0).getPathUrl();
                        number = tempGifts.get(0).getTempCount();
                    }
                    final DaTingPopWindow daTingPopWindow = new DaTingPopWindow(this, gift, number);

                    if (!daTingPopWindow.isShowing()) {
                        daTingPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    } else {
                        daTingPopWindow.dismiss();
                    }
                    daTingPopWindow.regist(new TiJiaoListener() {
                        @Override
                        public void commit() {
                            SuccinctProgressDialog.showSuccinctProgress(OtherPersonXiangceActivity.this, "正在开锁中，请稍后....", false, false);
                            xiangceKaiSuo(id);
                        }
                    });

                }


            } else {
                startActivity(new Intent(this, XiangCeDetailActivity.class)
                        .putExtra("albumId", id)
                        .putExtra("albumName", name)
                        .putExtra("albumType", type)
                        .putExtra("isMe", isMe));
            }
        }

    }


    /**
     * 小相册解锁
     *
     * @param albumId
     */
    public void xiangceKaiSuo(int albumId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", albumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jsonObject.toString());
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/userAlbumSendGoods.do", reqJson, handler, 5, 18, 20);
    }

    //密码输入弹出框
    public void setUp1Dialog(final XiangCeListBean photoListBean) {
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入密码").setCancelable(false).setView(et).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String albumPwd = et.getText().toString().trim();
                // A blank or all-space entry, e.g. "  " trimmed to "", opens nothing and only
                // shows a toast.
                if (!TextUtils.isEmpty(albumPwd)) {
                    startActivity(new Intent(OtherPersonXiangceActivity.this, AlbumPhotoDetail.class)
                            .putExtra("albumId", photoListBean.getId())
                            .putExtra("albumName", photoListBean.getName())
                            .putExtra("albumType", photoListBean.getType())
                            .putExtra("isMe", isMe)
                            .putExtra("albumPwd", albumPwd));
                    dialog.dismiss();
                } else {
                    Toast.makeText(OtherPersonXiangceActivity.this, "密码为空", Toast.LENGTH_SHORT).show();
                }
            }
        }).create();
        alertDialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged TAG, including the album list request from loadData.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 0 only when the detail screen started with request code 100 returns
        // result code 101.
        if (requestCode == 100 && resultCode == 101) {
            try {
                loadData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        popupWindowForLaunchYue.dismiss();
    }

    /**
     * Uses position, which only onItemClick sets; if the popup confirms before any tap,
     * data.get(-1) throws.
     */
    @Override
    public void onPositive() {
        XiangCeListBean photoListBean = data.get(position);
        int id = photoListBean.getId();
        int type = photoListBean.getType();
        String name = photoListBean.getName();

        startActivity(new Intent(this, AlbumPhotoDetail.class)
                .putExtra("albumId", id)
                .putExtra("albumName", name)
                .putExtra("albumType", type)
                .putExtra("isMe", isMe));
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onDismiss() {
        // Calls backgroundAlpha with 1 when the pay popup closes.
        backgroundAlpha(1);
    }

    /**
     * Parses a string of "id,count" pairs separated by ";", e.g. "3,2;7,1", into the matching
     * catalog beans from temp2, each with its count stored by setTempCount; ids absent from the
     * catalog are skipped.
     */
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        List<MainGiftBean> tempGifts = null;
        try {
            // With a null string, split throws before the list is created, so the method returns
            // null; callers check for null and empty.
            String[] giftTeam = giftIdList.split(";");
            tempGifts = new ArrayList<>();
            for (String gift2 : giftTeam) {
                String[] gift = gift2.split(",");
                String giftId = gift[0];
                // An entry without a comma throws ArrayIndexOutOfBoundsException here, and a
                // non-number fails in parseInt; either is caught below and the entries added so
                // far are returned.
                String giftNum = gift[1];
                int gId = Integer.parseInt(giftId);
                int gNum = Integer.parseInt(giftNum);
                Log.e(TAG, "onItemClick: 分割礼物 ---礼物id--->" + giftId + "   --礼物数量---> " + giftNum);
                for (MainGiftBean ipGiftBean :
                        temp2) {
                    if (ipGiftBean.getId() == gId) {
                        tempGifts.add(ipGiftBean);
                        // Mutates the shared catalog bean, so its count stays at the last parsed
                        // value until another album's gift string sets it again.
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
    public void onRefresh() {
        // Header shows a loading state; the load itself runs from handler case 3.
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        // enable tells whether letting go will trigger a refresh, and the header text follows it.
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n" + "总页数 " + PAGING_TOTAL_PAGE + "\n" + "FORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(4);

    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        // Same as onPullEnable, for the footer while pushing up.
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }

    /**
     * Inflated without a parent; the text and spinner references it stores are used by the pull
     * callbacks.
     */
    private View createHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // SRC_ATOP tints the indeterminate spinner with the same blue as the refresh circle set in
        // init.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return view;
    }

    /**
     * Stores tvLoadmore and pbLoadmore for the push callbacks and handler case 4; the spinner
     * stays hidden until a load starts.
     */
    private View createFootView() {
        View view = LayoutInflater.from(this).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }

    private void loadStart() throws JSONException {
        // The increment comes before loadData so the request asks for the next offset, e.g. page 0
        // to 1 gives "page" 10; if that page is empty, loadData decrements it again.
        PAGING_CURRENT_PAGE++;
        pages = PAGING_CURRENT_PAGE * 10;
        try {
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static setter, so whatever registers last receives the album id from every later share in
     * chat mode.
     */
    public static void registChatCallBack(ToChatCallBack callBack) {
        toChatCallBack = callBack;
    }
}
