/*
 * Lets the user compose a picture post: text of up to 140 characters, up to six pictures chosen
 * through a multi-image selector, and, for a locked post, a gift. Selected pictures live in three
 * lists kept in step by index: stringArrayListExtra from the selector, pathList shown in the grid,
 * and fileinfoList with each picture's width and height. On publish each picture is compressed and
 * uploaded, and each result arrives on the handler as an Event. When as many Events have arrived
 * as pictures were selected, parseMediaData1 builds the trip JSON and posts it, while a text-only
 * post skips the uploads and posts at once. A successful post notifies any registered callback,
 * sets result code 777 and finishes.
 */
package cn.allanix.inprevious.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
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
import cn.allanix.inprevious.util.CustomMultiImgSelector;
import cn.allanix.inprevious.util.ImageCompress;
import cn.allanix.inprevious.util.NoScrollGridView;
import cn.allanix.inprevious.util.PhotoUtils;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the gift popup's onPost, which fills tempGift, and the grid's item long click, which
 * opens the delete dialog; the other listener methods only return false or show a toast.
 */
public class UploadPictureActivity extends BaseActivity implements PopupWindowForIssue.OnPopupWindowListener, PopupWindowForGiftNew.OnPostGiftListener, View.OnLongClickListener, AdapterView.OnItemLongClickListener {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.content_ll)
    View contentLl;
    @BindView(R.id.editText_content)
    EditText editTextContent;
    @BindView(R.id.post_pics_gridview)
    NoScrollGridView gridView;
    @BindView(R.id.btn_speech)
    FrameLayout btnSpeech;
    @BindView(R.id.imageBtn_more)
    ImageButton imageBtnMore;
    @BindView(R.id.add_frame)
    FrameLayout addFrame;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.gift_gridView)
    GridView giftGridView;
    @BindView(R.id.view_ll)
    FrameLayout viewLl;
    @BindView(R.id.view)
    View views;
    @BindView(R.id.chat_bos_lcr_tv_info)
    TextView chatBosLcrTvInfo;
    @BindView(R.id.chat_bos_lcr_iv_recorder)
    ImageView chatBosLcrIvRecorder;
    @BindView(R.id.chat_bos_lcr_root_layout)
    FrameLayout chatBosLcrRootLayout;
    @BindView(R.id.Rl_select_type)
    RelativeLayout RlSelectType;
    @BindView(R.id.tv_type)
    Button tvType;
    @BindView(R.id.relativeLayout_Voice)
    RelativeLayout relativeLayoutVoice;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.item_media_audio_player)
    LinearLayout itemMediaAudioPlayer;
    @BindView(R.id.item_media_audio_length)
    TextView itemMediaAudioLength;
    @BindView(R.id.item_media_audio_layout)
    FrameLayout itemMediaAudioLayout;
    @BindView(R.id.relativeLayout_creareNew)
    RelativeLayout relativeLayoutCreareNew;
    @BindView(R.id.uvling_iv_cover)
    ImageView uvlingIvCover;
    @BindView(R.id.uvling_shangchuan)
    FrameLayout uvlingShangchuan;

    private MediaPlayer mediaPlayer;
    @BindView(R.id.imageView)
    ImageView imageView;
    private PopupWindowForGiftNew popupWindowForGift;
    private List<MainGiftBean> ipGiftBeen;
    private String[] cArray = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Paths shown by the picture grid, rebuilt from stringArrayListExtra after a selection or a
     * deletion, so index i here is the same picture as index i there and in fileinfoList.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private static final int REQUEST_IMAGE = 2;
    private PopupWindowForSelectVideoOfPic popupWindowForSelectVideoOfPic;
    private GeneralAdapter<MainGiftBean> adapter;
    /**
     * Gifts attached to a locked post and shown in the gift grid; onPost keeps at most one entry,
     * whose tempCount is how many times it was picked.
     */
    private List<MainGiftBean> tempGift = new ArrayList<>();
    /**
     * 0 for a public post, 1 for a locked one; set by the type picker and sent as the trip's type.
     */
    private int type = 0;
    /**
     * 1 once pictures have been selected, set to 0 on a text-only publish; sent as the trip type.
     */
    private int tripType = 1;

    /**
     * This handler is created on the main thread, so its messages run after the current UI
     * callback finishes. A message with what 12 adds a path to the grid, what 30 delivers one
     * uploaded-file Event to callimage, and what 13 tells of a failed upload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12:
                    String path = (String) msg.obj;
                    Log.e(TAG, "handleMessage: " + path);
                    pathList.add(path);
                    dtAdapter.notifyDataSetChanged();
                    break;
                case 30:
                    Event event = (Event) msg.obj;
                    // Each message with code 30 carries the result of one finished upload.
                    callimage(event);
                    break;
                case 13:
                    // After a failed upload no Event is added, so callimage never reaches the
                    // selected count and nothing is posted for that commit.
                    SuccinctProgressDialog.dismiss();
                    Toast.makeText(UploadPictureActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Collects one upload result per call and posts once the count matches the selection; for
     * example, with three pictures the third Event calls parseMediaData1 with the title stored at
     * commit.
     */
    public void callimage(Event e) {
        urls.add(e);
        for (int a = 0; a < urls.size(); a++)
            Log.i(TAG, urls.get(a).getUrl());
        if (urls.size() == stringArrayListExtra.size())
            parseMediaData1(title);
    }

    private SharedPreferences sp;
    private static final int REQUEST_MEDIA = 100;
    private static final int SELECT_PIC_BY_TAKE_VIDEO = 1;
    private static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private static final String TAG = "UploadPictureActivity";
    private String yuyinResult;
    private Uri photoUri;
    private int isEmpty = 0;
    private String image;
    /**
     * Paths returned by the selector; the commit loop compresses and uploads each one, and its
     * size is the number of uploads callimage waits for. It stays null until the first selection.
     */
    private ArrayList<String> stringArrayListExtra;
    private PhotoAdapter dtAdapter;
    private String result;
    private View view;
    private String picPath;
    private String picResult;

    private MediaMetadataRetriever retriever;
    private String mLocalRecorderPath;
    private long recordTime;
    //语音录入
    private RecorderEngine mRecorderEngine;
    private String pathOrigin;
    //标题
    private String title;

    //上传后的路径 list
    private List<Event> urls;
    private String url;
    /**
     * Holds "width,height" of each selected original, read in onActivityResult; parseMediaData1
     * pairs entry i with the i-th url in urls.
     */
    private List<String> fileinfoList=new ArrayList<>();
    /**
     * Stays 0 until the first gift is posted, after which onPost uses the branch that compares
     * gift ids.
     */
    private int flagg;
    /**
     * Static, so it is shared by every instance and stays set after this activity finishes;
     * registCallBack replaces it.
     */
    private static UploadDongTaiCallBack uploadDongTaiCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_picture);
        ButterKnife.bind(this);
        // On Android 6.0 and later the camera permission is requested at runtime with request code
        // 111 when the check does not return granted, which is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (0 != checkSelfPermission(Manifest.permission.CAMERA)) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {

                }
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
            }
        }
        // urls must exist before any commit, because the commit path clears it and callimage adds
        // to it.
        urls=new ArrayList<>();
        initView();
    }

    private void initView() {
        sp = IPApp.getInstance().getSP();
        titleTv.setText("创建图片");
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("发布");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        popupWindowForGift = new PopupWindowForGiftNew(this, this);
        // A tap at a position past the last path (the add cell) opens the selector, and a tap on a
        // picture opens the browser at that position over all paths as an array. With seven or
        // more paths only a toast is shown.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pathList.size() < 7) {
                    if (position > (pathList.size() - 1)) {// show_icon
                        selectImg();
                    } else {
                        String[] pics = new String[pathList.size()];
                        for (int i = 0; i < pathList.size(); i++)
                            pics[i] = pathList.get(i);
                        imageBrowers(position, pics);
                    }
                    Log.e(TAG, "图片集合大小 " + pathList.size());
                    dtAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UploadPictureActivity.this, "最多到6张哦~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        gridView.setOnItemLongClickListener(this);
        dtAdapter = new PhotoAdapter(UploadPictureActivity.this, pathList);
        gridView.setAdapter(dtAdapter);
        // Each chosen gift shows its image and " x " followed by its count.
        giftGridView.setAdapter(adapter = new GeneralAdapter<MainGiftBean>(UploadPictureActivity.this, tempGift, R.layout.item_launch_yue_gift_grid) {
            @Override
            public void convert(ViewsHolder holder, MainGiftBean item, int position) {
                ImageView view = holder.getView(R.id.item_lygl_gift_iv_type);
                view.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getPathUrl(), view);
                holder.setText(R.id.item_lygl_grid_tv_num, " x " + item.getTempCount());
                Log.e(TAG, "convert: 礼物适配器\n " + item.getId() + "  - " + item.getTempCount());
            }
        });
        // Tapping a chosen gift resets its count and removes it, which leaves tempGift empty, so a
        // locked post is refused at commit until a gift is picked again.
        giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //清0 获取礼物数量
                tempGift.get(position).setTempCount(0);
                tempGift.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Opens the multi-image selector with a camera option and a limit of six pictures. The current
     * paths are passed as the default selection, and the whole selection comes back to
     * onActivityResult under REQUEST_IMAGE.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
    private void selectImg() {

        // 最多选择6张图片的情况，拼图时选择
        int maxNum = 6;
        Intent intent = new Intent(UploadPictureActivity.this, CustomMultiImgSelector.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxNum);
        // 选择模式 单选/拼图
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        if (pathList != null && pathList.size() > 0) {
            intent.putExtra("default_list", pathList);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Back finishes, the upload cell opens the selector, the type button chooses public or locked,
     * the gift row opens the gift popup, and commit validates the post and publishes it.
     */
    @OnClick({R.id.back, R.id.uvling_shangchuan, R.id.tv_type, R.id.Rl_select_type, R.id.commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.item_media_audio_player: {
                //播放器前体操作
                if (mediaPlayer != null) {
                    boolean playing = mediaPlayer.isPlaying();
                    if (playing) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                }
            }
            break;
            case R.id.tv_type: {
                // Choosing the lock option sets type 1 and shows the gift row; the public option
                // sets type 0 and hides the row.
                final OptionPicker picker = new OptionPicker(this, new String[]{
                        "公开", "加锁"
                });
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
            }
            break;
            case R.id.Rl_select_type:
                // Reads the gift list from the JSON stored under giftListString. Gson gives null
                // for an empty string, and in that case the popup's list is not replaced.
                String giftListString = null;
                if (sp.getString("giftListString", "") != null) {
                    giftListString = sp.getString("giftListString", "");
                    Log.e(TAG, "存储的giftliststring______" + giftListString);
                    java.lang.reflect.Type type1 = new TypeToken<List<MainGiftBean>>() {
                    }.getType();
                    ipGiftBeen = new Gson().fromJson(giftListString, type1);
                }
                if (ipGiftBeen != null)
                    popupWindowForGift.setGiftList(ipGiftBeen);
                popupWindowForGift.showPopupWindow(view);
                backgroundAlpha(0);
                break;
            case R.id.uvling_shangchuan:
                Toast.makeText(this, "添加", Toast.LENGTH_SHORT).show();
                selectImg();
                break;
            case R.id.commit_tv: {
                Log.e(TAG, "onClick: commit");
                // Either a non-empty login name or a non-empty password counts as signed in;
                // otherwise the sign-in dialog is shown.
                if (!USER_LOGIN_NAME.equals("") || !USER_LOGIN_PWD.equals("")) {
                    // The checks run in order: more than 140 characters, then no text and no
                    // pictures, then a locked post with no gift. The first one that matches shows
                    // its toast and stops the commit.
                    if (editTextContent.getText().length() > 140) {
                        Toast.makeText(this, "最多输入140个字", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(editTextContent.getText()) && pathList.size() == 0) {
                        Toast.makeText(this, "请输入你要发布的内容", Toast.LENGTH_SHORT).show();
                    } else if (type == 1 && tempGift.size() == 0) {
                        Toast.makeText(this, "请选择你的礼物", Toast.LENGTH_SHORT).show();
                    } else {
                        // urls is emptied so that callimage counts only this commit's uploads.
                        urls.clear();
                        SuccinctProgressDialog.showSuccinctProgress(this, "正在发布···", false, true);
                        // Without pictures nothing is uploaded, so the trip is posted right away
                        // with tripType 0.
                        if (pathList.size() == 0) {
                            tripType = 0;
                            title = editTextContent.getText().toString().trim();
                            parseMediaData1(title);
                        } else {
                            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                                for (String stringExtra : stringArrayListExtra) {
                                    // Each original is decoded into a bitmap bounded by 600 wide
                                    // and 480 high, saved to a new file, and that file is
                                    // uploaded.
                                    ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
                                    //临时压缩图
                                    ImageCompress ic = new ImageCompress();
                                    options.uri = Uri.fromFile(new File(stringExtra));
                                    options.maxHeight = 480;
                                    options.maxWidth = 600;
                                    Bitmap bitmap = ic.compressFromUri(UploadPictureActivity.this, options);
                                    String saveAfter = PhotoUtils.saveImg(UploadPictureActivity.this, bitmap);
                                    // The bitmap is recycled once it is saved, because only the
                                    // saved file is needed for the upload.
                                    bitmap.recycle();
                                    Log.e(TAG, "onClick: 压缩完的图片 \n" + saveAfter + "\n压缩后的大小 " + new File(saveAfter).length() + "\n压缩前的大小 " + new File(stringExtra).length());
                                    uploadFile(saveAfter);
                                }
                            }
                            // callimage reads title when the last upload arrives through the
                            // handler, so it must be set here in the same click.
                            title = editTextContent.getText().toString().trim();
                        }
                    }
                } else {
                    checkSignIn();
                }
            }
            break;
        }
    }

    private void uploadFile(String saveAfter) {
        // The handler and the codes 30 and 13 are passed to the upload utility so that its results
        // come back on the main thread.
        AliOssUploadUtil1.ossUploadSth(UploadPictureActivity.this, saveAfter, 1, handler, 30, 13);
    }

    /**
     * Cancelling only closes the dialog; confirming opens Login and finishes this activity, which
     * drops the draft.
     */
    private void checkSignIn() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("发布提示")
                .setMessage("登录后才可以发布哦!, 是否登录?")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(Login.class);
                finish();
            }
        }).create().show();
    }

    private void hideInputKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextContent.getWindowToken(), 0);
        editTextContent.clearFocus();
    }


    /**
     * Builds and posts the trip: location from stored preferences, post type, gift list and one
     * file entry per uploaded url. The bean is serialized with Gson, wrapped by make1JObj and sent
     * as a JSON body.
     */
    private void parseMediaData1(String title) {
        SharedPreferences sp = IPApp.getInstance().getSP();
        String location_X = sp.getString("longitude", "");
        String location_Y = sp.getString("latitude", "");

        // A missing stored coordinate falls back to a fixed default, so both strings are non-empty
        // before parsing; a stored value that is not a number would make parseDouble throw.
        if (location_X.equals(""))
            location_X = "116.3880555600";
        if (location_Y.equals(""))
            location_Y = "39.90750000000";

        double x = 0;
        double y = 0;
        if (!location_X.equals("")) {
            x = Double.parseDouble(location_X);
        }
        if (!location_Y.equals("")) {
            y = Double.parseDouble(location_Y);
        }
        BaseTripBean baseTripBean = new BaseTripBean();
        List<BaseTripBean.UserTripFilesBean> temFileList = new ArrayList<>();
        temFileList.clear();
        Log.e(TAG, "parseMediaData: tripType\n " + tripType);
        baseTripBean.setTripType(tripType);
        baseTripBean.setTitle(title);
        baseTripBean.setLongitude(x);
        baseTripBean.setLatitude(y);
        Log.e(TAG, "parseMediaData: type\n " + type);
        //0 公开 1加锁
        baseTripBean.setType(type);
        StringBuilder sb = new StringBuilder();


        // Gifts are encoded as id,count pairs that each end in a semicolon; for example, gift 5
        // picked twice gives "5,2;", and with no gift the string is empty.
        for (MainGiftBean gift : tempGift) {
            int id = gift.getId();
            int tempCount = gift.getTempCount();
            sb.append(id + "," + tempCount + ";");
        }

        baseTripBean.setGiftIdList(sb.toString() + "");

        Log.e(TAG, "parseMediaData: 发布内容\n " + x + " | " + y + "  -- " + tripType + "--" + type);
        Log.e(TAG, "parseMediaData: urls.size\n " + urls.size());

        // Each url becomes a jpg file entry, with its width,height info taken from fileinfoList at
        // the same index when that list is not empty. A text-only post leaves the file list unset.
        if (urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i).getUrl();
                BaseTripBean.UserTripFilesBean userTripFilesBean = new BaseTripBean.UserTripFilesBean();
                userTripFilesBean.setFileType("jpg");
                userTripFilesBean.setFilePath(url);
                if (fileinfoList.size() > 0) {
                    userTripFilesBean.setFileOtherinfor(fileinfoList.get(i));
                    Log.e(TAG, "fileinfolist___" + fileinfoList.get(i));
                }
                temFileList.add(userTripFilesBean);
            }
            if (temFileList.size() > 0)
                baseTripBean.setUserTripFiles(temFileList);
        }
        String json = new Gson().toJson(baseTripBean);
        Log.i(TAG, "parseMediaData: 上传视频图片" + json);
        String s = make1JObj(json);
        OkGo.post("http://app.example:8080/yuehuiApi/userTripAdd.do").upJson(s).execute(new StringCallback() {

            // An ok response clears the draft views, notifies the registered callback, returns
            // result code 777 and closes the screen. A response that is not ok keeps the draft and
            // only closes the dialog and shows a toast.
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Log.e(TAG, "onSuccess: 请求成功" + s);
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                if (ok) {
                    isEmpty = 0;
                    Toast.makeText(UploadPictureActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    //清除页面残留控件图片
                    editTextContent.setText("");
                    pathList.clear();
                    dtAdapter.notifyDataSetChanged();
                    gridView.setVisibility(View.GONE);
                    uvlingIvCover.setVisibility(View.GONE);
                    relativeLayoutCreareNew.setVisibility(View.VISIBLE);
                    itemMediaAudioLayout.setVisibility(View.GONE);
                    tvType.setText("公开");
                    RlSelectType.setVisibility(View.GONE);
                    uvlingShangchuan.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    SuccinctProgressDialog.dismiss();
                    // The list registered through registCallBack, if any, is told to refresh.
                    if (uploadDongTaiCallBack != null)
                        uploadDongTaiCallBack.updateDongTai();
                    setResult(777);
                    finish();
                } else {
                    isEmpty = 1;
                    Toast.makeText(UploadPictureActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    SuccinctProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                isEmpty = 1;
                SuccinctProgressDialog.dismiss();
                Toast.makeText(UploadPictureActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles two results: a selection from the selector, which replaces all the picture lists,
     * and a confirmed deletion from the long-press dialog (request 1, result 22), which removes
     * one index.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // A new selection replaces the old one instead of adding to it, since the selector was
            // given the old paths as its default.
            pathList.clear();
            fileinfoList.clear();
            tripType = 1;
            stringArrayListExtra = data.getStringArrayListExtra("select_result");
            Log.e(TAG, "选择完图片后的stringArrayListExtra.size====="+stringArrayListExtra.size());
            pathList.addAll(stringArrayListExtra);
            uvlingShangchuan.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            addFrame.setVisibility(View.GONE);
            dtAdapter.notifyDataSetChanged();
            if (pathList.size() > 0) {
                isEmpty = 1;
                tvType.setEnabled(true);
            }

            // Only the image bounds are decoded, so each original's size is read without loading
            // its pixels; for example, a 3000 by 4000 photo records "3000,4000".
            for (int i = 0; i < pathList.size(); i++) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pathList.get(i), options);
                String s = options.outWidth + "," + options.outHeight;
                Log.e(TAG, pathList.get(i) + "宽高比例 == " + s);
                fileinfoList.add(s);
            }
        }

        // The dialog returns the long-pressed position. Removing it from stringArrayListExtra and
        // fileinfoList and then rebuilding pathList keeps all three lists aligned and lowers the
        // upload count that callimage waits for. With no pictures left the type button is
        // disabled.
        if (requestCode == 1 && resultCode == 22) {
            pathList.clear();
            int index = data.getIntExtra("index", 0);
            stringArrayListExtra.remove(index);
            fileinfoList.remove(index);
            pathList.addAll(stringArrayListExtra);
            dtAdapter.notifyDataSetChanged();
            if (stringArrayListExtra.size() > 0) {
                isEmpty = 1;
                tvType.setEnabled(true);
            } else {
                tvType.setEnabled(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Keeps one chosen gift and counts picks. The first pick sets its count to 1, and picking the
     * same id again raises it to 2, 3 and so on. Picking a different id zeroes the old gift and
     * replaces it with the new one, counted from 1.
     */
    @Override
    public void onPost(MainGiftBean gift) {
        int size = tempGift.size();
        // When tempGift is empty, for example after the chosen gift was tapped away, the picked
        // gift is added here; later picks reach the id comparison with an entry present.
        if (size <= 0) {
            tempGift.clear();
            tempGift.add(gift);
        }
        // On the first post the count is forced to start from zero before it is raised, so the
        // result is always 1 here.
        if (flagg == 0) {
            flagg = 1;
            MainGiftBean tempgift = tempGift.get(0);
            tempgift.setTempCount(0);
            int tempCount = tempgift.getTempCount();
            Log.e(TAG, "tempCount___" + tempCount);
            tempCount++;
            tempgift.setTempCount(tempCount);
            adapter.notifyDataSetChanged();
        } else {
            MainGiftBean tempgift = tempGift.get(0);
            int id = tempgift.getId();
            int id1 = gift.getId();
            Log.e(TAG, "aaa" + "id" + id + "id1" + id1);
            // With a different id, the old object's count is zeroed before tempgift is switched to
            // the new gift, so the increment below gives the new gift 1.
            if (id != id1) {
                Log.e(TAG, "id" + id + "id1" + id1);
                tempGift.clear();
                tempGift.add(gift);
                tempgift.setTempCount(0);
                tempgift = gift;
                tempgift.setTempCount(0);
            }
            int tempCount = tempgift.getTempCount();
            Log.e(TAG, "tempCount___" + tempCount);
            tempCount++;
            tempgift.setTempCount(tempCount);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickType(String type) {
    }

    @Override
    public void onClickOk(List<?> goods) {
        Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onLongClick(View view) {
     return false;
    }

    /**
     * A long press asks DialogNewActivity to confirm deleting the picture at this position; on
     * confirm the position comes back as index with result code 22 under request code 1.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DialogNewActivity.class);
        intent.putExtra("flag", 0);
        intent.putExtra("index", position);
        intent.putExtra("titleText", "删除该图片?");
        startActivityForResult(intent, 1);
        return true;
        //return false 点击事件不会被消耗 会被下面的点击事件消耗
        // true 点击事件会被消耗
    }

    /**
     * Sets the callback that is told to refresh after a successful post. Because the field is
     * static, it can be set before the activity starts and is kept until it is replaced.
     */
    public static void registCallBack(UploadDongTaiCallBack callBack) {
        uploadDongTaiCallBack = callBack;
    }
}
