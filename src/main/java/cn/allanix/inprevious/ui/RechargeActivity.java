/*
 * Shows a paged list of payment records with pull-to-refresh and push-to-load-more, in the same
 * way as the recent-visits screen but with different message codes. Message 0 is the server reply,
 * 3 is a refresh and 4 is a load-more, and all three are handled on the main-thread handler. A
 * refreshPending flag is set when a refresh request goes out and cleared by the next reply. While
 * it is set, load-more does nothing, so a next-page request cannot overlap a list reset. The page
 * index, offset, tag and both row lists are shared between the callbacks, the handler and
 * loadStart.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.RecordBean;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


public class RechargeActivity extends BaseActivity implements SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener {

    private static final String TAG = "RechargeActivity";
    @BindView(R.id.activity_recharge)
    LinearLayout activityRecharge;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.lv_payinfo_superSwipeRefresh)
    SuperSwipeRefresh lvPayinfoSuperSwipeRefresh;

    /**
     * Adapter over datas; the list only redraws after notifyDataSetChanged.
     */
    private GeneralAdapter<RecordBean> adapter;
    /**
     * Rows of the latest reply. Load-more clears it first, so appending it to datas adds only the
     * new page.
     */
    private List<RecordBean> data = new ArrayList<>();
    /**
     * Rows shown in the list; only a reply that arrives while tag is 3 clears it.
     */
    private List<RecordBean> datas = new ArrayList<>();
    /**
     * 3 after a refresh, 4 after a load-more, 0 before either. A reply with rows clears the list
     * only when it is 3.
     */
    private int tag;
    /**
     * True from the time a refresh sends its request until any reply, even an empty or unparsable
     * one, is handled.
     */
    private boolean refreshPending;
    /**
     * Offset sent as page: the page index times 10, so page 3 sends 30.
     */
    private int pages;
    /**
     * Only read by the load-more log line.
     */
    private int PAGING_FROM = 0;
    private int PAGING_CURRENT_PAGE = 0;
    /**
     * Load-more stops sending requests once the page index reaches this value.
     */
    private int PAGING_TOTAL_PAGE = 10;
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;

    @BindView(R.id.lv_record)
    ListView lvRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding has to come before initView because initView uses the bound views.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_grey_100));
        initView();
        try {
            // First request: offset 0 and tag 0, so the rows are appended to the empty lists.
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        lvPayinfoSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvPayinfoSuperSwipeRefresh.setOnPullRefreshListener(this);
        lvPayinfoSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        lvPayinfoSuperSwipeRefresh.setHeaderView(createHeadView());
        lvPayinfoSuperSwipeRefresh.setFooterView(createFootView());
        // Posted so it runs after onCreate. The spinner stays until a reply handled under message
        // 0 turns it off.
        lvPayinfoSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvPayinfoSuperSwipeRefresh.setRefreshing(true);
            }
        });

        lvRecord.setAdapter(adapter = new GeneralAdapter<RecordBean>(this, datas, R.layout.record_item) {

            @Override
            public void convert(ViewsHolder holder, RecordBean item, int position) {
                // Type 0 gets one channel prefix and every other value gets the other, both
                // followed by the record content.
                int type = item.getType();
                if (type == 0) {
                    holder.setText(R.id.tv_type, "微信"+item.getContent());
                } else {
                    holder.setText(R.id.tv_type, "支付宝"+item.getContent());
                }

                holder.setText(R.id.tv_num, "-" + item.getMoney());
                // Concatenating with "" turns the time into a String whatever type the getter
                // returns.
                holder.setText(R.id.tv_time, ""+item.getTime());
                // Only status 2 shows the success text; every other value shows the failure text.
                if (item.getStatus() == 2) {
                    holder.setText(R.id.payStatus_tv, "支付成功");
                } else {
                    holder.setText(R.id.payStatus_tv, "支付失败");
                }
            }
        });
    }
    /**
     * Sends the current offset with a page size of 10. The reply comes back to the handler as
     * message 0 with a String in msg.obj.
     */
    private void loadData() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("page", pages);
        object.put("pageSize", 10);
        String StrJson = make1JObj(object.toString());
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/myOrder.do", StrJson, handler, 0);
    }
    /**
     * Built on the main thread with the no-argument constructor, so its messages run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String state = (String) msg.obj;
                    // Cleared before any parsing, so an unparsable or empty reply still lets
                    // load-more work again.
                    refreshPending = false;
                    if (state != null && !state.equals("")) {
                        Log.e(TAG, "handleMessage:充值记录 " + state);
                        Type type = new TypeToken<List<RecordBean>>() {
                        }.getType();
                        List<RecordBean> beanList;
                        try {
                            beanList = new Gson().fromJson(state, type);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            lvPayinfoSuperSwipeRefresh.setLoadMore(false);
                            lvPayinfoSuperSwipeRefresh.setRefreshing(false);
                            break;
                        }
                        // Unlike an empty string, "[]" reaches this branch. Example: a load-more
                        // moved the index from 3 to 4 and got nothing, so the index returns to 3
                        // and the next load-more asks for page 4 again.
                        if (beanList.size()==0){
                            PAGING_CURRENT_PAGE--;
                            lvPayinfoSuperSwipeRefresh.setLoadMore(false);
                            lvPayinfoSuperSwipeRefresh.setRefreshing(false);
                            Toast.makeText(RechargeActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                        }else{
                            Log.e(TAG, "tag=======" +tag);
                            // A refresh reply replaces the whole list. Because tag stays 3 until
                            // the next load-more, any later reply would replace it too.
                            if (tag == 3) {
                                data.clear();
                                datas.clear();
                            }
                            data.addAll(beanList);
                            // After a load-more, data holds only the new page. On the first load
                            // both lists were empty, so nothing is doubled.
                            datas.addAll( data);
                            adapter.notifyDataSetChanged();
                            lvPayinfoSuperSwipeRefresh.setRefreshing(false);
                        }
                    } else {
                        lvPayinfoSuperSwipeRefresh.setRefreshing(false);
                    }
                    break;
                case 3:
                    // Refresh: resets to page 0 and offset 0, and marks a refresh as pending until
                    // its reply arrives.
                    tag = 3;
                    refreshPending = true;
                    PAGING_CURRENT_PAGE = 0;
                    pages = PAGING_CURRENT_PAGE * 10;
                    try {
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The spinner is hidden right after the request is sent, not when the reply
                    // arrives.
                    lvPayinfoSuperSwipeRefresh.setRefreshing(false);
                    break;
                case 4:
                    // While a refresh is in flight, the footer loader is stopped and no next-page
                    // request is made.
                    if (refreshPending) {
                        lvPayinfoSuperSwipeRefresh.setLoadMore(false);
                        break;
                    }
                    tag = 4;
                    // Cleared so that the coming reply adds only its own rows to datas.
                    data.clear();
                    // Example: at index 9 the request is page 10 with offset 100. At index 10 no
                    // request is sent and the footer asks the user to refresh instead.
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        lvPayinfoSuperSwipeRefresh.setLoadMore(false);
                        loadStart();
                    } else {
                        Toast.makeText(RechargeActivity.this, "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        lvPayinfoSuperSwipeRefresh.setLoadMore(false);
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Increments first, so the offset points at the next page.
     */
    private void loadStart() {
        PAGING_CURRENT_PAGE++;
        pages =  PAGING_CURRENT_PAGE * 10 ;
        try {
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Inflated without a parent for SuperSwipeRefresh to host. The progress bar is tinted to the
     * same blue as the circle progress.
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
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Restores the loading text and progress that onPullEnable had changed while the user was
        // dragging.
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        // The reset and the request run on a later handler pass, after this callback returns.
        handler.sendEmptyMessage(3);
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
        // The pending-refresh check, the bound check and the request all run in the handler under
        // message 4.
        handler.sendEmptyMessage(4);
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
