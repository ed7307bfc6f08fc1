/*
 * Shows the posts of the user whose id arrives in the "id" extra. onCreate sets up the adapter
 * over trips and sends the first request. The handler appends each reply to trips, and onScroll
 * asks for the next batch when the last row comes into view. loading holds off a new request while
 * one is pending, and noMore ends paging after a short, empty or unparseable reply. Tapping any
 * post except an album opens its detail screen.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.DongTaiAll;
import cn.allanix.inprevious.bean.HomeBean;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TA的动态: the posts of the member whose user id is the extra "id", newest first, ten at a time.
 */
public class OtherPersonDongTaiActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private static final String TAG = "OtherPersonDongTai";
    /**
     * Sent as tripPageSize; a reply shorter than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;

    private ListView listView;
    private TextView tvEmpty;
    private GeneralAdapter<HomeBean.TripsBean> adapter;
    /**
     * Shared with the adapter, which reads it directly; its size is also the offset sent with the
     * next request.
     */
    private List<HomeBean.TripsBean> trips = new ArrayList<>();
    private int userId;
    /**
     * loading is true from a request until the handler gets its reply. noMore, once set, is never
     * cleared.
     */
    private boolean loading;
    private boolean noMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_person_dongtai);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));
        // With no "id" extra, userId is -1, and that value is still sent.
        userId = getIntent().getIntExtra("id", -1);
        initView();
        loadData();
    }

    private void initView() {
        listView = findViewById(R.id.opd_list_view);
        tvEmpty = findViewById(R.id.opd_tv_empty);
        findViewById(R.id.opd_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setAdapter(adapter = new GeneralAdapter<HomeBean.TripsBean>(this, trips, R.layout.item_other_person_dongtai) {
            @Override
            public void convert(ViewsHolder holder, HomeBean.TripsBean item, int position) {
                convertTrip(holder, item);
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    /**
     * Albums (tripType 4) get a fixed caption instead of their title, and a paid post (type 1)
     * gets a suffix on its kind label. The cover shows only for unpaid posts with at least one
     * file: picture posts use the first file's path, and video posts use its other-info field. For
     * example, type 0 with tripType 3 shows the first file's other-info image, while type 1 hides
     * the image.
     */
    private void convertTrip(ViewsHolder holder, HomeBean.TripsBean item) {
        String time = item.getTime();
        holder.setText(R.id.item_opd_tv_date, time == null ? "" : time);
        int tripType = item.getTripType();
        String kind;
        if (tripType == 1) {
            kind = "图片";
        } else if (tripType == 2) {
            kind = "语音";
        } else if (tripType == 3) {
            kind = "视频";
        } else if (tripType == 4) {
            kind = "相册";
        } else {
            kind = "文字";
        }
        holder.setText(R.id.item_opd_tv_kind, item.getType() == 1 ? kind + " · 付费" : kind);
        holder.setText(R.id.item_opd_tv_title, tripType == 4 ? "创建了一个新相册" : (item.getTitle() == null ? "" : item.getTitle()));

        // 图片显示第一张，视频显示封面
        ImageView ivCover = holder.getView(R.id.item_opd_iv_cover);
        List<DongTaiAll.TripsBean.UserTripFilesBean> files = item.getUserTripFiles();
        String cover = null;
        if (item.getType() != 1 && files != null && files.size() > 0) {
            if (tripType == 1) {
                cover = files.get(0).getFilePath();
            } else if (tripType == 3) {
                cover = files.get(0).getFileOtherinfor();
            }
        }
        // A null or empty cover hides the image view instead of loading anything.
        if (cover != null && !cover.equals("")) {
            ivCover.setVisibility(View.VISIBLE);
            Glide.with(this).load(cover).into(ivCover);
        } else {
            ivCover.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        loading = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            // tripPage is the count of posts already held, not a page number: it is 0 first, 10
            // after one full page, and 20 after two.
            jsonObject.put("tripPage", trips.size());
            jsonObject.put("tripPageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The handler reads message 0 as a reply with the body in obj, and message 1 as a failure.
        loadDataByOkgo(TAG, "http://app.server.example:8080/yuehuiApi/ortherUserTrip.do", make1JObj(jsonObject.toString()), handler, 0, 1);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared on both outcomes so scrolling can send another request. After a failure
            // noMore stays false, so the same offset is requested again.
            loading = false;
            switch (msg.what) {
                case 0:
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: TA的动态 " + result);
                    HomeBean homeBean = null;
                    try {
                        homeBean = new Gson().fromJson(result, HomeBean.class);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: " + e.getMessage());
                    }
                    List<HomeBean.TripsBean> page = homeBean == null ? null : homeBean.getTrips();
                    // A full page of 10 leaves paging on. A page of 7, a missing list or a body
                    // that failed to parse sets noMore.
                    if (page == null || page.size() < PAGE_SIZE) {
                        noMore = true;
                    }
                    if (page != null) {
                        trips.addAll(page);
                        adapter.notifyDataSetChanged();
                    }
                    // The empty label shows only while no post at all has been loaded.
                    tvEmpty.setVisibility(trips.size() == 0 ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    tvEmpty.setVisibility(trips.size() == 0 ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeBean.TripsBean tripsBean = trips.get(position);
        if (tripsBean.getTripType() == 4) {
            return;
        }
        HomeBean.TripsBean.UserMsgBean userMsg = tripsBean.getUserMsg();
        // Album posts return early above. Any other post opens the detail screen with its id, mode
        // 1 and the author's name and avatar, which are empty when the post has no user info.
        startActivity(new Intent(this, ContentDetail.class)
                .putExtra("itemId", tripsBean.getId())
                .putExtra("itemMode", 1)
                .putExtra("itemName", userMsg == null ? "" : userMsg.getName())
                .putExtra("itemAvatar", userMsg == null ? "" : userMsg.getHeadUrl()));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Asks for the next batch once the last row is on screen. With 10 rows, 5 as the first visible
     * and 5 visible, 5 + 5 >= 10 triggers a request. The zero check keeps an empty list from
     * firing.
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
        // Cancels any still-pending request sent under this TAG.
        OkGo.getInstance().cancelTag(TAG);
    }
}
