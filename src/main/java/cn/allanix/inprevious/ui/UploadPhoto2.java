/*
 * Lets the user pick up to six pictures for an album, compresses each one, starts an OSS upload
 * per picture, and then posts the album id with the collected OSS results to the server as JSON.
 * Tapping the grid cell past the last picture asks for camera permission, and someDoSomething
 * opens the multi-image selector whose result arrives in onActivityResult with request code 200.
 * Each upload outcome comes back through handler, which keeps pendingUploads, imgs4OSS and the two
 * path lists in step. The commit button sends only when no upload is pending and at least one
 * picture remains. Handler code 0 ends the screen with result 201.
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
import cn.allanix.inprevious.util.XiangPianRequest;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

public class UploadPhoto2 extends BasePActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "UploadPhoto2";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.commit_tv)
    TextView commit_tv;
    @BindView(R.id.upload_photo_progress)
    ContentLoadingProgressBar uploadPhotoProgress;
    @BindView(R.id.upload_photo_progress_layout)
    FrameLayout uploadPhotoProgressLayout;
    @BindView(R.id.upload_photo_grid_photo)
    NoScrollGridView uploadPhotoGridPhoto;
    @BindView(R.id.upload_photo_tv_name)
    TextView uploadPhotoTvName;
    @BindView(R.id.upload_photo_tv_type)
    TextView uploadPhotoTvType;
    /**
     * Read from the intent extra and sent as the request id; it is -1 when the extra is absent.
     */
    private int albumId;

    /**
     * Original picture paths shown by the grid; it stays index-aligned with imgsList because both
     * are appended together in onActivityResult and removed together in handler case 2.
     */
    private List<String> imgsPathList = new ArrayList<>();
    private UploadPhotoAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo2);
        ButterKnife.bind(this);
        init();
        initAddImg();
    }

    private void initAddImg() {
        // The adapter holds this same list, so each change to imgsPathList needs
        // notifyDataSetChanged to show.
        uploadPhotoGridPhoto.setAdapter(adapter = new UploadPhotoAdapter(imgsPathList, this));
        uploadPhotoGridPhoto.setOnItemClickListener(this);
    }

    private void init() {
        title_tv.setText("上传照片");
        commit_tv.setText("上传");
        commit_tv.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        albumId = intent.getIntExtra("albumId", -1);
        int albumType = intent.getIntExtra("albumType", -1);
        String albumName = intent.getStringExtra("albumName");
        uploadPhotoTvName.setText(albumName);

        // Type 0 and 1 get their own labels; any other value, including the -1 default, gets the
        // third label.
        if (albumType == 0) uploadPhotoTvType.setText("公开");
        else if (albumType == 1) uploadPhotoTvType.setText("加锁");
        else uploadPhotoTvType.setText("私密");

        // Tints the spinner with the primary color; SRC_ATOP keeps the drawable's shape and
        // replaces its color.
        uploadPhotoProgress.getIndeterminateDrawable().setColorFilter(
                new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary),
                        PorterDuff.Mode.SRC_ATOP));

    }

    @OnClick({R.id.back, R.id.commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit_tv:


                Log.e(TAG, "onClick: 选择的图片数量 " + imgsPathList.size()
                        + "\nalbumId " + albumId);

                // Pending uploads block the request, since it sends imgs4OSS, which holds only
                // the OSS results that have arrived so far.
                if (pendingUploads > 0) {
                    Toast.makeText(this, "图片上传中", Toast.LENGTH_SHORT).show();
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
        // A position equal to the list size is the cell past the last picture: with 3 pictures,
        // position 3 asks for the camera permission, while positions 0 to 2 open the preview.
        if (imgsPathList != null && position == imgsPathList.size()) {
            // The cap of 6 matches the count passed to the selector in someDoSomething.
            if (imgsPathList.size() >= 6) {
                Toast.makeText(this, "已达到最大数量", Toast.LENGTH_SHORT).show();
            } else {
                checkPermission(Manifest.permission.CAMERA);
            }
        } else {
            String[] pics = new String[imgsPathList.size()];
            for (int i = 0; i < imgsPathList.size(); i++) {
                pics[i] = "file://" + imgsPathList.get(i);
            }
            imageBrower(position, pics);
        }
    }

    /**
     * Compressed copies saved by PhotoUtils; on commit only its size is checked, to tell whether
     * any picture remains.
     */
    private List<String> imgsList = new ArrayList<>();
    /**
     * OSS result strings in the order the uploads finish, which can differ from the order of
     * selection.
     */
    private List<String> imgs4OSS = new ArrayList<>();
    /**
     * Raised once per started upload and lowered once per result message, so 0 means no upload is
     * in flight.
     */
    private int pendingUploads = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code 200 pairs with someDoSomething, and "select_result" is the key holding
        // the chosen paths.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
            if (resultList != null && resultList.size() > 0) {

                for (String s : resultList) {

                    // Hidden again once every pending OSS upload has reported success or failure.
                    uploadPhotoProgressLayout.setVisibility(View.VISIBLE);

                    // Each picture is scaled to fit within 600 by 480 before it is saved.
                    ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
                    ImageCompress ic = new ImageCompress();
                    options.uri = Uri.fromFile(new File(s));
                    options.maxHeight = 480;
                    options.maxWidth = 600;
                    Bitmap bitmap = ic.compressFromUri(this, options);


                    // The grid gets the original path, imgsList gets the compressed copy, and the
                    // upload below is given the original path s.
                    imgsPathList.add(s);

                    String saveAfter = PhotoUtils.saveImg(this, bitmap);


                    Log.e(TAG, "onClick: 压缩完的图片 " +
                            "\n" + saveAfter +
                            "\n压缩后的大小" + new File(saveAfter).length() +
                            "\n压缩前的大小 " + new File(s).length());

                    imgsList.add(saveAfter);
                    //开始上传阿里OSS


                    pendingUploads++;
                    // pendingUploads is counted before this call, so the decrement in handler for
                    // this picture keeps the count balanced.
                    AliOssUploadUtil.ossUploadSth(UploadPhoto2.this,
                            s, 1, handler, 1, 2);


                }


                // One refresh after the loop covers every picture added in it.
                adapter.notifyDataSetChanged();


            }

        }

        super.onActivityResult(requestCode, resultCode, data);

    }


    private boolean isLoopFinished = false;


    /**
     * Message codes: 0 means the server accepted the photos, 1 means an OSS upload succeeded with
     * the result string in obj, and 2 means an OSS upload failed, with the picture's path in obj.
     */
    private Handler handler = new Handler() {

        int count = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(UploadPhoto2.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // Result code 201 lets the calling screen tell that photos were saved; finish
                    // follows at once.
                    setResult(201);
                    UploadPhoto2.this.finish();
                    break;
                case 1:
                    //上传OSS成功
                    String result = (String) msg.obj;
                    // Appended in arrival order; a later commit sends this whole list.
                    imgs4OSS.add(result);
                    Log.e(TAG, "handleMessage:上传OSS成功 \n" + result + "\n" + count + "  " + isLoopFinished);

                    // With 3 pictures picked the count goes 3, 2, 1, 0, and the overlay hides only
                    // on the last report, whether it is a success or a failure.
                    if (--pendingUploads <= 0) uploadPhotoProgressLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    Log.e(TAG, "handleMessage:上传OSS失败\n");
                    if (--pendingUploads <= 0) uploadPhotoProgressLayout.setVisibility(View.GONE);
                    // The picture that did not go up leaves the grid, so the grid shows what is sent.
                    int failed = imgsPathList.indexOf(msg.obj);
                    if (failed >= 0) {
                        imgsPathList.remove(failed);
                        // The same index is valid here only because imgsList is index-aligned with
                        // imgsPathList; indexOf matches msg.obj against the original paths, and -1
                        // means no match.
                        imgsList.remove(failed);
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(UploadPhoto2.this, "图片上传失败", Toast.LENGTH_SHORT).show();

                    break;

            }
        }
    };

    /**
     * Builds the body from albumId and imgs4OSS, passes the JSON through make1JObj and posts it;
     * the overlay covers the screen until a callback hides it.
     */
    private void prepareCallbackServer() {
        uploadPhotoProgressLayout.setVisibility(View.VISIBLE);
        XiangPianRequest xiangPianRequest = new XiangPianRequest();
        xiangPianRequest.setId(albumId);
        xiangPianRequest.setImg(imgs4OSS);
        String json = new Gson().toJson(xiangPianRequest);
        String s2 = make1JObj(json);
        PostRequest request = OkGo.post("http://api.example:8080/yuehuiApi/userPhotoCreate.do")
                .tag(TAG).upJson(s2);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Log.e(TAG, "onSuccess: 照片上传之后返回数据---->" + s);
                uploadPhotoProgressLayout.setVisibility(View.GONE);

                // Finishing is handed to handler case 0, which shows the success message, sets
                // result 201 and closes the screen.
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(UploadPhoto2.this, "上传失败,请稍后再试", Toast.LENGTH_SHORT).show();
                // imgs4OSS is left as it was, so tapping commit again resends the same list.
                uploadPhotoProgressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void someDoSomething() {
        // The count is what remains of the cap of 6 in onItemClick. The request code 200 must
        // match onActivityResult.
        MultiImageSelector.create()
                .multi()
                .count(6 - imgsPathList.size())
                .start(this, 200);
    }
}
