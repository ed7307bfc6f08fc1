/*
 * Completes a social login by collecting a sex choice and a verified phone number, then
 * registering the account. The launching intent supplies the profile values (openid, nickname,
 * avatar url, login type, sex) that initview keeps in fields, and two check boxes keep the sex
 * choice exclusive. Requesting a code validates the phone, posts it, and starts the countdown only
 * when the server answers ok. upload validates phone and code, posts every field, and on success
 * saves the login to shared preferences and opens MainActivity. mTimer is created in initview and
 * cancelled in onDestroy.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.IsMobile;
import cn.allanix.inprevious.util.TimerUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginSexActivity extends BaseActivity {
    private static final String TAG = "SocialLoginSexActivity";
    /**
     * Taken from the application singleton when the activity object is constructed, before
     * onCreate; only upload's success callback writes to it.
     */
    private SharedPreferences sp = IPApp.getInstance().getSP();
    @BindView(R.id.boy_cb)
    CheckBox boyCb;
    @BindView(R.id.girl_cb)
    CheckBox girlCb;
    @BindView(R.id.social_btn_reg)
    Button socialBtnReg;
    @BindView(R.id.social_agrean_tv)
    TextView socialAgreanTv;
    private String wx_headimgurl;
    private String wx_nickname;
    /**
     * Intent extra "loginTypeIndex" with default 0, sent as "loginType" and saved under the
     * "loginType" preference on success.
     */
    private int loginTypeIndex;
    /**
     * Sent to the server as "username" and saved as "loginName" after a successful registration.
     */
    private String openid;
    @BindView(R.id.activity_social_login_sex)
    LinearLayout activitySocialLoginSex;
    @BindView(R.id.reg_et_phone)
    EditText etRegEtPhone;
    @BindView(R.id.reg_et_yanzhengma)
    EditText etRegEtYanZhengMa;
    @BindView(R.id.reg_btn_get_yzm)
    Button btnRegBtnGetYZM;

    /**
     * Countdown for the get-code button: created in initview, started only after an ok code
     * request, and cancelled in onDestroy.
     */
    private TimerUtils mTimer;

    /**
     * 0 means male and 1 female, as the comment in initview states; starts from the "sex" extra
     * (default 0) and afterwards changes only through the check box listeners.
     */
    private int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_login_sex);
        ButterKnife.bind(this);
        initview();
    }

    /**
     * Reads the intent extras, presets the check boxes and attaches every listener, relying on
     * ButterKnife.bind having filled the view fields; the timer is built with a 60000 ms total and
     * a 1000 ms step around the get-code button.
     */
    private void initview() {

        //创建获取验证验证计时器
        mTimer = new TimerUtils(60000, 1000, btnRegBtnGetYZM);

        Intent intent = getIntent();
        wx_headimgurl = intent.getStringExtra("wx_headimgurl");
        wx_nickname = intent.getStringExtra("wx_nickname");
        loginTypeIndex = intent.getIntExtra("loginTypeIndex", 0);
        openid = intent.getStringExtra("openid");
        sex = intent.getIntExtra("sex", 0);

        /**
         * 0 :男 1：女
         */
        if (sex == 0) {
            //男
            boyCb.setChecked(true);
            // The boxes are preset before any listener is attached, so this does not touch sex;
            // any extra other than 0 checks the girl box, while sex keeps that raw value until a
            // box is tapped.
            girlCb.setChecked(false);
        } else {
            //女
            girlCb.setChecked(true);
            boyCb.setChecked(false);
        }
        Log.e(TAG, "boyCb.isSelected()===" +
                boyCb.isSelected() + "girlcb.isSelected()---" + girlCb.isSelected() + "boyCb.isChecked()=====" +
                boyCb.isChecked() + "girlCb.isChecked()----" + girlCb.isChecked());
        boyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acts only when this box becomes checked: sex becomes 0 and the other box is
                // unchecked, whose listener then sees an unchecked box and does nothing, so the
                // two never loop. Unchecking the checked box by hand runs no branch, and sex keeps
                // its last value.
                if (boyCb.isChecked()) {
                    //0 :男 1：女
                    sex = 0;
                    Log.e(TAG, "==" + sex);
                    boyCb.setChecked(true);
                    girlCb.setChecked(false);
                }
            }
        });

        girlCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the boy listener for the value 1.
                if (girlCb.isChecked()) {
                    sex = 1;
                    boyCb.setChecked(false);
                    girlCb.setChecked(true);
                    Log.e(TAG, "==" + sex);
                }

            }
        });

        socialBtnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });

        socialAgreanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SocialLoginSexActivity.this, UserXieYiActivity.class));
            }
        });

        //获取验证码
        btnRegBtnGetYZM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps cannot send several; every path in
                // verificationCodeObtain enables it again.
                btnRegBtnGetYZM.setEnabled(false);
                verificationCodeObtain();
            }
        });
    }


    /*
        * 获取验证码
        * */
    private void verificationCodeObtain() {
        // The trimmed input is checked for empty first and then with IsMobile.isMobileNO; each
        // rejection shows a toast and re-enables the button without sending anything.
        if (TextUtils.isEmpty(etRegEtPhone.getText().toString().trim())) {
            Toast.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
            btnRegBtnGetYZM.setEnabled(true);
        } else {
            String content = etRegEtPhone.getText().toString().trim();
            if (!IsMobile.isMobileNO(content)) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                btnRegBtnGetYZM.setEnabled(true);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("telephone", content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String jObj1 = jsonObject.toString();
                // The one-field body {"telephone": number} is passed through make1JObj, and that
                // result is what gets posted.
                String jO = make1JObj(jObj1);

                Log.e(TAG, "verificationCodeObtain: " +
                        "\n获取验证码 " +
                        jObj1 +
                        "\n请求JSON " +
                        jO);

                OkGo.post("http://api.example:8080/yuehuiApi/generateSMS.do").upJson(jO).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        // Re-enabled as soon as any reply arrives, whether or not it reports ok.
                        btnRegBtnGetYZM.setEnabled(true);
                        try {
                            // getBoolean throws JSONException when "ok" is missing, which skips
                            // both toasts and is only logged.
                            boolean ok = new JSONObject(s).getBoolean("ok");
                            if (ok) {
                                //验证码发送成功，开始计时
                                mTimer.start();
                                Toast.makeText(SocialLoginSexActivity.this, "验证码发送成功, 注意短信通知", Toast.LENGTH_SHORT).show();
                            }
                            // The reply's "message" is read as a nested object and its own
                            // "message" string is shown; if it is absent or not an object,
                            // getJSONObject throws and the catch logs it, after any success toast
                            // has already appeared.
                            JSONObject jsonObject = new JSONObject(s).getJSONObject("message");
                            if (jsonObject != null) {
                                Toast.makeText(SocialLoginSexActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "onSuccess: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Re-enabled on failure too, so the user can retry at once.
                        btnRegBtnGetYZM.setEnabled(true);
                        Log.e(TAG, "onError: 验证码发送失败 " + e.getMessage());
                    }
                });

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops with the screen; mTimer is
        // always set here because initview runs in onCreate.
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * Builds the registration body from the stored profile fields and then from the two inputs;
     * each validation return leaves the method before anything is posted.
     */
    private void upload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", openid);
            jsonObject.put("sex", sex);
            jsonObject.put("loginType", loginTypeIndex);
            jsonObject.put("nickName", wx_nickname);
            jsonObject.put("headurl", wx_headimgurl);

            // Repeats verificationCodeObtain's two phone checks; the code is only checked for
            // being non-empty, and its correctness is left to the server.
            if (TextUtils.isEmpty(etRegEtPhone.getText().toString().trim())) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            } else {
                String content = etRegEtPhone.getText().toString().trim();
                if (!IsMobile.isMobileNO(content)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (TextUtils.isEmpty(etRegEtYanZhengMa.getText().toString().trim())) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            jsonObject.put("mobileNum", etRegEtPhone.getText().toString().trim());
            jsonObject.put("code", etRegEtYanZhengMa.getText().toString().trim());

        } catch (JSONException e) {
            Log.e(TAG, "register: " + e.getMessage());
            e.printStackTrace();
        }

        String registJson = jsonObject.toString();
        Log.e(TAG, "register: ----");

        // As with the code request, the posted body is the output of make1JObj rather than the raw
        // JSON.
        String reqJson = make1JObj(registJson);


        OkGo.post("http://api.example:8080/yuehuiApi/register3.do").upJson(reqJson).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    boolean ok = jsonObject.getBoolean("ok");
                    if (ok) {
                        //登陆成功
                        Toast.makeText(SocialLoginSexActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("loginName", openid)
                                .putInt("loginType", loginTypeIndex);
                        // sex is -1 only when the intent extra carried -1, since the default is 0
                        // and the boxes set 0 or 1; the same value is written to both "loginSex"
                        // and "zijide_sex".
                        if (sex != -1)
                            edit.putInt("loginSex", sex) .putInt("zijide_sex", sex);
                        // apply() saves in the background, so MainActivity is started without
                        // waiting for the write.
                        edit.apply();

                        Intent intent = new Intent(SocialLoginSexActivity.this, MainActivity.class);
                        // This activity is not finished here, so it stays on the back stack below
                        // MainActivity.
                        startActivity(intent);

                    } else {
                        // A non-ok reply must carry a "message" string, otherwise getString throws
                        // and the JSONException branch logs instead of showing the failure toast.
                        String msg = jsonObject.getString("message");
                        Log.e(TAG, "onSuccess: 登陆错误 " + msg);
                        Toast.makeText(SocialLoginSexActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onSuccess: 解析失败 " + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network or HTTP failures only produce this toast and a log line; the inputs stay
                // filled, so the user can tap register again.
                Toast.makeText(SocialLoginSexActivity.this, "注册出了点问题", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + e.getMessage());
            }
        });


    }

}
