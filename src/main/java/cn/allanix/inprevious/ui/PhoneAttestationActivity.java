/*
 * Lets the user verify a phone number by SMS: the number is checked locally, a code is requested
 * from the server, and the code typed back is posted with the number for confirmation. Both
 * requests build a JSON object, pass its text through make1JObj, post it with OkGo and read a
 * boolean "ok" from the reply. A TimerUtils countdown bound to the get-code button is created in
 * initView, started before each code request, reset when that request fails and cancelled in
 * onDestroy. A confirmed number opens SecurityZZ and closes this screen.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.IsMobile;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.util.TimerUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAttestationActivity extends BaseActivity {

    /**
     * Serves as the log tag and also as the OkGo tag of the verification request.
     */
    private static final String TAG = "PhoneAttestationActivit";
    @BindView(R.id.editText_phone)
    EditText editTextPhone;
    @BindView(R.id.btn_testGetCode)
    Button btnTestGetCode;
    @BindView(R.id.editText_getCode)
    EditText editTextGetCode;
    @BindView(R.id.btn_attestation)
    Button btnAttestation;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.activity_phone_attestation)
    LinearLayout activityPhoneAttestation;
    private String tag;
    private TimerUtils mTimer;//获取验证码时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_attestation);
        // Binding must come before setting the title and calling initView, because the view fields
        // stay null until this call.
        ButterKnife.bind(this);

        titleTv.setText("手机认证");
        initView();
    }

    @Override
    protected void onDestroy() {
        // The guard covers an activity destroyed before initView created the timer.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initView() {

        Intent intent = getIntent();
        // The field is set only when the extra is present, so it stays null otherwise.
        if (intent.getStringExtra("tag") != null) {
            tag = intent.getStringExtra("tag");
        }

        StatusBarUtils.setStatusBarColor(PhoneAttestationActivity.this, getResources().getColor(R.color.title));
        // 60000 ms total at a 1000 ms interval gives 60 ticks on the get-code button.
        mTimer = new TimerUtils(60000, 1000, btnTestGetCode);// 倒计时60秒

    }

    @OnClick({R.id.back, R.id.btn_testGetCode, R.id.btn_attestation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.btn_testGetCode://获取验证码
                testGetCode();
                break;
            case R.id.btn_attestation://手机验证
                goPhoneAttestation();
                break;
        }
    }

    /**
     * 手机验证
     */
    private void goPhoneAttestation() {

        // Checks run in a fixed order: number present, then number format via IsMobile.isMobileNO,
        // then code present; the first failure only shows a toast and sends nothing.
        if (TextUtils.isEmpty(editTextPhone.getText())) {
            Toast.makeText(PhoneAttestationActivity.this,"请输入手机号码" ,Toast.LENGTH_SHORT).show();
            return;
        }
        // A badly formed number shows a toast and falls through to the end of the method, so no
        // request is built.
        if (!IsMobile.isMobileNO(editTextPhone.getText().toString())){
            Toast.makeText(PhoneAttestationActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }else {
            if (TextUtils.isEmpty(editTextGetCode.getText())) {
                Toast.makeText(PhoneAttestationActivity.this,"请输入验证码" ,Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("telephone",editTextPhone.getText());
                jsonObject.put("code",editTextGetCode.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String reqJsonSt = make1JObj(jsonObject.toString());

            OkGo.<String>post("http://app.example:8080/yuehuiApi/teleponeRenZheng.do")
                    .tag(TAG)
                    .upJson(reqJsonSt)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e(TAG, "onSuccess: " + s);
                            try {
                                JSONObject jsonObject1 = new JSONObject(s);
                                // getBoolean throws if "ok" is missing or not a boolean, which
                                // lands in the catch below; there it is only logged and the user
                                // sees no toast.
                                boolean ok = jsonObject1.getBoolean("ok");
                                if (ok){
                                    Toast.makeText(getApplication(),"验证通过",Toast.LENGTH_SHORT).show();
                                    // The next screen is started before finish() so pressing back
                                    // there does not return to this form.
                                    startActivity(new Intent(PhoneAttestationActivity.this, SecurityZZ.class));
                                    finish();
                                }else {
                                    Toast.makeText(getApplication(),"验证失败",Toast.LENGTH_SHORT).show();;
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "onSuccess: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.e(TAG, "onError: 验证失败 " + e.getMessage());
                        }
                    });

        }
    }

    /**
     * 获取验证码
     */
    private void testGetCode() {

        if (TextUtils.isEmpty(editTextPhone.getText())) {
            Toast.makeText(PhoneAttestationActivity.this,"请输入手机号码" ,Toast.LENGTH_SHORT).show();
            return;
        }
        if (!IsMobile.isMobileNO(editTextPhone.getText().toString())){
            Toast.makeText(PhoneAttestationActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }else {

            // The countdown starts before the request is sent, so the button counts down at once;
            // onError undoes this if the request fails.
            mTimer.start();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("telephone",editTextPhone.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jO = make1JObj(jsonObject.toString());
            Log.e(TAG, "verificationCodeObtain: \n获取验证码 \n请求JSON " + jO );

            // Unlike the verification request, this one carries no OkGo tag.
            OkGo.<String>post("http://app.example:8080/yuehuiApi/generateSMS.do")
                    .upJson(jO)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            Log.e(TAG, "onSuccess: " + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean ok = jsonObject.getBoolean("ok");
                                if (ok){
                                    Toast.makeText(getApplication(),"验证码发送成功, 注意短信通知",Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(getApplication(),"验证码发送失败",Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "onSuccess: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.e(TAG, "onError: 验证码发送失败 " + e.getMessage());
                            // cancel() stops further ticks, and calling onFinish() directly runs
                            // the end-of-countdown handling now instead of after the remaining
                            // seconds.
                            mTimer.cancel();
                            mTimer.onFinish();
                            Toast.makeText(getApplication(),"验证码发送失败",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
