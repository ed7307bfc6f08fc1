/*
 * Shows the current user's dates as a paged list and lets the user agree to or reject invitations
 * they received. onCreateView sets up the swipe-refresh header, the footer and the list adapter,
 * then loadData posts the first request. Every request goes through loadDataByOkgo with the shared
 * handler, and the message code decides how the reply is used: 0 appends a page of parsed
 * MyDataBean items, 1 and 2 record a reject or an agree, 3 stops the refresh spinner and 4 asks
 * for the next page. The data list is shared by the adapter, the handler and the click listeners,
 * and the index field carries the clicked row from a button press to the reply that updates it.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.MyDataBean;
import cn.allanix.inprevious.ui.MapLocation;
import cn.allanix.inprevious.ui.MyDateDetails;
import cn.allanix.inprevious.ui.Search;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>我的约会主界面片段</h1>
 */
public class FD_YueHui extends BaseFragment  implements
        AdapterView.OnItemClickListener, SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener {
    private Context mContext;
    private static final String TAG = "FD_YueHui";
    ImageButton back, iamgeBtnSearch;
    NoScrollListView lvMyDate;
    TextView tvNull;
    SuperSwipeRefresh lvMyDataSuperSwipeRefresh;
    /**
     * Backing list for the adapter; code 0 replies append to it and agree/reject replies edit its
     * entries in place, so its positions must match the list rows.
     */
    private List<MyDataBean> data = new ArrayList<>();
    private GeneralAdapter<MyDataBean> adapter;
    /**
     * Holds the age last computed in convert; each bound row overwrites it.
     */
    private int anInt;
    private boolean isageree = false;
    /**
     * Position of the row whose agree or reject request was sent last; the button listeners set
     * it, and loadAgree, loadReject and the handler read it, so if a second row is clicked before
     * the first reply arrives, that reply updates the second row.
     */
    private int index;
    /**
     * Request body last built by loadData or loadStart.
     */
    private String StrJson;

    /**
     * Offset sent as tripPage; it starts at 0 and loadStart adds 6 before each further request, so
     * requests go 0, 6, 12, which matches tripPageSize 6.
     */
    private int PAGING_FROM = 0;
    /**
     * Both paging counters stay at -1 here; onLoadMore only writes them to the log.
     */
    private int PAGING_CURRENT_PAGE = -1;
    private int PAGING_TOTAL_PAGE = -1;
    private int id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取上下文
        mContext = getActivity();
    }

    public static FD_YueHui getInstance(){
        return new FD_YueHui();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the layout_ attributes on the root of fd_yuehui are not
        // applied against a container.
        View view = inflater.inflate(R.layout.fd_yuehui, null);
        // ButterKnife binds the @OnClick method for back and search; the fields below are looked
        // up by hand.
        ButterKnife.bind(this, view);
        back = view.findViewById(R.id.back);
        iamgeBtnSearch = view.findViewById(R.id.iamgeBtn_search);
        lvMyDate = view.findViewById(R.id.lv_myDate);
        tvNull = view.findViewById(R.id.tv_null);
        lvMyDataSuperSwipeRefresh = view.findViewById(R.id.lv_myData_superSwipeRefresh);
        // initView must run so the adapter exists before any reply reaches handler code 0, which
        // calls adapter.notifyDataSetChanged.
        initView();
        try {
            // Sends the request for offset 0; the reply comes back to handler as code 0.
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    private void initView() {
        // The same blue is used as the header progress tint in createHeadView.
        lvMyDataSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvMyDataSuperSwipeRefresh.setOnPullRefreshListener(this);
        lvMyDataSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        lvMyDataSuperSwipeRefresh.setHeaderView(createHeadView());
        lvMyDataSuperSwipeRefresh.setFooterView(createFootView());
        // Posted so that setRefreshing runs after the view is attached, which shows the spinner
        // while the first page loads; handler code 0 turns it off.
        lvMyDataSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvMyDataSuperSwipeRefresh.setRefreshing(true);
            }
        });
        // Rows are bound from the shared data list; because row views are recycled, each status
        // branch below sets the visibility of every status view it relies on.
        lvMyDate.setAdapter(adapter = new GeneralAdapter<MyDataBean>(getActivity(), data, R.layout.mydate_item) {
            @Override
            public void convert(final ViewsHolder holder, MyDataBean item, final int position) {
                MyDataBean.UserBean user = item.getUser();
                MyDataBean.OtherUserBean otherUser = item.getOtherUser();

                // Without an initiating user, the row keeps the name, status and listeners of the
                // recycled view, apart from the emergency badge set at the end.
                if (user != null) {
                    //复制初始发起约见人姓名
                    holder.setText(R.id.tv_DateName, user.getName() + "");
                    // Sex code 1 shows female ("女"); any other value shows male ("男").
                    if (user.getSex() == 1) {

                        holder.setText(R.id.tv_DateSex, "女");
                    } else {
                        holder.setText(R.id.tv_DateSex, "男");
                    }
                    try {
                        // Age is the current year minus the birth year, ignoring month and day: if
                        // the current year is 30 more than the part of getBirth() before its first
                        // '-', the row shows "/30".
                        String oldY = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                        int year = Integer.parseInt(oldY);
                        int birthYear;
                        /*截取生日的年份*/
                        String newY = user.getBirth().substring(0, user.getBirth().indexOf("-"));
                        // An empty year part, when the birth text starts with '-', skips setting
                        // the age, so the recycled text stays.
                        if (newY.length() > 0) {
                            birthYear = Integer.parseInt(newY);
                            anInt = year - birthYear;
                            holder.setText(R.id.tv_DateAge, "/" + anInt);
                        }
                    } catch (Exception e) {
                        holder.setText(R.id.tv_DateAge, "");
                        Log.e(TAG, "convert: " + e.getMessage());
                    }
                    final CircleImageView ivAvatar;
                    ivAvatar = holder.getView(R.id.iamge_pic);
                    holder.setText(R.id.tv_dateContent, item.getAppointmentTopic());
                    holder.setText(R.id.tv_dateTime, item.getTime());
                    holder.setText(R.id.tv_dateAddr, item.getAddress());
                    // Load failures are only logged; the avatar keeps whatever image it had.
                    try {
                        String userImageHeadUrl = user.getHeadUrl();

                        String tempHead = userImageHeadUrl;
                        Glide.with(context).load(tempHead).into(ivAvatar);
                    } catch (Exception e) {
                        Log.e(TAG, "convert: " + e.getMessage());
                    }


                    // Keeps the text up to the second colon and drops the seconds, so "…10:15:30"
                    // shows as "…10:15"; text with no colon makes index 1 throw, and that is not
                    // caught here.
                    String time = item.getCreateTime();
                    String s = time.split(":")[0];
                    String s1 = time.split(":")[1];
                    holder.setText(R.id.tv_dateCreateTime, s + ":" + s1);
                    item.getInitiatorUserId();

                    // isMy marks rows the current user sent: they only show a status, while
                    // received invitations get agree and reject buttons.
                    boolean my = item.isMy();
                    if (my) {
                        // Result codes are 0 pending, 1 agreed and 2 rejected; on the user's own
                        // rows a pending date shows only tv_dateAgree3 and a rejected one shows
                        // only tv_dateType.
                        if (item.getResult() == 0) {
                            ((TextView) holder.getView(R.id.tv_dateType)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.VISIBLE);

                        } else if (item.getResult() == 1) {
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateType)).setVisibility(View.GONE);
                            holder.setText(R.id.tv_dateAgree, "已同意");
                        } else if (item.getResult() == 2) {
                            ((TextView) holder.getView(R.id.tv_dateType)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.GONE);

                        }

                    } else {
                        final View agreeView = holder.getView(R.id.tv_dateAgree);
                        final View rejectView = holder.getView(R.id.tv_dateReject);
                        int agree = item.getResult();
                        Log.e("test", "---" + agree + "---" + position);
                        // A pending received invitation shows both buttons, labelled agree ("同意")
                        // and reject ("拒绝").
                        if (item.getResult() == 0) {
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateType)).setVisibility(View.GONE);
                            holder.setText(R.id.tv_dateAgree, "同意");
                            holder.setText(R.id.tv_dateReject, "拒绝");
                            ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.GONE);

                        } else if (item.getResult() == 1) {
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateType)).setVisibility(View.GONE);
                            // Already agreed: only the agree view stays, relabelled as agreed.
                            holder.setText(R.id.tv_dateAgree, "已同意");
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setClickable(false);

                        } else if (item.getResult() == 2) {
                            ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateType)).setVisibility(View.GONE);
                            // Already rejected: only the reject view stays, relabelled as
                            // rejected.
                            holder.setText(R.id.tv_dateReject, "已拒绝");
                            ((TextView) holder.getView(R.id.tv_dateReject)).setClickable(false);

                        }
                        // The map link is only attached for received invitations that have an
                        // address; it opens MapLocation in mode 2 with the longitude as chatUserX
                        // and the latitude as chatUserY.
                        String address = data.get(position).getAddress();
                        if (address != null) {
                            holder.getView(R.id.tv_dateAddr).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getActivity(), MapLocation.class)
                                            .putExtra("chatUserX", data.get(position).getLongitude())
                                            .putExtra("chatUserY", data.get(position).getLatitude())
                                            .putExtra("mode", 2)); // 标记模式(从我的约会tv_dateAddr)
                                }
                            });
                        }

                        // The button changes its text at once, before the server replies; data
                        // only changes when handler code 2 arrives, so a rebind before then
                        // redraws from the old result.
                        agreeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.GONE);
                                holder.setText(R.id.tv_dateAgree, "已同意");
                                index = position;
                                loadAgree();
                            }
                        });
                        // Mirrors agree: it records index, hides the agree view and sends
                        // agree=false, and handler code 1 then stores result 2.
                        rejectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.GONE);
                                holder.setText(R.id.tv_dateReject, "已拒绝");
                                index = position;
                                loadReject();
                            }
                        });
                    }
                }
                /*这里是约会其中阶段的紧急约会显示，让紧急邀约显示*/
                if (item.getAppointmentType() == 1) {
                    holder.getView(R.id.tv_table).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.GONE);
                } else {

                    holder.getView(R.id.tv_table).setVisibility(View.GONE);
                }


            }
        });
        lvMyDate.setOnItemClickListener(this);
    }

    /**
     * Requests six items from offset PAGING_FROM, which is 0 unless loadStart has already advanced
     * it; make1JObj wraps the body before posting.
     */
    private void loadData() throws JSONException {
        /* 请求参数为json对象：tripPage、tripPageSize */
        JSONObject object = new JSONObject();
        object.put("tripPage", PAGING_FROM);
        object.put("tripPageSize", 6);
        StrJson = make1JObj(object.toString());
        loadDataByOkgo("FD_YueHui", "http://api.example:8080/yuehuiApi/myYue.do", StrJson, handler, 0);
    }

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the fragment;
     * replies and the refresh and load-more triggers are handled one at a time on it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String str = (String) msg.obj;
                    //没有约会数据时返回空数组[]
                    Log.e(TAG, "我的约会: " + str);
                    // The server answers with exactly "[]" when there are no dates; any other
                    // text, even "[]" with surrounding whitespace, goes to Gson.
                    if (str == null || str.equals("[]")) {
                        lvMyDataSuperSwipeRefresh.setRefreshing(false);
                        tvNull.setVisibility(View.VISIBLE);
                    } else {
                        lvMyDataSuperSwipeRefresh.setRefreshing(false);
                        //自定义类型为MyDataBean的List类型
                        Type type = new TypeToken<List<MyDataBean>>() {
                        }.getType();
                        List<MyDataBean> beanList = new Gson().fromJson(str, type);
                        // Pages are appended and never replaced, so the list grows with each
                        // load-more; tvNull is not hidden again here.
                        data.addAll(beanList);
                        adapter.notifyDataSetChanged();

                    }

                    break;
                case 1:
                    String reject = (String) msg.obj;
                    if (reject != null) {
                        // Any non-null reply counts as success, whatever its content, and the row
                        // at index gets result 2; no notifyDataSetChanged follows, so the row only
                        // redraws from the new result when it is next bound.
                        data.get(index).setResult(2);
                        Toast.makeText(getActivity(), "拒绝成功", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2:
                    String agree = (String) msg.obj;
                    if (agree != null) {
                        // Same as the reject case, storing result 1 for an agree.
                        data.get(index).setResult(1);
                        Toast.makeText(getActivity(), "同意成功", Toast.LENGTH_SHORT).show();

                    }

                    break;

                case 3:

                    // Code 3 comes from onRefresh and only stops the spinner; no request is sent
                    // and data is left unchanged.
                    lvMyDataSuperSwipeRefresh.setRefreshing(false);
                    break;
                case 4:
                    try {
                        // Code 4 comes from onLoadMore: it requests the next offset, then resets
                        // the footer text and ends the load-more state at once, before the reply
                        // arrives.
                        loadStart();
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
     * Builds {"yueId": id of row index, "agree": true}; a JSONException is only printed and the
     * body is sent as built so far, with the reply coming back as handler code 2.
     */
    private void loadAgree() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yueId", data.get(index).getId());
            jsonObject.put("agree", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        String jObj = make1JObj(json);
        loadDataByOkgo("FD_YueHui", "http://api.example:8080/yuehuiApi/yueStatus.do", jObj, handler, 2);

    }

    /**
     * Same body with agree set to false; the reply comes back as handler code 1.
     */
    private void loadReject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yueId", data.get(index).getId());
            jsonObject.put("agree", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        String jObj = make1JObj(json);
        loadDataByOkgo("FD_YueHui", "http://api.example:8080/yuehuiApi/yueStatus.do", jObj, handler, 1);

    }

    private void loadStart() throws JSONException {
        JSONObject object = new JSONObject();
        // The += writes the field first, so the value sent is the new offset: the first load-more
        // sends 6, the next sends 12.
        object.put("tripPage", PAGING_FROM += 6);
        object.put("tripPageSize", 6);
        StrJson = make1JObj(object.toString());
        loadDataByOkgo("FD_YueHui", "http://api.example:8080/yuehuiApi/myYue.do", StrJson, handler, 0);
    }

    /**
     * Bound to the two buttons by ButterKnife.bind in onCreateView.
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
    //因为紧急约会有信息不同对应界面，所以添加item点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Emergency rows (type 1) only show a toast; the others open MyDateDetails.
        if (data.get(position).getAppointmentType() == 1) {
            Toast.makeText(getActivity(), "这是速约详情", Toast.LENGTH_SHORT).show();
        } else {
                // Assumes getUser() and getProperties() are non-null, because either being null
                // throws on this path; id and sex are sent as strings, status as the int result
                // and images as a parcelable list.
                MyDataBean myDataBean = data.get(position);

            startActivity(new Intent(getActivity(), MyDateDetails.class).putExtra("itemId", "" + myDataBean.getId())
                    .putExtra("name", myDataBean.getUser().getName())
                    .putExtra("sex", "" + myDataBean.getUser().getSex())
                    .putExtra("age", myDataBean.getUser().getBirth())
                    .putExtra("title", myDataBean.getAppointmentTopic())
                    .putExtra("autograph", myDataBean.getUser().getAutograph())
                    .putExtra("time", myDataBean.getTime())
                    .putExtra("addr", myDataBean.getAddress())
                    .putExtra("createTime", myDataBean.getCreateTime())
                    .putExtra("imgUrl", myDataBean.getUser().getHeadUrl())
                    .putExtra("more", myDataBean.getProperties().getRemarks())
                    .putExtra("status", myDataBean.getResult())
                            //图片类型
                    .putExtra("mediaType", myDataBean.getMediaType())
                            //事发地经度
                    .putExtra("chatUserX", myDataBean.getLongitude())
                            //事发地纬度
                    .putExtra("chatUserY", myDataBean.getLatitude())
                            //图片arraylist
                    .putParcelableArrayListExtra("images",myDataBean.getImages()));
        }
    }

    /*下拉刷新的代码*/
    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        // Goes through the handler, where code 3 ends the refresh state.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        // While pulling, the progress bar is hidden and the text switches to the release hint once
        // enable becomes true.
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

/*上拉加载的代码*/

    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n" + "总页数 " + PAGING_TOTAL_PAGE + "\n" + "FORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // Sends code 4 instead of calling loadStart directly, so the request is made from the
        // handler's message loop.
        handler.sendEmptyMessage(4);


    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        // Same toggle as onPullEnable, applied to the footer views.
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }

    /**
     * Assigned in createHeadView and createFootView, which initView calls before any refresh or
     * load-more callback can use them.
     */
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;

    private View createHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = headView.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = headView.findViewById(R.id.rd_progressbar_content_loading);

        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // SRC_ATOP tints the indeterminate spinner drawable with the same blue as the circle
        // progress color.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return headView;
    }


    private View createFootView() {
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.rd_footview, null);
        tvLoadmore = footView.findViewById(R.id.rd_loading);
        pbLoadmore = footView.findViewById(R.id.rd_progress);

        // The footer starts with only its text showing; onLoadMore shows the progress bar and
        // onPushEnable hides it again.
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return footView;
    }
}
