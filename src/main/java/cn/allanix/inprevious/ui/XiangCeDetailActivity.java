/*
 * Shows the photos of one album in a grid, fetched from a server, and lets the owner upload more
 * photos or select photos and delete them. onCreate binds the views; init reads the album extras
 * and builds handler and imgsAdapter; then loadData posts the request. Its callback hands the
 * decoded JSON to handler as what 0, which appends to imgsList, the list imgsAdapter draws. Delete
 * mode lives in flag and in commit_tv's label: onItemClick fills picture_id_list and
 * position_list, onClick sends those ids, and handler case 1 removes the same rows. A finished
 * upload reloads the whole list.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.AlbumDeailBean;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.util.XiangCeListCallBack;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own listener for both interfaces: onClick dispatches on the view id, and
 * onItemClick on the grid position.
 */
public class XiangCeDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final static String TAG = "XiangCeDetailActivity";



    private NoScrollGridView  apdGridView;
    private TextView apdBtnUploadPics;
    private ImageView back;
    private TextView title_tv,commit_tv;
    /**
     * Created in init with the no-argument constructor, so it runs on the looper of the thread
     * calling init, which is the main thread through onCreate; network results reach the list only
     * through it.
     */
    private android.os.Handler handler;
    private GeneralAdapter<AlbumDeailBean.UserPhotoAlbumImagesBean> imgsAdapter;
    /**
     * init reads these from the launching intent; albumId and albumType default to -1 when the
     * extra is absent, and albunPwd is sent only for albumType 2.
     */
    private int albumId;
    private int albumType;
    private String albumName;
    private String albunPwd;
    /**
     * Backing list of imgsAdapter; it is changed in place with clear, addAll and remove and is
     * never reassigned, and each change is followed by imgsAdapter.notifyDataSetChanged.
     */
    private List<AlbumDeailBean.UserPhotoAlbumImagesBean> imgsList = new ArrayList<>();
    /**
     * -1 means tapping a photo opens the viewer; 1 means taps toggle selection for deletion. It
     * becomes 1 only when the label switches to delete, and returns to -1 after a delete or when
     * delete is pressed with nothing selected.
     */
    private int flag = -1;
    /**
     * Selected photo ids and their grid positions, both kept as strings; onItemClick adds or
     * removes one entry in each list together on every tap in selection mode.
     */
    private List<String> picture_id_list = new ArrayList<>();
    private List<String> position_list = new ArrayList<>();
    /**
     * Static, so every instance shares it and it keeps the listener from registCallBack until it
     * is replaced; handler case 1 calls it after each successful delete.
     */
    private static XiangCeListCallBack xiangCeListCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before init, which sets their text and visibility. init runs before
        // loadData because loadData calls imgsAdapter.notifyDataSetChanged, and the adapter is
        // created in init.
        setContentView(R.layout.activity_xiangce_detail);
        apdGridView = (NoScrollGridView ) findViewById(R.id.apd_grid_view);
        apdBtnUploadPics = findViewById(R.id.apd_btn_upload_pics);
        back=(ImageView)findViewById(R.id.back);
        title_tv=(TextView)findViewById(R.id.title_tv);
        commit_tv=(TextView)findViewById(R.id.commit_tv);
        back.setOnClickListener(this);
        apdBtnUploadPics.setOnClickListener(this);
        commit_tv.setOnClickListener(this);
        init();
        loadData();
    }


    /**
     * Fetches the album's images and passes them to handler. It runs from onCreate and again after
     * an upload returns, so it first empties imgsList to avoid appending the same photos twice.
     */
    private void loadData() {
        if (imgsList != null) {
            imgsList.clear();
            imgsAdapter.notifyDataSetChanged();
        }
        // 提交数据
        JSONObject jO = new JSONObject();
        try {
            jO.put("id", albumId); // 相册ID
            jO.put("page", 0);// 页码
            // Only page 0 with up to 40 items is requested, so the grid shows at most 40 photos.
            jO.put("pageSize", 40);// 每页加载数量
            // Only album type 2 sends the password; for any other type albunPwd is left out even
            // when it is present.
            if (albumType == 2) {
                jO.put("password", albunPwd);// 验证密码
            }
            Log.e(TAG, "loadData: 传入密码");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // make1JObj, inherited, builds the body from the JSON text; the reply body is passed
        // through decodeResponse before use.
        String reqJson = make1JObj(jO.toString());
        // Tagged with TAG so that onDestroy can cancel it through cancelTag.
        OkGo.post("http://app.example:8080/yuehuiApi/userPhoto.do")//
                .tag(TAG)//
                .upJson(reqJson)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s即为所需要的结果
                        Log.e(TAG, "onSuccess: 相册详情 " + s);
                        try {
                            Basebean basebean = Basebean.parseJson(s);
                            boolean ok = basebean.isOk();
                            // On success the decoded text goes to handler as what 0 rather than
                            // being parsed here, so parsing and the list update happen in
                            // handleMessage.
                            if (ok) {
                                String obj = basebean.getResponseJson();
                                String resp = decodeResponse(obj);
                                Log.e(TAG, "onSuccess: 相册详情 " + resp);

                                Message msg = handler.obtainMessage();
                                msg.what = 0;
                                msg.obj = resp;
                                handler.sendMessage(msg);
                            } else {
                                Basebean.Message message = basebean.getMessage();
                                int code = message.getCode();
                                String msg = "";
                                // -10 only shows a message and keeps the screen open; -13 also
                                // calls finish.
                                if (code == -10) {
                                    msg = "您没有足够的金币来查看本相册哦~";
                                } else if (code == -13) {
                                    msg = "密码错误";
                                    finish();
                                }
                                Toast.makeText(XiangCeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onSuccess: 相册详情 异常 " + e.getMessage());
                            Toast.makeText(XiangCeDetailActivity.this, "相册详情加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response,
                                        Exception e) {
                        super.onError(call, response, e);
                        Log.e(TAG, "onError: 相册详情 " + e.getMessage());
                        // The raw exception message is what the user sees.
                        Toast.makeText(XiangCeDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Reads the album extras, shows or hides the owner-only controls, and creates handler and
     * imgsAdapter; all of this must exist before loadData or a click uses it.
     */
    private void init() {
        Intent intent = getIntent();
        albumId = intent.getIntExtra("albumId", -1);
        albumType = intent.getIntExtra("albumType", -1);
        albumName = intent.getStringExtra("albumName");
        albunPwd = intent.getStringExtra("albumPwd");
        boolean isMe = intent.getBooleanExtra("isMe", false);
        // isMe shows the edit and upload controls; for other users both are GONE, so onClick's
        // commit_tv and upload cases can only fire for the owner.
        if (isMe) {
            commit_tv.setVisibility(View.VISIBLE);
            apdBtnUploadPics.setVisibility(View.VISIBLE);
        } else {
            apdBtnUploadPics.setVisibility(View.GONE);
            commit_tv.setVisibility(View.GONE);
        }
        handler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // what 0 carries the decoded album JSON from loadData; an empty string or a
                    // null or empty image list leaves imgsList unchanged.
                    case 0:
                        String dResult = (String) msg.obj;
                        if (dResult != null && !dResult.equals("")) {
                            AlbumDeailBean deailBean = new Gson().fromJson(dResult, AlbumDeailBean.class);
                            final List<AlbumDeailBean.UserPhotoAlbumImagesBean> userImages = deailBean.getUserPhotoAlbumImages();
                            if (userImages != null && userImages.size() > 0) {
                                try {
                                    double ran = Math.random() * (userImages.size());
                                    int iran = Math.abs((int) ran);

                                } catch (Exception e) {
                                    Log.e(TAG, "handleMessage: 设置封面 " + e.getMessage());
                                }
                                imgsList.addAll(userImages);

                                imgsAdapter.notifyDataSetChanged();
                                Log.e(TAG, "imgsList----->" + imgsList.toString());
                            }
                        }
                        break;
                    // what 1 is the delete reply. Rows are removed by the positions recorded at
                    // tap time, so those positions index imgsList as it was when each photo was
                    // selected.
                    case 1:
                        String xiangceResult = (String) msg.obj;
                        Log.e(TAG, "handleMessage: 相册中图片的删除结果 " + xiangceResult);
                        List<Integer> positions = new ArrayList<>();
                        for (String picture_position : position_list) {
                            positions.add(Integer.parseInt(picture_position));
                        }
                        // 从后往前删除，避免下标错位
                        Collections.sort(positions, Collections.reverseOrder());
                        // Example: with positions 1 and 3 of five rows, removing 3 first leaves
                        // row 1 in place, whereas removing 1 first would make index 3 point at the
                        // old row 4.
                        for (int pic_position : positions) {
                            imgsList.remove(imgsList.get(pic_position));
                        }
                        imgsAdapter.notifyDataSetChanged();
                        // Clearing both lists and restoring the edit label and flag -1 ends
                        // selection mode, the same state onClick sets when delete is pressed with
                        // nothing selected.
                        picture_id_list.clear();
                        position_list.clear();
                        commit_tv.setText("编辑");
                        flag = -1;
                        Toast.makeText(XiangCeDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                         xiangCeListCallBack.updatexiangce();
                        break;
                }
            }
        };
        title_tv.setText("相册详情");
        commit_tv.setText("编辑");
        apdGridView.setFocusable(false);
        // Each grid cell shows one image URL. The tick overlay duihao_shanchu is hidden on every
        // bind, so a mark set in onItemClick lasts only until that cell is bound again.
        imgsAdapter = new GeneralAdapter<AlbumDeailBean.UserPhotoAlbumImagesBean>(this, imgsList, R.layout.item_xiangce_detail_grid) {
            @Override
            public void convert(ViewsHolder holder, AlbumDeailBean.UserPhotoAlbumImagesBean item, int position) {

                String url = item.getUrl();

                ImageView imageView = holder.getView(R.id.item_apd_grid_iv);
                ImageView imageView2 = holder.getView(R.id.duihao_shanchu);

                // Loads a 0.1-scale thumbnail first, then the full image with a cross-fade; the
                // same mipmap is shown while loading and on failure.
                Glide.with(XiangCeDetailActivity.this)//
                        .load(url)//
                        .thumbnail(0.1f)//
                        .crossFade()//
                        .placeholder(R.mipmap.shibai) //
                        .error(R.mipmap.shibai)//
                        .into(imageView);
                imageView2.setVisibility(View.GONE);

            }
        };
        apdGridView.setAdapter(imgsAdapter);

        apdGridView.setOnItemClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.apd_btn_upload_pics:
                Log.e(TAG, "onClick: 相册ID " + albumId);
                // Request code 200 is matched in onActivityResult; album id, name and type are
                // passed on to UploadPhoto2.
                startActivityForResult(new Intent(this, UploadPhoto2.class).putExtra("albumId", albumId).putExtra("albumName",albumName).putExtra("albumType", albumType), 200);
                break;
            case R.id.commit_tv: {
                Log.e(TAG, "编辑或删除被点击了------");
                // The label itself records the mode. With the edit label, a tap switches to the
                // delete label and flag 1; with the delete label, a tap sends the selected ids, or
                // goes back to edit if there are none.
                if (commit_tv.getText().toString().equalsIgnoreCase("编辑")) {
                    commit_tv.setText("删除");
                    flag = 1;
                } else {
                    if (picture_id_list.size() > 0) {
                        // Joins the ids with commas and no trailing comma; for example, ["12",
                        // "7"] gives "12,7".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < picture_id_list.size(); i++) {
                            String picture = picture_id_list.get(i);
                            int pic_id = Integer.parseInt(picture);
                            sb.append(pic_id);
                            if (i != picture_id_list.size() - 1)
                                sb.append(",");

                        }
                        String id_string = sb.toString();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("photoIds", id_string);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String reqJson = make1JObj(jsonObject.toString());

                        // The what value 1 passed here selects the delete branch of handler.
                        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/userPhotoDel.do", reqJson, handler, 1);
                    } else {
                        commit_tv.setText("编辑");
                        flag = -1;
                    }

                }
                break;
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Builds the full URL array for the viewer on every tap. In selection mode the
            // visibility of the tapped cell's tick decides whether the tap selects or deselects.
            String[] pics = new String[imgsList.size()];
        for (int i = 0; i < imgsList.size(); i++) {
            pics[i] = imgsList.get(i).getUrl();
        }
        if (flag == 1) {
            ImageView duihao_shanchu = view.findViewById(R.id.duihao_shanchu);
            if (duihao_shanchu.getVisibility() == View.VISIBLE) {
                duihao_shanchu.setVisibility(View.GONE);
                // Deselect: List.remove(Object) drops the first entry equal to this id text and
                // the first equal to this position text.
                int pic_id = imgsList.get(position).getId();
                String picture_id = "" + pic_id;
                picture_id_list.remove(picture_id);
                String pictuer_position = "" + position;
                position_list.remove(pictuer_position);

            } else {
                duihao_shanchu.setVisibility(View.VISIBLE);
                int pic_id = imgsList.get(position).getId();
                String picture_id = "" + pic_id;
                picture_id_list.add(picture_id);
                String pictuer_position = "" + position;
                position_list.add(pictuer_position);
            }
        } else {
            // imageBrower, inherited, receives the tapped index together with every URL in grid
            // order.
            imageBrower(position, pics);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged TAG, which includes the one started by loadData.
        super.onDestroy();
        // 取消网络请求
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Stores the listener statically; it has to be registered before a delete completes, because
     * handler case 1 calls it.
     */
    public static void registCallBack(XiangCeListCallBack callBack) {
        XiangCeDetailActivity.xiangCeListCallBack = callBack;
    }
        @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 201 result for request 200, the upload screen, reloads the list; the activity
        // then sets 101 as its own result for the screen that opened it.
        if (requestCode == 200 && resultCode == 201) {
            loadData();
            setResult(101);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
