/*
 * Shows the gifts the user has received, fetched from a server endpoint in pages of ten, with
 * pull-to-refresh and push-to-load-more. Both gestures post a message to the handler, which sets
 * the mode flag and the page counters and then calls loadData. The reply comes back to the same
 * handler as message 0, which either replaces or appends to the backing list and then refreshes
 * the adapter. Each row looks up its gift picture in a gift catalogue cached as JSON in shared
 * preferences. Tapping a row or its avatar opens the giver's profile.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.HomeGiftBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.ui.OtherPersonInfoDataActivity;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

public class ReceiveGiftFrgment extends BaseFragment implements AdapterView.OnItemClickListener, SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener {
    private static final String TAG = "ReceiveGiftFrgment";
    @BindView(R.id.lv_receiveGift)
    NoScrollListView lvReceiveGift;
    @BindView(R.id.tv_norRecord)
    TextView tvNorRecord;
    private DbManager dbManager;
    private Context mContext;
    /**
     * Mode of the request in flight: 3 for a refresh, whose reply replaces the list, and 4 for a
     * load-more, whose reply appends; it stays 0 for the first request made from onCreateView.
     */
    private int tag;
    /**
     * Value sent as the page field, always the current page times 10, so page 2 sends 20.
     */
    private int pages;
    /**
     * JSON gift catalogue read once in initView; every bound row parses it to find its gift
     * picture.
     */
    private String giftListString;
    private TextView tvHeadRefresh;
    private TextView tvLoadmore;
    private ContentLoadingProgressBar pbHeadRefresh;
    private ProgressBar pbLoadmore;
    /**
     * Holds only the newest reply before it is copied into datas; load-more clears it first, so
     * the append adds just the new rows.
     */
    private List<HomeGiftBean> data = new ArrayList<>();
    /**
     * Backing list shared with the adapter; item clicks index into it, so it must stay in step
     * with what is shown.
     */
    private List<HomeGiftBean> datas = new ArrayList<HomeGiftBean>();
    private GeneralAdapter<HomeGiftBean> adapter;
    private SuperSwipeRefresh receive_yd_refresh;
    private RelativeLayout rl_kongbuju;
    private TextView tv_miaoshu01;
    private TextView tv_miaoshu02;
    private TextView tv_kongdianji;
    private View view_hengxian;
    private SharedPreferences sp;
    //分页功能实现
    private int PAGING_FROM = 0;
    private int PAGING_CURRENT_PAGE = 0; //当前的页数
    /**
     * One past the last page that returned rows, or pinned to the current page once an empty reply
     * arrives; load-more compares the current page against it.
     */
    private int PAGING_TOTAL_PAGE = 0; //总共的页数
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_gift_frgment, container, false);
        ButterKnife.bind(this, view);
        receive_yd_refresh = view.findViewById(R.id.receive_yd_refresh);
        rl_kongbuju = view.findViewById(R.id.rl_kongbuju);
        tv_miaoshu01 = view.findViewById(R.id.tv_miaoshu01);
        tv_miaoshu02 = view.findViewById(R.id.tv_miaoshu02);
        tv_kongdianji = view.findViewById(R.id.tv_kongdianji);
        view_hengxian = view.findViewById(R.id.view_hengxian);
        // The view references found above must exist before initView wires them, and the adapter
        // must exist before the reply to loadData reaches the handler.
        initView();
        loadData();
        return view;
    }
    private void initView() {
        tv_miaoshu02.setVisibility(View.GONE);
        tv_kongdianji.setVisibility(View.GONE);
        view_hengxian.setVisibility(View.GONE);
        sp=IPApp.getInstance().getSP();
        // Empty when no catalogue was saved; every row's gift image lookup then fails and is
        // caught.
        giftListString=sp.getString("giftListString","");;
        dbManager= IPApp.getInstance().getDbManager();
        Log.e(TAG, "datas---->" + datas);
        // The adapter keeps datas itself, so later changes to that list appear after
        // notifyDataSetChanged.
        lvReceiveGift.setAdapter(adapter = new GeneralAdapter<HomeGiftBean>(getContext(), datas, R.layout.home_gift_item) {
            @Override
            public void convert(ViewsHolder holder, final HomeGiftBean item, int position) {
                CircleImageView circle_img = holder.getView(R.id.gift_headView);
                String head_url = item.getGiveUserHeadUrl();
                // A null or empty avatar URL falls back to the bundled default head image.
                if (head_url != null && !"".equalsIgnoreCase(head_url)) {
                    Glide.with(getActivity()).load(head_url).into(circle_img);
                } else {
                    Glide.with(getActivity()).load(R.mipmap.head_60).into(circle_img);
                }
                // The avatar has its own listener so a tap on it opens the giver's profile, just
                // as a row tap does in onItemClick.
                circle_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int other_id = item.getGiveUserId();
                        startActivity(new Intent(getContext(), OtherPersonInfoDataActivity.class).putExtra("personid", other_id));
                    }
                });
                TextView tv_name = holder.getView(R.id.gift_name);
                String name = item.getGiveUserName();
                if (name != null && !"".equalsIgnoreCase(name)) {
                    tv_name.setText(name);
                } else {
                    tv_name.setText("保密");
                }
                // Keeps the first ten characters of the creation time, which for a year-month-day
                // timestamp is the date part; a shorter value throws here, outside the try block.
                String time = item.getCreateTime().substring(0, 10);
                holder.setText(R.id.gift_content, "送你");
                holder.setText(R.id.liwu_counts, "X" + item.getGiftCount());
                holder.setText(R.id.gift_date, time + "");
                TextView textView = holder.getView(R.id.gift_content);
                textView.setVisibility(View.VISIBLE);
                View view = holder.getView(R.id.dingbu_color);
                view.setBackgroundColor(getResources().getColor(R.color.color_liwu_red));
                ImageView giftImage = holder.getView(R.id.img_gift);
                int giftId = item.getGiftId();
                try {
                    Type type = new TypeToken<List<MainGiftBean>>() {
                    }.getType();
                    // The catalogue is parsed again for every row that is bound; a missing or
                    // malformed catalogue ends in the catch and leaves the image unset.
                    List<MainGiftBean> ipGiftBeen = new Gson().fromJson(giftListString,type);
                    String pathUrl = "";
                    // No break, so when several entries share the id the last one's picture wins;
                    // with no match pathUrl stays empty.
                    for (int i = 0; i < ipGiftBeen.size(); i++) {
                        if (ipGiftBeen.get(i).getId() == giftId) {
                            pathUrl = (ipGiftBeen.get(i).getPathUrl());
                        }
                    }
                    if (pathUrl != null) {
                        Glide.with(context).load(pathUrl).into(giftImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        receive_yd_refresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        receive_yd_refresh.setOnPullRefreshListener(this);
        receive_yd_refresh.setOnPushLoadMoreListener(this);
        lvReceiveGift.setOnItemClickListener(this);
        //添加头部
        receive_yd_refresh.setHeaderView(createHeadView());
        //添加尾部
        receive_yd_refresh.setFooterView(createFootView());
        //自动刷新
        receive_yd_refresh.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the widget's queue so the refreshing state is set after the view is
                // attached.
                receive_yd_refresh.setRefreshing(true);
            }
        });
    }
    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            object.put("page", pages);
            // pageSize 10 matches the step of 10 used whenever pages is computed.
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String StrJson = make1JObj(object.toString());
        // make1JObj and loadDataByOkgo come from BaseFragment; the handler and the what value 0
        // are passed along, and handleMessage treats message 0 as the server reply string.
        loadDataByOkgo(TAG,"http://app.example:8080/yuehuiApi/useReciveGive.do",StrJson,handler,0);
    }
    /**
     * Bound to the looper of the thread that constructs the fragment, so every list and view
     * change runs there; message 0 is a reply, 1 a refresh request, 2 a load-more request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String obj = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 我收到的"+obj );
                    // An empty reply keeps the current rows and shows the empty layout only when
                    // nothing is listed; after a load-more the page steps back so the empty page
                    // is not counted.
                    if (obj == null || obj.equals("[]") || obj.equals("")) {
                        if (datas.size() > 0) {
                            rl_kongbuju.setVisibility(View.GONE);
                        } else {
                            rl_kongbuju.setVisibility(View.VISIBLE);
                        }
                        if (tag == 4) {
                            PAGING_CURRENT_PAGE--;
                            PAGING_TOTAL_PAGE = PAGING_CURRENT_PAGE;
                        }
                        receive_yd_refresh.setLoadMore(false);
                        receive_yd_refresh.setRefreshing(false);
                    } else {
                        rl_kongbuju.setVisibility(View.GONE);
                        Type type = new TypeToken<List<HomeGiftBean>>() {
                        }.getType();
                        List<HomeGiftBean> trips = new Gson().fromJson(obj, type);
                        // A parsed empty list counts as the end of the data in any mode: the page
                        // steps back, the total is pinned and a no-more toast shows.
                        if (trips.size() == 0) {
                            if (datas.size() == 0) {
                                rl_kongbuju.setVisibility(View.VISIBLE);
                            }
                            PAGING_CURRENT_PAGE--;
                            PAGING_TOTAL_PAGE = PAGING_CURRENT_PAGE;
                            receive_yd_refresh.setLoadMore(false);
                            receive_yd_refresh.setRefreshing(false);
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                        } else {
                            // A refresh drops the old rows before its first page is added; for a
                            // load-more, data was already cleared in case 2.
                            if (tag == 3) {
                                data.clear();
                                datas.clear();
                            }
                            data.addAll(trips);
                            datas.addAll(data);
                            // Example: once page 1 arrives with rows the total becomes 2, so the
                            // next load-more passes the check and asks for page 2.
                            PAGING_TOTAL_PAGE = PAGING_CURRENT_PAGE + 1;
                            receive_yd_refresh.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 1:
                    receive_yd_refresh.setRefreshing(false);
                    // Refresh resets to page 0, offset 0, and sets mode 3 so the reply replaces
                    // the list instead of appending to it.
                    tag = 3;
                    PAGING_CURRENT_PAGE = 0;
                    pages = PAGING_CURRENT_PAGE * 10;
                    try {
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    tag = 4;
                    // Cleared so the reply's datas.addAll(data) appends only the new page rather
                    // than re-adding earlier rows.
                    data.clear();
                    // The total is raised when a page arrives, so this holds until an empty page
                    // pins it and a next page is requested.
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        receive_yd_refresh.setLoadMore(false);
                        // loadStart advances the page counter before it requests that page.
                        loadStart();
                    } else {
                        Toast.makeText(mContext, "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        receive_yd_refresh.setLoadMore(false);
                    }
                    break;
            }
        }
    };
    private View createHeadView() {
        //自定义头部
        View view = LayoutInflater.from(mContext).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // Tints the header spinner with the same blue that initView gives the refresh circle.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return view;
    }
    private View createFootView() {
        //自定义尾部
        View view = LayoutInflater.from(mContext).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        // The footer spinner stays hidden until onLoadMore shows it.
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }
    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        // Refresh work goes through the handler, so it runs on the same path as every other list
        // update.
        handler.sendEmptyMessage(1);
    }
    @Override
    public void onPullDistance(int distance) {
    }
    @Override
    public void onPullEnable(boolean enable) {
        pbHeadRefresh.setVisibility(View.GONE);
        // Header text switches between the release prompt and the pull-down prompt according to
        // enable.
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }
    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // The handler decides whether another page may be fetched or shows a no-new-content toast
        // instead.
        handler.sendEmptyMessage(2);
    }
    @Override
    public void onPushDistance(int distance) {
    }
    @Override
    public void onPushEnable(boolean enable) {
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }
    public void loadStart() {
            // Example: from page 1 the counter becomes 2 and pages becomes 20, the value sent as
            // the page field.
            PAGING_CURRENT_PAGE++;
            pages = PAGING_CURRENT_PAGE * 10;
            try {
                loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, "onItemClick进来了-------->");
        // Reads datas, the same list the adapter shows, so position maps straight to a gift row.
        HomeGiftBean homeGiftBean = datas.get(position);
        int other_id = homeGiftBean.getGiveUserId();
        startActivity(new Intent(getContext(), OtherPersonInfoDataActivity.class).putExtra("personid", other_id));
    }
}
