/*
 * Shows the home feed: a rotating banner built from a fixed list of picture URLs, three counters
 * with entry buttons, and a list of trips whose rows switch layout by trip type. setUpReload
 * resets to page zero, clears the list and calls loadData, which posts a paged JSON request; the
 * success body reaches the handler as message 0 and then parseHomeData, which fills the list,
 * counters and login flag and saves the head URL in shared preferences. The views and adapters
 * parseHomeData touches are created in onCreateView, so a reload must come after that. Audio rows
 * parse their clips on worker threads and hand the players back through the handler into
 * audioPlayers, which onDestroy releases along with the pending home requests.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.HomeViewPagerAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.HomeBean;
import cn.allanix.inprevious.bean.HomeNews;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.AlbumPhotos;
import cn.allanix.inprevious.ui.ContentDetail;
import cn.allanix.inprevious.ui.HomeGifts;
import cn.allanix.inprevious.ui.Login;
import cn.allanix.inprevious.ui.MyDate;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.PopupWindowForFhomeMore;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能  首页频道
 */

public class Fragment_home extends BaseFragment implements
        AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        ViewTreeObserver.OnGlobalLayoutListener,AbsListView.OnScrollListener{

    /**
     * Serves as the log tag and also as the OkGo request tag, so onDestroy can cancel the requests
     * loadData started.
     */
    private static final String TAG = "Fragment_home";
    @BindView(R.id.fhome_btn_photo_album)
    LinearLayout fhomeBtnPhotoAlbum;
    @BindView(R.id.fhome_tv_photo_albums_counts)
    TextView fhomeTvPhotoAlbumsCounts;
    @BindView(R.id.fhome_btn_words)
    LinearLayout fhomeBtnWords;
    @BindView(R.id.fhome_tv_words_counts)
    TextView fhomeTvWordsCounts;
    @BindView(R.id.fhome_btn_gifts)
    LinearLayout fhomeBtnGifts;
    @BindView(R.id.fhome_tv_gift_counts)
    TextView fhomeTvGiftCounts;
    @BindView(R.id.fhome_list_view)
    NoScrollListView fhomeListView;
    @BindView(R.id.home_viewpager)
    RollPagerView homeViewpager;
    @BindView(R.id.fhome_data_empty)
    TextView fhomeDataEmpty;

    /**
     * Row adapter over homeBeanList; convert renders one trip, and parseHomeData appends to the
     * list and then notifies this adapter.
     */
    private GeneralAdapter<HomeBean.TripsBean> homeBeanGeneralAdapter;
    private List<HomeBean.TripsBean> homeBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * Stays -1 until a response arrives, becomes 0 after a successful home response and 1 when the
     * server answers with code -4; the header buttons act only at 0.
     */
    private int homeLogin = -1;//用户登录状态标志
    /**
     * Sent as tripPage in each request; setUpReload resets it to 0.
     */
    private int currentPage = 0;

    //获取宽高变量
    private int mLastViewHeight;

    /**
     * Created in init and stopped and released in onDestroy; row audio plays through the players
     * kept in audioPlayers instead.
     */
    private MediaPlayer mediaPlayer;
    // Each audio row's own player, keyed by the row's player layout; used only on the main thread.
    private final Map<View, MediaPlayer> audioPlayers = new HashMap<>();
    //更多操作弹窗
    private PopupWindowForFhomeMore popupWindowForFhomeMore;
    //用户头像
    private String personalHeadUrl;
    /**
     * Banner adapter over pics; it must exist before initHomePiclist runs, because that method
     * notifies it.
     */
    private HomeViewPagerAdapter adapter;
    private List<HomeNews> pics = new ArrayList<>();
    /**
     * Copied into pics by initHomePiclist; the second and fourth entries are the same URL, so the
     * banner shows four pages with one repeat.
     */
    private String[] tempPics = {
            "http://cdn.example/imgs/u=1108389567,51900405&fm=23&gp=0.jpg",
            "http://cdn.example/imgs/u=3898958208,4070391222&fm=23&gp=0.jpg",
            "http://cdn.example/imgs/u=75117128,1999002038&fm=23&gp=0.jpg",
            "http://cdn.example/imgs/u=3898958208,4070391222&fm=23&gp=0.jpg"
    };

    /**
     * Built without a Looper, so it runs on the looper of the thread that creates the fragment;
     * the network callback and the audio workers post here so that view and map updates happen on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only a non-null, non-empty body is parsed; parseHomeData writes to bound views,
                // so this message needs onCreateView to have run.
                case 0://首页请求数据
                    String homeResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 首页数据\n " + homeResult);
                    if (homeResult != null && !homeResult.equals("")) {
                        Basebean basebean = Basebean.parseJson(homeResult);
                        parseHomeData(basebean);
                    }
                    break;
                // Gift and like replies, messages 1 and 3, are only logged; nothing in the UI
                // changes.
                case 1://礼物赠送结果
                    String giftResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 礼物赠送结果 " + giftResult);
                    break;
                case 3://赞结果
                    String zResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 赞 " + zResult);
                    break;
            }
        }
    };

    /**
     * Stores the mode in the arguments bundle under the key "modex", which the framework keeps
     * when it recreates the fragment.
     */
    public static Fragment_home getInstance(int mode) {
        Fragment_home fragment_home = new Fragment_home();
        Bundle bundle = new Bundle();
        bundle.putInt("modex", mode);
        fragment_home.setArguments(bundle);
        return fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity cached here is the context for toasts and for the image grid adapter.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Binding must come before init, which configures the bound list and banner views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Non-cancelable prompt with only a confirm button: confirming opens Login and finishes the
     * host activity, so the user cannot dismiss it and stay on this screen.
     */
    private void checkSignIn() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("此操作需要登录方可继续, 是否登录?")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(Login.class);
                        getActivity().finish();
                    }
                })
                .create().show();
    }

    private void loadData() throws Exception {
        JSONObject jsonObject = new JSONObject();
        // With the current page at 0 the body is {"tripPage":0,"tripPageSize":10}; make1JObj then
        // turns it into the JSON string that is posted.
        jsonObject.put("tripPage", currentPage);
        jsonObject.put("tripPageSize", 10);
        Log.e(TAG, "loadData: 首页分页\n " + jsonObject.toString());
        String reqJson = make1JObj(jsonObject.toString());
        OkGo.post("http://api.example:8080/yuehuiApi/userTrip2.do")//
                .tag(TAG)//
                .upJson(reqJson)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The body is forwarded as message 0 rather than parsed here, so parsing
                        // and view updates run on the handler's thread.
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.obj = body;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e(TAG, "onError: 首页请求失败 " + e.getMessage());
                        // A failed request is logged and signalled to the handler as message 2.
                        handler.sendEmptyMessage(2);
                    }
                });
    }

    /**
     * 控件初始化
     */
    private void init() {
        mediaPlayer = new MediaPlayer();
        // The banner advances every 4500 ms, with a dot indicator coloured white and #47C6FD.
        homeViewpager.setPlayDelay(4500);
        homeViewpager.setHintView(new ColorPointHintView(getContext(), Color.WHITE, Color.parseColor("#47C6FD")));

        adapter = new HomeViewPagerAdapter(homeViewpager, getActivity(), pics);

        homeViewpager.setAdapter(adapter);

        // Banner data is filled only after setAdapter, since initHomePiclist notifies the adapter
        // created just above.
        initHomePiclist();
        fhomeListView.setAdapter(homeBeanGeneralAdapter = new GeneralAdapter<HomeBean.TripsBean>(getActivity(), homeBeanList, R.layout.item_fhome_list) {

            @Override
            public void convert(ViewsHolder holder, final HomeBean.TripsBean item, int position) {
                parseMediaContent(holder, item, position);

                String tripDate = item.getTime();
                // Cuts the time at its last colon, so "12:30:45" becomes "12:30"; a null time
                // shows as empty text.
                holder.setText(R.id.item_fhome_tv_date, tripDate == null ? "" : tripDate.substring(0, tripDate.lastIndexOf(":")));
            }
        });
        //监听
        fhomeListView.setOnItemClickListener(this);
        fhomeListView.setOnScrollListener(this);
        // Fires after layout so the list height can be read; onGlobalLayout removes the listener
        // after its first call.
        fhomeListView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * hometopViewpager展示的数据集合
     */
    private void initHomePiclist() {
        // Clearing first keeps repeated calls from stacking the four URLs a second time.
        if (pics.size() > 0) {
            pics.clear();
        }
        for (String tempPic : tempPics) {
            pics.add(new HomeNews(tempPic));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据多媒体类型分类数据
     * 媒体类型 : 1.图片数据(可能存在多个)
     * 2.音频数据(单个)
     * 3.视频数据(单个)
     * 4.相册专题(单个)
     * 其他.纯文字
     *
     * @param holder holder
     * @param item   item 映射
     */
    private void parseMediaContent(ViewsHolder holder, final HomeBean.TripsBean item, int position) {
        //图文根布局
        final FrameLayout frameImg = holder.getView(R.id.item_media_img_layout);
        FrameLayout frameVideo = holder.getView(R.id.item_media_video_layout);
        FrameLayout frameAudio = holder.getView(R.id.item_media_audio_layout);
        LinearLayout albumLayout = holder.getView(R.id.item_media_album_layout);
        //相册布局的提示语text
        TextView tvAlbumTip = holder.getView(R.id.item_media_album_tv_tip);
        //视频根布局
        final JCVideoPlayerStandard vdPlayer = holder.getView(R.id.item_media_video_player);
        TextView vdTvTitle = holder.getView(R.id.item_media_video_title);
        //图文根布局
        final NoScrollGridView imgCover = holder.getView(R.id.item_media_img_grid_cover);
        TextView imgTvTitle = holder.getView(R.id.item_media_tv_title);
        TextView imgTvCount = holder.getView(R.id.item_media_tv_album_count);
        //音频布局
        final LinearLayout audioLayout = holder.getView(R.id.item_media_audio_player);
        final TextView audioTvLength = holder.getView(R.id.item_media_audio_length);
        TextView audioTitle = holder.getView(R.id.item_media_audio_tv_title);
        //纯文字布局
        final TextView pureTxt = holder.getView(R.id.item_media_txt_content);
        //话筒动画控件
        ImageView yuyin_anim = holder.getView(R.id.yuyin_anim);
        // The background is set again on each bind, so the cast below gets an AnimationDrawable
        // that this row's click handler starts and stops.
        yuyin_anim.setBackgroundResource(R.drawable.audio_frame);
        final AnimationDrawable anim = (AnimationDrawable) yuyin_anim.getBackground();


        // Keeps the grid from taking focus, which would otherwise stop taps on the row from
        // reaching the list's onItemClick.
        imgCover.setFocusable(false);
        holder.getView(R.id.item_fhome_view_line).setVisibility(View.VISIBLE);

        String title = item.getTitle();
        int tripType = item.getTripType();//1.图片 2.音频 3.视频 4.相册专题
        List<HomeBean.TripsBean.UserTripFilesBean> userTripFiles = item.getUserTripFiles();
        // Every branch sets all five content layouts, because a reused row may still show the
        // layout of the trip it held before.
        if (tripType == 1) {//图片
            final List<String> tempImg = new ArrayList<>();
            for (HomeBean.TripsBean.UserTripFilesBean filesBean : userTripFiles) {
                tempImg.add(filesBean.getFilePath());
            }
            frameImg.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);

            imgTvTitle.setText(title);
            // The count label is the number of file paths plus "张"; three files give "3张".
            imgTvCount.setText(tempImg.size() + "张");


            // One image fills a single column; two or more go into a four-column grid, so five
            // images give one row of four and a second row of one.
            if (tempImg.size() > 0) {
                //相同的布局 共用
                if (tempImg.size() == 1) {
                    imgCover.setNumColumns(1);
                } else {
                    imgCover.setNumColumns(4);
                }

                imgCover.setAdapter(new MediaImgAdapter(mContext, tempImg, R.layout.item_media_root_img_gird));
                imgCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // imageBrower takes an array, so the paths are copied into one; position
                        // here is the tapped grid cell, not the list row.
                        String[] pics = new String[tempImg.size()];
                        for (int i = 0; i < tempImg.size(); i++) {
                            pics[i] = tempImg.get(i);
                        }
                        imageBrower(position, pics);
                    }
                });
            }

        } else if (tripType == 3) {//视频
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.VISIBLE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            vdTvTitle.setText(title);

            try {
                if (userTripFiles.size() > 0) {
                    String content = userTripFiles.get(0).getFilePath();

                    if (content != null && !content.equals("")) {
                        // Only the first file's path is set up for playback.
                        vdPlayer.setUp(content, 0, "");

                        //加载视频缩略图
                        for (int i = 0; i < userTripFiles.size(); i++) {
                            String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                            Log.e(TAG, "====" + fileOtherinfor);
                            // Every thumbnail load targets the same view, so later loads replace
                            // earlier ones and the last file's fileOtherinfor is what remains
                            // shown.
                            Glide.with(getActivity())
                                    .load(fileOtherinfor)
                                    .into(vdPlayer.thumbImageView);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "parseMediaContent: 视频加载异常 " + e.getMessage());
            }

        } else if (tripType == 2) {//音频
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.VISIBLE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            audioTitle.setText(title);
            final String audioPath = userTripFiles.get(0).getFilePath();
            // A fresh token marks this binding; if the row is bound again before parsing ends, its
            // tag changes and setRowPlayer drops the stale result.
            final Object audioToken = new Object();
            audioLayout.setTag(audioToken);
            //另开线程解析音频 赋值时长
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // parseAudio runs on the worker with the row's length TextView and the path;
                    // the returned player is handed back through the handler, so audioPlayers is
                    // only touched on the handler's thread.
                    final MediaPlayer parsed = AudioUtils.parseAudio(audioTvLength, audioPath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setRowPlayer(audioLayout, audioToken, parsed);
                        }
                    });
                }
            }).start();


            audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is looked up by layout, so a tap before parsing finishes, or
                    // after parsing returned null, does nothing.
                    final MediaPlayer rowPlayer = audioPlayers.get(audioLayout);
                    if (rowPlayer == null) {
                        return;
                    }
                    // A tap while playing pauses; the next tap resumes through start.
                    if (rowPlayer.isPlaying()) {
                        rowPlayer.pause();
                    } else {
                        // A duration of zero or less is taken to mean no known length, and the tap
                        // is ignored.
                        if (rowPlayer.getDuration() > 0) {
                            rowPlayer.start();
                            //停止播放后 动画停止
                            anim.setExitFadeDuration(rowPlayer.getDuration());

                            anim.start();
                            // The worker sleeps for the full clip length and then stops the
                            // animation, counting from the tap even if playback is paused; a 5000
                            // ms clip stops it 5000 ms later.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(rowPlayer.getDuration());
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


        } else if (tripType == 4) {//相册
            frameAudio.setVisibility(View.GONE);
            frameImg.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            // Album trips show a fixed caption; onItemClick reads the album id from the title.
            tvAlbumTip.setText("创建了一个新相册");
        } else {//纯文字
            frameAudio.setVisibility(View.GONE);
            frameImg.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            pureTxt.setVisibility(View.VISIBLE);
            // Any other type, including values outside 1 to 4, shows the title as plain text.
            pureTxt.setText(title);
        }

    }

    /**
     * 把解析好的播放器交给对应的音频行; 行已被重新绑定或页面已销毁时直接释放
     */
    private void setRowPlayer(View row, Object token, MediaPlayer parsed) {
        // A null parse result leaves the row without a player, so its taps do nothing.
        if (parsed == null) {
            return;
        }
        // The tag is compared by identity with the token set at bind time; the player is released
        // whenever the result cannot be attached, so it is not left open.
        if (row.getTag() != token || getActivity() == null) {
            parsed.release();
            return;
        }
        // put returns any player the row held from an earlier binding, and that one is released,
        // so each row view keeps at most one player.
        MediaPlayer old = audioPlayers.put(row, parsed);
        if (old != null) {
            old.release();
        }
    }

    /**
     * 赠送礼物(一次赠送3个)
     */
    private void morePostGift(HomeBean.TripsBean item) {
        JSONObject jO = new JSONObject();
        try {
            // Sends the trip id, the trip owner's user id and a count of 3; a JSON error is only
            // printed and the request is still sent.
            jO.put("tripId", item.getId());
            jO.put("userId", item.getUserMsg().getId());
            jO.put("num", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String giftReqJson = make1JObj(jO.toString());
        // The reply reaches the handler as message 1, which only logs it.
        loadDataByOkgo("Fragment_home", "http://api.example:8080/yuehuiApi/userBack.do", giftReqJson, handler, 1);
        popupWindowForFhomeMore.dismiss();
    }

    /**
     * 实现：点赞
     */
    private void moreZan(HomeBean.TripsBean item) {
        Toast.makeText(mContext, item.getTitle(), Toast.LENGTH_SHORT).show();
        int id = item.getId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wenziId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        make1JObj(jsonObject.toString());
        popupWindowForFhomeMore.dismiss();
    }

    @OnClick({
            R.id.fhome_btn_photo_album,
            R.id.fhome_btn_words,
            R.id.fhome_btn_gifts
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fhome_btn_photo_album://首页-相册
                // Each header button does nothing unless the last home response succeeded and set
                // homeLogin to 0; taps before any reply or after code -4 are ignored.
                if (homeLogin == 0) {
                    startActivity(new Intent(getActivity(), AlbumPhotos.class)
                            .putExtra("userId", USER_LOGIN_ID));
                }
                break;
            case R.id.fhome_btn_words://首页-留言
                if (homeLogin == 0) {
                    startActivity(MyDate.class);
                }
                break;
            case R.id.fhome_btn_gifts://首页-心意
                if (homeLogin == 0) {
                    startActivity(HomeGifts.class);
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes homeBeanList directly.
        HomeBean.TripsBean tripsBean = homeBeanList.get(position);
        int itemId = tripsBean.getId();
        // Non-album trips open ContentDetail with itemMode 0, which marks entry from the home
        // screen; album trips open AlbumPhotoDetail with isMe set to true.
        if (tripsBean.getTripType() != 4) {
            startActivity(new Intent(getActivity(), ContentDetail.class)
                    .putExtra("itemId", itemId)
                    .putExtra("itemMode", 0));//首页进入的详情页 传普通值标记
        } else {
            startActivity(new Intent(getContext(), AlbumPhotoDetail.class)
                    .putExtra("albumId", Integer.parseInt(tripsBean.getTitle()))
                    .putExtra("albumType", tripsBean.getType())
                    .putExtra("isMe", true));
        }
    }

    /**
     * 1.解析首页数据
     * 2.存储用户数据
     */
    private void parseHomeData(Basebean basebean) {
        // homeLogin changes only in the success branch and for error code -4.
        boolean ok = basebean.isOk();
        if (ok) {
            homeLogin = 0;
            String responseJson = basebean.getResponseJson();
            // responseJson is first decoded to a JSON string, which is then mapped onto HomeBean.
            String response = decodeResponse(responseJson);
            Log.e(TAG, "handleMessage: 首页请求数据解析 \n" + response);
            HomeBean homeBean = (HomeBean) decodeJson(response, HomeBean.class);

            List<HomeBean.TripsBean> trips = homeBean.getTrips();
            if (trips != null && trips.size() > 0) {
                fhomeDataEmpty.setVisibility(View.GONE);
                // Appends rather than replaces; setUpReload clears the list first, so a reload
                // starts from page 0 with an empty list.
                homeBeanList.addAll(trips);
                homeBeanGeneralAdapter.notifyDataSetChanged();
            } else {
                //数据为空情况处理(首次进入用户数据为空)
                fhomeDataEmpty.setVisibility(View.VISIBLE);
            }

            // The counts become text by string concatenation, so an albumSum of 7 shows as "7".
            String albumSum = homeBean.getAlbumSum() + "";
            String writtenSum = homeBean.getYueSum() + "";
            String goodSum = homeBean.getGoodSum() + "";

            fhomeTvPhotoAlbumsCounts.setText(albumSum);
            // The gifts counter shows goodSum, the like count, so likes and gifts share one
            // number.
            fhomeTvGiftCounts.setText(goodSum);//同样绑定赞和心意
            fhomeTvWordsCounts.setText(writtenSum);

            //存储用户信息到本地
            SharedPreferences.Editor edit = IPApp.getInstance().getSP().edit();
            //存储用户的头像url
            try {
                // The head URL is kept in the field and saved under "my_head" in the app
                // preferences; if any call here throws, a default image URL is saved instead.
                String headUrl = homeBean.getHeadUrl();
                personalHeadUrl = headUrl;
                edit.putString("my_head", headUrl).apply();
                homeBean.getBgUrl();
            } catch (Exception e) {
                Log.e(TAG, "handleMessage: 首页用户信息异常 " + e.getMessage());
                edit.putString("my_head", "http://cdn.example/imgs/timg.jpg").apply();
            }
        } else {//请求失败 在提示信息中查询状态码
            Basebean.Message message = basebean.getMessage();
            // Code -4 means the user is not logged in; other error codes leave homeLogin
            // unchanged.
            if (message.getCode() == -4) {//用户没有登录
                homeLogin = 1;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels in-flight home requests by tag, so their callbacks do not post to a handler
        // whose views are gone.
        OkGo.getInstance().cancelTag(TAG);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Every row player still in the map is released, and the map is then cleared.
        for (MediaPlayer rowPlayer : audioPlayers.values()) {
            rowPlayer.release();
        }
        audioPlayers.clear();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 发出重新请求的操作
     */
    public void setUpReload() {
        // Resets to the first page and empties the list before loading, so the adapter is refilled
        // instead of appended to.
        currentPage = 0;
        if (homeBeanList != null && homeBeanList.size() > 0) {
            homeBeanList.clear();
        }
        try {
            // loadData declares Exception because JSONObject.put can throw; any failure here is
            // only logged and printed.
            loadData();
        } catch (Exception e) {
            Log.e(TAG, "setUpReload: 异常\n " + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onGlobalLayout() {
        //当前view的高度
        mLastViewHeight = fhomeListView.getHeight();
        // The list height is read once, after the first layout pass, and kept in mLastViewHeight.
        Log.e(TAG, "onGlobalLayout: listview高度\n " + mLastViewHeight);
        // removeOnGlobalLayoutListener exists from API 16 on; older systems use the deprecated
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT > 16) {
            fhomeListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fhomeListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
