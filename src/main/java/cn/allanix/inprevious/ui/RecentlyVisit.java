/*
 * Shows a paged list of recent visitors loaded from a server, with pull-to-refresh and
 * push-to-load-more provided by a SuperSwipeRefresh around the ListView. Every request goes
 * through loadData, and its reply comes back to the main-thread handler as message 1. The refresh
 * and load-more callbacks also post messages (2 and 3) to that same handler, so all page-counter
 * and list changes run on one thread in queue order. The page index, the offset sent to the server
 * and the tag that marks whether the last action was a refresh are shared fields that the handler
 * both reads and writes.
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
import cn.allanix.inprevious.bean.RecentlyBean;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


public class RecentlyVisit extends BaseActivity implements SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener{

    private static final String TAG = "RecentlyVisit";
    @BindView(R.id.activity_recently_visit)
    LinearLayout activityRecentlyVisit;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.lv_recentlyVisit_superSwipeRefresh)
    SuperSwipeRefresh lvRecentlyVisitSuperSwipeRefresh;
    @BindView(R.id.lv_recentlyVisit)
    ListView lvRecentlyVisit;

    /**
     * Adapter over datas; any change to datas must be followed by notifyDataSetChanged for the
     * ListView to redraw.
     */
    private GeneralAdapter<RecentlyBean> adapter;
    /**
     * Rows of the latest reply. Load-more clears it before its request, so appending it to datas
     * adds only the new page.
     */
    private List<RecentlyBean> data = new ArrayList<>();
    /**
     * Rows actually shown in the list; only a reply that arrives while tag is 3 clears it.
     */
    private List<RecentlyBean> datas = new ArrayList<>();
    /**
     * 0 before any gesture, 3 after a pull refresh, 4 after a load-more. It stays at its value
     * until the next gesture, so every reply after a refresh replaces the list.
     */
    private int tag;
    /**
     * Value sent as tripPage: the page index times 10, so page 2 sends 20.
     */
    private int pages;

    /**
     * Only read by the load-more log line.
     */
    private int PAGING_FROM = 0;
    private int PAGING_CURRENT_PAGE = 0;
    /**
     * Load-more stops issuing requests once the page index reaches this value.
     */
    private int PAGING_TOTAL_PAGE = 10;
    /**
     * Header and footer widgets are filled in by createHeadView and createFootView during
     * initView, before any pull or push callback can use them.
     */
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_visit);
        // Binding has to come before initView because initView uses the bound views.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));
        initView();
        try {
            // First request: pages is 0 and tag is 0, so the reply's rows are appended to the
            // empty lists.
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        titleTv.setText("最近来访");
        // Replaces the listener ButterKnife attached for the @OnClick method on the same view.
        // Both listeners finish the activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvRecentlyVisitSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvRecentlyVisitSuperSwipeRefresh.setOnPullRefreshListener(this);
        lvRecentlyVisitSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        lvRecentlyVisitSuperSwipeRefresh.setHeaderView(createHeadView());
        lvRecentlyVisitSuperSwipeRefresh.setFooterView(createFootView());
        // Posted, so it runs after onCreate returns. The spinner then shows until a reply handled
        // as message 1 calls setRefreshing(false).
        lvRecentlyVisitSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvRecentlyVisitSuperSwipeRefresh.setRefreshing(true);
            }
        });

        lvRecentlyVisit.setAdapter(adapter = new GeneralAdapter<RecentlyBean>(this, datas, R.layout.myfollow_item) {

            @Override
            public void convert(ViewsHolder holder, final RecentlyBean item, int position) {
              // Items without a user get nothing bound, and their avatar gets no click listener.
              if (item.getUser()!=null){
                  holder.setText(R.id.tv_FollowName, item.getUser().getName());
                  holder.setText(R.id.time_tv, item.getTime());
                  ImageLoader.getInstance().displayImage(
                          item.getUser().getHeadUrl(), (CircleImageView) holder.getView(R.id.iamge_pic));
                  holder.getView(R.id.iamge_pic).setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          Intent intent = new Intent(RecentlyVisit.this,
                                  OtherPersonInfoDataActivity.class);
                          // The visitor id is passed on, not the nested user object.
                          intent.putExtra("personid", item.getVisitorId());
                          startActivity(intent);
                      }
                  });
              }
            }
        });

    }
    /**
     * Sends the current offset with a page size of 10 through the BaseActivity helpers. The
     * handler reads the reply as a String from msg.obj under message 1.
     */
    private void loadData() throws JSONException {
        JSONObject object = new JSONObject();
        Log.e("qqqqqq", "传过去的pages=====" + pages);
        object.put("tripPage", pages);
        object.put("tripPageSize", 10);
        String  StrJson=make1JObj(object.toString());
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/visitor.do",StrJson, handler, 0x01);
    }
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * looper, where the list and views may be touched.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String state = (String) msg.obj;
                    // A literal "[]" body takes the else branch, which only stops the spinner and
                    // leaves the page index as it is.
                    if (state != null && !state.equals("[]") && !state.equals("")) {
                        Log.e(TAG, "最近访问: " + state);
                        Type type = new TypeToken<List<RecentlyBean>>() {
                        }.getType();
                        List<RecentlyBean> beanList = new Gson().fromJson(state, type);

                        // Example: load-more moved the index from 2 to 3 and page 3 came back
                        // empty. The index drops back to 2, so the next load-more asks for page 3
                        // again.
                        if (beanList.size()==0){
                            PAGING_CURRENT_PAGE--;
                            tvNull.setVisibility(View.VISIBLE);
                            lvRecentlyVisitSuperSwipeRefresh.setLoadMore(false);
                            lvRecentlyVisitSuperSwipeRefresh.setRefreshing(false);
                            Toast.makeText(RecentlyVisit.this, "没有更多了", Toast.LENGTH_SHORT).show();
                        }else{
                            if (tag == 3) {
                                data.clear();
                                datas.clear();
                            }
                            tvNull.setVisibility(View.GONE);
                            data.addAll(beanList);
                            // After a load-more, data holds only this page. On the first load it
                            // was empty before addAll, so no rows are doubled.
                            datas.addAll(data);
                            lvRecentlyVisitSuperSwipeRefresh.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        lvRecentlyVisitSuperSwipeRefresh.setRefreshing(false);
                    }
                    break;
                // Refresh: resets to page 0 and offset 0. The spinner is hidden at once instead of
                // waiting for the reply.
                case 2:
                    lvRecentlyVisitSuperSwipeRefresh.setRefreshing(false);
                    tag = 3;
                    PAGING_CURRENT_PAGE = 0;
                    pages = PAGING_CURRENT_PAGE * 10;
                    try {
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This redraws the rows that are still present. The fresh rows only appear
                    // when the reply arrives as message 1.
                    adapter.notifyDataSetChanged();
                    break;
                // Load-more: data is cleared so that the coming reply contributes only its own
                // rows to datas.
                case 3:
                    tag = 4;
                    data.clear();
                    // Example: at index 9 the next request is page 10 with offset 100. At index 10
                    // no request is sent.
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        // The footer loader is hidden before the request is sent, because the
                        // reply handling never touches it.
                        lvRecentlyVisitSuperSwipeRefresh.setLoadMore(false);
                        loadStaet();
                    } else {
                        Toast.makeText(RecentlyVisit.this, "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        lvRecentlyVisitSuperSwipeRefresh.setLoadMore(false);
                    }

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Increments the index first, so the offset always refers to the next page.
     */
    private void loadStaet() {
        PAGING_CURRENT_PAGE++;
        pages =  PAGING_CURRENT_PAGE * 10 ;
        try {
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
    /**
     * Inflated without a parent, because SuperSwipeRefresh hosts it. The progress bar is tinted to
     * the same blue as the circle progress.
     */
    private View createHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = headView.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = headView.findViewById(R.id
                .rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(
                new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return headView;
    }

    /**
     * The footer progress stays hidden until onLoadMore shows it.
     */
    private View createFootView() {
        View footer = LayoutInflater.from(this).inflate(R.layout.rd_footview, null);
        tvLoadmore = footer.findViewById(R.id.rd_loading);
        pbLoadmore = footer.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return footer;
    }

    @Override
    public void onRefresh() {
        // Restores the loading text and progress that onPullEnable had changed while the user was
        // dragging.
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        // The reset and the request happen on a later handler pass, not inside the widget
        // callback.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onPullDistance(int y) {

    }
    @Override
    public void onPullEnable(boolean canRefresh) {
        // Hides the progress while dragging and switches the prompt depending on whether releasing
        // now would refresh.
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(canRefresh ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM "
                + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // The page bound check and the request happen in the handler under message 3.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPushDistance(int y) {

    }
    @Override
    public void onPushEnable(boolean canPull) {
        // The same prompt switching as the header, applied to the footer during an upward push.
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(canPull ? "松开刷新数据" : "上拉加载");
    }
}
