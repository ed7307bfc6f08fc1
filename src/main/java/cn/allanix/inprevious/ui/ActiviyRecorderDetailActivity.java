/*
 * Shows the owner's own activity record: header details from the Intent bean above a paged grid of
 * applicants loaded from the server. Pull-to-refresh and push-to-load-more callbacks post messages
 * 2 and 3 to a Handler. That Handler resets or advances the page counter and calls loadData. The
 * network reply comes back as message 0, where the JSON list is parsed and merged into the
 * adapter's list. The tag field records whether the pending reply came from a refresh (3) or a
 * load-more (4), which decides whether the list is cleared first.
 */
package cn.allanix.inprevious.ui;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.ActivityRecordGVAdapter;
import cn.allanix.inprevious.bean.ActionRecordBean;
import cn.allanix.inprevious.bean.ApplyPeopleNumBean;
import cn.allanix.inprevious.util.HeaderGridView;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名记录自己详情
 */
public class ActiviyRecorderDetailActivity extends BaseActivity implements SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener{

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.lv_activity_recorder_detail_SuperSwipeRefresh)
    SuperSwipeRefresh lvActivityRecorderDetailSuperSwipeRefresh;
    @BindView(R.id.activity_activiy_recorder_detail)
    LinearLayout activityActiviyRecorderDetail;
    @BindView(R.id.lv_activity_detail_recorder_gv)
    HeaderGridView lvActivityDetailRecorderGv;
    private ActionRecordBean actionRecordBean;
    /**
     * Offset sent as "currentPage": always PAGING_CURRENT_PAGE times 10, e.g. page 2 sends 20.
     */
    private int pages;
    /**
     * Origin of the pending request: 3 after a refresh, so the reply replaces the list; 4 after
     * load-more, so the reply is appended. The initial 0 also appends.
     */
    private int tag;
    private ActivityRecordGVAdapter adapter;
    private ProgressBar pbLoadmore;
    private TextView tvLoadmore;
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView activityTimeTv;
    private TextView activityNumberTv;
    private TextView activityStopTimeTv;
    private TextView activityBeizhuTv;
    /**
     * Load-more stops asking once PAGING_CURRENT_PAGE reaches PAGING_TOTAL_PAGE, so page indexes 0
     * to 10 can be requested.
     */
    private int PAGING_FROM = 0;
    private int PAGING_CURRENT_PAGE = 0;
    private int PAGING_TOTAL_PAGE = 10;
    private static final String TAG = "ActiviyRecorderDetail";
    /**
     * beandata holds only the latest page, while beandatas is the list the adapter reads and
     * accumulates every page.
     */
    private List<ApplyPeopleNumBean> beandata = new ArrayList<>();
    private List<ApplyPeopleNumBean> beandatas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activiy_recorder_detail);
        ButterKnife.bind(this);
        initview();
        loadData();
    }

    private void initview() {
        titleTv.setText("活动详情");

        lvActivityRecorderDetailSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        //设置下拉刷新监听
        lvActivityRecorderDetailSuperSwipeRefresh.setOnPullRefreshListener(this);
        //设置上拉加载更多监听
        lvActivityRecorderDetailSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        //自定义HeadView && FooterView
        lvActivityRecorderDetailSuperSwipeRefresh.setHeaderView(createHeadView());
        lvActivityRecorderDetailSuperSwipeRefresh.setFooterView(createFootView());

        // Posting defers the spinner until the view has been laid out.
        lvActivityRecorderDetailSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvActivityRecorderDetailSuperSwipeRefresh.setRefreshing(true);
            }

        });
        // The caller must pass an ActionRecordBean as "bean"; loadData also reads its id, so a
        // null here fails in both places.
        actionRecordBean = (ActionRecordBean) getIntent().getSerializableExtra("bean");
        // The header scrolls with the grid. Blank bean fields leave its TextViews with the
        // layout's text.
        View headerView = getLayoutInflater().inflate(R.layout.activity_recorder_detail_list_head, null);
        lvActivityDetailRecorderGv.addHeaderView(headerView);
        activityTimeTv = headerView.findViewById(R.id.activity_time_tv);
        activityNumberTv = headerView.findViewById(R.id.activity_number_tv);
        activityStopTimeTv = headerView.findViewById(R.id.activity_stop_time_tv);
        activityBeizhuTv = headerView.findViewById(R.id.activity_beizhu_tv);

        if (actionRecordBean.getCreateTime() != null && !actionRecordBean.getCreateTime().equals("")) {
            activityTimeTv.setText(actionRecordBean.getCreateTime());
        }
        if (actionRecordBean.getContactNumber() != null && !actionRecordBean.getContactNumber().equals("")) {
            activityNumberTv.setText(actionRecordBean.getContactNumber());
        }
        if (actionRecordBean.getEnterEndTime() != null && !actionRecordBean.getEnterEndTime().equals("")) {
            activityStopTimeTv.setText(actionRecordBean.getEnterEndTime());
        }
        if (actionRecordBean.getComments() != null && !actionRecordBean.getComments().equals("")) {
            activityBeizhuTv.setText(actionRecordBean.getComments());
        }

        // The adapter holds beandatas itself, so changes to that list show only after
        // notifyDataSetChanged.
        adapter = new ActivityRecordGVAdapter(ActiviyRecorderDetailActivity.this, beandatas);
        lvActivityDetailRecorderGv.setAdapter(adapter);
    }



    /**
     * 加载数据
     */
    private void loadData() {
        // Sends offset and a fixed page size of 10 for this activity's id. A JSONException only
        // prints and the request is still made.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", pages);
            jsonObject.put("pageSize", 10);
            jsonObject.put("activeId", actionRecordBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "loadData: 报名列表上传值" + jsonObject);
        String juserBeans = make1JObj(jsonObject.toString(), "");

        String url = "http://app.example:8080/yuehuiApi/activeEnter.do?action=getList";
        // Passes this handler and what code 0, the case in handleMessage that parses the reply as
        // a JSON array string in msg.obj.
        loadDataByOkgo(TAG, url, juserBeans, handler, 0);
    }

    /**
     * Runs on the thread that created the Activity, the main thread, so every list and view change
     * happens there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    List<ApplyPeopleNumBean> beanList;
                    String obj = (String) msg.obj;
                    Log.e(TAG, "handleMessage:报名人数 " + obj);
                    if (obj != null && !obj.equals("")) {
                        try {
                            Log.e(TAG, "obj != null " + obj);
                            Type type = new TypeToken<List<ApplyPeopleNumBean>>() {
                            }.getType();
                            beanList = new Gson().fromJson(obj, type);
                            // An empty page undoes the increment from loadStaet, so the next
                            // load-more asks for the same page again. Both indicators stop, and a
                            // refresh that returns nothing clears the grid.
                            if (beanList.size() == 0) {
                                PAGING_CURRENT_PAGE--;
                                if (tag == 3) {
                                    beandata.clear();
                                    beandatas.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                lvActivityRecorderDetailSuperSwipeRefresh.setLoadMore(false);
                                lvActivityRecorderDetailSuperSwipeRefresh.setRefreshing(false);
                                Toast.makeText(ActiviyRecorderDetailActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            } else {
                                // A refresh clears both lists before adding. A load-more already
                                // cleared beandata in case 3, so beandatas gains only the new
                                // page. For example, 10 shown plus 7 returned gives 17.
                                if (tag == 3) {
                                    beandata.clear();
                                    beandatas.clear();
                                }
                                beandata.addAll(beanList);
                                beandatas.addAll(beandata);
                                lvActivityRecorderDetailSuperSwipeRefresh.setRefreshing(false);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "handleMessage: 报名列表解析失败", e);
                            lvActivityRecorderDetailSuperSwipeRefresh.setLoadMore(false);
                            lvActivityRecorderDetailSuperSwipeRefresh.setRefreshing(false);
                        }
                    } else {
                        lvActivityRecorderDetailSuperSwipeRefresh.setRefreshing(false);
                    }
                    break;
                // Refresh resets to page 0 and offset 0 and marks tag 3, so the reply replaces the
                // list.
                case 2:
                    lvActivityRecorderDetailSuperSwipeRefresh.setRefreshing(false);
                    tag = 3;
                    PAGING_CURRENT_PAGE = 0;
                    pages = PAGING_CURRENT_PAGE * 10;
                    loadData();
                    adapter.notifyDataSetChanged();
                    break;
                // Load-more marks tag 4 and empties beandata so the reply adds only the new page
                // to beandatas.
                case 3:
                    tag = 4;
                    beandata.clear();
                    // With PAGING_CURRENT_PAGE at 9, this passes, the page becomes 10 and offset
                    // 100 is requested. At 10, the toast shows and no request is made.
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE){
                        lvActivityRecorderDetailSuperSwipeRefresh.setLoadMore(false);
                        loadStaet();
                    } else {
                        Toast.makeText(ActiviyRecorderDetailActivity.this, "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        //隐藏footView
                        lvActivityRecorderDetailSuperSwipeRefresh.setLoadMore(false);
                    }
                    break;
            }
        }
    };

    /**
     * Advances the page before requesting it, so PAGING_CURRENT_PAGE names the last page asked
     * for. An empty reply steps it back.
     */
    private void loadStaet() {
        PAGING_CURRENT_PAGE++;
        pages = PAGING_CURRENT_PAGE * 10;
        loadData();
    }


    /**
     * 自定义HeadView
     */
    private View createHeadView() {
        // Stores the label and spinner in fields because onRefresh and onPullEnable update them
        // later.
        View view = LayoutInflater.from(this).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // SRC_ATOP tints the spinner drawable to the same blue used for the circle progress.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(
                new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return view;
    }

    /**
     * 自定义FootView
     */
    private View createFootView() {
        // The spinner starts hidden and is shown only while a load-more is running.
        View view = LayoutInflater.from(this).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onPullDistance(int moveEvent) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        // Called while the user pulls: the spinner is hidden and the label shows whether releasing
        // now will refresh.
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() {
        // Logs the paging state before load-more; PAGING_FROM is only logged.
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE +
                "\n总页数 " + PAGING_TOTAL_PAGE +
                "\nFORM " + PAGING_FROM);

        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // Case 3 decides whether a request is made, based on the page limit.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPushDistance(int moveEvent) {

    }

    @Override
    public void onPushEnable(boolean enable) {

        // Called while the user pushes up: the spinner is hidden and the label shows whether
        // releasing now will trigger a load.
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }


}
