/*
 * A fragment that shows a paged feed of trip entries fetched from a server, with pull-to-refresh
 * and push-to-load-more. loadData posts a page request, and its callbacks forward the result to
 * the handler as message 0 on success or 2 on failure. Message 0 goes to parseHomeData, which
 * appends the trips to homeBeanList and notifies the list adapter. Refresh and load-more gestures
 * send messages 3 and 4; these set tag and the paging counters that the next loadData and
 * parseHomeData read. Each row is drawn by the adapter's convert plus parseMediaContent, and
 * onDestroyView releases every MediaPlayer created along the way.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.DongTaiAll;
import cn.allanix.inprevious.bean.DongTaiByMonthBean;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.ContentDetail;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.DongTaiPopupWindow;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class FD_DongTai4 extends BaseFragment implements AdapterView.OnItemClickListener, SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener {

    private static final String TAG = "FD_DongTai4";
    @BindView(R.id.fdongtai_list_view)
    ListView fdongtaiListView;
    @BindView(R.id.fdongtai_refresh)
    SuperSwipeRefresh fdongtaiRefresh;
    /**
     * Fields from view1 through dispList, and time_title, month0, monthList, item_ll_dingbu,
     * viewTopMargin and timeLast2, are not read anywhere in this class's methods.
     */
    private View view1;
    private View view2;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;
    /**
     * The list-related fields below are separate from homeBeanList, which is the only list the
     * visible adapter renders.
     */
    private int pages;
    private List<DongTaiAll> dongTaiAllList;
    /**
     * Set to 3 by a refresh and 4 by a load-more; parseHomeData clears the list before appending
     * only when it is 3.
     */
    private int tag;
    private DongTaiAll dongTaiAll;
    private List<DongTaiAll.TripsBean> tripsBeanList = new ArrayList<>();
    /**
     * Sent as "tripPage" but computed as PAGING_CURRENT_PAGE times 10, so it acts as a row offset:
     * the second load-more sends 20.
     */
    private int currentPage = 0;//0 代表默认读取第一页
    /**
     * -1 until a response arrives, 0 after an ok response, 1 when the server answers with code -4.
     */
    private int homeLogin=-1;
    private List<DongTaiAll.TripsBean.UserTripFilesBean> userTripFilesBeanList = new ArrayList<>();
    private GeneralAdapter<DongTaiAll.TripsBean> tripsBeanGeneralAdapter;
    private GeneralAdapter<DongTaiAll.TripsBean.UserTripFilesBean> userTripFilesBeanGeneralAdapter;
    private GeneralAdapter<DongTaiByMonthBean> DongTaiGeneralAdapter2;
    private List<DongTaiByMonthBean> dispList;
    private List<String> time_title =new ArrayList<>();
    private LinearLayout ll_real_time_title;
    private TextView tv_real_time_title;
    String month0 ="";
    HashMap<String, List<DongTaiAll.TripsBean>> monthList = new HashMap<>();
    private LinearLayout item_ll_dingbu;
    private TextView item_tv_dingbu;
    private int viewTopMargin;
    private int linshi_position =-1;
    private String linshi_time;
    private String linshi_time2;
    /**
     * Backing list of tripsBeanGeneralAdapter; the adapter reads this same list, so every change
     * here must be followed by notifyDataSetChanged.
     */
    private List<DongTaiAll.TripsBean > homeBeanList=new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * Players created by the audio-length worker threads; the list itself is the lock shared by
     * those threads and onDestroyView.
     */
    private final List<MediaPlayer> audioPlayers = new ArrayList<>();
    public static FD_DongTai4 getInstance() {
        return new FD_DongTai4();
    }
    private int PAGING_FROM = 0;
    private int PAGING_CURRENT_PAGE = 0;
    /**
     * Caps load-more at ten pages: once PAGING_CURRENT_PAGE reaches 10, message 4 shows a toast
     * instead of requesting.
     */
    private int PAGING_TOTAL_PAGE = 10;
    private Context mContext;
    private String personalHeadUrl;
    private GeneralAdapter<DongTaiAll> DongTaiGeneralAdapter;
    private boolean isfirst =false;
    private String timeLast2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for MediaImgAdapter, which is built inside list binding long after onCreate.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title-bar views are looked up by hand and the rest by ButterKnife; initView must run
        // before loadData because the response handler uses the adapter and refresh views it sets
        // up.
        View view = inflater.inflate(R.layout.fd_dongtai4, null);
        ll_real_time_title = view.findViewById(R.id.ll_real_time_title);
        tv_real_time_title = view.findViewById(R.id.tv_real_time_title);
        ButterKnife.bind(this, view);
        initView();//初始化UI控件

        try {
            loadData();//网络加载数据
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player created in initView and every audio player registered by
        // parseMediaContent, taking the same lock the worker threads use so none is added
        // mid-loop.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        synchronized (audioPlayers) {
            for (MediaPlayer player : audioPlayers) {
                player.release();
            }
            audioPlayers.clear();
        }
    }

  /*刷新动态*/
    public void setUpReload() {
        // Resets the offset to the first page and empties the list, so the response is appended
        // into an empty list whatever tag holds; PAGING_CURRENT_PAGE is left as it is.
        currentPage = 0;
        if(homeBeanList!= null && homeBeanList.size()>0){
            homeBeanList.clear();
        }
        try {
            loadData();
        } catch (Exception e) {
            Log.e(TAG, "setUpReload: 异常\n "+e.getMessage());
            e.printStackTrace();
        }
    }

    private void initView() {
        // Creates a player that is released in onDestroyView; the audio rows use their own
        // players.
        mediaPlayer= new MediaPlayer();
        //下拉刷新进度条的颜色
        fdongtaiRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        //下拉刷新、上拉加载响应设置
        fdongtaiRefresh.setOnPullRefreshListener(this);
        fdongtaiRefresh.setOnPushLoadMoreListener(this);
        //Head部分
        fdongtaiRefresh.setHeaderView(createHeadView());
        //Footer部分
        fdongtaiRefresh.setFooterView(createFootView());
        //第一次进来显示刷新状态
        fdongtaiRefresh.post(new Runnable() {
            @Override
            public void run() {
                fdongtaiRefresh.setRefreshing(true);
            }
        });

        // The adapter holds homeBeanList by reference, so parseHomeData only needs to mutate that
        // list and notify.
        fdongtaiListView.setAdapter(tripsBeanGeneralAdapter = new GeneralAdapter<DongTaiAll.TripsBean>(getActivity(), homeBeanList, R.layout.item_fhome_list4) {
            @Override
            public void convert(ViewsHolder holder, final DongTaiAll.TripsBean item, int position) {
                parseMediaContent(holder, item, position);
                // Assumes a non-null time has at least ten characters in "yyyy-MM-dd..." form: the
                // first ten give the date and the first seven the year-month. A shorter string
                // makes substring throw.
                String time = item.getTime();
                String substring;
                if (time == null) {
                    substring = "";
                } else {
                    substring = time.substring(0, 10);
                }
                String substring2;
                if (time == null) {
                    substring2 = "";
                } else {
                    substring2 = time.substring(0, 7);
                }

                holder.setText(R.id.item_dongtai_date, substring);
                LinearLayout ll_time_title = holder.getView(R.id.ll_time_title);//相对布局 时间栏
                TextView tv_time_title = holder.getView(R.id.tv_time_title);
                //判断是否是同一个月的
                tv_time_title.setText(substring2);
                // A month header appears on the first row and on any row whose year-month differs
                // from the row above. For example, three rows in months A, A, B show headers on
                // rows 0 and 2 only.
                if(position == 0 ){
                    ll_time_title.setVisibility(View.VISIBLE);
                }else {
                    // Reads the previous row from homeBeanList rather than from saved state, so
                    // the result is correct whatever order rows are bound in while scrolling.
                    String prevTime = homeBeanList.get(position - 1).getTime();
                    String prevMonth = prevTime == null ? "" : prevTime.substring(0, 7);
                    if(!substring2.equalsIgnoreCase(prevMonth)){
                        linshi_position =position;
                        linshi_time2 = substring2;
                        ll_time_title.setVisibility(View.VISIBLE);
                    }else {
                        ll_time_title.setVisibility(View.GONE);

                    }
                }
                linshi_time = substring2;
                //dongtai更多点击事件
                final ImageView img_more = holder.getView(R.id.img_more);
                Log.e(TAG, "img_more的值---->"+img_more);

                if (img_more != null) {
                    img_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Places the popup to the left of the button by the popup's width and
                            // 30 pixels above the button's top edge.
                            int[] location = new int[2];
                            img_more.getLocationOnScreen(location);
                            final DongTaiPopupWindow dongTaiPopupWindow = new DongTaiPopupWindow(getActivity(), 0, null);

                            if (!dongTaiPopupWindow.isShowing()) {
                                dongTaiPopupWindow.showAtLocation(img_more, Gravity.NO_GRAVITY, (location[0] - dongTaiPopupWindow.getWidth()), location[1] - 30);
                            } else {
                                dongTaiPopupWindow.dismiss();
                            }
                        }
                    });
                }
            }
        });
        tripsBeanGeneralAdapter.notifyDataSetChanged();
        fdongtaiListView.setOnItemClickListener(this);
    }


    /**
     * Picks one of five layouts from tripType: 1 images, 2 audio, 3 video, 4 album, anything else
     * plain text. It hides the other four layouts and binds the chosen one. It runs on every bind,
     * so a recycled row is fully reset.
     */
    private void parseMediaContent(ViewsHolder holder, DongTaiAll.TripsBean item, int position) {
        FrameLayout frameImg = holder.getView(R.id.item_media_img_layout);
        FrameLayout frameVideo = holder.getView(R.id.item_media_video_layout);
        FrameLayout frameAudio = holder.getView(R.id.item_media_audio_layout);
        LinearLayout albumLayout = holder.getView(R.id.item_media_album_layout);
        TextView tvAlbumTip = holder.getView(R.id.item_media_album_tv_tip);
        JCVideoPlayerStandard vdPlayer = holder.getView(R.id.item_media_video_player);
        TextView vdTvTitle = holder.getView(R.id.item_media_video_title);
        NoScrollGridView imgCover = holder.getView(R.id.item_media_img_grid_cover);
        TextView imgTvTitle = holder.getView(R.id.item_media_tv_title);
        TextView imgTvCount = holder.getView(R.id.item_media_tv_album_count);
        final LinearLayout audioLayout = holder.getView(R.id.item_media_audio_player);
        TextView audioTvLength = holder.getView(R.id.item_media_audio_length);
        TextView audioTitle = holder.getView(R.id.item_media_audio_tv_title);
        TextView pureTxt = holder.getView(R.id.item_media_txt_content);
        final ImageView yuyin_anim  = holder.getView(R.id.yuyin_anim);
        // Setting the background again on each bind gives the row a fresh AnimationDrawable, so
        // anim below belongs to this bind and not to a recycled row's earlier one.
        yuyin_anim.setBackgroundResource(R.drawable.audio_frame);
        final AnimationDrawable anim = (AnimationDrawable) yuyin_anim.getBackground();
        // Keeps the inner grid from taking focus, so taps on the row still reach the ListView's
        // item click listener.
        imgCover.setFocusable(false);


        String title = item.getTitle();//内容标题
        int tripType = item.getTripType();//广场类型
        final List<DongTaiAll.TripsBean.UserTripFilesBean> userTripFiles = item.getUserTripFiles(); //广场下的资源文件
        if (tripType == 1) {
            List<String> tempImg = new ArrayList<>();
            // Assumes getUserTripFiles is non-null; an empty list leaves the grid without a new
            // adapter and the count text reads 0.
            for (DongTaiAll.TripsBean.UserTripFilesBean filesBean : userTripFiles) {
                tempImg.add(filesBean.getFilePath());//获取图片路径
            }
            frameImg.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);

            imgTvTitle.setText(title);
            imgTvCount.setText(tempImg.size() + "张");
            if (tempImg.size() > 0) {
                //如果上传了图片列表则显示NoScrollGridView，没有上传则无图
                if (tempImg.size() == 1) {
                    // One image fills a single column; two or more use a three-column grid.
                    imgCover.setNumColumns(1);
                } else {
                    imgCover.setNumColumns(3);
                }
                imgCover.setAdapter(new MediaImgAdapter(mContext, tempImg, R.layout.item_media_root_img_gird));
                //点击九宫格浏览图片
                imgCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copies the paths into an array on each tap, so the viewer gets the list
                        // captured when this row was bound.
                        String[] pics = new String[tempImg.size()];
                        for (int i = 0;i<tempImg.size();i++){
                            pics[i] = tempImg.get(i);
                        }
                        imageBrower(position,pics);
                    }
                });
            }
        } else if (tripType == 3) {//多媒体视频
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.VISIBLE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            vdTvTitle.setText(title);

            try {
                if (userTripFiles.size() > 0) {
                    //视频播放
                    String content = userTripFiles.get(0).getFilePath();
                    // An empty first path returns after the video layout is made visible, so the
                    // player keeps whatever was set up earlier on this recycled view.
                    if (content == null || content.equals("")) {
                        return;
                    } else {
                        vdPlayer.setUp(content, 0, "");
                        // Every file's extra info is loaded into the same thumbnail view; Glide
                        // replaces an earlier request on the same target, so the last file's value
                        // is the one shown.
                        for (int i = 0; i < userTripFiles.size(); i++) {
                            String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                            Log.e(TAG, "====" + fileOtherinfor);
                            Glide.with(getActivity()).load(fileOtherinfor).into(vdPlayer.thumbImageView);
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "parseMediaContent: 视频加载异常 " + ex.getMessage(), ex);
            }
        } else if (tripType == 2) {//多媒体语音
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.VISIBLE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);


            audioTitle.setText(title);
            // Assumes an audio trip has at least one file; with an empty list get(0) throws here.
            final String s = userTripFiles.get(0).getFilePath();
            // Written by the worker thread and read by the click handler on the UI thread; a click
            // that arrives before parsing finishes sees null and does nothing.
            final AtomicReference<MediaPlayer> itemPlayer = new AtomicReference<>();
            //获取语音长度
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // AudioUtils.parseAudio runs off the UI thread and receives the length
                    // TextView, and the player it returns is what the click handler plays.
                    MediaPlayer parsed = AudioUtils.parseAudio(audioTvLength,s);
                    itemPlayer.set(parsed);
                    if (parsed != null) {
                        // Registered so onDestroyView can release it; each bind of an audio row
                        // adds another player to this list.
                        synchronized (audioPlayers) {
                            audioPlayers.add(parsed);
                        }
                    }
                }
            }).start();

            final Runnable stopAnim = new Runnable() {
                @Override
                public void run() {
                    anim.stop();
                }
            };
            audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaPlayer player = itemPlayer.get();
                    if (player == null) {
                        return;
                    }
                    if(player.isPlaying()) {
                        player.pause();
                        // Pausing cancels the pending stop so the animation does not restart or
                        // stop on a stale timer.
                        yuyin_anim.removeCallbacks(stopAnim);
                        anim.stop();
                    } else {
                        // A player reporting zero or negative duration is not started.
                        if(player.getDuration() > 0) {
                            player.start();
                            anim.setExitFadeDuration(player.getDuration());
                            anim.start();
                            // Clearing earlier callbacks first stops an old stop from cutting a
                            // resumed play short. The delay is the remaining time: with a duration
                            // of 8000 ms paused at 3000 ms, the animation stops 5000 ms after
                            // resuming.
                            yuyin_anim.removeCallbacks(stopAnim);
                            yuyin_anim.postDelayed(stopAnim, player.getDuration() - player.getCurrentPosition());
                        }
                    }
                }
            });
        }
       else if (tripType == 4) {//相册动态
            frameAudio.setVisibility(View.GONE);
            frameImg.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            tvAlbumTip.setText("创建了一个新相册");
        } else {
            frameAudio.setVisibility(View.GONE);
            frameImg.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            pureTxt.setVisibility(View.VISIBLE);
            pureTxt.setText(title);
        }
    }

    /**
     * 1:加载当前页的数据
     */
    public void loadData() throws Exception {

        // Builds {"tripPage": currentPage, "tripPageSize": 10}; JSONObject.put can throw
        // JSONException, which is why the method declares Exception.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tripPage", currentPage);
        jsonObject.put("tripPageSize", 10);

        Log.e(TAG, "loadData: 首页分页\n "+jsonObject.toString());
        // The body is wrapped by make1JObj before posting.
        String reqJson = make1JObj(jsonObject.toString());
        String urlString = "http://api.example:8080/yuehuiApi/userTrip2.do";
        // The request is tagged with the class name; both callbacks hand their result to the
        // handler, so parsing and view updates happen in handleMessage.
        OkGo.post(urlString).tag("FD_DongTai4").upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.obj = s;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e(TAG, "onError: 首页请求失败 " + e.getMessage());
                        handler.sendEmptyMessage(2);
                    }
                });
    }

    /*解析首页数据返回json*/
    private void parseHomeData(Basebean basebean) {
        // Only an ok response touches the list. A failure only updates homeLogin, and only for
        // code -4.
        boolean ok = basebean.isOk();
        if (ok){
            homeLogin=0;
            String responseJson = basebean.getResponseJson();
            // The payload passes through decodeResponse before Gson maps it onto DongTaiAll.
            String response = decodeResponse(responseJson);
            Log.e(TAG, "handleMessage: 首页请求数据解析 \n" + response);
            dongTaiAll = new Gson().fromJson(response, DongTaiAll.class);
            tripsBeanList = dongTaiAll.getTrips();
            Log.e(TAG,"tripsBeanList------>"+ tripsBeanList);
            if (tripsBeanList != null && tripsBeanList.size()>0) {

                Log.e(TAG, "handleMessage: 首页所有数据是trips-------->" + tripsBeanList.toString());
                // A refresh replaces the list only once a non-empty page arrives, so an empty
                // refresh response leaves the old rows in place.
                if(tag==3){
                    homeBeanList.clear();
                }
                homeBeanList.addAll(tripsBeanList);
                fdongtaiRefresh.setRefreshing(false);
                try{
                    tripsBeanGeneralAdapter.notifyDataSetChanged();
                }catch (Exception e){

                    e.printStackTrace();
                }
                Log.e(TAG, "handleMessage: 首页数量\n "+homeBeanList.size());

            }else {
                // An empty page undoes the increment made by loadStaet, so the next load-more asks
                // for the same offset again. After three successful load-mores and one empty one,
                // the counter drops from 4 back to 3.
                PAGING_CURRENT_PAGE--;
                fdongtaiRefresh.setLoadMore(false);
                fdongtaiRefresh.setRefreshing(false);

                Toast.makeText(getActivity(),"没有更多了",Toast.LENGTH_SHORT).show();
            }
            // Runs for empty pages too. Any exception while reading the head URL, for example
            // dongTaiAll being null, stores a fallback URL under "my_head" instead.
            SharedPreferences.Editor edit = IPApp.getInstance().getSP().edit();
            try {
                personalHeadUrl = dongTaiAll.getHeadUrl();
                edit.putString("my_head",personalHeadUrl).apply();
                dongTaiAll.getBgUrl();//个人主页的背景图片
            } catch (Exception e) {
                Log.e(TAG, "handleMessage: 首页用户信息异常 "+e.getMessage());
                edit.putString("my_head","http://cdn.example/imgs/timg.jpg").apply();
            }

        }else {
            Basebean.Message message = basebean.getMessage();
            // Assumes getMessage is non-null on a not-ok response.
            if (message.getCode()==-4){
                homeLogin=1;
            }
        }
    }

    /**
     * 广场页面的Item点击监听
     * @param adapterView
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions map straight onto homeBeanList because the header and footer belong to the
        // refresh layout, not the ListView.
        DongTaiAll.TripsBean tripsBean = homeBeanList.get(position);
        int itemId = tripsBean.getId();
        if (tripsBean.getTripType() != 4) {
            startActivity(new Intent(getActivity(), ContentDetail.class).putExtra("itemId", itemId).putExtra("itemMode", 0));
        } else {
            // Album entries carry the album id in their title; a non-numeric title makes parseInt
            // throw NumberFormatException.
            startActivity(new Intent(getContext(), AlbumPhotoDetail.class)
                    .putExtra("albumId", Integer.parseInt(tripsBean.getTitle()))
                    .putExtra("albumType", tripsBean.getType())
                    .putExtra("isMe", true));
        }
    }

    @Override
    public void onRefresh() {
        // Only updates the header text and spinner; the reset and reload happen in handler case 3.
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
        // Called as the pull crosses the release threshold; the text tells the user whether
        // letting go will refresh.
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // Delegates to handler case 4, which decides whether another page may be requested.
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

    /**
     * 2:加载下一页数据
     */
    private void loadStaet() {
        // Advances one page and turns it into a row offset of ten per page: page 3 sends tripPage
        // 30.
        PAGING_CURRENT_PAGE++;
        currentPage=PAGING_CURRENT_PAGE*10;
        Log.e(TAG, "PAGING_CURRENT_PAGE--------->"+PAGING_CURRENT_PAGE);
        Log.e(TAG, "currentPage------>"+currentPage);

        Log.e(TAG, "上拉加载loadData之前--------->");
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the thread that builds the fragment, so messages from the network callbacks are
     * handled on that thread's looper. what 0 is a response, 2 a failure, 3 a refresh and 4 a
     * load-more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String  homeResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 首页数据\n "+ homeResult);
                    // A null or empty body is dropped without clearing the refresh indicators.
                    if (homeResult != null && !homeResult.equals("")) {
                        Basebean basebean = Basebean.parseJson(homeResult);
                        parseHomeData(basebean);
                    }
                    break;
                case 2://请求失败
                    // Clears both indicators, and shows the toast only while the fragment is still
                    // attached to an activity.
                    fdongtaiRefresh.setRefreshing(false);
                    fdongtaiRefresh.setLoadMore(false);
                    if (getActivity() != null) {
                        Toast.makeText(FD_DongTai4.this.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3://刷新操作
                    // The spinner is hidden before the request is sent, and the notify below runs
                    // before the response returns, so the old rows stay visible until
                    // parseHomeData clears and refills them.
                    fdongtaiRefresh.setRefreshing(false);
                    tag=3;
                    PAGING_CURRENT_PAGE=0;
                    currentPage=PAGING_CURRENT_PAGE*10;

                    try {
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tripsBeanGeneralAdapter.notifyDataSetChanged();
                    break;
                case 4://加载更多操作
                    tag=4;
                    // Counts the pages already requested: ten load-mores pass this check, and the
                    // eleventh shows the toast.
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE ) {
                        // Hides the footer spinner before the request is sent; parseHomeData only
                        // touches it again when a page comes back empty.
                        fdongtaiRefresh.setLoadMore(false);
                        loadStaet();
                    } else {
                        //  没有更多数据了
                        Toast.makeText(FD_DongTai4.this.getActivity(), "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        fdongtaiRefresh.setLoadMore(false);
                    }
                    break;
            }
        }
    };

    private View createHeadView() {
        //创建头部刷新布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);

        //默认数据
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // Tints the header spinner with the same color as the default circle progress set in
        // initView.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));

        return view;
    }

    private View createFootView() {
        // Starts with the footer spinner hidden; onLoadMore shows it while a page is requested.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);

        //默认数据
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);

        return view;
    }

}
