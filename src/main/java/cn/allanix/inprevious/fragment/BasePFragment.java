/*
 * Provides an abstract fragment base that, like BaseFragment, copies session, key and login values
 * from SharedPreferences at construction and adds UI and request-envelope helpers. It also runs a
 * runtime-permission flow. checkPermission asks for one permission, and once it is held or
 * granted, the subclass's someDoSomething runs. The context field is filled in onStart, so the
 * helpers that use it work only from onStart onward.
 */
package cn.allanix.inprevious.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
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
import cn.allanix.inprevious.bean.IPGenBean;
import cn.allanix.inprevious.ui.BaseActivity;
import cn.allanix.inprevious.ui.ImagePagerActivity;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.google.gson.Gson;

public abstract class BasePFragment extends Fragment{
    private final static String TAG = "BasePFragment";

    private SharedPreferences sp;
    public String PHONE_TYPE;//手机型号
    public String SYSTEM_EDITION;//系统版本
    public String SYSTEM_SDK;//SDK版本
    public String APPVERSION_NAME;
    public String CPU_API;
    public String TOTAL_MEMORY;//系统总内存
    public String SA_SESSION_KEY;
    public String SA_DES_SAFE_KEY;
    public int USER_LOGIN_ID;
    public String USER_LOGIN_NAME;
    public String USER_LOGIN_PWD;

    public BasePFragment() {

        sp = IPApp.getInstance().getSP();
        PHONE_TYPE = sp.getString("phoneType","");
        SYSTEM_EDITION = sp.getString("systemEdition","");
        SYSTEM_SDK = sp.getString("systemSDK","");
        APPVERSION_NAME = sp.getString("appVersionName","");
        CPU_API = sp.getString("cpuAbi","");
        TOTAL_MEMORY = sp.getString("totalMemory","");
        SA_SESSION_KEY = sp.getString("saSessionKey","");
        SA_DES_SAFE_KEY = sp.getString("saDESsafeKey","");
        USER_LOGIN_NAME = sp.getString("loginName","");
        USER_LOGIN_PWD = sp.getString("loginPwd","");
        USER_LOGIN_ID = sp.getInt("loginId",-1);
    }

    /**
     * Null until onStart sets it from getActivity(); checkPermission, startActivity, imageBrower
     * and the denial toast all use it.
     */
    private Context context;

    @Override
    public void onStart() {
        super.onStart();
        context = getActivity();
    }

    //----------权限申请----------------------
    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermission(String someNeedPermission){
        // If the permission is already held, someDoSomething runs at once. If it is denied, a
        // system request is made under REQUEST_PERMISSION, and the outcome arrives in
        // onRequestPermissionsResult.
        int checkSelfPermission = ContextCompat.checkSelfPermission(context,someNeedPermission);
        Log.e(TAG, "checkPremisson: "+ checkSelfPermission);
        if (checkSelfPermission == PackageManager.PERMISSION_DENIED){
            //做申请
            requestPermissions(new String[]{someNeedPermission},REQUEST_PERMISSION);
        }else{
            //已有权限，直接执行
            someDoSomething();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult: "+requestCode +" -- "+permissions+ " -- "+grantResults );
        // Only the first result is checked, matching the single permission requested; an empty
        // result array, as when the request is cancelled, counts as a failure.
        if (requestCode == REQUEST_PERMISSION){
            if (grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                someDoSomething();
            }else{
                Toast.makeText(context, "权限申请失败", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Subclasses put the work that needs the permission here; it is called either directly from
     * checkPermission or from the grant callback.
     */
    public abstract void someDoSomething();

    public boolean isEmpty(EditText et){
        return TextUtils.isEmpty(et.getText());
    }

    /**
     * Mode 0 gives 0.8 alpha and mode 1 gives 1.0; other modes leave the attributes as they are.
     */
    public void backgroundAlpha(int mode){
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mode==0){
            lp.alpha = 0.8f;
        }else if (mode ==1){
            lp.alpha = 1f;
        }
        window.setAttributes(lp);
    }

    public String getContent(EditText et){
        return et.getText().toString();
    }

    public void startActivity(Class<? extends BaseActivity> activity){
        startActivity(new Intent(context,activity));
    }

    public void imageBrower(int position, String[] pics) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // 当前需要显示图片的位置
        // 图片的路径数组
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", pics);
        startActivity(intent);
    }

    //--------------------------

    public static final int REQUEST_PERMISSION = 888;

    /**
     * support is 0 from Lollipop on and 1 below it; top is the status bar offset in pixels.
     */
    public int support ,top;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //----------------------------------------------------------
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            support = 0;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.title));
            ViewGroup mContentView = getActivity().findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // When the visible frame reports a top of 0, the height from StatusBarUtils is used
            // instead.
            top = rect.top > 0 ? rect.top : StatusBarUtils.getStatusBarHeight(getActivity());

        }else{
            support = 1;
        }
    }


    /**
     * Any non-empty payload is DES-encrypted and Base64-encoded, using the platform default
     * charset for getBytes. An empty string is sent as-is, and no encryptFlag is set. If either
     * the encryption or the check decryption throws, the payload becomes "".
     */
    public String make1JObj(String requestJSON){
        Log.e(TAG, "verificationCodeObtain: length " + requestJSON.length());
        if (!requestJSON.equals("")){
            try {
                byte[] bytes = CryptServer.encryptByteDES(requestJSON.getBytes(),
                        SA_DES_SAFE_KEY);
                requestJSON = Base64.encode(bytes);
                Log.e(TAG, "make1JObj: DES加密 " + requestJSON);
                byte[] decode = Base64.decode(requestJSON);
                byte[] bytes1 = CryptServer.decryptByteDES(decode,SA_DES_SAFE_KEY);
                Log.e(TAG, "make1JObj: DES解密 length " + bytes1.length);
            }catch (Exception e){
                Log.e(TAG, "make1JObj: Exception " + e.getMessage());
                requestJSON = "";
            }
        }

        IPGenBean  ipGenBean = new IPGenBean();
        ipGenBean.setCurrent("current");
        ipGenBean.setRefer("refer");
        ipGenBean.setRequestJSON(requestJSON);
        ipGenBean.setRequestTime(getCurrentTime());
        ipGenBean.setVersion("version");
        ipGenBean.setSessionKey(SA_SESSION_KEY);
        return new Gson().toJson(ipGenBean);
    }

    public long getCurrentTime(){
        return System.currentTimeMillis();
    }

    /**
     * Base64-decodes and then DES-decrypts with SA_DES_SAFE_KEY, returning "" on any exception.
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
        Object o = new Gson().fromJson(json, temp);

        return o;
    }

}
