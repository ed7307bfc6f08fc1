/*
 * Common base for the app's activities. At construction it copies device, location, session and
 * login values from the application's SharedPreferences into public fields that subclasses read.
 * make1JObj wraps each outgoing payload, encoding it with the stored DES key or with Base64, and
 * adds the session key and a timestamp. loadDataByOkgo posts that JSON under a tag, unwraps the
 * reply with decodeResponse or Base64 according to its encrypt flag, and hands the plain JSON to
 * the caller's Handler as a Message. The reply's result code decides whether the data is
 * forwarded, an extra what code is posted, or a toast is shown.
 */
package cn.allanix.inprevious.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.IPGenBean;
import cn.allanix.inprevious.bean.IPGiftBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    /** 屏幕宽度 */
    public int WIDTH_PIXELS;
    /** 屏幕高度 */
    public int HEIGHT_PIXELS;
    /** 手机类型 */
    public String PHONE_TYPE;
    /** 系统版本 */
    public String SYSTEM_EDITION;
    /** 系统SDK */
    public String SYSTEM_SDK;
    /** app版本名 */
    public String APPVERSION_NAME;
    /** cpu制式 */
    public String CPU_API;
    /** 经度 */
    public String AMAP_LOACTION_X;
    /** 纬度 */
    public String AMAP_LOACTION_Y;
    /** 总内存 */
    public String TOTAL_MEMORY;
    /** sessionId */
    public String SA_SESSION_KEY;
    /** desKey */
    public String SA_DES_SAFE_KEY;
    /** 用户名 */
    public String USER_LOGIN_NAME;
    /** 密码 */
    public String USER_LOGIN_PWD;
    /** 用户ID */
    public int USER_LOGIN_ID;

    /**
     * 0 on Lollipop and later, where onCreate colors the status bar itself, and 1 on older
     * versions.
     */
    public int support;
    /**
     * Only computed on Lollipop and later; on older versions it keeps its default of 0.
     */
    public int top;  //顶部的系统状态栏高度

    //自定义读取设备参数的配置文件
    private SharedPreferences sp;

    /**
     * Runs before onCreate, so IPApp must already hold its SharedPreferences. The fields are a
     * one-time snapshot per instance; only name and password are reread later, by isLogin. Missing
     * int keys default to -1 and missing strings to empty.
     */
    public BaseActivity() {
        sp = IPApp.getInstance().getSP();

        PHONE_TYPE = sp.getString("phoneType", "");
        SYSTEM_EDITION = sp.getString("systemEdition", "");
        SYSTEM_SDK = sp.getString("systemSDK", "");
        APPVERSION_NAME = sp.getString("appVersionName", "");
        CPU_API = sp.getString("cpuAbi", "");
        WIDTH_PIXELS = sp.getInt("widthPixels", -1);
        HEIGHT_PIXELS = sp.getInt("heightPixels", -1);
        TOTAL_MEMORY = sp.getString("totalMemory", "");
        AMAP_LOACTION_X = sp.getString("longitude", "");
        AMAP_LOACTION_Y = sp.getString("latitude", "");
        SA_SESSION_KEY = sp.getString("saSessionKey", "");
        SA_DES_SAFE_KEY = sp.getString("saDESsafeKey", "");
        USER_LOGIN_ID = sp.getInt("loginId", -1);
        USER_LOGIN_NAME = sp.getString("loginName", "");
        USER_LOGIN_PWD = sp.getString("loginPwd", "");

    }

    /**
     * 判断文本框是否有内容
     *
     * @return
     */
    public boolean isEmpty(EditText et) {

        // TextUtils.isEmpty treats null and zero-length text as empty, so text of only spaces
        // counts as content.
        if (TextUtils.isEmpty(et.getText())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置会话续接的时间间隔
        MobclickAgent.setSessionContinueMillis(10000); //10秒，单位毫秒

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            support = 0;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.title));
            //获得根视图
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            //获得第一个子View
            View mChildView = mContentView.getChildAt(0);
            // Subclasses call setContentView after super.onCreate, so the content view may have no
            // child yet; fitsSystemWindows is only cleared when a child exists.
            if (mChildView != null) {
                //给根视图添加属性
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }

            //获取顶部系统状态栏高度
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // If the visible frame has not been measured yet and its top is 0, the height falls
            // back to the value from StatusBarUtils.
            top = rect.top > 0 ? rect.top : StatusBarUtils.getStatusBarHeight(this);
        } else {
            support = 1;
        }
    }

    public String getContent(EditText et) {

        return et.getText().toString();
    }

    /**
     * 获取手机经纬度LatLng
     * @return
     */
    public LatLng reloadLocation()
    {
        String location_X;
        String location_Y;
        double x = 0;
        double y = 0;

        // Reads the coordinates fresh from preferences rather than from the fields captured at
        // construction, so a location saved after the activity was created is used.
        SharedPreferences sharedPreferences = IPApp.getInstance().getSP();
        location_X = sharedPreferences.getString("longitude", "");
        location_Y = sharedPreferences.getString("latitude", "");

        // An empty stored value becomes 0; any other value must parse as a double.
        if(!location_X.equals("")) {
            x = Double.parseDouble(location_X);
        }else {
            x = 0;
        }

        if(!location_Y.equals("")) {
            y = Double.parseDouble(location_Y);
        }else {
            y = 0;
        }

        // LatLng takes latitude first, so the stored latitude y precedes the longitude x; with
        // nothing stored the result is (0, 0).
        return new LatLng(y, x);
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBar(){
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.title));
    }

    /**
     * 设置状态栏高度
     * @param context
     * @param view
     */
    public void setStatusBar(Activity context,View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The status bar height is added to the view's current height, so each call grows the
            // view again; apply it once per view.
            lp.height = lp.height+statusBarHeight;
            Log.e("Fragment_home","View高度 "+lp.height);
            view.setLayoutParams(lp);
        }
    }

    /**
     * 启动Activity
     * @param activity
     */
    public void startActivity(Class<? extends BaseActivity> activity){
        // Only BaseActivity subclasses are accepted as targets, and the call resolves to the
        // framework startActivity(Intent).
        startActivity(new Intent(BaseActivity.this, activity));
    }

    /**
     * 启动图片浏览器
     * @param position
     * @param pics
     */
    public void imageBrower(int position, String[] pics){
        // The viewer gets the start index as image_index and the URL array as image_urls.
        Intent intent = new Intent(BaseActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_index",position);
        intent.putExtra("image_urls",pics);
        startActivity(intent);
    }

    /**
     * 启动图片浏览器
     * @param position
     * @param pics
     */
    public void imageBrowers(int position, String[] pics){
        // Same extras as imageBrower, but this opens ImagePagersActivity.
        Intent intent = new Intent(BaseActivity.this, ImagePagersActivity.class);
        intent.putExtra("image_index",position);
        intent.putExtra("image_urls",pics);
        startActivity(intent);
    }

    /**
     * 设置页面灰暗
     * @param mode 0:灰暗1:恢复原亮度
     */
    public void backgroundAlpha(int mode){

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A mode other than 0 or 1 leaves alpha unchanged, though the attributes are still
        // reapplied.
        if(mode==0){
            lp.alpha = 0.8f;
        }else if(mode==1){
            lp.alpha = 1.0f;
        }
        window.setAttributes(lp);

    }

    /**
     * 构建请求JSON
     *
     * @param requestJSON
     * @return
     */
    public String make1JObj(String... requestJSON) {
        //只传一个参数时进行DES加密，否则只做Base64编码
        if(requestJSON.length<2&&requestJSON.length>0)
        {
            Log.e(TAG, "verificationCodeObtain: length "+requestJSON[0].length());
        // Exactly one argument: the JSON is UTF-8 encoded, DES-encrypted with SA_DES_SAFE_KEY and
        // Base64-encoded in place in the varargs array. The plain text is kept so a failed
        // encryption can be detected.
        String plainJSON = requestJSON[0];
        try {
            requestJSON[0] = Base64.encode(CryptServer.encryptByteDES(requestJSON[0].getBytes("utf-8"),SA_DES_SAFE_KEY));
            Log.e(TAG, "make1JObj: DES加密 "+requestJSON[0]);

            // The encrypted value is decrypted again only to log its length; nothing from this
            // round trip is sent.
            byte[] requestJSONDES = Base64.decode(requestJSON[0]);
            byte[] saKeyDES = CryptServer.decryptByteDES(requestJSONDES,SA_DES_SAFE_KEY);

            Log.e(TAG, "make1JObj: DES解密 length "+ saKeyDES.length);

        } catch (Exception e) {
            Log.e(TAG, "make1JObj: Exception "+e.getMessage());
            // If the exception came before the encrypted value was stored, the slot still holds
            // the plain JSON and is blanked, so the request carries an empty payload. If the
            // exception came during the check decryption, the encrypted value is kept.
            if (plainJSON.equals(requestJSON[0])) {
                requestJSON[0] = "";
            }
        }
        }else{
            try {
                // Two or more arguments: only the first is Base64-encoded, and the rest only
                // select this path and the encrypt flag below, as in make1JObj(json, "") from
                // ApplyPeoPleNum.
                requestJSON[0] = Base64.encode(requestJSON[0].getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // current, refer and version carry fixed literal strings; requestTime is the device clock
        // in milliseconds.
        IPGenBean ipGenBean = new IPGenBean();
        ipGenBean.setCurrent("current");
        ipGenBean.setRefer("refer");
        //设置要传的值
        ipGenBean.setRequestJSON(requestJSON[0]);
        //获取当前时间
        ipGenBean.setRequestTime(getCurrentTime());
        ipGenBean.setVersion("version");
        //放入本地保存的sessionKey
        ipGenBean.setSessionKey(SA_SESSION_KEY);

        // The flag is set to 1 only for the Base64 path; on the DES path this method leaves it
        // unset.
        if(requestJSON.length>1)
        {
            ipGenBean.setEncryptFlag(1);
        }

        String jsonStr = new Gson().toJson(ipGenBean);

        return jsonStr;

    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public long getCurrentTime() {

        return System.currentTimeMillis();
    }

    /**
     * 解析服务器返回来的响应数据
     *
     * @param respJson
     * @return
     */
    public String decodeResponse(String respJson) {
        // Returns an empty string when Base64 decoding or DES decryption fails, so callers cannot
        // tell a failure from an empty reply. The decrypted bytes become text in the platform
        // default charset.
        String result = "";

        try {
            byte[] es = Base64.decode(respJson);
            byte[] ret = CryptServer.decryptByteDES(es, SA_DES_SAFE_KEY);
            result = new String(ret);
        } catch (Exception ex) {
            Log.e(TAG, "decodeResponse: " + ex.getMessage());
        }
        return result;
    }

    /**
     * JSON反解析
     *
     * @param json
     * @param temp
     * @return
     */
    public Object decodeJson(String json, Class<? extends Object> temp) {
        return new Gson().fromJson(json, temp);
    }

    /**
     * 构建分页请求JSON
     *
     * @param page
     * @param pageSize
     * @return
     */
    public String ordinaryJson(int page, int pageSize) {
        // Builds for example {"tripPage":1,"tripPageSize":10} for page 1 and size 10, then wraps
        // it through the single-argument DES path of make1JObj.
        JSONObject jO = new JSONObject();
        try {
            jO.put("tripPage", page);
            jO.put("tripPageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return make1JObj(jO.toString());
    }

    /**
     * OkGo加载数据
     *
     * @param reqTag
     * @param requrl
     * @param reqJson
     * @param handler
     * @param what
     */
    public void loadDataByOkgo(final String reqTag, String requrl, final String reqJson, final Handler handler, final int... what) {
        // what is positional: what[0] gets the decoded JSON, what[1] a network error, what[2] the
        // result codes -5, -6 and -10, and what[3] any exception while handling the reply. Codes
        // after the first are optional and are simply not sent when missing. Tagging with reqTag
        // lets OkGo.cancelTag drop the request.
        PostRequest upJson = OkGo.post(requrl)
                .tag(reqTag)
                .upJson(reqJson);


        upJson.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, reqTag + "\nonSuccess: 请求成功:" + s);
                try {
                    // The outer JSON is parsed into Basebean; any reply with ok false is treated
                    // as an expired session and only shows the toast below.
                    Basebean basebean = Basebean.parseJson(s);
                    boolean ok = basebean.isOk();
                    Basebean.Message msg = basebean.getMessage();
                    if (ok) {
                        if (msg != null) {
                            int code = msg.getCode();
                            String message = "";
                            //-1:服务器异常 -4:你必须登陆才能继续 -5:sessionKey过期
                            //-6:账户余额不足，请查看您的金币~  -7:暂时无该价格的绣球~ 1:业务正常（发送绣球成功）
                            if (code == -1) {
                                message = "服务器异常";
                            } else if (code == -4) {
                                message = "你必须登陆才能继续";
                            } else if (code == -5) {
                                // Codes -5, -6 and -10 also post what[2] when at least three codes
                                // were passed; the toast at the end still follows, with an empty
                                // text for -5.
                                if (what.length >= 3) {
                                    handler.sendEmptyMessage(what[2]);
                                }
                            } else if (code == -6) {
                                if (what.length >= 3) {
                                    handler.sendEmptyMessage(what[2]);
                                }
                                message = "账户余额不足，请查看您的金币~";
                            } else if (code == -7) {
                                message = "暂无该价格的绣球~";
                            } else if (code == -10) {
                                if (what.length >= 3) {
                                    handler.sendEmptyMessage(what[2]);
                                }
                                message = "金币不足,请充值";
                            } else if (code == -20) {
                                message = "您注册时间不到50天，不能提现";
                            } else if (code == 103) {
                                message = "对方没有设置心思";
                            } else if (code == 102) {
                                message = "您已设置过心思";
                            } else if (code == 101) {
                                message = "您未设置心思，请先设置心思";
                            } else if (code == 1) {
                                message = "送礼物成功";
                            } else if (code == -28) {
                                message = "该约会已被同意或拒绝";
                            }else if (code == -19) {
                                message = "您有一个正在进行的约会";
                            }else if (code == -18) {
                                message = "您已报名三个约会";
                            }else if (code == -17) {
                                message = "报名人数已满";
                            }else if (code == -14) {
                                message = "该约会不存在";
                            }
                            else if (code == -25) {
                                message = "您的红包余额不足，请用其他方式支付";
                            }
                            // code为102时，这两个页面不转发响应数据
                            if (code == 102) {
                                // For code 102, the two named tags receive nothing at all, neither
                                // data nor a toast; every other tag gets the payload on what[0].
                                if (!"OtherPersonInfoData".equalsIgnoreCase(reqTag)&&!"MyMessageActivity".equalsIgnoreCase(reqTag)) {
                                    String responseJson = basebean.getResponseJson();

                                    //0:DES加密 其他:Base64编码
                                    if (basebean.getEncryptFlag() == 0) {
                                        responseJson = decodeResponse(responseJson);
                                    } else {
                                        // The Base64 branch reads the bytes as UTF-8, while
                                        // decodeResponse uses the default charset.
                                        responseJson = new String(Base64.decode(responseJson), "utf-8");
                                    }
                                    Log.e(TAG, reqTag + "\n responseJson:" + responseJson);

                                    // obtainMessage binds the message to the caller's handler,
                                    // which runs handleMessage on its own thread.
                                    Message message1 = handler.obtainMessage();
                                    message1.what = what[0];
                                    message1.obj = responseJson;
                                    handler.sendMessage(message1);
                                }
                            } else if (code == 101) {
                                String responseJson = basebean.getResponseJson();

                                //0:DES加密 其他:Base64编码
                                if (basebean.getEncryptFlag() == 0) {
                                    responseJson = decodeResponse(responseJson);
                                } else {
                                    responseJson = new String(Base64.decode(responseJson), "utf-8");
                                }
                                Log.e(TAG, reqTag + "\n responseJson:" + responseJson);

                                Message message1 = handler.obtainMessage();
                                message1.what = what[0];
                                message1.obj = responseJson;
                                handler.sendMessage(message1);
                            } else if (code == 1) {

                                String responseJson = basebean.getResponseJson();

                                //0:DES加密 其他:Base64编码
                                if (basebean.getEncryptFlag() == 0) {
                                    responseJson = decodeResponse(responseJson);
                                } else {
                                    responseJson = new String(Base64.decode(responseJson), "utf-8");
                                }
                                Log.e(TAG, reqTag + "\n responseJson:" + responseJson);

                                Message message1 = handler.obtainMessage();
                                message1.what = what[0];
                                message1.obj = responseJson;
                                handler.sendMessage(message1);
                            } else {
                                // Every code other than 1, 101 and 102 ends here, including
                                // unlisted ones, whose toast text stays empty.
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // With no message object there is no result code, and the payload is
                            // forwarded to what[0] as on success.
                            String responseJson = basebean.getResponseJson();

                            //0:DES加密 其他:Base64编码
                            if (basebean.getEncryptFlag() == 0) {
                                responseJson = decodeResponse(responseJson);
                            } else {
                                responseJson = new String(Base64.decode(responseJson), "utf-8");
                            }
                            Log.e(TAG, reqTag + "\n responseJson:" + responseJson);

                            Message message1 = handler.obtainMessage();
                            message1.what = what[0];
                            message1.obj = responseJson;
                            handler.sendMessage(message1);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "sessionKey过期了，请重新登录", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Failures while parsing or decoding the reply, such as bad Base64 or JSON, go
                    // to what[3] when at least four codes were passed.
                    if (what.length >= 4) {
                        handler.sendEmptyMessage(what[3]);
                    }
                    Log.e(TAG, reqTag + "\n解析异常 " + e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                Log.e(TAG, reqTag + "\nonError: 请求失败 " + e.getMessage());

                // Transport failures go to what[1] only when at least two codes were passed.
                if (what.length >= 2) {
                    handler.sendEmptyMessage(what[1]);
                }
            }
        });
    }

    /**
     * 检测是否登录
     *
     * @return true 登录状态,需要刷新数据 false 未登录
     */
    public boolean isLogin() {

        // Rereads name and password so a login or logout saved after construction is seen; the
        // user counts as logged in when either value is non-empty.
        SharedPreferences sp = IPApp.getInstance().getSP();
        //重新从SharedPreferences读取登录信息
        USER_LOGIN_NAME = sp.getString("loginName", "");

        USER_LOGIN_PWD = sp.getString("loginPwd", "");

        Log.e(TAG, "isLogin: name\n " + USER_LOGIN_NAME);


        if (USER_LOGIN_NAME.equals("") && USER_LOGIN_PWD.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 礼物列表
     *
     * @return
     */
    public List<IPGiftBean> loadGiftList() {

        List<IPGiftBean> temp = null;
        try {
            // Returns null when the database query throws; otherwise returns what the database
            // gives for IPGiftBean.
            temp = IPApp.getInstance().getDbManager().findAll(IPGiftBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 与loadGiftList不同的是，获取的礼物列表要多一个扩展字段giftNickName，此字段代表礼物的中文名
     * @return
     */
    public List<MainGiftBean> loadGiftList2() {


        // Reads the gift list JSON cached in preferences under giftListString through the sp
        // field; unlike loadGiftList, it does not query the database.
        String giftListString = sp.getString("giftListString", "");
        Log.e(TAG, "存储的giftliststring______" + giftListString);
        Type type = new TypeToken<List<MainGiftBean>>() {
        }.getType();
        List<MainGiftBean> temp = new Gson().fromJson(giftListString, type);

        return temp;
    }

    /**
     * 解析加密数据并转发到相应的handler
     * @param desCode
     * @param handler
     * @param what
     */
    public void parDESCode(String desCode,Handler handler,int what){
        try {

        // Always DES-decodes the payload, ignoring encryptFlag and result codes, and sends nothing
        // when ok is false or parsing throws.
        Basebean basebean=Basebean.parseJson(desCode);
        boolean ok = basebean.isOk();
        if(ok){

                String responseJson = basebean.getResponseJson();
                String decodeStr = decodeResponse(responseJson);

                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = decodeStr;
                handler.sendMessage(message);
        }

        } catch (Exception e) {
            Log.e(TAG, "parDESCode: "+e.getMessage() );
        }
    }

    /**
     * 准备服务器透传的token
     * @param handler
     * @param what
     */
    public void prepareServerToken(Handler handler,int what){
        // The single argument selects the DES path of make1JObj; only what[0] is given, so errors
        // post nothing to handler.
        String reqJson=make1JObj("");
        loadDataByOkgo(TAG+" -- prepareServerToken",
                "http://api.server.example:8080/yuehuiApi/rongYunToken.do", reqJson, handler, what);
    }

}
