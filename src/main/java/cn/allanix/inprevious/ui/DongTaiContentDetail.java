/*
 * Shows the detail of one trip record fetched by id and lets the user like it, view its images,
 * play its video or voice clip, and send a gift. onCreate binds the views, init reads the intent
 * extras and builds the likers list and the gift popup, and loadData posts the request. Each
 * request passes handler along with the what codes that handler's switch handles for it. Code 0
 * feeds parseDetail, which fills the counts and likers and hands the trip to loadMedia to set up
 * the media. A video that is not yet cached is copied by caChe on a background thread, and later
 * taps play that copy.
 */
package cn.allanix.inprevious.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.DongTaiAll;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.PersonSendGood;
import cn.allanix.inprevious.bean.SendGoodsBean;
import cn.allanix.inprevious.bean.WordDetailbean;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.MyVieoView;
import cn.allanix.inprevious.util.PopupWindowForGift;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the gift popup's send callback (onPost) and its dismiss callback (onDismiss); init
 * registers this activity as both.
 */
public class DongTaiContentDetail extends BaseActivity implements PopupWindowForGift.OnPostGiftListener, PopupWindow.OnDismissListener {
    private static final String TAG = "DongTaiContentDetail";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.dongtai_time)
    TextView dongtaiTime;
    @BindView(R.id.dianzan)
    ImageView dianzan;
    @BindView(R.id.dianzanliang)
    TextView dianzanliang;
    @BindView(R.id.liulanliang)
    TextView liulanliang;
    @BindView(R.id.content_detail_tv_temp)
    TextView contentDetailTvTemp;
    @BindView(R.id.content_detail_speech_play)
    LinearLayout contentDetailSpeechPlay;
    @BindView(R.id.content_detail_speech_length)
    TextView contentDetailSpeechLength;
    @BindView(R.id.content_detail_video_play_layout)
    FrameLayout contentDetailVideoPlayLayout;
    @BindView(R.id.content_detail_img_gird)
    NoScrollGridView contentDetailImgGird;
    @BindView(R.id.content_detail_img_gird_layout)
    FrameLayout contentDetailImgGirdLayout;

    /**
     * Gifts and likers from the detail response; parseDetail appends to these lists, so a second
     * response adds rows instead of replacing them.
     */
    private List<WordDetailbean.GoodsBean> detailGiftList = new ArrayList<>();
    private List<WordDetailbean.ZansBean> detailZanListBeanList = new ArrayList<>();
    /**
     * Never assigned in the shown code, which is why parseDetail checks it for null before
     * notifying it.
     */
    private GeneralAdapter<WordDetailbean.GoodsBean> detailGiftAdapter;


    /**
     * Created in init over detailZanListBeanList, so it exists before any response reaches
     * parseDetail.
     */
    private GeneralAdapter<WordDetailbean.ZansBean> detailZanAdapter;
    @BindView(R.id.dongtai_detail_listView)
    NoScrollListView dongtaiDetailListView;
    @BindView(R.id.content_detail_root_layout)
    LinearLayout contentDetailRootLayout;
    @BindView(R.id.content_detail_root_progress_bar)
    ContentLoadingProgressBar contentDetailRootProgressBar;
    @BindView(R.id.content_detail_speech_play_layout)
    FrameLayout contentDetailSpeechPlayLayout;
    @BindView(R.id.ll_liulan)
    LinearLayout llLiulan;



    /**
     * Built in init with this activity as both its context and its send listener.
     */
    private PopupWindowForGift popupWindowForGift;
    private GeneralAdapter<WordDetailbean.UserTripBean.UserTripFilesBean> gridImgAdapter;
    /**
     * Collects every image path shown by loadMedia or load_Media, across calls.
     */
    private List<String> tempImgLoop = new ArrayList<>();
    /**
     * Filled by loadMedia only when a picture trip has other than one file; a single file is not
     * added here.
     */
    private List<WordDetailbean.UserTripBean.UserTripFilesBean> userTripFiles_two = new ArrayList<>();
    private List<DongTaiAll.TripsBean.UserTripFilesBean> userTripFiles_three = new ArrayList<>();

    /**
     * headUrl comes from the trip's user in parseDetail and falls back to "" when the user or the
     * URL is null.
     */
    private String head_url, name, sex, time, headUrl;

    /**
     * itemID and itemMode come from the intent in init, with -1 when the extra is missing;
     * personId stays -1 unless parseDetail reads a user id, and page stays 0 for the one request
     * loadData sends.
     */
    private int age, itemID = -1, itemMode, zan_flag, personId = -1, otherPersonId = -1, page = 0;
    private SharedPreferences sp;
    /**
     * Screen size read from shared preferences in init, defaulting to 1080 by 1920.
     */
    private int widthPixel, heightPixel;
    /**
     * Set only when a voice clip starts playing; handler case 14 and the pause branch use it after
     * that.
     */
    private AnimationDrawable anim;
    /**
     * Created in init, then replaced by the player that AudioUtils.parseAudio returns for a voice
     * trip; onDestroy releases whichever instance is current.
     */
    private MediaPlayer mediaPlayer;
    private MyVieoView videoView;
    private ImageView iv_shipin_fengmian, iv_start_button;
    private ProgressBar pb_ProgressBar;
    //缓冲是否已就绪
    private boolean isready = false;
    /**
     * Retry counter that scales the cache threshold in caChe; with isready it is read there, and
     * nothing in the shown code changes either.
     */
    private boolean iserror = false;
    private int errorCnt = 0;
    private int curPosition = 0;
    private TextView zan_title;
    /**
     * Thresholds in bytes used by the caChe loop: 512000 once ready, 2048000 before.
     */
    private static final int CACHE_BUFF = 500 * 1024;
    private static final int READY_BUFF = 1000 * 2 * 1024;
    /**
     * Written by the download thread in caChe: mediaLength is the expected total and readSize the
     * bytes written so far.
     */
    private long mediaLength = 0;
    private long readSize = 0;
    /**
     * Local path of the cached video, built from the last segment of the video URL; loadMedia sets
     * it and caChe rebuilds it if null.
     */
    private String cache;
    /**
     * The video URL split on "/", kept so caChe can rebuild the cache path from its last element.
     */
    private String[] strs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and findViewById, since both look up
        // views in it.
        setContentView(R.layout.activity_dongtai_detail);
        ButterKnife.bind(this);
        zan_title = findViewById(R.id.zan_title);
        videoView = findViewById(R.id.myVideoView);
        iv_shipin_fengmian = findViewById(R.id.iv_shipin_fengmian);
        iv_start_button = findViewById(R.id.iv_start_button);
        pb_ProgressBar = findViewById(R.id.pb_ProgressBar);

        // init must run first: it reads itemID from the intent, which loadData sends as the id.
        init();
        loadData();
    }

    /**
     * Asks for page 0 of the detail with a page size of 10; handler code 0 is passed for the
     * result, and 3 and 4 are also passed and close the screen.
     */
    private void loadData() {
        JSONObject jOdel = new JSONObject();
        try {
            jOdel.put("id", itemID);
            jOdel.put("pageSize", 10);
            jOdel.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // make1JObj, from the base class, wraps the JSON text into the request body.
        String reqGiftJson = make1JObj(jOdel.toString());
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/useTripDetail.do", reqGiftJson, handler, 0, 3, 4);
    }

    /**
     * Reads the extras, with -1 for a missing id or mode and 20 for a missing age, and prepares
     * the players, popup, lists and progress dialog that later steps use.
     */
    private void init() {
        titleTv.setText("详情");
        rlRoot.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        itemID = intent.getIntExtra("itemId", -1);
        itemMode = intent.getIntExtra("itemMode", -1);
        head_url = intent.getStringExtra("head_url");
        name = intent.getStringExtra("name");
        sex = intent.getStringExtra("sex");
        age = intent.getIntExtra("age", 20);
        time = intent.getStringExtra("time");
        String itemAG = intent.getStringExtra("itemAG");

        sp = IPApp.getInstance().getSP();
        widthPixel = sp.getInt("widthPixels", 1080);
        heightPixel = sp.getInt("heightPixels", 1920);

        // Gives the voice click handler and onDestroy a player before any audio has been parsed.
        mediaPlayer = new MediaPlayer();

        popupWindowForGift = new PopupWindowForGift(this, this);
        popupWindowForGift.setOnDismissListener(this);
        // The popup gets its gift list from loadGiftList2 in the base class.
        popupWindowForGift.setGiftList(loadGiftList2());

        //设置加载动画颜色
        contentDetailRootProgressBar.getIndeterminateDrawable()
                .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));

        // Each row shows a liker's avatar and nickname; a blank avatar URL loads the bundled
        // head_60 image.
        dongtaiDetailListView.setAdapter(detailZanAdapter = new GeneralAdapter<WordDetailbean.ZansBean>(this, detailZanListBeanList, R.layout.dongtai_detail_adapter) {
            @Override
            public void convert(ViewsHolder holder, final WordDetailbean.ZansBean item, int position) {
                ImageView ivAvatar = holder.getView(R.id.other_touxiang);
                TextView textView = holder.getView(R.id.other_name);

                String headUrl = item.getUserHeadURL();
                String other_name = item.getUserNickName();

                final int fromId = item.getFromId();

                if (!TextUtils.isEmpty(headUrl)) {
                    Glide.with(context).load(headUrl).into(ivAvatar);
                } else {
                    Glide.with(DongTaiContentDetail.this).load(R.mipmap.head_60).into(ivAvatar);
                }
                textView.setText(other_name);

                // Tapping an avatar opens OtherPersonInfoDataActivity with the liker's fromId as
                // the "personid" extra.
                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("asasasa", "动态详情页中的点赞人========" + fromId);
                        startActivity(new Intent(DongTaiContentDetail.this, OtherPersonInfoDataActivity.class).putExtra("personid", fromId));
                    }
                });

            }
        });

        dongtaiDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WordDetailbean.ZansBean bean = detailZanListBeanList.get(position);
            }
        });

        contentDetailImgGird.setFocusable(false);

        // Shown by onPost while a gift request is running and dismissed by handler codes 5 to 7.
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("正在操作...");
    }

    private ProgressDialog mProgress;

    /**
     * Bound to the back button, which closes the screen, and to the commit text, which has no
     * action.
     */
    @OnClick({R.id.back, R.id.commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                DongTaiContentDetail.this.finish();
                break;
            case R.id.commit_tv:

                break;
        }
    }

    /**
     * Sends the trip id to the delete endpoint with handler code 2, whose case shows a toast and
     * closes the screen.
     */
    private void delWritten() {
        JSONObject jOdel = new JSONObject();
        try {
            jOdel.put("id", itemID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jOdel.toString());
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/userTripDel.do", reqJson, handler, 2);
    }

    /**
     * Runs on the main thread, so each case may touch views; msg.obj holds the response text for
     * the codes that read it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Hides the spinner, shows the content and parses the JSON with Gson into a
                // WordDetailbean.
                case 0:
                    //成功获取到详情 数据
                    contentDetailRootProgressBar.setVisibility(View.GONE);
                    contentDetailRootLayout.setVisibility(View.VISIBLE);
                    String wdResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 发现详情\n " + wdResult);
                    WordDetailbean detailbean = new Gson().fromJson(wdResult, WordDetailbean.class);
                    parseDetail(detailbean);
                    break;
                case 1:
                    String result = (String) msg.obj;
                    break;
                case 2:
                    String delResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 删除文字 " + delResult);
                    Toast.makeText(DongTaiContentDetail.this, "删除", Toast.LENGTH_SHORT).show();
                    DongTaiContentDetail.this.finish();
                    break;

                // Codes 3 and 4 both close the screen after the detail request; only 3 shows an
                // error toast.
                case 3:
                    contentDetailRootProgressBar.setVisibility(View.GONE);
                    contentDetailRootLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(DongTaiContentDetail.this, "出现了一个异常\n请稍后重试~", Toast.LENGTH_SHORT).show();
                    DongTaiContentDetail.this.finish();
                    break;
                case 4:
                    contentDetailRootProgressBar.setVisibility(View.GONE);
                    contentDetailRootLayout.setVisibility(View.VISIBLE);
                    DongTaiContentDetail.this.finish();
                    break;
                // The gift request's three codes all just close the progress dialog.
                case 5:
                case 6:
                case 7:
                    mProgress.dismiss();
                    break;
                // Posted by the voice-play thread once the clip's duration has passed: resets the
                // animation to its first frame and stops it.
                case 14:
                    anim.selectDrawable(0);
                    anim.stop();
                    break;
                // Like and unlike results both set result code 201 for the caller; the count and
                // icon were already changed when tapped.
                case 9:
                    Log.e(TAG, "点赞成功--------");
                    setResult(201);
                    break;
                case 10:
                    Log.e(TAG, "取消点赞成功--------");
                    setResult(201);
                    break;
            }
        }
    };


    /**
     * Appends gifts and likers, fills the header from the trip, wires the like toggle, reads the
     * author, then passes the trip to loadMedia.
     */
    private void parseDetail(WordDetailbean detailbean) {
        List<WordDetailbean.GoodsBean> goods = detailbean.getGoods();
        List<WordDetailbean.ZansBean> zans = detailbean.getZans();
        final WordDetailbean.UserTripBean trip = detailbean.getUserTrip();

        if (goods != null && goods.size() > 0) {
            detailGiftList.addAll(goods);
            if (detailGiftAdapter != null) {
                detailGiftAdapter.notifyDataSetChanged();
            }
        }

        if (zans != null && zans.size() > 0) {
            detailZanListBeanList.addAll(zans);
            detailZanAdapter.notifyDataSetChanged();
        }

        if (trip != null) {
            String subDetailTime;
            String wdContent;

            subDetailTime = trip.getTime();
            // Keeps only the first seven characters of the server's time string, so that string
            // must have at least seven.
            subDetailTime = subDetailTime.substring(0, 7);
            wdContent = trip.getTitle();
            dongtaiTime.setText(subDetailTime);
            contentDetailTvTemp.setText(wdContent);

            final int view_times = trip.getViewTimes();//被点击的次数
            final int prise_times = trip.getPraiseTimes();//赞数

            final boolean has_prise = trip.isHasPraise();//是否点赞了
            liulanliang.setText(view_times + "");
            dianzanliang.setText(prise_times + "");
            if (has_prise) {
                dianzan.setImageResource(R.mipmap.heart);
            } else {
                dianzan.setImageResource(R.mipmap.xin);
            }

            // The likers heading shows only when the like count is above zero.
            if (prise_times == 0) {
                zan_title.setVisibility(View.GONE);
            } else {
                zan_title.setVisibility(View.VISIBLE);
            }

            dianzanliang.setClickable(true);

            final int tripId = trip.getId();

            // The trip object's hasPraise flag is the toggle state; each tap flips it, updates the
            // count and icon at once, then sends tripId to the like or unlike endpoint.
            dianzanliang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Disables further taps on the count once this tap is handled.
                    dianzanliang.setClickable(false);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("tripId", tripId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String zan_string = make1JObj(jsonObject.toString());


                    if (!trip.isHasPraise()) {

                        trip.setHasPraise(true);
                        String ss = dianzanliang.getText().toString();
                        // The count text was set from an int, so it parses: with "3" shown, a like
                        // shows 4.
                        int shuliang3 = Integer.parseInt(ss);
                        int shuliang = shuliang3 + 1;

                        dianzan.setImageResource(R.mipmap.heart);
                        dianzanliang.setText(shuliang + "");
                        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/zan.do", zan_string, handler, 9);

                    } else {

                        trip.setHasPraise(false);

                        String ss = dianzanliang.getText().toString();
                        int shuliang3 = Integer.parseInt(ss);
                        // Unliking never takes the shown count below zero: 0 stays 0, while 4
                        // becomes 3.
                        if (shuliang3 == 0) {
                            dianzanliang.setText(shuliang3 + "");
                            dianzan.setImageResource(R.mipmap.xin);
                        } else {
                            int shuliang2 = shuliang3 - 1;
                            dianzan.setImageResource(R.mipmap.xin);
                            dianzanliang.setText(shuliang2 + "");
                        }
                        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/zanCancel.do", zan_string, handler, 10);
                    }
                }
            });


            // Each read of user is in its own try block, so a null user only logs a
            // NullPointerException; personId then stays -1 and headUrl becomes "".
            final WordDetailbean.UserTripBean.UserBean user = trip.getUser();
            try {
                personId = user.getId();
            } catch (Exception e) {
                Log.e(TAG, "parseDetail: " + e.getMessage());
            }

            try {
                user.getAutograph();
            } catch (Exception e) {
                Log.e(TAG, "parseDetail: " + e.getMessage());
            }

            try {
                headUrl = (user.getHeadUrl() == null) ? "" : user.getHeadUrl();
            } catch (Exception e) {
                headUrl = "";
                Log.e(TAG, "parseDetail: " + e.getMessage());
            }

            loadMedia(trip);
        }

        if (goods != null && goods.size() > 0) {
        }

        if (zans != null && zans.size() > 0) {
        }


    }

    /**
     * Chooses the media view from tripType: 1 shows an image grid, 3 a video with a cover, 2 a
     * voice clip, any other value hides all three layouts.
     */
    private void loadMedia(WordDetailbean.UserTripBean written) {
        int tripType = written.getTripType();//动态类型(1图片2语音3视频)
        List<WordDetailbean.UserTripBean.UserTripFilesBean> userTripFiles = written.getUserTripFiles();

        if (tripType == 1) {
            //显示图片
            List<String> tempImg = new ArrayList<>();
            List<String> temp_info = new ArrayList<>();

            // A single image's entry is its path, a comma and its other-info text; with several
            // images only the paths are used.
            if (userTripFiles.size() == 1) {
                tempImg.add(userTripFiles.get(0).getFilePath() + "," + userTripFiles.get(0).getFileOtherinfor());
                temp_info.add(userTripFiles.get(0).getFilePath() + "," + userTripFiles.get(0).getFileOtherinfor());
            } else {
                for (WordDetailbean.UserTripBean.UserTripFilesBean filesBean : userTripFiles) {
                    tempImg.add(filesBean.getFilePath());
                    userTripFiles_two.add(filesBean);
                }
            }

            for (String s : temp_info) {
                Log.e(TAG, "一张图片大小----->" + s);
            }

            contentDetailImgGirdLayout.setVisibility(View.VISIBLE);
            contentDetailImgGird.setVisibility(View.VISIBLE);
            if (tempImg.size() > 0) {
                Log.e(TAG, "传进来了------");
                tempImgLoop.addAll(tempImg);
            }
            if (tempImg.size() > 0) {
                // One image gets one column, four get two columns, and any other count gets three.
                if (tempImg.size() == 1) {
                    contentDetailImgGird.setNumColumns(1);
                } else if (tempImg.size() == 4) {
                    contentDetailImgGird.setNumColumns(2);

                    // Narrows the grid to two thirds of the screen: with the 1080 default, (1080 -
                    // 30 - 20) * 2 / 3 - 6 = 680 pixels.
                    int width = (sp.getInt("widthPixels", 1080) - 30 - 20) * 2 / 3 - 6;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                    contentDetailImgGird.setLayoutParams(params);
                } else {
                    contentDetailImgGird.setNumColumns(3);
                }
                contentDetailImgGird.setAdapter(new MediaImgAdapter(DongTaiContentDetail.this, tempImg, R.layout.item_media_root_img_gird));

                contentDetailImgGird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                        // Copies the entries shown in the grid, including the comma suffix of a
                        // single image, and passes them with the tapped position to imageBrower.
                        String[] pics = new String[tempImg.size()];
                        for (int i = 0; i < tempImg.size(); i++) {
                            pics[i] = tempImg.get(i);
                        }
                        imageBrower(position, pics);
                    }
                });

            }
        } else if (tripType == 3) {
            //显示视频
            contentDetailVideoPlayLayout.setVisibility(View.VISIBLE);
            // Only the first file's path is played; the covers come from the other-info text of
            // the files.
            if (userTripFiles.size() > 0) {
                String content = userTripFiles.get(0).getFilePath();

                ViewGroup.LayoutParams params = iv_shipin_fengmian.getLayoutParams();
                // With the defaults the cover is 1080 - 60 = 1020 wide and 1920 / 3 = 640 high.
                params.width = widthPixel - 60;
                params.height = heightPixel / 3;
                iv_shipin_fengmian.setLayoutParams(params);

                //取出封面进行显示
                for (int i = 0; i < userTripFiles.size(); i++) {
                    //对视频封面截图进行显示
                    String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                    Log.e(TAG, "====" + fileOtherinfor);
                    // Every file's cover loads into the same ImageView, so the last file's cover
                    // is the one that stays.
                    Glide.with(this).load(fileOtherinfor).into(iv_shipin_fengmian);

                }

                Glide.with(this).load(R.mipmap.play).into(iv_start_button);

                final String videoUrl2 = content;
                Uri.parse(videoUrl2);
                //将url文件名截取出来
                strs = videoUrl2.split("/");
                // The file name after the last "/" names the cache file: a URL ending in clip.mp4
                // maps to DemoVideoCache/clip.mp4 on external storage.
                cache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DemoVideoCache/" + strs[strs.length - 1].toString();


                MediaController mediaController = new MediaController(this);
                // A controller is attached but hidden, so no on-screen controls appear.
                mediaController.setVisibility(View.INVISIBLE);
                videoView.setMediaController(mediaController);

                // After playback ends, the play button and cover come back so the video can be
                // started again.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Toast.makeText(DongTaiContentDetail.this, "播放完成了", Toast.LENGTH_SHORT).show();
                        iv_start_button.setVisibility(View.VISIBLE);
                        iv_shipin_fengmian.setVisibility(View.VISIBLE);
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Hides the spinner and the cover only when the first video frame renders,
                        // not when playback is requested.
                        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                                switch (what) {
                                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                        break;
                                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                        break;
                                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                        //开始播放
                                        pb_ProgressBar.setVisibility(View.GONE);
                                        iv_shipin_fengmian.setVisibility(View.GONE);
                                        break;
                                }
                                return true;
                            }
                        });
                    }
                });

                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the completion listener is not called.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        return true;
                    }
                });


                iv_start_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the file's existence decides between cached and network playback;
                        // caChe puts a download there only once it is whole.
                        File file = new File(cache);
                        if (file.exists()) {
                            videoView.setVideoPath(cache);
                        } else {
                            videoView.setVideoPath(videoUrl2);
                            caChe(videoUrl2);
                        }
                        videoView.start();
                        iv_start_button.setVisibility(View.GONE);
                        pb_ProgressBar.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else if (tripType == 2) {
            //显示语音播放
            contentDetailSpeechPlayLayout.setVisibility(View.VISIBLE);
            if (userTripFiles.size() > 0) {

                // AudioUtils.parseAudio runs off the main thread and its player replaces
                // mediaPlayer; a tap before it finishes uses the player made in init.
                final String s = userTripFiles.get(0).getFilePath();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer = AudioUtils.parseAudio(contentDetailSpeechLength, s);
                    }
                }).start();

            }

            contentDetailSpeechPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap pauses a playing clip and resets the animation to its first frame;
                    // otherwise it plays only when the player reports a duration above zero.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();

                        anim.selectDrawable(0);
                        anim.stop();

                    } else {

                        if (mediaPlayer.getDuration() > 0) {
                            mediaPlayer.start();

                            // The frame animation is built from audio_frame on the yuyin_anim view
                            // at each start.
                            ImageView yuyin_anim = findViewById(R.id.yuyin_anim);
                            yuyin_anim.setBackgroundResource(R.drawable.audio_frame);
                            anim = (AnimationDrawable) yuyin_anim.getBackground();

                            anim.start();
                            // Sleeps for the clip's duration in milliseconds, then posts code 14
                            // so the main thread stops the animation: a 5000 ms clip stops it
                            // after 5 s.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(mediaPlayer.getDuration());
                                        handler.sendEmptyMessage(14);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                }
            });

        } else {
            contentDetailImgGirdLayout.setVisibility(View.GONE);
            contentDetailVideoPlayLayout.setVisibility(View.GONE);
            contentDetailSpeechPlayLayout.setVisibility(View.GONE);
        }
    }


    /**
     * A URL that URLUtil does not see as http or https is only logged; otherwise the copy runs on
     * a new thread so the network and file work stay off the main thread.
     */
    private void caChe(final String urll) {
        Log.e("cachelog", "caChe--" + urll);
        if (!URLUtil.isNetworkUrl(urll)) {
            Log.e("cachelog", "caChe2--" + urll);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e("cachelog", "Thread--");
                    URL url;
                    byte[] buf = new byte[4096];
                    int size = 0;
                    long lastReadSize = 0;
                    InputStream is = null;
                    FileOutputStream out = null;
                    File cacheFile = null;
                    try {
                        url = new URL(urll);
                        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                        if (cache == null) {
                            Log.e("cachelog", "cache null--");
                            cache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DemoVideoCache/" + strs[strs.length - 1].toString();
                        }
                        // Written to a file of its own beside the cache and renamed to it only when
                        // whole, so a cut-off or unsized download never passes for the video.
                        File target = new File(cache);
                        target.getParentFile().mkdirs();
                        // createTempFile picks a unique name starting with the target's name and
                        // ending in .part; it throws for a prefix of fewer than three characters,
                        // which the catch below logs.
                        cacheFile = File.createTempFile(target.getName(), ".part", target.getParentFile());
                        Log.e("cachelog", "cacheFile    --" + cacheFile);
                        // Resume point: the new file is empty, so the request asks for "bytes=0-".
                        readSize = cacheFile.length();
                        out = new FileOutputStream(cacheFile, true);
                        // The Range header asks the server for the rest of the file from readSize
                        // onward.
                        httpConnection.setRequestProperty("User-Agent", "NetFox");
                        httpConnection.setRequestProperty("RANGE", "bytes=" + readSize + "-");
                        is = httpConnection.getInputStream();
                        mediaLength = httpConnection.getContentLength();
                        // An unknown content length (-1) ends the download here, leaving no cache.
                        if (mediaLength == -1) {
                            Log.e("cachelog", "mediaLength null--");
                            return;
                        }
                        // With an empty file readSize is 0 here, so mediaLength equals the
                        // reported content length.
                        mediaLength += readSize;
                        while ((size = is.read(buf)) != -1) {
                            try {
                                out.write(buf, 0, size);

                                // readSize grows only after a successful write, so a failed chunk
                                // leaves it short of mediaLength and blocks the rename below.
                                readSize += size;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Moves lastReadSize forward each time the newly read bytes pass a
                            // threshold: 2048000 before ready, then 512000 times (errorCnt + 1),
                            // which is 512000 with errorCnt at 0.
                            if (!isready) {
                                if (readSize - lastReadSize > READY_BUFF) {
                                    lastReadSize = readSize;
                                }
                            } else {
                                if (readSize - lastReadSize > CACHE_BUFF * (errorCnt + 1)) {
                                    lastReadSize = readSize;
                                }
                            }

                        }
                        // Only a byte count equal to the expected length promotes the file to the
                        // cache path.
                        if (readSize == mediaLength) {
                            cacheFile.renameTo(target);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Each close has its own try so a failing close still lets the next one
                        // run.
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                        // After a successful rename nothing is left at the temp path; otherwise
                        // this removes the partial file.
                        if (cacheFile != null) {
                            cacheFile.delete();
                        }
                    }
                }
            }).start();
        }
    }


    /**
     * Handles the list bean's file type: pictures fill userTripFiles_three and tempImgLoop without
     * setting a grid adapter, video only shows its layout, and voice is parsed on the calling
     * thread.
     */
    private void load_Media(DongTaiAll.TripsBean written) {

        int tripType = written.getTripType();//动态类型(1图片2语音3视频)
        List<DongTaiAll.TripsBean.UserTripFilesBean> userTripFiles = written.getUserTripFiles();

        if (tripType == 1) {
            //显示图片
            List<String> tempImg = new ArrayList<>();
            for (DongTaiAll.TripsBean.UserTripFilesBean filesBean : userTripFiles) {
                tempImg.add(filesBean.getFilePath());
                userTripFiles_three.add(filesBean);
            }

            contentDetailImgGirdLayout.setVisibility(View.VISIBLE);
            contentDetailImgGird.setVisibility(View.VISIBLE);
            if (tempImg.size() > 0) {
                Log.e(TAG, "传进来了------");
                tempImgLoop.addAll(tempImg);
            }
        } else if (tripType == 3) {
            //显示视频
            contentDetailVideoPlayLayout.setVisibility(View.VISIBLE);
            if (userTripFiles.size() > 0) {
                String content = userTripFiles.get(0).getFilePath();
            }
        } else if (tripType == 2) {
            //显示语音播放
            contentDetailSpeechPlayLayout.setVisibility(View.VISIBLE);
            // Unlike loadMedia, this branch reads the first file without checking that the list is
            // non-empty.
            final String s = userTripFiles.get(0).getFilePath();
            mediaPlayer = AudioUtils.parseAudio(contentDetailSpeechLength, s);

        } else {
            contentDetailImgGirdLayout.setVisibility(View.GONE);
            contentDetailVideoPlayLayout.setVisibility(View.GONE);
            contentDetailSpeechPlayLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress returns true when a player took the press, and then the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every JCVideoPlayer instance, the voice player and the video view when the
        // screen goes away.
        JCVideoPlayer.releaseAllVideos();
        mediaPlayer.release();
        videoView.stopPlayback();
    }



    @Override
    public void onPost(MainGiftBean gift) {
        mProgress.show();

        ArrayList<SendGoodsBean> temp = new ArrayList<>();
        SendGoodsBean goodsBean = new SendGoodsBean(gift.getId(), gift.getGoldenPrice(), 1);
        temp.add(goodsBean);

        PersonSendGood personSendGood = new PersonSendGood(otherPersonId, temp);

        // Gson turns the PersonSendGood into JSON, which make1JObj then wraps into the request
        // body.
        String ss = new Gson().toJson(personSendGood);

        String reqJson = make1JObj(ss);

        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/userSendGoogs.do", reqJson, handler, 5, 6, 7);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

}
