/*
 * Lets the user attach up to four photos and write a summary for one activity, then posts the
 * summary to the server. Picked photos are compressed and saved locally into imgsList, which backs
 * the grid. Each saved photo is uploaded right away as base64 JSON, and the url in each upload
 * reply is appended to upImageList by handler case 0. On submit, the participant count, the
 * summary text, activeId from the launching Intent and every url already in upImageList are
 * serialized with Gson and posted. The reply reaches handler case 1, which closes this screen and
 * opens QiHongActivity when it reports ok, so photos whose upload reply has not arrived yet are
 * left out of the submission.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.UploadPhotoAdapter;
import cn.allanix.inprevious.bean.ActionSummarizeSuccess;
import cn.allanix.inprevious.bean.ActiveImagesVO;
import cn.allanix.inprevious.bean.ActiveTopicVO;
import cn.allanix.inprevious.util.ImageCompress;
import cn.allanix.inprevious.util.PhotoUtils;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.google.gson.Gson;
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

public class ActionSummarizeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.et_peopleNum)
    EditText etPeopleNum;
    @BindView(R.id.gridview_actionSummarize)
    NoScrollGridView gridviewActionSummarize;
    @BindView(R.id.et_zongjie)
    EditText etZongjie;
    @BindView(R.id.btn_confirmSummarize)
    Button btnConfirmSummarize;
    /**
     * Local paths of the compressed photos, in pick order; this is the grid adapter's data, and
     * its size caps further picks at four.
     */
    private List<String> imgsList = new ArrayList<>();
    /**
     * Server urls from upload replies, filled only by handler case 0; submit sends exactly these,
     * in the order the replies arrived.
     */
    private List<String> upImageList = new ArrayList<>();
    private UploadPhotoAdapter localImgAdapter;
    private static final String TAG = "ActionSummarizeActivity";
    /**
     * Request code for the image selector, matched in onActivityResult.
     */
    private static final int ACTION_IMG = 112;
    /**
     * Sent as the "type" field next to each base64 body.
     */
    private String nameLast = "jpg";   //后缀名
    private int activeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_summarize);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.color_grey_100));

        // Id of the activity being summarized; it is 0 if the launching Intent has no "activeId".
        activeId = getIntent().getIntExtra("activeId",0);
        localImgAdapter = new UploadPhotoAdapter(imgsList,this);
        gridviewActionSummarize.setAdapter(localImgAdapter);
        gridviewActionSummarize.setOnItemClickListener(this);
    }

    @OnClick({R.id.back,R.id.btn_confirmSummarize})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_confirmSummarize:
                loadActionSummaarize();
                break;

        }
    }

    /**
     * 提交活动总结
     */
    private void loadActionSummaarize() {

        // Both fields must be non-empty before anything is built; each failing check shows a hint
        // and stops.
        if (TextUtils.isEmpty(etPeopleNum.getText())){
            Toast.makeText(this, "请输入活动的实际参与人数，方便我们给出活动经费", Toast.LENGTH_SHORT).show();
            return;
        }
        else if (TextUtils.isEmpty(etZongjie.getText())){
            Toast.makeText(this, "总计一下本次活动带给你的收获吧", Toast.LENGTH_SHORT).show();
            return;
        }
        final ActiveTopicVO bean = new ActiveTopicVO();
        List<ActiveImagesVO> activeImagesVOs = new ArrayList<>();
        // Each uploaded url becomes one image record with fromWhere 1; with no finished uploads
        // the list is sent empty.
        for (String s : upImageList) {
            ActiveImagesVO ac = new ActiveImagesVO();
            ac.setPathUrl(s);
            ac.setFromWhere(1L);
            activeImagesVOs.add(ac);
        }
        bean.setActiveImagesVOList(activeImagesVOs);
        bean.setActiveId((long) activeId);
        bean.setUpdateOrAddFlag(1);
        bean.setActualCount(Long.parseLong(etPeopleNum.getText().toString()));
        bean.setActiveTopic(etZongjie.getText().toString());

        String json = new Gson().toJson(bean);
        Log.e(TAG, "loadActionSummaarize:活动总结上传参数 " + json);
        // The Gson JSON is wrapped by make1JObj before posting, the same wrapping used for photo
        // uploads.
        String jObj = make1JObj(json, "");
        OkGo.post("http://app.example:8080/yuehuiApi/activeTopic.do?action=saveOrUpdateObject")
                .upJson(jObj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The raw reply goes to the handler as case 1 and is parsed there.
                        Message obtain = handler.obtainMessage();
                        obtain.what = 1;
                        obtain.obj = s;
                        handler.sendMessage(obtain);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ActionSummarizeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Created on the main thread and handles both reply kinds: case 0 records upload urls, case 1
     * handles the submit result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //上传图片
                case 0:
                    String obj = (String) msg.obj;
                    Log.e(TAG, "handleMessage: " + obj);
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        // A reply without a "url" key throws JSONException, so that photo stays in
                        // the grid but is never added to upImageList.
                        String url = jsonObject.getString("url");
                        upImageList.add(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ActionSummarizeActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                //提交活动总结
                case 1:
                    String obj1 = (String) msg.obj;
                    // A null or empty reply is ignored without any message.
                    if (obj1 == null || obj1.equals(""))return;
                    Log.e(TAG, "handleMessage:提交活动总结 " + obj1);
                    Gson gson = new Gson();
                    ActionSummarizeSuccess actionSummarizeSuccess = gson.fromJson(obj1, ActionSummarizeSuccess.class);
                    boolean ok = actionSummarizeSuccess.isOk();
                    if (ok){
                        Toast.makeText(ActionSummarizeActivity.this, "已成功提交活动总结", Toast.LENGTH_SHORT).show();
                        // finish only schedules this screen to close, so the startActivity after
                        // it still opens QiHongActivity.
                        finish();
                        startActivity(new Intent(ActionSummarizeActivity.this,QiHongActivity.class));
                    }else {
                        Toast.makeText(ActionSummarizeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a tap on the cell at index imgsList.size(), just past the last photo, opens the
        // picker; taps on photos do nothing.
        if (imgsList!= null && position == imgsList.size()){
            if (imgsList.size() >= 4) {
                Toast.makeText(this, "已达到最大数量", Toast.LENGTH_SHORT).show();
            } else {
                // The picker is limited to the free slots, e.g. with 1 photo already added it
                // allows 3 more.
                int i = 4 - imgsList.size();
                MultiImageSelector.create().multi().count(i).start(this, ACTION_IMG);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTION_IMG){
            //选择照片界面
            if (resultCode == RESULT_OK) {
                ArrayList<String> selectImg = data.getStringArrayListExtra("select_result");

                if (selectImg != null && selectImg.size() > 0) {
                    for (String s : selectImg) {
                        Log.e(TAG, "onActivityResult: 选择图片\n " + s);
                        // 压缩图片
                        ImageCompress imageCompress = new ImageCompress();
                        ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
                        // Each pick is scaled to fit within 600 by 480 before it is saved.
                        options.uri = Uri.fromFile(new File(s));
                        options.maxHeight = 480;
                        options.maxWidth = 600;

                        Bitmap bitmap = imageCompress.compressFromUri(this, options);
                        String s1 = PhotoUtils.saveImg(this, bitmap);
                        // The bitmap is recycled once saved; only the saved file path s1 is kept.
                        bitmap.recycle();
                        Log.e(TAG, "onClick: 压缩完的图片 \n" + s1 + "\n压缩后的大小 " + new File(s1).length() + "\n压缩前的大小 " + new File(s).length());
                        imgsList.add(s1);
                        nameLast = "jpg";
                    }

                    // Uploads only the photos just appended: with 1 earlier photo and 2 new picks
                    // imgsList has 3 entries, so subList(1, 3) sends the two new ones.
                    for (String s : imgsList.subList(imgsList.size() - selectImg.size(), imgsList.size())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // A JSON failure is only logged, and the object is still sent without
                            // those keys.
                            jsonObject.put("body", PhotoUtils.imageToBase64(s));
                            jsonObject.put("type", nameLast);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String jObj = make1JObj(jsonObject.toString(), "");
                        // The 0 passed here selects case 0 in the handler for this upload's reply.
                        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/fileUp.do", jObj, handler, 0);

                    }
                    // The grid is redrawn once the uploads have been started, not when they
                    // finish.
                    localImgAdapter.notifyDataSetChanged();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
