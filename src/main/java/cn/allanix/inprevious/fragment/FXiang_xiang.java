/*
 * Shows a pull-to-refresh list of nearby trip posts and opens their detail screens, with paid or
 * protected items gated behind a gift popup or a password dialog. loadData builds a location query
 * and hands it, together with the shared handler, to the base fragment's loader; the handler's
 * case 0 parses the reply into data and refreshes the adapter. Each row's convert step fills user
 * fields, then setUpContent picks one of five media panels by trip type and blocks in-row viewing
 * when the row's type is non-zero. Taps go through onItemClick, which stores the row index in
 * need2Pay so that startContentDetail can open the same row after a gift succeeds or the popup is
 * confirmed. Audio rows load their players on background threads, and those players are tracked in
 * rowPlayers under its own lock until a recycled row or onDestroy releases them.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.FXiang_X;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.ui.AccountRecharge;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.ContentDetail;
import cn.allanix.inprevious.ui.OtherPersonInfoDataActivity;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.DateUtils;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * Handles list taps, pull-to-refresh, the gift popup's buttons and the popup's dismissal itself,
 * so all four callbacks share the fields below.
 */
public class FXiang_xiang extends BaseFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener {
    private static final String TAG = "FXiang_xiang";
    private Context mContext;
    @BindView(R.id.layout_btn_back)
    TextView layoutBtnBack;
    @BindView(R.id.fxiang_yd_title_post)
    TextView fxiangYdTitlePost;
    @BindView(R.id.fxiang_yd_title_post_layout)
    FrameLayout fxiangYdTitlePostLayout;
    @BindView(R.id.fxiang_yd_list_view)
    NoScrollListView fxiangYdListView;
    @BindView(R.id.fxiang_yd_refresh)
    SwipeRefreshLayout fxiangYdRefresh;

    private SharedPreferences sharedPreferences;
    private DbManager dbManager;

    /**
     * Backing list shared with the adapter; loadData clears it and the handler appends to it, so
     * every position used in onItemClick and need2Pay indexes this list.
     */
    private List<FXiang_X.TripsBean> data = new ArrayList<>();
    private GeneralAdapter<FXiang_X.TripsBean> adapter;
    private MediaPlayer mediaPlayer;
    /**
     * One single-slot holder for each bound audio row; a holder still in this list means its row
     * still wants the player that its loader thread produces. Every read and write of this list or
     * of a holder's slot is done while holding this list's monitor.
     */
    private final List<MediaPlayer[]> rowPlayers = new ArrayList<>();
    private PopupWindowForLaunchYue popupWindowForLaunchYue;

