/*
 * Runs a password-reset screen: the user asks for an SMS code for a phone number, then sends the
 * phone, the code and a new password to the server. onClick sends each button press to the code
 * request, the no-code notice or the password submit. Both requests build a JSONObject, pass its
 * string through make1JObj and post the result with OkGo, then read the boolean "ok" from the
 * reply. mTimer is shared by these steps: init creates it, the code request starts it, a failed
 * code request stops it, and onDestroy cancels it. The checkbox switches the password field
 * between hidden and visible text.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.IsMobile;
import cn.allanix.inprevious.util.TimerUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwd extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "ForgetPwd";

    @BindView(R.id.forget_et_phone)
    EditText forgetEtPhone;
    @BindView(R.id.forget_et_yanzhengma)
    EditText forgetEtYanzhengma;
    @BindView(R.id.forget_btn_get_yzm)
    Button forgetBtnGetYzm;
    @BindView(R.id.forget_et_password)
    EditText forgetEtPassword;
    @BindView(R.id.forget_cb_check_pwd)
    CheckBox forgetCbCheckPwd;
    @BindView(R.id.forget_btn_not_yzm)
    TextView forgetBtnNotYzm;
    @BindView(R.id.forget_btn_reg)
    Button forgetBtnReg;
    private FragmentManager fm;
    public static final int REUSLT_CODE=301;
    /**
     * Created in init, so onDestroy and the request callbacks rely on onCreate having run first.
     */
    private TimerUtils mTimer;
    /**
     * Starts at 0 and becomes 1 once the get-code button is pressed; only the forget_et_yanzhengma
     * branch of onClick reads it.
     */
    private int tag=0;

    /**
     * For what == 0 it restores the button text and clears all three input fields; case 0 then
     * falls through to default, whose break does nothing more.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    forgetBtnGetYzm.setText("发送验证码");
                    forgetEtPhone.setText("");
                    forgetEtPassword.setText("");
                    forgetEtYanzhengma.setText("");
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Countdown of 1000 * 60 = 60000 ms in 1000 ms steps, given the get-code button.
        mTimer = new TimerUtils(1000 * 60, 1000, forgetBtnGetYzm);
        forgetCbCheckPwd.setOnCheckedChangeListener(this);
        // Starts the password hidden, which matches the checkbox's unchecked state in
        // onCheckedChanged.
        forgetEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void back(View view) {
        finish();
    }

    @OnClick({R.id.forget_btn_get_yzm,R.id.forget_btn_not_yzm, R.id.forget_btn_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_et_yanzhengma:
                Toast.makeText(this,"请先获取验证码"+tag, Toast.LENGTH_LONG).show();
                if(tag==1) {
                    forgetEtYanzhengma.setEnabled(true);
                }else{
                    forgetEtYanzhengma.setEnabled(false);
                    Toast.makeText(this,"请先获取验证码", Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.forget_btn_get_yzm:  //获取验证码
                // The flag is set and the code field enabled before the phone number is checked,
                // so both stay set even when verificationCodeObtain rejects the number.
                tag=1;
                forgetEtYanzhengma.setEnabled(true);
                verificationCodeObtain();
                break;
            case R.id.forget_btn_not_yzm:  //收不到验证码
                doNotReceiveYzm();
                break;
            case R.id.forget_btn_reg:  //提交新密码
                submitNewPwd();
                break;
        }
    }

    /**
     * Checks run in order: empty phone, empty code, empty password, length below 6, length above
     * 12, then isContainAll. The first failure shows a toast and nothing is sent. For example,
     * "abc12" fails at length 5, and "abcdefgh" passes both length checks but fails isContainAll
     * because it has no digit.
     */
    private void submitNewPwd() {
       if(isEmpty(forgetEtPhone)){
            Toast.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
        }else if(isEmpty(forgetEtYanzhengma)){
            Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
        }else if(isEmpty(forgetEtPassword)){
           Toast.makeText(this,"密码为空",Toast.LENGTH_SHORT).show();
       }else{

           String password = getContent(forgetEtPassword);
           if(password.length()<6){

               Toast.makeText(this, "请输入6-12位字母+数字作为密码", Toast.LENGTH_SHORT).show();
               return;
           }
           if(password.length()>12){

               Toast.makeText(this, "请输入6-12位字母+数字作为密码", Toast.LENGTH_SHORT).show();
               return;
           }

           if(!isContainAll(forgetEtPassword.getText()+"")){

               Toast.makeText(this, "请输入6-12位字母+数字作为密码", Toast.LENGTH_SHORT).show();
               return;
           }

           String phone = getContent(forgetEtPhone);
           String verif = getContent(forgetEtYanzhengma);

            JSONObject jsonObject=new JSONObject();
           try {
               jsonObject.put("username",phone);
               jsonObject.put("code",verif);
               jsonObject.put("password",password);
           } catch (JSONException e) {
               e.printStackTrace();
           }
           String strJson = jsonObject.toString();
           String jObj = make1JObj(strJson);
           OkGo.<String>post("http://api.example:8080/yuehuiApi/passwordUpdate.do")
                   .upJson(jObj)//上传json
                   .execute(new StringCallback() {
                       @Override
                       public void onSuccess(String s, Call call, Response response) {
                           try {
                               // getBoolean throws JSONException when the body is not JSON or has
                               // no "ok" field; the catch below treats that as a failed change.
                               boolean ok = new JSONObject(s).getBoolean("ok");
                               if(ok){
                                   Toast.makeText(ForgetPwd.this, "修改成功", Toast.LENGTH_SHORT).show();
                                   // The activity closes only on success, so after a failure the
                                   // entered values stay and the user can submit again.
                                   finish();


                               }else{
                                   Toast.makeText(ForgetPwd.this, "修改失败", Toast.LENGTH_SHORT).show();
                               }


                           } catch (JSONException e) {
                               Log.e(TAG, "onSuccess: 解析失败 "+e.getMessage() );
                               Toast.makeText(ForgetPwd.this, "修改失败", Toast.LENGTH_SHORT).show();
                           }

                       }

                       @Override
                       public void onError(Call call, Response response, Exception e) {
                           super.onError(call, response, e);
                           Toast.makeText(ForgetPwd.this, "修改失败", Toast.LENGTH_SHORT).show();
                           Log.e(TAG, "onError: "+e.getMessage());
                       }
                   });
       }
    }


    /**
     * Returns true only if the string has at least one digit, at least one letter, and only ASCII
     * letters and digits. Character.isLetter also accepts non-ASCII letters, so the regex is what
     * rejects them: "密码123" sets both flags but fails the match. "abc123" gives true, "123456"
     * gives false, and "" gives false because both flags stay false.
     */
    public static boolean isContainAll(String str) {
        boolean isDigit = false;// 定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;// 定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) { // 用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) { // 用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        if (isDigit && isLetter && str.matches(regex)) {
            return true;
        }
        return false;
    }

    private void doNotReceiveYzm() {
        Toast.makeText(this, "收不到验证码", Toast.LENGTH_SHORT).show();
    }

    private void verificationCodeObtain() {
        // Nothing is sent unless the phone field is non-empty and IsMobile.isMobileNO accepts it.
        if(isEmpty(forgetEtPhone)){
            Toast.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
        }else{
            String content = getContent(forgetEtPhone);
            if(!IsMobile.isMobileNO(content)){
                Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            }else{
                // The countdown starts before the request is sent, so it runs while the reply is
                // pending; onError stops it again.
                mTimer.start();

                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("telephone",content);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String s = jsonObject.toString();
                String jO = make1JObj(s);
                Log.e(TAG, "verificationCodeObtain: \n获取修改密码验证码 "+s+"\n请求JSON "+jO );
                OkGo.<String>post("http://api.example:8080/yuehuiApi/generateSMSForPassword.do")
                       .upJson(jO)//上传json
                       .execute(new StringCallback() {
                           @Override
                           public void onSuccess(String s, Call call, Response response) {
                               Log.e(TAG, "onSuccess: "+s );
                               try {
                                   // A body that is not JSON or has no "ok" field is only logged,
                                   // and no toast is shown.
                                   boolean ok = new JSONObject(s).getBoolean("ok");
                                   if(ok){
                                       Toast.makeText(getApplication(),"验证码发送成功, 注意短信通知",Toast.LENGTH_SHORT).show();
                                   }else{
                                       Toast.makeText(getApplication(),"验证码发送失败",Toast.LENGTH_SHORT).show();
                                   }
                               } catch (JSONException e) {
                                   Log.e(TAG, "onSuccess: "+e.getMessage() );
                                   e.printStackTrace();
                               }
                           }

                           @Override
                           public void onError(Call call, Response response, Exception e) {
                               super.onError(call, response, e);
                               Log.e(TAG, "onError: 验证码发送失败 "+e.getMessage() );
                               // cancel stops the remaining ticks, and calling onFinish directly
                               // runs the timer's end step now instead of after 60 seconds.
                               mTimer.cancel();
                               mTimer.onFinish();
                               Toast.makeText(getApplication(),"验证码发送失败",Toast.LENGTH_SHORT).show();
                           }
                       });
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep running after the activity is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            forgetEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            forgetEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the current
        // text.
        Selection.setSelection(forgetEtPassword.getText(), forgetEtPassword.getText().length());
    }
}
