/*
 * Displays one appointment invitation taken from the launching intent and lets the user accept or
 * decline it. onCreate binds the annotated views through ButterKnife, then initview fills in the
 * sender's avatar and name and the appointment's time, place, topic, payment and description. Each
 * button posts the appointment id, the user's id and an agree flag to the same endpoint, with what
 * code 2 for accept and 1 for decline. handler shows the matching toast and closes the screen once
 * a non-null reply arrives.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.MsgBeans;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class YueHuiMessageDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.nick_tv)
    TextView nickTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.yuehui_title_tv)
    TextView yuehuiTitleTv;
    @BindView(R.id.yuehui_time_tv)
    TextView yuehuiTimeTv;
    @BindView(R.id.yuehui_didian_tv)
    TextView yuehuiDidianTv;
    @BindView(R.id.yuehui_fukuan_tv)
    TextView yuehuiFukuanTv;
    @BindView(R.id.yuehui_neirong_tv)
    TextView yuehuiNeirongTv;
    @BindView(R.id.agreen_btn)
    Button agreenBtn;
    @BindView(R.id.disagreen_btn)
    Button disagreenBtn;
    @BindView(R.id.activity_yue_hui_message_detail)
    LinearLayout activityYueHuiMessageDetail;
    private static final String TAG = "YueHuiMessageDetail";
    @BindView(R.id.iamge_userlian)
    CircleImageView iamgeUserlian;

    /**
     * The sender's avatar URL and display name come from separate intent extras, not from
     * msgBeans.
     */
    private String other_head, other_Name;
    /**
     * Parcelable message read from the msgbean extra; its appointment supplies every value shown
     * and every id sent.
     */
    private MsgBeans msgBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_hui_message_detail);
        // Binding has to come before initview, which uses the bound views.
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        titleTv.setText("我的消息");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        other_head = intent.getStringExtra("other_head");
        other_Name = intent.getStringExtra("other_Name");
        msgBeans = intent.getParcelableExtra("msgbean");
        MsgBeans.AppiontmentBean appiontment = msgBeans.getAppiontment();
        // The time is shown only when it is present and non-empty; otherwise the layout's own text
        // stays.
        if (msgBeans.getTime() != null && !msgBeans.getTime().equals("")) {
            timeTv.setText(msgBeans.getTime());
        }

        if (msgBeans != null) {
            // A missing or empty avatar URL falls back to a bundled default head image.
            if (!TextUtils.isEmpty(other_head)) {
                Glide.with(this).load(other_head).into(iamgeUserlian);
            } else {
                Glide.with(this).load(R.mipmap.head_60).into(iamgeUserlian);
            }
            nickTv.setText(other_Name);
            yuehuiDidianTv.setText(appiontment.getAddress());
            yuehuiTimeTv.setText(appiontment.getTime());
            yuehuiTitleTv.setText(appiontment.getAppointmentTopic());
            if (appiontment.getPayType() == 3) {
                yuehuiFukuanTv.setText("AA制");
            } else if (appiontment.getPayType() == 2) {
                yuehuiFukuanTv.setText("你请客");
            } else if (appiontment.getPayType() == 1) {
                yuehuiFukuanTv.setText("我请客");
            }
            // The description is set only when properties exist and their simple description is
            // non-empty.
            if (appiontment.getProperties() != null && !appiontment.getProperties().getSimpleDesc().equals("")) {
                yuehuiNeirongTv.setText(msgBeans.getAppiontment().getProperties().getSimpleDesc());
            }
        }
        agreenBtn.setVisibility(View.VISIBLE);
        disagreenBtn.setVisibility(View.VISIBLE);
        agreenBtn.setOnClickListener(this);
        disagreenBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreen_btn:
                loadAgree();
                break;
            case R.id.disagreen_btn:
                loadReject();
                break;
        }
    }


    /**
     * Sends agree true with what code 2, so the reply takes handler's accept branch; loadReject
     * differs only in sending agree false with code 1.
     */
    private void loadAgree() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yueId", msgBeans.getAppiontment().getId());
            jsonObject.put("userId", msgBeans.getMyId());
            jsonObject.put("agree", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        String jObj = make1JObj(s);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/yueStatus.do", jObj, handler, 2);

    }

    private void loadReject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yueId", msgBeans.getAppiontment().getId());
            jsonObject.put("userId", msgBeans.getMyId());
            jsonObject.put("agree", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        String jObj = make1JObj(s);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/yueStatus.do", jObj, handler, 1);

    }

    /**
     * Created as a field with the no-argument constructor, so it uses the looper of the thread
     * that builds the activity. A null reply shows nothing and keeps the screen open.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String obj = (String) msg.obj;
                    if (obj != null) {
                        Toast.makeText(YueHuiMessageDetailActivity.this, "拒绝成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                case 2:
                    String obj1 = (String) msg.obj;
                    if (obj1 != null) {
                        Toast.makeText(YueHuiMessageDetailActivity.this, "同意成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }

        }
    };

}
