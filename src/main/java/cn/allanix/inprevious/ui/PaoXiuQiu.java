/*
 * Lets the user throw or pick up a paid ball through three popup windows, sends each action as
 * JSON to a server and reports the reply in toasts. The popups call back into this activity: text
 * and coin choices are stored in etMobile, key and key1, and the throw and open buttons read those
 * fields to build requests. Each request is passed handler and a what-code, 0 for a throw and 1
 * for a pickup, and handler's matching case reads the reply on the main thread. initView must
 * build the popups before any button click shows them.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.Sucess;
import cn.allanix.inprevious.util.PopupWindow_Pao;
import cn.allanix.inprevious.util.PopupWindow_jian;
import cn.allanix.inprevious.util.PopupWindow_promot_kuang;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PaoXiuQiu extends BaseActivity implements PopupWindow_Pao.onClickPao, PopupWindow_jian.onClickJian, PopupWindow_promot_kuang.onClickPromot {
    private static final String TAG = "PaoXiuQiu";
    @BindView(R.id.ImageBtn_pao)
    ImageButton ImageBtnPao;
    @BindView(R.id.ImageBtn_jian)
    ImageButton ImageBtnJian;
    @BindView(R.id.ImageBtn_wode)
    ImageButton ImageBtnWode;
    private PopupWindow_Pao popupWindow_pao;
    private PopupWindow_jian popupWindow_jian;
    private PopupWindow_promot_kuang popupWindow_promot_kuang;
    private String etMobile;//预留电话
    /**
     * Coin amount chosen for throwing; it stays null until onSelectKey runs, and OnBtnThrow
     * refuses to send while it is null.
     */
    private String key;
    /**
     * Coin amount chosen for picking up, set only by onSelectyKeys and checked by OnBtnOpen in the
     * same way.
     */
    private String key1;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pao_xiu_qiu);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // This activity is passed as both constructor arguments of each popup, since it implements
        // all three listener interfaces.
        popupWindow_pao = new PopupWindow_Pao(this, this);
        popupWindow_jian = new PopupWindow_jian(this, this);
        popupWindow_promot_kuang = new PopupWindow_promot_kuang(this, this);
    }

    @OnClick({R.id.ImageBtn_pao, R.id.ImageBtn_jian, R.id.ImageBtn_wode})
    public void onClick(final View view) {
        this.view = view;
        switch (view.getId()) {
            case R.id.ImageBtn_pao:
                // Each popup is given the button that was clicked.
                popupWindow_pao.showPopupWindow(view);
                break;
            case R.id.ImageBtn_jian:
                popupWindow_jian.showPopupWindow(view);
                break;
            case R.id.ImageBtn_wode:
                startActivity(new Intent(this, MyXiuqiu.class));
                break;
        }
    }

    @Override
    public void OnBtnThrow() {//发送消息
        if (key == null) {
            Toast.makeText(PaoXiuQiu.this, "金币越高得到的质量越高,你还没选择绣球呢", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // If no text was entered, etMobile is null, and org.json's put then drops the
                // content key rather than storing a null value.
                jsonObject.put("content", etMobile);
                // The X coordinate goes out as longitude and Y as latitude; both come from the
                // base activity.
                jsonObject.put("longitude", AMAP_LOACTION_X);
                jsonObject.put("latitude", AMAP_LOACTION_Y);
                jsonObject.put("money", key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String s = jsonObject.toString();
            Log.e(TAG, "OnBtnThrow: " + s);
            // The JSON text is handed to make1JObj, and its result is the body that gets posted.
            String jObj = make1JObj(s);
            // What-code 0 matches case 0 in handler.
            loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/paoXiuQiu.do", jObj, handler, 0);
        }

    }

    @Override
    public void OnEtText(String editText) {
        // Keeps the latest text, so both a later throw and the prompt text see it.
        etMobile = editText;
        Log.e(TAG, "editText: 回调后的Ed " + editText);
    }

    @Override
    public void onSelectKey(String key) {
        this.key = key;
        Log.e(TAG, "onSelectKey: 选择后的数量 " + key);
    }

    @Override
    public void onSelectyKeys(String key) {
        key1 = key;
    }

    @Override
    public void OnBtnOpen() {
        // Same check as OnBtnThrow but on key1, so choosing a throw amount does not allow a
        // pickup.
        if (key1 == null) {
            Toast.makeText(PaoXiuQiu.this, "金币越高得到的质量越高,你还没选择绣球呢", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("longitude", AMAP_LOACTION_X);
                jsonObject.put("latitude", AMAP_LOACTION_Y);
                jsonObject.put("money", key1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String s = jsonObject.toString();
            Log.e(TAG, "OnBtnOpen: " + s);
            String jObj = make1JObj(s);
            // What-code 1 pairs with case 1, the only branch that parses the reply.
            loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/getXiuQiuAction.do", jObj, handler, 1);
        }
    }

    @Override
    public void onClickPromotKuang() {
        Toast.makeText(PaoXiuQiu.this, "知道了", Toast.LENGTH_SHORT).show();
        popupWindow_promot_kuang.dismiss();
    }

    @Override
    public void onPromotKuangContent(TextView textView) {
        // Uses whatever key and etMobile the callbacks last stored.
        textView.setText("您成功的抛出了一个价值" + key + "金币的绣球,如果有人接到你的绣球，我们会及时通知你!您的预留电话是:" + etMobile);
    }

    /**
     * Built with the no-argument constructor during activity creation, so it is tied to the main
     * looper and handleMessage runs there; msg.obj is cast to String and may be null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String obj0 = (String) msg.obj;
                    Log.e(TAG, "handleMessage: " + obj0 );
                    // Any non-null reply counts as a successful throw; its content is not parsed.
                    if (obj0 != null) {
                        popupWindow_pao.dismiss();
                    } else {
                        Toast.makeText(PaoXiuQiu.this, "您抛失败了，请再试试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    String obj1 = (String) msg.obj;
                    Log.e(TAG, "handleMessage: " + obj1 );
                    try {
                        if (obj1 != null) {
                            // Gson maps the reply onto Sucess; text that does not parse, or a
                            // failure reply without a message object, throws into the catch below.
                            Sucess sucess = new Gson().fromJson(obj1, Sucess.class);
                            boolean ok = sucess.isOk();
                            if (ok) {
                                Toast.makeText(PaoXiuQiu.this, "捡到了", Toast.LENGTH_SHORT).show();
                            } else {
                                Sucess.MessageBean message = sucess.getMessage();
                                int code = message.getCode();
                                // Only code -7 gets its own toast; any other failure code ends
                                // without one.
                                if (code == -7){
                                    Toast.makeText(PaoXiuQiu.this, "暂无该价格的绣球", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(PaoXiuQiu.this, "请求的空值", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        // unparsable responses are logged and reported
                        Log.e(TAG, "handleMessage: ", e);
                        Toast.makeText(PaoXiuQiu.this, "请求失败，请再试试", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };
}
