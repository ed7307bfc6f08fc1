/*
 * Signs a user in with a phone number and password, or through QQ, WeChat or Alipay. On success it
 * stores the profile in shared preferences and opens MainActivity. Every path ends in login(),
 * which posts a make1JObj-wrapped JSON body to login.do, then Base64-decodes and DES-decrypts the
 * reply to either open SocialLoginSexActivity or save the user and finish. The third-party paths
 * pass their results to the handler by message code: QQ and WeChat profiles arrive as 0, the
 * Alipay auth string as 5, the Alipay SDK result as 1 and the Alipay user as 8. The field
 * loginTypeIndex is set before each path calls login(); it chooses both the loginType sent and the
 * branch taken on the reply.
 */
package cn.allanix.inprevious.ui;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.OLUserInfo;
import cn.allanix.inprevious.bean.SocialLoginBean;
import cn.allanix.inprevious.bean.UserLoginBean;
import cn.allanix.inprevious.bean.ZhiFuBaoLoginBean;
import cn.allanix.inprevious.util.AuthResult;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;
import cn.allanix.inprevious.util.IsMobile;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for its own button clicks, the password-visibility checkbox and UMShareAPI callbacks.
 * Its own UMAuthListener methods only log; the two listener fields do the QQ and WeChat work.
 */
