/*
 * Lists appointment rows six at a time, with pull-to-refresh and push-to-load-more on a
 * SuperSwipeRefresh layout. Each request goes out through loadDataByOkgo with a numeric code, and
 * the Handler switches on that code to parse the JSON reply into MyDataBean rows, append them to
 * the shared data list and notify the adapter. The adapter's convert chooses which accept, reject
 * and status views a row shows, from isMy() and the row's result code. Tapping accept or reject
 * stores the row position in index before the status request is built. Tapping a row opens a
 * details screen, and tapping an address on rows where isMy() is false opens a map.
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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.MyDataBean;
import cn.allanix.inprevious.util.StatusBarUtils;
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
 * Receives its own list item taps and both the pull and push gestures of the SuperSwipeRefresh
 * layout, all registered in initView.
 */
public class MyDate extends BaseActivity implements AdapterView.OnItemClickListener, SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener {
    @BindView(R.id.iamgeBtn_search)
    ImageButton iamgeBtnSearch;
    @BindView(R.id.lv_myDate)
    NoScrollListView lvMyDate;
    /**
     * Scratch value holding the age computed by the latest row bind that parsed a birth year; each
     * such bind overwrites it.
     */
    private int anInt;
    private GeneralAdapter<MyDataBean> adapter;
    /**
     * Backing list shared by the adapter, the handler and every click listener. Rows are only
     * appended, by handler cases 0 and 4, so positions read through data.get(position) keep
     * pointing at the same rows.
     */
    private List<MyDataBean> data = new ArrayList<>();
    private boolean isageree = false;
    private static final String TAG = "MyDate";
    private int id;
    /**
     * Position of the row whose accept or reject button was tapped last. loadAgree and loadReject
     * read it, so it must be set before either is called.
     */
    private int index;
    //页面刷新
    private ContentLoadingProgressBar pbHeadRefresh;
    /**
     * These header and footer widgets are assigned in createHeadView and createFootView during
     * initView, and the refresh callbacks dereference them, so they are valid only after initView
     * has run.
     */
    private TextView tvHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.lv_myData_superSwipeRefresh)
    SuperSwipeRefresh lvMyDataSuperSwipeRefresh;
    @BindView(R.id.back)
    ImageButton back;

    //分页
    private int PAGING_FROM = 0;//表示起始条目
    /**
     * PAGING_FROM is the row offset sent as tripPage: loadData sends 0, and each loadStart adds
     * the page size of 6 first, giving 6, 12, 18 on successive load-more calls. These two page
     * counters are read only by the log line in onLoadMore.
     */
    private int PAGING_CURRENT_PAGE = -1;
    private int PAGING_TOTAL_PAGE = -1;//总页数

    /**
     * Request body of the latest paging call, replaced by every loadData and loadStart.
     */
    private String StrJson;

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so replies
     * are handled on that thread's looper, where views may be touched. Each case matches the code
     * passed as the last argument of loadDataByOkgo, except 3, which onRefresh sends itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // First page: a null body or the literal empty array "[]" stops the spinner and
                // shows the empty-state text. Any other body is parsed as a JSON array of
                // MyDataBean and appended.
                case 0: {
                    String state = (String) msg.obj;
                    Log.e(TAG, "我的约会: " + state);
                    if (state == null || state.equals("[]")) {
                        lvMyDataSuperSwipeRefresh.setRefreshing(false);
                        tvNull.setVisibility(View.VISIBLE);
                    } else {
                        lvMyDataSuperSwipeRefresh.setRefreshing(false);
                        // The TypeToken subclass keeps the generic element type for Gson. With a
                        // plain List.class, Gson would build maps instead of MyDataBean objects.
                        Type type = new TypeToken<List<MyDataBean>>() {
                        }.getType();
                        List<MyDataBean> beanList = new Gson().fromJson(state, type);
                        data.addAll(beanList);
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
                // Codes 1 and 2 only confirm with a toast, because the row was already redrawn as
                // rejected or agreed when it was tapped. A null body shows nothing.
                case 1: {
                    String obj = (String) msg.obj;
                    if (obj != null) Toast.makeText(MyDate.this, "拒绝成功", Toast.LENGTH_SHORT).show();
                }
                break;
                case 2: {
                    String obj = (String) msg.obj;
                    if (obj != null) Toast.makeText(MyDate.this, "同意成功", Toast.LENGTH_SHORT).show();
                }
                break;
                // Sent by onRefresh: it only stops the refresh indicator, makes no request and
                // leaves the list's rows in place.
                case 3: {
                    lvMyDataSuperSwipeRefresh.setRefreshing(false);
                }
                break;
                // Load-more reply: rows are appended only when the body is neither null nor "[]".
                // The footer text and load-more state are reset in every case, so the footer
                // leaves its loading state even on an empty reply.
                case 4: {
                    String more = (String) msg.obj;
                    if (more != null && !more.equals("[]")) {
                        Type type = new TypeToken<List<MyDataBean>>() {
                        }.getType();
                        List<MyDataBean> moreList = new Gson().fromJson(more, type);
                        data.addAll(moreList);
                        adapter.notifyDataSetChanged();
                    }
                    tvLoadmore.setText("刷新数据");
                    lvMyDataSuperSwipeRefresh.setLoadMore(false);

                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_date);
        // Must follow setContentView so the annotated views exist. initView must then run before
        // loadData, because the reply path calls adapter.notifyDataSetChanged.
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.color_grey_100));
        initView();
        try {
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The header's progress tint in createHeadView uses this same blue.
        lvMyDataSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvMyDataSuperSwipeRefresh.setOnPullRefreshListener(this);
        lvMyDataSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        lvMyDataSuperSwipeRefresh.setHeaderView(createHeadView());
        lvMyDataSuperSwipeRefresh.setFooterView(createFootView());
        // Posting runs setRefreshing(true) after the layout is attached, so the indicator shows
        // while the first page loads.
        lvMyDataSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvMyDataSuperSwipeRefresh.setRefreshing(true);
            }
        });
        // Row binding: name, sex, age, topic, time and place come from the inviter (getUser) and
        // the row itself. The avatar image comes from the invitee's head URL, and the action views
        // depend on isMy() and the result code.
        lvMyDate.setAdapter(adapter = new GeneralAdapter<MyDataBean>(this, data, R.layout.mydate_item) {
            @Override
            public void convert(ViewsHolder holder, MyDataBean item, final int position) {
                MyDataBean.UserBean user = item.getUser();//邀请人信息
                final MyDataBean.OtherUserBean otherUser = item.getOtherUser();//被邀请人信息
                if (user != null) {
                    holder.setText(R.id.tv_DateName, user.getName() + "");
                    // Sex code 1 shows 女 (female); every other value, 0 included, shows 男.
                    if (user.getSex() == 1) {
                        holder.setText(R.id.tv_DateSex, "女");
                    } else {
                        holder.setText(R.id.tv_DateSex, "男");
                    }

                    try {
                        // Age is the current year minus the text before the first "-" in birth, so
                        // a birth year 30 below the current year shows "/30". A birth with no "-"
                        // makes indexOf return -1 and substring throw, and a null birth throws
                        // too; the empty catch swallows both, so no age is set. A birth starting
                        // with "-" gives an empty year and is skipped.
                        String oldY = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                        int i = Integer.parseInt(oldY);
                        String newY = user.getBirth().substring(0, user.getBirth().indexOf("-"));
                        if (newY.length() > 0) {
                            int i1 = Integer.parseInt(newY);
                            anInt = i - i1;
                            holder.setText(R.id.tv_DateAge, "/" + anInt);
                        }

                    } catch (Exception ignored) {

                    }

                    CircleImageView ivAvatar = holder.getView(R.id.iamge_pic);
                    holder.setText(R.id.tv_dateContent, item.getAppointmentTopic());
                    holder.setText(R.id.tv_dateTime, item.getTime());
                    holder.setText(R.id.tv_dateAddr, item.getAddress());
                    String HeadUrl = "";
                    // If otherUser is null, the exception is logged and HeadUrl stays "", which is
                    // the value the avatar click then passes on.
                    try {
                        HeadUrl = otherUser.getHeadUrl();
                        Glide.with(context).load(HeadUrl).into(ivAvatar);
                    } catch (Exception e) {
                        Log.e(TAG, "convert: " + e.getMessage());
                    }

                    // createTime must contain at least one ":". Only the first two pieces are
                    // kept, so "10:20:30" becomes "10:20".
                    String cTime = item.getCreateTime();
                    String[] split = cTime.split(":");
                    String s = split[0];
                    String s1 = split[1];
                    holder.setText(R.id.tv_dateCreateTime, s + ":" + s1);

                    // The avatar listener opens the inviter's profile by initiatorUserId but
                    // passes the invitee's head URL read above.
                    final String headUrl = HeadUrl;
                    final int initiatorUserId = item.getInitiatorUserId();
                    ivAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, OtherPersonInfoDataActivity.class).putExtra("personid", initiatorUserId).putExtra("headUrl", headUrl));
                        }
                    });
                    //当是我自己发的约会时
                    if (item.isMy()) {
                        //同意或拒绝按钮是否显示
                        //等待对方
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
                            // On rows this user created, result 0 shows only tv_dateAgree3, 1
                            // shows tv_dateAgree reading 已同意, and 2 shows only tv_dateType. Any
                            // other result changes no visibility here.
                            holder.setText(R.id.tv_dateAgree, "已同意");
                            //不欢之散-匹配失败
                        } else if (item.getResult() == 2) {
                            ((TextView) holder.getView(R.id.tv_dateType)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.GONE);
                        }

                        //当不是我自己发的约会时
                    } else {
                        //同意或拒绝按钮是否显示
                        TextView agree = holder.getView(R.id.tv_dateAgree);
                        TextView Reject = holder.getView(R.id.tv_dateReject);
                        int agree1 = item.getResult();
                        Log.e("test", "---" + agree1 + "---" + position);
                        // On rows created by someone else, result 0 offers both agree and reject.
                        // Results 1 and 2 show only the matching outcome text.
                        if (item.getResult() == 0) {
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateType)).setVisibility(View.GONE);
                            holder.setText(R.id.tv_dateAgree, "同意");
                            holder.setText(R.id.tv_dateReject, "拒绝");
                            ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.GONE);
                        }else if (item.getResult() == 1) {
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateType)).setVisibility(View.GONE);
                            holder.setText(R.id.tv_dateAgree, "已同意");
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setClickable(false);
                        } else if (item.getResult() == 2) {
                            ((TextView) holder.getView(R.id.tv_dateReject)).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.tv_dateAgree)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateAgree3)).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.tv_dateType)).setVisibility(View.GONE);
                            holder.setText(R.id.tv_dateReject, "已拒绝");
                            ((TextView) holder.getView(R.id.tv_dateReject)).setClickable(false);
                        }
                        // A non-null address links to the map, with longitude as chatUserX,
                        // latitude as chatUserY and mode 2. A null address clears the listener, so
                        // the view does not keep one set for another row.
                        if (data.get(position).getAddress() != null) {
                            holder.getView(R.id.tv_dateAddr).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(MyDate.this, MapLocation.class)
                                            .putExtra("chatUserX", data.get(position).getLongitude())
                                            .putExtra("chatUserY", data.get(position).getLatitude())
                                            .putExtra("mode", 2));
                                }
                            });

                        } else {
                            holder.getView(R.id.tv_dateAddr).setOnClickListener(null);
                        }
                        // Each button redraws the row on screen first, then stores position in the
                        // shared index field before the request. loadAgree and loadReject read the
                        // row through data.get(index), so this order matters.
                        agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Reject.setVisibility(View.GONE);
                                holder.setText(R.id.tv_dateAgree, "已同意");
                                index = position;
                                loadAgree();
                            }
                        });
                        Reject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                agree.setVisibility(View.GONE);
                                holder.setText(R.id.tv_dateReject, "已拒绝");
                                index = position;
                                loadReject();
                            }
                        });
                    }
                }

                // Type 1 rows show tv_table and hide all three action views, overriding the
                // choices above. This runs even when user is null, and onItemClick ignores these
                // rows as well.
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
     * Requests the first page: offset 0, six rows. The body is passed through make1JObj and sent
     * with code 0, so the reply goes to handler case 0.
     */
    private void loadData() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tripPage", PAGING_FROM);//第几页
        jsonObject.put("tripPageSize", 6);//每页显示多少条数据
        String jstring = jsonObject.toString();
        StrJson = make1JObj(jstring);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/myYue.do", StrJson, handler, 0);

    }

    /**
     * Sends agree true for the row at index under code 2, whose reply only raises the confirmation
     * toast.
     */
    private void loadAgree() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yueId", data.get(index).getId());
            jsonObject.put("agree", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jstring = jsonObject.toString();
        String jObj = make1JObj(jstring);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/yueStatus.do", jObj, handler, 2);
    }

    /**
     * Same request as loadAgree but with agree false, sent under code 1.
     */
    private void loadReject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yueId", data.get(index).getId());
            jsonObject.put("agree", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jstring = jsonObject.toString();
        String jObj = make1JObj(jstring);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/yueStatus.do", jObj, handler, 1);
    }

    /**
     * Advances PAGING_FROM by six before sending, so the first load-more asks for offset 6 and the
     * next for 12. The offset stays advanced even when the reply is empty. Replies go to case 4.
     */
    private void loadStart() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tripPage", PAGING_FROM += 6);//第几页
        jsonObject.put("tripPageSize", 6);//每页显示多少条数据
        String jstring = jsonObject.toString();
        StrJson = make1JObj(jstring);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/myYue.do", StrJson, handler, 4);
    }


    /**
     * ButterKnife binds this to both buttons: back closes the screen, and the search button opens
     * Search.
     */
    @OnClick({R.id.back, R.id.iamgeBtn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            //跳转到搜索框
            case R.id.iamgeBtn_search:
                startActivity(new Intent(this, Search.class));
                break;
        }
    }

    /**
     * Rows of appointment type 1 open nothing. For other rows, getUser() and getProperties() must
     * be non-null, and the age extra carries the raw birth string, not the computed age.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (data.get(position).getAppointmentType() != 1) {
            MyDataBean myDataBean = data.get(position);
            startActivity(new Intent(this, MyDateDetails.class)
                    .putExtra("itemId", myDataBean.getId() + "")
                    .putExtra("name", myDataBean.getUser().getName())
                    .putExtra("sex", myDataBean.getUser().getSex() + "")
                    .putExtra("age", myDataBean.getUser().getBirth())
                    .putExtra("title", myDataBean.getAppointmentTopic())
                    .putExtra("autograph", myDataBean.getUser().getAutograph())
                    .putExtra("time", myDataBean.getTime())
                    .putExtra("addr", myDataBean.getAddress())
                    .putExtra("createTime", myDataBean.getCreateTime())
                    .putExtra("imgUrl", myDataBean.getUser().getHeadUrl())
                    .putExtra("more", myDataBean.getProperties().getRemarks())
                    .putExtra("status",myDataBean.getResult())
                    .putExtra("mediaType",myDataBean.getMediaType())
                    .putExtra("chatUserX", myDataBean.getLongitude())
                    .putExtra("chatUserY", myDataBean.getLatitude())
                    .putParcelableArrayListExtra("images", myDataBean.getImages())
            );
        }

    }

    /**
     * The header text changes, then message 3 stops the indicator. A pull does not fetch the list
     * again.
     */
    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(3);

    }

    @Override
    public void onPullDistance(int i) {

    }

    /**
     * Called during a pull: true shows the release prompt and false the pull prompt. The spinner
     * stays hidden until onRefresh shows it.
     */
    @Override
    public void onPullEnable(boolean b) {
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(b ? "松开刷新数据" : "下拉刷新");
    }

    /**
     * Shows the footer loading state, then requests the next offset. Handler case 4 resets the
     * footer when the reply arrives.
     */
    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        try {
            loadStart();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPushDistance(int i) {

    }

    /**
     * Mirrors onPullEnable for the footer: the spinner is hidden, and the text switches between
     * the release and push prompts.
     */
    @Override
    public void onPushEnable(boolean b) {
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(b ? "松开刷新数据" : "上拉加载");
    }

    /**
     * Inflated without a parent, with the text and progress views kept in fields for the pull
     * callbacks. SRC_ATOP tints the spinner drawable with the same blue as the circle progress.
     */
    private View createHeadView() {
        View headView = LayoutInflater.from(MyDate.this).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = ((TextView) headView.findViewById(R.id.rd_tv_content_loading));
        pbHeadRefresh = ((ContentLoadingProgressBar) headView.findViewById(R.id.rd_progressbar_content_loading));
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return headView;
    }

    /**
     * The footer starts with its progress hidden. onLoadMore shows it and onPushEnable hides it
     * again.
     */
    private View createFootView() {
        View footerView = LayoutInflater.from(MyDate.this).inflate(R.layout.rd_footview, null);
        tvLoadmore = ((TextView) footerView.findViewById(R.id.rd_loading));
        pbLoadmore = ((ProgressBar) footerView.findViewById(R.id.rd_progress));
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return footerView;
    }
}
