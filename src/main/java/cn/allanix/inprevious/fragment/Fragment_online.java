/*
 * Shows a two-column grid of other users fetched page by page from a server, with pull-to-refresh,
 * push-to-load-more and a filter popup. Every load goes through loadData, which serialises an
 * OnLineBean query (filters, page offset, page size 10, query source) and hands it to
 * loadDataByOkgo together with this fragment's handler and code 0. The handler parses the
 * response, appends the new page to the adapter's list and resets whichever refresh or load
 * indicator shuaXinJiaZai names. The paging fields, fromWhere and the two lists are shared state,
 * so every reset path (refresh, filter change, resume, activity result) sets them before calling
 * loadData.
 */
package cn.allanix.inprevious.fragment;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.RecyclerAdapter;
import cn.allanix.inprevious.bean.OnLineBackBean;
import cn.allanix.inprevious.bean.OnLineBean;
import cn.allanix.inprevious.ui.AccountActivity;
import cn.allanix.inprevious.ui.OnlinePersonDetailInfoActivity;
import cn.allanix.inprevious.ui.OtherPersonInfoDataActivity;
import cn.allanix.inprevious.util.MorePopWindow;
import cn.allanix.inprevious.util.OnLineBaseInfoPopupWindow;
import cn.allanix.inprevious.util.OnLineQuChongZhiPopupWindow;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.util.SuperSwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Fragment_online extends BaseFragment implements OnLineBaseInfoPopupWindow.OnItemClickListenerbase, OnLineQuChongZhiPopupWindow.OnItemClickListenerschongzhi,
        MorePopWindow.onListener, SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener {

    /**
     * Passed as the first argument of every loadDataByOkgo call made here.
     */
    private static final String TAG = "Fragment_online";
    @BindView(R.id.ll)
    RelativeLayout ll;
    @BindView(R.id.pipeitiaojian_fl)
    FrameLayout pipeitiaojianFl;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.activity_my_account)
    LinearLayout activityMyAccount;
    Unbinder unbinder;
    private RecyclerView lv_training_plan;

    private MorePopWindow morePopWindow;
    /**
     * Last parsed server response; the status fields below are copied out of it on each successful
     * parse.
     */
    private OnLineBackBean onLineBackBean;
    private OnLineQuChongZhiPopupWindow onlineChongZhiPopWindow;
    private RecyclerAdapter adapters;
    private OnLineBaseInfoPopupWindow onLineBaseInfoPopupWindow;

    /**
     * Overwritten by each response; baseInfoStatus decides what tapping a card does, and
     * baseInfoStatus, detailInfoStatus and vipLevel are handed to the filter popup.
     */
    private int vipLevel;
    private int GoldenCount;
    private int baseInfoStatus;
    private int friendInfoStatus;
    private int detailInfoStatus;
    private int userId;
    private int fromWhere;
    /**
     * Staging list: holds the page just received, which is then copied into onLineBackBeanListss.
     */
    private List<OnLineBackBean.UserPropertiesListBean> onLineBackBeanLists = new ArrayList<>();
    /**
     * Backing list of the adapter; it accumulates every page shown, so it must be cleared before
     * any reload from page 0.
     */
    private List<OnLineBackBean.UserPropertiesListBean> onLineBackBeanListss = new ArrayList<>();
    /**
     * Logged-in user's id read from shared preferences, 0 when absent.
     */
    private int id;
    /**
     * Zero-based page index; loadStart turns it into the offset stored in pages.
     */
    private int PAGING_FROM = 0;
    private int PAGING_CURRENT_PAGE = 0;
    private int PAGING_TOTAL_PAGE = 10;
    /**
     * Value sent as currentPage: PAGING_CURRENT_PAGE times 10, so page index 2 sends 20.
     */
    private int pages = 0;
    private SharedPreferences sharedPreferences;
    /**
     * Current filter criteria; starts empty and is replaced whenever the filter popup reports a
     * choice.
     */
    private OnLineBean onLine_list = new OnLineBean();
    /**
     * When true, the next onResume reloads from page 0 and clears the flag.
     */
    private boolean shuaXin = false;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView footerImageView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    private int tag;
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment and queue behind the callback that sent them.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Case 0 expects the raw response body as a String in msg.obj.
                    String json = (String) msg.obj;
                    Log.e("zhao", "在线数据--" + json);
                    // A null or empty body still stops the active indicator and dismisses the
                    // progress dialog, then shows the empty placeholder.
                    if (json == null||json.equals("")) {
                        if (shuaXinJiaZai == 10) {
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } else if (shuaXinJiaZai == 20) {
                            footerImageView.setVisibility(View.VISIBLE);
                            footerProgressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setLoadMore(false);
                        }
                        SuccinctProgressDialog.dismiss();
                        llNull.setVisibility(View.VISIBLE);

                    } else {
                        Gson gson = new Gson();
                        // Status fields are refreshed from every non-empty response, even one with
                        // no users.
                        onLineBackBean = gson.fromJson(json, OnLineBackBean.class);
                        vipLevel = onLineBackBean.getVipLevel();
                        GoldenCount = onLineBackBean.getGoldenCount();
                        baseInfoStatus = onLineBackBean.getBaseInfoStatus();
                        friendInfoStatus = onLineBackBean.getFriendInfoStatus();
                        detailInfoStatus = onLineBackBean.getDetailInfoStatus();
                        List<OnLineBackBean.UserPropertiesListBean> userPropertiesList = onLineBackBean.getUserPropertiesList();
                        if (userPropertiesList != null && userPropertiesList.size() != 0) {
                            Log.e("zhao", "加载6");
                            onLineBackBeanLists.addAll(userPropertiesList);
                            // Because case 4 clears the staging list first, only the new page is
                            // copied: with 10 items shown and 10 received, the adapter list grows
                            // to 20.
                            onLineBackBeanListss.addAll(onLineBackBeanLists);
                            adapters.notifyDataSetChanged();
                            llNull.setVisibility(View.GONE);
                            if (shuaXinJiaZai == 10) {
                                swipeRefreshLayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            } else if (shuaXinJiaZai == 20) {
                                footerImageView.setVisibility(View.VISIBLE);
                                footerProgressBar.setVisibility(View.GONE);
                                swipeRefreshLayout.setLoadMore(false);
                            }
                            SuccinctProgressDialog.dismiss();
                        } else {
                            Log.e("zhao", "加载5.1");
                            if (shuaXinJiaZai == 10) {
                                swipeRefreshLayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            } else if (shuaXinJiaZai == 20) {
                                footerImageView.setVisibility(View.VISIBLE);
                                footerProgressBar.setVisibility(View.GONE);
                                swipeRefreshLayout.setLoadMore(false);
                            }
                            SuccinctProgressDialog.dismiss();
                            // The response can arrive after the fragment is detached, when
                            // getActivity returns null.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case 2:
                    // Builds a query from a bean passed in the message, forcing queryFromWhere to
                    // 1 and using the current offset, and sends it like loadData does.
                    OnLineBean onlineBean = (OnLineBean) msg.obj;
                    if (onlineBean != null) {
                        onlineBean.setCurrentPage(pages);
                        onlineBean.setPageSize(10);
                        onlineBean.setQueryFromWhere(1);
                        String json1 = new Gson().toJson(onlineBean);
                        String json2 = make1JObj(json1, "");
                        loadDataByOkgo(TAG, "http://app.service.example:8080/yuehuiApi/userRequirementInfo.do?action=getList", json2,
                                handler, 0);
                    }
                    break;
                case 3:
                    // Pull-to-refresh: back to page 0 with both lists cleared, so the reloaded
                    // first page replaces what was shown.
                    tag = 3;
                    PAGING_CURRENT_PAGE = 0;
                    pages = PAGING_CURRENT_PAGE;
                    onLineBackBeanLists.clear();
                    onLineBackBeanListss.clear();
                    adapters.notifyDataSetChanged();
                    try {
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // Load-more: only the staging list is cleared, leaving earlier pages in the
                    // adapter; loadStart then advances the offset.
                    tag = 4;
                    onLineBackBeanLists.clear();
                    Log.e("zhao", "加载2");
                    loadStart();
                    break;
            }
        }
    };
    /**
     * 10 means a pull-refresh is running and 20 a load-more; case 0 resets only the matching
     * indicator, and neither while it is still 0.
     */
    private int shuaXinJiaZai;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before loadData, because the handler uses the adapter, swipe layout
        // and indicator views that initView creates.
        View view = inflater.inflate(R.layout.fragment_online, null);
        ButterKnife.bind(this, view);
        initView(view);
        // Registers this instance with the application object.
        IPApp.getInstance().setZaiXian(Fragment_online.this);
        try {
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds the query from scratch each time, copying only the filter parts of onLine_list that
     * are non-null, so an untouched filter sends neither part.
     */
    private void loadData() throws JSONException {
        Log.e("zhao", "加载4--" + pages);
        OnLineBean obean = new OnLineBean();
        if (onLine_list.getUserDetailInfo() != null)
            obean.setUserDetailInfo(onLine_list.getUserDetailInfo());
        if (onLine_list.getUserRequirementInfo() != null)
            obean.setUserRequirementInfo(onLine_list.getUserRequirementInfo());
        // pages is already multiplied by 10, so the server receives an offset, not the page index.
        obean.setCurrentPage(pages);
        obean.setPageSize(10);
        obean.setQueryFromWhere(fromWhere);
        String json1 = new Gson().toJson(obean);
        String json2 = make1JObj(json1, "");
        loadDataByOkgo(TAG, "http://app.service.example:8080/yuehuiApi/userRequirementInfo.do?action=getList", json2,
                handler, 0);
    }

    private void initView(View v) {
        sharedPreferences = IPApp.getInstance().getSP();
        lv_training_plan = v.findViewById(R.id.online_gv);
        swipeRefreshLayout = v.findViewById(R.id.lv_activity_recorder_detail_SuperSwipeRefresh);
        // Fully transparent header background, so only the custom header view shows.
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#00000000"));
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        // Pull-refresh listener for the header built by createHeaderView.
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The message is queued, so shuaXinJiaZai is set to 10 before case 3 runs even
                // though it is assigned after the send.
                handler.sendEmptyMessage(3);
                shuaXinJiaZai = 10;
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                // The arrow flips to point up once releasing will trigger a refresh.
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        // Load-more listener for the footer built by createFooterView.
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // As with refresh, shuaXinJiaZai is set to 20 before the queued case 4 runs.
                handler.sendEmptyMessage(4);
                shuaXinJiaZai = 20;
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow uses the opposite rotation from the header arrow.
                footerImageView.setRotation(enable ? 0 : 180);

            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
        id = sharedPreferences.getInt("loginId", 0);
        onlineChongZhiPopWindow = new OnLineQuChongZhiPopupWindow(getActivity());
        onlineChongZhiPopWindow.setOnItemClickListener(this);
        onLineBaseInfoPopupWindow = new OnLineBaseInfoPopupWindow(getActivity());
        onLineBaseInfoPopupWindow.setOnItemClickListener(this);
        // The adapter reads onLineBackBeanListss directly, so changes to that list need
        // notifyDataSetChanged.
        adapters = new RecyclerAdapter(getContext(), onLineBackBeanListss) {
            @Override
            public void xiangqing(int vid) {
                // While baseInfoStatus is 0 a card tap only shows the popup asking for base
                // information instead of opening the profile.
                if (baseInfoStatus == 0) {
                    onLineBaseInfoPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.activity_my_account), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // vid indexes onLineBackBeanListss; negative values open nothing.
                    if (vid >= 0) {
                        // Opens the tapped user's profile, passing that user's id and the viewer's
                        // own VIP level.
                        startActivity(new Intent(getActivity(), OtherPersonInfoDataActivity.class)
                                .putExtra("personid", onLineBackBeanListss.get(vid).getUserId())
                                .putExtra("vipLevel", vipLevel));
                    }
                }
            }
        };
        lv_training_plan.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        lv_training_plan.setAdapter(adapters);
    }


    /**
     * Fills the footer fields that onLoadMore and case 0 toggle; it starts idle with the arrow
     * shown and the spinner hidden.
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = footerView.findViewById(R.id.footer_pb_view);
        footerImageView = footerView.findViewById(R.id.footer_image_view);
        footerTextView = footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    /**
     * Fills the header fields used by the pull listener and case 0; it starts idle with the
     * spinner hidden.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = headerView.findViewById(R.id.pb_view);
        textView = headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    @OnClick({R.id.pipeitiaojian_fl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pipeitiaojian_fl:
                // A new popup is built on each click so it receives the current filter, statuses
                // and login id.
                morePopWindow = new MorePopWindow(getActivity(), onLine_list, baseInfoStatus, detailInfoStatus, vipLevel, id);
                morePopWindow.showPopupWindow(pipeitiaojianFl);
                // The listener is attached after showing; OnListener receives the chosen criteria.
                morePopWindow.setListener(this);
                break;
        }
    }

    /**
     * Handles the buttons of the base-information popup shown from a card tap.
     */
    @Override
    public void setOnItemClickbase(View v) {
        switch (v.getId()) {
            case R.id.quchongzhi_cancle_iv:
                onLineBaseInfoPopupWindow.dismiss();
                break;
            case R.id.quchongzhi_btn:
                Intent intent = new Intent(getActivity(), OnlinePersonDetailInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("personid", id);
                intent.putExtras(bundle);
                // Started through the activity with request code 200; shuaXin makes the next
                // onResume reload the list.
                getActivity().startActivityForResult(intent, 200);
                shuaXin = true;
                onLineBaseInfoPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Handles the buttons of the recharge popup, opening the account screen with tags 1 under
     * request code 200.
     */
    @Override
    public void setOnItemClickschongzhi(View v) {
        switch (v.getId()) {
            case R.id.quchongzhi_cancle_iv:
                onlineChongZhiPopWindow.dismiss();
                break;
            case R.id.quchongzhi_btn:
                Intent inten2 = new Intent(getActivity(), AccountActivity.class);
                inten2.putExtra("tags", 1);
                getActivity().startActivityForResult(inten2, 200);
                onlineChongZhiPopWindow.dismiss();
                break;
        }
    }

    @Override
    public void OnListener(OnLineBean onBean) {
        // A new filter replaces the old one entirely and the list restarts at page 0 with
        // fromWhere 1.
        onLine_list = onBean;
        pages = 0;
        PAGING_CURRENT_PAGE = 0;
        fromWhere = 1;
        onLineBackBeanLists.clear();
        onLineBackBeanListss.clear();
        adapters.notifyDataSetChanged();
        // The blocking dialog stays up until case 0 dismisses it.
        SuccinctProgressDialog.showSuccinctProgress(getActivity(), "正在加载···", false, true);
        try {
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        morePopWindow.dismiss();
    }

    /**
     * 加载下一页数据
     */
    private void loadStart() {
        // Advances one page: from index 0 this gives index 1 and pages 10, from index 1 index 2
        // and pages 20.
        PAGING_CURRENT_PAGE++;
        pages = PAGING_CURRENT_PAGE * 10;
        Log.e("zhao", "加载3--" + pages);
        try {
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Alternative refresh header whose fields are the only ones the interface-level onRefresh and
     * onPullEnable touch.
     */
    private View createHeadView() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = headView.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = headView.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // Tints the indeterminate spinner with a fixed colour.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return headView;
    }

    /**
     * Alternative load-more footer whose fields the interface-level onLoadMore and onPushEnable
     * touch.
     */
    private View createFootView() {
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.rd_footview, null);
        tvLoadmore = footView.findViewById(R.id.rd_loading);
        pbLoadmore = footView.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return footView;
    }

    /**
     * Sends the same refresh message as the header listener but leaves shuaXinJiaZai unchanged.
     */
    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    /**
     * Sends the same load-more message as the footer listener but leaves shuaXinJiaZai unchanged.
     */
    @Override
    public void onLoadMore() {
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only sets the flag; the reload itself happens in the next onResume.
     */
    public void chongZhi() {
        shuaXin = true;
    }

    /**
     * Reloads only when flagged, from page 0 with fromWhere 0, after clearing both lists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shuaXin == true) {
            pages = 0;
            PAGING_CURRENT_PAGE = 0;
            fromWhere = 0;
            onLineBackBeanLists.clear();
            onLineBackBeanListss.clear();
            adapters.notifyDataSetChanged();
            try {
                loadData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            shuaXin = false;
        }
    }

    /**
     * Result codes 5555 and 333 under request 200 both reload from offset 0 with fromWhere 0;
     * unlike onResume, neither list is cleared here before loading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == 5555) {
                pages = 0;
                fromWhere = 0;
                try {
                    loadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapters.notifyDataSetChanged();
            }
            if (resultCode == 333) {
                pages = 0;
                fromWhere = 0;
                try {
                    loadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapters.notifyDataSetChanged();
            }
        }
    }

}
