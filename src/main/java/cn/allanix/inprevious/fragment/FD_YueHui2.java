/*
 * Shows the signed-in user's date appointments as a paged list that supports pull-to-refresh and
 * push-to-load-more. onCreateView finds the views, initView wires the refresh widget, the row
 * adapter and the listeners, and loadData requests the first page. Every network reply and every
 * refresh or load-more gesture goes through the single handler, which changes the shared data list
 * and PAGING_FROM and then tells the adapter. Tapping a row opens the detail screen for a result.
 * Result code 101 clears the list and reloads it from offset 0, the same way a pull-to-refresh
 * does.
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
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.MyDataBean;
import cn.allanix.inprevious.ui.MyYueHuiDetailActivity;
import cn.allanix.inprevious.ui.OtherPersonInfoDataActivity;
import cn.allanix.inprevious.ui.PublishDateActivity;
import cn.allanix.inprevious.ui.Search;
import cn.allanix.inprevious.util.HuaDongDongTaiCallBack;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the item-click listener and both SuperSwipeRefresh listeners, so gestures on the list
 * call the methods below. Those methods hand the real work to the handler.
 */
public class FD_YueHui2 extends BaseFragment implements AdapterView.OnItemClickListener, SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener {
    private static final String TAG = "FD_YueHui2";

    ImageButton back;
    ImageButton iamgeBtnSearch;

    NoScrollListView lvMyDate;
    TextView tvNull;
    SuperSwipeRefresh lvMyDataSuperSwipeRefresh;

    private int anInt;

    private Context mContext;
    private String StrJson;

    /**
     * Backs the adapter's rows. Handler case 0 appends parsed pages to it, and case 3 and
     * onActivityResult clear it; each change is followed by adapter.notifyDataSetChanged(), so the
     * list and the rows stay in step.
     */
    private List<MyDataBean> data = new ArrayList<>();

    private SharedPreferences sp;
    private boolean isageree = false;

    /**
     * Sent as "tripPage" in every list request. It is reset to 0 on refresh and raised by 10 on
     * each load-more, so after two load-mores the request carries 20 with a page size of 10.
     */
    private int PAGING_FROM = 0;


    private GeneralAdapter<MyDataBean> adapter;


    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;


    private int PAGING_CURRENT_PAGE = -1;
    private int PAGING_TOTAL_PAGE = -1;
    private int id;
    /**
     * loadAgree and loadReject read data.get(index), so index must be within the bounds of data
     * whenever they run.
     */
    private int index;
    /**
     * Set by the scroll listener: true only while the list is in SCROLL_STATE_IDLE.
     */
    private boolean isScrollIdle = true;
    /**
     * Empty-state layout. The handler shows it when a reply brings no rows and data is still
     * empty.
     */
    private RelativeLayout rl_kongbuju;
    private TextView tv_miaoshu01;
    private TextView tv_miaoshu02;
    private TextView tv_kongdianji;

