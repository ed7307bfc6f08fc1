/*
 * Shows the details of one appointment, passed in as JSON, and lets the user file a complaint
 * about it. initView parses the intent and uses the isMy flag to choose which user to show. It
 * fills the text views, then splits the media list into one video player and a three-column image
 * grid. Tapping the complaint button opens a popup whose callback sends the complaint through
 * loadDataByOkgo. The reply arrives on handler, which swaps the two complaint buttons and sets
 * result code 101 for the caller.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.bean.MyDataBean;
import cn.allanix.inprevious.util.JuBaoRequest;
import cn.allanix.inprevious.util.JuBaoYueHuiCallBack;
import cn.allanix.inprevious.util.SuWeiQuPopupWindow;
import cn.allanix.inprevious.widget.BubbleView;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Expects the intent extras MyDataBean, a JSON string, and isMy. ButterKnife binds the views in
 * onCreate before initView touches any of them.
 */
public class MyYueHuiDetailActivity extends BaseActivity {

    private static final String TAG = "MyYueHuiDetailActivity";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.launch_yue_user_iv_avatar)
    CircleImageView launchYueUserIvAvatar;
    @BindView(R.id.launch_yue_user_tv_name)
    TextView launchYueUserTvName;
    @BindView(R.id.launch_yue_user_tv_sex_age)
    TextView launchYueUserTvSexAge;
    @BindView(R.id.launch_yue_tv_title)
    TextView launchYueTvTitle;
    @BindView(R.id.launch_yue_tv_des)
    TextView launchYueTvDes;
    @BindView(R.id.launch_yue_tv_yue_detail)
    TextView launchYueTvYueDetail;
    @BindView(R.id.launch_yue_tv_yue_address)
    TextView launchYueTvYueAddress;
    @BindView(R.id.ll_shipin)
    LinearLayout ll_shipin;
    @BindView(R.id.ll_image)
    LinearLayout ll_image;
    @BindView(R.id.item_media_video_player)
    JCVideoPlayerStandard item_media_video_player;
    @BindView(R.id.item_media_img_grid_cover)
    NoScrollGridView item_media_img_grid_cover;
    @BindView(R.id.launch_yue_btn_quqingsu)
    TextView launchYueBtnQuqingsu;
    @BindView(R.id.launch_yue_btn_yiqingsu)
    TextView launchYueBtnYiqingsu;

    @BindView(R.id.launch_yue_root_layout)
    LinearLayout launchYueRootLayout;
    @BindView(R.id.launch_yue_bubble_view)
    BubbleView launchYueBubbleView;
    @BindView(R.id.launch_yue_root_progress_bar)
    ContentLoadingProgressBar launchYueRootProgressBar;
    @BindView(R.id.launch_yue_root_progress)
    FrameLayout launchYueRootProgress;
    /**
     * The login id stored under loginId in the app's shared preferences, or -1 when nothing is
     * stored.
     */
    private int userId;
    private SharedPreferences sp;
    /**
     * After initView this holds the bean's media entries, both videos and pictures.
     */
    private ArrayList<MyDataBean.ImagesBean> images = new ArrayList<>();

    @BindView(R.id.cre_time)
    TextView cre_time;
    @BindView(R.id.yuehui_type)
    TextView yuehui_type;
    private MediaPlayer mediaPlayer;
    private boolean isMy;
    /**
     * Set from the bean in either branch of initView; juBaoYueHui sends it as the id of the
     * complaint.
     */
    private int yuehuiId;
    private double chatUserX;
    private double chatUserY;
    private String itemId;
    private int tripId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myyuehuidetail);
        cre_time = findViewById(R.id.cre_time);
        // Binding must come before initView, because initView writes to the bound views at once
        // and every @BindView field is null until this call.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = IPApp.getInstance().getSP();
        userId = sp.getInt("loginId", -1);

        // The player is created here and released in onDestroy; its two listeners only run once a
        // data source has been prepared or playback completes.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Formats whole seconds: 75 seconds becomes 1'15", while 60 seconds or fewer stay
                // as seconds only, such as 42".
                int seconds = mediaPlayer.getDuration() / 1000;
                String duration;
                if (seconds > 60) {
                    duration = seconds / 60 + "'"
                            + seconds % 60 + "\"";
                } else {
                    duration = seconds + "\"";
                }
            }
        });

        titleTv.setText("约会详情");

        // 接参
        Intent intent = this.getIntent();
        // The extra must be present: Gson returns null for a null string, and the getters below
        // would then have no object to read.
        String myDataBean = intent.getStringExtra("MyDataBean");
        isMy = intent.getBooleanExtra("isMy", false);


        MyDataBean myDataBean1 = new Gson().fromJson(myDataBean, MyDataBean.class);

        // true shows the participant user and false shows the initiator. Apart from which user
        // object is read, the two branches are identical, so a change to one must be made in the
        // other too.
        if (intent.getBooleanExtra("isMy", false)) {
            MyDataBean.ParticipantUserBean participantUser = myDataBean1.getParticipantUser();
            String headUrl = participantUser.getHeadUrl();
            String name = participantUser.getName();
            int sex = participantUser.getSex();
            yuehuiId = myDataBean1.getId();

            String createTime = myDataBean1.getCreateTime();

            String appointmentTopic = myDataBean1.getAppointmentTopic();
            String simpleDesc = myDataBean1.getProperties().getSimpleDesc();

            String time = myDataBean1.getTime();
            int payType = myDataBean1.getPayType();
            String address = myDataBean1.getAddress();
            String comment = myDataBean1.getComment();

            myDataBean1.getMediaType();

            Glide.with(this).load(headUrl).into(launchYueUserIvAvatar);
            launchYueUserTvName.setText(name);
            String birth = participantUser.getBirth();
            // Age is the current year minus the first four characters of the birth string, so
            // birth must begin with a four-digit year. An empty birth uses the fixed string on the
            // next line instead.
            String DATEY = new SimpleDateFormat("yyyy",
                    Locale.CHINA).format(new java.util.Date(System.currentTimeMillis()));
            String date = TextUtils.isEmpty(participantUser.getBirth()) ? "2000-01-01" : birth;
            int s1 = Integer.parseInt(date.substring(0, 4));
            int s2 = Integer.parseInt(DATEY);

            // Sex code 0 gives the male label; every other value gives the female label.
            if (sex == 0) {
                launchYueUserTvSexAge.setText("男/" + (s2 - s1));
            } else {
                launchYueUserTvSexAge.setText("女/" + (s2 - s1));
            }

            // Keeps only the text before the second colon, so 12:30:45 becomes 12:30. createTime
            // needs at least one colon, or split[1] throws ArrayIndexOutOfBoundsException.
            String[] split = createTime.split(":");
            String s = split[0];
            String s3 = split[1];
            cre_time.setText(s + ":" + s3);
            launchYueTvTitle.setText(appointmentTopic);
            launchYueTvDes.setText(simpleDesc);
            launchYueTvYueDetail.setText(time);

            // Pay types 2 and 1 map to the two treat labels; any other value, including 0, shows
            // the AA label.
            if (payType == 2) {
                yuehui_type.setText("你请客");
            } else if (payType == 1) {
                yuehui_type.setText("我请客");
            } else {
                yuehui_type.setText("AA制");
            }
            launchYueTvYueAddress.setText(address);
            // A non-empty comment means a complaint already exists, so only the already-complained
            // view is shown. A null or empty comment shows the complaint button instead.
            if (comment != null && !"".equalsIgnoreCase(comment)) {
                //举报了
                launchYueBtnQuqingsu.setVisibility(View.GONE);
                launchYueBtnYiqingsu.setVisibility(View.VISIBLE);
            } else {
                launchYueBtnQuqingsu.setVisibility(View.VISIBLE);
                launchYueBtnYiqingsu.setVisibility(View.GONE);
            }
        } else {
            // Same steps as the branch above, but reading the initiator user.
            MyDataBean.InitiatorUserBean initiatorUser = myDataBean1.getInitiatorUser();
            String headUrl = initiatorUser.getHeadUrl();
            String name = initiatorUser.getName();
            int sex = initiatorUser.getSex();
            yuehuiId = myDataBean1.getId();
            String createTime = myDataBean1.getCreateTime();
            String appointmentTopic = myDataBean1.getAppointmentTopic();
            String simpleDesc = myDataBean1.getProperties().getSimpleDesc();
            String time = myDataBean1.getTime();
            int payType = myDataBean1.getPayType();
            String address = myDataBean1.getAddress();
            String comment = myDataBean1.getComment();

            myDataBean1.getMediaType();

            Glide.with(this).load(headUrl).into(launchYueUserIvAvatar);
            launchYueUserTvName.setText(name);
            String birth = initiatorUser.getBirth();
            String DATEY = new SimpleDateFormat("yyyy",
                    Locale.CHINA).format(new Date(System.currentTimeMillis()));
            String date = TextUtils.isEmpty(initiatorUser.getBirth()) ? "2000-01-01" : birth;
            int s1 = Integer.parseInt(date.substring(0, 4));
            int s2 = Integer.parseInt(DATEY);
            if (sex == 0) {
                launchYueUserTvSexAge.setText("男/" + (s2 - s1));
            } else {
                launchYueUserTvSexAge.setText("女/" + (s2 - s1));
            }
            String[] split = createTime.split(":");
            String s = split[0];
            String s3 = split[1];
            cre_time.setText(s + ":" + s3);
            launchYueTvTitle.setText(appointmentTopic);
            launchYueTvDes.setText(simpleDesc);
            launchYueTvYueDetail.setText(time);

            if (payType == 2) {
                yuehui_type.setText("你请客");
            } else if (payType == 1) {
                yuehui_type.setText("我请客");
            } else {
                yuehui_type.setText("AA制");
            }
            launchYueTvYueAddress.setText(address);
            if (comment != null && !"".equalsIgnoreCase(comment)) {
                //举报了
                launchYueBtnQuqingsu.setVisibility(View.GONE);
                launchYueBtnYiqingsu.setVisibility(View.VISIBLE);
            } else {
                launchYueBtnQuqingsu.setVisibility(View.VISIBLE);
                launchYueBtnYiqingsu.setVisibility(View.GONE);
            }
        }

        // 照片视频
        if (images != null) {
            images.clear();
        }
        // getImages must not return null, because the loop calls size on the result. An empty list
        // leaves both media sections untouched.
        images = myDataBean1.getImages();
        List<String> temp = new ArrayList<>();
        if (temp != null) {
            temp.clear();
        }


        for (int i = 0; i < images.size(); i++) {
            String fileType = images.get(i).getFileType();

            String imageUrl = images.get(i).getImageUrl();

            String fileOtherinfor = images.get(i).getFileOtherinfor();

            // A missing file type defaults to png, so entries without a type go to the image grid.
            if (fileType == null || "".equalsIgnoreCase(fileType)) {
                fileType = "png";
            }
            Log.e(TAG, "fileType---->" + fileType);
            // Only mp4, compared without regard to case, counts as video. Each mp4 entry calls
            // setUp on the same single player.
            if (fileType.equalsIgnoreCase("mp4")) {
                ll_shipin.setVisibility(View.VISIBLE);
                item_media_video_player.setUp(imageUrl,
                        2, "");

                // fileOtherinfor is loaded as the video thumbnail; when it is null or empty, no
                // thumbnail is loaded.
                if (fileOtherinfor != null && !"".equalsIgnoreCase(fileOtherinfor)) {
                    Glide.with(this).load(fileOtherinfor).into(item_media_video_player.thumbImageView);
                }

                Glide.with(this).load(R.mipmap.play).into(item_media_video_player.startButton);
                item_media_video_player.bottomProgressBar.setVisibility(View.GONE);
            } else {
                ll_image.setVisibility(View.VISIBLE);
                // Picture URLs keep the order of the bean list, and the grid positions refer to
                // that order.
                temp.add(imageUrl);
            }
        }

        // The grid and its click handler are set up only when at least one picture exists.
        if (temp.size() > 0) {
            item_media_img_grid_cover.setNumColumns(3);
            MediaImgAdapter imgAdapter = new MediaImgAdapter(this, temp, R.layout.item_media_root_img_gird);
            item_media_img_grid_cover.setAdapter(imgAdapter);
            item_media_img_grid_cover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Copies the captured URL list into an array, so imageBrower receives every
                    // picture plus the tapped index. For example, tapping the third cell passes
                    // position 2.
                    String[] pics = new String[temp.size()];
                    for (int i = 0; i < temp.size(); i++) {
                        pics[i] = temp.get(i);
                    }
                    imageBrower(position, pics);
                }
            });
        }
    }

    /**
     * ButterKnife wires this to three views. A tap on the already-complained view does nothing.
     */
    @OnClick({R.id.back, R.id.launch_yue_btn_quqingsu, R.id.launch_yue_btn_yiqingsu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.launch_yue_btn_quqingsu:
                // The popup is shown centred in the window and then given its callback. The text
                // it returns goes straight to juBaoYueHui.
                SuWeiQuPopupWindow suWeiQuPopupWindow = new SuWeiQuPopupWindow(this);
                suWeiQuPopupWindow.showAtLocation(launchYueBtnQuqingsu, Gravity.CENTER, 0, 0);
                suWeiQuPopupWindow.regist(new JuBaoYueHuiCallBack() {
                    @Override
                    public void juBao(String jubaoComment) {
                        //举报约会
                        juBaoYueHui(jubaoComment);
                    }
                });
                break;

            case R.id.launch_yue_btn_yiqingsu:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the resources of the player created in initView.
        mediaPlayer.release();
    }

    /**
     * 举报约会
     */
    public void juBaoYueHui(String jubaoComment) {
        // Serialises the appointment id and the complaint text with Gson, then passes the JSON
        // through make1JObj. It posts the result with message code 0, so the reply comes back to
        // case 0 of handler.
        JuBaoRequest juBaoRequest = new JuBaoRequest();
        juBaoRequest.setId(yuehuiId);
        juBaoRequest.setComment(jubaoComment);
        String s1 = new Gson().toJson(juBaoRequest);
        String s2 = make1JObj(s1);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/yueComment.do", s2, handler, 0);
    }

    /**
     * The handler is created on the main thread while the activity is constructed, so
     * handleMessage runs there and may change views. Only code 0, the complaint reply, is handled;
     * other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String jubaoResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 举报成功的结果 " + jubaoResult);
                    // The reply text is only logged, not parsed. Arriving on code 0 is enough to
                    // show success and swap the buttons.
                    Toast.makeText(MyYueHuiDetailActivity.this, "诉委屈成功", Toast.LENGTH_SHORT).show();
                    launchYueBtnQuqingsu.setVisibility(View.GONE);
                    launchYueBtnYiqingsu.setVisibility(View.VISIBLE);
                    // Result code 101 tells the starting activity that a complaint was filed.
                    setResult(101);
                    break;
            }
        }
    };
}
