/*
 * Lists the user's recharge orders and asks for the next batch when the end of the list scrolls
 * into view. records is both the adapter's data and the offset for the next request. loading
 * blocks a second request while one is pending, and noMore stops paging after a short, empty or
 * unparseable reply.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.RecordBean;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户记录: my recharge orders (myOrder.do), ten at a time.
 */
public class Record extends BaseActivity implements AbsListView.OnScrollListener {

    private static final String TAG = "Record";
    /**
     * Sent as pageSize; a reply shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 10;

    private TextView tvEmpty;
    private GeneralAdapter<RecordBean> adapter;
    private List<RecordBean> records = new ArrayList<>();
    private boolean loading;
    private boolean noMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));
        tvEmpty = findViewById(R.id.rec_tv_empty);
        findViewById(R.id.rec_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.rec_list_view);
        listView.setAdapter(adapter = new GeneralAdapter<RecordBean>(this, records, R.layout.item_record_order) {
            @Override
            public void convert(ViewsHolder holder, RecordBean item, int position) {
                // Type 0 gets one payment-channel label and any other type gets the other,
                // followed by the order content, or nothing when the content is null.
                holder.setText(R.id.item_rec_tv_content, (item.getType() == 0 ? "微信" : "支付宝") + (item.getContent() == null ? "" : item.getContent()));
                holder.setText(R.id.item_rec_tv_time, item.getTime() == null ? "" : item.getTime());
                holder.setText(R.id.item_rec_tv_money, "¥" + item.getMoney());
                // Only status 2 counts as paid. Any other value, such as 1, shows the failure text
                // in the red colour resource.
                boolean paid = item.getStatus() == 2;
                TextView tvStatus = holder.getView(R.id.item_rec_tv_status);
                tvStatus.setText(paid ? "支付成功" : "支付失败");
                tvStatus.setTextColor(getResources().getColor(paid ? R.color.color_green : R.color.color_liwu_red));
            }
        });
        listView.setOnScrollListener(this);
        loadData();
    }

    private void loadData() {
        loading = true;
        JSONObject object = new JSONObject();
        try {
            // page is the number of orders already held, not a page index: it is 0, then 10, then
            // 20 after two full pages.
            object.put("page", records.size());
            object.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The handler reads message 0 as a reply with the body in obj, and message 1 as a failure.
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/myOrder.do", make1JObj(object.toString()), handler, 0, 1);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared on success and failure alike. After a failure noMore stays false, so
            // reaching the end again resends the same offset.
            loading = false;
            switch (msg.what) {
                case 0:
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 账户记录 " + result);
                    List<RecordBean> page = null;
                    try {
                        page = new Gson().fromJson(result, new TypeToken<List<RecordBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: " + e.getMessage());
                    }
                    // A page of 10 keeps paging on. A page of 4, a missing list or a parse failure
                    // sets noMore for good.
                    if (page == null || page.size() < PAGE_SIZE) {
                        noMore = true;
                    }
                    if (page != null) {
                        records.addAll(page);
                        adapter.notifyDataSetChanged();
                    }
                    // The empty label shows only when no order has been loaded.
                    tvEmpty.setVisibility(records.size() == 0 ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    tvEmpty.setVisibility(records.size() == 0 ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Triggers at the end of the list. With 20 rows, 14 as the first visible and 6 visible, 14 + 6
     * >= 20 loads the next batch. A list with no rows never triggers.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滑到底部加载下一页
        if (!loading && !noMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request sent under TAG.
        OkGo.getInstance().cancelTag(TAG);
    }
}
