/*
 * Serves as a shared base for fragments. The constructor copies device, login, location and key
 * values from the app's SharedPreferences into public fields, and the helpers read them from
 * there. make1JObj builds the request envelope, either DES-encrypted or Base64-only, stamped with
 * the session key and time. loadDataByOkgo posts it with OkGo and routes the reply's result codes
 * to a caller's Handler, decoding encrypted bodies with decodeResponse. The other helpers cover
 * status-bar tinting, window dimming, the image viewer, stored gift lists and the stored map
 * position.
 */
package cn.allanix.inprevious.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import cn.allanix.inprevious.ui.BaseActivity;
import cn.allanix.inprevious.ui.ImagePagerActivity;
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

public class BaseFragment extends Fragment{
    private final static String TAG = "BaseFragment";
    /**
     * Kept from construction so that loadGiftList2 reads the same preferences instance.
     */
    private SharedPreferences sp;
    public String PHONE_TYPE;//手机型号
    public String SYSTEM_EDITION;//系统版本
    public String SYSTEM_SDK;//SDK版本
    public String APPVERSION_NAME;
    public String CPU_API;
    public String TOTAL_MEMORY;//系统总内存
    public String SA_SESSION_KEY;
    public int USER_LOGIN_ID;
    public String USER_LOGIN_NAME;
    public String USER_LOGIN_PWD;
    /**
     * Both pixel sizes are -1 when nothing was stored.
     */
    public int WIDTH_PIXELS;
    public int HEIGHT_PIXELS;
    /**
     * The coordinate strings are empty when no location was stored; reloadLocation rereads them
     * instead of using these fields.
     */
    public String AMAP_LOACTION_X;//地图坐标x
    public String AMAP_LOACTION_Y;//地图坐标y
    /**
     * The same key encrypts in make1JObj and decrypts in decodeResponse; it is empty if it was
     * never stored.
     */
    public String SA_DES_SAFE_KEY;

    /**
     * The fields are a snapshot taken when the fragment is constructed; a later change in
     * preferences is seen only by methods that reread them, such as isLogin and reloadLocation.
     */
    public BaseFragment() {
        sp = IPApp.getInstance().getSP();
        PHONE_TYPE = sp.getString("phoneType","");
        SYSTEM_EDITION = sp.getString("systemEdition","");
        SYSTEM_SDK = sp.getString("systemSDK","");
        APPVERSION_NAME = sp.getString("appVersionName","");
        CPU_API = sp.getString("cpuAbi","");
        WIDTH_PIXELS = sp.getInt("widthPixels",-1);
        HEIGHT_PIXELS = sp.getInt("heightPixels",-1);
        TOTAL_MEMORY = sp.getString("totalMemory","");
        AMAP_LOACTION_X = sp.getString("longitude", "");
        AMAP_LOACTION_Y = sp.getString("latitude", "");
        SA_SESSION_KEY = sp.getString("saSessionKey","");
        SA_DES_SAFE_KEY = sp.getString("saDESsafeKey","");
        USER_LOGIN_ID = sp.getInt("loginId",-1);
        USER_LOGIN_NAME = sp.getString("loginName","");
        USER_LOGIN_PWD = sp.getString("loginPwd","");
    }



    /**
     * Refreshes the name and password fields from preferences on each call; the user counts as
     * logged in only when both are non-empty.
     */
    public boolean isLogin(){
        SharedPreferences sp = IPApp.getInstance().getSP();
        USER_LOGIN_NAME = sp.getString("loginName","");
        USER_LOGIN_PWD = sp.getString("loginPwd","");
        return !(USER_LOGIN_NAME.equals("") || USER_LOGIN_PWD.equals(""));
    }

    /**
     * support is 0 from Lollipop on, where onCreate tints the status bar, and 1 below it; top is
     * left at 0 below Lollipop.
     */
    public int support ,top;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the Umeng session continuation interval to 10 seconds (1000 ms x 10).
        MobclickAgent.setSessionContinueMillis(1000*10);

