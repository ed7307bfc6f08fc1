/*
 * Withdrawal screen whose mode comes from the "typeO" intent extra: 1 for the WEIXIN path and 2
 * for the second payout path. On create it starts OAuth verification for SHARE_MEDIA.WEIXIN, and
 * authListener stores the returned openid that the type-1 request sends later. submit builds a
 * JSON body, wraps it with make1JObj and posts it with loadDataByOkgo, whose results come back as
 * Handler messages 0 or 3.
 */
package cn.allanix.inprevious.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashOut extends BaseActivity {

    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    @BindView(R.id.co_tv_cash_target)
    TextView coTvCashTarget;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.edit_money)
    EditText editMoney;
    private static final String TAG = "CashOut";

    /**
     * Any value other than 1 or 2, including the default 0 when the extra is missing, leaves the
     * titles unchanged and makes submit do nothing once the amount is filled.
     */
    private int typeO;//标识 1微信 2支付宝

    private String openid;
    /**
     * Shown only by the type-1 submit and not cancelable, so it closes only through handler case 0
     * or the auth error and cancel callbacks.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);

        // authListener is a field initializer, so it already exists when this call runs; openid is
        // filled only when onComplete fires later.
        UMShareAPI.get(getApplicationContext()).doOauthVerify(CashOut.this, SHARE_MEDIA.WEIXIN, authListener);

        // Must follow setContentView, since binding looks up views in the content that was just
        // set.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_grey_100));
        initView();
    }

    private void initView() {
        tvGz.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        typeO = intent.getIntExtra("typeO", 0);
        if (typeO == 1) {//微信
            layoutTvTitle.setText("微信提现");
            coTvCashTarget.setText("微信账号");

        } else if (typeO == 2) {//支付宝
            layoutTvTitle.setText("支付宝提现");
            coTvCashTarget.setText("支付宝账号");
        }
    }

    /**
     * Created on the main thread, so messages from loadDataByOkgo are handled on the main looper.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                //微信提现
                case 0:
                    if (progressDialog != null) progressDialog.dismiss();
                    String obj = (String) msg.obj;
                    if (obj != null) {
                        Log.e(TAG, "handleMessage:微信提现返回值: " + obj);
                    }
                    break;
                //支付宝提现
                case 3:
                    String obj3 = (String) msg.obj;
                    if (obj3 != null) {
                        Log.e(TAG, "handleMessage:支付宝提现返回值: " + obj3);
                    }
                    break;

            }
        }
    };

    public void submit(View view) {
        if(isEmpty(editMoney)){
            Toast.makeText(this, "请填写提现金额", Toast.LENGTH_SHORT).show();
        }else {
            //case 1:微信提现
            if(typeO==1){
                progressDialog = ProgressDialog.show(this, "提示", "微信提现中...", false, false);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("money",editMoney.getText().toString());
                    Log.e("sdsdsd", "请求时候的openid==================" + openid);
                    // If onComplete has not run yet, openid is null and org.json drops the key
                    // instead of sending it.
                    jsonObject.put("openId",openid);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "submit:请求后台上传值:" + jsonObject.toString());
                // A single argument, so make1JObj DES-encrypts the body.
                String json = make1JObj(jsonObject.toString());
                loadDataByOkgo("CashOut", "http://app.example:8080/yuehuiApi/tiXianWeiXin.do", json, handler, 0, 0, 0);

            }else if(typeO==2){
                Log.e(TAG, "入参money=================="+editMoney.getText().toString());
                if(editMoney.getText().toString()!=null){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("payee_account","payee@sandbox.example");
                        jsonObject.put("diamondCount","100");
                        jsonObject.put("money",10);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "支付宝提现:请求入参:"+jsonObject.toString());
                    String json = make1JObj(jsonObject.toString());
                    loadDataByOkgo("CashOut", "http://app.example:8080/yuehuiApi/zhiFuBaoTiXian.do", json, handler, 3);

                }

            }
        }
    }

    @OnClick({R.id.layout_btn_back, R.id.tv_gz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_btn_back:
                finish();
                break;
            case R.id.tv_gz:
                startActivity(new Intent(this, WithdrawalsRule.class));
                break;
        }
    }


    UMAuthListener authListener = new UMAuthListener() {
        // Saves the openid from the auth result for the type-1 submit; nothing waits for it, so a
        // submit made before this runs has no openId.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //获取openID
            openid = data.get("openid");
            Log.e("sdsdsd", "data.getOpenid==================" + openid);
            Log.e(TAG, "onComplete: 获取微信OpenId\nOpenId " + openid);
            Toast.makeText(CashOut.this, "授权成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // progressDialog is null unless a type-1 submit has run, hence the check.
            if (progressDialog != null) progressDialog.dismiss();
            Toast.makeText(CashOut.this, "获取OpenId失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (progressDialog != null) progressDialog.dismiss();
            Toast.makeText(CashOut.this, "取消授权", Toast.LENGTH_LONG).show();
        }
    };
}
