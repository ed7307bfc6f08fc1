/*
 * Collects a new appointment (title, date, address, pay type, gift condition and descriptions) and
 * its media (up to three pictures, a short video with a cover frame, or a held-down voice
 * recording), then posts it as JSON. Each file is uploaded as soon as it is picked or recorded,
 * and the shared handler receives the remote URL under what 5, or a failure under what 6. The
 * handler files each URL into imgsList and the picture slots according to the media_type and
 * click_flag fields that were set before the upload started. Popup choices come back through
 * onClickType, which reads the type field that onClick set when it opened the popup. Submitting
 * validates the fields, copies imgsList, builds a GiftUploadBean on a worker thread, serializes it
 * with Gson and posts it through OkGo. A reply that is ok and has no message finishes the screen
 * with result 200.
 */
package cn.allanix.inprevious.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.UploadPhotoAdapter;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.GiftTypeBean;
import cn.allanix.inprevious.bean.GiftUploadBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.util.AliOssUploadUtil;
import cn.allanix.inprevious.util.ImageCompress;
import cn.allanix.inprevious.util.MultiImageSelector;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.util.PopupWindowForGift;
import cn.allanix.inprevious.util.PopupWindowForIssue;
import cn.allanix.inprevious.util.RecorderEngine;
import cn.allanix.inprevious.widget.CustomDatePicker;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mabeijianxi.camera.MediaRecorderActivity;
import mabeijianxi.camera.VCamera;
import mabeijianxi.camera.model.AutoVBRMode;
import mabeijianxi.camera.model.BaseMediaBitrateConfig;
import mabeijianxi.camera.model.MediaRecorderConfig;
import mabeijianxi.camera.util.DeviceUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity implements every listener itself, so the popups, the date picker, the grid, the
 * speech button, the recorder engine and the gift popup all call back into this one instance and
 * share its fields.
 */