    public FD_YueHui2() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the publish button's click listener has a Context for its Intent.
        mContext = getActivity();
    }

    public static FD_YueHui2 getInstance() {
        return new FD_YueHui2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here; the fragment framework
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fd_yuehui2, null);
        // Binding is needed for the @OnClick method onClick. The fields are still assigned one by
        // one with findViewById below.
        ButterKnife.bind(this, view);

        back = view.findViewById(R.id.back);
        iamgeBtnSearch = view.findViewById(R.id.iamgeBtn_search);
        lvMyDate = view.findViewById(R.id.lv_myDate);
        tvNull = view.findViewById(R.id.tv_null);
        lvMyDataSuperSwipeRefresh = view.findViewById(R.id.lv_myData_superSwipeRefresh);
        rl_kongbuju = view.findViewById(R.id.rl_kongbuju);
        tv_miaoshu01 = view.findViewById(R.id.tv_miaoshu01);
        tv_miaoshu02 = view.findViewById(R.id.tv_miaoshu02);
        tv_kongdianji = view.findViewById(R.id.tv_kongdianji);
        sp = IPApp.getInstance().getSP();
        // initView must run before loadData: the reply handled in case 0 calls
        // adapter.notifyDataSetChanged(), and initView is where the adapter is created.
        initView();
        try {
            // Only the JSON put calls inside loadData throw JSONException. If one does, no request
            // is sent and the list stays empty.
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }


    private void initView() {
        // Text for the empty-state layout. Its link opens PublishDateActivity so the user can post
        // a new appointment.
        tv_miaoshu02.setText("发布速约可以有更多的礼物和小伙伴呦");
        tv_kongdianji.setText("去发布速约>>");
        tv_kongdianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PublishDateActivity.class);
                startActivity(intent);
            }
        });

        lvMyDataSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvMyDataSuperSwipeRefresh.setOnPullRefreshListener(this);
        lvMyDataSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        // createHeadView and createFootView also set tvHeadRefresh, pbHeadRefresh, tvLoadmore and
        // pbLoadmore. The refresh callbacks use these fields, so the views must be installed here
        // first.
        lvMyDataSuperSwipeRefresh.setHeaderView(createHeadView());
        lvMyDataSuperSwipeRefresh.setFooterView(createFootView());
        // Posted so the spinner starts after the widget has been laid out. It keeps spinning until
        // handler case 0 calls setRefreshing(false).
        lvMyDataSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvMyDataSuperSwipeRefresh.setRefreshing(true);
            }
        });
        //创建适配器
        adapter = new GeneralAdapter<MyDataBean>(getActivity(), data, R.layout.mydate_item2) {
            // Fills one row. It colours the card by owner and type, shows the other party's name,
            // sex and age, marks past appointments, and sets the topic, time, address, avatar and
            // creation date.
            @Override
            public void convert(ViewsHolder holder, MyDataBean item, int position) {
                CardView card_view = holder.getView(R.id.card_view);
                TextView tv_DateName = holder.getView(R.id.tv_DateName);
                TextView tv_DateSex = holder.getView(R.id.tv_DateSex);
                TextView tv_DateAge = holder.getView(R.id.tv_DateAge);
                TextView tv_dateCreateTime = holder.getView(R.id.tv_dateCreateTime);
                TextView tv_content = holder.getView(R.id.tv_content);
                TextView tv_dateContent = holder.getView(R.id.tv_dateContent);
                TextView tv_shijian = holder.getView(R.id.tv_shijian);
                TextView tv_dateTime = holder.getView(R.id.tv_dateTime);
                TextView tv_didian = holder.getView(R.id.tv_didian);
                TextView tv_dateAddr = holder.getView(R.id.tv_dateAddr);


                // Three colour schemes. The user's own entries use my_commit_yuehui with black
                // text. Other people's entries with appointmentType 1 use other_commit_suyue with
                // white text, and every other type uses other_commit_sixiayue with black text.
                if (item.isMy()) {
                    card_view.setCardBackgroundColor(getResources().getColor(R.color.my_commit_yuehui));
                    tv_DateName.setTextColor(getResources().getColor(R.color.color_black2));
                    tv_DateSex.setTextColor(getResources().getColor(R.color.color_black2));
                    tv_DateAge.setTextColor(getResources().getColor(R.color.color_black2));
                    tv_dateCreateTime.setTextColor(getResources().getColor(R.color.color_black2));
                    tv_content.setTextColor(getResources().getColor(R.color.color_black2));
                    tv_dateContent.setTextColor(getResources().getColor(R.color.color_black2));
                    tv_shijian.setTextColor(getResources().getColor(R.color.color_black2));
                    tv_dateTime.setTextColor(getResources().getColor(R.color.color_black2));
                    tv_didian.setTextColor(getResources().getColor(R.color.color_black2));
                    tv_dateAddr.setTextColor(getResources().getColor(R.color.color_black2));


                } else {

                    if (item.getAppointmentType() == 1) {
                        card_view.setCardBackgroundColor(getResources().getColor(R.color.other_commit_suyue));
                        tv_DateName.setTextColor(getResources().getColor(R.color.color_white));
                        tv_DateSex.setTextColor(getResources().getColor(R.color.color_white));
                        tv_DateAge.setTextColor(getResources().getColor(R.color.color_white));
                        tv_dateCreateTime.setTextColor(getResources().getColor(R.color.color_white));
                        tv_content.setTextColor(getResources().getColor(R.color.color_white));
                        tv_dateContent.setTextColor(getResources().getColor(R.color.color_white));
                        tv_shijian.setTextColor(getResources().getColor(R.color.color_white));
                        tv_dateTime.setTextColor(getResources().getColor(R.color.color_white));
                        tv_didian.setTextColor(getResources().getColor(R.color.color_white));
                        tv_dateAddr.setTextColor(getResources().getColor(R.color.color_white));


                    } else {
                        card_view.setCardBackgroundColor(getResources().getColor(R.color.other_commit_sixiayue));
                        tv_DateName.setTextColor(getResources().getColor(R.color.color_black2));
                        tv_DateSex.setTextColor(getResources().getColor(R.color.color_black2));
                        tv_DateAge.setTextColor(getResources().getColor(R.color.color_black2));
                        tv_dateCreateTime.setTextColor(getResources().getColor(R.color.color_black2));
                        tv_content.setTextColor(getResources().getColor(R.color.color_black2));
                        tv_dateContent.setTextColor(getResources().getColor(R.color.color_black2));
                        tv_shijian.setTextColor(getResources().getColor(R.color.color_black2));
                        tv_dateTime.setTextColor(getResources().getColor(R.color.color_black2));
                        tv_didian.setTextColor(getResources().getColor(R.color.color_black2));
                        tv_dateAddr.setTextColor(getResources().getColor(R.color.color_black2));

                    }
                }
                String headUrl1;
                String name1;
                int sex1;
                String substring1;
                int userId;
                String comment1;
                // The row shows the other party. For the user's own entry that is the participant
                // (id from getParticipantUserId); otherwise it is the initiator (id from the
                // initiator's getId).
                if (item.isMy() == true) {
                    MyDataBean.ParticipantUserBean initiatorUser1 = item.getParticipantUser();
                    headUrl1 = initiatorUser1.getHeadUrl();
                    name1 = initiatorUser1.getName();
                    sex1 = initiatorUser1.getSex();
                    substring1 = initiatorUser1.getBirth();
                    userId = item.getParticipantUserId();
                    comment1 = item.getComment();

                    holder.setText(R.id.tv_DateName, name1);
                    // Sex code 1 shows "女" (female); any other value, including 0, shows "男"
                    // (male).
                    if (sex1 == 1) {
                        holder.setText(R.id.tv_DateSex, "女");

                    } else {
                        holder.setText(R.id.tv_DateSex, "男");
                    }

                    String birth1 = initiatorUser1.getBirth();
                    // Age is the current year minus the first four characters of birth. A birth
                    // year 30 years before now shows "/30"; an empty birth falls back to year
                    // 2000.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
                    String string = sdf.format(new Date(System.currentTimeMillis()));
                    if (TextUtils.isEmpty(initiatorUser1.getBirth()))
                        birth1 = "2000-01-01";
                    int beforeYear = Integer.parseInt(birth1.substring(0, 4));
                    int nowYear = Integer.parseInt(string);
                    holder.setText(R.id.tv_DateAge, "/" + (nowYear - beforeYear));


                } else {
                    MyDataBean.InitiatorUserBean initiatorUser1 = item.getInitiatorUser();
                    headUrl1 = initiatorUser1.getHeadUrl();
                    name1 = initiatorUser1.getName();
                    sex1 = initiatorUser1.getSex();
                    substring1 = initiatorUser1.getBirth();
                    userId = initiatorUser1.getId();
                    comment1 = item.getComment();

                    holder.setText(R.id.tv_DateName, name1);
                    if (sex1 == 1) {
                        holder.setText(R.id.tv_DateSex, "女");

                    } else {
                        holder.setText(R.id.tv_DateSex, "男");
                    }

                    // Same age rule as the branch above, applied to the initiator's birth string.
                    String birth1 = initiatorUser1.getBirth();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
                    String string = sdf.format(new Date(System.currentTimeMillis()));
                    // birth 为空时使用默认日期
                    if (TextUtils.isEmpty(initiatorUser1.getBirth())) {
                        birth1 = "2000-01-01";
                    }
                    int beforeYear = Integer.parseInt(birth1.substring(0, 4));
                    int nowYear = Integer.parseInt(string);
                    holder.setText(R.id.tv_DateAge, "/" + (nowYear - beforeYear));

                }


                ImageView iv_guoqibiaozhi = holder.getView(R.id.iv_guoqibiaozhi);
                // Past-appointment marker. time is parsed as "yyyy-MM-dd HH:mm:ss". If it is empty
                // or fails to parse, yuehui_time stays 0, so current_time >= 0 holds and the row
                // is marked past.
                String time = item.getTime();
                long current_time = System.currentTimeMillis();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                long yuehui_time = 0;
                try {
                    if (!TextUtils.isEmpty(time)
                    )
                        yuehui_time = simpleDateFormat.parse(time).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (current_time >= yuehui_time) {
                    iv_guoqibiaozhi.setVisibility(View.VISIBLE);
                } else {
                    iv_guoqibiaozhi.setVisibility(View.GONE);
                }
//               约会主题
                CircleImageView ivAvatar = holder.getView(R.id.iamge_pic);
                holder.setText(R.id.tv_dateContent, item.getAppointmentTopic());
//				  时间
                holder.setText(R.id.tv_dateTime, item.getTime());
//                  约会地点
                holder.setText(R.id.tv_dateAddr, item.getAddress());
//                  头像
                if (headUrl1 != null) {
                    try {
                        Glide.with(context).load(headUrl1).into(ivAvatar);
                    } catch (Exception e) {
                        Log.e(TAG, "convert: " + e.getMessage());
                    }
                }
// 创建时间
                String cTime = item.getCreateTime();
                // Splitting on ':' and taking characters 5 to 9 of the first piece turns
                // "YYYY-MM-DD hh:mm:ss" into "MM-DD". createTime must contain a ':' and at least
                // 10 characters before it; otherwise split[1] or substring throws.
                String[] split = cTime.split(":");
                String time1 = split[0];
                String s1 = split[1];
                String final_time ;
                final_time = time1.substring(5, 10);

                holder.setText(R.id.tv_dateCreateTime, final_time);

                // These copies are effectively final, which lets the anonymous listener capture
                // the id and avatar URL of this row.
                int userId2 = userId;
                String headUrl = headUrl1;
                // A tap on the avatar opens OtherPersonInfoDataActivity with the shown user's id
                // as "personid" and the avatar URL as "headUrl".
                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, OtherPersonInfoDataActivity.class)
                                .putExtra("personid", userId2)
                                .putExtra("headUrl", headUrl));
                    }
                });
            }
        };

        lvMyDate.setAdapter(adapter);

        // A tap on a row goes to onItemClick, which opens the detail screen for a result.
        lvMyDate.setOnItemClickListener(this);

        // Only tracks whether scrolling has stopped. onScroll just logs.
        lvMyDate.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e(TAG, "onScroll进来了----->");
            }
        });
    }

    private HuaDongDongTaiCallBack huaDongDongTaiCallBack;

    //    回调注册方法
    public void registCallBack(HuaDongDongTaiCallBack callBack) {
        huaDongDongTaiCallBack = callBack;
    }

