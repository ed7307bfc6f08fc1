/*
 * Shows the user's activity records in a list with pull-to-refresh and push-to-load-more, fetching
 * five at a time from the record list endpoint. Gesture callbacks only send message 2 (refresh) or
 * 3 (load more) to the handler, which sets the paging fields and tag and then calls loadData. The
 * reply comes back as case 0 and is merged into the lists there. data holds the newest page, while
 * datas, the adapter's list, accumulates pages, so the clears in cases 2 and 3 must happen before
 * their reply arrives. Tapping a record opens one of two detail screens, depending on whether the
 * logged-in user wrote it.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.ActionRecordBean;
import cn.allanix.inprevious.bean.SuccessBean;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRecorderActivity extends BaseActivity implements SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener {

    /**
     * Renders datas and shows each record's title.
     */
    private GeneralAdapter<ActionRecordBean> adapter;
    /**
     * Records from the most recent reply since the last clear; case 0 copies them into datas, and
     * case 1 removes from this list.
     */
    private List<ActionRecordBean> data = new ArrayList<>();
    /**
     * Everything shown and used for item clicks; it is cleared only when a reply arrives while tag
     * is 3.
     */
    private List<ActionRecordBean> datas = new ArrayList<>();
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.lv_activity_recorder)
    ListView lvActionRecord;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.activity_recorder)
    LinearLayout activityRecorder;
    @BindView(R.id.lv_activity_recorder_SuperSwipeRefresh)
    SuperSwipeRefresh lvActionRecordSuperSwipeRefresh;
    /**
     * Never assigned in this class, so it stays 0: case 0 reads the page of the first record and
     * case 1 removes the first entry of data.
     */
    private int mPosition;

    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    //加载更多的TextView
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;

    private static final String TAG = "ActivityRecorderActivit";
    private int PAGING_FROM = 0;
    private int PAGING_CURRENT_PAGE = 0;
    /**
     * Fixed limit of 10 that load more checks PAGING_CURRENT_PAGE against; PAGING_FROM is only
     * logged.
     */
    private int PAGING_TOTAL_PAGE = 10;
    /**
     * Sent as "currentPage"; refresh sets it to 0, and load more sets it to PAGING_CURRENT_PAGE *
     * 5, e.g. 5 for page 1.
     */
    private int pages;
    /**
     * Kind of pending request: 3 after refresh (the reply replaces the lists) and 4 after load
     * more (the reply appends); its start value 0 also appends.
     */
    private int tag;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:              //请求活动记录列表
                    String obj = (String) msg.obj;
                    // An empty reply only stops the spinner.
                    if (obj == null || obj.equals("")) {
                        lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                        return;
                    }
                    Log.e(TAG, "handleMessage:活动记录" + obj);
                    try {
                        Type type = new TypeToken<List<ActionRecordBean>>() {
                        }.getType();
                        List<ActionRecordBean> trips = new Gson().fromJson(obj, type);
                        if (trips != null && !trips.isEmpty()) {
                            // The currentPage from the reply overwrites the local counter, so the
                            // next load more counts on from the server's value.
                            ActivityRecorderActivity.this.PAGING_CURRENT_PAGE = trips.get(mPosition).getCurrentPage();
                        }
                        Log.e(TAG, "pager_current====" + PAGING_CURRENT_PAGE + "====" + PAGING_TOTAL_PAGE);
                        lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                        if (trips != null && trips.size() > 0) {
                            // A refresh reply replaces both lists; otherwise datas grows. Example:
                            // the first load puts 5 records into data and datas; load more clears
                            // data in case 3, the reply adds 5 new records to data, and datas gets
                            // those 5 for a total of 10.
                            if (tag == 3) {
                                data.clear();
                                datas.clear();
                            }
                            data.addAll(trips);
                            datas.addAll(data);
                            adapter.notifyDataSetChanged();

                            lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                        } else {
                            // An empty page turns off the load-more state and leaves both lists
                            // unchanged.
                            lvActionRecordSuperSwipeRefresh.setLoadMore(false);
                            lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                        Log.e(TAG, "handleMessage: " + e.getMessage());
                    }
                    break;
                case 1:          //活动记录item 里面的反悔请求
                    String obj1 = (String) msg.obj;
                    Log.e(TAG, "handleMessage:反悔" + obj1);
                    if (obj1 == null || obj1.equals("")) return;
                    Gson gson = new Gson();
                    // On an ok reply the record at mPosition is removed from data and the list is
                    // redrawn; otherwise only a toast is shown.
                    SuccessBean sb = gson.fromJson(obj1, SuccessBean.class);
                    boolean ok = sb.isOk();
                    if (ok) {
                        Toast.makeText(ActivityRecorderActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                        data.remove(mPosition);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(ActivityRecorderActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2:
                    tag = 3;
                    // Refresh restarts at page 0, so pages is 0 whatever the multiplier.
                    PAGING_CURRENT_PAGE = 0;
                    pages = PAGING_CURRENT_PAGE * 10;
                    loadData();
                    adapter.notifyDataSetChanged();
                    // The spinner stops as soon as the request is sent; case 0 stops it again when
                    // the reply comes.
                    lvActionRecordSuperSwipeRefresh.setRefreshing(false);

                    break;

                case 3:
                    tag = 4;
                    // data is cleared first so that case 0 copies only the new page into datas;
                    // without this, earlier pages would be added to datas a second time.
                    data.clear();
                    // With the limit of 10, load more runs for pages 1 through 10; after that it
                    // only shows a toast and changes the footer text.
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        lvActionRecordSuperSwipeRefresh.setLoadMore(false);
                        loadStart();
                    } else {
                        Toast.makeText(ActivityRecorderActivity.this, "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        lvActionRecordSuperSwipeRefresh.setLoadMore(false);
                    }
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        ButterKnife.bind(this);
        initview();
        loadData();
    }


    private void initview() {
        titleTv.setText("活动记录");
        // Replaces the click listener that ButterKnife.bind set up for onClick; both listeners
        // only finish the screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRecorderActivity.this.finish();
            }
        });

        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));

        lvActionRecordSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvActionRecordSuperSwipeRefresh.setOnPullRefreshListener(this);
        lvActionRecordSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        lvActionRecordSuperSwipeRefresh.setHeaderView(createHeadView());
        lvActionRecordSuperSwipeRefresh.setFooterView(createFootView());
        // Posted to the view's queue so it runs after onCreate returns; it shows the spinner for
        // the first loadData.
        lvActionRecordSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvActionRecordSuperSwipeRefresh.setRefreshing(true);

            }
        });

        adapter = new GeneralAdapter<ActionRecordBean>(this, datas, R.layout.activity_recorder_item) {
            private long endTime;

            @Override
            public void convert(ViewsHolder holder, ActionRecordBean item, int position) {//写好item
                holder.setText(R.id.activity_title_tv, "" + item.getActiveTitle());
            }
        };
        lvActionRecord.setAdapter(adapter);
        //点击跳转到详情页面
        lvActionRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses datas, the list the adapter shows, so position matches the tapped row.
                ActionRecordBean mOrder = datas.get(position);
                String authorUserName = mOrder.getAuthorUserName();
                // Records by the logged-in user open ActiviyRecorderDetailActivity and all others
                // open ActivityRecorderNotMeDeatilActivity; both get the record as the
                // Serializable extra "bean".
                if (authorUserName.equals(USER_LOGIN_NAME)) {
                    //跳转到活动记录概述
                    Intent intent = new Intent(ActivityRecorderActivity.this, ActiviyRecorderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", mOrder);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    //跳转到非发起者活动记录详情
                    Intent intent = new Intent(ActivityRecorderActivity.this, ActivityRecorderNotMeDeatilActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", mOrder);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }

        });


    }

    /**
     * 请求活动记录列表
     */
    private void loadData() {
        Log.e(TAG, "PaGING_CURRENT_PAGE===============" + PAGING_CURRENT_PAGE);
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends pages, not PAGING_CURRENT_PAGE, as currentPage, with a fixed pageSize of 5;
            // the 0 passed below routes the reply to handler case 0.
            jsonObject.put("currentPage", pages);
            jsonObject.put("pageSize", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jObj = make1JObj(jsonObject.toString(), "");
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/active.do?action=getRecordList", jObj, handler, 0);
    }

    private void loadStart() {
        // Moves to the next page and derives pages from it, e.g. page 2 gives pages 10.
        PAGING_CURRENT_PAGE++;
        pages = PAGING_CURRENT_PAGE * 5;
        loadData();
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests under TAG, the tag given to the loadDataByOkgo call here,
        // when the screen closes.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 888 for request 111 clears data and reloads with the current pages value;
        // tag is left unchanged.
        if (requestCode == 111 && resultCode == 888) {
            this.data.clear();
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        // The refresh work runs in handler case 2, not in this callback.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onPullDistance(int distance) {
        // do nothing
    }


    @Override
    public void onPullEnable(boolean enable) {
        // Hides the header spinner and shows the release text or the pull text, depending on
        // whether letting go now would refresh.
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // Handler case 3 decides whether another page may load.
        handler.sendEmptyMessage(3);

    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        pbLoadmore.setVisibility(View.GONE);
        // Same pattern as the header, for the footer's load-more state.
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }


    private View createHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.rd_headview, null);
        this.tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        this.pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // Tints the header spinner the same blue as the default circle progress.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter((Color.parseColor("#47C6FD")), PorterDuff.Mode.SRC_ATOP));
        return view;
    }

    private View createFootView() {
        View view = LayoutInflater.from(this).inflate(R.layout.rd_footview, null);
        this.tvLoadmore = view.findViewById(R.id.rd_loading);
        this.pbLoadmore = view.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        // The footer spinner starts hidden; onLoadMore shows it.
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }
}
