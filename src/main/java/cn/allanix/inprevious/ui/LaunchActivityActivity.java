/*
 * Shows a form that creates an activity or, in edit mode, amends one, and posts it as JSON to a
 * save-or-update endpoint. To publish in create mode, each picked picture is compressed and handed
 * to AliOssUploadUtil1. Finished uploads come back on the shared handler as Event messages and are
 * collected in urls. The form is posted once their count equals the number of picked pictures, or
 * at once when none were picked. In edit mode each picture is sent as Base64 as soon as it is
 * picked, the returned urls gather in upImageList, and the confirm button posts them. pathList
 * backs the picture grid, while listExtra holds the latest selection that uploads and removals
 * work from.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.UploadPhotoAdapter;
import cn.allanix.inprevious.bean.ActiveImagesVO;
import cn.allanix.inprevious.bean.ActiveVO;
import cn.allanix.inprevious.bean.Event;
import cn.allanix.inprevious.bean.SuccessBean;
import cn.allanix.inprevious.util.AliOssUploadUtil1;
import cn.allanix.inprevious.util.CustomMultiImgSelector;
import cn.allanix.inprevious.util.ImageCompress;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.allanix.inprevious.widget.CustomDatePicker;
import cn.allanix.inprevious.widget.CustomDatePickerTwo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating an activity, or editing one when started with the "tag" extra "amendAction". It
 * uploads picked pictures first and then posts the form as JSON.
 */
