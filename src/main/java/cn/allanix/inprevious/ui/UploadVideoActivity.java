/*
 * Screen for composing and publishing a post that is either text only or a short recorded video
 * with a cover frame, optionally marked as locked with one kind of gift attached. Tapping the
 * empty video area launches the small-video recorder, and onActivityResult then stores videoPath,
 * saves a cover image path in coverPic and sets clickTag so later taps play the clip instead. On
 * publish, a text-only post goes straight to parseMediaData. A video post first starts two OSS
 * uploads whose replies reach handler, and call collects the resulting Event objects in urls and
 * calls parseMediaData once two are in. parseMediaData builds a BaseTripBean from title, stored
 * coordinates, visibility type and tempGift, posts it as JSON, and on success clears the form,
 * deletes local files, notifies the static callback and finishes with result 666.
 */
package cn.allanix.inprevious.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.NoScrollGridView;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.util.PopupWindowForGiftNew;
import cn.allanix.inprevious.util.PopupWindowForIssue;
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

import mabeijianxi.camera.MediaRecorderActivity;
import mabeijianxi.camera.VCamera;
import mabeijianxi.camera.model.AutoVBRMode;
import mabeijianxi.camera.model.BaseMediaBitrateConfig;
import mabeijianxi.camera.model.MediaRecorderConfig;
import mabeijianxi.camera.util.DeviceUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is the gift popup's listener (passed to PopupWindowForGiftNew in initView) and
 * handles the long press on the video area, which opens the delete dialog.
 */
