/*
 * Shows a paged feed of trip posts in a list and keeps every loaded page in one backing list.
 * onCreateView binds the views, builds the row adapter in initView and then requests page
 * currentPage. The network callback hands the raw reply to a Handler, whose handleMessage parses
 * it in parseHomeData, appends the trips and refreshes the adapter. Each row is filled by
 * parseMediaContent according to trip type (images, audio, video, album or text). Every audio row
 * owns a MediaPlayer holder tracked in audioPlayers, so its player is released when the row is
 * rebound or the view is destroyed.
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
import android.view.Gravity;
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
import cn.allanix.inprevious.bean.DongTaiByMonthBean;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.ContentDetail;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.DensityUtil;
import cn.allanix.inprevious.util.DongTaiPopupWindow;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class FD_DongTai2 extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "FD_DongTai2";

    public static FD_DongTai2 getInstance() {
        return new FD_DongTai2();
    }

    /**
     * Sent as tripPage in loadData; setUpReload resets it to 0.
     */
    private int currentPage = 0;// 当前的分页数
    private List<DongTaiByMonthBean> dispList;
    private View view1;

    @BindView(R.id.fdongtai_list_view)
    NoScrollListView fdongtaiListView;

    @BindView(R.id.fdongtai_refresh)
    SwipeRefreshLayout fdongtaiRefresh;

    private GeneralAdapter<DongTaiAll> DongTaiGeneralAdapter;
    private GeneralAdapter<DongTaiAll.TripsBean> tripsBeanGeneralAdapter;
    private GeneralAdapter<DongTaiAll.TripsBean.UserTripFilesBean> userTripFilesBeanGeneralAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Each entry is a one-slot holder owned by one audio row. A background thread fills the slot
     * and click handlers read it, so the list and all slots are only touched while synchronized on
     * this list. Removing a holder from the list marks it stale, and a parse that finishes later
     * then releases its player instead of storing it.
     */
    private final List<MediaPlayer[]> audioPlayers = new ArrayList<>();
    private DongTaiAll dongTaiAll;
    private String personalHeadUrl;
    private List<DongTaiAll.TripsBean> tripsBeanList = new ArrayList<>();
    private List<DongTaiAll.TripsBean.UserTripFilesBean> userTripFilesBeanList = new ArrayList<>();
    private String timeLast2;
    private Context mContext;
    private List<String> time_title = new ArrayList<>();

    private GeneralAdapter<DongTaiByMonthBean> DongTaiGeneralAdapter2;
    String month0 = "";
    HashMap<String, List<DongTaiAll.TripsBean>> monthList = new HashMap<>();

    private String linshi_time;
    private int linshi_position = -1;
    private String linshi_time2;
    private int viewTopMargin;
    private LinearLayout ll_real_time_title;
    private TextView tv_real_time_title;
    /**
     * Backing list for the row adapter. The adapter was created over this same instance, so it is
     * cleared and appended in place and never reassigned. Row binding and onItemClick both index
     * into it by list position.
     */
    private List<DongTaiAll.TripsBean> homeBeanList = new ArrayList<>();
    private LinearLayout item_ll_dingbu;
    private TextView item_tv_dingbu;
    private boolean isStickyTop = false;

    /**
     * -1 before any reply, 0 after a successful reply, 1 when a failed reply carries message code
     * -4.
     */
    private int homeLogin=-1;
    private boolean isfirst=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_dongtai, null);

        ll_real_time_title = view.findViewById(R.id.ll_real_time_title);
        tv_real_time_title = view.findViewById(R.id.tv_real_time_title);

        // Must run before initView, which uses the bound fdongtaiListView. The two title views
        // above are looked up by hand because they have no @BindView fields.
        ButterKnife.bind(this, view);
        initView();
        // loadData declares a checked Exception because of JSONObject.put; catching it here lets
        // the view still be returned.
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Restarts paging from the first page. Accumulated rows are cleared in place, and the new page
     * is appended once parseHomeData handles the reply.
     */
    public void setUpReload(){
        currentPage=0;
        if(homeBeanList!=null&&homeBeanList.size()>0){
            homeBeanList.clear();
        }
        try {
            loadData();
        } catch (Exception e) {
            Log.e(TAG, "setUpReload: 异常\n "+e.getMessage() );
            e.printStackTrace();
        }
    }

    private void initView() {
        mediaPlayer = new MediaPlayer();

        // Rows are recycled, so convert must set every view's state on each call rather than rely
        // on what an earlier item left behind.
        fdongtaiListView.setAdapter(tripsBeanGeneralAdapter = new GeneralAdapter<DongTaiAll.TripsBean>(getActivity(), homeBeanList, R.layout.item_fhome_list3) {
            @Override
            public void convert(ViewsHolder holder, final DongTaiAll.TripsBean item, int position) {
                parseMediaContent(holder, item, position);

                //日期操作

                String time = item.getTime();
                // For a time shaped like "YYYY-MM-DD hh:mm" this gives the date "YYYY-MM-DD" and
                // the month key "YYYY-MM". A null time gives empty strings, and a non-null time
                // must be at least 10 characters long.
                String subTime = time == null ? "" : time.substring(0, 10);
                String subTime2 = time == null ? "" : time.substring(0, 7);
                holder.setText(R.id.item_dongtai_date, subTime);
                final LinearLayout ll_time_title = holder.getView(R.id.ll_time_title);
                TextView tv_time_title = holder.getView(R.id.tv_time_title);
                tv_time_title.setText(subTime2);
                // A month header shows on the first row and wherever the month key differs from
                // the previous row. For months A, A, B the headers appear on rows 0 and 2. Both
                // branches set visibility because the row may be reused.
                if (position == 0) {
                    ll_time_title.setVisibility(View.VISIBLE);
                } else {
                    //本次时间和position年月时间不同，显示
                    String prevTime = homeBeanList.get(position - 1).getTime();
                    String prevSubTime2 = prevTime == null ? "" : prevTime.substring(0, 7);
                    if (!subTime2.equalsIgnoreCase(prevSubTime2)) {
                        linshi_position = position;
                        linshi_time2 = subTime2;
                        ll_time_title.setVisibility(View.VISIBLE);
                    } else {
                        ll_time_title.setVisibility(View.GONE);
                    }

                }
                linshi_time = subTime2;

                //更多
                final ImageView img_more = holder.getView(R.id.img_more);
                Log.e(TAG, "img_more的值---->" + img_more);
                final int itemId = item.getId();
                if (img_more != null) {
                    img_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each click builds a new popup. It is placed so its right edge meets
                            // the button's left edge, 30 px above the button's top on screen.
                            int[] location = new int[2];
                            img_more.getLocationOnScreen(location);
                            DongTaiPopupWindow dongTaiPopupWindow = new DongTaiPopupWindow(getActivity(), itemId, item);
                            // 弹窗显示在更多按钮的左侧
                            if (!dongTaiPopupWindow.isShowing()) {
                                dongTaiPopupWindow.showAtLocation(img_more, Gravity.NO_GRAVITY, location[0] - dongTaiPopupWindow.getWidth(), location[1] - 30);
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
        fdongtaiListView.setOnScrollListener(this);
        fdongtaiListView.getViewTreeObserver().addOnGlobalLayoutListener(this);


    }

    /**
     * Picks the media layout from tripType: 1 image grid, 2 audio, 3 video, 4 album, and any other
     * value plain text. Each branch sets the visibility of all five containers because the
     * holder's views are reused across types.
     */
    private void parseMediaContent(ViewsHolder holder, DongTaiAll.TripsBean item, int position) {
        final FrameLayout frameImg = holder.getView(R.id.item_media_img_layout);
        FrameLayout frameVideo = holder.getView(R.id.item_media_video_layout);
        FrameLayout frameAudio = holder.getView(R.id.item_media_audio_layout);
        LinearLayout albumLayout = holder.getView(R.id.item_media_album_layout);
        TextView tvAlbumTip = holder.getView(R.id.item_media_album_tv_tip);
        /*视频*/
        final JCVideoPlayerStandard vdPlayer = holder.getView(R.id.item_media_video_player);
        TextView vdTvTitle = holder.getView(R.id.item_media_video_title);
        /*图片*/
        final NoScrollGridView imgCover = holder.getView(R.id.item_media_img_grid_cover);
        TextView imgTvTitle = holder.getView(R.id.item_media_tv_title);
        TextView imgTvCount = holder.getView(R.id.item_media_tv_album_count);
        /*音频*/
        final LinearLayout audioLayout = holder.getView(R.id.item_media_audio_player);
        final TextView audioTvLength = holder.getView(R.id.item_media_audio_length);
        TextView audioTitle = holder.getView(R.id.item_media_audio_tv_title);
        /*文字*/
        final TextView pureTxt = holder.getView(R.id.item_media_txt_content);
        final ImageView yuyin_anim = holder.getView(R.id.yuyin_anim);

        // The animation frame list is reattached on every bind, so the row gets a fresh
        // AnimationDrawable whatever it played before.
        yuyin_anim.setBackgroundResource(R.drawable.audio_frame);
        final AnimationDrawable anim = (AnimationDrawable) yuyin_anim.getBackground();

        imgCover.setFocusable(false);
        String title = item.getTitle();
        final int tripType = item.getTripType();//动态类型
        final List<DongTaiAll.TripsBean.UserTripFilesBean> userTripFiles = item.getUserTripFiles();
        // Here userTripFiles must be non-null because it is iterated. A single image uses one
        // column, and two or more use three. A tap copies the paths into an array and passes the
        // tapped index with it to imageBrower.
        if (tripType == 1) {// 图片
            final List<String> tempImg = new ArrayList<>();
            for (DongTaiAll.TripsBean.UserTripFilesBean filesBean : userTripFiles) {
                tempImg.add(filesBean.getFilePath());
            }
            frameImg.setVisibility(View.VISIBLE);

            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);

            imgTvTitle.setText(title);
            imgTvCount.setText(tempImg.size() + "张");
            if (tempImg.size() > 0) {
                if (tempImg.size() == 1) {
                    imgCover.setNumColumns(1);
                } else {
                    imgCover.setNumColumns(3);
                }
                imgCover.setAdapter(new MediaImgAdapter(mContext, tempImg, R.layout.item_media_root_img_gird));
                imgCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String[] pics = new String[tempImg.size()];
                        for (int i = 0; i < tempImg.size(); i++) {
                            pics[i] = tempImg.get(i);
                        }
                        imageBrower(position, pics);
                    }
                });
            }
        } else if (tripType == 3) {// 视频
            frameImg.setVisibility(View.GONE);

            frameVideo.setVisibility(View.VISIBLE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);

            vdTvTitle.setText(title);
            try {
                // The first file's path is the video source. Every file's other-info string is
                // loaded into the same thumbnail view, so the last one loaded is the one shown.
                // Failures are only logged, so the row still binds.
                if (userTripFiles.size() > 0) {
                    final String content = userTripFiles.get(0).getFilePath();
                    if (content != null && !content.equals("")) {
                        vdPlayer.setUp(content
                                , 0, "");
                        for (int i = 0; i < userTripFiles.size(); i++) {
                            String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                            Log.e(TAG, "====" + fileOtherinfor);
                            Glide.with(getActivity()).load(fileOtherinfor).into(vdPlayer.thumbImageView);
                        }

                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "parseMediaContent: 视频加载异常 " + e.getMessage(), e);
            }
        } else if (tripType == 2) {// 语音播报

            frameImg.setVisibility(View.GONE);

            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.VISIBLE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);


            audioTitle.setText(title);


            // An empty file list leaves audioPath null, so the parse thread returns and the row
            // stays inert.
            final String audioPath = userTripFiles.isEmpty() ? null : userTripFiles.get(0).getFilePath();
            final MediaPlayer[] rowPlayer = new MediaPlayer[1];
            // A recycled row still holds the previous item's holder in its tag. That player is
            // released before the tag is replaced.
            Object oldRowPlayer = audioLayout.getTag();
            if (oldRowPlayer instanceof MediaPlayer[]) {
                releaseRowPlayer((MediaPlayer[]) oldRowPlayer);
            }
            audioLayout.setTag(rowPlayer);
            synchronized (audioPlayers) {
                audioPlayers.add(rowPlayer);
            }

            // Parsing runs off the main thread with the length TextView and the path. The result
            // is stored only if the holder is still registered. Otherwise the row was rebound or
            // the view destroyed in the meantime, and the player is released.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (audioPath == null) {
                        return;
                    }
                    MediaPlayer player = AudioUtils.parseAudio(audioTvLength, audioPath);
                    synchronized (audioPlayers) {
                        if (audioPlayers.contains(rowPlayer)) {
                            rowPlayer[0] = player;
                        } else if (player != null) {
                            player.release();
                        }
                    }
                }
            }).start();

            // Ends the playing animation once the remaining playback time has passed.
            final Runnable stopAnim = new Runnable() {
                @Override
                public void run() {
                    anim.stop();
                }
            };

            audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaPlayer player;
                    synchronized (audioPlayers) {
                        player = rowPlayer[0];
                    }
                    // Taps before the background parse has finished do nothing.
                    if (player == null) {
                        return;
                    }
                    // Pausing also cancels the pending stop, so the animation does not end on a
                    // stale timer.
                    if (player.isPlaying()) {
                        player.pause();
                        yuyin_anim.removeCallbacks(stopAnim);
                        anim.stop();
                    } else {
                        // Playback starts only when the duration is positive. The stop is
                        // scheduled after the time remaining: with a duration of 10000 ms and a
                        // position of 4000 ms, stopAnim runs after 6000 ms.
                        if (player.getDuration() > 0) {
                            player.start();
                            anim.setExitFadeDuration(player.getDuration());
                            anim.start();
                            yuyin_anim.removeCallbacks(stopAnim);
                            yuyin_anim.postDelayed(stopAnim, player.getDuration() - player.getCurrentPosition());
                        }
                    }
                }
            });


        } else if (tripType == 4) {
            /**
             * 相册
             */

            frameAudio.setVisibility(View.GONE);

            frameImg.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);

            // Album rows show only a fixed tip. Their album id is read from the title when the row
            // is clicked.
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
     * 首页数据加载
     *
     * @throws Exception
     */
    public void loadData() throws Exception {
        // The request body holds the page index and a fixed page size of 40, and make1JObj wraps
        // it before posting.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tripPage",currentPage);
        jsonObject.put("tripPageSize",40);
        Log.e(TAG, "loadData: 首页分页\n "+jsonObject.toString() );
        String reqJson = make1JObj(jsonObject.toString());
        OkGo.post("http://app.server.example:8080/yuehuiApi/userTrip2.do")
                .tag(TAG).upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // Parsing and adapter updates happen in handleMessage, on the thread whose
                        // Looper this handler was created with, not in the network callback.
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e(TAG, "onError: 首页请求失败 "+e.getMessage() );
                        // Message 2 carries no data and handleMessage takes no action for it.
                        handler.sendEmptyMessage(2);
                    }
                });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String homeResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 首页数据\n "+homeResult );
                    // Null or empty replies are dropped without touching the list.
                    if (homeResult != null && !homeResult.equals("")) {
                        Basebean basebean = Basebean.parseJson(homeResult);
                        parseHomeData(basebean);
                    }
                    break;
                case 2:
                    break;
            }
        }
    };

    /**
     * On success, responseJson passes through decodeResponse and is then mapped by Gson to
     * DongTaiAll. Its trips are appended, so successive pages accumulate. On failure, only message
     * code -4 changes state, by setting homeLogin to 1.
     */
    private void parseHomeData(Basebean basebean) {
        boolean ok = basebean.isOk();
        if (ok) {
            homeLogin=0;
            String responseJson = basebean.getResponseJson();
            String response = decodeResponse(responseJson);

            Log.e(TAG, "handleMessage: 首页请求数据解析 \n" + response);
            dongTaiAll = new Gson().fromJson(response, DongTaiAll.class);
            tripsBeanList = dongTaiAll.getTrips();
            Log.e(TAG, "tripsBeanList------>" + tripsBeanList);
            if (tripsBeanList != null && tripsBeanList.size() > 0) {
                Log.e(TAG, "handleMessage: 首页所有数据是trips-------->" + tripsBeanList.toString());
                homeBeanList.addAll(tripsBeanList);
                tripsBeanGeneralAdapter.notifyDataSetChanged();
                Log.e(TAG, "handleMessage: 首页数量\n "+homeBeanList.size() );
            } 

            // The head URL is saved under "my_head". If reading it throws, a fixed default URL is
            // stored in its place.
            SharedPreferences.Editor edit = IPApp.getInstance().getSP().edit();
            try {
                String headUrl = dongTaiAll.getHeadUrl();
                personalHeadUrl = headUrl;
                edit.putString("my_head", headUrl).apply();
                dongTaiAll.getBgUrl();
            } catch (Exception e) {
                Log.e(TAG, "handleMessage: 首页用户信息异常 "+e.getMessage() );
                edit.putString("my_head", "http://cdn.server.example/imgs/timg.jpg").apply();
            }
        } else {
            Basebean.Message message = basebean.getMessage();
            if (message.getCode() == -4) {
                 homeLogin =1;
            }
        }
    }

    /**
     * 点击一条open
     */

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is used directly as an index, which matches only while the list has no
        // header views. For album rows the title must parse as an integer album id, or
        // Integer.parseInt throws NumberFormatException.
        DongTaiAll.TripsBean tripsBean = homeBeanList.get(position);
        int itemId = tripsBean.getId();
        if (tripsBean.getTripType() != 4) {
            startActivity(new Intent(getActivity(), ContentDetail.class)
                    .putExtra("itemId", itemId)
                    .putExtra("itemMode", 0));
        } else {
            startActivity(new Intent(getContext(), AlbumPhotoDetail.class)
                    .putExtra("albumId", Integer.parseInt(tripsBean.getTitle()))
                    .putExtra("albumType", tripsBean.getType())
                    .putExtra("isMe", true));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        // view1 is captured once, from the child at index firstVisibleItem on the first call, and
        // reused afterwards. Its top is converted from pixels to dp.
        if (view1 == null) {
            view1 = fdongtaiListView.getChildAt(i);
        }
        if (view1 != null) {
            // 获取view1距离顶部的位置

            viewTopMargin = DensityUtil.px2dip(mContext, view1.getTop());

        }

        Log.e(TAG, "i------------>>>" + i);
        Log.e(TAG, "viewTopMargin------->" + viewTopMargin);
        // Under 40 dp from the top sets isStickyTop. Otherwise the flag is cleared and the
        // floating month title bar is hidden.
        if (viewTopMargin < 40) {
            // 当view1距离顶部距离不足40dp时，标记为吸顶
            isStickyTop = true;
        } else {
            // 当view1在初始状态即显示在顶部时，隐藏标题栏
            isStickyTop = false;
            ll_real_time_title.setVisibility(View.GONE);
        }


    }

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Deregistering before release means a parse thread that finishes later sees the holder
     * missing and releases its own player.
     */
    private void releaseRowPlayer(MediaPlayer[] rowPlayer) {
        synchronized (audioPlayers) {
            audioPlayers.remove(rowPlayer);
            if (rowPlayer[0] != null) {
                rowPlayer[0].release();
                rowPlayer[0] = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Every row player is released and the list is emptied, so parse threads still running
        // release their results instead of storing them.
        synchronized (audioPlayers) {
            for (MediaPlayer[] rowPlayer : audioPlayers) {
                if (rowPlayer[0] != null) {
                    rowPlayer[0].release();
                    rowPlayer[0] = null;
                }
            }
            audioPlayers.clear();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

}
