/*
 * Shows a scrollable list of event records, loaded page by page as JSON from a remote API, with
 * pull-to-refresh at the top and push-to-load-more at the bottom. Swipe callbacks only update the
 * header or footer and send an empty message to the handler. Handler cases 2 and 3 adjust the
 * paging fields and call loadData, whose response returns as message 0. That message is parsed and
 * copied into datas, the list the adapter renders. Tapping a row's cancel button goes through
 * cancleAction and returns as message 1, which removes the row at mPosition. The paging fields,
 * tag and both lists are shared by the handler cases and the click callbacks.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import cn.allanix.inprevious.bean.ActionRecordBean;
import cn.allanix.inprevious.bean.SuccessBean;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener for both swipe directions, so the header and footer views built
 * below must exist before the first gesture reaches these callbacks.
 */
public class ActionRecordActivity extends BaseActivity implements SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener {
    private static final String TAG = "ActionRecordActivity";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.lv_actionRecord)
    ListView lvActionRecord;
    @BindView(R.id.lv_actionRecord_superSwipeRefresh)
    SuperSwipeRefresh lvActionRecordSuperSwipeRefresh;
    /**
     * Built in initView over datas, so any change to datas needs notifyDataSetChanged to appear on
     * screen.
     */
    private GeneralAdapter<ActionRecordBean> adapter;
    /**
     * Staging list for the latest response. Load-more clears it first, so only the new page is
     * appended to datas; a refresh clears both lists.
     */
    private List<ActionRecordBean> data = new ArrayList<>();
    /**
     * Backing list of the adapter; a successful cancel removes a row from it by index.
     */
    private List<ActionRecordBean> datas = new ArrayList<>();
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvHeadRefresh;
    private ProgressBar pbLoadmore;
    private TextView tvLoadmore;
    /**
     * Starts at 0, so the first load appends to the empty lists; case 2 sets it to 3 and case 3
     * sets it to 4.
     */
    private int tag;//3代表刷新，其它为加载
    /**
     * Row index stored when cancel is tapped and read by handler case 1 to remove that row.
     */
    private int mPosition;
    /**
     * Read only by the log line in onLoadMore.
     */
    private int PAGING_FROM = 0;
    /**
     * Overwritten from getCurrentPage of the first item in every non-empty response.
     */
    private int PAGING_CURRENT_PAGE = 0;  //当前页
    /**
     * Fixed cap: load-more stops offering new pages once PAGING_CURRENT_PAGE reaches 10.
     */
    private int PAGING_TOTAL_PAGE = 10;  //总页数
    /**
     * Value sent as currentPage in the request. loadStart sets it to page*5, so moving from page 0
     * to page 1 sends 5; a refresh sets it to 0.
     */
    private int pages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_record);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        // The first request runs with tag 0 and pages 0, so its rows are appended to the
        // still-empty lists.
        loadData();
    }

    private void initView() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_grey_100));
        lvActionRecordSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvActionRecordSuperSwipeRefresh.setOnPullRefreshListener(this);
        lvActionRecordSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        // createHeadView and createFootView also assign the header and footer text and progress
        // fields that the swipe callbacks write to.
        lvActionRecordSuperSwipeRefresh.setHeaderView(createHeadView());
        lvActionRecordSuperSwipeRefresh.setFooterView(createFootView());
        // Posted rather than called directly, so the refresh spinner is switched on through the
        // view's message queue after it is attached.
        lvActionRecordSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvActionRecordSuperSwipeRefresh.setRefreshing(true);
            }
        });
        lvActionRecord.setAdapter(adapter = new GeneralAdapter<ActionRecordBean>(this, datas, R.layout.action_record_item) {
            // Deadline of the row being bound, in epoch milliseconds. It is shared by all rows and
            // rewritten on each convert call.
            private long endTime;

            @Override
            public void convert(ViewsHolder holder, final ActionRecordBean item, final int position) {
                // Concatenating with an empty string turns a null title into the text "null"
                // instead of throwing.
                holder.setText(R.id.tv_action_title, "" + item.getActiveTitle());
                holder.setText(R.id.tv_action_time, "活动时间:  " + item.getStartTime());
                holder.setText(R.id.tv_action_addr, "活动地址:  " + item.getAddress());
                holder.setText(R.id.tv_action_personNum, "活动人数:  " + item.getPersionLimit());
                holder.setText(R.id.tv_action_zuzhizhe, "组织者:  " + item.getAuthorUserName());
                holder.setText(R.id.tv_action_number, "联系电话:  " + item.getContactNumber());
                holder.setText(R.id.tv_apply_blockingTime, "报名截止时间:  " + item.getEnterEndTime());
                holder.setText(R.id.tv_action_remark, "备注:  " + item.getSimpleDesc());
                //展示图片
                NoScrollGridView gridview = holder.getView(R.id.gridView_actionRecord);
                final List<ActionRecordBean.ActiveImagesVOListBean> activeImagesVOList = item.getActiveImagesVOList();
                // Only rows with at least one image get an image grid.
                if (activeImagesVOList!=null && activeImagesVOList.size()>0)
                {
                    gridview.setAdapter(new GeneralAdapter<ActionRecordBean.ActiveImagesVOListBean>(context, activeImagesVOList, R.layout.item_fhome_list_item_gv_img) {
                        @Override
                        public void convert(ViewsHolder holder, ActionRecordBean.ActiveImagesVOListBean item, int position) {
                            ImageView iv = holder.getView(R.id.item_fhome_item_gv_cover);
                            ImageLoader.getInstance().displayImage(item.getPathUrl(), iv);
                        }
                    });
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The viewer gets every image URL of this item plus the tapped index,
                            // so it can open at that image.
                            String [] pics = new String[activeImagesVOList.size()];
                            for (int i=0;i<activeImagesVOList.size();i++)
                            {
                               pics[i] =  activeImagesVOList.get(i).getPathUrl();
                            }
                            imageBrower(position, pics);
                        }
                    });
                }
                else
                {
                    // Clears any adapter and listener left from an earlier item, in case this row
                    // view is reused.
                    gridview.setAdapter(null);
                    gridview.setOnItemClickListener(null);
                }




                Button btn_amendAction = holder.getView(R.id.btn_amendAction);
                Button btn_checkAction = holder.getView(R.id.btn_checkAction);
                Button btn_quxiao_qihong = holder.getView(R.id.btn_quxiao_qihong);
                // The check button always gets this background; the other button's background
                // depends on the branch below.
                btn_checkAction.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_qihong));

                try {
                    String enterEndTime = item.getEnterEndTime();
                    // The deadline string must match this 24-hour pattern to become a timestamp.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date parse = sdf.parse(enterEndTime);
                    endTime = parse.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String authorUserName = item.getAuthorUserName();
                String contactNumber = item.getContactNumber();
                Log.e(TAG, "convert:发起方手机号码 " + authorUserName + "----" + contactNumber);
                // Rows the current user authored show the organizer controls (line1); all other
                // rows show the participant button (line2).
                if (authorUserName.equals(USER_LOGIN_NAME)) {
                    holder.getView(R.id.line1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.line2).setVisibility(View.GONE);
                    // Before the sign-up deadline the organizer can view applicants and edit;
                    // after it, the organizer gets the summary screen.
                    if (System.currentTimeMillis() < endTime) {
                        btn_checkAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int id = item.getId();
                                Log.e(TAG, "onClick:id " + id);
                                // This screen receives the id under the key activeIds, unlike the
                                // activeId key used by the other screens here.
                                startActivity(new Intent(ActionRecordActivity.this, ApplyPeoPleNum.class).putExtra("activeIds", id));
                            }
                        });
                        btn_amendAction.setText("修改活动");
                        btn_amendAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(context, "修改活动", Toast.LENGTH_SHORT).show();
                                // Every field is passed as a string. Request code 111 ties the
                                // result to onActivityResult, which reloads the list when the
                                // editor returns 886.
                                startActivityForResult(new Intent(ActionRecordActivity.this, LaunchActivityActivity.class).putExtra("actionTitle", item.getActiveTitle()).putExtra("actionTime", String.valueOf(item.getStartTime()))
                                        .putExtra("actionAddr", item.getAddress()).putExtra("persionLimit", String.valueOf(item.getPersionLimit())).putExtra("endTime", String.valueOf(item.getEnterEndTime())).putExtra("actionPhone", item.getContactNumber())
                                        .putExtra("remark", item.getSimpleDesc()).putExtra("tag", "amendAction").putExtra("activeId", item.getId()), 111);
                            }
                        });
                    } else {
                        // After the deadline the organizer's first button opens the summary
                        // screen, and the applicant button stays available.
                        btn_amendAction.setText("活动总结");
                        btn_quxiao_qihong.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_qihong));
                        btn_amendAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ActionRecordActivity.this, ActionSummarizeActivity.class).putExtra("activeId", item.getId()));
                            }
                        });
                        btn_checkAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ActionRecordActivity.this, ApplyPeoPleNum.class).putExtra("activeIds", item.getId()));
                            }
                        });

                    }
                } else {
                    holder.getView(R.id.line1).setVisibility(View.GONE);
                    holder.getView(R.id.line2).setVisibility(View.VISIBLE);
                    // Before the deadline a participant can cancel the sign-up; after it, the same
                    // button opens QiHongActivity.
                    if (System.currentTimeMillis() < endTime) {
                        btn_quxiao_qihong.setText("取消报名");
                        btn_quxiao_qihong.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_quxiao));
                        btn_quxiao_qihong.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancleAction(item.getId());
                                // Set after the request starts, but the result arrives as a later
                                // handler message on this thread, so mPosition is already stored
                                // when case 1 reads it.
                                mPosition = position;
                            }
                        });
                    } else {
                        btn_quxiao_qihong.setText(" 起个哄 ");
                        btn_quxiao_qihong.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_qihong));
                        btn_quxiao_qihong.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ActionRecordActivity.this, QiHongActivity.class).putExtra("activeId", item.getId()));
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Created as a field on the main thread, so every case runs there and list or paging changes
     * never race with the click callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Response of loadData: a JSON array of records, or empty when nothing came back.
                case 0:
                    String strRsult = (String) msg.obj;
                    if (strRsult == null || strRsult.equals("")) {
                        tvNull.setVisibility(View.VISIBLE);
                        lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                    } else {
                        Log.e(TAG, "handleMessage:活动记录" + strRsult);
                        try {
                            Type type = new TypeToken<List<ActionRecordBean>>() {
                            }.getType();
                            List<ActionRecordBean> trips = new Gson().fromJson(strRsult, type);

                            if (trips != null && trips.size() > 0) {
                                // Keeps the local page counter in step with what the server
                                // reports for this page.
                                PAGING_CURRENT_PAGE = trips.get(0).getCurrentPage();
                            }

                            Log.e(TAG, "pager_current====" + PAGING_CURRENT_PAGE + "====" + PAGING_TOTAL_PAGE);
                            lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                            if (trips != null && trips.size() > 0) {
                                // Only a refresh wipes the rows already shown. After a load-more,
                                // data was cleared in case 3, so a 5-item page leaves data with 5
                                // items and appends those 5 to datas.
                                if (tag == 3) {
                                    data.clear();
                                    datas.clear();
                                }
                                data.addAll(trips);
                                datas.addAll(data);
                                adapter.notifyDataSetChanged();
                                lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                            } else {
                                // An empty page turns off load-more and shows the empty text, even
                                // when earlier rows are still listed.
                                lvActionRecordSuperSwipeRefresh.setLoadMore(false);
                                tvNull.setVisibility(View.VISIBLE);
                                lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                            }

                        } catch (Exception e) {
                            lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                            Log.e(TAG, "handleMessage: " + e.getMessage());
                        }
                    }
                    break;

                // Load-more. Example: at page 9, 9 < 10, so loadStart requests page 10; at page 10
                // the toast shows and no request is sent.
                case 3:
                    tag = 4;
                    // Emptied so the coming response is the only content of data when case 0
                    // appends it to datas.
                    data.clear();
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        lvActionRecordSuperSwipeRefresh.setLoadMore(false);
                        loadStart();
                    } else {
                        Toast.makeText(ActionRecordActivity.this, "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        lvActionRecordSuperSwipeRefresh.setLoadMore(false);
                    }
                    break;
                // Result of cancleAction, parsed as a SuccessBean.
                case 1:
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage:反悔" + result);
                    if (result != null && !result.equals("")) {
                        Gson gson = new Gson();
                        SuccessBean bean = gson.fromJson(result, SuccessBean.class);
                        boolean ok = bean.isOk();

                        if (ok) {
                            Toast.makeText(ActionRecordActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                            // Removes the row whose cancel button was tapped, using the index
                            // saved in the click handler.
                            datas.remove(mPosition);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ActionRecordActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Refresh: tag 3 makes case 0 replace both lists instead of appending.
                case 2:
                    tag = 3;
                    PAGING_CURRENT_PAGE = 0;  //重新从第0页刷新
                    // Zero times anything is zero, so a refresh always sends currentPage 0.
                    pages = PAGING_CURRENT_PAGE * 10;
                    loadData();
                    // Runs before the response arrives; the real list update happens later, in
                    // case 0.
                    adapter.notifyDataSetChanged();
                    lvActionRecordSuperSwipeRefresh.setRefreshing(false);
                    break;
            }

        }
    };

    /**
     * Sends the record id as {"Id": id}, wrapped by make1JObj, to the delete endpoint.
     */
    private void cancleAction(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        String s = make1JObj(json, "");
        Log.e(TAG, "cancleAction: " + s);
        OkGo.post("http://api.example:8080/yuehuiApi/activeEnter.do?action=deleteObject ")
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess:取消反悔值 " + s);
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = s;
                        handler.sendMessage(message);
                    }
                });
    }


    /**
     * Requests 5 records per call, with pages as the currentPage value; the result returns through
     * the handler as message 0.
     */
    private void loadData() {
        Log.e(TAG, "PaGING_CURRENT_PAGE===============" + PAGING_CURRENT_PAGE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", pages);
            jsonObject.put("pageSize", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        String s = make1JObj(json, "");
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/active.do?action=getRecordList", s, handler, 0);
    }

    private void loadStart() {
        // Advances the page and derives the request value from it: page 2 gives pages 10.
        PAGING_CURRENT_PAGE++;
        pages = PAGING_CURRENT_PAGE * 5;
        loadData();
    }


    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with TAG, the tag that loadData passes along.
        OkGo.getInstance().cancelTag(TAG);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent datas) {
        // Matches the edit launch (111) and its result code 886. The reload keeps the current
        // pages value and tag, so the response fills the lists cleared here.
        if (requestCode == 111 && resultCode == 886) {
            data.clear();
            this.datas.clear();
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, datas);
    }

    //刷新
    @Override
    public void onRefresh() {
        // The header text is updated here; the reload itself runs in handler case 2.
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        // Shows a hint instead of the spinner while the user is still pulling; enable reports
        // whether releasing would refresh.
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    //加载
    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // The load is handed to handler case 3, which checks the page cap before requesting more.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        // Same pattern as onPullEnable, applied to the footer.
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }

    private View createHeadView() {
        // Inflated with no parent; the swipe layout places it as its header.
        View view = LayoutInflater.from(this).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // Tints the indeterminate spinner with the same blue as the swipe circle set in initView.
        pbHeadRefresh.getIndeterminateDrawable().
                setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return view;
    }

    private View createFootView() {
        View view = LayoutInflater.from(this).inflate(R.layout.rd_footview, null);
        // Stores the footer views that onLoadMore, onPushEnable and handler case 3 update.
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }
}