        //----------------------------------------------------------
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Needs an attached activity, and changes the host's whole window, so every fragment
            // in that activity sees the new colour.
            Window window = getActivity().getWindow();
            support = 0;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.title));
            // Clears fitsSystemWindows on the content root so that it is not padded down below the
            // status bar.
            ViewGroup mContentView = getActivity().findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
            // Records the top of the visible display frame as the status bar offset, with no
            // fallback if it reads 0.
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            top = rect.top;

        }else{
            support = 1;
        }
    }

    public boolean isEmpty(EditText et){
        return TextUtils.isEmpty(et.getText());
    }

    public String getContent(EditText et){
        return et.getText().toString();
    }

    public void startActivity(Class<? extends BaseActivity> activity){
        startActivity(new Intent(getContext(),activity));
    }


    //------------------setStatusBar--------------------
    public void setStatusBar(){
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        StatusBarUtils.setStatusBarColor((AppCompatActivity) getActivity(),
                getResources().getColor(R.color.color_white));
    }

    /**
     * Expects view's height to be a fixed pixel size. For example, a height of 120 px with a 60 px
     * bar becomes 180 px, and each call adds the bar height again.
     */
    public void setStatusBar(Activity context, View view){
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏高度
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = layoutParams.height + statusBarHeight;
            Log.e("Fragment_home", "View高度 "+layoutParams.height);
            view.setLayoutParams(layoutParams);
        }
    }

    //----------------------------------------------------------------------------------
    public void imageBrower(int position, String[] pics) {
        // Passes the starting index and the URL array under the extra keys image_index and
        // image_urls.
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        // 当前需要显示图片的位置
        // 图片的路径数组
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", pics);
        startActivity(intent);
    }

    //----------json--------------------------------------
    //--------上传数据-----------------------------------

    public String make1JObj(String ...requestJSON){
        // Exactly one argument selects encryption: the UTF-8 bytes are DES-encrypted with
        // SA_DES_SAFE_KEY and then Base64-encoded. Any extra argument, whose value is ignored,
        // sends the payload as Base64 only and sets encryptFlag to 1. For example, make1JObj(json,
        // "x") gives Base64 with flag 1.
        if (requestJSON.length < 2 && requestJSON.length > 0){
            Log.e(TAG, "verificationCodeObtain: length " + requestJSON[0].length());
            boolean encrypted = false;
            try {
                byte[] bytes = CryptServer.encryptByteDES(requestJSON[0].getBytes("utf-8"),
                        SA_DES_SAFE_KEY);
                requestJSON[0] = Base64.encode(bytes);
                encrypted = true;
                Log.e(TAG, "make1JObj: DES加密 " + requestJSON[0]);
                // Decrypts the text again only to log its length; the value that is sent does not
                // change.
                byte[] decode = Base64.decode(requestJSON[0]);
                byte[] bytes1 = CryptServer.decryptByteDES(decode,SA_DES_SAFE_KEY);
                Log.e(TAG, "make1JObj: DES解密 length " + bytes1.length);
            }catch (Exception e){
                Log.e(TAG, "make1JObj: Exception " + e.getMessage());
                // If encryption itself failed, an empty payload is sent instead of the plaintext;
                // if only the check decryption failed, the encrypted text is kept.
                if (!encrypted) {
                    requestJSON[0] = "";
                }
            }
        }else{
            try {
                requestJSON[0] = Base64.encode(requestJSON[0].getBytes("utf-8"));
                Log.e(TAG, "没有加密的数据");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The envelope holds fixed literals for current, refer and version, the request time in
        // epoch milliseconds, and the session key read at construction.
        IPGenBean  ipGenBean = new IPGenBean();
        ipGenBean.setCurrent("current");
        ipGenBean.setRefer("refer");
        ipGenBean.setRequestJSON(requestJSON[0]);
        ipGenBean.setRequestTime(getCurrentTime());
        ipGenBean.setVersion("version");
        ipGenBean.setSessionKey(SA_SESSION_KEY);
        // The flag is set only on the Base64-only path, matching loadDataByOkgo, where encryptFlag
        // 0 means a DES body.
        if (requestJSON.length >1)ipGenBean.setEncryptFlag(1);
        return new Gson().toJson(ipGenBean);
    }

    public long getCurrentTime(){
        return System.currentTimeMillis();
    }

    /**
     * Reverses the encrypted path with a Base64 decode and then a DES decrypt under the same key.
     * new String uses the platform default charset, and any exception yields "".
     */
    public String decodeResponse(String respJson){
        String result = "";
        try {
            byte[] bytes = CryptServer.decryptByteDES(Base64.decode(respJson),SA_DES_SAFE_KEY);
            result = new String(bytes);
        }catch (Exception e){
            Log.e(TAG, "decodeResponse: Exception " + e.getMessage());
        }

        return result;
    }

    public Object decodeJson(String json,Class<? extends Object> temp){
        return new Gson().fromJson(json, temp);
    }

    /**
     * Wraps the paging values and sends them through the single-argument, encrypted make1JObj
     * path. For example, page 2 and size 10 give {"tripPage":2,"tripPageSize":10} before
     * encryption.
     */
    public String ordinaryJson(int page,int pageSize){
        JSONObject jO = new JSONObject();
        try {
            jO.put("tripPage",page);
            jO.put("tripPageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return make1JObj(jO.toString());
    }


    /**
     * Posts reqJson as the raw JSON body, tagged with reqTag for OkGo. what[0] receives the
     * decoded body string as msg.obj. The optional what[1] is sent on a network error, and the
     * optional what[2] on codes -5 and -10.
     */
    public void loadDataByOkgo(final String reqTag,String url, String reqJson, final Handler handler, final int ...what){
        PostRequest temp = OkGo.post(url)
                .tag(reqTag)
                .upJson(reqJson);
        temp.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, reqTag+"\nonSuccess: 请求成功 "+s );
                try {
                    // A parse failure or any later exception in this block is only logged, and the
                    // handler still gets message 2 below.
                    Basebean basebean =  Basebean.parseJson(s);
                    boolean ok = basebean.isOk();
                    Basebean.Message msg = basebean.getMessage();
                    // When ok is false, the session is taken as expired and only a toast is shown.
                    // When ok is true with no message object, the body is delivered to what[0].
                    if (ok){
                        if (msg != null){
                            int code = msg.getCode();
                            // Maps known codes to toast text. Codes not listed here, and -5, keep
                            // the empty string, and the final else shows it as the toast.
                            String message = "";
                            if (code == -1){
                                message = "服务器异常";
                            }else if (code == -4){
                                message = "你必须登陆才可以继续";
                            }else if (code == -5){
                                // what[2] is optional, so it is sent only when the caller passed
                                // at least three codes.
                                if (what.length >=3 ){
                                    handler.sendEmptyMessage(what[2]);
                                }
                            }else if (code == -6){
                                message = "账户余额不足，请查看您的金币~";
                            }else if (code == -7){
                                message = "暂无该价格的绣球~";
                            }else if (code == -10){//金币不足
                                if (what.length >=3 ){
                                    handler.sendEmptyMessage(what[2]);
                                }
                                message = "金币不足,请充值";
                            }else if (code == -20){//发起提现
                                message = "您注册时间不足50天，不能提现";
                            }else if (code == 103){//对方没有设置心思
                                message = "对方没有设置心思";
                            }else if (code == 102){//已设置心思
                                message = "您已设置过心思";
                            }else if (code == 101){//未设置心思
                                message = "您未设置心思，请先设置心思";
                            }else if (code == 1){//送礼物成功
                                message = "送礼物成功(操作成功)";
                            }else if (code == -28){
                                message = "该约会已被同意或者拒绝";
                            }else if (code == -19){
                                message = "您有一个正在进行的约会";
                            }else if(code == -18){
                                message = "您已报名三个约会";
                            }else if (code == -17){//报名人数已满
                                message = "报名人数已满";
                            }else if(code == -14){
                                message = "该约会不存在";
                            }

                            // Codes 102, 101 and 1 deliver the body to what[0] instead of showing
                            // a toast. For 102, the two listed tags get neither the data nor a
                            // toast.
                            if (code == 102){
                                if (!"OtherPersonInfoData".equalsIgnoreCase(reqTag) && !"MyMessageActivity".equalsIgnoreCase(reqTag)){
                                    String responseJson = basebean.getResponseJson();
                                    // encryptFlag 0 means a DES-encrypted Base64 body; any other
                                    // value means Base64 of UTF-8 text only.
                                    if (basebean.getEncryptFlag() == 0) {
                                        responseJson = decodeResponse(responseJson);
                                    } else {
                                        responseJson = new String(Base64.decode(responseJson), "utf-8");
                                    }
                                    Log.e(TAG, reqTag+"\n responseJson:" + responseJson);
                                    Message message1 = handler.obtainMessage();
                                    message1.what = what[0];
                                    message1.obj = responseJson;//直接将json传去
                                    handler.sendMessage(message1);
                                }

                            }else if (code == 101){
                                String responseJson = basebean.getResponseJson();
                                if (basebean.getEncryptFlag() == 0) {
                                    responseJson = decodeResponse(responseJson);
                                } else {
                                    responseJson = new String(Base64.decode(responseJson), "utf-8");
                                }
                                Log.e(TAG, reqTag+"\n responseJson:" + responseJson);
                                Message message1 = handler.obtainMessage();
                                message1.what = what[0];
                                message1.obj = responseJson;//直接将json传去
                                handler.sendMessage(message1);
                            }else if (code == 1){

                                String responseJson = basebean.getResponseJson();
                                if (basebean.getEncryptFlag() == 0) {
                                    responseJson = decodeResponse(responseJson);
                                } else {
                                    responseJson = new String(Base64.decode(responseJson), "utf-8");
                                }
                                Log.e(TAG, reqTag+"\n responseJson:" + responseJson);
                                Message message1 = handler.obtainMessage();
                                message1.what = what[0];
                                message1.obj = responseJson;//直接将json传去
                                handler.sendMessage(message1);
                            }else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            String responseJson = basebean.getResponseJson();
                            if (basebean.getEncryptFlag() == 0) {
                                responseJson = decodeResponse(responseJson);
                            } else {
                                responseJson = new String(Base64.decode(responseJson), "utf-8");
                            }
                            Log.e(TAG, reqTag+"\n responseJson:" + responseJson);
                            Message message = handler.obtainMessage();
                            message.what = what[0];
                            message.obj = responseJson;//直接将json传去
                            handler.sendMessage(message);
                        }
                    }else{
                        Toast.makeText(getActivity(), "sessionKey过期了，请重新登录", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, reqTag+"\n解析异常 " + e.getMessage());
                }
                // Runs after each success callback, including after a caught exception, so what
                // value 2 works as a completion signal; a caller code equal to 2 is hit here as
                // well.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, reqTag+"\nonError: 请求失败 " + e.getMessage());
                // what[1] is optional; with fewer than two codes, a network error is only logged.
                if (what.length >=2 ){
                    handler.sendEmptyMessage(what[1]);
                }
            }
        });
    }

    //----------- 背景透明度 ----------------------------------------------------------------
    public void backgroundAlpha(int mode){
        // Mode 0 dims the window to 0.8 alpha and mode 1 restores 1.0; any other mode writes back
        // the current attributes unchanged.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mode==0){
            lp.alpha = 0.8f;
        }else if (mode ==1){
            lp.alpha = 1f;
        }
        window.setAttributes(lp);
    }

    //-------------显示Gift
    public List<IPGiftBean> loadGiftList(){
        // Reads every IPGiftBean row from the app database, and returns null rather than an empty
        // list when the query throws DbException.
        List<IPGiftBean> temp = null;
        try {
            temp = IPApp.getInstance().getDbManager().findAll(IPGiftBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public List<MainGiftBean> loadGiftList2(){
        // Gson returns null for the empty default string, so the caller gets null when no list was
        // stored.
        String giftListString = sp.getString("giftListString", "");
        Log.e(TAG, "存储的giftliststring______"+giftListString);
        Type type = new TypeToken<List<MainGiftBean>>(){}.getType();
        return new Gson().fromJson(giftListString,type);
    }


    /**
     * LatLng takes latitude first, so the stored latitude becomes the first argument and the
     * longitude the second. Empty stored values fall back to the fixed default coordinates below.
     */
    public LatLng reloadLocation(){
        SharedPreferences sharedPreferences = IPApp.getInstance().getSP();
        String location_X = sharedPreferences.getString("longitude","");
        String location_Y = sharedPreferences.getString("latitude","");
        if (location_X.equals(""))location_X = "116.3880555600";
        if (location_Y.equals(""))location_Y = "39.90750000000";

        // A stored string that is not numeric makes parseDouble throw NumberFormatException, which
        // is not caught here.
        double x=0,y=0;
        if (!location_X.equals("")){
            x = Double.parseDouble(location_X);
        }
        if (!location_Y.equals("")){
            y = Double.parseDouble(location_Y);
        }
        
        return new LatLng(y,x);
    }



}
