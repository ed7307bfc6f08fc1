/*
 * Base activity that reads stored preference values into per-instance fields, sets up the status
 * bar on create, runs a one-permission request flow, and wraps server calls. make1JObj either
 * DES-encrypts and Base64-encodes an outgoing payload or sends it as plain text, and puts it
 * inside an IPGenBean JSON envelope. loadDataByOkgo posts that envelope, unwraps the reply with
 * decodeResponse or plain Base64, and hands the result string to the caller's Handler. Both crypto
 * steps use SA_DES_SAFE_KEY and the envelope carries SA_SESSION_KEY, so those preferences must be
 * stored before an activity instance is built. Subclasses supply someDoSomething, which runs once
 * the requested permission is held.
 */
package cn.allanix.inprevious.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BasePActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches; results for any other code skip the
     * grant handling and only reach super.
     */
    public static final int REQUEST_PERMISSION = 888;
    private static final String TAG = "BasePActivity";
    /**
     * top holds the top edge of the visible window frame, measured in onCreate on Lollipop and
     * later, and stays 0 on older releases; support is 0 when onCreate took the Lollipop branch
     * and 1 otherwise.
     */
    public int top;
    public int support;
    /**
     * Field initializers run in textual order, so sp must stay declared above every field that
     * reads from it, and IPApp's instance must exist when the activity object is constructed.
     */
    private SharedPreferences sp = IPApp.getInstance().getSP();
    /**
     * This and the cached values below are read once per instance at construction, so later
     * preference writes are seen only by activities created afterwards.
     */
    public String PHONE_TYPE = sp.getString("phoneType", "");

    //**************************Permissions***************************************
    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermission(String someNeedPermission) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, someNeedPermission);
        Log.e(TAG, "checkPremisson: " + checkSelfPermission);
        // If the permission is already granted, someDoSomething runs at once. Otherwise the system
        // prompt is shown and someDoSomething waits for onRequestPermissionsResult.
        if (checkSelfPermission == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{someNeedPermission}, REQUEST_PERMISSION);
        } else {
            someDoSomething();
        }
    }

    /**
     * Subclass action that needs the permission passed to checkPermission; it is called either
     * straight from checkPermission or after a granted result.
     */
    public abstract void someDoSomething();
    //**************************get cache*****************************************
    public String SYSTEM_EDITION = sp.getString("systemEdition", "");
    public String SYSTEM_SDK = sp.getString("systemSDK", "");
    public String APPVERSION_NAME = sp.getString("appVersionName", "");
    public String CPU_API = sp.getString("cpuAbi", "");
    public String TOTAL_MEMORY = sp.getString("totalMemory", "");

    public String SA_SESSION_KEY = sp.getString("saSessionKey", "");
    public String SA_DES_SAFE_KEY = sp.getString("saDESsafeKey", "");
    /**
     * -1 is the value when no login id has been stored.
     */
    public int USER_LOGIN_ID = sp.getInt("loginId", -1);
    //****************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Lollipop neither the status bar colour nor top is set, and only support changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            support = 0;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.title));
            final ViewGroup mContentView = findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            // A child exists only if the layout was set before this super call; subclasses that
            // call setContentView afterwards, as CashOut does, skip this step.
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }

            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            top = rect.top;
        } else {
            support = 1;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult: " + requestCode + " -- " + permissions + " -- " + grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Only the first result is checked, because exactly one permission is requested;
                // an empty result array falls through to the failure toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    someDoSomething();
                } else {
                    Toast.makeText(this, "权限申请失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 判断edittext是否为空
     *
     * @param et
     * @return
     */
    public boolean isEmpty(EditText et) {
        return TextUtils.isEmpty(et.getText());
    }

    /**
     * 把edittext的string提取出来
     *
     * @param et
     * @return
     */
    public String getContent(EditText et) {
        return et.getText().toString();
    }

    /**
     * 设置状态栏
     */
    public void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_grey_100));
    }


    /**
     * activitie直接的跳转
     * @param activity
     */
    public void startActivity(Class<? extends BaseActivity> activity){
        startActivity(new Intent(this,activity));
    }

    /**
     * 图片查看
     * @param position 索引
     * @param pics     图片数组
     */
    public void imageBrower(int position, String[] pics) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", pics);
        startActivity(intent);
    }

    //***************************************Communication with Sever ***********************************


    /**
     * 设置背景透明度
     *0:降低透明度
     * @param i 1:恢复
     */
    public  void backgroundAlpha(int i) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0 dims the window to 70% opacity and 1 restores it fully; any other value leaves alpha
        // as it was but still reapplies the attributes.
        if(i==0) {
            lp.alpha = 0.7f;
        }else if(i==1) {
            lp.alpha = 1f;
        }
        window.setAttributes(lp);
    }

    /**
     * @param requestJSON
     * @return 包装请求参数为后台需要的json格式
     */
    public String make1JObj(String... requestJSON) {
        // With exactly one argument, its text is encrypted and replaced in place. With two or
        // more, only the first is sent as plain text with encryptFlag 1, and the rest just select
        // that mode. With no argument, reading requestJSON[0] fails. Example: make1JObj(body)
        // yields an encrypted requestJSON, and make1JObj(body, "") sends body unchanged with flag
        // 1.
        if (requestJSON.length == 1) {//DES加密后再Base64编码
            Log.e(TAG, "verificationCodeObtain: length " + requestJSON[0].length());
            try {
                // The UTF-8 bytes are DES-encrypted with SA_DES_SAFE_KEY and then Base64-encoded,
                // and the result overwrites the caller's varargs element.
                requestJSON[0] = Base64.encode(CryptServer.encryptByteDES(requestJSON[0].getBytes("utf-8"), SA_DES_SAFE_KEY));
                Log.e(TAG, "make1JObj: DES加密 " + requestJSON[0]);
                byte[] decode = Base64.decode(requestJSON[0]);
                byte[] bytes = CryptServer.decryptByteDES(decode, SA_DES_SAFE_KEY);
                Log.e(TAG, "make1JObj: DES解密 length " + bytes.length);
            } catch (Exception e) {
                Log.e(TAG, "make1JObj: Exception " + e.getMessage());
                // On any crypto or encoding failure the envelope carries an empty requestJSON
                // instead of the plain text.
                requestJSON[0] = "";
            }

        }

        IPGenBean ipGenBean = new IPGenBean();
        // current, refer and version are sent as these fixed literal strings.
        ipGenBean.setCurrent("current");
        ipGenBean.setRefer("refer");
        ipGenBean.setRequestJSON(requestJSON[0]);
        ipGenBean.setRequestTime(getCurrentTime());
        ipGenBean.setVersion("version");
        ipGenBean.setSessionKey(SA_SESSION_KEY);
        // With a single argument the flag keeps IPGenBean's default.
        if (requestJSON.length > 1) {//未做DES加密时设置1
            ipGenBean.setEncryptFlag(1);
        }
        return new Gson().toJson(ipGenBean);
    }

    /**
     * @return 返回包装请求参数时的时间戳
     */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 解码服务端返回的数据
     *
     * @param json 要解析的json值
     * @return
     */
    public String decodeResponse(String json) {
        String str = "";
        try {
            // Reverses make1JObj's encoding: Base64-decode, then DES-decrypt with the same key,
            // then build a String from the bytes in the platform default charset. Failures are
            // rethrown unchecked, so inside loadDataByOkgo they reach its catch and the failure
            // code.
            byte[] bytes = CryptServer.decryptByteDES(Base64.decode(json), SA_DES_SAFE_KEY);
            str = new String(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return str;
    }

    /**
     * 把josn解析为指定对象
     * @param json 要解析的json值
     * @param temp 解析成的对象
     * @return
     */
    public Object decodeJson(String json, Class<? extends Object> temp) {
        // The return type is Object, so callers cast to the class they passed.
        return new Gson().fromJson(json, temp);
    }

    /**
     * 使用okgo post json
     *
     * @param reqTag  请求标识
     * @param BASEURL baseURL
     * @param json    请求json
     * @param handler 将解析后的json结果post到handler
     * @param what    成功时what 失败时what 没有就不发了
     */

    public void loadDataByOkgo(final String reqTag, final String BASEURL, final String json, final Handler handler, final int... what) {
        // The tag groups the request under reqTag for OkGo's cancel-by-tag, and json goes out as
        // the request body.
        PostRequest postRequest = OkGo.post(BASEURL);
        postRequest.tag(reqTag);
        postRequest.upJson(json);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, reqTag + "\nonSuccess: 请求成功:" + s);
                try {
                    Basebean basebean = Basebean.parseJson(s);
                    boolean b = basebean.isOk();
                    // Only an ok response produces what[0]; a response that is not ok shows the
                    // server's message and sends nothing to the handler.
                    if (b) {
                        String json=basebean.getResponseJson();
                        // Flag 0 means the reply was DES-encrypted, like a single-argument
                        // make1JObj payload; any other flag means it is only Base64-encoded.
                        if(basebean.getEncryptFlag()==0) {
                            //DES解密
                             json = decodeResponse(json);
                        }else{
                            //仅Base64解码
                            json=new String(Base64.decode(json),"utf-8");
                        }

                        Message message = handler.obtainMessage();
                        // what must hold at least one value. With none, this index throws into the
                        // catch below, which then sends nothing because what[1] is absent.
                        message.what = what[0];
                        message.obj = json;
                        handler.sendMessage(message);
                    } else {
                        Basebean.Message message1 = basebean.getMessage();
                        Toast.makeText(getApplicationContext(), message1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parsing, decoding and handler errors all end here, and what[1] is the
                    // failure code when one is given. Example: CashOut passes 0, 0, 0, so success
                    // and failure both arrive as what 0, while passing only 3 reports success
                    // alone.
                    Log.e(TAG, reqTag + "\n解析异常 " + e.getMessage());
                    if (what != null && what.length > 1) {
                        handler.sendEmptyMessage(what[1]);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, reqTag + "\nonError: 请求失败 " + e.getMessage());
                // Transport failures use the same failure code as parse errors, sent as an empty
                // message with no obj.
                if (what != null && what.length > 1) {
                    handler.sendEmptyMessage(what[1]);
                }
            }
        });
    }

}