// 加载数据

    private void loadData() throws JSONException {
        // Requests one page of 10 starting at PAGING_FROM. Code 0 sends the reply to handler case
        // 0, which appends it to data. StrJson keeps the last request body.
        JSONObject object = new JSONObject();
        object.put("tripPage", PAGING_FROM);
        object.put("tripPageSize", 10);
        StrJson = make1JObj(object.toString());
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/myYue.do", StrJson, handler, 0);
    }

//    同意

    private void loadAgree() {
        // Sends the id of data[index] with agree=true. Code 2 routes the reply to handler case 2,
        // which shows an "agreed" toast when the reply is non-null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yueId", data.get(index).getId());
            jsonObject.put("agree", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        String jObj = make1JObj(s);

        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/yueStatus.do", jObj, handler, 2);
    }

//    拒绝

    private void loadReject() {
        // Same request as loadAgree but with agree=false and code 1, which leads to a "rejected"
        // toast in handler case 1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yueId", data.get(index).getId());
            jsonObject.put("agree", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        String jObj = make1JObj(s);

        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/yueStatus.do", jObj, handler, 1);
    }

    /**
     * Requests 6 rows at PAGING_FROM + 4, for example tripPage 4 when PAGING_FROM is 0. It uses
     * code 0, so the rows are appended like a normal page.
     */
    private void loadStart() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("tripPage", PAGING_FROM + 4);
        object.put("tripPageSize", 6);
        StrJson = make1JObj(object.toString());
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/myYue.do", StrJson, handler, 0);
    }


    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. All changes to the list, the views and the paging here happen in
     * handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A null or "[]" reply stops the spinner and shows the empty layout only when
                    // nothing has loaded yet. An empty later page therefore keeps the rows already
                    // shown.
                    String state = (String) msg.obj;

                    Log.e(TAG, "我的约会: " + state);

                    if (state == null || state.equals("[]")) {
                        lvMyDataSuperSwipeRefresh.setRefreshing(false);
                        rl_kongbuju.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        rl_kongbuju.setVisibility(View.GONE);
                        lvMyDataSuperSwipeRefresh.setRefreshing(false);
                        Type type = new TypeToken<List<MyDataBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Gson parses the reply as a JSON array of MyDataBean. The rows are
                        // appended rather than replaced, so paging grows the list; the size check
                        // covers a page that parses to no rows.
                        List<MyDataBean> bean = gson.fromJson(state, type);
                        Log.e(TAG, "我的约会列表------> " + bean);

                        data.addAll(bean);
                        adapter.notifyDataSetChanged();

                        if (data.size() == 0) {
                            rl_kongbuju.setVisibility(View.VISIBLE);
                        }

                    }
                    break;
                case 1:
                    String str_1 = (String) msg.obj;
                    if (str_1 != null) {
                        Toast.makeText(getActivity(), "拒绝成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    String str_2 = (String) msg.obj;
                    if (str_2 != null) {
                        Toast.makeText(getActivity(), "同意成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Refresh path, posted by onRefresh. Clearing first and resetting PAGING_FROM to 0
                // keeps the first page from being appended after stale rows.
                case 3:
                    //刷新数据
                    data.clear();
                    adapter.notifyDataSetChanged();
                    PAGING_FROM = 0;
                    try {
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Load-more path, posted by onLoadMore. The offset moves by 10 to match the page
                // size in loadData. The footer text and setLoadMore(false) are applied right away,
                // before the reply arrives.
                case 4:
                    //加载数据
                    try {

                    PAGING_FROM += 10;
                    loadData();


                    tvLoadmore.setText("刷新数据");

                    lvMyDataSuperSwipeRefresh.setLoadMore(false);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Bound through ButterKnife: the back button finishes the host activity, and the search button
     * opens Search.
     */
    @OnClick({R.id.back, R.id.iamgeBtn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.iamgeBtn_search:
                startActivity(new Intent(getActivity(), Search.class));
                break;
        }
    }


    /**
     * Serialises the tapped bean to JSON under "MyDataBean" and passes isMy separately. Request
     * code 100 lets onActivityResult react when the detail screen changes something.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//        查看约会详情
//        跳转到约会详情页
        MyDataBean myDataBean = data.get(position);
        String s_obj = new Gson().toJson(myDataBean);


        Intent intent = new Intent(getActivity(), MyYueHuiDetailActivity.class);
        intent.putExtra("MyDataBean", s_obj);
        intent.putExtra("isMy", data.get(position).isMy());
//        需要请求后 所以为 startActivityForResult
        startActivityForResult(intent, 100);
    }

    /**
     * Updates the header and posts message 3, so clearing and reloading run in handleMessage.
     */
    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        //发起网络请求.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPullDistance(int distance) {
    }

    /**
     * Toggles the header between "release to refresh" and "pull down to refresh" as the pull
     * crosses the trigger distance, and hides the spinner meanwhile.
     */
    @Override
    public void onPullEnable(boolean enable) {
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    /**
     * Logs the paging state, shows the loading footer and posts message 4 to fetch the next page.
     */
    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onPushDistance(int distance) {
    }

    /**
     * Footer counterpart of onPullEnable: the label changes as the push crosses the trigger
     * distance.
     */
    @Override
    public void onPushEnable(boolean enable) {
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }

    /**
     * Builds the pull header and keeps its text and progress views in fields for the refresh
     * callbacks. The spinner is tinted with the same colour as the refresh circle.
     */
    private View createHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);

        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        //设置下拉时ProgressBar的颜色.
        return view;
    }

    /**
     * Builds the load-more footer, starting with its text shown and its progress bar hidden.
     */
    private View createFootView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);

        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }

    /**
     * Result 101 for request 100 runs the same reset as handler case 0's refresh path: clear,
     * notify, offset 0, reload. Any other result leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 101) {
            //刷新数据
            this.data.clear();
            adapter.notifyDataSetChanged();
            PAGING_FROM = 0;
            try {

            loadData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