    /**
     * Scratch value written for each row in convert; it is copied into a final local before the
     * avatar listener captures it, because the next row overwrites it.
     */
    private int sex;
    private int versionCode;
    private List<String> videoImageList;
    /**
     * Index into data of the last tapped row, or -1 before any tap; startContentDetail reads it,
     * so a tap must come first.
     */
    private int need2Pay = -1;
    /**
     * Sent as the itemPrivate extra in startContentDetail; nothing in this class assigns it after
     * this initial 0.
     */
    private int isHaveGood = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fxiang_yueding, null);
        ButterKnife.bind(this, view);
        sharedPreferences = IPApp.getInstance().getSP();
        // The first load uses a 25000 radius and runs before init. This works because loadData
        // only touches the adapter when data already has entries, and entries are only added after
        // init has created the adapter.
        loadData(25000, reloadLocation());
        init();
        return view;
    }


    /**
     * Clears the list first, so both refresh and reloadByDistance replace the rows rather than add
     * to them. It then requests page 0 with 19 items around the given point. The handler's cases
     * 0, 1 and 8 are the ones that stop the refresh spinner, and case 0 also parses the body.
     */
    private void loadData(int distance, LatLng latLng) {
        // Emptying the adapter before the request keeps stale rows from showing while the new page
        // loads.
        if (data != null && data.size() > 0) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        JSONObject jO = new JSONObject();
        try {
            jO.put("tripPage", 0);
            jO.put("tripPageSize", 19);
            jO.put("longitude", latLng.longitude);
            jO.put("latitude", latLng.latitude);
            // The key uses the same spelling as the bean's getDistence field.
            jO.put("distence", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        // The request tag is the same string as TAG, so the cancelTag call in onDestroy drops any
        // request still in flight.
        loadDataByOkgo("FXiang_xiang", "http://app.example:8080/yuehuiApi/shopping2.do", reqJson, handler, 0, 1, 8);
    }

    /**
     * Must run after ButterKnife binding because it uses the bound list and refresh views. The
     * adapter binds rows from the shared data list by position.
     */
    private void init() {
        mediaPlayer = new MediaPlayer();
        fxiangYdListView.setAdapter(adapter = new GeneralAdapter<FXiang_X.TripsBean>(getActivity(), data, R.layout.item_fxiang_xiang_list) {
            @Override
            public void convert(ViewsHolder holder, FXiang_X.TripsBean item, int position) {
                FXiang_X.TripsBean.UserBean user = item.getUser();
                String time = item.getTime();
                // Keeps only the part before the first space, so a value "X Y" shows "X"; a time
                // with no space gives indexOf -1, and substring then throws.
                String subTime = time.substring(0, time.indexOf(" "));
                TextView tvVisit = holder.getView(R.id.item_fxiang_tv_click);
                TextView tvZan = holder.getView(R.id.item_fxiang_tv_zan);
                TextView tvName = holder.getView(R.id.item_fxiang_tv_name);
                CircleImageView ivAvatar = holder.getView(R.id.item_fxiang_iv_avatar);
                holder.setText(R.id.item_fxiang_tv_date, subTime);
                TextView tvDistance = holder.getView(R.id.item_fxiang_btn_star);
                TextView tvCreateDate = holder.getView(R.id.item_fxiang_tv_create_date);

                tvVisit.setText("" + item.getObtainGiftCount());
                tvZan.setText("" + item.getPraiseTimes());
                final int userId = item.getUserId();
                item.getId();

                // A row with no user falls back to sex 0 for the profile intent.
                if (item.getUser() != null) {
                    sex = item.getUser().getSex();
                } else {
                    sex = 0;
                }
                String headUrl = "";
                // A null user throws on getName and lands in the catch, so headUrl stays empty and
                // this call sets no name, avatar or content text.
                try {
                    tvName.setText(user.getName());
                    headUrl = user.getHeadUrl();
                    Glide.with(context)
                            .load(headUrl)
                            .into(ivAvatar);

                    String autograph = user.getAutograph();
                    if (autograph == null) autograph = "";
                    holder.setText(R.id.item_fxiang_tv_content, autograph);
                } catch (Exception e) {
                    Log.e(TAG, "convert: " + e.getMessage());
                }
                // Final copies taken per row, so each avatar click opens the profile of the row it
                // was bound with.
                final String tempHead = headUrl;
                final int sexsex = sex;
                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("asasasa", "大厅里的personId========" + userId);
                        startActivity(new Intent(getContext(), OtherPersonInfoDataActivity.class)
                                .putExtra("personid", userId)
                                .putExtra("headUrl", tempHead)
                                .putExtra("sex", sexsex));
                    }
                });
                // The row's type is passed as the isGift flag: 0 allows in-row preview and
                // playback, and any other value blocks them.
                int type = item.getType();
                setUpContent(item, holder, position, type);

                // 距离不足1km时转为米
                double distance = item.getDistence();
                // For example, 0.5 becomes "500.0m" and 2.3 becomes "2.3km".
                String parseDistance = parseDistance(distance);
                tvDistance.setText(parseDistance);

                // 创建日期
                try {
                    // A parse failure is only logged and leaves the date text untouched.
                    String convertTimeToFormat = DateUtils.convertTimeToFormat(time);
                    tvCreateDate.setText(convertTimeToFormat);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        fxiangYdListView.setOnItemClickListener(this);
        // Posted to the view's queue so the spinner is switched on after layout, which covers the
        // first load already started in onCreateView.
        fxiangYdRefresh.post(new Runnable() {
            @Override
            public void run() {
                fxiangYdRefresh.setRefreshing(true);
            }
        });
        fxiangYdRefresh.setOnRefreshListener(this);

        // One popup is built once and reused for every gift-gated tap. This fragment is its click
        // listener and its dismiss listener, so onDismiss restores the background alpha however
        // the popup closes.
        popupWindowForLaunchYue = new PopupWindowForLaunchYue(getContext(), this);
        popupWindowForLaunchYue.setOnDismissListener(this);
        popupWindowForLaunchYue.setPW4LY("此条目为付费项目\n请支付后查看");
        popupWindowForLaunchYue.setPw4LyInfo();

        // parseGiftString looks up gift rows by id in this database.
        dbManager = IPApp.getInstance().getDbManager();
    }


    /**
     * Values under 1 are shown as metres by multiplying by 1000; all other values are shown
     * unchanged in km.
     */
    public String parseDistance(double distance) {
        String temp = "";
        try {
            if (distance < 1) {
                temp = distance * 1000 + "m";
            } else {
                temp = distance + "km";
            }
        } catch (Exception e) {
            temp = "0.0km";
        }
        return temp;
    }


    /**
     * Shows exactly one of five panels by tripType: 1 image grid, 2 audio, 3 video, 4 album
     * notice, and any other value plain text. isGift 0 enables image preview, the video source and
     * the audio click; other values leave these off.
     */
    private void setUpContent(FXiang_X.TripsBean item, ViewsHolder holder, int position, int isGift) {
        final FrameLayout frameImg = holder.getView(R.id.item_media_img_layout);
        final FrameLayout frameVideo = holder.getView(R.id.item_media_video_layout);
        final FrameLayout frameAudio = holder.getView(R.id.item_media_audio_layout);
        LinearLayout albumLayout = holder.getView(R.id.item_media_album_layout);
        TextView tvAlbumTipe = holder.getView(R.id.item_media_album_tv_tip);

        final JCVideoPlayerStandard vdPlayer = holder.getView(R.id.item_media_video_player);
        TextView vdTvTitle = holder.getView(R.id.item_media_video_title);

        final NoScrollGridView imgCover = holder.getView(R.id.item_media_img_grid_cover);
        TextView imgTvTitle = holder.getView(R.id.item_media_tv_title);
        TextView imgTvCount = holder.getView(R.id.item_media_tv_album_count);

        final LinearLayout audioLayout = holder.getView(R.id.item_media_audio_player);
        // A recycled row still carries the previous item's player holder in its tag. Releasing it
        // removes the holder from rowPlayers, so a loader still running for that old item releases
        // its player instead of attaching it.
        if (audioLayout.getTag() instanceof MediaPlayer[]) {
            releaseRowPlayer((MediaPlayer[]) audioLayout.getTag());
        }
        TextView audioTitle = holder.getView(R.id.item_media_audio_tv_title);
        TextView audioTvLength = holder.getView(R.id.item_media_audio_length);

        TextView pureTxt = holder.getView(R.id.item_media_txt_content);
        final ImageView yuyin_anim = holder.getView(R.id.yuyin_anim);
        // The frame animation is reset on every bind, so a recycled row does not keep running the
        // previous item's animation.
        yuyin_anim.setBackgroundResource(R.drawable.audio_frame);
        final AnimationDrawable anim = (AnimationDrawable) yuyin_anim.getBackground();
        /**
         *   1，图文封面
         *   2，语音封面
         *   3，视频封面
         *   4，相册封面
         *   5，纯文本
         */
        imgCover.setFocusable(false);

        String title = item.getTitle();

        int tripType = item.getTripType();

        // Used only to pick the album notice wording.
        boolean isMe = item.getUserId() == USER_LOGIN_ID;

        List<FXiang_X.TripsBean.UserTripFilesBean> userTripFiles = item.getUserTripFiles();
        if (tripType == 1) {
            // 图文显示
            final List<String> tempImg = new ArrayList<>();
            // Collects every file path of the post in order for the grid and the preview.
            for (FXiang_X.TripsBean.UserTripFilesBean filesBean : userTripFiles) {
                tempImg.add(filesBean.getFilePath());
            }

            frameImg.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);

            imgTvTitle.setText(title);
            imgTvCount.setText(tempImg.size() + "张");

            // A single image gets a one-column grid, and two or more get four columns. With no
            // images, no adapter or click listener is set here.
            if (tempImg.size() > 0) {
                if (tempImg.size() == 1) {
                    imgCover.setNumColumns(1);
                } else {
                    imgCover.setNumColumns(4);
                }
                imgCover.setAdapter(new MediaImgAdapter(mContext, tempImg, R.layout.item_media_root_img_gird));
                imgCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copies the paths into an array on each tap so the preview receives every
                        // image together with the tapped position.
                        String[] pics = new String[tempImg.size()];
                        for (int i = 0; i < tempImg.size(); i++) {
                            pics[i] = tempImg.get(i);
                        }

                        // isGift is a parameter that is never reassigned, so the listener can
                        // capture it.
                        if (isGift == 0) {
                            // 预览图片
                            imageBrower(position, pics);
                        } else {
                            Toast.makeText(mContext, "此为付费项目", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else if (tripType == 3) {
            // 视频：第一个文件为视频地址，文件附加信息为封面图
            frameImg.setVisibility(View.GONE);
            // The first file's path is the video URL, and each file's other-info field is used as
            // the cover image.
            frameVideo.setVisibility(View.VISIBLE);
            frameAudio.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);

            vdTvTitle.setText(title);

            // A gated row (isGift non-zero) still gets its cover but no video source, so it cannot
            // play in the list.
            if (userTripFiles.size() > 0) {
                String content = userTripFiles.get(0).getFilePath();
                Log.e("ffffff", "content------" + content);
                if (content != null && !content.equals("")) {
                    if (isGift == 0) vdPlayer.setUp(content, 0, "");
                    // Every load targets the same thumbnail view, so the last file's image is the
                    // one that stays.
                    for (int i = 0; i < userTripFiles.size(); i++) {
                        String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                        Log.e(TAG, "====" + fileOtherinfor);
                        Glide.with(getActivity()).load(fileOtherinfor).into(vdPlayer.thumbImageView);
                    }
                }
            }

        } else if (tripType == 2) {
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.VISIBLE);
            pureTxt.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);

            audioTitle.setText(title);
            // Assumes at least one file; an empty list throws IndexOutOfBoundsException here.
            final String audioPath = userTripFiles.get(0).getFilePath();

            audioLayout.setFocusable(true);
            audioLayout.setFocusableInTouchMode(false);

            // A one-element array serves as a mutable slot shared by the loader thread, the click
            // listener and releaseRowPlayer. It is registered and set as the tag before the loader
            // starts, so a later rebind or onDestroy can find and release it.
            final MediaPlayer[] rowPlayer = new MediaPlayer[1];
            synchronized (rowPlayers) {
                rowPlayers.add(rowPlayer);
            }
            audioLayout.setTag(rowPlayer);
            // Loading runs off the UI thread. The null check and the hand-off happen under the
            // list lock, so a player either lands in a slot that is still registered or is
            // released at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MediaPlayer player = AudioUtils.parseAudio(audioTvLength, audioPath);
                    synchronized (rowPlayers) {
                        if (rowPlayers.contains(rowPlayer)) {
                            rowPlayer[0] = player;
                        } else if (player != null) {
                            player.release();
                        }
                    }
                }
            }).start();


            // Only rows with isGift 0 get a click handler; a tap before loading has finished finds
            // a null slot and does nothing.
            if (isGift == 0) {
                audioLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MediaPlayer player;
                        synchronized (rowPlayers) {
                            player = rowPlayer[0];
                        }
                        if (player == null) return;
                        if (player.isPlaying()) {
                            player.pause();
                            anim.stop();
                        } else {
                            player.start();
                            anim.setExitFadeDuration(player.getDuration());
                            anim.start();
                            // 播放结束后停止动画
                            new Thread(new Runnable() {
                                // Sleeps for the full track length in milliseconds from this
                                // start, then stops the animation.
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(player.getDuration());
                                        anim.stop();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }
                    }
                });
            }
        } else if (tripType == 4) {
            // Only the album notice is shown here; access to the album is decided in onItemClick.
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            pureTxt.setVisibility(View.GONE);
            Log.e("FXiang_xiang", "setUpContent: 相册访问权限  ---- " + isGift);
            if (isMe) {
                tvAlbumTipe.setText("创建了新相册");
            } else {
                tvAlbumTipe.setText("Ta创建了新相册 快去看看吧~");
            }
        } else {
            // Type 5 and any unknown tripType fall through to here and show the title as plain
            // text.
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.VISIBLE);
            pureTxt.setText(title);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Any playing list video is stopped whenever the fragment pauses.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Nulling the field after release makes a second call do nothing.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            //释放mediaPlayer
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    /**
     * Runs under the same lock as the loader thread, so once the holder is removed no loader can
     * attach a player to it. Nulling the slot makes a later tap on that row find a null slot and
     * do nothing.
     */
    private void releaseRowPlayer(MediaPlayer[] rowPlayer) {
        synchronized (rowPlayers) {
            rowPlayers.remove(rowPlayer);
            if (rowPlayer[0] != null) {
                rowPlayer[0].release();
                rowPlayer[0] = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlaying();
        // Iterates over a copy because releaseRowPlayer removes entries from rowPlayers; iterating
        // the live list would throw ConcurrentModificationException.
        for (MediaPlayer[] rowPlayer : new ArrayList<>(rowPlayers)) {
            releaseRowPlayer(rowPlayer);
        }
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Receives results on the main thread by message code. Codes 0, 1 and 8 end a load, 4 and 6
     * are gift results, 2 is a like result and 7 is a follow result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    fxiangYdRefresh.setRefreshing(false);
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 发现页面 " + result);
                    // 转为对象
                    Type type = new TypeToken<List<FXiang_X.TripsBean>>() {
                    }.getType();
                    // The anonymous TypeToken subclass keeps the generic element type at runtime
                    // so Gson builds TripsBean objects. A null or empty result adds no rows.
                    List<FXiang_X.TripsBean> xiangX = new Gson().fromJson(result, type);
                    if (xiangX != null && xiangX.size() > 0) {
                        data.addAll(xiangX);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    fxiangYdRefresh.setRefreshing(false);
                    break;
                case 2:
                    String zanResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 赞结果 " + zanResult);
                    break;
                case 4:
                    String sendGift = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 送出礼物 " + sendGift);
                    // Opens the row stored in need2Pay, so a tap must have set it before this
                    // message arrives.
                    startContentDetail();
                    break;
                case 6:
                    String _4Result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 送出礼物失败原因 " + _4Result);
                    // The exact reply "no goods" sends the user to the recharge screen; any other
                    // reply is shown as a toast.
                    if (_4Result.equals("no goods")) {
                        Toast.makeText(getActivity(), "没有余额啦~", Toast.LENGTH_SHORT).show();
                        // 调用充值页面
                        startActivity(AccountRecharge.class);
                    } else {
                        Toast.makeText(mContext, _4Result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7:
                    String followResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 关注动态结果 " + followResult);
                    // Reloads with the default radius, which clears and refills the list.
                    loadData(25000, reloadLocation());// 重载数据
                    break;
                case 8:
                    fxiangYdRefresh.setRefreshing(false);
                    break;
            }
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored so that the gift flow can reopen this row later through startContentDetail.
        need2Pay = position;
        FXiang_X.TripsBean tripsBean = data.get(position);
        int id1 = tripsBean.getId();
        FXiang_X.TripsBean.UserBean user1 = tripsBean.getUser();

        boolean isMe = tripsBean.getUserId() == USER_LOGIN_ID;
        int type = tripsBean.getType();
        // Album posts (tripType 4) branch on type: 2 asks for a password, 1 needs a gift unless
        // one was already sent, and any other value opens the album directly.
        if (tripsBean.getTripType() == 4) {
            // 相册权限的精确判断
            if (type == 2) {
                Toast.makeText(mContext, "需要输入密码才可以访问", Toast.LENGTH_SHORT).show();
                setUp1Dialog(tripsBean);
            } else if (type == 1) {
                // 为礼物的相册判断是否送礼物或者已付费
                boolean hasSendGood = tripsBean.isHasSendGood();
                if (hasSendGood) {
                    // The album id is parsed from the title, so a non-numeric title throws
                    // NumberFormatException here.
                    startActivity(new Intent(getContext(), AlbumPhotoDetail.class)
                            .putExtra("albumId", Integer.parseInt(tripsBean.getTitle()))
                            .putExtra("albumType", type)
                            .putExtra("isMe", isMe));
                } else {
                    Toast.makeText(getContext(), "您需要支付一定的礼物才可以进入访问yo", Toast.LENGTH_SHORT).show();
                    // set 礼物信息
                    String giftIdList = tripsBean.getGiftIdList();
                    // A null result means parsing failed; parseGiftString has already shown a
                    // toast, so the popup is skipped.
                    List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                    if (tempGifts != null) {
                        popupWindowForLaunchYue.setList(tempGifts);
                        popupWindowForLaunchYue.showPopupWindow(view);
                        backgroundAlpha(0);
                    }
                }
            } else {
                // Album types other than 1 and 2 open without any check.
                startActivity(new Intent(getContext(), AlbumPhotoDetail.class)
                        .putExtra("albumId", Integer.parseInt(tripsBean.getTitle()))
                        .putExtra("albumType", type)
                        .putExtra("isMe", isMe));
            }
        } else {
            // Other posts open the content detail screen with itemMode 1; a missing user sends
            // empty name and avatar extras.
            Intent intent = new Intent(getActivity(), ContentDetail.class);
            intent.putExtra("itemName", user1 == null ? "" : user1.getName());
            intent.putExtra("itemAvatar", user1 == null ? "" : user1.getHeadUrl());
            intent.putExtra("itemId", id1);
            intent.putExtra("itemMode", 1);

            // Type 1 posts are gated the same way as gift albums: open directly if a gift was
            // sent, otherwise show the gift popup.
            if (type == 1) {
                // 为礼物的判断是否送礼物或者已付费
                boolean hasSendGood = tripsBean.isHasSendGood();
                if (hasSendGood) {
                    startActivity(intent);
                } else {
                    // 弹窗选择礼物
                    // set 礼物信息
                    String giftIdList = tripsBean.getGiftIdList();
                    List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                    if (tempGifts != null) {
                        popupWindowForLaunchYue.setList(tempGifts);
                        popupWindowForLaunchYue.showPopupWindow(view);
                        backgroundAlpha(0);
                    }
                }
            } else {
                startActivity(intent);
            }
        }
    }


    /**
     * 相册密码输入框构建
     *
     * @param tripsBean
     */
    public void setUp1Dialog(final FXiang_X.TripsBean tripsBean) {
        // Builds a non-cancelable password dialog for a protected album. A non-empty trimmed
        // password opens the album and is passed as the albumPwd extra.
        final boolean isMe = tripsBean.getUserId() == USER_LOGIN_ID;
        final EditText et = new EditText(getContext());
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog
                .Builder(getContext())
                .setTitle("请输入密码")
                .setCancelable(false)
                .setView(et)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String albumPwd = et.getText().toString().trim();
                        // An empty or whitespace-only password opens nothing and only shows a
                        // toast.
                        if (!TextUtils.isEmpty(albumPwd)) {
                            startActivity(new Intent(getContext(), AlbumPhotoDetail.class)
                                    .putExtra("albumId", Integer.parseInt(tripsBean.getTitle()))
                                    .putExtra("albumType", tripsBean.getType())
                                    .putExtra("isMe", isMe)
                                    .putExtra("albumPwd", albumPwd));
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getContext(), "密码为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .create()
                .show();
    }

    private List<MainGiftBean> parseGiftString(String giftIdList) {
        List<MainGiftBean> tempGifts = null;
        try {
            // Expects "id,count" pairs separated by semicolons. For example, "3,2;5,1" gives gift
            // 3 with count 2 and gift 5 with count 1.
            String[] giftTeam = giftIdList.split(";");
            tempGifts = new ArrayList<>();
            for (String s : giftTeam) {
                String[] gift = s.split(",");
                String giftId = gift[0];
                String giftNum = gift[1];
                int gId = Integer.parseInt(giftId);
                int gNum = Integer.parseInt(giftNum);
                // Each id must exist in the local gift table; a lookup that yields null fails at
                // setTempCount and lands in the catch.
                MainGiftBean byId = dbManager.findById(MainGiftBean.class, gId);
                byId.setTempCount(gNum);
                tempGifts.add(byId);
                Log.e(TAG, "parseGiftString: " + gId + " --- " + gNum);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseGiftString: " + e.getMessage());
            // Any failure (null input, a missing count, a non-numeric part or an unknown gift)
            // discards partial results and returns null.
            tempGifts = null;
            Toast.makeText(mContext, "礼物信息获取失败", Toast.LENGTH_SHORT).show();
        }
        return tempGifts;
    }

    public void startContentDetail() {
        // Depends on need2Pay having been set by onItemClick, and on data not having been reloaded
        // since that tap.
        FXiang_X.TripsBean tripsBean = data.get(need2Pay);
        FXiang_X.TripsBean.UserBean user1 = tripsBean.getUser();
        int id1 = tripsBean.getId();
        int type = tripsBean.getType();
        boolean isMe = tripsBean.getUserId() == USER_LOGIN_ID;
        // Albums reopen without a password extra, so this path suits gift albums, not password
        // ones.
        if (tripsBean.getTripType() == 4) {
            startActivity(new Intent(getContext(), AlbumPhotoDetail.class)
                    .putExtra("albumId", Integer.parseInt(tripsBean.getTitle()))
                    .putExtra("albumType", type)
                    .putExtra("isMe", isMe));
        } else {
            // Unlike the direct path in onItemClick, this intent also carries itemPrivate.
            startActivity(new Intent(mContext, ContentDetail.class)
                    .putExtra("itemPrivate", isHaveGood)
                    .putExtra("itemId", id1)
                    .putExtra("itemMode", 1)
                    .putExtra("itemName", user1 == null ? "" : user1.getName())
                    .putExtra("itemAvatar", user1 == null ? "" : user1.getHeadUrl()));
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads with the default 25000 radius.
        loadData(25000, reloadLocation());
    }

    @Override
    public void onCancel() {
        // Dismissing the popup also fires onDismiss, which restores the background.
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onPositive() {
        // 直接跳转到内容详情页
        startContentDetail();
        // The detail screen is started before the popup closes.
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onDismiss() {
        // Undoes the backgroundAlpha(0) applied when the popup was shown.
        backgroundAlpha(1);
    }


    /**
     * 按距离重新加载
     */
    public void reloadByDistance(int distance, LatLng latLng) {
        // Lets other callers reload with a custom radius and point; loadData clears the current
        // rows first.
        loadData(distance, latLng);
    }


}
