/*
 * Shows a list screen of notices that is filled from a fixed JSON string instead of from any
 * source outside the class. onCreate binds the views with ButterKnife, then runs initView and then
 * loadData. initView hands the shared data list to a GeneralAdapter for the ListView. loadData
 * then parses the JSON with Gson and appends the resulting MsgBean objects to that same list.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
 * 约TA通知
 */
public class YueTaNoticeActivity extends AppCompatActivity {
    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.lv_yueTaNotice)
    ListView lvYueTaNotice;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;

    /**
     * JSON array of four objects with the fields pic, title, content, time and peopleType, and
     * Gson turns each one into a MsgBean.
     */
    private static final String lists = "[{\"pic\":0,\"title\":\"约TA通知\",\"content\":\"多啦爱梦反悔了您的约会\",\"time\":\"11.11\",\"peopleType\":\"陌生人\"},{\"pic\":0,\"title\":\"约TA通知\",\"content\":\"有两个人想跟您约会\",\"time\":\"刚刚\",\"peopleType\":\"好友\"},{\"pic\":0,\"title\":\"约TA通知\",\"content\":\"哈礼包特送了您一钻剑,快点刺他\",\"time\":\"昨天\",\"peopleType\":\"陌生人\"},{\"pic\":0,\"title\":\"约TA通知\",\"content\":\"你好,交个朋友吧!\",\"time\":\"12.30\",\"peopleType\":\"好友\"}]";

    private GeneralAdapter<MsgBean> adapter;
    /**
     * The adapter is built around this list object, so loadData appends to it rather than
     * replacing it.
     */
    private List<MsgBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_ta_notice);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void loadData() {

        try {
            // The anonymous TypeToken subclass keeps the generic type List<MsgBean> at runtime,
            // which a raw List.class cannot carry because of erasure.
            Type type = new TypeToken<List<MsgBean>>() {
            }.getType();

            List<MsgBean> bean = new Gson().fromJson(lists, type);
            data.addAll(bean);

        } catch (Exception e) {
            // Any parse error is only logged, and data is left as it was, which is empty on the
            // first call.
            Log.e("test", "json" + e.getMessage());
        }
    }

    private void initView() {
        layoutTvTitle.setText("约TA通知");
        // One expression both stores the adapter in the field and attaches it to the ListView.
        lvYueTaNotice.setAdapter(adapter = new GeneralAdapter<MsgBean>(this, data, R.layout.yue_ta_notice_item) {
            @Override
            public void convert(ViewsHolder holder, MsgBean item, int position) {

            }
        });
    }

    @OnClick({R.id.layout_btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_btn_back:
                // The back arrow closes the screen without setting a result.
                finish();
                break;
        }
    }
}
