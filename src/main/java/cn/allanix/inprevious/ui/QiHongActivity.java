/*
 * Fetches up to 100 event records in one request and lists each one with its title, start time,
 * address, organizer and a grid of its pictures. Tapping a picture opens the image browser at that
 * picture. When the "activeId" extra is non-zero, only records with that id are kept. There is no
 * paging, because loadData runs only once, from onCreate.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.ActionRecordBean;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 起哄: looks back on my events with their pictures (the summary's among them), from my event records.
 * Extra "activeId" shows that event only.
 */
public class QiHongActivity extends BaseActivity {

    private static final String TAG = "QiHongActivity";

    private TextView tvEmpty;
    private GeneralAdapter<ActionRecordBean> adapter;
    private List<ActionRecordBean> actions = new ArrayList<>();
    /**
     * 0, which is also the value when the extra is missing, means no filter.
     */
    private int activeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_hong);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));
        activeId = getIntent().getIntExtra("activeId", 0);
        tvEmpty = findViewById(R.id.qh_tv_empty);
        findViewById(R.id.qh_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.qh_list_view);
        listView.setAdapter(adapter = new GeneralAdapter<ActionRecordBean>(this, actions, R.layout.item_qi_hong) {
            @Override
            public void convert(ViewsHolder holder, ActionRecordBean item, int position) {
                holder.setText(R.id.item_qh_tv_title, "" + item.getActiveTitle());
                holder.setText(R.id.item_qh_tv_time, "活动时间:  " + item.getStartTime());
                holder.setText(R.id.item_qh_tv_addr, "活动地址:  " + item.getAddress());
                holder.setText(R.id.item_qh_tv_author, "组织者:  " + item.getAuthorUserName());
                // Each row builds its own final list, so the grid's click listener opens this
                // row's pictures and not another row's.
                final List<String> pics = new ArrayList<>();
                if (item.getActiveImagesVOList() != null) {
                    for (ActionRecordBean.ActiveImagesVOListBean image : item.getActiveImagesVOList()) {
                        pics.add(image.getPathUrl());
                    }
                }
                NoScrollGridView grid = holder.getView(R.id.item_qh_grid_images);
                // The grid is hidden when the record has no pictures. It gets a fresh
                // MediaImgAdapter each time the row is filled.
                grid.setVisibility(pics.size() > 0 ? View.VISIBLE : View.GONE);
                grid.setAdapter(new MediaImgAdapter(context, pics, R.layout.item_media_root_img_gird));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Passes the tapped index and this row's URLs as an array; tapping the
                        // third picture passes 2.
                        imageBrower(position, pics.toArray(new String[pics.size()]));
                    }
                });
            }
        });
        loadData();
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Page 0 with size 100, so records past the first 100 are not requested.
            jsonObject.put("currentPage", 0);
            jsonObject.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = make1JObj(jsonObject.toString(), "");
        // The handler reads message 0 as a reply with the body in obj, and message 1 as a failure.
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/active.do?action=getRecordList", s, handler, 0, 1);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 活动记录 " + result);
                    List<ActionRecordBean> list = null;
                    try {
                        list = new Gson().fromJson(result, new TypeToken<List<ActionRecordBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: " + e.getMessage());
                    }
                    if (list != null) {
                        for (ActionRecordBean action : list) {
                            // With activeId 7, only a record whose id is 7 is added. If none
                            // matches, actions stays empty and the empty label shows.
                            if (activeId == 0 || action.getId() == activeId) {
                                actions.add(action);
                            }
                        }
                        // Records are appended to the list the adapter reads, then the adapter is
                        // told to redraw.
                        adapter.notifyDataSetChanged();
                    }
                    tvEmpty.setVisibility(actions.size() == 0 ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    // On failure the empty label still shows when nothing has been loaded.
                    tvEmpty.setVisibility(actions.size() == 0 ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request sent under TAG.
        OkGo.getInstance().cancelTag(TAG);
    }
}
