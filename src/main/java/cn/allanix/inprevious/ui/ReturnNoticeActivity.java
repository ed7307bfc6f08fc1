/*
 * A notification list screen whose category comes from the integer "tag" intent extra. initView
 * picks the title and row adapter for that category, and loadData posts a paged request with the
 * category, an item offset and a page size of 10. The results come back through one shared
 * handler: what code 0 carries MsgBeans lists and code 2 carries GiftMsgBean lists for tag 6, and
 * each page is parsed with Gson. The pull and push listeners also send their own what codes to
 * that handler. Those cases either reset or advance PAGING_CURRENT_PAGE, set tagss to 3 (replace)
 * or 4 (append), and then call loadData again.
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
import android.widget.Button;
import android.widget.ImageView;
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
import cn.allanix.inprevious.bean.GiftMsgBean;
import cn.allanix.inprevious.bean.MsgBeans;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 通知页面
* */
public class ReturnNoticeActivity extends BaseActivity implements  SuperSwipeRefresh.OnPullRefreshListener,
                                                                    SuperSwipeRefresh.OnPushLoadMoreListener {

    /**
     * Used as the log tag and passed as the first argument of every loadDataByOkgo call.
     */
    private static final String TAG = "ReturnNoticeActivity";

    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    @BindView(R.id.lv_returnNotice)
    ListView lvReturnNotice;
    @BindView(R.id.activity_return_notice)
    LinearLayout activityReturnNotice;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.lv_returnNoticeVisit_superSwipeRefresh)
    SuperSwipeRefresh lvReturnNoticeVisitSuperSwipeRefresh;


    /**
     * Shared row adapter for every MsgBeans category; it is built in initView and redrawn by
     * handler case 0.
     */
    private GeneralAdapter<MsgBeans> adapter;
    /**
     * Adapter for tag 6 only, since gift rows are GiftMsgBean rather than MsgBeans.
     */
    private GeneralAdapter<GiftMsgBean> adapters;
    /**
     * Holds only the latest page of a response; LOAD_MORE clears it before each fetch, and its
     * contents are then copied into msgDatas.
     */
    private List<MsgBeans> data = new ArrayList<>();
    /**
     * List that backs adapter and accumulates every page shown.
     */
    private List<MsgBeans> msgDatas = new ArrayList<>();
    /**
     * Gift counterpart of data, holding the latest page only.
     */
    private List<GiftMsgBean> datas = new ArrayList<>();
    /**
     * List that backs adapters for tag 6.
     */
    private List<GiftMsgBean> giftdatas = new ArrayList<>();
    /**
     * Notice category read from the intent; it is sent as "type" in every request.
     */
    private int tag;//标志
    /**
     * 3 after a pull refresh (replace the list) and 4 after a load-more (append to it); it is 0
     * before either gesture.
     */
    private int tagss;//标志
    /**
     * Item offset sent as "page", always PAGING_CURRENT_PAGE * 10.
     */
    private int pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_notice);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.color_grey_100));
        initView();
        loadData();

    }

    /**
     * Both branches build the same body, e.g. page 2 gives {"type":tag,"page":20,"pageSize":10};
     * tag 6 differs only in routing the reply to handler case 2 instead of case 0.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        if (tag != 6) {
            try {
                jsonObject.put("type", tag);
                jsonObject.put("page", pages);
                jsonObject.put("pageSize", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String reqJson = make1JObj(jsonObject.toString());
            loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/message.do", reqJson, handler, 0);
        } else {
            try {
                jsonObject.put("type", 6);
                jsonObject.put("page", pages);
                jsonObject.put("pageSize", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String reqJson = make1JObj(jsonObject.toString());
            loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/message.do", reqJson, handler, 2);
        }
    }

    private void initView() {
        // Shows the refresh spinner for the first load and wires both gestures back to this
        // activity.
        lvReturnNoticeVisitSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvReturnNoticeVisitSuperSwipeRefresh.setOnPullRefreshListener(this);
        lvReturnNoticeVisitSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        lvReturnNoticeVisitSuperSwipeRefresh.setHeaderView(createHeadView());
        lvReturnNoticeVisitSuperSwipeRefresh.setFooterView(createFootView());
        // Queued with post so the spinner starts on a later pass of the main loop, after onCreate
        // has returned, rather than during it.
        lvReturnNoticeVisitSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvReturnNoticeVisitSuperSwipeRefresh.setRefreshing(true);
            }
        });
        // A missing extra yields 1.
        tag = getIntent().getIntExtra("tag", 1);

        // Each branch sets the title and binds an adapter to msgDatas, except tag 6, which binds
        // to giftdatas; only the row layout and the fields bound differ.
        if (tag == 0) {

            layoutTvTitle.setText("系统通知");
            adapter = new GeneralAdapter<MsgBeans>(ReturnNoticeActivity.this, msgDatas, R.layout.system_inform_item) {
                @Override
                public void convert(ViewsHolder holder, MsgBeans MsgBean, int position) {
                    // Any failure while binding a row is logged instead of being thrown.
                    try {
                        holder.setText(R.id.tv_content, MsgBean.getContent());
                        holder.setText(R.id.tv_time, MsgBean.getTime());
                    } catch (Exception e) {
                        Log.e(TAG, "convert: " + e.getMessage());
                    }
                }
            };
            lvReturnNotice.setAdapter(adapter);
        } else if (tag == 2) {
            layoutTvTitle.setText("约TA通知");
            adapter = new GeneralAdapter<MsgBeans>(ReturnNoticeActivity.this, msgDatas, R.layout.yur_ta_msg) {
                @Override
                public void convert(ViewsHolder holder, MsgBeans MsgBean, int position) {
                    ImageLoader.getInstance().displayImage(MsgBean.getUser().getHeadUrl(), (CircleImageView) holder.getView(R.id.image_headPic));
                    holder.setText(R.id.tv_title, MsgBean.getUser().getName());
                    holder.setText(R.id.tv_content, MsgBean.getContent());
                    holder.setText(R.id.tv_time, MsgBean.getTime());
                    Button btn = holder.getView(R.id.btn_check);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The check button on each row opens MyDate.
                            startActivity(new Intent(ReturnNoticeActivity.this, MyDate.class));
                        }
                    });
                }
            };
            lvReturnNotice.setAdapter(adapter);
        } else if (tag == 3) {
            layoutTvTitle.setText("关注信息");
            adapter = new GeneralAdapter<MsgBeans>(ReturnNoticeActivity.this, msgDatas, R.layout.guanzhu_msg) {
                @Override
                public void convert(ViewsHolder holder, final MsgBeans MsgBean, int position) {
                    try {
                        String headUrl = MsgBean.getUser().getHeadUrl();
                        // The avatar is loaded only when a URL is present; other failures fall to
                        // the outer catch.
                        if (headUrl != null) {
                            ImageLoader.getInstance().displayImage(MsgBean.getUser().getHeadUrl(), (CircleImageView) holder.getView(R.id.image_headPic));
                        }
                        holder.setText(R.id.tv_title, MsgBean.getUser().getName());
                        holder.setText(R.id.tv_content, MsgBean.getContent());
                        holder.setText(R.id.tv_time, MsgBean.getTime());
                        Button btn = holder.getView(R.id.btn_gunazhuTa);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The row's getMyId value is sent as the user to follow;
                                    // MsgBean is final so this listener can capture it.
                                    clickfollow(MsgBean.getMyId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "convert: " + e.getMessage());
                    }
                }
            };
            lvReturnNotice.setAdapter(adapter);
        } else if (tag == 4) {
            layoutTvTitle.setText("邀请通知");
            adapter = new GeneralAdapter<MsgBeans>(ReturnNoticeActivity.this, msgDatas, R.layout.apply_msg) {
                @Override
                public void convert(ViewsHolder holder, MsgBeans MsgBean, int position) {
                    ImageLoader.getInstance().displayImage(MsgBean.getUser().getHeadUrl(), (CircleImageView) holder.getView(R.id.image_headPic));
                    holder.setText(R.id.tv_title, MsgBean.getUser().getName());
                    holder.setText(R.id.tv_content, MsgBean.getContent());
                    holder.setText(R.id.tv_time, MsgBean.getTime());
                }
            };
            lvReturnNotice.setAdapter(adapter);
        } else if (tag == 5) {
            layoutTvTitle.setText("聊天消息");
            // Tags 4 and 5 use the same apply_msg layout and identical binding; only the title
            // differs.
            adapter = new GeneralAdapter<MsgBeans>(ReturnNoticeActivity.this, msgDatas, R.layout.apply_msg) {
                @Override
                public void convert(ViewsHolder holder, MsgBeans MsgBean, int position) {
                    ImageLoader.getInstance().displayImage(MsgBean.getUser().getHeadUrl(), (CircleImageView) holder.getView(R.id.image_headPic));
                    holder.setText(R.id.tv_title, MsgBean.getUser().getName());
                    holder.setText(R.id.tv_content, MsgBean.getContent());
                    holder.setText(R.id.tv_time, MsgBean.getTime());
                }
            };
            lvReturnNotice.setAdapter(adapter);
        } else if (tag == 6) {
            layoutTvTitle.setText("礼物通知");
            // Gift rows go through adapters/giftdatas, which handler case 2 fills.
            adapters = new GeneralAdapter<GiftMsgBean>(ReturnNoticeActivity.this, giftdatas, R.layout.apply_msg) {
                @Override
                public void convert(ViewsHolder holder, GiftMsgBean MsgBean, int position) {
                    ImageLoader.getInstance().displayImage(MsgBean.getUser().getHeadUrl(), (CircleImageView) holder.getView(R.id.image_headPic));
                    holder.setText(R.id.tv_title, MsgBean.getUser().getName());
                    holder.setText(R.id.tv_content, MsgBean.getContent());
                    holder.setText(R.id.tv_time, MsgBean.getTime());
                }
            };
            lvReturnNotice.setAdapter(adapters);
        }

    }

    /**
     * Posts {"userId": id} to the friend-add endpoint with what code 1. A JSONException propagates
     * to the click listener, which prints it.
     */
    private void clickfollow(int id) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", id);
        String reqJson = make1JObj(jsonObject.toString());
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/userFrendsAdd.do", reqJson, handler, 1);
    }

    /**
     * Created on the main thread during construction, so every response and refresh command is
     * handled on that thread, where the lists and adapters are changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                //系统消息
                case 0:
                    // A null or empty reply shows the "暂无系统消息" placeholder and stops the spinner.
                    String obj = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 系统消息" + obj);
                    if (obj != null && !obj.equals("")) {
                        // The TypeToken keeps the generic type, so Gson can turn the JSON array
                        // into List<MsgBeans>.
                        Type type = new TypeToken<List<MsgBeans>>() {
                        }.getType();
                        List<MsgBeans> msgBeans = new Gson().fromJson(obj, type);
                        // An empty page after a refresh wipes the list. After a load-more it
                        // undoes the advance made by loadStaet, e.g. page 2 goes back to 1, so the
                        // same page is requested next time.
                        if (msgBeans.size() == 0) {
                            if (tagss == 3) {
                                data.clear();
                                msgDatas.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                PAGING_CURRENT_PAGE--;
                            }
                            // The placeholder appears only when nothing has accumulated at all.
                            tvNull.setVisibility(msgDatas.isEmpty() ? View.VISIBLE : View.GONE);
                            lvReturnNoticeVisitSuperSwipeRefresh.setLoadMore(false);
                            lvReturnNoticeVisitSuperSwipeRefresh.setRefreshing(false);
                            Toast.makeText(ReturnNoticeActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                        } else {
                            // A refresh replaces the list, while a first load or a load-more
                            // appends to it.
                            if (tagss == 3) {
                                data.clear();
                                msgDatas.clear();
                            }
                            data.addAll(msgBeans);
                            // For example, with 10 rows shown, a load-more returns 10 new rows
                            // into the freshly cleared data, so msgDatas becomes 20.
                            msgDatas.addAll(data);
                            adapter.notifyDataSetChanged();
                            tvNull.setVisibility(View.GONE);
                            lvReturnNoticeVisitSuperSwipeRefresh.setRefreshing(false);
                        }
                    } else {
                        tvNull.setVisibility(View.VISIBLE);
                        tvNull.setText("暂无系统消息");
                        lvReturnNoticeVisitSuperSwipeRefresh.setRefreshing(false);
                    }
                    break;
                //关注回复
                case 1:
                    // The follow reply is only logged and toasted; the list is not changed.
                    String o = (String) msg.obj;
                    if (o != null && !o.equals("")) {
                        Log.e(TAG, "handleMessage: 关注返回数据" + o);
                        Toast.makeText(ReturnNoticeActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Gift counterpart of case 0. A null or empty reply here stops the spinner without
                // setting the placeholder text.
                case 2:
                    String s = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 系统消息" + s);
                    if (s != null && !s.equals("")) {
                        Type types = new TypeToken<List<GiftMsgBean>>() {
                        }.getType();
                        List<GiftMsgBean> msgBeans = new Gson().fromJson(s, types);
                        if (msgBeans.size() == 0) {
                            if (tagss == 3) {
                                datas.clear();
                                giftdatas.clear();
                                adapters.notifyDataSetChanged();
                            } else {
                                PAGING_CURRENT_PAGE--;
                            }
                            tvNull.setVisibility(giftdatas.isEmpty() ? View.VISIBLE : View.GONE);
                            lvReturnNoticeVisitSuperSwipeRefresh.setLoadMore(false);
                            lvReturnNoticeVisitSuperSwipeRefresh.setRefreshing(false);
                            Toast.makeText(ReturnNoticeActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                        } else {
                            if (tagss == 3) {
                                datas.clear();
                                giftdatas.clear();
                            }
                            datas.addAll(msgBeans);
                            giftdatas.addAll(datas);
                            adapters.notifyDataSetChanged();
                            tvNull.setVisibility(View.GONE);
                            lvReturnNoticeVisitSuperSwipeRefresh.setRefreshing(false);
                        }
                    } else {
                        lvReturnNoticeVisitSuperSwipeRefresh.setRefreshing(false);
                    }
                    break;
                //下拉刷新
                case PULL_UE:
                    // Resets to the first page with offset 0 and replace mode. The spinner is
                    // stopped right away rather than when the reply arrives.
                    tagss = 3;
                    PAGING_CURRENT_PAGE = 0;
                    pages = PAGING_CURRENT_PAGE * 10;
                    loadData();
                    lvReturnNoticeVisitSuperSwipeRefresh.setRefreshing(false);
                    break;
                //上拉加载
                case LOAD_MORE:
                    // Clears the staging lists so that the next reply adds only the new page to
                    // the shown lists.
                    tagss = 4;
                    data.clear();
                    datas.clear();
                    // PAGING_TOTAL_PAGE is a fixed 10. At page 9 loadStaet moves to 10 (offset
                    // 100), and after that this check fails, so the toast appears and the footer
                    // shows "刷新数据".
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        lvReturnNoticeVisitSuperSwipeRefresh.setLoadMore(false);
                        loadStaet();
                    } else {
                        Toast.makeText(ReturnNoticeActivity.this, "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        lvReturnNoticeVisitSuperSwipeRefresh.setLoadMore(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private int temp = 0;

    /**
     * The back button is routed here by the generated binding, and finish closes the screen.
     */
    @OnClick(R.id.layout_btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * PAGING_FROM is only printed in the onLoadMore log.
     */
    private int PAGING_FROM = 0;
    /**
     * Zero-based page index that loadStaet advances and a pull refresh resets.
     */
    private int PAGING_CURRENT_PAGE = 0;
    private int PAGING_TOTAL_PAGE = 10;

    /**
     * Updates the header, then leaves the reset and reload to the handler's PULL_UE case.
     */
    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(PULL_UE);
    }

    /**
     * These command codes do not overlap the response codes 0–2 that share the handler.
     */
    private static final int PULL_UE = 4;
    private static final int LOAD_MORE = 5;

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {//enable  =   Enables 表示是否允许
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    /**
     * Assigned in createHeadView, which initView calls before any pull callback can fire.
     */
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;

    // 初始化下拉头
    private View createHeadView() {
        // Inflated without a parent because setHeaderView in initView attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // Tints the indeterminate spinner the same blue as the refresh circle.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return view;
    }


    // 加载更多
    private TextView tvLoadmore;
    /**
     * Footer views are assigned in createFootView; the LOAD_MORE case also rewrites tvLoadmore's
     * text.
     */
    private ProgressBar pbLoadmore;

    //  初始化底部加载布局
    private View createFootView() {
        View view = LayoutInflater.from(this).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onLoadMore() {
        // Logs the current page, the total number of pages and PAGING_FROM before each load-more.
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n" + "总页数" + " " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // The paging decision is made in the handler's LOAD_MORE case, not here.
        handler.sendEmptyMessage(LOAD_MORE);
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        pbLoadmore.setVisibility(View.GONE);
        // The footer text tells whether releasing now would load more.
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }

    /**
     * Advances the page and recomputes the offset before fetching, e.g. page 3 gives pages 30.
     */
    private void loadStaet() {
        PAGING_CURRENT_PAGE++;
        pages = PAGING_CURRENT_PAGE * 10;
        loadData();
    }
}
