/*
 * Android registration screen: the user enters a phone number, asks for an SMS code, then submits
 * phone, code, password, sex and an optional invitation text. Both requests build a JSON object,
 * pass its string through make1JObj and POST the result with OkGo, and each reply is JSON with a
 * boolean "ok". After a successful registration the returned "responseJson" is Base64-decoded,
 * DES-decrypted and parsed with Gson. The credentials are then saved to shared preferences and the
 * screen finishes with result code 2222. mTimer, tied to the code button, starts when a code
 * request is sent and is cancelled when that request fails and in onDestroy.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.UserRegister;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;
import cn.allanix.inprevious.util.IsMobile;
import cn.allanix.inprevious.util.TimerUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    private static final String TAG = "RegisterActivity";
    @BindView(R.id.reg_et_phone)
    EditText regEtPhone;
    @BindView(R.id.reg_et_yanzhengma)
    EditText regEtYanzhengma;
    @BindView(R.id.reg_btn_get_yzm)
    Button regBtnGetYzm;
    @BindView(R.id.reg_et_password)
    EditText regEtPassword;
    @BindView(R.id.reg_et_inviatation)
    EditText regEtInviatation;
    @BindView(R.id.radioBtn_man)
    RadioButton radioBtnMan;
    @BindView(R.id.radioBtn_woman)
    RadioButton radioBtnWoman;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.reg_btn_reg)
    Button regBtnReg;
    @BindView(R.id.cc)
    LinearLayout cc;

    /**
     * Selected sex, sent to the server and saved: 0 for the man button and 1 for the woman button.
     * It starts at 0 until the radio group reports a change.
     */
    private int sex = 0;
    private TimerUtils mTimer;
    /**
     * Stays 0 until the get-code button is pressed, then becomes 1; it is only read by the
     * code-field branch of onClick.
     */
    private int  tag=0;

    /**
     * Shared preferences from the application instance, fetched when the activity object is
     * constructed; a successful registration writes loginSex, loginName and loginPwd here.
     */
    private SharedPreferences sp = IPApp.getInstance().getSP();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registers);
        // Binding has to follow setContentView so the views exist, and has to come before init,
        // which uses regBtnGetYzm and radioGroup.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Built with 60000 ms, 1000 ms and the code button; it only starts in
        // verificationCodeObtain once the phone number passes validation.
        mTimer = new TimerUtils(60000L,1000L,regBtnGetYzm);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id to sex; any other id leaves sex unchanged.
                switch (checkedId){
                    case R.id.radioBtn_man:
                        sex = 0;
                        break;
                    case R.id.radioBtn_woman:
                        sex = 1;
                        break;
                }
            }
        });

    }

    /**
     * Clicks on the get-code and register buttons arrive here through the view binding.
     */
    @OnClick({ R.id.reg_btn_get_yzm, R.id.reg_btn_reg})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reg_et_yanzhengma:
                if(tag==1) {
                    regEtYanzhengma.setEnabled(true);
                }else {
                    regEtYanzhengma.setEnabled(false);
                    Toast.makeText(this, "请先获取验证码", Toast.LENGTH_LONG).show();
                }
                break;
            // tag and the enabled code field are set before validation, so they stay set even when
            // verificationCodeObtain rejects the phone number.
            case R.id.reg_btn_get_yzm:
                tag=1;
                regEtYanzhengma.setEnabled(true);
                verificationCodeObtain();
                break;

            case R.id.reg_btn_reg:
                register();
                break;
        }
    }

    /**
     * Checks the form in a fixed order and shows a toast for the first failure only. Phone, code
     * and password must be non-empty, the password must be 6 to 12 characters and pass
     * isContainAll, and one sex button must be checked. The request is sent only when every check
     * passes.
     */
    private void register() {
        if(isEmpty(regEtPhone)){
            Toast.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
        }else if(isEmpty(regEtYanzhengma)){
            Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
        }else if(isEmpty(regEtPassword)){
            Toast.makeText(this, "密码为空", Toast.LENGTH_SHORT).show();
        }
        else if((regEtPassword.length()<6)){
            Toast.makeText(this, "请输入6-12位字母+数字作为密码", Toast.LENGTH_SHORT).show();

        }else if((regEtPassword.length()>12)){
            Toast.makeText(this, "请输入6-12位字母+数字作为密码", Toast.LENGTH_SHORT).show();

        }
        else if (!(isContainAll(regEtPassword.getText()+""))){
            Toast.makeText(this, "请输入6-12位字母+数字作为密码", Toast.LENGTH_SHORT).show();

        }


        else if(!radioBtnMan.isChecked()&&!radioBtnWoman.isChecked()){
            Toast.makeText(this, "请选择你的性别", Toast.LENGTH_SHORT).show();
        } else {
            final String password= getContent(regEtPassword);

            if(password.length()<6){
                Toast.makeText(this, "密码至少是6位哦", Toast.LENGTH_SHORT).show();
            }else {
                // json请求
                final String phone = getContent(regEtPhone);
                String verif = getContent(regEtYanzhengma);

                // Keys sent: username, code, password and sex, plus nickName carrying the
                // invitation field's text when that field is not empty.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("username",phone);
                    jsonObject.put("code",verif);
                    jsonObject.put("password",password);
                    jsonObject.put("sex",sex);

                    if(!TextUtils.isEmpty(regEtInviatation.getText())){
                        String invite = regEtInviatation.getText().toString();
                        jsonObject.put("nickName",invite);
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "register: "+e.getMessage() );
                    e.printStackTrace();
                }
                String json = jsonObject.toString();  //---------------要发送的数据

                // The plain JSON goes through make1JObj, and that returned string is what gets
                // posted as the body.
                String requestJson = make1JObj(json);

                OkGo.post("http://app.example:8080/yuehuiApi/register3.do")
                        .upJson(requestJson)
                        .execute(new StringCallback() {

                            @Override
                            public void onSuccess(String body, Call call, Response response) {
                                Log.e(TAG, "onSuccess: " + body);
                                try {
                                    // A body without a boolean "ok" throws JSONException and shows
                                    // the generic error toast. If "ok" is false, the failure toast
                                    // appears and the screen stays open.
                                    JSONObject object = new JSONObject(body);
                                    boolean ok = object.getBoolean("ok");
                                    if(ok){
                                        // The encrypted payload: it is Base64-decoded,
                                        // DES-decrypted with SA_DES_SAFE_KEY and then parsed with
                                        // Gson as UserRegister.
                                        String responseJson = object.getString("responseJson");
                                        Log.e(TAG, "onSuccess-responseJson: " + responseJson);

                                        // 对密文进行解密
                                        byte[] bytes = CryptServer.decryptByteDES(Base64.decode(responseJson), SA_DES_SAFE_KEY);
                                        // new String(bytes) decodes using the platform default
                                        // charset.
                                        String userInfo = new String(bytes);
                                        Log.e(TAG, "onSuccess-userInfo: " + userInfo);

                                        if(sex!=-1){//存入账号与密码
                                            // apply() writes these asynchronously. phone and
                                            // password are the values captured when the request
                                            // was built, not the fields' current text.
                                            sp.edit().putInt("loginSex",sex)
                                                    .putString("loginName",phone)
                                                    .putString("loginPwd",password==null?"":password)
                                                    .apply();
                                        }


                                        // Gson throws on a malformed payload. That error, and any
                                        // decode or decryption failure, goes to the
                                        // catch(Exception) below, which shows the error toast and
                                        // leaves the screen open.
                                        UserRegister userRegister = new Gson().fromJson(userInfo, UserRegister.class);

                                        userRegister.getUser().getName();
                                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                        intent.putExtra("name",phone);
                                        intent.putExtra("password",password);
                                        intent.putExtra("sex",sex);
                                        Log.e("ccvvvv","传的时候phone-----"+phone+sex);

                                        // Result code 2222, with name, password and sex extras,
                                        // goes to the activity that started this one for a result;
                                        // finish then closes the screen.
                                        setResult(2222,intent);
                                        finish();

                                    }else {
                                        Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    Log.e(TAG, "onSuccess: 解析失败 " + e.getMessage());
                                    Toast.makeText(RegisterActivity.this, "注册出了点问题", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(RegisterActivity.this, "注册出了点问题", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // A network or HTTP failure only shows a toast and logs; the form
                                // keeps its input, so the user can submit again.
                                super.onError(call, response, e);
                                Toast.makeText(RegisterActivity.this, "注册出了点问题", Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "onError: " + e.getMessage());
                            }
                        });
            }

        }
    }
    //判断字符串中是否包含数字和字母
    public static boolean isContainAll(String str) {
        // str must be non-null; an empty string returns false because neither flag is set. Digits
        // are tested first, so each character sets at most one flag.
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {  //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        // Character.isDigit and isLetter also accept non-ASCII characters, so this pattern limits
        // the string to ASCII letters and digits. For example, "abc12３" sets both flags but fails
        // here.
        String regex = "^[a-zA-Z0-9]+$";
        return isDigit && isLetter && str.matches(regex);
    }

    /**
     * 获取验证码
     */
    private void verificationCodeObtain() {

        // An empty phone number, or one rejected by IsMobile.isMobileNO, shows a toast and sends
        // nothing; the timer starts only after both checks pass.
        if(isEmpty(regEtPhone)){
            Toast.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
        }else {
            String content = getContent(regEtPhone);
            if(!IsMobile.isMobileNO(content)){
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            }else {
                // Started before the request goes out, so it runs while waiting for the reply;
                // onError below stops it.
                mTimer.start();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("telephone",content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String json = jsonObject.toString();
                // Same wrapping as in register: the posted body is make1JObj's output, not the
                // plain {"telephone": ...} object.
                String requestJson = make1JObj(json);

                Log.e(TAG, "verificationCodeObtain: " +
                        "\n获取验证码 " + json +
                        "\n请求JSON " + requestJson );

                OkGo.post("http://app.example:8080/yuehuiApi/generateSMS.do")
                        .upJson(requestJson)
                        .execute(new StringCallback() {

                            @Override
                            public void onSuccess(String body, Call call, Response response) {
                                Log.e(TAG, "onSuccess: " + body );
                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    // A reply that fails to parse is only logged, with no toast
                                    // and no change to the timer.
                                    boolean ok = jsonObject.getBoolean("ok");
                                    if(ok){
                                        Toast.makeText(RegisterActivity.this, "验证码发送成功, 注意短信通知", Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(RegisterActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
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
                                // onFinish is called right after cancel so that mTimer's
                                // end-of-time handling runs at once, not when the 60000 ms would
                                // have run out.
                                mTimer.cancel();
                                mTimer.onFinish();
                                Toast.makeText(RegisterActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    /**
     * For a message with what 0, resets the code button's text and clears the phone, code and
     * password fields; other what values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    regBtnGetYzm.setText("发送验证码");
                    regEtPhone.setText("");
                    regEtYanzhengma.setText("");
                    regEtPassword.setText("");
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A checked state switches the password field to a visible-password input type; an
        // unchecked state switches it back to a hidden text password.
        if (isChecked) {
            //如果选中，显示密码
            regEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            //否则隐藏密码
            regEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // 不设置的话光标会弹回开始位置
         Editable etable = regEtPassword.getText();
         Selection.setSelection(etable,etable.length());
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that mTimer does not keep running after the activity
        // is destroyed.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Returning true consumes every touch event delivered to this listener.
        return true;
    }
}
