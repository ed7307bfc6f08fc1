/*
 * Shows my posts page by page in a ListView inside a SuperSwipeRefresh, whose pull and push
 * callbacks call loadData with page 0 or the next page. Requests go through
 * BaseFragment.loadDataByOkgo and every answer comes back to one Handler keyed by what: 0 and 1
 * for the list, 3 and 4 for a delete, plus the closing message that stops the spinners.
 * currentPage carries the page from request to answer, and homeBeanList is the adapter's list,
 * changed in place. Voice clips are prepared on worker threads, cached in players and handed back
 * through the same Handler; onDestroy releases them. The upload screens are given setUpReload so a
 * new post reloads page 0.
 */
package cn.allanix.inprevious.fragment;

import android.content.Intent;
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
import android.widget.AbsListView;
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
import butterknife.Unbinder;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.DongTaiAll;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.ContentDetail;
import cn.allanix.inprevious.ui.UploadAudioActivity;
import cn.allanix.inprevious.ui.UploadPictureActivity;
import cn.allanix.inprevious.ui.UploadVideoActivity;
import cn.allanix.inprevious.util.DongTaiPopupWindow;
import cn.allanix.inprevious.util.FenXiangMiddleInterface;
import cn.allanix.inprevious.util.HuaDongDongTaiCallBack;
import cn.allanix.inprevious.util.ShanChuDongTaiInterface;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.util.UploadDongTaiCallBack;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的动态: the "my posts" page of the My-space tab (Fragment_First2). My posts (userTrip2.do), ten
 * a page, newest first, under a month heading; pull down to reload, push up for the next page. A
 * post opens its detail (an album share opens the album); the "more" menu deletes it
 * (userTripDel.do). Scrolling the list tells Fragment_First2 through registCallBack.
 */
