/*
 * Shows the launch screen while it sets up an encrypted session and sends the user onward.
 * onCreate starts a repeating location client and, on Android M and later, a runtime permission
 * check. Once permissions are settled, init reads stored preferences, saves device details and
 * posts an RSA-encrypted device summary to the server. A successful reply gives the DES key,
 * session key and database version, which are stored before a Handler message opens either the
 * main screen or the guide. login and make2JObj read those stored values through the field set in
 * init, so they depend on init having run.
 */
package cn.allanix.inprevious.welcome;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.IPGenBean;
import cn.allanix.inprevious.bean.RSABean;
import cn.allanix.inprevious.bean.UserInfoGet;
import cn.allanix.inprevious.ui.BaseActivity;
import cn.allanix.inprevious.ui.Login;
import cn.allanix.inprevious.ui.MainActivity;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;
import cn.allanix.inprevious.util.RSACodeHelper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Set in init from the stored isFirstIn flag. After the key exchange it decides between the
     * guide (true) and the main screen (false).
     */
    boolean isFirstIn = false;
    private String token;
    private static final String TAG = "SplashActivity";
    /**
     * Result of the latest ContextCompat.checkSelfPermission call in checkPermission, kept as a
     * field between loop iterations.
     */
    private int checkSelfPermission;
    /**
     * Outcome flag set by checkPermission: 2 when any permission is denied and 3 when every
     * checked one is granted. It stays 0 for an empty list, and then neither branch runs.
     */
    private int tag;

    /**
     * Permissions checked at start. checkPermission stops at the first denied one, then requests a
     * fixed list of the same five permissions in a different order.
     */
    private String[] cArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
            .permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};
    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's own
     * permission request.
     */
    public static final int REQUEST_PERMISSION = 888;
    /**
     * Database version saved by the previous key exchange, read in init before the new response
     * overwrites it. It is -1 when none was ever saved.
     */
    private int saDBVersion;
    /**
     * Assigned in init from the app-wide preferences. make2JObj and the key-exchange callback both
     * dereference it, so neither can run before init.
     */
    private SharedPreferences sharedPreferences;
    // 延迟1.5秒
    private static final long SPLASH_DELAY_MILLIS = 1500;

    private static final String SHAREDPREFERENCES_NAME = "first_pref";

    /**
     * Handler message codes. mHandler acts on GO_HOME and GO_GUIDE.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int GO_LOGIN = 1002;

    /**
     * Created in aMapLocation, stopped after a usable fix and released in onDestroy.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * Loaded from the bundled DER key in loadDESCode and reused by its callback to decrypt the
     * server reply. It stays unset if loading throws.
     */
    private PublicKey publicKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports app start to the push service and reads its registration id, which is only
        // logged here.
        PushAgent.getInstance(SplashActivity.this).onAppStart();
        String DEVICE_ToKen = PushAgent.getInstance(SplashActivity.this).getRegistrationId();
        Log.e("SplashActivity", "devie===============Token ---" + DEVICE_ToKen);
        setContentView(R.layout.activity_splash);
        // Location starts before the permission check and runs independently of the key exchange
        // that follows.
        aMapLocation();
        // Runtime permissions exist only from API 23. Below that they are granted at install, so
        // init runs at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 检查运行时权限
            checkPermission(cArray);
        } else {
            //低版本直接运行
            someDoSomething();
        }
    }

    /**
     * Runs only after permissions are settled: it loads stored state, makes the bars translucent,
     * stores device information and starts the key exchange. saDBVersion and isFirstIn must be
     * read here, before loadDESCode, because its callback overwrites the first and reads the
     * second.
     */
    private void init() {
        sharedPreferences = IPApp.getInstance().getSP();
        saDBVersion = sharedPreferences.getInt("saDBVersion", -1);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // 读取SharedPreferences中需要的数据
        SharedPreferences preferences = getSharedPreferences(
                SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        Log.e(TAG, "init");
        systemInform();
        loadDESCode();
    }

    /**
     * Requests continuous high-accuracy updates every 3000 ms with no cached or mock positions.
     * onLocationChanged receives each result and stops the client once it has coordinates.
     */
    private void aMapLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);

        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(false);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        mLocationOption.setLocationCacheEnable(false);//取消定位缓存
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Keeps the coordinates of each error-free fix. Once both are non-zero, it stops updates and
     * stores them as strings under longitude and latitude.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();//获取当前定位结果来源
                //获取纬度
                latitude = aMapLocation.getLatitude();
                //获取经度
                longitude = aMapLocation.getLongitude();
                aMapLocation.getAccuracy();//获取精度信息
                //停止定位
                mlocationClient.stopLocation();
                Log.e("test", "经度" + latitude + "纬度" + longitude);
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.i("AmapError", "location_marker_64 Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
            // Checked after both branches. The fields start at 0.0, so zero means no successful
            // fix has arrived yet.
            if (longitude!=0.0 && latitude!=0.0 ) {
                mlocationClient.stopLocation();
                IPApp.getInstance().getSP().edit().putString("longitude",String.valueOf(longitude)).putString("latitude",String.valueOf(latitude)).apply();

            }


        }
    }

    /**
     * Chooses between the login screen and an automatic login. If either stored credential is
     * empty the user goes to Login; otherwise login posts them and its callback decides where to
     * go.
     */
    private void checkIsSign() {
        SharedPreferences sp = IPApp.getInstance().getSP();
        String loginName = sp.getString("loginName", "");
        String loginPwd = sp.getString("loginPwd", "");
        if (loginName.equals("") || loginPwd.equals(""))
        {
            startActivity(Login.class);
            finish();
        }
        else
        {
            // JSONException can only come from building the request JSON in login. It is printed,
            // and nothing navigates away from the splash screen.
            try {
                login(loginName, loginPwd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到引导页
     */
    private void goGuide() {
        Intent intent = new Intent(SplashActivity.this, GuiDeActivity.class);
        startActivity(intent);
        finish();
    }

    // handler类接收消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 读取公钥
     * 获取设备信息 创建json 对json RSA 加密
     * 请求SESSION KEY  DES密钥
     */
    private void loadDESCode() {
        // The device summary joins platform, release and SDK with semicolons for os, and CPU ABI,
        // memory and screen size for hardware.
        String os = "android;" + SYSTEM_EDITION + ";" + SYSTEM_SDK;
        String hardward = CPU_API + ";" + TOTAL_MEMORY + ";" + WIDTH_PIXELS + "x" + HEIGHT_PIXELS;
        // 手机设备信息

        HashMap<String, String> temp = new HashMap<>();
        temp.put("os", os);
        temp.put("version", APPVERSION_NAME);
        temp.put("hardware", hardward);

        // The three-entry map becomes JSON, and its text is RSA-encrypted with the public key from
        // assets.
        final JSONObject tempJson = new JSONObject(temp);
        // Stays empty if reading the key or encrypting throws, and the empty body is still posted
        // below.
        String str2DES = "";
        try {
            InputStream keyStream = getResources().getAssets().open("public_key_2.der");
            String tempStr = tempJson.toString();
            byte[] tempBytes = tempStr.getBytes();
            Log.e(TAG, "loadRSACode: 加密前 " + tempStr + "  -->> " + tempBytes.length);
            publicKey = RSACodeHelper.getPublicKeyFromFile(keyStream);
            str2DES = RSACodeHelper.sPubEncrypt(tempStr, publicKey);
            Log.e(TAG, "loadRSACode: 加密后 \n" + str2DES);
        } catch (Exception e) {
            Log.e(TAG, "loadRSACode: " + e.getMessage());
            e.printStackTrace();
        }
        // The reply is Base64 text that decrypts with the same public key into JSON, which is
        // parsed as RSABean.
        OkGo.post("http://app.server.example:8080/yuehuiApi/toch.do").upJson(str2DES).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                byte[] bytes1 = Base64.decode(s);
                byte[] deCode;
                try {
                    deCode = CryptServer.RSADecryptByPublicKey(bytes1, publicKey);
                    String str = new String(deCode, "utf-8");
                    Log.e(TAG, "onSuccess: \n" + str.length());
                    Gson gson = new Gson();
                    RSABean rsaBean = gson.fromJson(str, RSABean.class);
                    boolean ok = rsaBean.isOk();
                    if (ok) {
                        Log.e(TAG, "onSuccess: 申请DES密钥成功");
                        String platform = rsaBean.getSafeKey();
                        String errorTag = rsaBean.getSessionKey();
                        // Compared with the version saved by the previous run, which init read
                        // before this callback replaces it.
                        int type = rsaBean.getVersion();
                        int isUp = 0;
                        if (saDBVersion == type) {
                            isUp = 1;
                        } else {
                            isUp = 0;
                        }
                        Log.e(TAG, "onSuccess: 数据库版本号 " + saDBVersion + "  <> " + type + "   >> " + isUp);

                        // commit writes synchronously, so the new keys and version are saved
                        // before navigation is posted.
                        sharedPreferences.edit()
                                .putString("saDESsafeKey", platform)
                                .putString("saSessionKey", errorTag)
                                .putInt("saDBVersion", type)
                                .commit();

                        // Returning users go home immediately. On first launch the guide opens
                        // after the 1500 ms delay.
                        if (!isFirstIn) {
                            mHandler.sendEmptyMessage(GO_HOME);
                        } else {
                            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
                        }
                    } else {
                        Log.e(TAG, "onSuccess: 结果中失败 申请DES密钥失败");
                        Toast.makeText(SplashActivity.this, "申请DES密钥失败\n请重启应用后再试", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: 申请DES密钥失败 异常 " + e.getMessage());
                    Toast.makeText(SplashActivity.this, e.getMessage() + "\n请重启应用后再试", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "onError: 申请DES密钥失败 错误 " + e.getMessage());
                Toast.makeText(SplashActivity.this, e.getMessage() + "\n请重启应用后再试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Collects model, OS release and SDK, app version, CPU ABI, total memory in MB, screen size
     * and density and, where permitted, IMEI and IMSI. It stores them all in the app preferences
     * with one apply; any other exception skips the save entirely.
     */
    private void systemInform() {
        String phoneType = Build.MODEL;
        String systemEdition = Build.VERSION.RELEASE;
        String systemSDK = Build.VERSION.SDK;
        //获取软件版本号，
        String appVersionName = getAppVersionName(SplashActivity.this);
        int appVersionCode = getAppVersionCode(SplashActivity.this);

        // CPU型号
        String cpuAbi = Build.CPU_ABI;
        // Ram
        String totalMemory = getTotalMemory(this) + "";
        //   屏幕分辨率
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;
        float widthPixels = metrics.widthPixels; //手机宽度像素
        float heightPixels = metrics.heightPixels;  //手机高度像素

        Log.e(TAG, "systemInform: 手机分辨率\n" + widthPixels + " x " + heightPixels + "\n屏幕密度 " + densityDpi);
        try {
            // 获取IMEI IMSI
            TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            String imsi = null;
            // Reading the identifiers can throw SecurityException without phone-state permission.
            // imei and imsi then stay null and are passed to putString as null.
            try {
                imei = TelephonyMgr.getDeviceId();   //   IMEI
                imsi = TelephonyMgr.getSubscriberId();   //   IMSI
            } catch (SecurityException e) {
                // IMEI IMSI无法读取时不保存
            }
            // pixelLevel is densityDpi divided by 160 with integer division. For example, 480 dpi
            // gives 3 and 240 dpi gives 1.
            IPApp.getInstance().getSP()
                    .edit()
                    .putString("phoneType", phoneType)
                    .putString("systemEdition", systemEdition)
                    .putString("systemSDK", systemSDK)
                    .putString("appVersionName", appVersionName)
                    .putString("cpuAbi", cpuAbi)
                    .putString("totalMemory", totalMemory)
                    .putString("imei", imei)
                    .putString("imsi", imsi)
                    .putInt("appVersionCode", appVersionCode)
                    .putInt("widthPixels", (int) (widthPixels))
                    .putInt("heightPixels", (int) (heightPixels))
                    .putInt("pixelLevel", (densityDpi / 160))
                    .apply();

        } catch (Exception e) {
            // 设备信息无法读取时不保存
        }
    }

    /**
     * 获取软件版本名
     */
    private String getAppVersionName(Context context) {
        // Returns an empty string when the version name is empty or the package lookup throws.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("cn.allanix.inprevious", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 获取软件版本号
     */
    public int getAppVersionCode(Context context) {
        // Falls back to 0 when the package is not found.
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo("cn.allanix.inprevious", 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 从/proc/meminfo中读取总内存，单位MB
    private long getTotalMemory(Context context) {
        // The first line of /proc/meminfo holds total RAM, e.g. "MemTotal:  3823456 kB". Splitting
        // it on whitespace gives ["MemTotal:", "3823456", "kB"], so index 1 is the kB count.
        String path = "/proc/meminfo";// 系统内存信息文件
        String firstLine = null;
        long totalRam = 0;
        // Only IOException is caught. A missing first line or a non-numeric field throws out of
        // the method.
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = br.readLine();

            String[] arrayOfString = firstLine.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(firstLine, num + "\t");
            }

            // 这里读到的单位是kb，换算成b
            totalRam = Long.valueOf(arrayOfString[1]).longValue() * 1024;

            br.close();
        } catch (IOException e) {
            // 读取失败时返回0
        }
        System.out.println("总运存---$amp;>amp;>amp;>amp;$quot;+initial_memory/(1024*1024)");
        // Dividing by 1048576 turns bytes into whole MB. For example, 3823456 kB is 3915218944
        // bytes, which gives 3733. A failed read returns 0.
        return totalRam / (1024 * 1024);

    }

    // 登录
    private void login(String getPhone, String pwd) throws JSONException {
        // Posts the credentials as JSON wrapped by make2JObj. On success the callback decrypts the
        // user record with the stored DES key, saves the profile to preferences and opens
        // MainActivity. A false ok, malformed JSON or a network error sends the user to Login
        // instead.
        JSONObject jsonObject = new JSONObject();
        jsonObject
                .put("username", getPhone)
                .put("password", pwd);
        String requestJson = jsonObject.toString(); //请求未加密的JSON
        final String encryptedJson = make2JObj(requestJson); //加密完成的数据
        Log.e(TAG, "login: 获取DES " + encryptedJson);
        OkGo.post("http://app.server.example:8080/yuehuiApi/login.do").tag(TAG).upJson(encryptedJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String DES_SAFE = IPApp.getInstance().getSP().getString("saDESsafeKey", "");
                        Log.e(TAG, "onSuccess: 登录结果 " + s);
                        try {
                            JSONObject resultJson = new JSONObject(s);
                            boolean ok = resultJson.getBoolean("ok");
                            if (ok) {

                                // responseJson is Base64 of DES-encrypted user JSON. A failure
                                // anywhere in decoding or parsing is only logged, and MainActivity
                                // still opens below.
                                String jsonStr = resultJson.getString("responseJson");
                                // 解密用户信息
                                try {
                                    byte[] bytes = Base64.decode(jsonStr);
                                    bytes = CryptServer.decryptByteDES(bytes, DES_SAFE);
                                    String userLogin = new String(bytes);
                                    Log.e(TAG, "onSuccess: 登陆成功 用户信息 " + " " + userLogin);

                                    //   Gson登陆信息
                                    Gson gson = new Gson();
                                    UserInfoGet userInfoGet = gson.fromJson(userLogin, UserInfoGet.class);
                                    UserInfoGet.UserBean user = userInfoGet.getUser();
                                    String login = userInfoGet.getUsername();
                                    // Keeps only the text after the first colon, so "abc:12345"
                                    // becomes "12345".
                                    if (login.contains(":")) {
                                        login = login.substring(login.indexOf(":")+1, login.length());
                                    }
                                    String userHead = "";
                                    String nickName = "";
                                    // Each profile field is read in its own try, so a null user
                                    // leaves that value as an empty string instead of stopping the
                                    // save. The later user.getId call then throws into the outer
                                    // catch, after the preferences were already applied.
                                    try {
                                        userHead = user.getHeadUrl();
                                    } catch (Exception e) {
                                        // 头像为空
                                    }
                                    try {
                                        nickName = user.getName();
                                    } catch (Exception e) {
                                        //   用户名为空
                                        Log.e("SplashActivity", "onSuccess:\n" + e.getMessage());
                                    }

                                    SharedPreferences.Editor edit = IPApp.getInstance().getSP().edit();
                                    edit.putString("loginName", login)
                                            .putString("loginNick", nickName)
                                            .putInt("loginId", userInfoGet.getId())
                                            .putInt("loginStatus", userInfoGet.getStatus())
                                            .putString("loginHead", userHead).apply();

                                    Log.e(TAG, "onSuccess: 登录后的userId\n" + user.getId());

                                } catch (Exception e) {

                                    Log.e(TAG, "onSuccess:\n" + e.getMessage());
                                    e.printStackTrace();
                                }
                                startActivity(MainActivity.class);
                                finish();
                            } else {
                                String err = resultJson.getString("message");
                                Log.e(TAG, "onSuccess: 登陆错误 " + err);
                                Toast.makeText(SplashActivity.this, "登陆失败,请再试", Toast.LENGTH_SHORT).show();
                                startActivity(Login.class);
                                finish();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(SplashActivity.this, "登陆出现异常,请重试", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "onSuccess: 登陆出现异常 " + e.getMessage());
                            startActivity(Login.class);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SplashActivity.this, "异常\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onError: 登录异常 " + e.getMessage());
                        startActivity(Login.class);
                        finish();
                    }
                });
    }

    /**
     * post json 数据 加密
     */
    private String make2JObj(String requestJSON) {
        // DES-encrypts the JSON with the stored key and Base64-encodes it. It then wraps the
        // result with the session key, the request time and fixed literal fields in an IPGenBean
        // serialised by Gson. An empty input, or an encryption failure that resets it to empty, is
        // wrapped as an empty string.
        String SESSION_KEY = sharedPreferences.getString("saSessionKey", "");
        String DES_SAFE = sharedPreferences.getString("saDESsafeKey", "");
        Log.e(TAG, "verificationCodeObtain: " + requestJSON.length());
        if (!requestJSON.equals("")) {
            try {
                byte[] base = requestJSON.getBytes();
                byte[] bytes = CryptServer.encryptByteDES(base, DES_SAFE);
                requestJSON = Base64.encode(bytes);
                Log.e(TAG, "make1JObj: DES加密 " + requestJSON);
                // 解密校验
                byte[] bytes1 = Base64.decode(requestJSON);
                byte[] bytes2 = CryptServer.decryptByteDES(bytes1, DES_SAFE);
                Log.e(TAG, "make1JObj: DES解密 " + bytes2.length);
            } catch (Exception e) {
                Log.e(TAG, "make1JObj: Exception " + e.getMessage());
                requestJSON = "";
            }
        }
        IPGenBean IPGenBean = new IPGenBean();
        IPGenBean.setCurrent("current");
        IPGenBean.setRefer("refer");
        IPGenBean.setRequestJSON(requestJSON);
        IPGenBean.setRequestTime(getCurrentTime());
        IPGenBean.setVersion("version");
        IPGenBean.setSessionKey(SESSION_KEY);
        String reqJson = new Gson().toJson(IPGenBean);


        return reqJson;
    }

    /**
     * 申请权限
     * 有未开启的权限则请求，全部开启则继续执行
     */
    @TargetApi(23)
    public void checkPermission(String[] someNeedPermission) {

        // Loops until the first denied permission. If all are granted it runs init directly;
        // otherwise it requests the whole set and continues in onRequestPermissionsResult.
        for (int i = 0; i < someNeedPermission.length; i++) {
            // 判断权限是否开启
            checkSelfPermission = ContextCompat.checkSelfPermission(this, someNeedPermission[i]);

            if (checkSelfPermission == PackageManager.PERMISSION_DENIED) {
                tag = 2;
                break;

            } else if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                tag = 3;
            }
        }
        if (tag == 2)
            requestPermissions(new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        else if (tag == 3)
            someDoSomething();

    }

    /**
     * Single entry into init once permissions are settled, reached from onCreate, checkPermission
     * and onRequestPermissionsResult.
     */
    private void someDoSomething() {
        init();
    }

    //得到开启 权限的结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult: " + requestCode + " -- " + permissions + " -- " + grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // 只检查第一个权限的结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                someDoSomething();
            } else {
                Toast.makeText(SplashActivity.this, "权限申请失败\n请退出后重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The client may still be delivering updates if no fix arrived, so it is stopped and
        // released, and the field is cleared.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }


}
