/*
 * Shows a pull-to-refresh, paged list of nearby appointment entries fetched by a radius search
 * around a location. loadData builds each request and sends it through the inherited
 * loadDataByOkgo with this fragment's handler. The handler's case 0 parses the JSON response into
 * the lists data and datas, and datas backs the list adapter. Pull and push gestures first set the
 * pulls or pushs flag, then onRefresh and onLoadMore post message 2 or 3, which the handler only
 * acts on when the matching flag is set. The tag field decides whether a response replaces the
 * list (3) or appends to it (4), and each row runs a thirty-minute countdown that removes it on
 * expiry.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.GiftUploadBean;
import cn.allanix.inprevious.bean.GiftUploadBean2;
import cn.allanix.inprevious.ui.FD_SuYueDetailActivity2;
import cn.allanix.inprevious.util.SuYueListCallBack;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;
import cn.allanix.inprevious.widget.countdown.CountdownListener;
import cn.allanix.inprevious.widget.countdown.CountdownTextView;
import cn.allanix.inprevious.widget.countdown.SpannableTimeFormatter;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FD_SuYue extends BaseFragment implements SuperSwipeRefresh.OnPullRefreshListener,
        SuperSwipeRefresh.OnPushLoadMoreListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private static final String TAG = "FD_SuYue";
    /**
     * Mode for the next response: 3 makes handler case 0 clear both lists before adding the page,
     * 4 (set on load-more) keeps the rows already shown.
     */
    private int tag;
    /**
     * Holds the rows of the latest response before they are copied into datas; load-more clears it
     * so only the new page is appended.
     */
    private List<GiftUploadBean2> data = new ArrayList<>();
    /**
     * Rows actually shown by the adapter; expiring countdowns, detail result 220 and the delayed
     * clear after a click all remove from this list.
     */
    private List<GiftUploadBean2> datas = new ArrayList<>();
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;
    private GeneralAdapter<GiftUploadBean2> adapter;
    private GeneralAdapter<GiftUploadBean2.UserPropertiesBean> baoming_adapter;
    private boolean isMeYuing = false;
    private SharedPreferences sharedPreferences;
    /**
     * Only read by the load-more log line.
     */
    private int PAGING_FROM = 0;
    /**
     * Zero-based page index; pages is always recomputed as this times ten and sent as the row
     * offset tripPage.
     */
    private int PAGING_CURRENT_PAGE = 0;
    /**
     * Cap checked before load-more; because loadStart increments after the check, page indexes 0
     * to 10 (offsets 0 to 100) can be requested.
     */
    private int PAGING_TOTAL_PAGE = 10;
    private int pages;
    private MediaPlayer mediaPlayer;
    /**
     * Static, so it is shared by every instance and set through registBackToList; handler case 0
     * calls it on an empty response, so it must be registered before such a response arrives.
     */
    private static SuYueListCallBack suYueListCallBack;

    @BindView(R.id.layout_btn_back)
    TextView layoutBtnBack;


    @BindView(R.id.fxiang_yd_title_post)
    TextView fxiangYdTitlePost;
    @BindView(R.id.fxiang_yd_title_post_layout)
    FrameLayout fxiangYdTitlePostLayout;
    @BindView(R.id.fxiang_yd_list_view)
    NoScrollListView fxiangYdListView;
    @BindView(R.id.fxiang_yd_refresh)
    SuperSwipeRefresh fxiangYdRefresh;


    /**
     * Returns a new instance each time, with no arguments attached.
     */
    public static FD_SuYue getInstance() {
        return new FD_SuYue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used to inflate the header and footer views and to show toasts from the handler.
        mContext = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suyue, null);
        ButterKnife.bind(this, view);

        // init creates the adapter and refresh listeners that handler case 0 updates when this
        // request's response comes back.
        init();
        // The first request uses a 25000 radius and the current pages offset, which is 0 for a new
        // fragment; onResume issues another page-0 request as well.
        loadData(25000, reloadLocation());

        return view;
    }

    public void setData() {

    }

    /**
     * The request asks from row `pages` on with page size 10 within `distance` metres of the given
     * coordinates, so location must not be null. The "FD_SuYue" tag is the one cancelled in onDestroy.
     */
    private void loadData(int distance, LatLng location) {

        JSONObject jO = new JSONObject();
        try {
            jO.put("tripPage", pages);
            jO.put("tripPageSize", 10);
            jO.put("longitude", location.longitude);
            jO.put("latitude", location.latitude);
            jO.put("radius", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());

        // The response comes back to handler, whose case 0 reads the body from msg.obj.
        loadDataByOkgo("FD_SuYue", "http://api.datingapp.example:8080/yuehuiApi/shoppingYue.do",
                reqJson, handler, 0, 1, 2);
    }

    private void init() {
        sharedPreferences = IPApp.getInstance().getSP();


        fxiangYdListView.setFocusable(true);
        fxiangYdListView.setClickable(true);
        // The adapter holds datas itself, so every change to that list needs notifyDataSetChanged
        // before the rows update.
        fxiangYdListView.setAdapter(adapter = new GeneralAdapter<GiftUploadBean2>(getActivity(), datas, R.layout.item_suyue_list2) {
            @Override
            public void convert(final ViewsHolder holder, final GiftUploadBean2 item, final int position) {
                final CardView card_view = holder.getView(R.id.card_view);
                TextView tvTitle = holder.getView(R.id.suyue_topic);
                TextView tvDistance = holder.getView(R.id.suyue_juli);
                final CountdownTextView tvCountDown = holder.getView(R.id.item_fxiang_yd_count_down);
                // Items marked as entered and the rest get different card colours.
                boolean isbaoming = item.isEntry();
                if (isbaoming) {
                    card_view.setCardBackgroundColor(getResources().getColor(R.color.other_commit_suyue));
                } else {
                    card_view.setCardBackgroundColor(getResources().getColor(R.color.other_commit_sixiayue));
                }
                tvTitle.setText(item.getAppointmentTopic());
                // Distances above 1 are shown in km with one decimal, e.g. 2.36 gives "2.4km";
                // anything up to 1 is multiplied by 1000, so 0.25 gives "250.0m" and exactly 1
                // gives "1000.0m".
                double distance = item.getDistance();
                DecimalFormat df = new DecimalFormat("0.0");//格式化小数
                String temp;
                if (distance > 1) {
                    temp = df.format(distance) + "km";
                } else {
                    distance = distance * 1000;
                    temp = df.format(distance) + "m";
                }

                tvDistance.setText(temp);
                tvDistance.setVisibility(View.VISIBLE);

                // Fills the initiator's avatar, name and age plus the description, time and
                // address.
                setData(holder, item, position);

                // 倒计时截止时间：30 分钟减去已经过的时间
                long distance2 = 1000 * 60 * 30 - item.getTimeOut();
                // getTimeOut is subtracted from a millisecond count, so a value of 600000 leaves
                // 1200000 ms, a deadline twenty minutes from now; a value above thirty minutes
                // puts the deadline already in the past.
                tvCountDown.setDataFormater(new SpannableTimeFormatter.Builder().build())
                        .setCountdownDeadineTime(System.currentTimeMillis() + distance2).setCountdownListener(new CountdownListener() {
                    @Override
                    public void onStartTick() {

                    }

                    @Override
                    public void onStopTick() {

                    }

                    @Override
                    public void onTick(CountdownTextView CountdownTextView, long startTime, long stopTime) {
                        // Fewer than 100 ms left counts as expired. The row removed is the
                        // item this view was bound with.
                        if (stopTime - startTime < 100 && datas != null && datas.size() > 0) {
                            //表示时间到期啦
                            datas.remove(item);
                            adapter.notifyDataSetChanged();//这句用于更新列表
                        }
                    }
                }).start();

                NoScrollGridView view = holder.getView(R.id.di_photo_grid_photo);
                LinearLayout view1 = holder.getView(R.id.suyue_image_list);
                ImageView iv_baoming_gengguo = holder.getView(R.id.baoming_gengguo);
                final CircleImageView iv1 = holder.getView(R.id.fd_suyue_circleimageview1);
                final CircleImageView iv2 = holder.getView(R.id.fd_suyue_circleimageview2);
                final CircleImageView iv3 = holder.getView(R.id.fd_suyue_circleimageview3);
                final CircleImageView iv4 = holder.getView(R.id.fd_suyue_circleimageview4);
                final CircleImageView iv5 = holder.getView(R.id.fd_suyue_circleimageview5);
                // Row views are recycled, so every avatar slot and the more-indicator are hidden
                // first and only shown again for this row's registrants.
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                iv5.setVisibility(View.GONE);
                iv_baoming_gengguo.setVisibility(View.GONE);


                //报名列表数据处理
                ArrayList<GiftUploadBean2.UserPropertiesBean> baomingLists = item.getBaomingList();
                ArrayList<String> list = new ArrayList<>();
                // Registrants fill slots from the right: the first goes to iv5, the second to iv4,
                // down to the fifth in iv1; a missing or empty head URL loads the default head_60
                // image instead.
                if (baomingLists != null && baomingLists.size() > 0) {
                    for (int i = 0; i < baomingLists.size(); i++) {
                        String headUrl = baomingLists.get(i).getHeadUrl();
                        if (i == 0) {
                            iv5.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(headUrl)) {
                                Glide.with(getActivity()).load(headUrl).into(iv5);
                            } else {
                                Glide.with(getActivity()).load(R.mipmap.head_60).into(iv5);
                            }
                        } else if (i == 1) {
                            iv4.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(headUrl)) {
                                Glide.with(getActivity()).load(headUrl).into(iv4);
                            } else {
                                Glide.with(getActivity()).load(R.mipmap.head_60).into(iv4);
                            }
                        } else if (i == 2) {
                            iv3.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(headUrl)) {
                                Glide.with(getActivity()).load(headUrl).into(iv3);
                            } else {
                                Glide.with(getActivity()).load(R.mipmap.head_60).into(iv3);
                            }
                        } else if (i == 3) {
                            iv2.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(headUrl)) {
                                Glide.with(getActivity()).load(headUrl).into(iv2);
                            } else {
                                Glide.with(getActivity()).load(R.mipmap.head_60).into(iv2);
                            }
                        } else {
                            iv1.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(headUrl)) {
                                Glide.with(getActivity()).load(headUrl).into(iv1);
                            } else {
                                Glide.with(getActivity()).load(R.mipmap.head_60).into(iv1);
                            }
                        }
                        // The loop stops after index 4, so the final else branch only ever handles
                        // the fifth registrant.
                        if (i == 4) {
                            break;
                        }
                    }

                    // With six or more registrants the indicator shows that there are more than
                    // the five avatars.
                    if (baomingLists.size() > 5) {
                        iv_baoming_gengguo.setVisibility(View.VISIBLE);
                    } else {
                        iv_baoming_gengguo.setVisibility(View.GONE);
                    }

                }
            }
        });

        fxiangYdListView.setFocusable(true);
        fxiangYdListView.setClickable(true);
        fxiangYdListView.setFocusableInTouchMode(true);
        fxiangYdListView.setOnItemClickListener(this);


        //初始化刷新控件
        fxiangYdRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        fxiangYdRefresh.setOnPullRefreshListener(this);
        fxiangYdRefresh.setOnPushLoadMoreListener(this);
        fxiangYdRefresh.setHeaderView(createHeadView());// add headView
        fxiangYdRefresh.setFooterView(createFootView());// add footerView
        //进入页面自动刷新
        fxiangYdRefresh.post(new Runnable() {
            @Override
            public void run() {
                fxiangYdRefresh.setRefreshing(true);
            }
        });


    }

    private void setUpData(ViewsHolder holder, GiftUploadBean item,
                           int position) {

    }

    /**
     * Reads getProperties and getInitiatorUser without null checks, so every row must carry both.
     */
    private void setData(ViewsHolder holder, GiftUploadBean2 item, int position) {
        //yong listview的数据
        GiftUploadBean2.PropertiesBean propertiesBean = item.getProperties();
        GiftUploadBean2.InitiatorUserBean initiatoruser = item.getInitiatorUser();
        ImageView suyue_iv_touxiang = holder.getView(R.id.suyue_iv_touxiang);
        TextView suyue_tv_name = holder.getView(R.id.suyue_tv_name);
        TextView suyue_tv_age = holder.getView(R.id.suyue_tv_age);
        TextView suyue_descripe = holder.getView(R.id.suyue_descripe);
        TextView suyue_time = holder.getView(R.id.suyue_time);
        TextView suyue_didian = holder.getView(R.id.suyue_didian);

        String headUrl = initiatoruser.getHeadUrl();
        // Only a null URL falls back to the default head image.
        if (headUrl != null) {
            Glide.with(getActivity()).load(headUrl).into(suyue_iv_touxiang);
        } else {
            Glide.with(getActivity()).load(R.mipmap.head).into(suyue_iv_touxiang);
        }

        String name = initiatoruser.getName();
        suyue_tv_name.setText(name);

        String descripe = propertiesBean.getSimpleDesc();
        suyue_descripe.setText(descripe);

        String time = item.getTime();
        suyue_time.setText(time);


        String address = item.getAddress();
        suyue_didian.setText(address);

        String birth = initiatoruser.getBirth();
        // Age is the current year minus the first four characters of birth, so month and day are
        // ignored; an empty birth is replaced by a fixed default so the parse still has a year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
        String current = sdf.format(new Date(System.currentTimeMillis()));
        if (TextUtils.isEmpty(birth)) {
            birth = "2000-01-01";

        }
        int birthYear = Integer.parseInt(birth.substring(0, 4));
        int age = Integer.parseInt(current) - birthYear;
        String tv_age = age + "岁";
        suyue_tv_age.setText(tv_age);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under the same tag that loadData uses.
        OkGo.getInstance().cancelTag("FD_SuYue");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] ids = new int[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            ids[i] = datas.get(i).getId();
        }
        Log.e("FD_SuYue", "点击事件进来了------->");

        // The whole item goes to the detail screen as a Gson JSON string under "giftUploadBean";
        // request code 110 is what onActivityResult matches.
        GiftUploadBean2 giftUploadBean = datas.get(position);
        Intent intent = new Intent(getContext(), FD_SuYueDetailActivity2.class);
        intent.putExtra("giftUploadBean", new Gson().toJson(giftUploadBean));//整个对象
        startActivityForResult(intent, 110);

        // 打开详情页后稍等片刻清空列表
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                datas.clear();
                adapter.notifyDataSetChanged();
            }
        }, 50);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {
            // Result 111 resets to page 0 with tag 3 and reloads, replacing the list.
            if (resultCode == 111) {
                fxiangYdRefresh.setRefreshing(false);
                tag = 3;
                PAGING_CURRENT_PAGE = 0;
                pages = (PAGING_CURRENT_PAGE) * 10;
                try {
                    loadData(25000, reloadLocation());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Result 220 removes the first row whose id equals the remove_yueId extra; if none
            // matches, position stays -1 and the list is left as it is.
            if (resultCode == 220) {
                int position = -1;
                int remove_yueId = data.getIntExtra("remove_yueId", -1);
                Log.e("FD_SuYue", "remove_yueId------>" + remove_yueId);
                for (int i = 0; i < datas.size(); i++) {
                    GiftUploadBean2 giftUploadBean2 = datas.get(i);
                    if (giftUploadBean2.getId() == remove_yueId) {
                        position = i;
                        break;
                    }
                }

                Log.e("FD_SuYue", "position------>" + position);
                if (position != -1) {
                    datas.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reloads with a caller-given radius and location, using whatever pages offset and tag are
     * current.
     */
    public void reloadByDistance(int distance, LatLng location) {
        loadData(distance, location);
    }

    /**
     * 创建头部
     */
    private View createHeadView() {
        // Keeps the header text and spinner in fields so onRefresh and onPullEnable can update
        // them; the spinner is tinted to match the refresh circle colour.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(
                new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return view;
    }

    /**
     * 创建尾部
     */
    private View createFootView() {
        // Keeps the footer text and spinner in fields for onLoadMore and onPushEnable; the spinner
        // starts hidden until loading begins.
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

        // Only posts message 2; the handler reloads only if onPullEnable has set pulls first.
        handler.sendEmptyMessage(2);

    }

    @Override
    public void onPullDistance(int distance) {

    }


    @Override
    public void onPullEnable(boolean enable) {
        Log.e("zhao", "下拉");
        // Marks that a pull gesture happened, so the next message 2 is acted on.
        pulls = true;
        pbHeadRefresh.setVisibility(View.GONE);

        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);

        // Message 3 loads the next page only if onPushEnable has set pushs first.
        handler.sendEmptyMessage(3);

    }


    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        Log.e("zhao", "上拉");
        // Marks that a push gesture happened, so the next message 3 is acted on.
        pushs = true;
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }


    private boolean pulls = false;
    private boolean pushs = false;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://这里有两个操作的可能 load与rrefresh
                    String ydResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 约会列表数据 " + ydResult);
                    // null, "" and "[]" all count as empty: refreshing stops and
                    // suYueListCallBack.transView is called instead of updating the list.
                    if (ydResult != null && !ydResult.equals("[]") && !ydResult.equals("")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<GiftUploadBean2>>() {
                        }.getType();
                        List<GiftUploadBean2> homeBean = gson.fromJson(ydResult, type);
                        // A non-empty body that parses to no rows undoes the increment from
                        // loadStart, so the next load-more asks for the same offset again.
                        if (homeBean.size() == 0) {
                            PAGING_CURRENT_PAGE--;
                            fxiangYdRefresh.setLoadMore(false);
                            fxiangYdRefresh.setRefreshing(false);
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        // Tag 3 (pull refresh, result 111, resume) replaces the list; otherwise
                        // the new page is appended after the rows already in datas.
                        if (tag == 3) {
                            data.clear();
                            datas.clear();
                        }


                        data.addAll(homeBean);
                        datas.addAll(data);

                        fxiangYdRefresh.setRefreshing(false);//表示加载完成
                        adapter.notifyDataSetChanged();

                    } else {
                        fxiangYdRefresh.setRefreshing(false);
                        suYueListCallBack.transView();

                    }


                    break;

                case 2:
                    // pulls gates the reload, so a message 2 without a preceding pull gesture does
                    // nothing; the flag is reset afterwards.
                    if (pulls) {
                        fxiangYdRefresh.setRefreshing(false);
                        tag = 3;
                        PAGING_CURRENT_PAGE = 0;
                        pages = (PAGING_CURRENT_PAGE) * 10;
                        try {
                            loadData(25000, reloadLocation());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();

                        pulls = false;
                    }

                    break;

                case 3:
                    if (pushs) {
                        tag = 4;
                        data.clear();
                        // Trace: at page index 9 the check passes and loadStart requests index 10
                        // (offset 100); at index 10 the toast is shown instead.
                        if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                            fxiangYdRefresh.setLoadMore(false);
                            loadStart();
                        } else {
                            Toast.makeText(mContext, "暂无新内容", Toast.LENGTH_SHORT).show();
                            tvLoadmore.setText("刷新数据");
                            fxiangYdRefresh.setLoadMore(false);
                        }
                        pushs = false;
                    }

                    break;
            }
        }
    };

    public void loadStart() {
        // Increments before computing the offset, so index 0 becomes 1 and requests offset 10, the
        // second page.
        PAGING_CURRENT_PAGE++;
        pages = (PAGING_CURRENT_PAGE) * 10;
        try {
            loadData(25000, reloadLocation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the callback in the static field, replacing any earlier one for all instances.
     */
    public static void registBackToList(SuYueListCallBack callBack) {
        suYueListCallBack = callBack;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets to page 0 with tag 3, so coming back from another screen reloads and
        // replaces the list.
        fxiangYdRefresh.setRefreshing(false);
        tag = 3;
        PAGING_CURRENT_PAGE = 0;
        pages = (PAGING_CURRENT_PAGE) * 10;
        try {
            loadData(25000, reloadLocation());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();

    }
}
