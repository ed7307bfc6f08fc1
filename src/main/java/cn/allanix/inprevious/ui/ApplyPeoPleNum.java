/*
 * Shows the people signed up for one activity. The activity id comes from the launching Intent,
 * and onCreate binds the views and installs a list adapter over the shared data list. It then
 * posts a paged request through loadDataByOkgo. The decoded reply JSON comes back to handler as
 * message 0, where Gson turns it into beans that are appended to data before the adapter
 * refreshes. A blank, empty or unparsable reply shows the tvNull text instead.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.ApplyPeopleNumBean;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyPeoPleNum extends BaseActivity {

    private static final String TAG = "ApplyPeoPleNum";
    private GeneralAdapter<ApplyPeopleNumBean> adapter;
    /**
     * Backing list shared by the adapter and the handler; the handler only appends to it, so the
     * adapter must wrap this same instance for notifyDataSetChanged to show the new rows.
     */
    private List<ApplyPeopleNumBean> data = new ArrayList<>();

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.lv_apply_peopleNum)
    ListView lvApplyPeopleNum;
    @BindView(R.id.tv_null)
    TextView tvNull;

    /**
     * Set in initView from the Intent extra "activeIds" (-1 when the extra is absent) and sent as
     * activeId in the request body.
     */
    private int activeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_peo_ple_num);
        ButterKnife.bind(this);

        // initView must run before loadData, because loadData reads activeId and the reply handler
        // calls adapter, and initView creates both.
        initView();
        loadData();
    }

    /**
     * Only message code 0, the decoded success payload, is handled; loadDataByOkgo is given no
     * other codes for this screen, so no other what values arrive here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String obj = (String) msg.obj;
                    Log.e(TAG, "handleMessage:报名人数 " + obj);
                    if (obj != null && !obj.equals("")) {
                        try {
                            Type type = new TypeToken<List<ApplyPeopleNumBean>>() {
                            }.getType();
                            List<ApplyPeopleNumBean> beanList = new Gson().fromJson(obj, type);
                            if (beanList != null && beanList.size() > 0) {
                                data.addAll(beanList);
                                adapter.notifyDataSetChanged();
                            } else {
                                tvNull.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // 解析失败时保持列表不变，显示空状态
                            Log.e(TAG, "handleMessage: ", e);
                            tvNull.setVisibility(View.VISIBLE);
                        }
                        break;
                    } else {
                        tvNull.setVisibility(View.VISIBLE);
                    }

            }
        }
    };

    private void initView() {
        Intent intent = getIntent();
        activeId = intent.getIntExtra("activeIds", -1);

        Log.e(TAG, "initView: " + activeId);

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_grey_100));
        // Each row shows the avatar, the name and three labelled fields; a null or empty phone,
        // company or address is shown as a dash after its label.
        lvApplyPeopleNum.setAdapter(adapter = new GeneralAdapter<ApplyPeopleNumBean>(this, data, R.layout.applt_people_num_item) {
            @Override
            public void convert(ViewsHolder holder, ApplyPeopleNumBean item, int position) {

                CircleImageView imageView = holder.getView(R.id.img_pic);
                ImageLoader.getInstance().displayImage(item.getHeadUrl(), imageView);

                holder.setText(R.id.tv_name, item.getEnterName());

                String phone = item.getPhone();

                if (phone != null && !phone.equals("")) {
                    holder.setText(R.id.tv_phone, "电话: " + item.getPhone());
                } else {
                    holder.setText(R.id.tv_phone, "电话: -");
                }

                String enterCompany = item.getEnterCompany();

                if (enterCompany != null && !enterCompany.equals("")) {
                    holder.setText(R.id.tv_danweimingcheng, "单位名称: " + item.getEnterCompany());
                } else {
                    holder.setText(R.id.tv_danweimingcheng, "单位名称: -");
                }

                String enterAddress = item.getEnterAddress();

                if (enterAddress != null && !enterAddress.equals("")) {
                    holder.setText(R.id.tv_addr, "单位地址: " + item.getEnterAddress());
                } else {
                    holder.setText(R.id.tv_addr, "单位地址: -");
                }
            }
        });
    }

    private void loadData() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", 0);
            jsonObject.put("pageSize", 10);
            jsonObject.put("activeId", activeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "loadData: 报名列表上传值" + jsonObject);

        // Passing two arguments makes make1JObj only Base64-encode the JSON and set encryptFlag to
        // 1 instead of DES-encrypting it; the empty second string just selects that path.
        String obj = make1JObj(jsonObject.toString(), "");

        // Only code 0 is passed, so network errors and reply-handling exceptions post nothing to
        // handler.
        loadDataByOkgo(TAG, "http://api.server.example:8080/yuehuiApi/activeEnter.do?action=getList", obj, handler, 0);
    }

    @OnClick(R.id.back)
    public void onClick() {

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops requests still tagged with TAG, so a late reply does not reach handler after the
        // activity is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }
}
