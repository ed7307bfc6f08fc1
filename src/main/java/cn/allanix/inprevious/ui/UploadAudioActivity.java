/*
 * Runs a screen for composing a voice post. Holding the speech button records a clip, the clip can
 * be played back or deleted after a long-press confirmation, the post can be public or locked, and
 * a locked post can carry one gift type with a count. Publishing text alone posts straight away.
 * With a clip, publishing hands the file to an upload helper together with the handler, and the
 * post is sent once a message 30 carrying an Event arrives. parseData builds a BaseTripBean from
 * the shared fields audioPath, recordTime, tempGift, type, tripType, urls and title, posts it as
 * JSON, and on success clears local files, notifies the registered callback and finishes.
 */
package cn.allanix.inprevious.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.PhotoAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.BaseTripBean;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.Event;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.util.AliOssUploadUtil1;
import cn.allanix.inprevious.util.NoScrollGridView;
import cn.allanix.inprevious.util.PopupWindowForGiftNew;
import cn.allanix.inprevious.util.PopupWindowForIssue;
import cn.allanix.inprevious.util.PopupWindowForSelectVideoOfPic;
import cn.allanix.inprevious.util.RecorderEngine;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.allanix.inprevious.util.UploadDongTaiCallBack;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the listener for touch, long-click, recorder and gift-popup callbacks itself, so each
 * interface method below runs on this one instance and shares its fields.
 */
