/*
 * Lets the user pick up to nine photos, uploads each one through AliOssUploadUtil as soon as it is
 * chosen, and then registers every uploaded image with the album through one HTTP request per
 * image. Paths chosen in the image selector arrive in onActivityResult, which adds each original
 * to the grid, saves a compressed copy, and starts one upload per file, raising pendingOss. The
 * shared handler receives the upload outcomes on the main thread: it collects delivered paths into
 * imgs4OSS and lowers pendingOss. The upload button is accepted only when pendingOss is zero.
 * prepareCallbackServer then posts each collected path, and once every request has completed with
 * at least one success, the handler closes the screen with result 201.
 */
package cn.allanix.inprevious.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.UploadPhotoAdapter;
import cn.allanix.inprevious.util.AliOssUploadUtil;
import cn.allanix.inprevious.util.ImageCompress;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhoto extends BasePActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    @BindView(R.id.upload_photo_tv_name)
    TextView uploadPhotoTvName;
    @BindView(R.id.upload_photo_tv_type)
    TextView uploadPhotoTvType;
    @BindView(R.id.upload_photo_grid_photo)
    NoScrollGridView uploadPhotoGridPhoto;
    @BindView(R.id.upload_photo_btn_upload)
    TextView uploadPhotoBtnUpload;

    @BindView(R.id.upload_photo_progress_layout)
    FrameLayout uploadPhotoProgressLayout;
    @BindView(R.id.upload_photo_et_des)
    EditText uploadPhotoEtDes;
    private static final String TAG = "UploadPhoto";

    @BindView(R.id.upload_photo_progress)
    ContentLoadingProgressBar uploadPhotoProgress;

    /**
     * imgsPathList holds the original picked file paths shown in the grid, imgsList the compressed
     * copies saved locally, and imgs4OSS the paths delivered by handler message 1.
     */
    private List<String> imgsPathList = new ArrayList<>(),
            imgsList = new ArrayList<>(),
            imgs4OSS = new ArrayList<>();

    private UploadPhotoAdapter adapter;
    private int albumId;
    private boolean isLoopFinished = false;
    /**
     * Number of uploads started in onActivityResult that have not yet reported back through
     * handler message 1 or 2.
     */
    private int pendingOss = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        ButterKnife.bind(this);
        // init runs before initAddImg, so the title and album labels are set before the grid gets
        // its adapter.
        init();
        initAddImg();
    }

    /**
     * The adapter is given imgsPathList itself, so adding to that list and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private void initAddImg() {
        uploadPhotoGridPhoto.setAdapter(adapter = new UploadPhotoAdapter(imgsPathList, this));
        uploadPhotoGridPhoto.setOnItemClickListener(this);
    }

    private void init() {
        layoutTvTitle.setText("上传相片");
        Intent intent = getIntent();
        // Missing extras default to -1, so albumId is -1 and the type falls through to the third
        // label.
        albumId = intent.getIntExtra("albumId", -1);
        int type = intent.getIntExtra("albumType", -1);
        String name = intent.getStringExtra("albumName");
        uploadPhotoTvName.setText(name);
        // Type 0 and type 1 each have their own label; every other value, including the -1
        // default, uses the third label.
        if (type == 0) {
            uploadPhotoTvType.setText("公开");
        } else if (type == 1) {
            uploadPhotoTvType.setText("加锁");
        } else {
            uploadPhotoTvType.setText("私密");
        }
        // Tints the indeterminate spinner with the app's primary color.
        uploadPhotoProgress.getIndeterminateDrawable().
                setColorFilter(new PorterDuffColorFilter(
                        getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));
    }

    @OnClick({R.id.layout_btn_back, R.id.upload_photo_btn_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_btn_back:
                finish();
                break;
            case R.id.upload_photo_btn_upload:
                Log.e(TAG, "onClick: 选择的图片数量 " + imgsPathList.size()
                        + "\nalbumId " + albumId);
                // While any upload is still running, the request is refused; for example, after
                // picking 3 photos with 2 reported back, pendingOss is 1 and only a toast is
                // shown.
                if (pendingOss > 0) {
                    Toast.makeText(this, "图片正在上传,请稍候", Toast.LENGTH_SHORT).show();
                } else if (imgsList != null && imgsList.size() > 0) {
                    prepareCallbackServer();
                } else {
                    Toast.makeText(this, "没有图片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the number of picked photos lies past every photo, so this code
        // treats it as the add cell.
        if (imgsPathList != null && position == imgsPathList.size()) {
            // With 9 photos already chosen no more may be added; otherwise the permission check is
            // started.
            if (imgsPathList.size() >= 9) {
                Toast.makeText(this, "已达到最大数量", Toast.LENGTH_SHORT).show();
            } else {
                checkPermission(Manifest.permission.CAMERA);
            }
        } else {
            // Clicking an existing photo passes every path, prefixed as a file URI, together with
            // the clicked position to the image viewer.
            String[] strings = new String[imgsPathList.size()];
            for (int i = 0; i < imgsPathList.size(); i++) {
                strings[i] = "file://" + imgsPathList.get(i);
            }
            imageBrower(position, strings);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 is the one someDoSomething uses when it opens the selector; other
        // results only reach the superclass call below.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                for (String s : paths) {
                    // The progress overlay is shown for each picked file and hidden by the handler
                    // whenever any single upload reports back.
                    uploadPhotoProgressLayout.setVisibility(View.VISIBLE);
                    ImageCompress.CompressOptions compressOptions = new ImageCompress.CompressOptions();
                    ImageCompress compress = new ImageCompress();
                    compressOptions.uri = Uri.fromFile(new File(s));
                    // Compression is bounded to 600 wide by 480 high before the bitmap is saved as
                    // a separate file.
                    compressOptions.maxHeight = 480;
                    compressOptions.maxWidth = 600;
                    Bitmap bitmap = compress.compressFromUri(this, compressOptions);
                    imgsPathList.add(s);
                    String saveAfter = PhotoUtils.saveImg(this, bitmap);
                    Log.e(TAG, "onClick: 压缩完的图片 \n" + saveAfter +
                            "\n压缩后的大小" + new File(saveAfter).length() +
                            "\n压缩前的大小 " + new File(s).length());
                    imgsList.add(saveAfter);
                    // Raised before the upload starts so the upload button is blocked until the
                    // handler lowers the count again.
                    pendingOss++;
                    AliOssUploadUtil.ossUploadSth(this, s, 1, handler, 1, 2);
                }
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void prepareCallbackServer() {
        uploadPhotoProgressLayout.setVisibility(View.VISIBLE);
        // A total of 3 with responses success, failure, success reaches done[0] == 3 in onSuccess
        // and finishes; with success, success, failure it reaches 3 in onError with done[1] == 2
        // and still finishes.
        final int total = imgs4OSS.size();
        // done[0] counts completed requests, done[1] counts successful ones.
        final int[] done = {0, 0};
        for (int i = 0; i < imgs4OSS.size(); i++) {
            String image = imgs4OSS.get(i);
            Log.e(TAG, "prepareCallbackServer: 已传至OSS的图片URL\n" + image);

            JSONObject json = new JSONObject();
            try {
                json.put("id", albumId);
                json.put("img", image);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The album id and image path are wrapped by make1JObj before being sent as the JSON
            // body.
            String jsonObj = make1JObj( json.toString());
            // The loop index is copied into a final local.
            final int temp = i;
            OkGo.post("http://app.example:8080/yuehuiApi/userPhotoCreate.do")
                    .tag("UploadPhoto")
                    .upJson(jsonObj)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Once every request has completed, the flow ends by sending
                            // message 0, which finishes with result 201.
                            done[0]++;
                            done[1]++;
                            if (done[0] == total) {
                                uploadPhotoProgressLayout.setVisibility(View.GONE);
                                handler.sendEmptyMessage(0);
                            }
                            Log.e(TAG, "onSuccess: UploadPhoto\n" + s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Each failed request shows its own toast, but it still counts toward
                            // completion so the overlay is hidden when the last response arrives.
                            super.onError(call, response, e);
                            Toast.makeText(UploadPhoto.this,
                                    "上传失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            done[0]++;
                            if (done[0] == total) {
                                uploadPhotoProgressLayout.setVisibility(View.GONE);
                                // If every request failed, the screen stays open with the overlay
                                // hidden and nothing is sent to the handler.
                                if (done[1] > 0) {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Created on the thread that builds the activity, so both the upload results and the final
     * close message run there and may touch views.
     */
    private Handler handler = new Handler() {
        int count = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(UploadPhoto.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // The result code 201 tells the caller that at least one photo was registered.
                    setResult(201);
                    finish();
                    break;
                case 1:
                    String path = (String) msg.obj;
                    // msg.obj must be the path string of the uploaded file; it is kept for
                    // prepareCallbackServer to send to the album.
                    imgs4OSS.add(path);
                    pendingOss--;
                    Log.e(TAG, "handleMessage:上传OSS成功 \n" + path + "\n" + count + "  " + isLoopFinished);
                    uploadPhotoProgressLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    Log.e(TAG, "handleMessage:上传OSS失败\n");
                    // A failed upload lowers the count but adds no path, so that photo stays in
                    // the grid without being sent to the album.
                    pendingOss--;
                    uploadPhotoProgressLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Opens the multi-image selector and allows only the slots still free, for example 9 - 3 = 6
     * when three photos are already chosen.
     */
    @Override
    public void someDoSomething() {
        // The overall limit of 9 and request code 200 must stay in step with onItemClick and
        // onActivityResult.
        MultiImageSelector.create()
                .multi()
                .count(9 - imgsPathList.size())
                .start(UploadPhoto.this, 200);
    }
}