public class UploadVideoActivity extends BaseActivity implements PopupWindowForIssue.OnPopupWindowListener,
        PopupWindowForGiftNew.OnPostGiftListener, View.OnLongClickListener {

    private static final String TAG = "UploadVideoActivity";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;

    @BindView(R.id.editText_content)
    EditText editTextContent;
    @BindView(R.id.gift_gridView)
    GridView giftGridView;
    @BindView(R.id.post_pics_gridview)
    NoScrollGridView gridView;
    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.view)
    View view;
    @BindView(R.id.view_ll)
    FrameLayout viewLl;
    @BindView(R.id.btn_speech)
    FrameLayout btnSpeech;

    @BindView(R.id.tv_type)
    Button tvType;
    @BindView(R.id.imageBtn_more)
    ImageButton imageBtnMore;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.Rl_select_type)
    RelativeLayout RlSelectType;

    /**
     * video
     */
    @BindView(R.id.relativeLayout_creareNew)
    RelativeLayout relativeLayoutCreareNew;
    @BindView(R.id.imageView)
    ImageView imageView;
    private LinearLayout uvlingShangchuan;
    @BindView(R.id.uvling_iv_cover)
    ImageView uvlingIvCover;
    /**
     * Upload results collected by call, cleared before each publish so that a count of two refers
     * to the uploads started by the current attempt.
     */
    private List<Event> urls;
    /**
     * Cover URL, taken in parseMediaData from the Event whose type is "1".
     */
    private String image;
    /**
     * Uploaded video URL, taken in parseMediaData from the Event whose type is "3".
     */
    private String url;
    /**
     * Trimmed post text, set when publishing and read again by call when it hands off to
     * parseMediaData.
     */
    private String title;
    /**
     * Request code 1 is also used by onLongClick for the delete dialog, so onActivityResult tells
     * the recorder and the dialog apart only by result code (2001, RESULT_OK or 22).
     */
    private static final int SELECT_PIC_BY_TAKE_VIDEO = 1;
    private Uri videoUri;
    private String result;
    private String picResult;
    /**
     * Local path of the recorded video. Null means there is no video: publishing is then text-only
     * and a tap on the video area starts recording.
     */
    private String videoPath;
    private File videoFile;
    /**
     * Adapter over tempGift. It must be notified after every change to that list.
     */
    private GeneralAdapter<MainGiftBean> adapter;

    private MediaPlayer mediaPlayer;

    /**
     * Set to 1 when a cover frame was produced or a publish failed, and to 0 when no frame was
     * produced or a publish succeeded.
     */
    private int isEmpty = 0;

    /**
     * Holds at most one gift kind at a time (see onPost). Each entry's tempCount is the quantity
     * sent to the server as "id,count;".
     */
    private List<MainGiftBean> tempGift = new ArrayList<>();
    /**
     * Gift list last parsed from the "giftListString" preference and handed to the popup.
     */
    private List<MainGiftBean> ipGiftBeen;


    private static final int REQUEST_IMAGE = 2;
    private SharedPreferences sp;
    /*缩略图路径*/
    private String coverPic;
    /**
     * Static, so the callback registered through registCallBack is shared by every instance and is
     * invoked after each successful publish.
     */
    private static UploadDongTaiCallBack uploadDongTaiCallBack;
    private PopupWindowForGiftNew popupWindowForGift;
    private PhotoAdapter dtAdapter;
    private String yuyinResult;
    private String mLocalRecorderPath;
    /**
     * 心声录音计时器
     */
    private long recordTime;
    /**
     * Reads the first frame of a picked video in doVideo. It is released in onDestroy.
     */
    private MediaMetadataRetriever retriever;
    private ArrayList<String> stringArrayListExtra;

    private String[] cArray = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private RecorderEngine mRecorderEngine;

    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Visibility sent as the bean's type: 0 for public, 1 for locked. It is set by the option
     * picker on tv_type.
     */
    private int type = 0;
    /**
     * Switched to 0 when publishing without a video and back to 3 whenever a recording is
     * returned.
     */
    private int tripType = 3; //视频


    /**
     * True once a video is recorded or picked: a tap on the video area then plays it, otherwise it
     * starts recording.
     */
    private boolean clickTag = false;
    @BindView(R.id.content_ll)
    View contentLl;
    @BindView(R.id.chat_bos_lcr_root_layout)
    FrameLayout chatBosLcrRootLayout;
    @BindView(R.id.chat_bos_lcr_iv_recorder)
    ImageView chatBosLcrIvRecorder;
    @BindView(R.id.chat_bos_lcr_tv_info)
    TextView chatBosLcrTvInfo;
    @BindView(R.id.item_media_audio_layout)
    FrameLayout itemMediaAudioLayout;
    @BindView(R.id.item_media_audio_player)
    LinearLayout itemMediaAudioPlayer;
    @BindView(R.id.item_media_audio_length)
    TextView itemMediaAudioLength;

    private String STATE_SCORE = "videopath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        // Sets the recorder SDK's cache path and initializes it, which has to happen before
        // takePhoto can launch the recorder.
        initSmallVideo(this);
        // Looked up by id, outside ButterKnife binding, before bind runs.
        uvlingShangchuan = findViewById(R.id.uvling_shangchuan);

        // Restores a URI saved under "photoUri" by onSaveInstanceState when the activity is
        // recreated.
        if (savedInstanceState != null && savedInstanceState.getString("photoUri") != null) {
            if (savedInstanceState != null) {
                Log.e(TAG, "onCreate: savedInstanceState != null" + savedInstanceState.getString("photoUri"));
            }
            videoUri = Uri.parse(savedInstanceState.getString("photoUri"));
        }
        // Must run after setContentView and before initView, which registers listeners on the
        // bound views.
        ButterKnife.bind(this);
        // From API 23, camera access is a runtime permission, so it is requested here with request
        // code 111 if not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {//没有
                //判断是否需要向用户解释为什么需要申请该权限
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                }
                //请求权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
            }
        }
        // Created before any publish so that onClick, call and parseMediaData can share it.
        urls = new ArrayList<>();
        initView();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.e(TAG, "onSaveInstanceState: " + "onSaveInstanceState");
        // Only a URI picked through doVideo is saved; onCreate parses it back after recreation.
        if (videoUri != null) {
            Log.e(TAG, "onSaveInstanceState:" + "videoUri != null" + videoUri.toString());
            outState.putString("photoUri", videoUri.toString());
        }
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        // Same preferences that later supply the stored gift list and coordinates.
        sp = IPApp.getInstance().getSP();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleTv.setText("创建视频");
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("发布");
        isEmpty = 0; //0: 无视频；1: 视频
        // Player behind the audio item, which toggles it in onClick; its prepared listener writes
        // the clip length.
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
                // Duration is in whole seconds. For example, 75 s gives min 1 and sec 15, shown as
                // 1'15", while 45 s or exactly 60 s is shown as a plain seconds count such as 45".
                int duration = mediaPlayer.getDuration() / 1000;
                if (duration > 60) {
                    int min = duration / 60;
                    int sec = duration % 60;
                    String prefix = "\'", suffix = "\"";
                    itemMediaAudioLength.setText(min + prefix + sec + suffix);
                } else {
                    itemMediaAudioLength.setText(duration + "\"");
                }
            }
        });
        //video
        uvlingShangchuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTag == true) {
                    Uri uri = Uri.parse(videoPath);
                    //调用系统自带的播放器
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Log.v("URI:::::::::", uri.toString());
                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);
                } else {
                    takePhoto();
                }
            }
        });
        popupWindowForGift = new PopupWindowForGiftNew(this, this);
        retriever = new MediaMetadataRetriever();
        //送礼
        giftGridView.setAdapter(adapter = new GeneralAdapter<MainGiftBean>(this, tempGift, R.layout.item_launch_yue_gift_grid) {
            @Override
            public void convert(ViewsHolder holder, MainGiftBean item, int position) {
                ImageView view = holder.getView(R.id.item_lygl_gift_iv_type);
                view.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getPathUrl(), view);
                holder.setText(R.id.item_lygl_grid_tv_num, " x " + item.getTempCount());
                Log.e(TAG, "convert: 礼物适配器\n " + item.getId() + "  - " + item.getTempCount());
            }
        });
        giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count is zeroed before removal, so the same bean starts fresh if it is
                // picked again from the popup.
                tempGift.get(position).setTempCount(0);
                tempGift.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        // A long press opens the delete confirmation; the answer comes back in onActivityResult as
        // result code 22.
        uvlingShangchuan.setOnLongClickListener(this);
    }


    /**
     * The dialog cannot be cancelled by back or an outside tap; the user must choose one of the
     * two buttons.
     */
    private void checkSignIn() {
        new AlertDialog.Builder(this).setTitle("发布提示")
                .setMessage("登录后才可以发布哦!, 是否登录?")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opening Login also finishes this screen, so the unsent draft is dropped.
                        startActivity(Login.class);
                        finish();
                    }
                })
                .create().show();
    }

    @OnClick({R.id.item_media_audio_player,
            R.id.tv_type, R.id.Rl_select_type,
            R.id.commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.item_media_audio_player:
                // Toggles between pause and play on each tap of the audio item.
                if (mediaPlayer != null) {
                    boolean playing = mediaPlayer.isPlaying();
                    if (playing) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                }
                break;
            case R.id.tv_type:
                OptionPicker picker = new OptionPicker(UploadVideoActivity.this, new String[]{
                        "公开", "加锁"
                });

                // Index 1 preselects "加锁". Picking it sets type 1 and shows the gift row; picking
                // "公开" hides the row and forces type back to 0.
                picker.setOffset(1);
                picker.setSelectedIndex(1);
                picker.setTextSize(11);
                picker.setTopBackgroundColor(0xFFEEEEEE);
                picker.setCancelTextColor(Color.parseColor("#47C6FD"));
                picker.setSubmitTextColor(Color.parseColor("#47C6FD"));
                picker.setTextColor(Color.parseColor("#47C6FD"), Color.parseColor("#9E9E9E"));
                picker.setLineColor(Color.parseColor("#47C6FD"));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        if (option.equals("公开")) {
                            type = 0;
                        } else {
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
            case R.id.Rl_select_type:
                // Loads the gift catalogue cached as JSON in preferences before opening the gift
                // popup.
                if (sp.getString("giftListString", "") != null) {
                    String giftListString = sp.getString("giftListString", "");
                    Log.e(TAG, "存储的giftliststring______" + giftListString);
                    Type type = new TypeToken<List<MainGiftBean>>() {
                    }.getType();
                    // Gson returns null for an empty stored string; in that case the popup keeps
                    // whatever list it already had.
                    ipGiftBeen = new Gson().fromJson(giftListString, type);
                    if (ipGiftBeen != null) {
                        popupWindowForGift.setGiftList(ipGiftBeen);
                    }
                }
                popupWindowForGift.showPopupWindow(view);
                // Dims the window behind the popup through the base class's backgroundAlpha.
                backgroundAlpha(0);
                break;
            case R.id.commit_tv:
                Log.e(TAG, "onClick: " + USER_LOGIN_NAME);
                // A user counts as logged out only when both the stored name and password are
                // empty strings; that case asks to log in instead of publishing.
                if (USER_LOGIN_NAME.equals("") && USER_LOGIN_PWD.equals("")) {
                    checkSignIn();
                } else {
                    // Text is limited to 140 characters. Longer input is rejected before any
                    // upload starts.
                    if (editTextContent.getText().length() > 140) {
                        Toast.makeText(UploadVideoActivity.this, "最多输入140个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Text alone or a video alone is enough to publish; only both missing is
                    // rejected.
                    if (TextUtils.isEmpty(editTextContent.getText()) && videoPath == null) {
                        Toast.makeText(UploadVideoActivity.this, "请输入你要发布的内容", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Cleared so that call counts only the upload results of this attempt.
                    urls.clear();
                    // The progress dialog stays up until a failure message reaches handler or the
                    // publish request finishes in parseMediaData.
                    SuccinctProgressDialog.showSuccinctProgress(UploadVideoActivity.this, "正在上传···", false, true);
                    //oss 上传，异步获取图片路径，视频路径
                    Log.e(TAG, "parseMediaData:videoPath.\n " + videoPath);
                    // With no video, tripType is set to 0 and the post is sent at once; urls is
                    // empty, so no file entry is attached.
                    if (videoPath == null) {
                        tripType = 0;
                        title = editTextContent.getText().toString().trim();
                        parseMediaData(title);
                    } else {

                        // The video goes up with kind 3 and the cover with kind 1, matching the
                        // Event types parseMediaData maps to url and image. Codes 8 and 9 are the
                        // handler codes passed for success and failure.
                        AliOssUploadUtil1.ossUploadSth(UploadVideoActivity.this, videoPath, 3, handler, 8, 9);
                        Log.e("wwqwqwqwqw", "coverpic===" + coverPic);
                        AliOssUploadUtil1.ossUploadSth(UploadVideoActivity.this, coverPic, 1, handler, 8, 9);
                        // The title is stored for call, which passes it to parseMediaData once
                        // both upload Events have arrived.
                        title = editTextContent.getText().toString().trim();
                    }
                }


                break;
        }
    }

    /**
     * Hides the soft keyboard attached to the text field's window and drops the field's focus.
     */
    private void hideInputKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextContent.getWindowToken(), 0);
        editTextContent.clearFocus();
    }


    /**
     * Built without a Looper argument, so it is bound to the thread that constructs the activity;
     * messages are handled there, where UI calls such as Toast are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8:
                    // The success payload is only stored and logged; the URLs used for the post
                    // come from the Event objects delivered with code 30.
                    result = (String) msg.obj;
                    Log.e(TAG, "handleMessage:上传OSS成功返回的result\n" + result);
                    break;
                case 9:
                    Log.e(TAG, "handleMessage:上传OSS失败" + "\n");
                    // On an upload failure the progress dialog is closed and failure is reported;
                    // no post request is sent from this branch.
                    SuccinctProgressDialog.dismiss();
                    Toast.makeText(UploadVideoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    break;
                case 30:
                    // Code 30 carries an Event with an uploaded file's type and URL, which is
                    // added through call.
                    Event event = (Event) msg.obj;
                    call(event);
                    break;
            }
        }
    };

    /**
     * Builds and sends the publish request. It is reached directly for text-only posts, and from
     * call for video posts once both upload URLs are known.
     */
    private void parseMediaData(String title) {

        SharedPreferences sp = IPApp.getInstance().getSP();
        String location_X = sp.getString("longitude", "");
        String location_Y = sp.getString("latitude", "");
        // Empty stored coordinates fall back to fixed default longitude and latitude strings.
        if (location_X.equals("")) {
            location_X = "116.3880555600";
        }

        if (location_Y.equals("")) {
            location_Y = "39.90750000000";
        }

        double x = 0, y = 0;

        // The defaults above make both strings non-empty here. A stored value that is not a number
        // would make parseDouble throw NumberFormatException.
        if (!location_X.equals("")) {
            x = Double.parseDouble(location_X);
        }
        if (!location_Y.equals("")) {
            y = Double.parseDouble(location_Y);
        }

        BaseTripBean baseTripBean = new BaseTripBean();
        List<BaseTripBean.UserTripFilesBean> tempFileList = new ArrayList<>();
        tempFileList.clear();
        baseTripBean.setTripType(tripType);
        baseTripBean.setTitle(title);
        baseTripBean.setLongitude(x);
        baseTripBean.setLatitude(y);
        baseTripBean.setType(type);
        // Encodes each gift as "id,count;". For example, gift 5 picked three times gives "5,3;",
        // and an empty tempGift gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (MainGiftBean gift : tempGift) {
            int id = gift.getId();
            int tempCount = gift.getTempCount();
            sb.append(id + ",").append(tempCount + ";");
        }
        baseTripBean.setGiftIdList(sb.toString());

        Log.e(TAG, "parseMediaData: 发布内容\n " + x + " | " + y + "  -- " + tripType + "--" + type);
        Log.e(TAG, "parseMediaData: urls.size\n " + urls.size());
        // Only video posts have entries in urls. Text-only posts skip the file list and send no
        // user trip files.
        if (urls.size() > 0) {
            for (int t = 0; t < urls.size(); t++) {
                Event event = urls.get(t);
                String type = event.getType();
                // Event type "1" is the cover and "3" is the video. If several Events share a
                // type, the last one wins.
                if (type.equals("1")) {
                    image = event.getUrl();
                } else if (type.equals("3")) {
                    url = event.getUrl();
                }
            }

            byte[] bytes = AudioUtils.getBytesFromVideo(url);
            Base64.encode(bytes);
            // A single file entry is sent, with type "mp4", the uploaded video URL as its path and
            // the cover URL as its extra info.
            BaseTripBean.UserTripFilesBean filesBean = new BaseTripBean.UserTripFilesBean();
            BaseTripBean.UserTripFilesBean videoFile = new BaseTripBean.UserTripFilesBean();
            filesBean.setFileType("mp4");
            Log.e(TAG, "result=====" + result);
            filesBean.setFilePath(url);
            Log.e(TAG, "coverPic=====" + picResult);
            filesBean.setFileOtherinfor(image);
            tempFileList.add(filesBean);
            if (tempFileList.size() > 0) {
                baseTripBean.setUserTripFiles(tempFileList);
            }
        }

        Gson gson = new Gson();
        String jParam = gson.toJson(baseTripBean);
        Log.e(TAG, "parseMediaData: 上传视频图片" + jParam);
        // The bean's JSON is passed through the inherited make1JObj to produce the request body.
        String reqJson = make1JObj(jParam);
        OkGo.post("http://app.example:8080/yuehuiApi/userTripAdd.do")
                .upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: 请求成功" + s);
                        // Basebean.parseJson reads the reply and isOk decides between clearing the
                        // form and keeping the draft.
                        Basebean basebean = Basebean.parseJson(s);
                        boolean ok = basebean.isOk();
                        if (ok) {
                            isEmpty = 0;
                            Toast.makeText(UploadVideoActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            editTextContent.setText("");
                            pathList.clear();
                            gridView.setVisibility(View.GONE);
                            uvlingIvCover.setVisibility(View.VISIBLE);
                            // After success, the local recording and any voice recording at
                            // mLocalRecorderPath are deleted so they do not linger on storage.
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
                            // Lets a registered listener refresh its feed before this screen
                            // closes.
                            if (uploadDongTaiCallBack != null)
                                uploadDongTaiCallBack.updateDongTai();
                            // Result code 666 tells the caller that a post was published.
                            setResult(666);
                            finish();
                        } else {
                            // On a server-side refusal, the form and local files are kept so the
                            // user can retry.
                            isEmpty = 1;
                            Toast.makeText(UploadVideoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            SuccinctProgressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network or HTTP error, the draft is likewise kept and the progress
                        // dialog closed.
                        isEmpty = 1;
                        SuccinctProgressDialog.dismiss();
                        Toast.makeText(UploadVideoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Replaces any previously registered callback, because the field holds only one.
     */
    public static void registCallBack(UploadDongTaiCallBack callBack) {

        uploadDongTaiCallBack = callBack;
    }


    /**
     * Called each time a gift is picked in the popup. Picking gift 4 twice gives [4 x2]; then
     * picking gift 7 gives [7 x1] and resets gift 4's count to 0.
     */
    @Override
    public void onPost(MainGiftBean gift) {
        int size = tempGift.size();
        if (size <= 0) {
            tempGift.clear();
            tempGift.add(gift);
            // The gift's count starts at 1 on the bean; a first pick counts from 0.
            gift.setTempCount(0);
        }
        // Compares the newly picked gift with the one gift kind already held.
        MainGiftBean ipGiftBean = tempGift.get(0);
        int id = ipGiftBean.getId();
        int id1 = gift.getId();
        // A different gift replaces the list. The old bean's count is zeroed and the new one
        // counts from 0.
        if (id != id1) {
            tempGift.clear();
            tempGift.add(gift);
            ipGiftBean.setTempCount(0);
            ipGiftBean = gift;
            ipGiftBean.setTempCount(0);
        }
        // Every pick, including the first, adds one to the held gift's count before the grid is
        // refreshed.
        int tempCount = ipGiftBean.getTempCount();
        tempCount++;
        ipGiftBean.setTempCount(tempCount);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClickType(String item) {
        // The issue popup's type callback only shows a short "取消" toast here.
        Toast.makeText(UploadVideoActivity.this, "取消", Toast.LENGTH_SHORT).show();
    }

    /**
     * Goods chosen in the issue popup are not used on this screen.
     */
    @Override
    public void onClickOk(List<?> goods) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: createNew");
        // The player is stopped if needed, released and nulled so it is not used after
        // destruction.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (retriever != null) {
            // Newer platform versions declare IOException on release; it is only logged here.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            retriever = null;
        }
    }

    private void takePhoto() {
        BaseMediaBitrateConfig customMediaBitrateConfig = new AutoVBRMode();
        customMediaBitrateConfig.setVelocity("ultrafast");
        // Records at 640x480 and at most 20 fps, for between 2 and 15 seconds. The second
        // setMediaBitrateConfig call replaces the first, so the bitrate config with the
        // "ultrafast" velocity is the one used.
        MediaRecorderConfig config1 = new MediaRecorderConfig.Buidler()
                .doH264Compress(new AutoVBRMode())
                .setMediaBitrateConfig(new AutoVBRMode())
                .setMediaBitrateConfig(customMediaBitrateConfig)
                .smallVideoWidth(640)
                .smallVideoHeight(480)
                .maxFrameRate(20)
                .recordTimeMax(15 * 1000)
                .recordTimeMin(2 * 1000)
                .captureThumbnailsTime(1)
                .build();
        // Opens the SDK's recorder, naming this class so the recording can return to it.
        MediaRecorderActivity.goSmallVideoRecorder(this, UploadVideoActivity.class.getName(),
                config1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 2001 carries the recorded file's path under "video_uri" and a first-frame
        // image path under "video_screenshot".
        if (requestCode == SELECT_PIC_BY_TAKE_VIDEO && resultCode == 2001) {
            String mVideoPath = data.getStringExtra("video_uri");//视频路径
            String videoFirstImg = data.getStringExtra("video_screenshot");//视频第一帧
            // If the screenshot cannot be decoded, the video is still kept, but coverPic keeps its
            // earlier value and isEmpty becomes 0.
            Bitmap bitmap = BitmapFactory.decodeFile(videoFirstImg);
            Log.e("zhao", "视频第一帧--" + mVideoPath);
            videoPath = mVideoPath;
            // The File is kept so the recording can be deleted after a successful post or on
            // confirmed removal.
            videoFile = mVideoPath != null ? new File(mVideoPath) : null;
            clickTag = true;
            tripType = 3;
            tvType.setEnabled(true);
            if (bitmap != null) {
                imageView.setVisibility(View.GONE);
                uvlingIvCover.setVisibility(View.VISIBLE);
                uvlingIvCover.setImageBitmap(bitmap);
                // The cover is saved as a file because it is uploaded from coverPic as a separate
                // OSS object when publishing.
                coverPic = PhotoUtils.saveImg(this, bitmap);
                isEmpty = 1;
                Log.e(TAG, "bitmap转为file \n" + "文件路径 " + coverPic);
            } else {
                isEmpty = 0;
            }

        }

        // A plain RESULT_OK from this request code is only logged.
        if (requestCode == SELECT_PIC_BY_TAKE_VIDEO && resultCode == RESULT_OK) {
            Log.e("zhao", "视频---" + data);
        }
        // 22: the delete dialog was confirmed
        if (requestCode == SELECT_PIC_BY_TAKE_VIDEO && resultCode == 22) {
            // Deletes the recording and restores the empty placeholder. The visibility picker is
            // disabled in both branches.
            if (videoFile != null && videoFile.exists()) {
                videoFile.delete();
                uvlingIvCover.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                clickTag = false;
                tvType.setEnabled(false);
            } else {
                tvType.setEnabled(false);
            }
            // Clearing the path makes the next publish text-only and the next tap start a new
            // recording.
            videoPath = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a video picked through a content URI into a local path, the first-frame cover and
     * coverPic. For request code 1 it needs non-null data with a non-null URI, otherwise it only
     * shows a toast.
     */
    private void doVideo(int requestCode, Intent data) {
        if (requestCode == SELECT_PIC_BY_TAKE_VIDEO) {
            if (data == null) {
                Toast.makeText(this, "选择视频文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            clickTag = true;
            videoUri = data.getData();
            if (videoUri == null) {
                Toast.makeText(this, "选择视频文件出错", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Asks the content resolver for the file path column of the picked URI. If the cursor is
        // null, videoPath keeps its previous value.
        String[] pojo = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(videoUri, pojo, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();
            videoPath = cursor.getString(columnIndex);
            cursor.close();
        }
        Log.e("zhao", "zhaozhao-----" + videoPath);
        videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            videoFile.mkdir();
        } else if (videoFile.exists()) {
            tripType = 3;
            tvType.setEnabled(true);
            // Reads the first frame at the default position as the cover; a null frame leaves the
            // cover empty and shows a toast.
            retriever.setDataSource(videoFile.getAbsolutePath());
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap != null) {
                imageView.setVisibility(View.GONE);
                uvlingIvCover.setVisibility(View.VISIBLE);
                uvlingIvCover.setImageBitmap(bitmap);
                coverPic = PhotoUtils.saveImg(this, bitmap);
                isEmpty = 1;
                Log.e(TAG, "bitmap转为file \n" + "文件路径 " + coverPic);
            } else {
                isEmpty = 0;
                Toast.makeText(this, "获取缩略图失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            isEmpty = 0;
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each upload result is appended, and the list is logged in full.
     */
    public void call(Event e) {
        urls.add(e);
        for (int i = 0; i < urls.size(); i++) {
            Log.e(TAG, urls.get(i).getUrl());
        }
        // Two Events means both the video and the cover URL are known, so the post is sent with
        // the stored title.
        if (urls.size() == 2) {
            Log.i(TAG, "aaaaaa");
            parseMediaData(title);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        Intent intent = new Intent(UploadVideoActivity.this, DialogNewActivity.class);
        intent.putExtra("flag", 0);
        intent.putExtra("titleText", "删除该视频?");
        startActivityForResult(intent, 1);
        return false;
    }

    /**
     * Static, so it needs only a Context. onCreate calls it before any recording starts.
     */
    public static void initSmallVideo(Context context) {
        // 设置拍摄视频缓存路径
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // On ZTE devices whose public DCIM folder does not exist, the path is rewritten from
        // /sdcard/ to /sdcard-ext/ before "/chugui/" is appended.
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                VCamera.setVideoCachePath(dcim + "/chugui/");
            } else {
                VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/chugui/");
            }
        } else {
            VCamera.setVideoCachePath(dcim + "/chugui/");
        }
        // 初始化拍摄sdk，必须
        VCamera.initialize(context);
    }
}