public class UploadAudioActivity extends BaseActivity implements PopupWindowForIssue.OnPopupWindowListener,
        View.OnTouchListener, MediaRecorder.OnInfoListener, RecorderEngine.RecordListener, RecorderEngine.RecordTimeListener, PopupWindowForGiftNew.OnPostGiftListener, View.OnLongClickListener {


    private static final String TAG = "UploadAudioActivity";
    /**
     * Static, so it outlives any one screen. Told after a post succeeds, when one is registered.
     */
    private static UploadDongTaiCallBack uploadDongTaiCallBack;

    //view
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;

    @BindView(R.id.editText_content)
    EditText editTextContent;
    @BindView(R.id.post_pics_gridview)
    NoScrollGridView postPicsGridview;
    @BindView(R.id.add_frame)
    FrameLayout addFrame;
    @BindView(R.id.view_ll)
    FrameLayout viewLl;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.Rl_select_type)
    RelativeLayout RlSelectType;
    @BindView(R.id.tv_type)
    Button tvType;
    @BindView(R.id.content_ll)
    View contentLl;
    @BindView(R.id.gift_gridView)
    GridView giftGridView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.imageBtn_more)
    ImageButton imageBtnMore;
    @BindView(R.id.btn_speech)
    FrameLayout btnSpeech;
    @BindView(R.id.chat_bos_lcr_iv_recorder)
    ImageView chatBosLcrIvRecorder;
    @BindView(R.id.chat_bos_lcr_root_layout)
    FrameLayout chatBosLcrRootLayout;
    @BindView(R.id.chat_bos_lcr_tv_info)
    TextView chatBosLcrTvInfo;

    @BindView(R.id.relativeLayout_creareNew)
    RelativeLayout relativeLayoutCreareNew;
    @BindView(R.id.uvling_iv_cover)
    ImageView uvlingIvCover;
    @BindView(R.id.uvling_shangchuan)
    FrameLayout uvlingShangchuan;
    @BindView(R.id.relativeLayout_Voice)
    RelativeLayout relativeLayoutVoice;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.item_media_audio_layout)
    FrameLayout itemMediaAudioLayout;
    @BindView(R.id.item_media_audio_length)
    TextView itemMediaAudioLength;
    @BindView(R.id.item_media_audio_player)
    LinearLayout itemMediaAudioPlayer;

    /**
     * Frame animation behind the playback icon: started when playback starts, and reset to frame 0
     * and stopped on pause or on handler message 10.
     */
    private AnimationDrawable anim;

    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Visibility sent as the bean's type: 0 for public, 1 for locked; the option picker sets it
     * and parseData reads it.
     */
    private int type = 0;

    private String image;

    private PopupWindowForSelectVideoOfPic popupWindowForSelectVideoOfPic;
    private static final int SELECT_PIC_BY_TAKE_VIDEO = 1;
    private static final int REQUEST_IMAGE = 2;
    private static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    private PopupWindowForGiftNew popupWindowForGift;
    /**
     * Gift catalogue read from shared preferences each time the gift row is tapped and handed to
     * the popup; left unchanged when the stored JSON yields null.
     */
    private List<MainGiftBean> ipGiftBeen;
    private GeneralAdapter<MainGiftBean> adapter;
    private PhotoAdapter dtAdapter;

    // 拍摄的视频文件
    private File videoFile;
    private Uri videoUri;
    private String picResult;
    private String videoPath;
    private File yuyinFile;
    /**
     * Set by handler message 11; parseData only logs it, and the file path sent comes from urls
     * instead.
     */
    private String yuyinResult;
    /**
     * Trip kind sent with the post: 2 after a clip is kept, and switched to 0 just before a
     * text-only post.
     */
    private int tripType = 2;
    /**
     * Set to 1 when a recorder is prepared or a post fails, and back to 0 when there is no
     * storage, on a successful post and in initView.
     */
    private int isEmpty = 0;//为首次发布时判断内容为空的变量
    //要赠送的多个礼物
    private List<MainGiftBean> tempGift = new ArrayList<>();//临时接收
    private SharedPreferences sp;
    /**
     * Length of the last released recording in milliseconds, from the recorder engine; parseData
     * sends it as whole seconds.
     */
    private long recordTime;
    private Uri photoUri;

    private String coverPic;
    private String result;
    private String url;
    private String title;
    /**
     * Events delivered as handler message 30 during one publish; cleared at each publish, and only
     * the first entry's URL is put in the post.
     */
    private List<Event> urls;

    private String picPath;
    private ArrayList<String> stringArrayListExtra;
    private static final int REQUEST_MEDIA = 100;

    private String[] cArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Local path of the kept clip. It stays null until a recording of at least one second is
     * released, and is set back to null when the clip is deleted; null means publishing sends text
     * only.
     */
    private String audioPath;
    private boolean clickTag = false;
    private MediaPlayer mediaPlayer;
    private String pathOrigin;
    private MediaMetadataRetriever retriever;
    /**
     * Recorder for the current press. It is set to null once a clip is kept, so stopRecorder in
     * onStop cannot stop or delete that file.
     */
    private RecorderEngine mRecorderEngine;
    /**
     * File of the most recently prepared recorder; deleted after a successful post.
     */
    private String mLocalRecorderPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On Android M and above, RECORD_AUDIO is requested with request code 111 when it is not
        // granted; the rationale check only logs and does not change the flow.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_audio);

        ButterKnife.bind(this);

        Log.e("zhao", "录音1---");
        //判断录音权限，是否开启动态授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("zhao", "录音2---");
            int i = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (i != PackageManager.PERMISSION_GRANTED) {
                Log.e("zhao", "录音3---");
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    Log.e("zhao", "录音4---");
                }
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 111);
            } else {
                Log.e("zhao", "录音5---");
            }
        }

        // urls must exist before any handler message 30 reaches callrecoder.
        urls = new ArrayList<>();
        initView();
    }




    /*初始化界面*/
    private void initView() {

        sp = IPApp.getInstance().getSP();
        ImageView yuyin_anim = findViewById(R.id.yuyin_anim);
        yuyin_anim.setBackgroundResource(R.drawable.audio_frame);
        // The background is set first, so getBackground returns the AnimationDrawable that the
        // playback code starts and stops.
        anim = (AnimationDrawable) yuyin_anim.getBackground();

        titleTv.setText("创建语音");
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("发布");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadAudioActivity.this.finish();
            }
        });

        isEmpty = 0;


        // This first player has no data source. onTouch replaces it after each kept clip, and the
        // completion and prepared listeners set here belong to this first instance only.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("zhao", "播放完拟1");
                if (mediaPlayer.isPlaying()) {
                    Log.i("zhao", "播放完拟2");
                    mediaPlayer.stop();
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("zhao", "播放完拟3--" + mediaPlayer.getDuration());
                // Duration is in milliseconds and is cut to whole seconds. For example, 75000 ms
                // gives 75, shown as 1'15"; exactly 60 seconds takes the else branch and shows
                // 60".
                int i = mediaPlayer.getDuration() / 1000;
                Log.i("zhao", "播放完拟4--" + i);
                if (i > 60) {
                    String text = (i / 60) + "'" + (i % 60) + "\"";
                    Log.i("zhao", "播放完拟5--" + text);
                    itemMediaAudioLength.setText(text);
                } else {
                    String text = i + "\"";
                    itemMediaAudioLength.setText(text);
                    Log.i("zhao", "播放完拟6--" + text);
                }

            }
        });

        //一类礼物 弹出窗口添加多个礼物
        popupWindowForGift = new PopupWindowForGiftNew(this, this);
        retriever = new MediaMetadataRetriever();

        itemMediaAudioPlayer.setOnLongClickListener(this);
        btnSpeech.setOnTouchListener(this);

        //礼物捆绑的适配器
        giftGridView.setAdapter(adapter = new GeneralAdapter<MainGiftBean>(this, tempGift,
                R.layout.item_launch_yue_gift_grid) {
            @Override
            public void convert(ViewsHolder holder, MainGiftBean item, int position) {
                ///设置礼物
                ImageView view = holder.getView(R.id.item_lygl_gift_iv_type);
                view.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getPathUrl(), view);
                holder.setText(R.id.item_lygl_grid_tv_num, " x " + item.getTempCount());
                Log.e(TAG, "convert: 礼物适配器\n " + item.getId() + "  - " + item.getTempCount());
            }
        });
        //取消配置的选择的礼物
        giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a gift resets its count before removing it, so picking it again in
                // onPost starts from a clean count.
                MainGiftBean ipGiftBean = tempGift.get(position);
                ipGiftBean.setTempCount(0);
                tempGift.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 用户没登录时，发布前提示跳转到登录界面
     */
    private void checkSignIn() {
        // Not cancelable: the user must choose. The positive button opens Login and finishes this
        // screen, and the negative button only closes the dialog.
        new AlertDialog.Builder(UploadAudioActivity.this)
                .setTitle("发布提示")
                .setMessage("登录后才可以发布哦!, 是否登录?")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到登陆界面
                        startActivity(Login.class);
                        // 结束自己
                        finish();
                    }
                }).create().show();
    }

    @OnClick({R.id.item_media_audio_player, R.id.uvling_shangchuan, R.id.tv_type, R.id.Rl_select_type,
            R.id.commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.item_media_audio_player:
                //播放
                if (mediaPlayer != null) {
                    // A play tap after pausing resumes from the paused position. Each start also
                    // launches a thread that sleeps for the full duration and then posts message
                    // 10 to stop the animation.
                    boolean playing = mediaPlayer.isPlaying();

                    if (playing) {
                        mediaPlayer.pause();
                        anim.selectDrawable(0);
                        anim.stop();
                    } else {
                        mediaPlayer.start();
                        //播放语音动画
                        anim.start();

                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(mediaPlayer.getDuration());
                                    handler.sendEmptyMessage(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
                break;
            case R.id.uvling_shangchuan:
                relativeLayoutVoice.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_type://选择状态
                // Offers two options with the second one, locked, preselected. Picking locked sets
                // type 1 and shows the gift row; picking public hides the row and forces type back
                // to 0.
                final OptionPicker picker = new OptionPicker(UploadAudioActivity.this,
                        new String[]{
                                "公开",
                                "加锁"
                        });
                picker.setOffset(1);
                picker.setSelectedIndex(1);
                picker.setTextSize(11);
                picker.setTopBackgroundColor(0xFFEEEEEE);
                //操作 取消
                picker.setCancelTextColor(Color.parseColor("#47C6FD"));
                //操作 确定
                picker.setSubmitTextColor(Color.parseColor("#47C6FD"));
                picker.setTextColor(Color.parseColor("#47C6FD"), Color.parseColor("#9E9E9E"));
                picker.setLineColor(Color.parseColor("#47C6FD"));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        if (option.equals("公开")) {
                            type = 0;
                        } else {
                            //加锁
                            type = 1;
                        }
                        tvType.setText(option);
                        if (option.equals("加锁")) {
                            RlSelectType.setVisibility(View.VISIBLE);
                        } else {
                            RlSelectType.setVisibility(View.GONE);
                            type = 0;
                        }
                    }
                });
                picker.show();
                break;
            case R.id.Rl_select_type: //选择礼物
                // * 弹出礼物列表popupwindow 增加礼物
                if (sp.getString("giftListString", "") != null) {
                    String giftListString = sp.getString("giftListString", "");
                    Log.e(TAG, "存储的giftliststring______" + giftListString);
                    //反序列化获取真正的javabean
                    Type type = new TypeToken<List<MainGiftBean>>() {
                    }.getType();
                    //设置给礼物弹窗
                    ipGiftBeen = new Gson().fromJson(giftListString, type);

                    if (ipGiftBeen != null) {
                        popupWindowForGift.setGiftList(ipGiftBeen);
                    }
                }
                // The popup opens whether or not a list was loaded; backgroundAlpha(0) is called
                // as it opens.
                popupWindowForGift.showPopupWindow(view);
                backgroundAlpha(0);
                break;
            case R.id.commit_tv://发布内容
                Log.e(TAG, "onClick: " + USER_LOGIN_NAME);
                //判断用户名密码都为空，要求用户登陆才能进行操作
                if (USER_LOGIN_NAME.equals("") && USER_LOGIN_PWD.equals("")) {
                    //跳转到登陆界面
                    checkSignIn();
                } else {
                    //判断字数
                    if (editTextContent.getText().length() > 140) {
                        Toast.makeText(this, "最多输入140个字", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(editTextContent.getText()) && audioPath == null) {
                        Toast.makeText(this, "请输入你要发布的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // urls is cleared so that callrecoder's size-equals-one test fires once
                        // for this publish.
                        urls.clear();
                        SuccinctProgressDialog.showSuccinctProgress(UploadAudioActivity.this,
                                "正在上传···", false, true);
                        if (audioPath == null) {
                            //判断文本内容---只发送文字
                            tripType = 0;
                            title = editTextContent.getText().toString().trim();
                            parseData(title);
                        } else {
                            //判断语音信息 语音不为空,将录音文件上传阿里云
                            AliOssUploadUtil1.ossUploadSth(UploadAudioActivity.this, audioPath, 2, handler, 11);
                            title = editTextContent.getText().toString().trim();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread as a field, so messages run there and may touch views. 11 stores
     * the upload result, 30 forwards an Event to callrecoder, and 10 stops the playback animation.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 11:
                    //获取语音
                    yuyinResult = (String) msg.obj;
                    Log.e("www", "语音======" + yuyinResult);
                    break;
                case 30:
                    Event info = (Event) msg.obj;
                    callrecoder(info);
                    break;
                case 10:
                    anim.selectDrawable(0);
                    anim.stop();
                    break;
                default:
                    break;
            }
        }
    };


    private void callrecoder(Event s) {
        // Only the first Event of a publish triggers parseData; later ones are stored but do not
        // cause a second post until urls is cleared again.
        urls.add(s);
        if (urls.size() == 1) {
            Log.i("aaasxdssw", "aaaaaa");
            parseData(title);
        }
    }

    private void parseData(String context) {
        // Builds the post and sends it. It is reached either directly for text-only posts or
        // through callrecoder once the audio upload reports back.
        SharedPreferences sp = IPApp.getInstance().getSP();
        //经纬度
        String location_X = sp.getString("longitude", "");
        String location_Y = sp.getString("latitude", "");
        // Empty stored coordinates are replaced by fixed fallback values, so the emptiness checks
        // before parsing always pass; a non-numeric stored value makes parseDouble throw.
        if (location_X.equals("")) {
            location_X = "116.3880555600";
        }
        if (location_Y.equals("")) {
            location_Y = "39.90750000000";
        }
        double location_x = 0;
        double location_y = 0;
        if (!location_X.equals("")) {
            location_x = Double.parseDouble(location_X);
        }
        if (!location_Y.equals("")) {
            location_y = Double.parseDouble(location_Y);
        }
        //json参数
        BaseTripBean baseTripBean = new BaseTripBean();
        List<BaseTripBean.UserTripFilesBean> tempFileList = new ArrayList<>();
        tempFileList.clear();
        //baseinfo
        baseTripBean.setTripType(tripType);
        baseTripBean.setTitle(context);
        baseTripBean.setLongitude(location_x);
        baseTripBean.setLatitude(location_y);
        baseTripBean.setType(type);
        //礼物id
        StringBuilder stringBuilder = new StringBuilder();
        // Encodes gifts as "id,count;" per entry. For example, id 7 with count 3 gives "7,3;", and
        // an empty tempGift gives an empty string.
        for (MainGiftBean t : tempGift) {
            int id = t.getId();
            int count = t.getTempCount();
            stringBuilder.append(id + "," + count + ";");
        }
        baseTripBean.setGiftIdList(stringBuilder.toString());
        //调用接口上传信息
        Log.e(TAG, "parseMediaData: 发布内容\n " + location_x + " | " + location_y + "  -- " + tripType + "--" + type);
        //上传语音文件信息
        if (urls.size() > 0) {
            //有文件，则将文件信息放入bean---------

            BaseTripBean.UserTripFilesBean tempFileBean = new BaseTripBean.UserTripFilesBean();
            tempFileBean.setFileType("mp3");//音频文件格式
            Log.e("www", "fanhuide语音======" + yuyinResult);
            // Length is sent in whole seconds, for example 12500 ms gives "12". It is left unset
            // when recordTime is 0.
            if (recordTime > 0) {
                //时间
                int length = (int) (recordTime / 1000);
                Log.e("wwweeeqqq", "fileLength====" + length);
                tempFileBean.setFileLength(length + "");
            }
            // The path sent is the uploaded file's URL from the first Event, not the local
            // audioPath.
            tempFileBean.setFilePath(urls.get(0).getUrl());
            tempFileList.add(tempFileBean);
            if (tempFileList.size() > 0)
                baseTripBean.setUserTripFiles(tempFileList);
        }
        //数据整理成json
        String s1 = new Gson().toJson(baseTripBean);
        Log.e(TAG, "parseMediaData: 上传视频图片" + s1);
        //请求网络
        String reqJson = make1JObj(s1);
        OkGo.post("http://app.trips.example:8080/yuehuiApi/userTripAdd.do")
                .upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: 请求成功" + s);
                        Basebean bb = Basebean.parseJson(s);
                        boolean success = bb.isOk();
                        if (success) {
                            isEmpty = 0;
                            Toast.makeText(UploadAudioActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            editTextContent.setText("");
                            giftGridView.setVisibility(View.GONE);
                            uvlingIvCover.setVisibility(View.GONE);
                            if (videoFile != null && videoFile.exists()) {
                                videoFile.delete();
                            }
                            if (mLocalRecorderPath != null) {
                                File file = new File(mLocalRecorderPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            relativeLayoutCreareNew.setVisibility(View.VISIBLE);
                            itemMediaAudioLayout.setVisibility(View.GONE);
                            tvType.setText("公开");
                            RlSelectType.setVisibility(View.GONE);
                            uvlingShangchuan.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                            SuccinctProgressDialog.dismiss();
                            setResult(888);
                            //通知动态列表刷新
                            if (uploadDongTaiCallBack != null)
                                uploadDongTaiCallBack.updateDongTai();
                            finish();
                        } else {
                            //发布不成功
                            isEmpty = 1;
                            Toast.makeText(UploadAudioActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            SuccinctProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error takes the same path as a rejected post: the flag is set
                        // to 1, a failure toast shows and the dialog closes.
                        isEmpty = 1;
                        //上传失败
                        Toast.makeText(UploadAudioActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        SuccinctProgressDialog.dismiss();
                    }
                });
    }


    /**
     * Static and single-slot: each call replaces the previous callback, which stays referenced
     * until it is replaced.
     */
    public static void registCallBack(UploadDongTaiCallBack callBack) {
        uploadDongTaiCallBack = callBack;
    }

    @Override
    public void onClickType(String type) {
        Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClickOk(List<?> businesses) {
        //业务暂时没有
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 comes from the long-click confirmation screen, and result 22 is its delete
        // answer. The kept file is deleted, the player is released, and the layout goes back to
        // the create state. The type button is disabled in both branches.
        if (requestCode == 1 && resultCode == 22) {
            if (!audioPath.equals("")&&audioPath!=null) {
                tvType.setEnabled(false);
                final File file = new File(audioPath);
                if (file.exists()) {
                    file.delete();
                }
                audioPath = null;
                mediaPlayer.release();
                relativeLayoutCreareNew.setVisibility(View.VISIBLE);
                itemMediaAudioLayout.setVisibility(View.GONE);
                clickTag = false;
            } else {
                tvType.setEnabled(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The recording overlay is made visible on every touch event, including moves; only
        // ACTION_UP hides it again.
        chatBosLcrRootLayout.setVisibility(View.VISIBLE);
        switch (event.getAction()) {
            // Each press starts a fresh recorder on a new file. If starting fails, the partial
            // recording, if a recorder was made, is stopped and deleted.
            case MotionEvent.ACTION_DOWN:
                Log.e("zhao", "onTouch: 录音按下");
                //准备录音
                try {
                    prepareRecord();
                } catch (Exception e) {
                    Log.e("zhao", "onTouch: 按下按钮初始化录音异常 " + e.getMessage());
                }

                //开始录音
                try {
                    startRecord();
                } catch (Exception e) {
                    Log.e("zhao", "onTouch: 按下按钮开始录音异常 " + e.getMessage());
                    if (mRecorderEngine != null) {
                        mRecorderEngine.RecordStop();
                        mRecorderEngine.RecordDelete();
                    }
                    break;
                }
                //update UI
                chatBosLcrTvInfo.setText("正在录音...");
                break;
            case MotionEvent.ACTION_UP:
                Log.e("zhao", "onTouch: 录音 抬起");
                chatBosLcrRootLayout.setVisibility(View.GONE);
                // No recorder when the press could not make one (no storage).
                if (mRecorderEngine == null) {
                    break;
                }
                //停止录音
                mRecorderEngine.RecordStop();
                // Stopped before the length is read, so getRecordTime covers the whole press.
                recordTime = mRecorderEngine.getRecordTime();
                Log.e("zhao", "recordtime====" + recordTime);
                // Uses integer division on the long value. For example, 95000 ms gives 1'35",
                // while 60000 ms shows 60".
                if (recordTime / 1000 > 60) {
                    Log.e("zhao", "recordtime====---" + recordTime / 1000);
                    itemMediaAudioLength.setText((recordTime / 1000 / 60) + "'" + (recordTime / 1000 % 60) + "\"");
                } else {
                    String text = (recordTime / 1000) + "\"";
                    Log.e("zhao", "recordtime====---222--" + text);
                    itemMediaAudioLength.setText(text);
                }

                // Presses under one second are discarded. Returning false here skips the keep
                // steps below, so audioPath still holds any earlier clip.
                if (recordTime < 1000) {//录音时长必须至少1秒
                    Log.e("zhao", "recordtime====---333----" + recordTime);
                    Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
                    //停止非法录音
                    mRecorderEngine.RecordStop();
                    mRecorderEngine.RecordDelete();
                    return false;
                }
                Log.e("zhao", "recordtime====---444----");
                //录音保存位置
                tvType.setEnabled(true);
                // The kept path becomes audioPath. From here on publishing uploads this file, and
                // a long press can delete it.
                audioPath = mRecorderEngine.RecordGetPath();
                // The clip is kept: leaving the screen no longer stops or deletes it.
                mRecorderEngine = null;
                Log.e("zhao", "onTouch: 录音完毕" + "\n" + "语音位置 " + audioPath);
                tripType = 2;
                clickTag = true;
                relativeLayoutVoice.setVisibility(View.GONE);
                relativeLayoutCreareNew.setVisibility(View.GONE);
                itemMediaAudioLayout.setVisibility(View.VISIBLE);
                try {

                    Log.e("zhao", "点点点 " + audioPath);
                    // A fresh player is prepared synchronously on the new file. Any failure is
                    // only printed, leaving the player unprepared and the layout already switched
                    // to the playback view.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this, Uri.fromFile(new File(audioPath)));
                    mediaPlayer.prepare();

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                break;
        }
        // Consuming every event keeps the button receiving the rest of the gesture, including the
        // final ACTION_UP.
        return true;
    }


    @Override
    public void onPost(MainGiftBean ipGiftBean) {
        int size = tempGift.size();
        if (size <= 0) {
            tempGift.clear();
            tempGift.add(ipGiftBean);
            // The gift's count starts at 1 on the bean; a first pick counts from 0.
            ipGiftBean.setTempCount(0);
        }
        MainGiftBean tempGiftBean = tempGift.get(0);
        int id = tempGiftBean.getId();
        int id1 = ipGiftBean.getId();
        // A different id replaces the whole list, and the new bean's count restarts before the
        // shared increment below.
        if (id != id1) {
            tempGift.clear();
            tempGift.add(ipGiftBean);
            tempGiftBean = ipGiftBean;
            tempGiftBean.setTempCount(0);
        }
        int count = tempGiftBean.getTempCount();
        tempGiftBean.setTempCount(++count);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onComplated() {

    }

    @Override
    public void refresh(long timespan) {

    }

    /**
     * Leaving the foreground stops a recording in progress and deletes its file.
     */
    @Override
    public void onStop() {
        super.onStop();
        //停止录音
        stopRecorder();
    }

    private void startRecord() throws IOException {
        //注册声音大小监听
        mRecorderEngine.SetVolumnChangeListener(new RecorderEngine.VolumnChangeListener() {
            @Override
            public void change(int level) {
                Log.i("zhao", "注册录音--" + level);
                chatBosLcrIvRecorder.setImageLevel(level + 1);
            }
        });
        //开始录音
        Log.i("zhao", "开始录音--");
        // Relies on prepareRecord having created mRecorderEngine. If it did not, this throws, and
        // the caller's catch stops and deletes whatever recorder is held.
        mRecorderEngine.RecordStart();

    }

    private void prepareRecord() throws Exception {
        Log.i("zhao", "初始化录音--" + getCacheDir().getAbsolutePath() + System.currentTimeMillis() + ".mp3");
        //判断是否有外存卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mLocalRecorderPath = getCacheDir().getAbsolutePath() + "/voices/" + System.currentTimeMillis() + ".mp3";
            mRecorderEngine = new RecorderEngine(new File(mLocalRecorderPath), this);
            isEmpty = 1;
            mRecorderEngine.setInfoListener(this);
            mRecorderEngine.setRecordListener(this);
            mRecorderEngine.setRecordTimeListener(this);
        } else {
            //没有外存卡
            isEmpty = 0;
        }
    }

    /**
     * Does nothing once a clip is kept, because mRecorderEngine is set to null at that point.
     */
    private void stopRecorder() {
        Log.i("zhao", "停止录音--");
        if (mRecorderEngine != null) {
            mRecorderEngine.RecordStop();
            mRecorderEngine.RecordDelete();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Opens the confirmation screen with flag 0 and a delete prompt, and its answer comes back
        // in onActivityResult as request 1.
        Intent intent = new Intent(UploadAudioActivity.this, DialogNewActivity.class);
        intent.putExtra("flag", 0);
        intent.putExtra("titleText", "删除该语音?");
        startActivityForResult(intent, 1);

        // Returning false leaves the long press unconsumed, so the view's click handler, which
        // toggles playback, can also run when the finger lifts.
        return false;
    }
}