public class LaunchActivityActivity extends BaseActivity
        implements CustomDatePicker.ResultHandler, AdapterView.OnItemClickListener, CustomDatePickerTwo.ResultHandler, AdapterView.OnItemLongClickListener {

    private static final String TAG = "LaunchActivityActivity";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.et_action_name)
    EditText etActionName;
    @BindView(R.id.tv_actionTime)
    TextView tvActionTime;
    @BindView(R.id.et_action_addr)
    EditText etActionAddr;
    @BindView(R.id.et_action_perNum) EditText etActionPerNum;
    @BindView(R.id.et_action_phone) EditText etActionPhone;
    @BindView(R.id.tv_action_abrotTime)
    TextView tvActionAbrotTime;
    @BindView(R.id.gridView_actionPic)
    GridView gridViewActionPic;
    @BindView(R.id.et_action_content)
    EditText etActionContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.activity_launch_activity)
    LinearLayout activityLaunchActivity;
    @BindView(R.id.tv_picTishi)
    TextView tvPicTishi;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.et_activity_beizhu)
    EditText etActivityBeizhu;

    private CustomDatePicker customDatePicker;

    private CustomDatePickerTwo customDatePicker1;
    /**
     * Chooses which text view handle writes to: 1 sends the picked time to the start-time field,
     * and any other value (2, or the initial 0) sends it to the sign-up deadline field.
     */
    private int tag; //标记DatePicker1  2
    /**
     * Request code for the multi-image selector; onActivityResult acts on it only together with
     * RESULT_OK.
     */
    private static final int REQUEST_IMAGE = 2;

    private static final int ACTION_IMG = 0x6f;
    private UploadPhotoAdapter localImgAdapter;
    private PhotoUtils photoUtils;
    private PhotoUtils.CompressOptions options;
    private List<String> imgsList = new ArrayList<>();
    /**
     * File type sent with each edit-mode Base64 upload; it is set to "jpg" before every request.
     */
    private String nameLast = "";
    /**
     * Latest selection returned by the image selector. Publishing compresses and uploads each
     * entry, callimage compares the uploaded count with its size, and long-press removal edits it.
     */
    private ArrayList<String> listExtra;
    /**
     * Server urls of pictures uploaded in edit mode, filled from message 2; amendAction turns each
     * into an ActiveImagesVO.
     */
    private List<String> upImageList = new ArrayList<>();
    /**
     * Paths shown in the picture grid. The adapter was built on this list, so it is cleared and
     * refilled in place, each time followed by notifyDataSetChanged.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_activity);
        // Binding must come before initView, which reads and configures the bound views.
        ButterKnife.bind(this);
        // urls must exist before any message 30 reaches the handler, because callimage adds to it
        // without a null check.
        urls = new ArrayList<>();
        initView();
    }

    /**
     * Sets up the title bar, picks create or edit mode from the intent, fills the form from
     * optional extras, and prepares both date pickers and the picture grid.
     */
    private void initView() {
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("发布");
        titleTv.setText("创建活动");
        photoUtils = new PhotoUtils();
        options = new PhotoUtils.CompressOptions();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));

        Intent intent = getIntent();
        String amendAction = intent.getStringExtra("tag");
        Log.e(TAG, "initView: " + amendAction);
        // Edit mode is chosen only when the "tag" extra is "amendAction". Any other
        // value or a missing extra leaves the screen in create mode.
        if (amendAction != null && amendAction.equals("amendAction")) {
            // Edit mode shows the picture hint and wires the confirm button to amendAction; the
            // commit_tv publish binding stays in place either way.
            titleTv.setText("修改活动内容");
            tvPicTishi.setVisibility(View.VISIBLE);
            btnConfirm.setText("确定修改");
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amendAction();
                }
            });
        }

        // Edit mode passes the current values as extras. Any missing extra is null, and
        // setText(null) shows an empty field.
        String actionTitle = intent.getStringExtra("actionTitle");
        String actionTime = intent.getStringExtra("actionTime");
        String actionAdrew = intent.getStringExtra("actionAddr");
        String persionNum = intent.getStringExtra("persionLimit");
        String endTime = intent.getStringExtra("endTime");
        String actionPhone = intent.getStringExtra("actionPhone");
        String actionContent = intent.getStringExtra("remark");

        etActionName.setText(actionTitle);
        tvActionTime.setText(actionTime);
        etActionAddr.setText(actionAdrew);
        etActionPerNum.setText(persionNum);
        tvActionAbrotTime.setText(endTime);
        etActionPhone.setText(actionPhone);
        etActionContent.setText(actionContent);


        //获取系统时间
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The pattern starts with a four-digit year, so the first four characters parse as the
        // year. Incrementing it and re-attaching the rest gives the same minute one year later,
        // which becomes the upper bound of both pickers.
        int year = Integer.parseInt(now.substring(0, 4));
        year++;
        String endStamp = year + now.substring(4, now.length());
        customDatePicker = new CustomDatePicker(this, this, now, endStamp);
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);

        // The second picker uses the same range. Both report through handle, and tag tells them
        // apart.
        customDatePicker1 = new CustomDatePickerTwo(this, this, now, endStamp);
        customDatePicker1.showSpecificTime(true);
        customDatePicker1.setIsLoop(true);

        // Falls back to the current time when no value was passed, so both fields start with text
        // in the same pattern that the later parse extends with seconds.
        tvActionTime.setText(actionTime == null ? now : actionTime);
        tvActionAbrotTime.setText(endTime == null ? now : endTime);

        // The grid's item click adds or previews pictures, and its long click asks whether to
        // delete one.
        localImgAdapter = new UploadPhotoAdapter(pathList, this);
        gridViewActionPic.setAdapter(localImgAdapter);
        gridViewActionPic.setOnItemClickListener(this);
        gridViewActionPic.setOnItemLongClickListener(this);
    }

    /**
     * Checks the form fields in a fixed order and shows a toast for the first empty one. It then
     * builds an ActiveVO that carries the id from the "activeId" extra and the urls in
     * upImageList, and posts it. Only pictures whose upload has already answered are included,
     * because upImageList fills asynchronously.
     */
    private void amendAction() {
        if (TextUtils.isEmpty(etActionName.getText())) {
            Toast.makeText(this, "写个活动标题吧", Toast.LENGTH_SHORT).show();
        } else if (tvActionTime == null) {
            Toast.makeText(this, "请选择活动时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etActionAddr.getText())) {
            Toast.makeText(this, "请输入活动地点", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etActionPerNum.getText())) {
            Toast.makeText(this, "输入参与人数", Toast.LENGTH_SHORT).show();
        } else if (tvActionAbrotTime == null) {
            Toast.makeText(this, "请输入活动截止报名时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etActionPhone.getText())) {
            Toast.makeText(this, "输入您的常联系电话", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etActionContent.getText())) {
            Toast.makeText(this, "未填写描述", Toast.LENGTH_SHORT).show();
        } else {
            ActiveVO bean = new ActiveVO();
            try {
                // A missing "activeId" extra gives 0.
                bean.setId(getIntent().getIntExtra("activeId", 0));
                bean.setActiveTitle(etActionName.getText().toString());
                // Picker text has minute precision; appending ":00" makes it match the seconds
                // pattern below, so "… 14:30" becomes "… 14:30:00".
                String startTime = tvActionTime.getText().toString() + ":00";
                String entryTime = tvActionAbrotTime.getText().toString() + ":00";
                Log.e(TAG, "onClick: " + startTime + "\n" + entryTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                java.util.Date start_date = simpleDateFormat.parse(startTime);
                java.util.Date eneter_date = simpleDateFormat.parse(entryTime);

                // Timestamp keeps the same epoch milliseconds; Gson later writes it with the
                // builder's date format.
                Timestamp start_utilTime = new Timestamp(start_date.getTime());
                Timestamp enterSign_utilTime = new Timestamp(eneter_date.getTime());
                Log.e(TAG, "onClick:--- " + start_utilTime);
                bean.setStartTime(start_utilTime);
                bean.setAddress(etActionAddr.getText().toString());
                // Long.parseLong throws on non-numeric text; the catch below then sends nothing.
                // The same holds for the coordinate parsing (no location yet).
                bean.setPersionLimit(Long.parseLong(etActionPerNum.getText().toString()));
                bean.setEnterEndTime(enterSign_utilTime);
                bean.setContactNumber(etActionPhone.getText().toString());
                bean.setSimpleDesc(etActionContent.getText().toString());
                bean.setComments(etActivityBeizhu.getText().toString());
                bean.setLongitude(Double.parseDouble(AMAP_LOACTION_X));
                bean.setLatitude(Double.parseDouble(AMAP_LOACTION_Y));

                List<ActiveImagesVO> activeImagesVOs = new ArrayList<>();
                for (String s : upImageList) {
                    ActiveImagesVO activeImagesVO = new ActiveImagesVO();
                    activeImagesVO.setPathUrl(s);
                    // Every picture is tagged with fromWhere 0.
                    activeImagesVO.setFromWhere(0L);
                    activeImagesVOs.add(activeImagesVO);
                }

                bean.setActiveImagesVOList(activeImagesVOs);
            } catch (Exception e) {
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                return;
            }
            GsonBuilder builder = new GsonBuilder();
            // With this date format Gson writes both times as "yyyy-MM-dd HH:mm:ss" strings
            // instead of its default date text.
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = builder.create();
            String s = gson.toJson(bean);
            Log.e(TAG, "onClick:Json " + s);
            // make1JObj wraps the serialized bean into the request envelope that is posted below.
            String reqJson = make1JObj(s, "");
            String url = "http://app.example:8080/yuehuiApi/active.do?action=saveOrUpdateObject";
            // upJson sends the envelope as the raw JSON body of the POST.
            PostRequest post = OkGo.post(url).upJson(reqJson);
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e(TAG, "onSuccess:修改 " + s);
                    // The reply is read as a SuccessBean, and only its ok flag decides whether the
                    // screen closes or stays.
                    SuccessBean success = new Gson().fromJson(s, SuccessBean.class);
                    boolean ok = success.isOk();
                    if (ok) {
                        Toast.makeText(LaunchActivityActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        btnConfirm.setText("修改成功");
                        btnConfirm.setFocusable(false);
                        btnConfirm.setClickable(false);
                        // Result 886 goes back to the caller only on success, just before this
                        // screen closes.
                        setResult(886);
                        finish();
                    } else {
                        Toast.makeText(LaunchActivityActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Toast.makeText(LaunchActivityActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Handles the bound header clicks and time-field clicks. Each time field sets tag before
     * opening its picker, so handle writes back to the field that was tapped. commit_tv runs the
     * create-mode publish.
     */
    @OnClick({R.id.back, R.id.tv_actionTime, R.id.tv_action_abrotTime, R.id.commit_tv})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_actionTime:
                tag = 1;
                // The picker opens at the field's current text.
                customDatePicker.show(tvActionTime.getText().toString());
                break;
            case R.id.tv_action_abrotTime:
                tag = 2;
                customDatePicker1.show(tvActionAbrotTime.getText().toString());
                break;
            case R.id.commit_tv:
                //上传照片功能
                {
                    if (TextUtils.isEmpty(etActionName.getText())) {
                        Snackbar.make(view, "写个活动标题吧", Snackbar.LENGTH_INDEFINITE).show();
                    } else if (tvActionTime == null) {
                        Snackbar.make(view, "请选择活动时间", Snackbar.LENGTH_INDEFINITE).show();
                    } else if (TextUtils.isEmpty(etActionAddr.getText())) {
                        Snackbar.make(view, "请输入活动地点", Snackbar.LENGTH_INDEFINITE).show();
                    } else if (TextUtils.isEmpty(etActionPerNum.getText())) {
                        Snackbar.make(view, "输入参与人数", Snackbar.LENGTH_INDEFINITE).show();
                    } else if (tvActionAbrotTime == null) {
                        Snackbar.make(view, "请输入活动截止报名时间", Snackbar.LENGTH_INDEFINITE).show();
                    } else if (TextUtils.isEmpty(etActionPhone.getText())) {
                        Snackbar.make(view, "输入您的常联系电话", Snackbar.LENGTH_INDEFINITE).show();
                    } else if (TextUtils.isEmpty(etActionContent.getText())) {
                        Snackbar.make(view, "未填写描述", Snackbar.LENGTH_INDEFINITE).show();
                    } else {

                        // urls gathers the uploads finished in this attempt. Clearing it first
                        // keeps callimage's count from including pictures from an earlier attempt.
                        urls.clear();

                        // The dialog stays up during the asynchronous uploads. upLoad dismisses it
                        // on success or when building the bean fails.
                        SuccinctProgressDialog.showSuccinctProgress(this, "正在上传···", false, true);
                        if (listExtra != null && listExtra.size() > 0) {
                            for (String path : listExtra) {
                                // Each picture is scaled down to fit within 600 by 480 pixels and
                                // saved as a new file, and that file, not the original, is
                                // uploaded.
                                ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
                                ImageCompress ic = new ImageCompress();
                                options.uri = Uri.fromFile(new File(path));
                                options.maxHeight = 480;
                                options.maxWidth = 600;
                                Bitmap compressedBitmap = ic.compressFromUri(this, options);
                                String save = PhotoUtils.saveImg(this, compressedBitmap);

                                // The bitmap is recycled once saved, because only the saved file
                                // is needed for the upload.
                                compressedBitmap.recycle();
                                Log.e(TAG, "onClick: 压缩完的图片 \n" + save
                                        + "\n压缩后的大小 " + new File(save).length()
                                        + "\n压缩前的大小 " + new File(path).length());

                                // Type 1, the shared handler and what-codes 3 and 4 go to the
                                // upload helper; the form itself is posted later from callimage.
                                uploadFile(save, 1);
                            }
                        } else {
                            // With no picture picked there is nothing to wait for, so the form is
                            // posted at once.
                            upLoad();
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }


    /**
     * Repeats the form checks, because it is also reached from callimage after the uploads. It
     * then builds an ActiveVO without an id, attaches the collected upload urls only when there is
     * at least one, and posts it. A parse failure while building dismisses the progress dialog and
     * shows a toast, and nothing is sent.
     */
    private void upLoad() {
        if (TextUtils.isEmpty(etActionName.getText())) {
            // view here is the bound layout field, not a clicked view, so the Snackbar anchors on
            // that part of the form.
            Snackbar.make(view, "写个活动标题吧", Snackbar.LENGTH_INDEFINITE).show();
        } else if (tvActionTime == null) {
            Snackbar.make(view, "请选择活动时间", Snackbar.LENGTH_INDEFINITE).show();
        } else if (TextUtils.isEmpty(etActionAddr.getText())) {
            Snackbar.make(view, "请输入活动地点", Snackbar.LENGTH_INDEFINITE).show();
        } else if (TextUtils.isEmpty(etActionPerNum.getText())) {
            Snackbar.make(view, "输入参与人数", Snackbar.LENGTH_INDEFINITE).show();
        } else if (tvActionAbrotTime == null) {
            Snackbar.make(view, "请输入活动截止报名时间", Snackbar.LENGTH_INDEFINITE).show();
        } else if (TextUtils.isEmpty(etActionPhone.getText())) {
            Snackbar.make(view, "输入您的常联系电话", Snackbar.LENGTH_INDEFINITE).show();
        } else if (TextUtils.isEmpty(etActionContent.getText())) {
            Snackbar.make(view, "未填写描述", Snackbar.LENGTH_INDEFINITE).show();
        } else {
            ActiveVO bean = new ActiveVO();
            try {
                bean.setActiveTitle(etActionName.getText().toString());

                String startTime = tvActionTime.getText().toString() + ":00";
                String entryTime = tvActionAbrotTime.getText().toString() + ":00";
                Log.e(TAG, "onClick: " + startTime + "\n" + entryTime);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                java.util.Date start_date = simpleDateFormat.parse(startTime);
                java.util.Date eneter_date = simpleDateFormat.parse(entryTime);

                Timestamp start_utilTime = new Timestamp(start_date.getTime());
                Timestamp enterSign_utilTime = new Timestamp(eneter_date.getTime());
                Log.e(TAG, "onClick:--- " + start_utilTime);
                bean.setStartTime(start_utilTime);

                bean.setAddress(etActionAddr.getText().toString());
                // A non-numeric limit throws here and ends in the catch below.
                bean.setPersionLimit(Long.parseLong(etActionPerNum.getText().toString()));
                bean.setEnterEndTime(enterSign_utilTime);
                Log.e(TAG, "beizhu=====" + etActivityBeizhu.getText().toString());
                bean.setComments(etActivityBeizhu.getText().toString());
                bean.setContactNumber(etActionPhone.getText().toString());
                bean.setSimpleDesc(etActionContent.getText().toString());

                bean.setLongitude(Double.parseDouble(AMAP_LOACTION_X));
                bean.setLatitude(Double.parseDouble(AMAP_LOACTION_Y));

                List<ActiveImagesVO> activeImagesVOs = new ArrayList<>();
                Log.e(TAG, "发布活动上传图片urls=====" + urls.size());
                // Urls are taken in the order callimage received them.
                for (int j = 0; j < urls.size(); j++) {
                    String url = urls.get(j).getUrl();
                    ActiveImagesVO activeImagesVO = new ActiveImagesVO();
                    activeImagesVO.setPathUrl(url);
                    activeImagesVO.setFromWhere(0L);
                    activeImagesVOs.add(activeImagesVO);
                }
                Log.e(TAG, "activeImagesVOs=====" + activeImagesVOs.size());
                // With no uploads the image list is left unset on the bean.
                if (activeImagesVOs.size() > 0) {
                    bean.setActiveImagesVOList(activeImagesVOs);
                }
            } catch (Exception e) {
                SuccinctProgressDialog.dismiss();
                Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
                return;
            }
            GsonBuilder builder = new GsonBuilder();
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = builder.create();
            String s = gson.toJson(bean);
            Log.e(TAG, "onClick:Json " + s);
            String reqJson = make1JObj(s, "");
            String url = "http://app.example:8080/yuehuiApi/active.do?action=saveOrUpdateObject";
            PostRequest post = OkGo.post(url).upJson(reqJson);

            post.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e(TAG, "onSuccess:发起活动 " + s);
                    // An empty or null body is ignored: no toast is shown and the screen stays
                    // open.
                    if (s != null && !s.equals("")) {
                        SuccessBean success = new Gson().fromJson(s, SuccessBean.class);
                        boolean ok = success.isOk();
                        if (ok) {
                            SuccinctProgressDialog.dismiss();
                            Toast.makeText(LaunchActivityActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            btnConfirm.setText("提交成功");
                            btnConfirm.setFocusable(false);
                            btnConfirm.setClickable(false);
                            // Result 1020 goes back to the caller only after a successful publish.
                            setResult(1020);
                            finish();
                        } else {
                            Toast.makeText(LaunchActivityActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Toast.makeText(LaunchActivityActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Receives the time chosen in a picker. tag, set when a field was tapped, picks which field
     * gets the text, and any value other than 1 goes to the deadline.
     */
    @Override
    public void handle(String time) {
        if (tag == 1) {
            tvActionTime.setText(time);
        } else {
            tvActionAbrotTime.setText(time);
        }
    }

    /**
     * A tap past the last picked path opens the selector, and a tap on a picture opens the browser
     * at that position with all paths copied into an array. Taps are refused with a toast once the
     * grid holds five or more paths, while the selector itself allows four.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, "点击事件=====pathlist。size-------" + pathList.size());
        if (pathList.size() < 5) {
            // With three paths, positions 0 to 2 open the preview and position 3 opens the
            // selector.
            if (position > pathList.size() - 1) {
                selectImg();
            } else {
                String[] pics = new String[pathList.size()];
                for (int i = 0; i < pathList.size(); i++) {
                    pics[i] =  pathList.get(i);
                }
                Log.e(TAG, "点击事件=====pics-------" + pics);
                imageBrowers(position, pics);
            }
            Log.e(TAG, "图片集合大小 " + pathList.size());
            localImgAdapter.notifyDataSetChanged();

        } else {
            Toast.makeText(this, "最多选4张哦~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the multi-image selector in multi-select mode with the camera shown, capped at four
     * pictures. The current pathList is passed as default_list so the selector starts with the
     * present picks; this matters because its result replaces all of them.
     */
    private void selectImg() {
        int selectedMode = 1;
        boolean showCamera = true;
        int maxNum = 4;
        Intent intent = new Intent(this, CustomMultiImgSelector.class);
        // 是否显示相机
        intent.putExtra("show_camera", showCamera);
        // 最大图片选择数量
        intent.putExtra("max_select_count", maxNum);
        // 设置模式 (多选)
        intent.putExtra("select_count_mode", selectedMode);

        if (pathList != null && pathList.size() > 0) {
            intent.putExtra("default_list", pathList);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new selection replaces everything. The grid paths and any edit-mode urls are cleared,
        // so edit mode uploads each picture in the result again.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            pathList.clear();
            upImageList.clear();
            listExtra = data.getStringArrayListExtra("select_result");
            pathList.addAll(listExtra);
            localImgAdapter.notifyDataSetChanged();

            if (listExtra != null && listExtra.size() > 0) {
                for (String photoPath : listExtra) {
                    Log.e(TAG, "onActivityResult: 选择图片\n " + photoPath);
                    nameLast = "jpg";
                    // An amend sends upImageList: each picture goes up now, its url comes back as message 2.
                    if ("amendAction".equals(getIntent().getStringExtra("tag"))) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Each picture is sent inline as a Base64 string in the body field,
                            // next to its type.
                            jsonObject.put("body", PhotoUtils.imageToBase64(photoPath));
                            jsonObject.put("type", nameLast);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The reply arrives on the handler as message 2 and is parsed there for
                        // its url.
                        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/fileUp.do", make1JObj(jsonObject.toString(), ""), handler, 2);
                    }
                }
                localImgAdapter.notifyDataSetChanged();
            }
        }
        // Request code 1 is the long-press dialog; result 22 means the picture at "index" is
        // removed. The removal happens in listExtra first and pathList is rebuilt from it, so the
        // grid and the set of files uploaded on commit stay the same. The add tile, or a grid item
        // past the picked pictures, has no picture to remove; an amend's url goes with its picture.
        if (requestCode == 1 && resultCode == 22 && listExtra != null && data.getIntExtra("index", 0) < listExtra.size()) {
            int index = data.getIntExtra("index", 0);
            pathList.clear();
            listExtra.remove(index);
            pathList.addAll(listExtra);
            localImgAdapter.notifyDataSetChanged();
            // The url list is trimmed only when it already reaches that index, because edit-mode
            // urls arrive after the picks.
            if (index < upImageList.size()) {
                upImageList.remove(index);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Starts the upload of one file through AliOssUploadUtil1 and returns at once; results come
     * back through handler with what-codes 3 and 4.
     */
    private void uploadFile(String path, int file_type) {
        AliOssUploadUtil1.ossUploadSth(this, path, file_type, handler, 3, 4);
    }

    /**
     * 把Bitmap转为Base64字符串
     */
    public static String convertIconToString(Bitmap bitmap) {
        // Encodes the bitmap as PNG, where the quality argument has no effect, and returns the
        // bytes as Base64; the DEFAULT flag inserts line breaks into long output.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 参数100表示不压缩
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Created while the activity is constructed, so its messages are handled on that thread's
     * looper. It routes message 2 (an edit-mode upload reply as JSON with a url), 4 (a failure
     * toast), 3 (a path string appended to the grid) and 30 (an Event handed to callimage); other
     * codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: //获取图片路径成功
                    String s = (String) msg.obj;
                    Log.e(TAG, "handleMessage: " + s);
                    try {
                        // A reply without a url key, or text that is not JSON, is only logged and
                        // adds nothing to upImageList.
                        JSONObject jsonObject = new JSONObject(s);
                        String url2 = jsonObject.getString("url");
                        Log.e(TAG, "url=========" + url2);
                        upImageList.add(url2);
                        Log.e(TAG, "upImageList=========" + upImageList.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:  //获取图片失败
                    Toast.makeText(LaunchActivityActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();

                    break;
                case 3:  //获取图片路径成功
                    String obj = (String) msg.obj;
                    Log.e(TAG, "obj=========" + obj);

                    // The string in message 3 is appended to the grid list as it is.
                    pathList.add(obj);
                    Log.e(TAG, "imgsList=========" + imgsList.size());
                    localImgAdapter.notifyDataSetChanged();
                    break;
                case 30:
                    Event e30 = (Event) msg.obj;
                    callimage(e30);
                    break;

            }
        }
    };
    private List<Event> urls;

    /**
     * Records one finished upload and posts the form when the number of recorded uploads equals
     * the number of picked pictures. With three picks, the first two calls only record, and the
     * third calls upLoad.
     */
    private void callimage(Event e) {
        urls.add(e);
        for (int i = 0; i < urls.size(); i++) {
            Log.i(TAG, "callImage方法中--------" + urls.get(i).getUrl());
        }
        // 所有选中的图片都上传完后再提交活动
        if (urls.size() == listExtra.size()) {
            Log.i(TAG, "callImage方法走了么--------");
            upLoad();
        }

    }

    /**
     * Opens a confirmation dialog for the pressed grid position under request code 1, and
     * onActivityResult handles the answer. Returning true consumes the long press, so no item
     * click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DialogNewActivity.class);
        intent.putExtra("flag", 0);
        intent.putExtra("index", position);
        intent.putExtra("titleText", "删除该图片?");
        startActivityForResult(intent, 1);
        return true;
    }
}
