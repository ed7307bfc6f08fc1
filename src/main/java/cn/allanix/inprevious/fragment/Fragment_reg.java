/*
 * Registration screen fragment: it binds its inputs by view ID, tracks the chosen gender, and
 * masks or shows the password when a checkbox is toggled. Pressing the get-code button validates
 * the phone number, starts mTimer and posts the number as JSON to a remote SMS endpoint through
 * OkGo, reporting the outcome in a toast. mTimer is created in init, started on each accepted
 * request, stopped when a request fails and cancelled in onDestroyView, so init must run before
 * any click can arrive. The root view consumes every touch that reaches it.
 */
package cn.allanix.inprevious.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * The fragment is its own listener for both the password checkbox and touches on the root view.
 */
public class Fragment_reg extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    private static final String TAG = "Fragment_reg";
    @BindView(R.id.reg_et_phone)
    EditText regEtPhone;
    @BindView(R.id.reg_et_yanzhengma)
    EditText regEtYanzhengma;
    @BindView(R.id.reg_btn_get_yzm)
    Button regBtnGetYzm;
    @BindView(R.id.reg_et_password)
    EditText regEtPassword;
    @BindView(R.id.reg_cb_check_pwd)
    CheckBox regCbCheckPwd;
    @BindView(R.id.reg_btn_reg)
    Button regBtnReg;
    @BindView(R.id.radioBtn_man)
    RadioButton radioBtnMan;
    @BindView(R.id.radioBtn_woman)
    RadioButton radioBtnWoman;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.Invitation_code)
    EditText InvitationCode;

    /**
     * Built in init with the get-code button, then shared by the click path, the error callback
     * and onDestroyView.
     */
    private TimerUtils mTimer;
    /**
     * Gender picked in radioGroup: 0 for the man button and 1 for the woman button; it stays 0
     * until the group reports a change.
     */
    private int sex=0;
    /**
     * The no-argument Handler runs on the looper of the thread that creates the fragment; a
     * message with what 0 restores the get-code label and clears the phone, code and password
     * fields, and any other value is ignored.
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
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's parameters are not resolved against a
        // container; binding has to follow inflation and come before init, which reads the bound
        // fields.
        View view = inflater.inflate(R.layout.fragment_reg, null);
        ButterKnife.bind(this, view);
        // Touches that reach the root are consumed by onTouch, so they do not fall through to
        // views beneath this fragment.
        view.setOnTouchListener(this);
        init(view);
        return view;
    }

    private void init(View view) {
        // The timer receives 60000 (60 * 1000) and 1000 together with the get-code button, which
        // must already be bound at this point.
        mTimer = new TimerUtils(60 * 1000, 1000,regBtnGetYzm);
        //内容设置为密码
        regEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        regCbCheckPwd.setOnCheckedChangeListener(this);
        // A checked ID matching neither button leaves sex unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.radioBtn_man:
                        sex=0;
                        break;
                    case R.id.radioBtn_woman:
                        sex=1;
                        break;
                }
            }
        });
    }

    /**
     * Called by the binding class's debounced listeners on the two buttons and dispatched by the
     * clicked view's ID.
     */
    @OnClick({R.id.reg_btn_get_yzm, R.id.reg_btn_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_btn_get_yzm:
                verificationCodeObtain();
                break;
            case R.id.reg_btn_reg:
                break;
        }
    }

    /**
     * Checks run in order: an empty field is reported first, then a number that IsMobile rejects;
     * only a number passing both reaches the timer and the network call.
     */
    private void verificationCodeObtain() {
        if (isEmpty(regEtPhone)) {
            Toast.makeText(getContext(), "手机号码为空", Toast.LENGTH_SHORT).show();
        } else {
            String phone = getContent(regEtPhone);
            if (!IsMobile.isMobileNO(phone)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                // The timer starts before the request is sent, so it is already running while the
                // server has not answered.
                mTimer.start();
                JSONObject jsonObject = new JSONObject();
                // put throws JSONException only for a null key, so this catch is not expected to
                // run here.
                try {
                    jsonObject.put("telephone", phone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String str = jsonObject.toString();
                // For a phone value p, str is {"telephone":"p"}, and make1JObj turns that into the
                // request body.
                String jsonParams = make1JObj(str);
                Log.e(TAG, "verificationCodeObtain: \n获取验证码 " + str + "\n请求JSON " + jsonParams);
                OkGo.post("http://app.example:8080/yuehuiApi/generateSMS.do").upJson(jsonParams).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        try {
                            // The reply must be a JSON object with a boolean ok; a non-JSON body
                            // or a missing key throws JSONException, which is only logged, and no
                            // toast appears.
                            JSONObject object = new JSONObject(s);
                            boolean ok = object.getBoolean("ok");
                            if (ok) {
                                Toast.makeText(getContext(), "验证码发送成功, 注意短信通知", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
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
                        // cancel stops the timer, and onFinish is then called directly so the
                        // timer's end-of-run handling happens at once on failure.
                        mTimer.cancel();
                        mTimer.onFinish();
                        Toast.makeText(getContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Password checkbox listener: checked shows the text, and unchecked masks it again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            //密码可见
            regEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else {
            //密码不可见
            regEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the cursor to the end of the text after the input type change; an EditText's text
        // is an Editable, so the cast to Spannable holds.
        CharSequence text = regEtPassword.getText();
        //给输入框设置光标
        Spannable spanText = (Spannable)text;
        Selection.setSelection(spanText, text.length());
    }

    /**
     * Cancelling before the views are torn down stops the timer from running on after the bound
     * button is released.
     */
    @Override
    public void onDestroyView() {
        mTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Returning true marks every touch on the root as handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