public class FD_DongTai5 extends BaseFragment implements AdapterView.OnItemClickListener,
        SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener {

    private static final String TAG = "FD_DongTai5";
    /**
     * Both the page size and the offset multiplier: page 2 asks for tripPage 20 with tripPageSize
     * 10.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.fdongtai_list_view)
    ListView fdongtaiListView;
    @BindView(R.id.lv_myData_superSwipeRefresh)
    SuperSwipeRefresh lvMyDataSuperSwipeRefresh;

    private Unbinder unbinder;
    /**
     * Header and footer widgets, assigned in createHeadView and createFootView during initView,
     * before any pull or push callback can use them.
     */
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;

    /**
     * The adapter's backing list, changed in place by parseHomeData and the delete handler.
     */
    private final List<DongTaiAll.TripsBean> homeBeanList = new ArrayList<>();
    private GeneralAdapter<DongTaiAll.TripsBean> tripsBeanGeneralAdapter;
    /** Page asked for last; tripPage is its offset, page * 10. */
    private int currentPage = 0;
    /**
     * Only one listener is held; a later registCallBack replaces the earlier one.
     */
    private HuaDongDongTaiCallBack huaDongDongTaiCallBack;
    /** One prepared player for each voice post's clip (null while it is being prepared or failed). */
    private final Map<String, MediaPlayer> players = new HashMap<>();
    /**
     * Set in onDestroy; a clip that finishes preparing afterwards is released instead of being
     * cached.
     */
    private boolean destroyed;
    /** The post the delete request is for. */
    private DongTaiAll.TripsBean deleting;

    /**
     * Returns a new fragment on every call.
     */
    public static FD_DongTai5 getInstance() {
        return new FD_DongTai5();
    }

    /**
     * The list calls back when the user starts scrolling it.
     */
    public void registCallBack(HuaDongDongTaiCallBack callBack) {
        huaDongDongTaiCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_dongtai5, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // First load, page 0; the refreshing spinner is started by the post in initView.
        loadData(0);
        // a post published from the menu reloads the list
        UploadDongTaiCallBack reload = this::setUpReload;
        // Each upload screen is given the same reload callback through its static registCallBack.
        UploadVideoActivity.registCallBack(reload);
        UploadPictureActivity.registCallBack(reload);
        UploadAudioActivity.registCallBack(reload);
        return view;
    }

    /**
     * 刷新动态: reloads the first page.
     */
    public void setUpReload() {
        // Page 0 clears the list when its answer arrives, so this drops any later pages already
        // loaded.
        loadData(0);
    }

    private void initView() {
        lvMyDataSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        lvMyDataSuperSwipeRefresh.setOnPullRefreshListener(this);
        lvMyDataSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        lvMyDataSuperSwipeRefresh.setHeaderView(createHeadView());
        lvMyDataSuperSwipeRefresh.setFooterView(createFootView());
        // Deferred with post so the spinner starts after the view is laid out; the null check
        // covers the view being unbound before the runnable runs.
        lvMyDataSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (lvMyDataSuperSwipeRefresh != null) {
                    lvMyDataSuperSwipeRefresh.setRefreshing(true);
                }
            }
        });

        fdongtaiListView.setAdapter(tripsBeanGeneralAdapter = new GeneralAdapter<DongTaiAll.TripsBean>(getActivity(), homeBeanList, R.layout.item_fhome_list4) {
            @Override
            public void convert(ViewsHolder holder, final DongTaiAll.TripsBean item, final int position) {
                parseMediaContent(holder, item);
                String time = item.getTime();
                // First 10 characters of the time text as the day; null or shorter text shows
                // blank.
                String day = time == null || time.length() < 10 ? "" : time.substring(0, 10);
                String month = monthOf(item);
                holder.setText(R.id.item_dongtai_date, day);
                holder.setText(R.id.tv_time_title, month);
                // 每个月的第一条动态上显示月份
                boolean newMonth = position == 0 || !month.equals(monthOf(homeBeanList.get(position - 1)));
                // Relies on the posts arriving grouped by month: with months A, A, B in rows 0 to
                // 2, the heading shows on rows 0 and 2 only. Posts without a usable time all map
                // to "" and share one heading.
                holder.getView(R.id.ll_time_title).setVisibility(newMonth ? View.VISIBLE : View.GONE);

                // The listener is set again on every bind because rows are recycled and must carry
                // this row's position and item.
                final ImageView imgMore = holder.getView(R.id.img_more);
                imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMoreMenu(imgMore, position, item);
                    }
                });
            }
        });
        fdongtaiListView.setOnItemClickListener(this);
        fdongtaiListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger drag notifies; flings and the return to idle do not.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && huaDongDongTaiCallBack != null) {
                    huaDongDongTaiCallBack.huadong();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private static String monthOf(DongTaiAll.TripsBean item) {
        String time = item.getTime();
        // First 7 characters of the time text; a null or shorter time gives "", which never
        // throws.
        return time == null || time.length() < 7 ? "" : time.substring(0, 7);
    }

    private void showMoreMenu(ImageView imgMore, int position, DongTaiAll.TripsBean item) {
        int[] location = new int[2];
        // Screen coordinates of the more button, used to place the popup next to it.
        imgMore.getLocationOnScreen(location);
        DongTaiPopupWindow dongTaiPopupWindow = new DongTaiPopupWindow(getActivity(), position, item);
        dongTaiPopupWindow.setCallBack(new ShanChuDongTaiInterface() {
            @Override
            public void deleteItem(int positon, DongTaiAll.TripsBean tripsBean) {
                // The position given back is not used; deleteTrip works from the bean itself.
                deleteTrip(tripsBean);
            }
        });
        dongTaiPopupWindow.setCallBack_middle(new FenXiangMiddleInterface() {
            @Override
            public void fenxiang_middle() {
                // The share entry of the menu only shows a notice.
                Toast.makeText(getActivity(), "暂不支持分享", Toast.LENGTH_SHORT).show();
            }
        });
        // 弹窗显示在更多按钮的左侧
        dongTaiPopupWindow.showAtLocation(imgMore, Gravity.NO_GRAVITY, location[0] - dongTaiPopupWindow.getWidth(), location[1] - 30);
    }

    /**
     * Chooses the row's media block from tripType: 1 pictures, 2 voice, 3 video, 4 album share,
     * anything else plain text. Every block's visibility is set on every bind so a recycled row
     * does not keep the previous post's block.
     */
    private void parseMediaContent(ViewsHolder holder, DongTaiAll.TripsBean item) {
        FrameLayout frameImg = holder.getView(R.id.item_media_img_layout);
        FrameLayout frameVideo = holder.getView(R.id.item_media_video_layout);
        FrameLayout frameAudio = holder.getView(R.id.item_media_audio_layout);
        LinearLayout albumLayout = holder.getView(R.id.item_media_album_layout);
        TextView pureTxt = holder.getView(R.id.item_media_txt_content);

        String title = item.getTitle();
        int tripType = item.getTripType();
        List<DongTaiAll.TripsBean.UserTripFilesBean> userTripFiles = item.getUserTripFiles();
        if (userTripFiles == null) {
            // A null file list becomes empty, so the size checks and loops below work without null
            // checks.
            userTripFiles = new ArrayList<>();
        }
        frameImg.setVisibility(tripType == 1 ? View.VISIBLE : View.GONE);
        frameVideo.setVisibility(tripType == 3 ? View.VISIBLE : View.GONE);
        frameAudio.setVisibility(tripType == 2 ? View.VISIBLE : View.GONE);
        albumLayout.setVisibility(tripType == 4 ? View.VISIBLE : View.GONE);
        // Plain text covers any type outside 1 to 4, including 0 or a negative one.
        boolean text = tripType < 1 || tripType > 4;
        pureTxt.setVisibility(text ? View.VISIBLE : View.GONE);

        if (tripType == 1) {//图片
            final String[] pics = new String[userTripFiles.size()];
            for (int i = 0; i < pics.length; i++) {
                pics[i] = userTripFiles.get(i).getFilePath();
            }
            holder.setText(R.id.item_media_tv_title, title);
            holder.setText(R.id.item_media_tv_album_count, pics.length + "张");
            NoScrollGridView imgCover = holder.getView(R.id.item_media_img_grid_cover);
            imgCover.setFocusable(false);
            // One picture fills a single column; two or more use a 3-column grid.
            imgCover.setNumColumns(pics.length == 1 ? 1 : 3);
            List<String> tempImg = new ArrayList<>();
            for (String pic : pics) {
                tempImg.add(pic);
            }
            // A new grid adapter is made on every bind, so the grid always shows this row's
            // pictures.
            imgCover.setAdapter(new MediaImgAdapter(getActivity(), tempImg, R.layout.item_media_root_img_gird));
            //点击九宫格浏览图片
            imgCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the tapped index and all of the post's picture paths to imageBrower.
                    imageBrower(position, pics);
                }
            });
        } else if (tripType == 3) {//视频
            holder.setText(R.id.item_media_video_title, title);
            JCVideoPlayerStandard vdPlayer = holder.getView(R.id.item_media_video_player);
            // Only the first file is used: its path is the video source and its other-info field
            // the thumbnail loaded with Glide.
            if (userTripFiles.size() > 0 && userTripFiles.get(0).getFilePath() != null) {
                vdPlayer.setUp(userTripFiles.get(0).getFilePath(), 0, "");
                Glide.with(getActivity()).load(userTripFiles.get(0).getFileOtherinfor()).into(vdPlayer.thumbImageView);
            }
        } else if (tripType == 2) {//语音
            holder.setText(R.id.item_media_audio_tv_title, title);
            if (userTripFiles.size() > 0) {
                // Only the first file of a voice post is bound; a voice post without files shows
                // its title only.
                bindAudio(holder, userTripFiles.get(0).getFilePath());
            }
        } else if (tripType == 4) {//相册动态
            holder.setText(R.id.item_media_album_tv_tip, "创建了一个新相册");
        } else {
            pureTxt.setText(title);
        }
    }

    /**
     * players keeps three states per URL: no key means not yet asked, a null value means preparing
     * or failed, and a MediaPlayer means ready. A failed clip keeps its null entry, so it is not
     * prepared again.
     */
    private void bindAudio(ViewsHolder holder, final String url) {
        TextView audioTvLength = holder.getView(R.id.item_media_audio_length);
        ImageView yuyinAnim = holder.getView(R.id.yuyin_anim);
        yuyinAnim.setBackgroundResource(R.drawable.audio_frame);
        // The frame animation comes from the background set on the line above and is driven by the
        // play button below.
        final AnimationDrawable anim = (AnimationDrawable) yuyinAnim.getBackground();
        MediaPlayer cached = players.get(url);
        // Blank until the clip is prepared; the length fills in when the row is bound again.
        audioTvLength.setText(cached == null ? "" : formatLength(cached.getDuration()));
        // containsKey, not get, tells a URL never asked for from one whose preparation is still
        // pending.
        if (!players.containsKey(url)) {
            // 获取语音长度: the clip is prepared once, off the main thread; the row shows its length
            // when it is bound again.
            players.put(url, null);
            // prepare() blocks while it reads the clip, so it runs on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final MediaPlayer player = new MediaPlayer();
                    boolean prepared = false;
                    try {
                        player.setDataSource(url);
                        player.prepare();
                        prepared = true;
                    } catch (Exception e) {
                        Log.e(TAG, "bindAudio: " + url + " " + e.getMessage());
                        // On failure the player is released here and the map entry stays null.
                        player.release();
                    }
                    if (!prepared) {
                        return;
                    }
                    // Back on the handler's thread so players and the adapter are only touched
                    // there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                player.release();
                                return;
                            }
                            players.put(url, player);
                            // Rebinding all rows lets this clip's row show its length.
                            tripsBeanGeneralAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }

        holder.getView(R.id.item_media_audio_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayer player = players.get(url);
                // Taps on a clip still preparing, or one that failed, do nothing.
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                    anim.stop();
                } else if (player.getDuration() > 0) {
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            anim.stop();
                        }
                    });
                    player.start();
                    anim.start();
                }
            }
        });
    }

    /** 42" or 1'15", as AudioUtils shows a clip's length. */
    private static String formatLength(int durationMs) {
        // Integer division drops the milliseconds: 42500 ms gives 42". From a minute up it gives
        // minutes and seconds: 75000 ms gives 1'15", and 65000 ms gives 1'5", with seconds not
        // padded.
        int duration = durationMs / 1000;
        if (duration < 60) {
            return duration + "\"";
        }
        return duration / 60 + "'" + duration % 60 + "\"";
    }

    /**
     * Asks for one page of my posts; page 0 replaces the list, a later page adds to it.
     */
    private void loadData(int page) {
        // Set before the request goes out so parseHomeData and the failure branch know which page
        // the answer is for; a second request before the first answers overwrites it.
        currentPage = page;
        JSONObject jsonObject = new JSONObject();
        try {
            // The server takes an item offset, not a page number: page 3 sends 30.
            jsonObject.put("tripPage", page * PAGE_SIZE);
            jsonObject.put("tripPageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // what 0 carries the answer text, what 1 signals failure.
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/userTrip2.do", make1JObj(jsonObject.toString()), handler, 0, 1);
    }

    private void deleteTrip(DongTaiAll.TripsBean tripsBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", tripsBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Remembered so the success branch can remove this post; a second delete before the first
        // answer replaces it.
        deleting = tripsBean;
        // what 3 on success, what 4 on failure.
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/userTripDel.do", make1JObj(jsonObject.toString()), handler, 3, 4);
    }

    private void parseHomeData(String response) {
        DongTaiAll dongTaiAll = new Gson().fromJson(response, DongTaiAll.class);
        if (dongTaiAll == null) {
            return;
        }
        if (dongTaiAll.getHeadUrl() != null) {
            // Stores my head picture URL in the app's shared preferences under my_head when the
            // answer has one.
            IPApp.getInstance().getSP().edit().putString("my_head", dongTaiAll.getHeadUrl()).apply();
        }
        List<DongTaiAll.TripsBean> trips = dongTaiAll.getTrips();
        if (currentPage == 0) {
            // Only page 0 replaces the list; later pages append.
            homeBeanList.clear();
        }
        if (trips != null && trips.size() > 0) {
            homeBeanList.addAll(trips);
        } else if (currentPage > 0) {
            currentPage--;
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        }
        tripsBeanGeneralAdapter.notifyDataSetChanged();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroyView the bound views are null, so late answers are dropped.
            if (lvMyDataSuperSwipeRefresh == null) {
                return;
            }
            switch (msg.what) {
                case 0://我的动态
                    Log.e(TAG, "handleMessage: 我的动态\n " + msg.obj);
                    try {
                        parseHomeData((String) msg.obj);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: 解析异常 " + e.getMessage());
                    }
                    break;
                case 1://请求失败
                    Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    // A failed load-more rolls back the page so the next push retries it.
                    if (currentPage > 0) {
                        currentPage--;
                    }
                    break;
                case 3://删除成功
                    SuccinctProgressDialog.dismiss();
                    // Removes the bean the menu passed, by List.remove(Object) and the bean's
                    // equals.
                    homeBeanList.remove(deleting);
                    tripsBeanGeneralAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    break;
                case 4://删除失败
                    SuccinctProgressDialog.dismiss();
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            // BaseFragment.loadDataByOkgo sends 2 after every answer; an error sends 1 or 4.
            if (msg.what == 1 || msg.what == 2 || msg.what == 4) {
                // Stops the dialog and both swipe spinners on a failure or on the closing message.
                SuccinctProgressDialog.dismiss();
                lvMyDataSuperSwipeRefresh.setRefreshing(false);
                lvMyDataSuperSwipeRefresh.setLoadMore(false);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DongTaiAll.TripsBean tripsBean = homeBeanList.get(position);
        // Album shares open the album, whose id is the title's text before the first comma: a
        // title of "12,..." gives 12. Other types open the post detail in mode 0.
        if (tripsBean.getTripType() != 4) {
            startActivity(new Intent(getActivity(), ContentDetail.class).putExtra("itemId", tripsBean.getId()).putExtra("itemMode", 0));
        } else {
            // 相册动态的标题以相册id开头
            startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                    .putExtra("albumId", Integer.parseInt(tripsBean.getTitle().split(",")[0]))
                    .putExtra("albumType", tripsBean.getType())
                    .putExtra("isMe", true));
        }
    }

    @Override
    public void onRefresh() {
        // Pull released far enough: shows the loading state and reloads page 0.
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        loadData(0);
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
        // enable is true once the pull is far enough to refresh on release, which only changes the
        // header text here.
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() {
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // Asks for the page after the last one asked for; a failure or an empty answer steps it
        // back.
        loadData(currentPage + 1);
    }

    @Override
    public void onPushDistance(int distance) {
    }

    @Override
    public void onPushEnable(boolean enable) {
        pbLoadmore.setVisibility(View.GONE);
        // enable is true once the push is far enough to load on release.
        tvLoadmore.setText(enable ? "松开加载更多" : "上拉加载更多");
    }

    private View createHeadView() {
        // Inflated without a parent; SuperSwipeRefresh takes it as its header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        // Tints the header's spinner with the same blue as the swipe circle.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return view;
    }

    private View createFootView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        // The footer's spinner stays hidden until a load-more starts.
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the handler checks before touching them.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before releasing, so a clip whose preparation finishes later is released by its own
        // posted runnable instead of being cached.
        destroyed = true;
        for (MediaPlayer player : players.values()) {
            if (player != null) {
                // Null entries are clips still preparing or that failed, so they have nothing to
                // release.
                player.release();
            }
        }
        // Emptied so no released player can be reached from the map.
        players.clear();
    }
}