public class Login extends BaseActivity implements View.OnClickListener, UMAuthListener,
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "Login";
    @BindView(R.id.yonghuxieyi_tv)
    TextView yonghuxieyiTv;
    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_et_password)
    EditText loginEtPassword;
    @BindView(R.id.login_btn_update_pwd)
    TextView loginBtnUpdatePwd;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;
    @BindView(R.id.other_login_btn_qq)
    ImageView otherLoginBtnQq;
    @BindView(R.id.other_login_btn_wechat)
    ImageView otherLoginBtnWechat;
    @BindView(R.id.other_login_btn_alipay)
    ImageView otherLoginBtnAlipay;
    @BindView(R.id.login_btn_regist)
    Button loginBtnRegist;
    @BindView(R.id.login_cb_check_pwd)
    CheckBox loginCbCheckPwd;
    @BindView(R.id.cc)
    LinearLayout cc;
    /**
     * One dialog shared by every path. It is shown before a request and dismissed by the
     * listeners' error and cancel methods, by login()'s success callback, by requestFailed and by
     * handler case 1.
     */
    private ProgressDialog mPD;
    /**
     * Application-wide preferences from IPApp, holding the saved credentials, third-party tokens
     * and the stored profile.
     */
    private SharedPreferences sp;
    /**
     * Login kind sent as loginType: 0 is phone and password, 1 is WeChat (authListener1), 2 is QQ
     * (authListener), 3 is Alipay (handler cases 1 and 8). It starts at 0, so a login after
     * registration uses whatever value the last path left.
     */
    private int loginTypeIndex = 0;
    /**
     * Separate "devicetoken" preferences; init() copies their "dtoken" entry into token, or ""
     * when absent.
     */
    private SharedPreferences share;
    private String token;
    /**
     * Open id from the last QQ or WeChat authorization; it is passed to SocialLoginSexActivity
     * when loginTypeIndex is 1.
     */
    private String openid;


    /**
     * Filled in handler case 0 from the userinfo reply, then sent to SocialLoginSexActivity for
     * type 1 and stored under "wx_headimgurl" after a login.
     */
    private String wx_headimgurl;
    private String wx_nickname;
    /**
     * Sex sent with a QQ or WeChat login, derived in handler case 0: a userinfo sex of 1 becomes
     * 0, and any other value becomes 1.
     */
    private int sex;
    /**
     * Raw sex from the last userinfo reply, 0 until one arrives; handler case 8 passes it as the
     * sex of the Alipay login.
     */
    private int sexs;
    /**
     * Set in handler case 8 from ZhiFuBaoLoginBean; these fields feed SocialLoginSexActivity and
     * the stored sex when loginTypeIndex is 3.
     */
    private String zhifubaonick;
    private String zhifubaotouxiang;
    private String zhifubaouserid;
    private int zhifubaosex;
    /**
     * Application context assigned in onStart and used by authListener1's toasts.
     */
    private Context context;
    /**
     * Picked out of the QQ authorization map by authListener; qqXingBie is later mapped to 0 when
     * it equals "男" and to 1 otherwise.
     */
    private String qqTouXiang;
    private String qqName;
    private String qqXingBie;
    private String qqOpenID;
    private final String Q_APPID = "tencentYOUR_QQ_APP_ID";
    private Tencent mTencent;
    /**
     * Callback for the QQ getPlatformInfo request started in onClick.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("zhao", "Map data--" + data.keySet());
            // Copies only the four keys it recognizes; any other key is ignored, and a missing key
            // leaves the previous value in place.
            for (String key : data.keySet()) {
                String value = data.get(key);
                Log.e(TAG, "onComplete:第三方登录\n " + key);
                if (key.equals("name")) {
                    qqName = value;
                } else if (key.equals("iconurl")) {
                    qqTouXiang = value;
                } else if (key.equals("gender")) {
                    qqXingBie = value;
                } else if (key.equals("openid")) {
                    qqOpenID = value;
                }
            }
            // Both values go to preferences because handler case 0 reads the open id back from
            // "olOpenId" rather than from this field. apply() updates the in-memory copy at once,
            // so that later read sees the new value.
            String accessToken = data.get("access_token");
            openid = data.get("openid");
            sp.edit().putString("olAccessToken", accessToken)
                    .putString("olOpenId", openid)
                    .apply();

            // Set before the request so the server reply is handled as a QQ login.
            loginTypeIndex = 2;
            // The token and open id drive the userinfo request, whose reply comes back through
            // handler case 0.
            preparOLUserInfo(accessToken, openid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only the dialog closes; no message is shown.
            mPD.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            mPD.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Config.DEBUG = true;
        // Hands the saved state to UMShareAPI with this activity as listener; onSaveInstanceState
        // stores that state through UMShareAPI in turn.
        UMShareAPI.get(getApplicationContext()).fetchAuthResultWithBundle(this, savedInstanceState, this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_black));
        // init() uses the views bound by ButterKnife above, so it runs after the bind call.
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here, before any button can be tapped, so authListener1 has a context when its
        // toasts run.
        context = getApplicationContext();
    }

    private void init() {
        sp = IPApp.getInstance().getSP();
        // Starts with the password hidden; onCheckedChanged switches between this type and a
        // visible one.
        loginEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        share = getSharedPreferences("devicetoken", Context.MODE_PRIVATE);
        token = share.getString("dtoken", "");
        loginBtnLogin.setOnClickListener(this);
        loginBtnUpdatePwd.setOnClickListener(this);
        loginCbCheckPwd.setOnCheckedChangeListener(this);
        otherLoginBtnQq.setOnClickListener(this);
        otherLoginBtnWechat.setOnClickListener(this);
        otherLoginBtnAlipay.setOnClickListener(this);
        loginBtnRegist.setOnClickListener(this);
        yonghuxieyiTv.setOnClickListener(this);
        mPD = new ProgressDialog(this);
        mPD.setMessage("正在操作...");

        // Reads the same preferences as the field. The saved name and password, written after each
        // successful login, are filled in only when both are non-empty.
        SharedPreferences sp = IPApp.getInstance().getSP();
        String loginName = sp.getString("loginName", "");
        String loginPwd = sp.getString("loginPwd", "");
        if (!loginName.equals("") && !loginPwd.equals("")) {
            loginEtPhone.setText(loginName);
            loginEtPassword.setText(loginPwd);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button has its own path. Request codes 300 and 3333 come back to onActivityResult,
        // which acts only on 3333.
        switch (v.getId()) {
            case R.id.login_btn_update_pwd:
                startActivityForResult(new Intent(this, ForgetPwd.class), 300);
                break;
            case R.id.login_btn_login:
                try {
                    // A JSONException from building the request body is logged, and the tap does
                    // nothing more.
                    preparLogin();
                } catch (JSONException e) {
                    Log.e(TAG, "onClick: 异常 " + e.getMessage());
                }
                break;
            case R.id.login_btn_regist:
                startActivityForResult(new Intent(this, RegisterActivity.class), 3333);
                break;
            case R.id.yonghuxieyi_tv:
                startActivity(new Intent(this, UserXieYiActivity.class));
                break;
            case R.id.other_login_btn_qq:
                // The dialog stays up until authListener dismisses it or login() gets an answer.
                mPD.show();
                UMShareAPI.get(Login.this).getPlatformInfo(Login.this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.other_login_btn_wechat:
                /**
                 * 微信sdk版本
                 */
                Log.e(TAG, "sdk版本6.2.0");
                mPD.show();
                // WeChat uses doOauthVerify with authListener1, whose success path fetches the
                // profile itself through preparOLUserInfo.
                UMShareAPI.get(getApplicationContext()).doOauthVerify(Login.this,
                        SHARE_MEDIA.WEIXIN, authListener1);
                break;
            case R.id.other_login_btn_alipay:
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The type 1 body is wrapped by make1JObj, the same wrapper login() uses.
                String reqJson = make1JObj(jsonObject1.toString());
                // loadDataByOkgo gets the handler and codes 5, 6 and 7; handleMessage has a case
                // for 5, which reads "authString", and none for 6 or 7.
                loadDataByOkgo("Login", "http://app.backend.example:8080/yuehuiApi/zhiFuBaoAuth.do", reqJson, handler, 5, 6, 7);
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: phone format, empty
     * fields, the letters-and-digits rule, then length. For example "abc12" passes isContainAll
     * but fails the length check, and only the six-character minimum is checked here.
     */
    private void preparLogin() throws JSONException {
        if (!IsMobile.isMobileNO(loginEtPhone.getText().toString()))
            Toast.makeText(this, "手机号格式不对", Toast.LENGTH_SHORT).show();
        else {
            if (isEmpty(loginEtPhone) || isEmpty(loginEtPassword)) {
                Toast.makeText(this, "用户名或密码为空", Toast.LENGTH_SHORT).show();
            } else {
                String getPwd = getContent(loginEtPassword);
                if (!isContainAll(getPwd)) {
                    Toast.makeText(this, "请输入6-12位字母+数字密码", Toast.LENGTH_SHORT).show();
                } else if (getPwd.length() < 6) {
                    Toast.makeText(this, "密码至少是6位哦", Toast.LENGTH_SHORT).show();
                } else {
                    String getPhone = getContent(loginEtPhone);
                    // Resets the type to phone login, since a third-party path may have left
                    // another value.
                    loginTypeIndex = 0;
                    mPD.show();
                    mPD.show();
                    loginTypeIndex = 0;
                    // A sex of -1 means no sex key is sent and no sex is stored on success.
                    login(getPhone, getPwd, -1);
                }
            }
        }
    }

    //判断密码是否同时包含字母和数字，且只由字母和数字组成
    public static boolean isContainAll(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {   //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        // Character.isLetter also accepts non-ASCII letters, so this regex is what limits the
        // password to ASCII letters and digits. "abc123" passes, while "abcdef" and "123456" fail
        // for lacking one kind. "abc_12" and "äbc123" fail the regex, and an empty string fails
        // because both flags stay false.
        String regex = "^[a-zA-Z0-9]+$";
        return isDigit && isLetter && str.matches(regex);
    }

    /**
     * Builds the login body and posts it to login.do, handling the reply in OkGo's callback.
     * getPhone is the login name: a phone number, or the third-party open id or user id.
     */
    private void login(String getPhone, String pwd, int sex) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", getPhone);
        // An empty password, as the third-party logins pass, leaves the key out.
        if (!pwd.equals(""))
            jsonObject.put("password", pwd);
        Log.e(TAG, "login:_____sex\n  " + sex);
        if (sex != -1) {
            jsonObject.put("sex", sex);
        }
        // loginTypeIndex is read now, so every caller sets it before calling.
        jsonObject.put("loginType", loginTypeIndex);
        String content = jsonObject.toString();
        String reqJson = make1JObj(content);

        // The "Login" tag lets onDestroy cancel this request.
        PostRequest loginPost =
                OkGo.post("http://app.backend.example:8080/yuehuiApi/login.do")
                        .tag("Login")
                        .upJson(reqJson);

        loginPost
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        // Dialog dismissal is posted to the UI thread.
                        Login.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPD.dismiss();
                            }
                        });
                        Log.e(TAG, "onSuccess: 登录结果 " + s);
                        try {
                            JSONObject jObj = new JSONObject(s);
                            // When "ok" is false, only the server's "message" is logged; the
                            // dialog is already closed.
                            boolean ok = jObj.getBoolean("ok");
                            if (ok) {
                                String responseJson = jObj.getString("responseJson");
                                Log.e(TAG, "onSuccess-responseJson: " + responseJson);
                                try {
                                    // "responseJson" is Base64 text of DES-encrypted JSON,
                                    // decrypted here with SA_DES_SAFE_KEY.
                                    byte[] bytes = CryptServer.decryptByteDES(Base64.decode(responseJson),
                                            SA_DES_SAFE_KEY);
                                    String userinfo = new String(bytes);
                                    Log.e(TAG, "遍历之前===userinfo==== " + userinfo);

                                    Gson gson = new Gson();
                                    // The reply is parsed twice: as a generic map to look for
                                    // "code", and as UserLoginBean for the profile.
                                    Map<String, Object> obj = gson.fromJson(userinfo,
                                            new TypeToken<HashMap<String, Object>>() {
                                            }.getType());

                                    Gson loginGson = new Gson();
                                    UserLoginBean jOL = loginGson
                                            .fromJson(userinfo, UserLoginBean.class);

                                    /**
                                     * 登录返回的二维码地址和二维码图片地址，需要进行更新
                                     */
                                    String qrcodeAddress = jOL.getQrcodeAddress();
                                    String qrcodeImage = jOL.getQrcodeImage();
                                    // Saved with commit() before the code check, so these values
                                    // are updated even when the user is sent to
                                    // SocialLoginSexActivity.
                                    sp.edit().putString("qrcodeAddress", qrcodeAddress)
                                            .putString("qrcodeImage", qrcodeImage)
                                            .commit();





                                    // Gson turns every JSON number into a Double when the target
                                    // type is Object, so a code of -5 compares as the string
                                    // "-5.0". On that code, types 1, 3 and 2 open
                                    // SocialLoginSexActivity with that platform's profile and
                                    // return without storing the user or finishing. Type 0, or any
                                    // other code, falls through to the normal save.
                                    for (String str : obj.keySet()) {
                                        if (str.equals("code")) {
                                            String mm = obj.get(str).toString();
                                            if (mm.equals("-5.0")) {
                                                if (loginTypeIndex == 1) {
                                                    Gson wxGson = new Gson();
                                                    SocialLoginBean jOL1 = wxGson
                                                            .fromJson(userinfo, SocialLoginBean.class);
                                                    Log.e(TAG, "onSuccess: 登陆成功 \n用户信息  " + userinfo);
                                                    Log.e(TAG, "三方登陆code \n  " + jOL1.getCode());
                                                    // WeChat branch: profile from handler case 0, with
                                                    // sex as already mapped there.
                                                    Intent intent = new Intent(Login.this, SocialLoginSexActivity.class);

                                                    intent.putExtra("wx_headimgurl", wx_headimgurl);
                                                    intent.putExtra("wx_nickname", wx_nickname);
                                                    intent.putExtra("loginTypeIndex", loginTypeIndex);
                                                    intent.putExtra("openid", openid);
                                                    intent.putExtra("sex", sex);
                                                    Log.e(TAG, "传到social======" + wx_headimgurl + "======" + wx_nickname + "==" + loginTypeIndex + "==" + openid + "==" + sex);
                                                    startActivity(intent);
                                                    return;
                                                } else if (loginTypeIndex == 3) {
                                                    Gson WBGson = new Gson();
                                                    SocialLoginBean jOL2 = WBGson
                                                            .fromJson(userinfo, SocialLoginBean.class);
                                                    Log.e(TAG, "onSuccess: 登陆成功 \n用户信息  " + userinfo);
                                                    Log.e(TAG, "三方登陆code \n  " + jOL2.getCode());
                                                    // Alipay branch: values come from handler case 8.
                                                    Intent intent = new Intent(Login.this, SocialLoginSexActivity.class);

                                                    intent.putExtra("wx_headimgurl", zhifubaotouxiang);
                                                    intent.putExtra("wx_nickname", zhifubaonick);
                                                    intent.putExtra("loginTypeIndex", loginTypeIndex);
                                                    intent.putExtra("openid", zhifubaouserid);
                                                    intent.putExtra("sex", zhifubaosex);
                                                    Log.e(TAG, "传到social======" + wx_headimgurl + "======" + wx_nickname + "==" + loginTypeIndex + "==" + openid + "==" + sex);
                                                    startActivity(intent);
                                                    return;
                                                } else if (loginTypeIndex == 2) {
                                                    Gson WBGson = new Gson();
                                                    SocialLoginBean jOL3 = WBGson
                                                            .fromJson(userinfo, SocialLoginBean.class);
                                                    Log.e(TAG, "onSuccess: 登陆成功 \n用户信息  " + userinfo);
                                                    Log.e(TAG, "三方登陆code \n  " + jOL3.getCode());
                                                    Intent intent = new Intent(Login.this, SocialLoginSexActivity.class);

                                                    intent.putExtra("wx_headimgurl", qqTouXiang);
                                                    intent.putExtra("wx_nickname", qqName);
                                                    intent.putExtra("loginTypeIndex", loginTypeIndex);
                                                    intent.putExtra("openid", qqOpenID);
                                                    // For example, a qqXingBie of "男" sends 0, and
                                                    // anything else, null included, sends 1.
                                                    intent.putExtra("sex", "男".equals(qqXingBie) ? 0 : 1);
                                                    Log.e(TAG, "传到social======" + wx_headimgurl + "======" + wx_nickname + "==" + loginTypeIndex + "==" + openid + "==" + sex);
                                                    startActivity(intent);
                                                    return;
                                                }
                                            }
                                        }
                                    }

                                    // The login count is only logged.
                                    int loginTimes = jOL.getLoginTimes();
                                    Log.e(TAG, "loginTimes==1 \n  " + loginTimes);
                                    String username = jOL.getUsername();

                                    // Keeps the text after the first colon, so "qq:abc" becomes
                                    // "abc"; a name without a colon is kept whole.
                                    if (username.contains(":")) {
                                        username = username.substring(username.indexOf(":") + 1, username.length());
                                    }
                                    String password = jOL.getPassword();
                                    int id = jOL.getId();
                                    // getUser() must be non-null here; a null user throws and
                                    // lands in the catch that shows the failure toast.
                                    String birth = jOL.getUser().getBirth();
                                    String name = jOL.getUser().getName();
                                    String detailInfoStatus = jOL.getUser().getDetailInfoStatus();
                                    String baseInfoStatus = jOL.getUser().getBaseInfoStatus();
                                    String friendInfoStatus = jOL.getUser().getFriendInfoStatus();
                                    int activeStatus = jOL.getUser().getActiveStatus();

                                    String headurl = jOL.getUser().getHeadUrl();
                                    Log.e("fffeee", "login===" + activeStatus);
                                    SharedPreferences.Editor edit = sp.edit();
                                    // These keys are what init() reads to prefill the form next
                                    // time; a null password is stored as "".
                                    edit.putString("loginName", username).putString("loginPwd", password == null ? "" : password)

                                            .putInt("loginId", id)
                                            .putInt("loginStatus", jOL.getStatus())
                                            .putInt("loginMsgId", jOL.getGuan())
                                            .putInt("loginType", loginTypeIndex)
                                            .putString("birth", birth)
                                            .putString("touxiang", headurl)
                                            .putString("baseInfoStatus", baseInfoStatus)
                                            .putString("friendInfoStatus", friendInfoStatus)
                                            .putString("detailInfoStatus", detailInfoStatus)
                                            .putString("nickName", name)
                                            .putString("wx_headimgurl", wx_headimgurl);
                                    // Sex is stored only when the request sent one. Types 0 and 1
                                    // store the sent value, while type 3 and any other type store
                                    // zhifubaosex.
                                    if (sex != -1) {
                                        if (loginTypeIndex == 0) {
                                            edit.putInt("loginSex", sex);
                                            edit.putInt("zijide_sex", sex);
                                        } else if (loginTypeIndex == 1) {
                                            edit.putInt("loginSex", sex);
                                            edit.putInt("zijide_sex", sex);
                                        } else if (loginTypeIndex == 3) {
                                            edit.putInt("loginSex", zhifubaosex);
                                            edit.putInt("zijide_sex", zhifubaosex);
                                        } else {
                                            edit.putInt("loginSex", zhifubaosex);
                                            edit.putInt("zijide_sex", zhifubaosex);
                                        }
                                    }
                                    // commit() writes synchronously, so the values are saved
                                    // before MainActivity starts.
                                    edit.commit();

                                    // finish() removes the login screen, so back does not return
                                    // to it.
                                    startActivity(MainActivity.class);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(Login.this, "登录失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String jsonMessage = jObj.getString("message");
                                Log.e(TAG, "onSuccess: 登陆错误 " + jsonMessage);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or lacks "ok", is only logged.
                            Log.e(TAG, "onSuccess: 登陆出现异常 " + e.getMessage());
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // requestFailed closes the dialog and shows the exception message.
                        requestFailed("登录异常", e);
                    }
                });
    }


    /**
     * These three only log; they are the listener given to fetchAuthResultWithBundle in onCreate.
     */
    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        Log.e(TAG, "onComplete: 成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Log.e(TAG, "onError: 失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Log.e(TAG, "onCancel: 取消");
    }


    /**
     * Callback for the WeChat doOauthVerify in onClick. It mirrors authListener but only logs the
     * keys, and it sets type 1.
     */
    UMAuthListener authListener1 = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            for (String key : data.keySet()) {
                Log.e(TAG, "onComplete:第三方登录\n " + key);

            }
            String accessToken = data.get("access_token");
            openid = data.get("openid");
            sp.edit().putString("olAccessToken", accessToken)
                    .putString("olOpenId", openid)
                    .apply();
            Log.e(TAG, "onComplete: 第三方微信登录成功\n" +
                    "OpenId " + openid);
            // Uses the application context saved in onStart.
            Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();
            loginTypeIndex = 1;
            preparOLUserInfo(accessToken, openid);
        }


        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            mPD.dismiss();
            Toast.makeText(context, "登录失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            mPD.dismiss();
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Fetches the profile from the WeChat sns/userinfo endpoint with the given token and open id,
     * for both the QQ and WeChat listeners. The raw reply goes to the handler as what 0 so it is
     * parsed on the handler's thread.
     */
    private void preparOLUserInfo(String accessToken, String openid) {
        OkGo.get("https://api.weixin.qq.com/sns/userinfo")
                .params("access_token", accessToken)
                .params("openid", openid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "s----" + s);
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.obj = s;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        requestFailed("获取用户信息异常", e);
                    }
                });
    }

    /**
     * A login or user-info request that got no answer: the progress dialog closes and the error shows.
     */
    private void requestFailed(String what, Exception e) {
        Login.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPD.dismiss();
            }
        });
        Toast.makeText(Login.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onError: " + what + " " + e.getMessage());
    }


    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main thread's looper and handles messages there. Work from other threads, such as authV2's,
     * reaches the UI through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    //发送普通授权请求
                    //1. 向服务端发送普通授权请求
                    String data1 = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 支付宝登录前第一次请求接口" + data1);

                    Map<String, String> fromJson = new HashMap<>();
                    Gson gson2 = new Gson();
                    // Parsed into a plain map; a missing "authString" yields null, which goes to
                    // authV2 as is.
                    fromJson = gson2.fromJson(data1, fromJson.getClass());
                    final String authInfo1 = fromJson.get("authString");
                    Log.e(TAG, "authString------>" + authInfo1);

                    // Shown again while the Alipay SDK runs; case 1 closes it.
                    mPD.show();
                    authV2(authInfo1);
                    break;
                case 8:
                    String data2 = (String) msg.obj;
                    Log.e(TAG, "支付宝登录成功返回值\n  " + data2);
                    //利用返回的用户信息登录
                    if (data2 != null) {
                        Gson gson1 = new Gson();
                        ZhiFuBaoLoginBean bean = gson1.fromJson(data2, ZhiFuBaoLoginBean.class);
                        String sex2 = bean.getSex();
                        // The bean's sex must be a decimal string, because Integer.parseInt throws
                        // otherwise.
                        zhifubaosex = Integer.parseInt(sex2);
                        zhifubaouserid = (bean.getUserId());
                        zhifubaotouxiang = (bean.getHeadURL());
                        zhifubaonick = (bean.getNickName());
                        // Type 3 is set before login() so the reply takes the Alipay branch.
                        loginTypeIndex = 3;
                        try {
                            // Logs in with the user id as the name, no password, and sexs (the
                            // last userinfo sex, 0 if none arrived yet) as the sex.
                            login(zhifubaouserid, "", sexs);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    mPD.dismiss();
                    // Wraps the result map that authV2 posted.
                    AuthResult authResult1 = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult1.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult1.getResultCode(), "200")) {
                        Toast.makeText(Login.this, "授权成功\n" + String.format("authCode:%s", authResult1.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                        //请求用户信息接口
                        loginTypeIndex = 3;
                        // A second zhiFuBaoAuth request, type 2, carrying the auth code; its reply
                        // comes back as code 8.
                        JSONObject jsonObjectt = new JSONObject();
                        try {
                            jsonObjectt.put("type", 2);
                            jsonObjectt.put("auth_code", authResult1.getAuthCode());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String content = jsonObjectt.toString();
                        Log.e(TAG, "支付宝login: 请求登录JSON\n  " + content);
                        String reqJson = make1JObj(content);
                        loadDataByOkgo("Login", "http://app.backend.example:8080/yuehuiApi/zhiFuBaoAuth.do", reqJson, handler, 8);

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(Login.this,
                                "授权失败" + String.format("authCode:%s", authResult1.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;

                case 0:
                    // Userinfo reply from preparOLUserInfo. For both QQ and WeChat, the open id
                    // comes from the preferences the listener wrote.
                    String olResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 请求个人信息\n " + olResult);
                    Log.e("zhao", "QQ-姓名--" + qqName);
                    Log.e("zhao", "QQ-头像--" + qqTouXiang);
                    Log.e("zhao", "QQ-性别--" + qqXingBie);
                    Gson gson = new Gson();
                    OLUserInfo olUserInfo = gson.fromJson(olResult, OLUserInfo.class);
                    wx_headimgurl = olUserInfo.getHeadimgurl();
                    wx_nickname = olUserInfo.getNickname();
                    sexs = olUserInfo.getSex();
                    Log.e(TAG, "sexs--" + sexs);
                    // For example, sexs 1 gives sex 0, and sexs 2 or 0 gives sex 1.
                    if(sexs == 1){
                        sex = 0;
                    }else{
                        sex = 1;
                    }
                    String openid = sp.getString("olOpenId", "");
                    Log.e(TAG, "微信登录——————————————\n "+sex);
                    try {
                        // loginTypeIndex was set to 1 or 2 by the listener before the userinfo
                        // request.
                        login(openid, "", sex);
                        Log.e(TAG, "olOpenId--" + openid);
                        Log.e(TAG, "sex--" + sex);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: 登录异常\n " + e.getMessage());
                    }
                    break;
                case 2:
                    String loginResult = (String) msg.obj;
                    Log.e(TAG, "loadtoken返回的数据-------" + loginResult);
                    if (loginResult != null && !loginResult.equals("")) {
                    }
                    break;
            }
        }
    };

    /**
     * Runs the Alipay AuthTask on a new thread, because authTask.authV2 returns its result map
     * only when finished. The map goes to the handler as what 1.
     */
    public void authV2(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(Login.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Log.e(TAG, "result------->" + result);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    /**
     * Dims the whole window to 30% opacity through its layout attributes.
     */
    private void lightOff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns true for every touch, consuming the event.
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Log.e(TAG, "onCheckedChanged: " + b);
        if (b) {
            // Checked gives a visible-password type; unchecked restores the hidden type set in
            // init().
            loginEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            loginEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable text = loginEtPassword.getText();
        // Puts the cursor back at the end of the text after the input type changes.
        Selection.setSelection(text, text.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 3333 with result 2222. The name, password and sex it carries (sex 0
        // if absent) fill the form and log in at once, using the current loginTypeIndex.
        if (requestCode == 3333 && resultCode == 2222) {
            String name = data.getStringExtra("name");
            String password = data.getStringExtra("password");
            int sex = data.getIntExtra("sex", 0);
            Log.e(TAG, "收的时候phone-----" + name + "sex" + sex);
            setLoginInfo(name, password);
            mPD.show();
            try {
                login(name, password, sex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to UMShareAPI so its authorization callbacks can run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置内容
     */
    public void setLoginInfo(String loginTel, String loginPwd) {
        // Fills the form only when both values are non-null.
        if (loginPwd != null && loginTel != null) {
            loginEtPhone.setText(loginTel);
            loginEtPassword.setText(loginPwd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged "Login", meaning the login post and the loadDataByOkgo calls
        // given that tag, so pending work stops when the screen closes.
        OkGo.getInstance().cancelTag("Login");
        UMShareAPI.get(getApplicationContext()).release();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the UMShareAPI state that onCreate hands back through fetchAuthResultWithBundle.
        UMShareAPI.get(getApplicationContext()).onSaveInstanceState(savedInstanceState);
    }

}
