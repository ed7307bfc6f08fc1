/*
 * Shows the signed-in user's chain of connected users: a header with their name, avatar,
 * direct-user count and a diamond icon, above a paged list of child users. Each network reply
 * arrives as a message on handler. Handler parses the JSON with Gson, fills the header and appends
 * rows to data, which both the adapter and the chat user-info provider read. Pushing up advances
 * the offset by 10 and requests the next page, while pulling down only stops the spinner. Tapping
 * the diamond when one is available opens a popup; once its animation has played, a claim request
 * is sent.
 */
package cn.allanix.inprevious.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.EvaluationAdapter;
import cn.allanix.inprevious.bean.UserChainBean;
import cn.allanix.inprevious.util.DiamondSavePopupWindow;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, load-more and popup-click listener, so the swipe container and the
 * popup call back into the methods below.
 */
public class MyUserNumberActivity extends BaseActivity implements SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener, DiamondSavePopupWindow.OnItemClickListeners {
    private static final String TAG = "MyUserNumberActivity";
    @BindView(R.id.lv_userChain)
    ListView lvUserChain;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.lv_userChain_SuperSwipeRefresh)
    SuperSwipeRefresh lvUserChainSuperSwipeRefresh;
    @BindView(R.id.activity_my_user_number)
    LinearLayout activityMyUserNumber;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_null)
    TextView tvNull;

    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;
    /**
     * Rows shown below the header. Rows are only ever appended, so pages accumulate. The chat
     * user-info provider also searches this list by id.
     */
    private List<UserChainBean.UserChildrenListBean> data = new ArrayList<>();
    private EvaluationAdapter adapter;
    // 分页起始位置
    private int PAGING_FROM = 0;
    // 当前页
    private int PAGING_CURRENT_PAGE = -1;
    // 总页数
    private int PAGING_TOTAL_PAGE = -1;

    private int flg = 1;

    private TextView name;
    private TextView yijiNumber;

    private CircleImageView circleImageView;
    private ImageView diamond_iv;
    private DiamondSavePopupWindow diamondSavePopupWindow;
    /**
     * Diamond flag from the latest reply that carried a current user; "1" means a diamond can be
     * claimed, and the icon's click handler checks for it.
     */
    private String diamondsCnt;


    /**
     * Dispatches on message.what: 0 is a list reply, 2 ends a pull refresh, 3 loads the next page,
     * 5 claims after the animation and 6 is the claim reply. It is created on the thread that
     * builds the activity, so it can touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                //用户链数据
                case 0:
                    String str = (String) message.obj;
                    // An exact "[]" reply is treated as no data: it shows the empty text and stops
                    // the spinner, without touching the header or the list.
                    if (str.equals("[]")) {
                        tvNull.setVisibility(View.VISIBLE);
                        lvUserChainSuperSwipeRefresh.setRefreshing(false);
                    } else {
                        Log.e(TAG, "handleMessage: 二级用户" + str);
                        Gson gson = new Gson();
                        UserChainBean bean = gson.fromJson(str, UserChainBean.class);
                        UserChainBean.UserCurrentBean user = bean.getUserCurrent();
                        // Header fields and the diamond flag are updated only when the reply
                        // carries a current user; a blank name or avatar keeps whatever was
                        // already shown.
                        if(user != null) {
                            if(user.getNickName() != null && !user.getNickName().equals("")){
                                name.setText(user.getNickName());
                            }
                            if(user.getHeadUrl() != null && !user.getHeadUrl().equals("")) {
                                Glide.with(MyUserNumberActivity.this).load(user.getHeadUrl()).into(circleImageView);
                            }
                            // Null, empty or the literal string "null" all show a count of 0; for
                            // example, "5" shows 一级用户(5).
                            if(user.getChildrenCnt() != null && !user.getChildrenCnt().equals("")) {
                                if ("null".equals(user.getChildrenCnt())) {
                                    yijiNumber.setText("一级用户(0)");
                                } else {
                                    Log.e("devlog", "devlog---" + user.getChildrenCnt());
                                    yijiNumber.setText("一级用户(" + user.getChildrenCnt() + ")");
                                }
                            } else {
                                yijiNumber.setText("一级用户(0)");
                            }
                            diamondsCnt = bean.getDiamondsCnt();
                            // Any value other than "1" or "0" leaves the icon as it was.
                            if ("1".equals(diamondsCnt)) {
                                diamond_iv.setImageResource(R.mipmap.diamond_new);
                            } else if ("0".equals(diamondsCnt)) {
                                diamond_iv.setImageResource(R.mipmap.diamond);
                            }
                        }
                        List<UserChainBean.UserChildrenListBean> bean1 = bean.getUserChildrenList();
                        // Appended, not replaced, so each load-more adds its rows after the
                        // earlier ones.
                        data.addAll(bean1);
                        adapter.notifyDataSetChanged();
                        // Resets the footer text and ends both the load-more and refresh states
                        // that the swipe listeners started.
                        tvLoadmore.setText("刷新数据");
                        lvUserChainSuperSwipeRefresh.setLoadMore(false);
                        lvUserChainSuperSwipeRefresh.setRefreshing(false);
                    }
                    break;
                //下拉刷新
                case 2:
                    // Pull refresh only ends the spinner; it neither clears data nor issues a new
                    // request.
                    lvUserChainSuperSwipeRefresh.setRefreshing(false);
                    break;
                //加载数据
                case 3:
                    // 每页10条，起始位置后移一页
                    PAGING_FROM += 10;
                    // The reply comes back through case 0, which appends the next rows and clears
                    // the load-more state.
                    laodData();
                    break;
                //钻石动画结束后领取钻石
                case 5:
                    // Sent by the animation thread after it posts the stop, so the popup closes
                    // once the gif has played for about 600 ms.
                    diamondSavePopupWindow.dismiss();
                    String s = make1JObj("");
                    // Passes handler and 6 so that case 6 below handles the claim reply.
                    loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/distributionGetDiamonds.do", s, handler, 6);
                    break;
                //领取成功
                case 6:
                    switch (message.what) {
                        case 6:
                            String state = (String) message.obj;
                            Log.e(TAG, "handlermessage\n" + state);
                            // Any non-null body counts as success; its content is only logged.
                            if(state != null) {
                                Toast.makeText(MyUserNumberActivity.this,"您的钻石领取成功",Toast.LENGTH_LONG).show();

                            }
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_user_number);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));
        initView();
        // First page request at offset 0; its reply fills both the header and the list.
        laodData();
        // Avatar URI for the signed-in user, read once here, so the provider keeps using this
        // value for the life of the activity.
        String my_head = IPApp.getInstance().getSP().getString("my_head", "");
        // Lets RongIM resolve names and avatars for chat ids. The signed-in user's id maps to the
        // login name and the stored avatar. Other ids are matched against loaded rows, and an id
        // not yet loaded returns null.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                if (!s.equals(USER_LOGIN_ID)) {
                    for (int i = 0; i < data.size(); i++) {
                        if(data.get(i).getId().equals(s)) {
                            UserInfo userInfo = new UserInfo(data.get(i).getId(), data.get(i).getNickName(),
                                    data.get(i).getHeadUrl() == null ? null : Uri.parse(data.get(i).getHeadUrl()));
                            return userInfo;
                        }
                    }
                } else {
                    return new UserInfo(USER_LOGIN_ID + "", USER_LOGIN_NAME, Uri.parse(my_head));
                }
                return null;
            }
        }, true);
    }

    private void laodData() {
        //加载数据网络请求
        JSONObject object = new JSONObject();
        try {
            Log.e("devlog", "PAGING_FROM--" + PAGING_FROM);
            // page carries the row offset PAGING_FROM (0, 10, 20, ...) rather than a page index,
            // with a fixed size of 10.
            object.put("page", PAGING_FROM);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The paging object is passed to make1JObj to build the request body; handler and 0 route
        // the reply to the list-parsing case.
        String StrJson = make1JObj(object.toString());
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/distributionList.do", StrJson, handler, 0);
    }

    private void initView() {
        titleTv.setText("认识的人");
        diamondSavePopupWindow = new DiamondSavePopupWindow(this);
        diamondSavePopupWindow.setOnItemClickListener(this);
        final View headerView = getLayoutInflater().inflate(R.layout.yonghulian_list_head, null);
        // The header is added before setAdapter, which ListView required on older platform
        // versions; it takes list position 0.
        lvUserChain.addHeaderView(headerView);
        diamond_iv = headerView.findViewById(R.id.diamond_iv);
        circleImageView = headerView.findViewById(R.id.iamge_userlian);
        name = headerView.findViewById(R.id.userlian_name_tv);
        yijiNumber = headerView.findViewById(R.id.one_user_tv);

        // Opens the claim popup only when the last reply set diamondsCnt to "1"; before any reply
        // it is null, so the toast is shown.
        diamond_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(diamondsCnt)) {
                    diamondSavePopupWindow.showAtLocation(activityMyUserNumber, Gravity.CENTER, 0, 0);

                } else {
                    Toast.makeText(MyUserNumberActivity.this, "你还没有钻石可以领取哦！", Toast.LENGTH_LONG).show();
                }
            }
        });

        lvUserChainSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvUserChainSuperSwipeRefresh.setOnPullRefreshListener(this);
        lvUserChainSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        // The custom header and footer views also store their text and progress views in fields
        // that the pull and push callbacks update.
        lvUserChainSuperSwipeRefresh.setHeaderView(createHeadView());
        lvUserChainSuperSwipeRefresh.setFooterView(createFootView());
        // Posted so the spinner starts after the view is attached; the first list reply stops it.
        lvUserChainSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvUserChainSuperSwipeRefresh.setRefreshing(true);
            }
        });

        adapter = new EvaluationAdapter(this, data);
        lvUserChain.setAdapter(adapter);
        lvUserChain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 第0项是列表头
                if (position != 0) {
                    Log.e("devlog", "position---" + position);
                    // The header occupies position 0, so row n maps to data index n-1; for
                    // example, position 3 opens a chat with data[2].
                    RongIM.getInstance().startPrivateChat(MyUserNumberActivity.this, data.get(position - 1).getId(), "标题");
                } else {
                    Log.e("devlog", "position2---" + position);
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void loadStart() {

    }

    private View createHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // Tints the indeterminate spinner with the same blue as the circle progress colour.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(
                new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return view;
    }

    private View createFootView() {
        View view = LayoutInflater.from(this).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        // Progress stays hidden until onLoadMore shows it.
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        // The spinner is stopped through the handler, so this happens on a later pass of the
        // message loop rather than inside the callback.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
        // Called while dragging: enable switches the hint between release-to-refresh and
        // pull-down, with the progress bar hidden.
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // Message 3 advances the offset and requests the next page.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPushDistance(int distance) {
    }

    @Override
    public void onPushEnable(boolean enable) {
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }

    /**
     * Popup callback. v is cast to SimpleDraweeView, so the clicked view must be one. It loads the
     * claim gif from assets with controllerListener attached, which starts the claim once the
     * animation is ready.
     */
    @Override
    public void setOnItemClicks(View v) {
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener)
                        .setUri(Uri.parse("asset://cn.allanix.inprevious/diamond_save.gif"))
                        .build();
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) v;
        simpleDraweeView.setController(draweeController);
    }

    /**
     * When the gif is set and animatable, starts it and lets a background thread wait 600 ms. That
     * thread then posts the stop and message 5 to handler through the same queue, so the stop runs
     * before the popup is dismissed and the claim is sent. An image without animation never
     * triggers the claim.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable final ImageInfo imageInfo, @Nullable final Animatable anim) {
            if (anim != null) {
                anim.start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(600);
                            // The Animatable is stopped through handler so that this runs on the
                            // main thread rather than on this worker thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    anim.stop();
                                }
                            });
                            handler.sendEmptyMessage(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    };
}
