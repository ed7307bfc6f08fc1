/*
 * Shows a paged list of nearby activities and lets the user sign up for one. The list request
 * sends the location, a 25000 m radius and ten rows per page through the base class's OkGo helper.
 * It hands that helper the single handler and message codes. The handler parses answers into the
 * adapter's list, advances or resets the paging counters, and reports sign-up results.
 * Pull-to-refresh and push-to-load-more only post messages to that handler. A row's sign-up button
 * stores the row index in a shared field, which the sign-up request and its success message both
 * read later.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.ActiveEnterVO;
import cn.allanix.inprevious.bean.ActiveListBean;
import cn.allanix.inprevious.ui.GoodsShowActivity;
import cn.allanix.inprevious.ui.Login;
import cn.allanix.inprevious.util.HuoDongPopWindow;
import cn.allanix.inprevious.util.HuoDongTiJiaoListener;
import cn.allanix.inprevious.util.PopupWindow4Active;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself for the refresh layout's pull and push callbacks, for dismissal of the entry
 * popup, and for that popup's submissions; init() wires all of them.
 */
public class FD_HuoDong extends BaseFragment implements SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener, PopupWindow.OnDismissListener, PopupWindow4Active.OnActiveEnterListener {
    private static final String TAG = "FD_HuoDong";
    @BindView(R.id.fxiang_guanzhu_list_view)
    ListView fxiangGuanzhuListView;
    @BindView(R.id.fxiang_guanzhu_refresh_layout)
    SuperSwipeRefresh refreshLayout;
    private Context mContext;

    private SimpleDateFormat mDateFormat;
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;
    /**
     * data holds only the page just received, because case 2 and a refresh (tag 3) clear it;
     * handleMessage appends it to datas, which backs the adapter and is what row positions index.
     */
    private List<ActiveListBean> data = new ArrayList<>();
    private List<ActiveListBean> datas = new ArrayList<>();

    private GeneralAdapter<ActiveListBean> adapter;
    private PopupWindow4Active popupWindow4Active;

    /**
     * Index into datas of the row whose sign-up button was tapped last; it is -1 until the first
     * tap. baoMing, onEnter and the success message all read it, so a tap must come first.
     */
    private int enterPos = -1;
    private RelativeLayout rl_kongbuju;
    private TextView tv_miaoshu01, tv_miaoshu02;

    private int PAGING_FROM = 0;
    /**
     * 第几页
     */
    private int PAGING_CURRENT_PAGE = 0;
    /**
     * 总页数
     */
    private int PAGING_TOTAL_PAGE = 0;
    /**
     * Value sent as currentPage: PAGING_CURRENT_PAGE times the page size of 10, so page 2 requests
     * 20.
     */
    private int pages;
    /**
     * Set to 3 by a refresh, which makes the next parsed page replace the list instead of
     * appending; set to 4 by a load-more.
     */
    private int tag;
    /**
     * Set by onRefresh. At the end of handleMessage it triggers a restart from the first page,
     * then it is cleared.
     */
    private boolean pendingRefresh = false;
    private TextView tv_kongdianji;

