/*
 * Shows a list of trip posts fetched page by page from the server, rendering each post as images,
 * video, audio, a new-album notice or plain text. loadData posts the page request with OkGo, and
 * the callback forwards the body to handler. The handler's case 0 passes it to parseHomeData,
 * which decodes a HomeBean, appends its trips to homeBeanList and refreshes the adapter, whose
 * convert calls parseMediaContent for each row. Row clicks open a content or album detail screen.
 * Every MediaPlayer is kept in audioPlayers and released in onDestroy; players created after that
 * are released at once.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.DongTaiAll;
import cn.allanix.inprevious.bean.HomeBean;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.ContentDetail;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Registers itself in initView as the list's item-click, scroll and global-layout listener; the
 * scroll and layout callbacks do nothing.
 */
public class FD_DongTai extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final java.lang.String TAG = "FD_DongTai";
    @BindView(R.id.fdongtai_list_view)
    NoScrollListView fdongtaiListView;
    @BindView(R.id.fdongtai_refresh)
    SwipeRefreshLayout fdongtaiRefresh;
    private View view2;
    /**
     * Page index sent as tripPage; setUpReload resets it to 0.
     */
    private int currentPage = 0;
    private String timeLast2;
    private TextView item_tv_dingbu;
    private LinearLayout item_ll_dingbu;
    /**
     * Stays -1 until a response arrives; it is set to 0 after an ok response and to 1 when a
     * failed response carries message code -4.
     */
    private int homeLogin = -1;
    private Context mContext;
    private boolean isfirst = false;
    private GeneralAdapter<HomeBean.TripsBean> homeBeanGeneralAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Lists every player created here, including those built by row threads, so onDestroy can
     * release them; it is only touched under its own lock because those threads add to it.
     */
    private final List<MediaPlayer> audioPlayers = new ArrayList<>();
    /**
     * Set in onDestroy under the lock; a row thread that finishes later sees it and releases its
     * player instead of listing it.
     */
    private boolean playersReleased = false;
    private DongTaiAll dongTaiAll;
    private List<DongTaiAll.TripsBean> tripsBeanList = new ArrayList<>();
    /**
     * Head image URL from the latest ok response, also saved in shared preferences as my_head.
     */
    private String personalHeadUrl;

   public static FD_DongTai getInstance() {
        return new FD_DongTai();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, before onCreateView, so the image-grid adapters built in parseMediaContent
        // have a context.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_dongtai, null);
        ButterKnife.bind(this, view);
        initView();
        try {
            // The first page is requested as soon as the view is built; failures while building
            // the request JSON are only printed.
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Resets to the first page and empties the list, so the next response's trips aren't appended
     * to the old rows, then requests again.
     */
    public void setUpReload() {
        currentPage = 0;
        if (homeBeanList != null && homeBeanList.size() > 0) {
            homeBeanList.clear();
            homeBeanGeneralAdapter.notifyDataSetChanged();
        }
        try {
            loadData();
        } catch (Exception e) {
            Log.e(TAG, "setUpReload: 异常\n " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void initView() {
        // This player is listed in audioPlayers so that onDestroy releases it with the rest.
        mediaPlayer = new MediaPlayer();
        synchronized (audioPlayers) {
            audioPlayers.add(mediaPlayer);
        }
        // The adapter holds homeBeanList itself, so later addAll or clear calls followed by
        // notifyDataSetChanged update the rows.
        homeBeanGeneralAdapter = new GeneralAdapter<HomeBean.TripsBean>(getActivity(), homeBeanList, R.layout.item_fhome_list2) {
            @Override
            public void convert(ViewsHolder holder, HomeBean.TripsBean tripsBean, int position) {
                parseMediaContent(holder, tripsBean, position);
                String time2 = tripsBean.getTime();
                // Only the first 10 characters of the time are shown; a null time shows an empty
                // string.
                holder.setText(R.id.item_dongtai_date, time2 == null ? "" : time2.substring(0, 10));
            }
        };
        fdongtaiListView.setAdapter(homeBeanGeneralAdapter);
        homeBeanGeneralAdapter.notifyDataSetChanged();

        fdongtaiListView.setOnItemClickListener(this);
        fdongtaiListView.setOnScrollListener(this);
        fdongtaiListView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Fills one row by making exactly one of the image, video, audio, album and text sections
     * visible according to tripType. Rows are reused, so every branch sets the visibility of all
     * five sections to clear whatever the previous item showed.
     */
    private void parseMediaContent(ViewsHolder holder, HomeBean.TripsBean tripsBean, int position) {
        FrameLayout item_media_img_layout = holder.getView(R.id.item_media_img_layout);
        FrameLayout item_media_video_layout = holder.getView(R.id.item_media_video_layout);
        FrameLayout item_media_audio_layout = holder.getView(R.id.item_media_audio_layout);
        LinearLayout item_media_album_layout = holder.getView(R.id.item_media_album_layout);
        TextView item_media_album_tv_tip = holder.getView(R.id.item_media_album_tv_tip);
        JCVideoPlayerStandard item_media_video_player = holder.getView(R.id.item_media_video_player);
        TextView item_media_video_tv_title = holder.getView(R.id.item_media_video_title);
        NoScrollGridView item_media_img_gird_cover = holder.getView(R.id.item_media_img_grid_cover);
        TextView item_media_tv_title = holder.getView(R.id.item_media_tv_title);
        TextView item_media_tv_album_count = holder.getView(R.id.item_media_tv_album_count);
        LinearLayout item_media_audio_player = holder.getView(R.id.item_media_audio_player);
        TextView item_media_audio_length = holder.getView(R.id.item_media_audio_length);
        TextView item_media_audio_tv_title = holder.getView(R.id.item_media_audio_tv_title);
        TextView item_media_txt_content = holder.getView(R.id.item_media_txt_content);
        ImageView yuyin_anim = holder.getView(R.id.yuyin_anim);//动画 frame
        // The frame animation is set again on each bind, so anim refers to the drawable now on
        // this row's view when the click handler starts and stops it.
        yuyin_anim.setBackgroundResource(R.drawable.audio_frame);
        final AnimationDrawable anim = (AnimationDrawable) yuyin_anim.getBackground();

        // Keeping the grid unfocusable lets the list row still receive item clicks.
        item_media_img_gird_cover.setFocusable(false);

        String title = tripsBean.getTitle();
        int tripType = tripsBean.getTripType();
        List<HomeBean.TripsBean.UserTripFilesBean> userTripFiles = tripsBean.getUserTripFiles();

        if (tripType == 1) {//开始加载图片

            final List<String> tempImg = new ArrayList<>();
            // Collects file paths in server order; the count label and the grid both use this
            // list.
            for (HomeBean.TripsBean.UserTripFilesBean filesBean : userTripFiles) {
                tempImg.add(filesBean.getFilePath());
            }

            item_media_img_layout.setVisibility(View.VISIBLE);
            item_media_video_layout.setVisibility(View.GONE);
            item_media_audio_layout.setVisibility(View.GONE);
            item_media_album_layout.setVisibility(View.GONE);
            item_media_txt_content.setVisibility(View.GONE);
            item_media_tv_title.setText(title);
            item_media_tv_album_count.setText(tempImg.size() + "张");
            if (tempImg.size() > 0) {
                // A single image gets one column; two or more get three.
                if (tempImg.size() == 1) {
                    item_media_img_gird_cover.setNumColumns(1);
                } else {
                    item_media_img_gird_cover.setNumColumns(3);
                }
                item_media_img_gird_cover.setAdapter(new MediaImgAdapter(mContext, tempImg, R.layout.item_media_root_img_gird));
                item_media_img_gird_cover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copies all paths into an array and passes them with the tapped grid
                        // position to imageBrower.
                        String[] pics = new String[tempImg.size()];
                        for (int i = 0; i < tempImg.size(); i++) {
                            pics[i] = tempImg.get(i);
                        }
                        imageBrower(position, pics);
                    }
                });
            }

        } else if (tripType == 3) {//开始加载视频 Tripstype=3

            item_media_img_layout.setVisibility(View.GONE);
            item_media_video_layout.setVisibility(View.VISIBLE);
            item_media_audio_layout.setVisibility(View.GONE);
            item_media_album_layout.setVisibility(View.GONE);
            item_media_txt_content.setVisibility(View.GONE);
            item_media_video_tv_title.setText(title);
            try {
                // Only the first file's path becomes the video source; a null or empty path leaves
                // the player unset, and any exception in this branch is swallowed.
                if (userTripFiles.size() > 0) {
                    HomeBean.TripsBean.UserTripFilesBean userTripFilesBean = userTripFiles.get(0);
                    String content = userTripFilesBean.getFilePath();

    /*videoUrl, NORMAL_ORIENTATION（竖屏）,""*/
                    if (content != null && !content.equals("")) {
                        item_media_video_player.setUp(content, 0, "");
                        // Each file's preview link is loaded into the same thumbnail view, so the
                        // last request decides the thumbnail shown.
                        for (int i = 0; i < userTripFiles.size(); i++) {
                            HomeBean.TripsBean.UserTripFilesBean userTripFilesBean1 = userTripFiles.get(i);
                            String fileOtherinfor = userTripFilesBean1.getFileOtherinfor();//预览图链接
                            Log.e(TAG, "====" + fileOtherinfor);
                            Glide.with(getActivity()).load(fileOtherinfor).into(item_media_video_player.thumbImageView);
                        }

                    }
                }
            } catch (Exception e) {
            }


        } else if (tripType == 2) {//音频
            item_media_img_layout.setVisibility(View.GONE);
            item_media_video_layout.setVisibility(View.GONE);
            item_media_audio_layout.setVisibility(View.VISIBLE);
            item_media_album_layout.setVisibility(View.GONE);
            item_media_txt_content.setVisibility(View.GONE);
            item_media_audio_tv_title.setText(title);
            HomeBean.TripsBean.UserTripFilesBean userTripFilesBean = userTripFiles.get(0);
            final String s = userTripFilesBean.getFilePath();
            // One-slot holder that lets the click listener read the player the background thread
            // creates later; both sides access it under the audioPlayers lock.
            final MediaPlayer[] rowPlayer = new MediaPlayer[1];
            // The audio is prepared off the main thread by AudioUtils.parseAudio, which also
            // receives the length label.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MediaPlayer player = AudioUtils.parseAudio(item_media_audio_length, s);
                    synchronized (audioPlayers) {
                        // If the fragment was destroyed while parsing, the new player is released
                        // and never handed to the row.
                        if (playersReleased) {
                            if (player != null) {
                                player.release();
                            }
                            return;
                        }
                        audioPlayers.add(player);
                        rowPlayer[0] = player;
                    }
                }
            }).start();
            item_media_audio_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MediaPlayer mediaPlayer;
                    synchronized (audioPlayers) {
                        mediaPlayer = rowPlayer[0];
                    }
                    // Clicks before the background thread finishes, or after it produced no
                    // player, do nothing.
                    if (mediaPlayer == null) {
                        return;
                    }
                    // A click pauses a playing clip; otherwise it starts the clip only if its
                    // duration is positive and runs the frame animation alongside.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        //只播放已有时长的音频
                        if (mediaPlayer.getDuration() > 0) {
                            mediaPlayer.start();
                            anim.setExitFadeDuration(mediaPlayer.getDuration());
                            anim.start();
                            // The thread sleeps for the full clip duration, for example 4000 ms
                            // for a four-second clip, and then stops the animation.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(mediaPlayer.getDuration());
                                        anim.stop();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                }
            });

        } else if (tripType == 4) {
            item_media_audio_layout.setVisibility(View.GONE);
            item_media_img_layout.setVisibility(View.GONE);
            item_media_album_layout.setVisibility(View.VISIBLE);
            item_media_video_layout.setVisibility(View.GONE);
            item_media_txt_content.setVisibility(View.GONE);
            item_media_album_tv_tip.setText("创建了一个新相册");
        } else {
            item_media_audio_layout.setVisibility(View.GONE);
            item_media_img_layout.setVisibility(View.GONE);
            item_media_album_layout.setVisibility(View.GONE);
            item_media_video_layout.setVisibility(View.GONE);
            // Any tripType other than 1 to 4 shows the title as plain text.
            item_media_txt_content.setVisibility(View.VISIBLE);
            item_media_txt_content.setText(title);
        }
    }

    /**
     * Initialized at declaration, so it already exists when initView hands it to the adapter.
     */
    private List<HomeBean.TripsBean> homeBeanList = new ArrayList<>();

    /**
     * Requests page currentPage with two trips per page, wraps the JSON with make1JObj and tags
     * the request with TAG. Success forwards the body as what 0; failure sends what 2, which
     * handleMessage has no case for.
     */
    public void loadData() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tripPage", currentPage);
        jsonObject.put("tripPageSize", 2);
        Log.e(TAG, "loadData: 首页分页\n " + jsonObject.toString());
        String reqJson = make1JObj(jsonObject.toString());


        PostRequest post = OkGo.post("http://app.server.example:8080/yuehuiApi/userTrip2.do");
        post.tag(TAG).upJson(reqJson).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // OkGo callbacks are relayed through handler, so parsing and list updates run in
                // handleMessage on the handler's thread.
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


    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://请求首页---
                    String homeResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 首页数据\n " + homeResult);
                    // Null or empty bodies are skipped without changing the list.
                    if (homeResult != null && !homeResult.equals("")) {
                        Basebean basebean = Basebean.parseJson(homeResult);
                        parseHomeData(basebean);
                    }
                    break;
            }
        }
    };

    private void parseHomeData(Basebean basebean) {
        // Only an ok response updates the list, homeLogin and the saved head URL.
        boolean ok = basebean.isOk();
        if (ok) {
            homeLogin = 0;
            String responseJson = basebean.getResponseJson();
            String response = decodeResponse(responseJson);
            Log.e(TAG, "handleMessage: 首页请求数据解析 \n" + response);
            HomeBean homeBean = (HomeBean) decodeJson(response, HomeBean.class);
            List<HomeBean.TripsBean> trips = homeBean.getTrips();
            // Trips are appended rather than replacing the list, so repeated loads without
            // setUpReload add to the existing rows.
            if (trips != null && trips.size() > 0) {
                Log.e(TAG, "handleMessage: 首页所有数据是trips-------->" + trips.toString());
                homeBeanList.addAll(trips);
                homeBeanGeneralAdapter.notifyDataSetChanged();
                Log.e(TAG, "handleMessage: 首页数量\n " + homeBeanList.size());
            }

            SharedPreferences sp = IPApp.getInstance().getSP();
            SharedPreferences.Editor edit = sp.edit();
            // If reading the head URL throws, a default image URL is saved as my_head instead.
            try {
                String headUrl = homeBean.getHeadUrl();//头像
                personalHeadUrl = headUrl;
                edit.putString("my_head", headUrl)
                        .apply();
                homeBean.getBgUrl();//相册封面

//                Tripstype=1 多图
//                Tripstype=2 语音
//                Tripstype=3 视频
//                Tripstype=4  新建相册
            } catch (Exception e) {
                Log.e(TAG, "handleMessage: 首页用户信息异常 " + e.getMessage());
                edit.putString("my_head", "http://cdn.server.example/imgs/timg.jpg")
                        .apply();
            }

        } else {
            Basebean.Message message = basebean.getMessage();
            // Code -4 sets homeLogin to 1; other error codes change nothing.
            if (message.getCode() == -4) {
                homeLogin = 1;
            }
        }

    }

    /*列表相关点击 滑动时的 方法*/
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position indexes homeBeanList directly, matching the adapter's rows.
        HomeBean.TripsBean tripsBean = homeBeanList.get(i);
        int itemId = tripsBean.getId();
        // Non-album trips open ContentDetail with the trip id and itemMode 0. Album trips open
        // AlbumPhotoDetail with the album id parsed from the title, so a non-numeric title throws
        // NumberFormatException.
        if (tripsBean.getTripType() != 4){//内容
            startActivity(new Intent(getActivity(), ContentDetail.class)
                    .putExtra("itemId",itemId)
                    .putExtra("itemMode",0));//普通数据
        }else {//相册
            startActivity(new Intent(getContext(), AlbumPhotoDetail.class)
                    .putExtra("albumId", Integer.parseInt(tripsBean.getTitle()))
                    .putExtra("albumType", tripsBean.getType())
                    .putExtra("isMe",true));
        }
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    public void onDestroy() {
        // Setting the flag and releasing the players under one lock means a row thread either
        // lists its player before this loop runs or sees the flag and releases the player itself,
        // so no player is left behind.
        synchronized (audioPlayers) {
            playersReleased = true;
            for (MediaPlayer player : audioPlayers) {
                if (player != null) {
                    player.release();
                }
            }
            audioPlayers.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }


}
