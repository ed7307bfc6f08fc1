/*
 * Shows the photos of one album. init reads the album id, type, name, optional password and owner
 * flag from the launching Intent, fills the header and attaches a grid adapter over imgsList.
 * loadData then posts a request for a single page of at most 40 images. The network callback
 * decodes the reply and hands the JSON string to handler as message 0, which parses it with Gson,
 * blurs one random image into the cover view and appends the images to imgsList. Tapping a cell
 * opens the image browser over all loaded URLs; the upload button starts UploadPhoto with request
 * code 200, and result 201 from it triggers a fresh load. Requests are tagged with TAG and
 * cancelled in onDestroy.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.AlbumDeailBean;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumPhotoDetail extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "AlbumPhotoDetail";
    @BindView(R.id.apd_btn_back)
    ImageView apdBtnBack;
    @BindView(R.id.apd_tv_title)
    TextView apdTvTitle;
    @BindView(R.id.apd_tv_private)
    TextView apdTvPrivate;
    @BindView(R.id.apd_tv_click_counts)
    TextView apdTvClickCounts;
    @BindView(R.id.apd_btn_upload_pics)
    TextView apdBtnUploadPics;
    @BindView(R.id.apd_grid_view)
    NoScrollGridView apdGridView;
    @BindView(R.id.apd_iv_cover)
    ImageView apdIvCover;
    private int albumId;
    /**
     * In init, 0 and 1 choose the first two header labels and any other value, including the -1
     * default, chooses the third; in loadData only 2 adds the password to the request.
     */
    private int albumType;
    private String albumName;
    /**
     * The adapter is built over imgsList in init, and the list is cleared and refilled in place,
     * so the adapter must keep referring to this same list instance.
     */
    private GeneralAdapter<AlbumDeailBean.UserPhotoAlbumImagesBean> imgsAdapter;
    private List<AlbumDeailBean.UserPhotoAlbumImagesBean> imgsList = new ArrayList<>();
    /**
     * Password taken from the "albumPwd" extra; it stays null when the caller does not pass one,
     * as the owner and gift paths in AlbumPhotos do.
     */
    private String albunPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photo_detail);
        ButterKnife.bind(this);
        // init must run before loadData, because loadData calls imgsAdapter.notifyDataSetChanged
        // and imgsAdapter is only created in init.
        init();
        loadData();
    }

    private void loadData() {
        // imgsList is set at declaration, so this branch always runs; emptying it first keeps a
        // reload after an upload from appending the earlier images a second time.
        if(imgsList!=null){
            imgsList.clear();
            imgsAdapter.notifyDataSetChanged();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("id", albumId);
            // Only page 0 with up to 40 items is ever requested, and no further pages are fetched
            // here.
            params.put("page", 0);
            params.put("pageSize", 40);
            // Type 2 is the password case; for every other type the "password" key is left out of
            // the body.
            if (albumType == 2) {
                params.put("password", albunPwd);
            }
            // The log shows only whether a password was passed, never its value.
            Log.e(TAG, "loadData: 传入密码 " + (albunPwd == null ? "null" : "***"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The params JSON goes through make1JObj before being sent as the JSON body of the POST.
        String reqJson = make1JObj(params.toString());
        // Tagging with TAG lets onDestroy cancel this request.
        PostRequest request = OkGo.post("http://api.example:8080/yuehuiApi/userPhoto.do")
                .tag(TAG)
                .upJson(reqJson);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: 相册详情 " + s);
                try {
                    // On success the encoded payload from getResponseJson is passed through
                    // decodeResponse; on failure the message code picks the toast text.
                    Basebean basebean = Basebean.parseJson(s);
                    boolean ok = basebean.isOk();
                    if (ok) {
                        String respJson = decodeResponse(basebean.getResponseJson());
                        Log.e(TAG, "onSuccess: 相册详情 " + respJson);
                        // The decoded JSON is not parsed here; it is forwarded as message 0 so
                        // handleMessage does the Gson parse and the view updates.
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.obj = respJson;
                        handler.sendMessage(msg);
                    } else {
                        Basebean.Message message = basebean.getMessage();
                        int code = message.getCode();
                        String msgStr = "";
                        // Code -10 means there are not enough coins to view the album. Code -13
                        // means a wrong password and also closes this screen. For any other code
                        // msgStr stays empty.
                        if (code == -10) {
                            msgStr = "您没有足够的金币来查看本相册哦~";
                        } else if (code == -13) {
                            msgStr = "密码错误";
                            finish();
                        }
                        Toast.makeText(AlbumPhotoDetail.this, msgStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: 相册详情 异常 " + e.getMessage());
                    Toast.makeText(AlbumPhotoDetail.this, "相册加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "onError: 相册详情 " + e.getMessage());
                Toast.makeText(AlbumPhotoDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Only what == 0 is handled; other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String dResult = (String) msg.obj;
                    // A null or empty payload leaves the grid and cover unchanged.
                    if (dResult != null && !dResult.equals("")) {
                        AlbumDeailBean deailBean = new Gson().fromJson(dResult, AlbumDeailBean.class);
                        List<AlbumDeailBean.UserPhotoAlbumImagesBean> images = deailBean.getUserPhotoAlbumImages();
                        if (images != null && images.size() > 0) {
                            try {
                                // 随机选一张图片作为模糊封面
                                double random = Math.random()*images.size();
                                // Math.random() lies in [0,1), so the cast truncates to an index
                                // from 0 to size-1. For example, 5 images and 0.73 give 3.65,
                                // which becomes index 3. abs leaves this non-negative value
                                // unchanged.
                                int index = Math.abs((int) random);
                                // BlurTransformation is given radius 23 and sampling 1. A failure
                                // while setting the cover is only logged and does not stop the
                                // grid from being filled below.
                                Glide.with(AlbumPhotoDetail.this)
                                        .load(images.get(index).getUrl())
                                        .bitmapTransform(new BlurTransformation(AlbumPhotoDetail.this, 23, 1))
                                        .into(apdIvCover);
                            } catch (Exception e) {
                                Log.e(TAG, "handleMessage: 设置封面 " + e.getMessage());
                            }
                            // Appends to the list that loadData emptied before sending the
                            // request.
                            imgsList.addAll(images);
                            imgsAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    private void init() {
        Intent intent = getIntent();
        // Missing extras default to -1 for the id and the type.
        albumId = intent.getIntExtra("albumId", -1);
        albumType = intent.getIntExtra("albumType", -1);
        albumName = intent.getStringExtra("albumName");
        albunPwd = intent.getStringExtra("albumPwd");
        // isMe defaults to true, so the upload button stays visible unless the caller explicitly
        // passes false.
        boolean isMe = intent.getBooleanExtra("isMe", true);
        if (!isMe) {
            apdBtnUploadPics.setVisibility(View.GONE);
        }
        apdTvTitle.setText(albumName);
        if (albumType == 0) {
            apdTvPrivate.setText("公开");
        } else if (albumType == 1) {
            apdTvPrivate.setText("加锁");
        } else {
            apdTvPrivate.setText("私密");
        }
        apdGridView.setFocusable(false);
        // Each cell loads its URL with Glide; thumbnail(0.1f) shows a tenth-size version first
        // while the full image loads.
        apdGridView.setAdapter(imgsAdapter = new GeneralAdapter<AlbumDeailBean.UserPhotoAlbumImagesBean>(this, imgsList, R.layout.item_album_photo_detail_grid) {
            @Override
            public void convert(ViewsHolder holder, AlbumDeailBean.UserPhotoAlbumImagesBean item, int position) {
                String url = item.getUrl();
                ImageView view = holder.getView(R.id.item_apd_grid_iv);
                Glide.with(AlbumPhotoDetail.this)
                        .load(url)
                        .thumbnail(0.1f)
                        .into(view);
            }
        });
        apdGridView.setOnItemClickListener(this);
    }

    @OnClick({R.id.apd_btn_back, R.id.apd_btn_upload_pics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apd_btn_back:
                finish();
                break;
            case R.id.apd_btn_upload_pics:
                Log.e(TAG, "onClick: 相册ID " + albumId);
                // Request code 200 pairs with the check in onActivityResult, where only result 201
                // for this request reloads the album.
                startActivityForResult(new Intent(this, UploadPhoto.class)
                                .putExtra("albumId", albumId)
                                .putExtra("albumName", albumName)
                                .putExtra("albumType", albumType),
                        200);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The URL array is built in grid order, so the tapped position indexes the same image in
        // the browser.
        String[] pics = new String[imgsList.size()];
        for (int i = 0; i < imgsList.size(); i++) {
            pics[i] = imgsList.get(i).getUrl();
        }
        imageBrower(position, pics);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG so that pending album loads stop when the screen goes
        // away.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, including a cancelled upload, leaves the grid as it
        // is.
        if (requestCode == 200 && resultCode == 201) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