    public static FD_HuoDong getInstance() {
        return new FD_HuoDong();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_huodong, null);
        rl_kongbuju = view.findViewById(R.id.rl_kongbuju);
        tv_miaoshu01 = view.findViewById(R.id.tv_miaoshu01);
        tv_miaoshu02 = view.findViewById(R.id.tv_miaoshu02);
        tv_kongdianji = view.findViewById(R.id.tv_kongdianji);
        // The empty-state views are looked up by hand before ButterKnife fills the two bound
        // fields; init() uses all of them.
        ButterKnife.bind(this, view);
        init();
        // Loading starts only after init() has created the adapter, since the list answer is
        // appended to its list and notifies it.
        loadData(25000, reloadLocation());
        return view;
    }

    private void checkLoginIn() {
        if (USER_LOGIN_NAME.equals("") && USER_LOGIN_PWD.equals("")) {
        }
    }

    private void checkSignIn() {
        // The dialog can't be closed with back or an outside touch. OK opens Login and finishes
        // the host activity; Cancel only closes the dialog.
        new AlertDialog.Builder(getContext()).setTitle("提示")
                .setMessage("登录后才可以继续哦, 是否登录?")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(Login.class);
                        getActivity().finish();
                    }
                }).create().show();
    }


    /**
     * 按位置和半径(米)分页请求活动列表
     */
    private void loadData(int distance, LatLng lng_lat) {
        // A JSONException is only printed, so a failed put still sends the object with the keys
        // added before it.
        JSONObject jO = new JSONObject();
        try {
            jO.put("currentPage", pages);
            jO.put("pageSize", 10);
            jO.put("longitude", lng_lat.longitude);
            jO.put("latitude", lng_lat.latitude);
            jO.put("radius", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "loadData: " + jO.toString());
        String reqJson = make1JObj(jO.toString(), "");

        // The handler and three message codes go to the base class helper; handleMessage case 0
        // reads the list body from msg.obj as a String.
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/active.do?action=getList", reqJson, handler, 0, 1, 3);
    }

    private void init() {
        tv_miaoshu02.setText("发布活动可以有更多的礼物和小伙伴哦");
        tv_kongdianji.setText("去发布活动>>");
        tv_kongdianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsShowActivity.class);
                startActivity(intent);
            }
        });
        // Each row binds one ActiveListBean from datas. Every convert call sets the text, button
        // state, images and listeners again, so nothing depends on the row view's earlier item.
        fxiangGuanzhuListView.setAdapter(
                adapter = new GeneralAdapter<ActiveListBean>(getActivity(), datas, R.layout.item_huodong_list) {
                    @Override
                    public void convert(ViewsHolder holder, ActiveListBean item, int position) {
                        TextView tvEnter = holder.getView(R.id.item_fal_btn_enter);
                        TextView tvAddr = holder.getView(R.id.item_fal_tv_addr);
                        TextView tvInfo = holder.getView(R.id.item_fal_tv_other_info);
                        TextView tvStartTime = holder.getView(R.id.item_fal_tv_date);
                        FrameLayout fl_gridview = holder.getView(R.id.fl_gridview);
                        NoScrollGridView gridImg = holder.getView(R.id.item_fal_gird_imgs);
                        // Keeps the nested grid from taking focus inside the list row.
                        gridImg.setFocusable(false);
                        String activeTitle = item.getActiveTitle();
                        if (activeTitle == null) {
                            activeTitle = "";
                        }
                        holder.setText(R.id.item_fal_tv_title, activeTitle);
                        tvStartTime.setText("活动时间 : " + item.getStartTime());
                        String addRess;
                        if (item.getAddress() == null) {
                            addRess = "";
                        } else {
                            addRess = item.getAddress();
                        }
                        tvAddr.setText("活动地点 : " + addRess);
                        StringBuilder sblv = new StringBuilder();
                        int persionLimit = item.getPersionLimit();
                        String authorUserName = item.getAuthorUserName();
                        String contactNumber = item.getContactNumber();
                        String enterEndTime = item.getEnterEndTime();
                        String simpleDesc = item.getSimpleDesc();
                        boolean entered = item.isEntered();
                        // The participant limit is always shown. The organiser, phone, deadline
                        // and remark lines appear only when non-null, so a row with all four null
                        // shows just the limit line.
                        sblv.append("活动名额 : " + persionLimit + "人内\n");
                        if (authorUserName != null) {
                            sblv.append("组织者 : " + authorUserName + "\n");
                        }
                        if (contactNumber != null) {
                            sblv.append("联系电话 : " + contactNumber + "\n");
                        }
                        if (enterEndTime != null) {
                            sblv.append("报名截止日期 : " + enterEndTime + "\n");
                        }
                        if (simpleDesc != null) {
                            sblv.append("备注 : " + simpleDesc);
                        }
                        tvInfo.setText(sblv.toString());
                        // The selected state doubles as the "can sign up" flag. The click listener
                        // below ignores taps unless the view is selected, so an entered row's
                        // button does nothing.
                        if (entered) {
                            tvEnter.setText("已报名");
                            tvEnter.setSelected(false);
                        } else {
                            tvEnter.setText("报名");
                            tvEnter.setSelected(true);

                        }
                        long l = item.getId();
                        tvEnter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.isSelected()) {
                                    Log.e(TAG, "点击事件进来了------");
                                    // The row is remembered before the popup opens, because the
                                    // popup's commit leads to baoMing, which reads this index.
                                    enterPos = position;
                                    HuoDongPopWindow huoDongPopWindow = new HuoDongPopWindow(mContext);
                                    huoDongPopWindow.showAtLocation(tvEnter, Gravity.CENTER, 0, 0);
                                    huoDongPopWindow.regist(new HuoDongTiJiaoListener() {

                                        @Override
                                        public void commit(String name, String phone) {
                                            // Handler cases 2 and 3 dismiss this dialog; cases 4
                                            // and 5 only toast.
                                            SuccinctProgressDialog.showSuccinctProgress(mContext, "报名中，请稍后....", false, false);
                                            baoMing(name, phone);
                                        }
                                    });
                                }
                            }
                        });
                        List<ActiveListBean.ActiveImagesVOListBean> activeImagesVOList = item.getActiveImagesVOList();
                        // A null or empty image list hides the whole grid frame.
                        if (activeImagesVOList == null || activeImagesVOList.size() <= 0) {
                            fl_gridview.setVisibility(View.GONE);

                        } else {
                            fl_gridview.setVisibility(View.VISIBLE);
                            gridImg.setAdapter(new GeneralAdapter<ActiveListBean.ActiveImagesVOListBean>(context, activeImagesVOList, R.layout.item_fhome_list_item_gv_img) {
                                @Override
                                public void convert(ViewsHolder holder, ActiveListBean.ActiveImagesVOListBean item, int position) {
                                    ImageView iv = holder.getView(R.id.item_fhome_item_gv_cover);
                                    int widthPixels = IPApp.getInstance().getSP().getInt("widthPixels", 1080);
                                    // Cells are square, each a third of the screen width less 100
                                    // px. With the default width of 1080, (1080 - 100) / 3 = 326
                                    // px.
                                    int w = (widthPixels - 100) / 3;
                                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                                    //修改高
                                    params.height = w;
                                    //修改宽
                                    params.width = w;
                                    Log.e(TAG, "params.height2--------->" + w);
                                    Log.e(TAG, "params.width2--------->" + w);
                                    //设置修改后控件
                                    iv.setLayoutParams(params);
                                    // A null URL falls back to the app logo; either way a
                                    // thumbnail at 20% size is shown first.
                                    if (item.getPathUrl() == null) {
                                        Glide.with(context).
                                                load(R.mipmap.logo).
                                                thumbnail(0.2f).into(iv);
                                    } else {
                                        if (item.getPathUrl() != null) {
                                            Glide.with(context).
                                                    load(item.getPathUrl()).
                                                    thumbnail(0.2f).into(iv);
                                        }
                                    }
                                }
                            });
                            gridImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // All image URLs of this item, not just the tapped one, go to
                                    // imageBrower together with the tapped position.
                                    String[] pics = new String[activeImagesVOList.size()];
                                    for (int i = 0; i < activeImagesVOList.size(); i++) {
                                        pics[i] = activeImagesVOList.get(i).getPathUrl();
                                    }
                                    imageBrower(position, pics);
                                }
                            });
                        }
                    }
                });

        refreshLayout.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        refreshLayout.setHeaderView(createHeadView());
        refreshLayout.setFooterView(createFootView());
        // The call is deferred with post so it runs after setup returns; the initial load's answer
        // in case 0 turns the spinner off.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        // The entry popup reports submissions to onEnter and dismissal to onDismiss.
        popupWindow4Active = new PopupWindow4Active(getActivity());
        popupWindow4Active.setOnActiveEnterListener(this);
        popupWindow4Active.setOnDismissListener(this);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request here is tagged with TAG, so this cancels any list or sign-up request still
        // running.
        OkGo.getInstance().cancelTag(TAG);
    }


    public void reloadByDistance(int distance, LatLng lng_lat) {

    }

    @Override
    public void onDismiss() {
        // Restores full background alpha once the popup closes.
        backgroundAlpha(1);
    }


    /**
     * Single dispatch point for request answers and for the refresh and load-more triggers. Cases
     * 0 and 1 break out to the pending-refresh check at the end; every other case returns and
     * skips it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 通过网络请求.
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 活动列表 " + result);
                    // An empty body or "[]" keeps the current rows. It shows the empty view only
                    // when no rows are loaded.
                    if (result.equals("[]") || result == null || result.equals("")) {
                        if (datas.size() > 0) {
                            rl_kongbuju.setVisibility(View.GONE);
                        } else {
                            rl_kongbuju.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.setRefreshing(false);
                        break;
                    }
                    try {
                        Log.e(TAG, "最近访问: " + result);
                        rl_kongbuju.setVisibility(View.GONE);
                        Type type = new TypeToken<List<ActiveListBean>>() {
                        }.getType();
                        // A body that isn't a JSON list, or one that parses to null, throws and is
                        // handled by the catch below.
                        List<ActiveListBean> trips = new Gson().fromJson(result, type);
                        if (trips.size() == 0) {
                            rl_kongbuju.setVisibility(View.VISIBLE);
                            // An empty page undoes loadStart's increment, so the next load-more
                            // asks for the same page again. For example, if page 2 comes back
                            // empty, the counter drops to 1. Load-more is also switched off.
                            PAGING_CURRENT_PAGE--;
                            refreshLayout.setLoadMore(false);
                            refreshLayout.setRefreshing(false);
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // After a refresh (tag 3) the old rows are dropped, so the new first page
                        // replaces them.
                        if (tag == 3) {
                            data.clear();
                            datas.clear();
                        }
                        data.addAll(trips);
                        // Appending the single page held in data grows the list by exactly one
                        // page per answer.
                        datas.addAll(data);
                        refreshLayout.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: 异常 \n" + e.getMessage());
                        // A parse failure keeps the rows already shown. It shows the empty view
                        // only when there are none.
                        rl_kongbuju.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                    }
                    break;
                // Sent by onRefresh; breaking out reaches the pending-refresh block below.
                case 1:
                    break;
                case 2:
                    // Follows every answer, a refused sign-up's too (-17, only toasted): closes its "报名中" dialog.
                    SuccinctProgressDialog.dismiss();
                    // Sent by onLoadMore right after it raised PAGING_TOTAL_PAGE, so the check
                    // normally passes. On the first load-more, total becomes 1 while current is 0,
                    // and loadStart moves to page 1, offset 10.
                    tag = 4;
                    data.clear();
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        refreshLayout.setLoadMore(false);
                        loadStart();
                    } else {
                        refreshLayout.setLoadMore(false);
                    }
                    refreshLayout.setRefreshing(false);
                    return;
                case 3:
                    String gz = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 报名结果\n " + gz);
                    SuccinctProgressDialog.dismiss();
                    // Marks the row from the last tap as entered. On redraw its button becomes the
                    // unselected "已报名" state.
                    datas.get(enterPos).setEntered(true);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "报名成功", Toast.LENGTH_SHORT).show();
                    return;
                // Both failure codes end in the same toast.
                case 4:
                case 5:
                    Toast.makeText(getActivity(), "报名失败\n请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
            // 下拉刷新后从第一页重新加载
            if (pendingRefresh) {
                // Reached only from cases 0 and 1. The counters go back to page 0, and tag 3 makes
                // the next list answer replace all rows; PAGING_TOTAL_PAGE is not reset.
                refreshLayout.setRefreshing(false);
                tag = 3;
                PAGING_CURRENT_PAGE = 0;
                pages = PAGING_CURRENT_PAGE * 10;
                try {
                    loadData(25000, reloadLocation());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                pendingRefresh = false;
            }
        }
    };

    @Override
    public void onEnter(@NonNull String userName, @NonNull String userPhone, String... other) {
        // The popup must pass at least two extras: other[0] is the company and other[1] the
        // address. Each is sent only when non-empty. enterPos must already point at a row.
        ActiveListBean bean = datas.get(enterPos);
        ActiveEnterVO enterVO = new ActiveEnterVO();
        enterVO.setActiveId(bean.getId());
        if (!other[1].equals("")) {
            enterVO.setEnterAddress(other[1]);
        }
        if (!other[0].equals("")) {
            enterVO.setEnterCompany(other[0]);
        }
        enterVO.setEnterName(userName);
        enterVO.setPhone(userPhone);
        enterVO.setUpdateOrAddFlag(0);
        String s = new Gson().toJson(enterVO);
        Log.e(TAG, "onEnter: 报名\n " + s);
        String reqJson = make1JObj(s, "");
        // Handler case 3 records success for this request; cases 4 and 5 toast failure.
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/activeEnter.do?action=saveOrUpdateObject", reqJson, handler, 3, 4, 5);

    }

    /**
     * Sends the same request as onEnter, without company or address. The row popup's commit calls
     * it after the tap has set enterPos.
     */
    public void baoMing(String name, String phone) {
        ActiveListBean bean = datas.get(enterPos);
        ActiveEnterVO enterVO = new ActiveEnterVO();
        enterVO.setActiveId(bean.getId());
        enterVO.setEnterName(name);
        enterVO.setPhone(phone);
        enterVO.setUpdateOrAddFlag(0);
        String s = new Gson().toJson(enterVO);
        Log.e(TAG, "onEnter: 报名\n " + s);
        String reqJson = make1JObj(s, "");
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/activeEnter.do?action=saveOrUpdateObject", reqJson, handler, 3, 4, 5);
    }

    private View createHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // Tints the header spinner with the same blue as the refresh circle.
        pbHeadRefresh.getIndeterminateDrawable()
                .setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return view;
    }

    private View createFootView() {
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

        Log.e("zhao", "活动列表zzzzz...........");
        //刷新
        pendingRefresh = true;
        // Only sets the flag and posts message 1; the reload itself runs in handleMessage.
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        // While pulling, the spinner is hidden and the text switches between the release and pull
        // prompts, depending on whether releasing would refresh.
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // Raising the total first is what lets case 2's current < total check pass and fetch the
        // next page.
        PAGING_TOTAL_PAGE++;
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
        // Advances one page and turns it into the offset that loadData sends, so page 3 becomes
        // 30.
        PAGING_CURRENT_PAGE++;
        pages = PAGING_CURRENT_PAGE * 10;
        try {
            loadData(25000, reloadLocation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