public class PublishDateActivity extends BaseActivity implements
		PopupWindowForIssue.OnPopupWindowListener,
		PopupWindow.OnDismissListener,
		AdapterView.OnItemClickListener,
		CustomDatePicker.ResultHandler,
		View.OnTouchListener,
		MediaRecorder.OnInfoListener,
		RecorderEngine.RecordListener,
		RecorderEngine.RecordTimeListener,
		PopupWindowForGift.OnPostGiftListener {

	/**
	 * Serves as both the log tag and the OkGo request tag, which lets onDestroy cancel every
	 * request that was started here.
	 */
	private static final String TAG = "PublishDateActivity";

	@BindView(R.id.layout_btn_back)
	ImageView layoutBtnBack;
	@BindView(R.id.layout_tv_title)
	TextView layoutTvTitle;
	@BindView(R.id.di_btn_pw_type)
	TextView diBtnPwType;
	@BindView(R.id.di_et_title)
	EditText diEtTitle;
	@BindView(R.id.di_btn_pw_sex)
	TextView diBtnPwSex;
	@BindView(R.id.di_btn_pw_date)
	TextView diBtnPwDate;
	@BindView(R.id.di_btn_pw_pay_type)
	TextView diBtnPwPayType;
	@BindView(R.id.di_btn_pw_addr)
	TextView diBtnPwAddr;
	@BindView(R.id.di_btn_pw_gift_type_attation)
	TextView diBtnPwGiftTypeAttation;
	@BindView(R.id.di_btn_pw_gift_type)
	TextView diBtnPwGiftType;
	@BindView(R.id.di_et_des)
	EditText diEtDes;
	@BindView(R.id.di_et_secret_sign)
	EditText diEtSecretSign;
	@BindView(R.id.di_audio_player)
	LinearLayout diAudioPlayer;
	@BindView(R.id.di_audio_length)
	TextView diAudioLength;
	@BindView(R.id.di_photo_grid_photo)
	NoScrollGridView diPhotoGridPhoto;
	@BindView(R.id.di_photo_grid_photo_layout)
	FrameLayout diPhotoGridPhotoLayout;
	/**
	 * Three fixed picture slots. Each one stays hidden until an upload reply shows it and hides
	 * the matching add tile (layouts 3, 4 and 5).
	 */
	@BindView(R.id.fl_one)
	FrameLayout fl_one;
	@BindView(R.id.iv_one)
	ImageView iv_one;
	@BindView(R.id.fl_two)
	FrameLayout fl_two;
	@BindView(R.id.iv_two)
	ImageView iv_two;
	@BindView(R.id.fl_three)
	FrameLayout fl_three;
	@BindView(R.id.iv_three)
	ImageView iv_three;
	@BindView(R.id.di_video_cover)
	ImageView diVideoCover;
	@BindView(R.id.di_video_cover_layout)
	FrameLayout diVideoCoverLayout;
	@BindView(R.id.di_video_cover2)
	ImageView diVideoCover2;
	@BindView(R.id.di_video_cover_layout2)
	FrameLayout diVideoCoverLayout2;
	@BindView(R.id.di_btn_submit)
	TextView diBtnSubmit;
	@BindView(R.id.di_audio_layout)
	FrameLayout diAudioLayout;
	@BindView(R.id.di_layout_gift)
	LinearLayout diLayoutGift;
	@BindView(R.id.di_et_simple_des)
	EditText diEtSimpleDes;
	@BindView(R.id.di_root_record_show)
	FrameLayout diRootRecordShow;
	@BindView(R.id.chat_bos_lcr_iv_recorder)
	ImageView chatBosLcrIvRecorder;
	@BindView(R.id.chat_bos_lcr_tv_info)
	TextView chatBosLcrTvInfo;
	@BindView(R.id.di_root_btn_speech)
	FrameLayout diRootBtnSpeech;
	@BindView(R.id.di_root_record_layout)
	FrameLayout diRootRecordLayout;
	//视频相关
	@BindView(R.id.di_video_cover2_play)
	ImageView diVideoCover2Play;
	/**
	 * The add-video tile. It is hidden once a video has been recorded or picked.
	 */
	@BindView(R.id.di_des_media_add_layout2)
	FrameLayout diDesMediaAddLayout2;
	@BindView(R.id.di_des_media_add_layout3)
	FrameLayout diDesMediaAddLayout3;
	@BindView(R.id.di_des_media_add_layout4)
	FrameLayout diDesMediaAddLayout4;
	@BindView(R.id.di_des_media_add_layout5)
	FrameLayout diDesMediaAddLayout5;

	private ProgressDialog mProgressDialog;
	/** ----- 日期选择器 ------ **/
	private CustomDatePicker customDatePicker;
	/** ------ 发布类型 ------ **/
	private PopupWindowForIssue popupWindowForIssue;
	/** ------礼物筛选 ------ **/
	private PopupWindowForGift popupWindowForGift;
	/**
	 * Records which form field opened the issue popup, so onClickType knows what the chosen item
	 * means. It stays -1 until a field is tapped.
	 */
	private int type = -1;

	/**
	 * Request codes for the multi-image picker and for system video capture, matched in
	 * onActivityResult.
	 */
	private static final int REQEST_IMG = 177;
	private static final int REQEST_VIDEO = 178;

	/**
	 * Holds the local path of the chosen video at first. The handler overwrites it with the
	 * uploaded URL when a non-image URL arrives for media_type 3.
	 */
	private String localFilePath ="";

	private String nameLast = "";
	/**
	 * Used as flags: startPublicYue only scans the media URLs for video or image entries when
	 * these equal ".mp4" or ".jpg" respectively.
	 */
	private String nameLast_mp4 = "";
	private String nameLast_jpg = "";
	/**
	 * Both come from the launching intent. When isActive is set, the appointment is sent as type 0
	 * (private), and a non-negative activeUserId is sent as the participant.
	 */
	private boolean isActive = false;
	private int activeUserId = -1;
	private SharedPreferences sp;
	private String longitude;
	private String latitude;
	// 点击的图片位置
	private int click_flag = 0;
	/**
	 * Filled from the map picker result (request 100). startPublicYue reads its coordinates.
	 */
	private LatLng temp_LatLng;

	private RecorderEngine mRecorderEngine;
	private MediaPlayer mediaPlayer;
	//留言录音相关
	private String mLocalRecorderPath;
	/**
	 * Gift condition that is sent with the appointment: 1 for give and 2 for receive after the
	 * gift popup is used, and 3 for any other choice, which is also the default.
	 */
	private int tempGiftType = 3;
	/**
	 * 1 for picture, 2 for audio, 3 for video. The handler reads it when an upload reply arrives,
	 * and it is sent as the media type.
	 */
	private  int media_type = 0;
	/**
	 * Holds at most one gift, whose temp count is the number of times it was tapped in the gift
	 * popup.
	 */
	private List<MainGiftBean> tempGift = new ArrayList<>();
	private List<GiftTypeBean> giftTypeList = new ArrayList<>(); // 通过网络获取的礼物列表
	/**
	 * URLs of every uploaded file, whether image, video or audio. It backs the grid adapter and,
	 * when copied, the submit payload.
	 */
	private List<String> imgsList = new ArrayList<>();
	private UploadPhotoAdapter localImgAdapter;

    /**
     * Extracts a cover frame from a video picked through system capture. It is released in
     * onDestroy.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private String coverPic;
	/**
	 * Uploaded URL of the video cover image. It is attached to every video entry when the
	 * appointment is submitted.
	 */
	private String fengmian = "";
    /**
     * Created without a looper argument while the activity is being constructed, so it runs
     * messages on the main thread. That is why it can touch views directly.
     */
    private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 5 and 6 come from uploadFile (success URL or failure), 1 is the gift-type reply
			// requested in init, and 0 carries a publish result. 2 and 4 only close the progress
			// dialog.
			switch (msg.what) {
			case 5:
				String url = (String) msg.obj;
				Log.e(TAG, "handleMessage: OSS上传结果\n"+url);
				Log.e(TAG, "handleMessage: media_type------>"+media_type);
				// For pictures, click_flag picks the slot: 2 fills the first, 3 the second, and
				// anything else the third. Each branch also adds the URL to imgsList.
				if(media_type == 1)
				{
					imgsList.add(url);
                    if(click_flag == 2){
						diDesMediaAddLayout3.setVisibility(View.GONE);
						fl_one.setVisibility(View.VISIBLE);
						Glide.with(PublishDateActivity.this)
								.load(url)
								.into(iv_one);

					}else if(click_flag ==3){
						diDesMediaAddLayout4.setVisibility(View.GONE);
						fl_two.setVisibility(View.VISIBLE);
						Glide.with(PublishDateActivity.this)
								.load(url)
								.into(iv_two);
					}else {
						diDesMediaAddLayout5.setVisibility(View.GONE);
						fl_three.setVisibility(View.VISIBLE);
						Glide.with(PublishDateActivity.this)
								.load(url)
								.into(iv_three);
                    }
				}else if(media_type == 2)
				{
					mLocalRecorderPath = url;
					imgsList.add(url);
				}else if(media_type ==3 ){
                    // The video and its cover both arrive here, because media_type stays 3 while
                    // the cover is uploaded. They are told apart by an image extension anywhere in
                    // the URL: a URL containing "jpg" becomes the cover, and one containing ".mp4"
                    // is stored as the video.
                    if (url.contains("jpg")
                            || url.contains("png")
                            || url.contains("jpeg")
                            || url.contains("webp")) {
                            fengmian = url;
					}else{
						localFilePath = url;
						imgsList.add(url);
					}

					Log.e(TAG, "fengmian----->"+fengmian);
					Log.e(TAG, "imgsList.size()----->"+imgsList.size());
				}

				break;
			case 6:
				Toast.makeText(PublishDateActivity.this, "上传失败", Toast.LENGTH_SHORT).show();

				break;

			case 1:
				String result = (String) msg.obj;
				Log.e(TAG, "handleMessage: 获取礼物类型 " + result);

				try {
					// The TypeToken keeps the generic element type, so Gson builds GiftTypeBean
					// objects rather than maps.
					Type t = new TypeToken<List<GiftTypeBean>>() {
					}.getType();
					List<GiftTypeBean> temp = new Gson().fromJson(result, t);

					// Reverses the server order before icons are assigned and the lists are
					// filled.
					Collections.reverse(temp);

					// Types 1 to 3 get a bundled icon. Other types keep whatever image the bean
					// already had.
					for (GiftTypeBean i : temp) {
						int k = i.getType();
						if (k == 1)
							i.setLocalGiftImg(R.mipmap.liwu_hua);
						else if (k == 2)
							i.setLocalGiftImg(R.mipmap.liwu_che);
						else if (k == 3)
							i.setLocalGiftImg(R.mipmap.liwu_xianggu);
					}

					List<GiftTypeBean> popupGiftTypes = new ArrayList<>();

					// Only types up to 3 reach the issue popup, while giftTypeList keeps them all.
					// For example, server types 1, 2, 3 and 5 give the popup 1, 2 and 3.
					for (GiftTypeBean i : temp) {
						int k = i.getType();
						if (k <= 3) {
							popupGiftTypes.add(i);
						}
					}
					popupWindowForIssue.setGiftList(popupGiftTypes);
					giftTypeList.addAll(temp);
				} catch (Exception e) {
					Log.e(TAG, "handleMessage: 礼物类型获取异常 " + e.getMessage());
				}
				break;

			// An empty result leaves the screen open. Any other text closes it with result 111.
			case 0:
				mProgressDialog.dismiss();
				String res = (String) msg.obj;
				Log.e(TAG, "handleMessage: 发起约会结果 " + res);
				if (!res.equals("")) {
					Toast.makeText(PublishDateActivity.this, "发起成功",
						Toast.LENGTH_SHORT).show();
				setResult(111);
				finish();
			}
				break;

			case 2:
			case 4:
				mProgressDialog.dismiss();
				break;

			}
		}

	};
    /**
     * ButterKnife.bind must run before init, because init uses the bound views. The camera
     * permission request is asynchronous, and init goes ahead without waiting for the answer.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_date);
		initSmallVideo(this);
		ButterKnife.bind(this);

        // 先溜一下权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The Permission request has been rejected. Whether to prompt the user for details.
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                }
                // Request permission.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
            }
        }

        if (click_flag != 0) {
            click_flag = 0;
        }
        // 初始化操作
        init();
	}

	/**
	 * Reads the intent extras, builds the issue popup and requests the gift types (answered by
	 * handler case 1). It then resets the media tiles, prepares the progress dialog, loads
	 * coordinates, sets the date picker range, and wires the player and the speech button.
	 */
	private void init() {

		Intent intent = getIntent();
		isActive = intent.getBooleanExtra("isActive", false);
		activeUserId = intent.getIntExtra("activeUserId", -1);
		layoutTvTitle.setText("新建速约");

		/** ------ 发布类型弹窗 ------ **/
		popupWindowForIssue = new PopupWindowForIssue(this, this);
		popupWindowForIssue.setOnDismissListener(this);
		String params = make1JObj("");
		//礼物类型列表
		loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/goods.do", params, handler, 1);

		// 设置图片gridview
		diPhotoGridPhoto.setAdapter(localImgAdapter = new UploadPhotoAdapter(
				imgsList, this));
		diPhotoGridPhoto.setOnItemClickListener(this);
		// 隐藏视频图片布局
		diPhotoGridPhotoLayout.setVisibility(View.GONE);
		diVideoCoverLayout.setVisibility(View.GONE);
		diVideoCoverLayout2.setVisibility(View.GONE);
        diDesMediaAddLayout2.setVisibility(View.VISIBLE);
		diVideoCoverLayout2.setVisibility(View.GONE);
		diDesMediaAddLayout3.setVisibility(View.VISIBLE);
		fl_one.setVisibility(View.GONE);
		diDesMediaAddLayout4.setVisibility(View.VISIBLE);
		fl_two.setVisibility(View.GONE);
		diDesMediaAddLayout5.setVisibility(View.VISIBLE);
		fl_three.setVisibility(View.GONE);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在发布...");
		mProgressDialog.setCancelable(false);

		sp = IPApp.getInstance().getSP();
		longitude = sp.getString("longitude", "");
		latitude = sp.getString("latitude", "");
		// An empty preference value falls back to fixed coordinates, so later code never sees an
		// empty string.
		if (longitude.equals("")) {
			longitude = "116.3880555600";
		}

		if (latitude.equals("")) {
			latitude = "39.90750000000";
		}
		Log.e(TAG, "init: 经纬度 "+longitude+"  >> "+latitude);
		// The picker range runs from now to the same minute one year later. The first four
		// characters are the year, which is raised by one, and the rest of the string is appended
		// unchanged.
		String now2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
				.format(new Date());

		int year = Integer.parseInt(now2.substring(0, 4)) + 1;
		String past = year + now2.substring(4, now2.length());
		customDatePicker = new CustomDatePicker(this, this, now2, past);
		customDatePicker.showSpecificTime(true);
		customDatePicker.setIsLoop(true);
		// The date field starts at the current minute. startPublicYue appends seconds to this
		// text.
		diBtnPwDate.setText(now2);

		if (isActive) {
			layoutTvTitle.setText("私下约");
		}

		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		mediaPlayer
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer player) {

						// Duration is given in milliseconds and truncated to whole seconds. For
						// example, 75000 ms gives t=75, shown as 1'15", while exactly 60 s stays
						// 60" because the test is strictly greater than 60.
						int t = player.getDuration() / 1000;
						if (t > 60) {
							int ts = t / 60;
							int tx = t % 60;
							String zz = ts + "\'" + tx + "\"";
							diAudioLength.setText(zz);
						} else {
							diAudioLength.setText(t + "\"");
						}
					}
				});
		// 按住说话
		diRootBtnSpeech.setOnTouchListener(this);
		// Level 1 is the idle image. The volume callback in startRecord maps each engine level to
		// level+1 on the same scale.
		chatBosLcrIvRecorder.setImageLevel(0 + 1);

        // 礼物popw
        popupWindowForGift = new PopupWindowForGift(this, this);

    }

	/**
	 * Runs on the UI thread. It reads all field text first, then checks, in order, the title, the
	 * address placeholder, the short description and at least one uploaded URL, and shows one
	 * toast for the first field that fails.
	 */
	@SuppressWarnings("unchecked")
	private void startPublicYue() {

		// The picker shows minutes only, so ":00" adds seconds. For example, "… 14:30" becomes "…
		// 14:30:00".
		final String yDate = diBtnPwDate.getText().toString() + ":00";
		final String ySex = diBtnPwSex.getText().toString();
		final String ygiftType = diBtnPwGiftType.getText().toString();
		final String yPay = diBtnPwPayType.getText().toString().trim();
        final String trim = diBtnPwAddr.getText().toString().trim();
		final boolean isDes = isEmpty(diEtDes);
		boolean isSign = isEmpty(diEtSecretSign);
		boolean isSimpleDes = isEmpty(diEtSimpleDes);
		boolean isTitleExist = isEmpty(diEtTitle);


		if (isTitleExist) {
			Toast.makeText(this, "给这次约会起个响亮的名字吧~", Toast.LENGTH_SHORT).show();
		} else if (trim.equals("输入地点")) {
			Toast.makeText(this, "考虑一下去哪里约会吧~", Toast.LENGTH_SHORT).show();
		} else if (isSimpleDes) {
			Toast.makeText(this, "请简要描述一下~", Toast.LENGTH_SHORT).show();
		} else {
			Log.e(TAG, "imgsList.size()------->"+imgsList.size());
			if(imgsList.size() == 0){
				Toast.makeText(this, "至少发布一张图片或者视频", Toast.LENGTH_SHORT).show();
			}else {

			// Snapshots the URLs, so uploads that finish while the worker thread runs do not
			// change the payload.
			final List<String> mediaUrls = new ArrayList<>(imgsList);
			mProgressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					GiftUploadBean giftUploadBean = new GiftUploadBean();
					String titleTemp = diEtTitle.getText().toString();

					// 标题
					giftUploadBean.setAppointmentTopic(titleTemp);

					// 约会位置
					double yuehui_longitude = temp_LatLng.longitude;
                    double yuehui_latitude = temp_LatLng.latitude;
					Log.e(TAG, "yuehui_longitude--------->"+yuehui_longitude);
					Log.e(TAG, "yuehui_latitude--------->"+ yuehui_latitude);
                    giftUploadBean.setLatitude(yuehui_latitude);
                    giftUploadBean.setLongitude(yuehui_longitude);

					// 时间
					Log.e(TAG, "run: 速约时间\n "+yDate);
					giftUploadBean.setTime(yDate);
					//具体地点
					giftUploadBean.setAddress(trim);
					// 接受对象
					if (activeUserId != -1)
						giftUploadBean.setParticipantUserId(activeUserId);

					// 私下约
					if (isActive)
						giftUploadBean.setAppointmentType(0);
					else
						giftUploadBean.setAppointmentType(1);

					// 付款方式(你请客-2 AA制-3 其他-1)
					if (yPay.equals("你请客"))
						giftUploadBean.setPayType(2);
					else if (yPay.equals("AA制"))
						giftUploadBean.setPayType(3);
					else
						giftUploadBean.setPayType(1);


					GiftUploadBean.PropertiesBean propertiesBean = new GiftUploadBean.PropertiesBean();


					if(!isDes)
						propertiesBean.setRemarks(diEtDes.getText().toString().trim());

					//礼物
					propertiesBean.setGiftCondition(tempGiftType);
					//简介
					propertiesBean.setSimpleDesc(diEtSimpleDes.getText().toString().trim());

					// Encodes each gift as "id,count;". For example, gift 7 tapped twice gives
					// "7,2;".
					if (tempGift.size() > 0) {

						StringBuilder sb = new StringBuilder();
						for (MainGiftBean i : tempGift) {
							int id = i.getId();
							int count = i.getTempCount();
							sb.append(id + "," + count + ";");
						}
						Log.e(TAG, "run: 礼物数量\n "+sb.toString());
						propertiesBean.setGiftIdList(sb.toString());
					}

					giftUploadBean.setProperties(propertiesBean);
					// 图片的操作
					List<GiftUploadBean.ImagesBean> imagesList = new ArrayList<>();
					// Only URLs containing ".jpg" become image entries, and they are labelled with
					// file type "png".
					if (nameLast_jpg.equals(".jpg")) {
						for (String i : mediaUrls) {
							if (i.contains(".jpg")) {
								GiftUploadBean.ImagesBean imagesBean = new GiftUploadBean.ImagesBean();
								imagesBean.setImageUrl(i);
								imagesBean.setFileType("png");
								imagesList.add(imagesBean);
							}
						}

					}

					//视频的操作
					if (nameLast_mp4.equals(".mp4")) {
						for (String i : mediaUrls) {
							if ( i.contains(".mp4") || i.contains(".3gp")) { {
								GiftUploadBean.ImagesBean imagesBean = new GiftUploadBean.ImagesBean();
								imagesBean.setImageUrl(i);
								//封面
								imagesBean.setFileOtherinfor(fengmian);
								imagesBean.setFileType("mp4");
								imagesList.add(imagesBean);
							}

							}
						}
						Log.e(TAG, "imagesList的所有值---->"+imagesList.toString());
					}

					// media_type reflects the kind of media that was picked or recorded last.
					giftUploadBean.setMediaType(media_type);
					Log.e(TAG, "run: 媒体文件集合大小 "+imagesList.size());
					// The images field is left unset when no entry matched.
					if(imagesList.size()>0){
						giftUploadBean.setImages(imagesList);
					}

					String jsonStr = new Gson().toJson(giftUploadBean);
					Log.e(TAG, "startPublicYue: 生成JSON " + jsonStr);

					// The serialized bean is wrapped by make1JObj, and reqActiveYue posts the
					// result.
					String reqJson = make1JObj(jsonStr);
					reqActiveYue(reqJson);

				}
			}).start();

		}
		}

	}

	/**
	 * Posts the wrapped JSON under TAG, so the request is cancelled if the activity is destroyed.
	 * The progress dialog is closed on both success and error.
	 */
	private void reqActiveYue(String result) {

		OkGo.post("http://api.example:8080/yuehuiApi/yueAdd.do")
				.tag(TAG)
				.upJson(result)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
                        Log.e("debug", "onSuccess: "+s );
						mProgressDialog.dismiss();

						try {
							Basebean basebean = Basebean.parseJson(s);
							boolean ok = basebean.isOk();
							Basebean.Message message = basebean.getMessage();
							// When ok is true and a message is present, its code selects a
							// rejection toast (-10, -19 or -18). Only a null message counts as
							// success, which refreshes the main activity via mmm and finishes with
							// result 200. When ok is false, nothing is shown.
							if (ok) {
                                if(message !=null){
                                    int code = message.getCode();
                                    if(code==-10){
                                        Toast.makeText(PublishDateActivity.this, "余额不足,请充值后使用", Toast.LENGTH_SHORT).show();

                                    }
                                    if(code==-19){
                                        Toast.makeText(PublishDateActivity.this, "您已经有一个正在进行的约会", Toast.LENGTH_SHORT).show();
                                    }
                                    if(code==-18){
                                        Toast.makeText(PublishDateActivity.this, "您已报名三个约会", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else{
                                    Toast.makeText(PublishDateActivity.this, "发布速约成功", Toast.LENGTH_SHORT).show();
                                    IPApp.getInstance().getActivity().mmm();
                                    setResult(200);
                                    finish();
                                }
							}

						} catch (Exception e) {
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						mProgressDialog.dismiss();
						Toast.makeText(PublishDateActivity.this,
							"服务器返回了一个异常\n" + e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}

			});
	}

	// 回调PopupWindowForIssue的选择类型逻辑
	@SuppressWarnings("unchecked")
	@Override
	public void onClickType(String item) {

		// The meaning of item depends on the type field that onClick set before opening the popup.
		// Types 0 and 3 ignore the choice.
		switch (type) {
		case 0:// 约会类型
			break;
		case 1:// 约会日期
			diBtnPwDate.setText(item);
			break;
		case 2:// 添加视频或图片
			// Marks the later payload as video (".mp4" flag, media_type 3) before the recorder
			// screen opens.
			if (item.equals("小视频")) {
                nameLast_mp4 = ".mp4";
				media_type = 3;
				BaseMediaBitrateConfig config;
				BaseMediaBitrateConfig config2;
				config  = new AutoVBRMode();
				config2 = new AutoVBRMode();
				config2.setVelocity("ultrafast");//处理速度

				MediaRecorderConfig config1 = new MediaRecorderConfig.Buidler()
						.doH264Compress(new AutoVBRMode()) // 是否进行二次处理
						.setMediaBitrateConfig(config)
						.setMediaBitrateConfig(config2) //设置处理速度
						.smallVideoWidth(640)     //视频分辨率
						.smallVideoHeight(480)
						.maxFrameRate(20)  //视频输出帧率
						.recordTimeMax(15 * 1000) // 最大录制时间15S
						.recordTimeMin(2 * 1000) // 最短2秒
						.captureThumbnailsTime(1)
						.build();
				MediaRecorderActivity.goSmallVideoRecorder(PublishDateActivity.this,UploadVideoActivity.class.getName(), config1);
			} else if (item.equals("相册选取或拍照")) {
				MultiImageSelector.create()
						.multi()
						.count(1)
						.start(PublishDateActivity.this, REQEST_IMG);
			}
			break;
		case 3:// 性别
			break;
        case 4: // 礼物操作
        {
            // The gift popup list is reloaded every time this case runs. Give and receive open the
            // gift popup anchored on the attention label, which reports back through onPost.
            List<MainGiftBean> ipGiftBeen = loadGiftList2();
            popupWindowForGift.setGiftList(ipGiftBeen);
            if (item.equals("送礼物")) {
                tempGiftType = 1;
                diBtnPwGiftTypeAttation.setText("送礼物");
                popupWindowForGift.showPopupWindow(diBtnPwGiftTypeAttation);
            } else if (item.equals("收礼物")) {
                tempGiftType = 2;
                diBtnPwGiftTypeAttation.setText("收礼物");
                popupWindowForGift.showPopupWindow(diBtnPwGiftTypeAttation);
            } else {
                tempGiftType = 3;
                diBtnPwGiftType.setText(item);

            }

        }
        break;
		case 5:// 付款类型
				diBtnPwPayType.setText(item);
			break;
        // Launches system capture limited to 15 seconds. Its result reaches doVideo through the
        // REQEST_VIDEO branch of onActivityResult.
        case 8:// 添加媒体文件

            if (item.equals("小视频")) {
                nameLast = ".mp4";
				media_type = 3;
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,
                        178);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                startActivityForResult(intent, REQEST_VIDEO);
            }
            break;
		case 9:// 添加媒体文件
			if (item.equals("相册选取或拍照")) {
				MultiImageSelector.create()
						.multi()
						.count(1)
						.start(PublishDateActivity.this, REQEST_IMG);

			}
			break;
            default:
                break;

        }
	}

    @Override
    public void onClickOk(List<?> goods) {
    }

    /**
     * Undoes the dimming that each popup opening applies with backgroundAlpha(0).
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    /**
     * Cancels the pending OkGo requests tagged TAG, so their callbacks do not run against a
     * finished screen. It then releases the retriever, logging any error, and stops and releases
     * the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        try {
            retriever.release();
        } catch (Exception e) {
            Log.e(TAG, "onDestroy: " + e.getMessage());
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, Intent data) {

		// 小视频录制返回
		if (requestCode == 1 && resultCode == 2001) {
			String vPath = data.getStringExtra("video_uri");
			String VideoScreenshot = data.getStringExtra("video_screenshot");
			Bitmap b=BitmapFactory.decodeFile(VideoScreenshot);
			localFilePath = vPath;
			Log.e(TAG, "videoPath = " + localFilePath);
			if (b != null) {
				diDesMediaAddLayout2.setVisibility(View.GONE);
				media_type =3;
				diVideoCoverLayout2.setVisibility(View.VISIBLE);
				diVideoCover2.setImageBitmap(b);
				coverPic = PhotoUtils.saveImg(this,b);
				// 上传文件
				uploadFile(localFilePath,3);
				uploadFile(coverPic,1);
				diVideoCoverLayout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// By the time the cover is tapped, localFilePath may already hold the
						// uploaded URL instead of the local file.
						Uri uri =Uri.parse(localFilePath);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "video/mp4");
						startActivity(intent);
					}
				});

			}
		}

        // 选择图片回调结果
        if (requestCode == REQEST_IMG) {

            diPhotoGridPhotoLayout.setVisibility(View.GONE);

            if (resultCode == Activity.RESULT_OK) {

                ArrayList<String> tempUris = data
                        .getStringArrayListExtra("select_result");

                if (tempUris != null && tempUris.size() > 0) {

                    for (String uri : tempUris) {


						Log.e("PublishDateActivity", "onActivityResult: 选择图片\n "+uri);

						ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
						ImageCompress imageCompress = new ImageCompress();
						options.uri = Uri.fromFile(new File(uri));
						options.maxHeight = 480;
						options.maxWidth = 600;
						Bitmap bitmap = imageCompress.compressFromUri(PublishDateActivity.this,options);
						String compressedPath = PhotoUtils.saveImg(PublishDateActivity.this ,bitmap);
						// The saved file is what gets uploaded, so the bitmap can be recycled
						// immediately.
						bitmap.recycle();
						Log.e(TAG, "onClick: 压缩完的图片 \n"+compressedPath+"\n压缩后的大小 "+new File(compressedPath).length()+"\n压缩前的大小 "+new File(uri).length());
						nameLast_jpg = ".jpg";
						media_type = 1;
						//上传文件
						uploadFile(compressedPath,1);
                    }
                }

            }
        }else if (requestCode == REQEST_VIDEO) {

			// A cancelled capture shows the add-video tile again. A successful one hands the data
			// to doVideo.
			if (resultCode == Activity.RESULT_OK) {
                        doVideo(requestCode, data);

				diDesMediaAddLayout2.setVisibility(View.GONE);
			} else {
				// 没有选择，显示添加视频按钮，隐藏视频
				diDesMediaAddLayout2.setVisibility(View.VISIBLE);
			}

		}

		//地址
		if (requestCode == 100 && resultCode == 101) {
			String regeoResult = data.getStringExtra("regeoResult");
			temp_LatLng = data.getParcelableExtra("locationResult");
            diBtnPwAddr.setText(regeoResult);
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Acts only on the grid position just after the last URL. With 3 or more URLs it refuses.
     * Otherwise it asks for the remaining count, so 1 URL lets 2 more be picked. Video and audio
     * URLs count toward the limit too.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (imgsList != null && position == imgsList.size()) {
            if (imgsList.size() >= 3) {
                Toast.makeText(this, "已达到最大数量", Toast.LENGTH_SHORT).show();
                return;
            }
			int k = 3 - imgsList.size();
            MultiImageSelector.create()
                    .multi()
					.count(k)
                    .start(PublishDateActivity.this, REQEST_IMG);
        }

    }

	/**
	 * Every popup button sets type, which onClickType reads, and a popup mode, then dims the
	 * background until onDismiss. The picture tiles also set click_flag to 2, 3 or 4.
	 */
	@OnClick({ R.id.di_btn_pw_type, R.id.di_btn_pw_date, R.id.di_btn_pw_sex,
		R.id.di_btn_pw_addr, R.id.di_btn_pw_gift_type, R.id.di_audio_player,
		R.id.di_btn_pw_pay_type, R.id.di_btn_submit, R.id.layout_btn_back,
        R.id.di_des_media_add_layout2,R.id.di_des_media_add_layout3,R.id.di_des_media_add_layout4,        R.id.di_des_media_add_layout5})
	public void onClick(View view) {
		switch (view.getId()) {

		// ------- 发布类型相关操作 ------------
		case R.id.di_btn_pw_type:
			type = 0;
			popupWindowForIssue.setMode(0);
			popupWindowForIssue.showPopupWindow(view);
			backgroundAlpha(0);
			break;
        case R.id.di_btn_pw_date:
            // The picker opens at the current field text and returns its choice through handle().
            customDatePicker.show(diBtnPwDate.getText().toString());
			break;
		case R.id.di_btn_pw_addr:
			startActivityForResult(new Intent(this, MapLocation.class), 100);
            break;

		case R.id.di_btn_pw_sex:
			type = 3;
			popupWindowForIssue.setMode(3);
			popupWindowForIssue.showPopupWindow(view);
			backgroundAlpha(0);
            break;

		case R.id.di_btn_pw_pay_type:
			type = 5;
			popupWindowForIssue.setMode(5);
			popupWindowForIssue.showPopupWindow(view);
			backgroundAlpha(0);
            break;
        case R.id.di_btn_pw_gift_type:
            type = 4;
            popupWindowForIssue.setMode(4);
            popupWindowForIssue.showPopupWindow(view);
            backgroundAlpha(0);
            break;
		// Opens popup mode 8 but sets type 2, so the user's choice is handled by case 2 of
		// onClickType.
		case R.id.di_des_media_add_layout2: // 添加视频
			type = 2;
			popupWindowForIssue.setMode(8);
			popupWindowForIssue.showPopupWindow(view);

			backgroundAlpha(0);
			break;
		case R.id.di_des_media_add_layout3: // 添加图片
			type = 2;
			click_flag=2;
			popupWindowForIssue.setMode(9);
			popupWindowForIssue.showPopupWindow(view);

			backgroundAlpha(0);
            break;
        case R.id.di_des_media_add_layout4: // 添加图片
            type = 2;
            click_flag=3;
            popupWindowForIssue.setMode(9);
            popupWindowForIssue.showPopupWindow(view);
			backgroundAlpha(0);
            break;
        case R.id.di_des_media_add_layout5: // 添加图片
            type = 2;
            click_flag=4;
            popupWindowForIssue.setMode(9);
            popupWindowForIssue.showPopupWindow(view);
			backgroundAlpha(0);
            break;

		// ------- 播放音频 ------------
		case R.id.di_audio_player:

			// 约会音频播放
			if (mediaPlayer != null) {
				boolean isPlaying = mediaPlayer.isPlaying();
				if (isPlaying) {
					mediaPlayer.pause();
				} else {
					mediaPlayer.start();
				}
			}
			break;

		// --------- 发起约会 ------------

		case R.id.di_btn_submit:

			startPublicYue();

			break;

		case R.id.layout_btn_back:
            // Closes the screen with result 111, the same code used after a non-empty publish
            // result in the handler.
            setResult(111);
            finish();
        default:
            break;
        }
    }

	/****************************************************************
	 * 视频的操作
	 * *************************************************************
	 */
    private void doVideo(int requestCode, Intent data) {
		if (requestCode == REQEST_VIDEO) {
			if (data == null) {
				Toast.makeText(this, "选择视频文件出错", Toast.LENGTH_LONG).show();
				return;
			}
			Uri uri = data.getData();

            String dataString = data.getDataString();
            Log.e("test","选择的视频数据 "+dataString);
            if (uri == null) {
				Toast.makeText(this, "选择视频文件出错", Toast.LENGTH_LONG).show();
				return;
			}

			// 根据uri获取视频文件路径
			String[] proj = {MediaStore.Images.Media.DATA};
			// 查询媒体库
			Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
			if(cursor!=null){
				// 获取路径列的索引值
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				// 最后根据索引值获取视频路径
				localFilePath = cursor.getString(column_index);
				cursor.close();
			}

			Log.e("test", "videoPath = " + localFilePath);
			File file=new File(localFilePath);
			// Both uploads are started before either reply arrives. The handler separates the
			// cover from the video only by the extension in its URL.
			if(file.exists()){

            // 上传文件
            uploadFile(localFilePath,3);
                retriever.setDataSource(file.getAbsolutePath());

             Bitmap b = retriever.getFrameAtTime();
                        if (b != null) {

                            diVideoCoverLayout2.setVisibility(View.VISIBLE);
                            diVideoCover2.setImageBitmap(b);
							coverPic = PhotoUtils.saveImg(this,b);
							// 上传文件
							uploadFile(coverPic,1);

							diVideoCoverLayout2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Uri uri =Uri.parse(localFilePath);
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(uri, "video/mp4");
									startActivity(intent);
								}
							});
                        }
                        else {
							Toast.makeText(this, "获取缩略图失败", Toast.LENGTH_SHORT).show();
                        }

			}else {
				Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
			}
		}

    }

	//上传文件操作
	private void uploadFile(String  path,int fileType) {
		Log.e(TAG, "uploadFile: 文件本地地址 \n" + path);
		//oss
		AliOssUploadUtil.ossUploadSth(PublishDateActivity.this,path,fileType,handler,5,6);

    }

    /**
     * Reads the whole file in 1 KB chunks into memory. It returns null for a null file or when an
     * IOException is logged.
     */
    public static byte[] getBytesFromFile(File f) {
        byte[] bytes = null;

        if (f != null) {
            try {
                FileInputStream stream = new FileInputStream(f);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                while ((n = stream.read(b)) != -1)
                    out.write(b, 0, n);
                stream.close();
                out.close();
                bytes = out.toByteArray();
            } catch (IOException e) {
				Log.e(TAG, "getBytesFromFile: 视频转bytes " + e);
            }
        }
        return bytes;
    }

	@Override
	public void handle(String time) {

		diBtnPwDate.setText(time);
	}

	/**
	 * 按住录音变化
	 */

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean isOk = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			Log.e(TAG, "onTouch: 录音 按下");

			diRootRecordShow.setVisibility(View.VISIBLE);

			try {
				prepareRecord();
			} catch (Exception e) {
				diRootRecordLayout.setVisibility(View.GONE);
				Log.e(TAG, "onTouch: 按下按钮初始化录音异常 " + e.getMessage());
			}
			try {
				startRecord();
			} catch (Exception e) {
				diRootRecordLayout.setVisibility(View.GONE);
				Log.e(TAG, "onTouch: 按下按钮开始录音异常 " + e.getMessage());
				if (mRecorderEngine != null) {
					mRecorderEngine.RecordStop();
					mRecorderEngine.RecordDelete();
				}
				break;
			}

			chatBosLcrTvInfo.setText("正在录音...");

			isOk = false;
			break;
		case MotionEvent.ACTION_UP:

			isOk = false;
			Log.e(TAG, "onTouch: 录音 抬起");
			diRootRecordShow.setVisibility(View.GONE);

			mRecorderEngine.RecordStop();

			// Recordings under 1800 ms are discarded. For example, 1.5 s of audio is deleted and
			// the toast is shown.
			if (mRecorderEngine.getRecordTime() < 1800) {
				Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
				mRecorderEngine.RecordStop();
				mRecorderEngine.RecordDelete();
				return isOk;
			}

			String path = mRecorderEngine.RecordGetPath();
			Log.e(TAG, "onTouch: 录音完毕\n语音位置 " + path + "\n" + mLocalRecorderPath);
			diRootRecordLayout.setVisibility(View.GONE);
			diAudioLayout.setVisibility(View.VISIBLE);

			// Reads the path that prepareRecord stored. The upload is requested before the player
			// is prepared from the same local file.
			File f = new File(mLocalRecorderPath);
			nameLast = ".mp3";
			media_type = 2;
			// 上传文件
			uploadFile(mLocalRecorderPath,2);
			Log.e(TAG, "onTouch: 录音文件大小 " + f.length());
			// A zero-length file is deleted instead of being given to the player.
			if (f.length() != 0) {

				try {
					mediaPlayer.reset();
					mediaPlayer.setDataSource(this, Uri.fromFile(f));
					mediaPlayer.prepare();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				f.delete();
			}
			isOk = false;
			break;
		}
		return true;
	}

	// 开始录音
	private void startRecord() throws Exception {
		mRecorderEngine.SetVolumnChangeListener(new RecorderEngine.VolumnChangeListener() {

			@Override
			public void change(int level) {

				chatBosLcrIvRecorder.setImageLevel(0 + level + 1);

			}
		});
		mRecorderEngine.RecordStart();
	}

	/**
	 * Only creates a new engine when external storage is mounted, even though the file goes under
	 * the app cache in "voices" and is named by the current millisecond time. Otherwise the
	 * previous engine, or none, remains for startRecord.
	 */
	private void prepareRecord() throws Exception {
		String state = android.os.Environment.getExternalStorageState();
		if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			String sdcardPath = getCacheDir().getAbsolutePath();
			// 创建路径
			String path2 = sdcardPath + "/voices/"
					+ System.currentTimeMillis() + ".mp3";
			mLocalRecorderPath = path2;
			mRecorderEngine = new RecorderEngine(new File(path2), this);
			mRecorderEngine.setInfoListener(this);
			mRecorderEngine.setRecordListener(this);
			mRecorderEngine.setRecordTimeListener(this);
		}
	}

	/**
	 * 录音相关回调
	 */

	@Override
	public void onPrepare() {

	}

	@Override
	public void onComplated() {

	}

	@Override
	public void refresh(long timeInMills) {

	}

	// 处理礼物操作
	@Override
	public void onPost(MainGiftBean gift) {
		int k = tempGift.size();
		if (k <= 0) {
			tempGift.clear();
			tempGift.add(gift);
			// The gift's count starts at 1 on the bean; a first pick counts from 0.
			gift.setTempCount(0);
		}

		MainGiftBean ipGiftBean = tempGift.get(0);
		int id1 = ipGiftBean.getId();
		int id2 = gift.getId();
		if (id1 != id2) {
			tempGift.clear();
			tempGift.add(gift);
			ipGiftBean = gift;
			ipGiftBean.setTempCount(0);
		}

		int a = ipGiftBean.getTempCount();
		ipGiftBean.setTempCount(++a);
		diBtnPwGiftType.setText("共有 " + a + " 个礼物");
	}

	/**
	 * MediaRecorder多媒体库信息回调
	 */
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
	}

	/**
	 * Sets the recording cache under DCIM in "mabeijianxi". When DeviceUtils.isZte() is true and
	 * DCIM is missing, it swaps "/sdcard/" for "/sdcard-ext/" in that path. VCamera must be
	 * initialized before the recorder screen opens.
	 */
	public static void initSmallVideo(Context context) {
		// 设置拍摄视频缓存路径
		File dcim = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		if (DeviceUtils.isZte()) {
			if (dcim.exists()) {
				VCamera.setVideoCachePath(dcim + "/mabeijianxi/");
			} else {
				VCamera.setVideoCachePath(dcim
						.getPath()
						.replace("/sdcard/",
								"/sdcard-ext/") + "/mabeijianxi/");
			}
		} else {
			VCamera.setVideoCachePath(dcim + "/mabeijianxi/");
		}
		// 初始化拍摄SDK，必须
		VCamera.initialize(context);
	}

}
