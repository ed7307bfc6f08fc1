/*
 * Shows a list of notification entries under a title bar with a back button. A fixed JSON array is
 * parsed by Gson into MsgBean objects and appended to `data`, the list that backs the adapter.
 * onCreate binds the views, attaches the adapter in initView and then fills the shared list in
 * loadData.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.MsgBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知界面
 */
public class SystemInform extends BaseActivity {
    /**
     * JSON array of four objects with the keys pic, title, content, time and peopleType, which
     * Gson maps onto MsgBean in loadData.
     */
    private static final String lists = "[{\"pic\":0,\"title\":\"系统通知\",\"content\":\"多啦爱梦反悔了您的约会\",\"time\":\"11.11\",\"peopleType\":\"陌生人\"},{\"pic\":0,\"title\":\"系统通知\",\"content\":\"有两个人想跟您约会\",\"time\":\"刚刚\",\"peopleType\":\"好友\"},{\"pic\":0,\"title\":\"系统通知\",\"content\":\"哈礼包特送了您一钻剑,快点刺他\",\"time\":\"昨天\",\"peopleType\":\"陌生人\"},{\"pic\":0,\"title\":\"系统通知\",\"content\":\"你好,交个朋友吧!\",\"time\":\"12.30\",\"peopleType\":\"好友\"}]";
    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    @BindView(R.id.lv_systemInnform)
    ListView lvSystemInnform;
    /**
     * The adapter keeps a reference to this same list, so entries appended by loadData are the
     * ones it reads.
     */
    private List<MsgBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_inform);
        // Must run before initView, because the @BindView fields stay null until binding.
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void loadData() {
        try {
            // An anonymous TypeToken subclass keeps the generic type List<MsgBean> at runtime,
            // which List.class alone would lose to erasure.
            Type listType = new TypeToken<List<MsgBean>>() {
            }.getType();
            List<MsgBean> bean = new Gson().fromJson(lists, listType);
            data.addAll(bean);
        } catch (Exception e) {
            Log.e("test", "json" + e.getMessage());
        }
    }

    private void initView() {
        layoutTvTitle.setText("系统通知");
        lvSystemInnform.setAdapter(new GeneralAdapter<MsgBean>(SystemInform.this, data, R.layout.system_inform_item) {

            @Override
            public void convert(ViewsHolder holder, MsgBean item, int position) {

            }
        });
    }

    @OnClick(R.id.layout_btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_btn_back:
                finish();
                break;
        }
    }
}
