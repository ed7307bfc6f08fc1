/*
 * Shows sent-gift records in a pull-to-refresh list, fetched from the server ten rows at a time.
 * The swipe callbacks do not load anything themselves. They send message 1 (refresh) or 2
 * (load-more) to handler, which resets or advances the paging counters and calls loadData. The
 * server reply comes back to the same handler as message 0, which replaces or appends rows. data
 * holds only the newest page, while datas holds every row shown and backs the adapter. Each row's
 * gift image is found by matching its gift id against a gift list cached as JSON in
 * SharedPreferences.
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

/**
 * Function:我要赠送的授予记录
 *
 */

public class SendOutFragment extends BaseFragment implements AdapterView.OnItemClickListener,SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener{
    private static final String TAG ="SendOutFragment" ;
    @BindView(R.id.lv_sendOut)
    NoScrollListView lvSendOut;
    @BindView(R.id.tv_norRecord)
    TextView tvNorRecord;

    private Context mContext;
    private SharedPreferences sp;

    private SuperSwipeRefresh send_yd_refresh;
    private View view_hengxian;
    private TextView tv_miaoshu01;
    private TextView tv_miaoshu02;
    private TextView tv_kongdianji;
    private RelativeLayout rl_kongbuju;
    private int loginId;
    private String user_headurl,userName,nickName;
    /**
     * Tells the reply handler which action the request came from: 3 after a pull refresh, so the
     * reply replaces all rows, and 4 after load-more, so an empty reply pins paging. It is 0 for
     * the first load, which neither clears rows nor pins paging.
     */
    private int tag;
    private TextView tvHeadRefresh;
    private TextView tvLoadmore;
    private ContentLoadingProgressBar pbHeadRefresh;
    private ProgressBar pbLoadmore;
    private GeneralAdapter<HomeGiftBean> adapter;
    /**
     * data is cleared before each load-more and refresh and receives one page per reply. datas is
     * the adapter's backing list and grows by that page, so both lists must change before
     * notifyDataSetChanged.
     */
    private List<HomeGiftBean> data = new ArrayList<>();
    private List<HomeGiftBean> datas = new ArrayList<>();
    private DbManager dbManager;
    /**
     * Read once in initView. The adapter built in initView parses this copy for every row, so a
     * list stored later is not seen here.
     */
    private String giftListString;
    /**
     * Row offset sent as the request's "page" value, always PAGING_CURRENT_PAGE*10. For example,
     * page 2 is sent as 20.
     */
    private int pages;
    /**
     * PAGING_FROM is only logged. PAGING_TOTAL_PAGE caps load-more at 10 increments, so offsets
     * run at most from 0 to 100. An empty page pins it to the last page with rows, so load-more
     * stops there; a refresh puts the cap back.
     */
    private int PAGING_FROM = 0,PAGING_CURRENT_PAGE = 0,PAGING_TOTAL_PAGE = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the toasts and for inflating the header and footer views, which run before any
        // row is bound.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_out,container,false);
        ButterKnife.bind(this,view);
        // These views are not in the Butter Knife binding, so they are looked up by hand. They
        // must be set before initView, which hides some of them and configures send_yd_refresh.
        send_yd_refresh = view.findViewById(R.id.send_yd_refresh);
        rl_kongbuju = view.findViewById(R.id.rl_kongbuju);
        tv_miaoshu01 = view.findViewById(R.id.tv_miaoshu01);
        tv_miaoshu02 = view.findViewById(R.id.tv_miaoshu02);
        tv_kongdianji = view.findViewById(R.id.tv_kongdianji);
        view_hengxian = view.findViewById(R.id.view_hengxian);
        // initView must run first because it creates the adapter and the header and footer views
        // that the reply handler and swipe callbacks use. The first request then goes out with
        // pages still 0.
        initView();
        loadData();
        return view;
    }

    private void initView() {
        tv_miaoshu02.setVisibility(View.GONE);
        tv_kongdianji.setVisibility(View.GONE);
        view_hengxian.setVisibility(View.GONE);

        sp = IPApp.getInstance().getSP();
        giftListString = sp.getString("giftListString", "");
        userName = sp.getString("loginName", "");
        user_headurl = sp.getString("touxiang","");
        nickName = sp.getString("nickName","");
        loginId = sp.getInt("loginId",45);

        dbManager = IPApp.getInstance().getDbManager();

        // The adapter holds datas itself, not a copy, so the handler only changes the list and
        // calls notifyDataSetChanged.
        lvSendOut.setAdapter(adapter = new GeneralAdapter<HomeGiftBean>(getContext(), datas, R.layout.home_gift_item) {
            @Override
            public void convert(ViewsHolder holder, final HomeGiftBean item, int position) {

                CircleImageView circleImageView = holder.getView(R.id.gift_headView);
                // 设置头像
                if(item.getGetUserHeadURL() != null && !"".equalsIgnoreCase(item.getGetUserHeadURL())){
                    Glide.with(SendOutFragment.this.getActivity()).load(item.getGetUserHeadURL()).into(circleImageView);
                }else{
                    Glide.with(SendOutFragment.this.getActivity()).load(R.mipmap.head_60).into(circleImageView);
                }
                // Tapping the avatar opens the same profile screen as tapping the row, keyed by
                // the record's user id under "personid".
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SendOutFragment.this.getContext(), OtherPersonInfoDataActivity.class).putExtra("personid",item.getUserId()));
                    }
                });
                // 显示名字
                TextView tv_name = holder.getView(R.id.gift_name);
                if(item.getGetUserName()!=null && !"".equalsIgnoreCase(item.getGetUserName())){
                    tv_name.setText(item.getGetUserName());
                }else{
                    tv_name.setText("保密");
                }
                // 显示时间
                String time = item.getCreateTime().substring(0,10);
                holder.setText(R.id.gift_date, "" + time);
                holder.setText(R.id.liwu_counts, "X" + item.getGiftCount());
                // 显示内容
                TextView textView_content = holder.getView(R.id.gift_content);
                textView_content.setVisibility(View.GONE);
                // 顶部颜色
                View view = holder.getView(R.id.dingbu_color);
                view.setBackgroundColor(getResources().getColor(R.color.color_liwu_yellow));
                // 礼物显示
                ImageView giftImage = holder.getView(R.id.img_gift);
                // 取得礼物id，切换礼物显示
                int giftId = item.getGiftId();
                try {
                    Type type = new TypeToken<List<MainGiftBean>>(){}.getType();
                    // Gson returns null for an empty string, so with no cached list, size()
                    // throws. That error and any parse error are caught below and only printed,
                    // and the gift image is left as it was.
                    List<MainGiftBean> ipGiftBeen = new Gson().fromJson(giftListString, type);
                    String pathUrl = "";
                    // The scan does not stop at a match, so if ids repeat, the last entry wins.
                    for(int i = 0; i< ipGiftBeen.size(); i++){
                        if(ipGiftBeen.get(i).getId() == giftId) {
                            pathUrl = ipGiftBeen.get(i).getPathUrl();
                        }
                    }

                    Log.e("SendOutFragment", "pathUrl------>"+pathUrl);
                    // When no id matches, pathUrl keeps its initial value, which still passes this
                    // null check and is handed to Glide.
                    if(pathUrl!=null){
                        Glide.with(context).load(pathUrl).into(giftImage);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        lvSendOut.setOnItemClickListener(this);

        // 刷新头部的圆圈颜色
        send_yd_refresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        send_yd_refresh.setOnPullRefreshListener(this);
        send_yd_refresh.setOnPushLoadMoreListener(this);

        send_yd_refresh.setHeaderView(createHeadView());
        send_yd_refresh.setFooterView(createFootView());

        // Posted so it runs after the view is attached and laid out, showing the spinner while the
        // first loadData is in flight.
        send_yd_refresh.post(new Runnable() {

            @Override
            public void run() {
                send_yd_refresh.setRefreshing(true);
            }

        });
    }

    /** 加载数据 */
    private void loadData() {

        JSONObject object = new JSONObject();
        try {
            // "page" gets a row offset, not a page number: 0, 10, 20 and so on, paired with a
            // fixed pageSize of 10.
            object.put("page", pages);
            object.put("pageSize", 10);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String StrJson = make1JObj(object.toString());

        // The reply is expected back on handler as message 0, so every request, first load,
        // refresh or load-more, ends in case 0 below.
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/useGiftsGive.do", StrJson, handler, 0);
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. All list and view changes therefore happen in handleMessage.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case 0://数据成功回调
                    String str = (String) msg.obj;
                    Log.e(TAG, "handleMessage:我送出的 "+str);
                    // A null, empty or "[]" reply skips parsing and goes to the else branch. Only
                    // a reply that parses to an empty list some other way reaches the size()==0
                    // check below.
                    if(str!=null && !str.equals("[]") && !str.equals("")){
                        rl_kongbuju.setVisibility(View.GONE);
                        Type type = new TypeToken<List<HomeGiftBean>>(){}.getType();
                        List<HomeGiftBean> trips = new Gson().fromJson(str, type);

                        //当没有数据的时候
                        if(trips.size()==0){
                            if(datas.size()==0){
                                rl_kongbuju.setVisibility(View.VISIBLE);
                            }
                            // Steps back off the page that returned nothing and makes it the cap.
                            // For example, a load-more at page 3 (offset 30) that returns no rows
                            // leaves current and total at 2, so the next load-more fails the check
                            // in case 2.
                            PAGING_CURRENT_PAGE--;
                            PAGING_TOTAL_PAGE = PAGING_CURRENT_PAGE;
                            send_yd_refresh.setLoadMore(false);
                            send_yd_refresh.setRefreshing(false);
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                        }else{

                            // After a refresh, the new first page replaces everything. Otherwise
                            // the page is appended. For example, with 10 rows shown, a 10-row
                            // load-more leaves data at 10 and datas at 20.
                            if (tag == 3){
                                data.clear();
                                datas.clear();
                            }

                            data.addAll(trips);
                            datas.addAll(data);
                            //刷新结束
                            send_yd_refresh.setRefreshing(false);
                            Log.e(TAG, "data------>"+data);

                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // Only a load-more reply pins paging. An empty refresh reply leaves the
                        // old rows in place, because the lists are cleared only when rows arrive.
                        if(tag == 4){
                            PAGING_CURRENT_PAGE--;
                            PAGING_TOTAL_PAGE = PAGING_CURRENT_PAGE;
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                        }
                        // The empty-state layout appears only when nothing at all is shown, never
                        // just because the last page was empty.
                        if(datas.size()>0){
                            rl_kongbuju.setVisibility(View.GONE);
                        }else{
                            rl_kongbuju.setVisibility(View.VISIBLE);
                        }
                        //刷新结束
                        send_yd_refresh.setRefreshing(false);
                    }
                    break;

                case 1://下拉刷新
                    // The spinner is stopped before the request goes out, and the paging counters
                    // return to page 0 with the cap of 10 restored.
                    send_yd_refresh.setRefreshing(false);
                    tag = 3;
                    PAGING_CURRENT_PAGE = 0;
                    PAGING_TOTAL_PAGE = 10;

                    pages = PAGING_CURRENT_PAGE*10;

                    try {
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The lists are not cleared yet, so this only redraws the current rows. The
                    // replacement happens when the reply arrives with tag 3.
                    adapter.notifyDataSetChanged();

                    break;

                case 2://上拉加载

                    tag = 4;
                    // Emptied so that the next reply adds only the new page to datas, not the
                    // earlier ones again.
                    data.clear();

                    // Load-more runs only while below PAGING_TOTAL_PAGE (10 extra pages, or the
                    // last page with rows). There it shows a message and stops.
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        // Ends the footer's loading state at once. The request started by
                        // loadStart is still in flight and is handled in case 0.
                        send_yd_refresh.setLoadMore(false);
                        loadStart();
                    } else {
                        Toast.makeText(mContext, "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        send_yd_refresh.setLoadMore(false);
                    }
                    break;
            }
        }
    };

    /**
     * Builds a second adapter over the same datas. It differs from the one in initView in two
     * ways: it sets no avatar click listener, and it re-reads giftListString from
     * SharedPreferences for every row it binds, so it always uses the latest stored gift list.
     */
    public void setAdapter() {
        lvSendOut.setAdapter(adapter = new GeneralAdapter<HomeGiftBean>(getContext(), datas, R.layout.home_gift_item) {
            @Override
            public void convert(ViewsHolder holder, HomeGiftBean item, int position) {

                CircleImageView circleImageView = holder.getView(R.id.gift_headView);
                // 设置头像
                if(item.getGetUserHeadURL() != null && !"".equalsIgnoreCase(item.getGetUserHeadURL())){
                    Glide.with(SendOutFragment.this.getActivity()).load(item.getGetUserHeadURL()).into(circleImageView);
                }else{
                    Glide.with(SendOutFragment.this.getActivity()).load(R.mipmap.head_60).into(circleImageView);
                }
                // 显示名字
                TextView tv_name = holder.getView(R.id.gift_name);
                if(item.getGetUserName()!=null && !"".equalsIgnoreCase(item.getGetUserName())){
                    tv_name.setText(item.getGetUserName());
                }else{
                    tv_name.setText("保密");
                }
                // 显示时间
                String time = item.getCreateTime().substring(0,10);
                holder.setText(R.id.gift_date, "" + time);
                holder.setText(R.id.liwu_counts, "X" + item.getGiftCount());
                // 显示内容
                TextView textView_content = holder.getView(R.id.gift_content);
                textView_content.setVisibility(View.GONE);
                // 顶部颜色
                View view = holder.getView(R.id.dingbu_color);
                view.setBackgroundColor(getResources().getColor(R.color.color_liwu_yellow));
                // 礼物显示
                ImageView giftImage = holder.getView(R.id.img_gift);
                // 取得礼物id，切换礼物显示
                int giftId = item.getGiftId();
                try {
                    String giftListString = sp.getString("giftListString", "");
                    Log.e(TAG, "存储的giftliststring______"+giftListString);
                    Type type = new TypeToken<List<MainGiftBean>>(){}.getType();
                    List<MainGiftBean> ipGiftBeen = new Gson().fromJson(giftListString, type);
                    String pathUrl = "";
                    for(int i = 0; i< ipGiftBeen.size(); i++){
                        if(ipGiftBeen.get(i).getId() == giftId) {
                            pathUrl = ipGiftBeen.get(i).getPathUrl();
                        }
                    }
                    Log.e(TAG, "pathUrl------>"+pathUrl);
                    if(pathUrl!=null){
                        Glide.with(context).load(pathUrl).into(giftImage);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /** 下拉头 */
    private View createHeadView() {

        // Inflated without a parent because send_yd_refresh attaches it. The text and progress
        // views are kept in fields for onRefresh and onPullEnable to update.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);

        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // Tints the indeterminate spinner with the same color used for the refresh circle.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));

        return view;
    }

    /** 上拉底部 */
    private View createFootView() {

        // Keeps tvLoadmore and pbLoadmore in fields so that onLoadMore, onPushEnable and case 2
        // can change the footer.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);

        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);


        return view;
    }

    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        // Refresh logic runs in handler case 1, which resets paging and reloads page 0.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {

        // The spinner stays hidden while the user is still pulling. The text switches on enable,
        // and the spinner appears only once onRefresh fires.
        pbHeadRefresh.setVisibility(View.GONE);

        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() {

        // Logs the paging state, the only place PAGING_FROM is read.
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);

        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // The cap check and the request both happen in handler case 2.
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

    /**
     * Advances before computing the offset, so the first load-more asks for page 1 (offset 10) and
     * the page-0 rows are never fetched twice.
     */
    public void loadStart() {
        PAGING_CURRENT_PAGE++;
        pages = PAGING_CURRENT_PAGE*10;
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes datas directly, the same list the adapter draws from.
        HomeGiftBean homeGiftBean = datas.get(position);
        int other_id = homeGiftBean.getUserId();
        startActivity(new Intent(getContext(), OtherPersonInfoDataActivity.class).putExtra("personid",other_id));
    }
}
