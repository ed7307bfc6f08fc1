package cn.allanix.inprevious.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.ActivityStatusBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.UserInfoGet;
import cn.allanix.inprevious.bean.VersonCode;
import cn.allanix.inprevious.fragment.Fragment_First2;
import cn.allanix.inprevious.fragment.Fragment_faxian;
import cn.allanix.inprevious.fragment.Fragment_online;
import cn.allanix.inprevious.fragment.Fragment_wode;
import cn.allanix.inprevious.fragment.SuYueInterface;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;
import cn.allanix.inprevious.util.PublishPopWindow;
import cn.allanix.inprevious.util.SysExitUtil;
import cn.allanix.inprevious.util.VersionUpdateDialog;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

public class MainActivity extends BaseActivity implements SuYueInterface {

    @BindView(R.id.home_frame_layout)
    FrameLayout homeFrameLayout;
    @BindView(R.id.home_rb_center)
    ImageView homeRbCenter;
    @BindView(R.id.home_rb_home)
    RadioButton homeRbHome;
    RadioButton homeRbHomee;
    @BindView(R.id.home_rb_video)
    RadioButton homeRbVideo;
    @BindView(R.id.home_rb_yue_class)
    RadioButton homeRbYueClass;
    @BindView(R.id.home_rb_self)
    RadioButton homeRbSelf;
    @BindView(R.id.home_radio_group)
    RadioGroup homeRadioGroup;
    @BindView(R.id.unread_iv)
    ImageView unreadIv;

    private Fragment_First2 fragment_home;
    private Fragment_faxian fragment_xiang;
    private Fragment_online fragment_msg;
    private Fragment_wode fragment_wode;

    private FragmentManager fm_2;

    private String token;
    private String userInfoHeadUrl;
    private String userInfoId;
    private String userInfoName;
    private String activeSatatus;
    private SharedPreferences sharedPreferences;
    private PublishPopWindow popWindow;
    private DbManager dbManager;
    private String appURL;
    private VersionUpdateDialog dialog;
    private String promptContent;
    private int versionName;
    private int gitfVerson;
    private int giftVersion;
    private int labelVersion;
    private int initVersion;
    private int shareVersion;
    private final static String TAG = "MainActivity";
    private static final String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};
    private PublicKey publicKey;
    private List<MainGiftBean> temp = new ArrayList<>();
    private final static int REQUEST_IMAGE = 2;
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_main);
        SysExitUtil.activityList.add(this);
        ButterKnife.bind(this);
        // 添加消息未读的观察监听者
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, Conversation.ConversationType.PRIVATE);
        // 设置默认视频被选中
        homeRbVideo.setTextColor(getResources().getColor(R.color.color_yellow));
        // 获取activity 控制页面跳转
        IPApp.getInstance().setActivity(this);
        // 添加提示用户获取定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.RECORD_AUDIO)) {
                }
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 111);
            }
        }
        sharedPreferences = IPApp.getInstance().getSP();
        dbManager = IPApp.getInstance().getDbManager();
        SharedPreferences devicetoken = getSharedPreferences("devicetoken", MODE_PRIVATE);
        token = devicetoken.getString("dtoken", "");
        //接受从登陆页面传过来的用户名和用户密码
        Intent intent = getIntent();
        String intentname = intent.getStringExtra("name");
        String intentpassword = intent.getStringExtra("password");
        int intentsex = intent.getIntExtra("sex", -1);
        if (intentname != null && intentpassword != null && intentsex != -1) {
            try {
                login(intentname, intentpassword, intentsex, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        startLogin();
        //获取礼物列表
        takeSomeGift();
        //中间的按钮
        homeRbCenter.setOnClickListener(new View.OnClickListener() {
            private static final long TIME = 2000;
            private long lastTime;

            @Override
            public void onClick(View view) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastTime > TIME) {
                    lastTime = currentTime;
                    final String s = make1JObj("");
                    loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/activeRequire.do?action=queryActiveRequestStatus",
                            s, handler, 5);
                }
            }

        });
    }

    // 从外面跳转到速约页面
    public void zzz() {
        FragmentTransaction ft_xiang = fm_2.beginTransaction();
        //设置默认的tv颜色和fragment
        homeRbHome.setTextColor(getResources().getColor(R.color.color_white));
        homeRbVideo.setTextColor(getResources().getColor(R.color.color_yellow));
        homeRbYueClass.setTextColor(getResources().getColor(R.color.color_white));
        homeRbSelf.setTextColor(getResources().getColor(R.color.color_white));
        homeRbHome.setChecked(false);
        homeRbVideo.setChecked(true);
        if (fragment_xiang == null) {
            fragment_xiang = new Fragment_faxian();
            fm_2.beginTransaction().add(R.id.home_frame_layout, fragment_xiang).commit();
            ft_xiang.show(fragment_xiang);
        } else ft_xiang.show(fragment_xiang);
        // 隐藏其它三个界面
        if (fragment_msg != null)
            ft_xiang.hide(fragment_msg);
        if (fragment_wode != null)
            ft_xiang.hide(fragment_wode);
        if (fragment_home != null)
            ft_xiang.hide(fragment_home);
        ft_xiang.commit();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment_xiang.suyue();
            }
        }, 100);
    }

    // 跳转到速约页面
    public void mmm() {
        FragmentTransaction ft_xiang = fm_2.beginTransaction();
        //设置默认的tv颜色和fragment
        homeRbHome.setTextColor(getResources().getColor(R.color.color_white));
        homeRbVideo.setTextColor(getResources().getColor(R.color.color_yellow));
        homeRbYueClass.setTextColor(getResources().getColor(R.color.color_white));
        homeRbSelf.setTextColor(getResources().getColor(R.color.color_white));
        homeRbHome.setChecked(false);
        homeRbVideo.setChecked(true);
        if (fragment_xiang == null) {
            fragment_xiang = new Fragment_faxian();
            fm_2.beginTransaction().add(R.id.home_frame_layout, fragment_xiang).commit();
            ft_xiang.show(fragment_xiang);
        } else ft_xiang.show(fragment_xiang);
        // 隐藏其它三个界面
        if (fragment_msg != null)
            ft_xiang.hide(fragment_msg);
        if (fragment_wode != null)
            ft_xiang.hide(fragment_wode);
        if (fragment_home != null)
            ft_xiang.hide(fragment_home);
        ft_xiang.commitAllowingStateLoss();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment_xiang.suyuee();
            }
        }, 100);
    }



    private IUnReadMessageObserver observer = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {
            Log.e("devlog", "消息接听--" + i);
            if (i > 0)
                unreadIv.setVisibility(View.VISIBLE);
            else
                unreadIv.setVisibility(View.GONE);
        }
    };

    //检查软件版本
    private void loadData() {
        final String s = make1JObj("");
        loadDataByOkgo("asasasas", "http://app.example:8080/yuehuiApi/baseVersionManage.do?action=checkVersion",
                s, handler, 13);
    }

    private void takeSomeGift() {
        final String s = make1JObj("");
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/goods.do", s, handler, 0);
    }

    //登陆
    private void startLogin() {
        Log.e(TAG, "startLogin: 是否登录\n " + isLogin());
        if (isLogin()) {
            int loginSex = sharedPreferences.getInt("loginSex", -1);
            String loginName = sharedPreferences.getString("loginName", "");
            String loginPwd = sharedPreferences.getString("loginPwd", "");
            int loginTypeIndex = sharedPreferences.getInt("loginType", 0);
            Log.e(TAG, "startLogin: 首页登录信息\n" + loginName + " -- " + loginSex + "  -- " + loginTypeIndex);
            try {
                login(loginName, loginPwd, loginSex, loginTypeIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            startActivity(Login.class);
            finish();
        }
    }

    // 提醒未登录用户登录
    private void checkSignIn() {
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("提示")
                .setMessage("此操作需要登录方可继续, 是否登录?")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(Login.class);
                        finish();
                    }
                })
                .create().show();
    }

    private void login(String getPhone, final String pwd, int sex, int loginTypeIndex) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", getPhone);
        if (!pwd.equals(""))
            jsonObject.put("password", pwd);
        if (sex != -1)
            jsonObject.put("sex", sex);
        jsonObject.put("loginType", loginTypeIndex);


        String ss = jsonObject.toString();
        final String s = make1JObj(ss);
        Log.e(TAG, "login: 获取DES " + s);
        OkGo.<String>post("http://app.example:8080/yuehuiApi/login.do")
                .tag(TAG)
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: 登录结果 " + s);
                        loadData();
                        loadToken();
                        try {
                            JSONObject jO = new JSONObject(s);
                            boolean ok = jO.getBoolean("ok");
                            if (ok) {
                                Toast.makeText(MainActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                                String string = jO.getString("responseJson");
                                try {
                                    String responseJson = string;
                                    byte[] b1 = Base64.decode(responseJson);
                                    byte[] bytes2 = CryptServer.decryptByteDES(b1, SA_DES_SAFE_KEY);
                                    String userInfo = new String(bytes2);
                                    UserInfoGet userInfoGet = new Gson().fromJson(userInfo, UserInfoGet.class);
                                    String create_time = userInfoGet.getCreateTime();
                                    SimpleDateFormat sdf_chs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                                    String xiTongTime = sdf_chs.format(new Date(create_time));
                                    String time = sdf_chs.format(new Date());
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    long days = -1;
                                    try {
                                        Date d1 = df.parse(time);
                                        Date d2 = df.parse(xiTongTime);
                                        //大的时间减小的
                                        long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
                                        days = diff / (1000 * 60 * 60 * 24);
                                    } catch (Exception e) {
                                    }
                                    UserInfoGet.UserBean user = userInfoGet.getUser();
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    edit.putString("regist_days", days + "").commit();
                                    String username = userInfoGet.getUsername();
                                    if (username.contains(":"))
                                        username = username.substring(username.indexOf(":") + 1, username.length());

                                    String userHead = "";
                                    try {
                                        userHead = user.getHeadUrl();
                                    } catch (Exception e) {
                                    }
                                    String nickname = "";
                                    try {
                                        nickname = user.getName();
                                    } catch (Exception e) {
                                        Log.e(TAG, "onSuccess:\n" + e.getMessage());
                                    }
                                    Log.e(TAG, "onSuccess: 登陆成功 用户信息  " + userInfo + "\n" + username);
                                    edit.putString("loginName", username)
                                            .putString("loginNick", nickname)
                                            .putInt("loginId", userInfoGet.getId())
                                            .putString("loginHead", userHead)
                                            .putInt("loginStatus", userInfoGet.getStatus());
                                    JSONObject jsonObject1 = new JSONObject(userInfo);
                                    JSONObject userJsonObject = jsonObject1.getJSONObject("user");
                                    UserInfo imUserInfo = new UserInfo(jsonObject1.getInt("id") + "", userJsonObject.getString("name"), Uri.parse(userJsonObject.getString("headUrl")));
                                    RongIM.getInstance().refreshUserInfoCache(imUserInfo);
                                    try {
                                        edit.putString("loginPwd", userInfoGet.getPassword());
                                    } catch (Exception e) {
                                        edit.putString("loginPwd", "");
                                        Log.e(TAG, "onSuccess: 首页登录异常 " + e.getMessage());
                                    }
                                    edit.apply();
                                    Log.e(TAG, "onSuccess: 登录后的userId\n" + user.getId());
                                    initFragment();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String message = jO.getString("message");
                                Log.e(TAG, "onSuccess: 登陆错误 " + message);
                                Toast.makeText(MainActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                                startActivity(Login.class);
                                finish();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(MainActivity.this, "登陆出现异常", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "onSuccess: 登陆出现异常 " + e.getMessage());
                        } finally {
                            prepareServerToken(handler, 1);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onError: 登录异常 " + e.getMessage());
                    }
                });
    }

    private void findUserById(String s) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", s);
        String ss = jsonObject.toString();
        String reqJson = make1JObj(ss);

        OkGo.<String>post("http://app.example:8080/yuehuiApi/userBaseInfo.do")
                .tag(TAG)
                .upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jO = new JSONObject(s);
                            String responseJson = jO.getString("responseJson");
                            byte[] decode1 = Base64.decode(responseJson);
                            byte[] bytes2 = CryptServer.decryptByteDES(decode1, SA_DES_SAFE_KEY);
                            String userInfo = new String(bytes2);
                            JSONObject jsonObject1 = new JSONObject(userInfo);
                            Log.e("devlog", "s--" + userInfo);
                            Log.e("devlog", "用户3-" + jsonObject1.getInt("id"));
                            Log.e("devlog", "用户4-" + jsonObject1.getString("nickName"));
                            Log.e("devlog", "用户5-" + jsonObject1.getString("headUrl"));
                            userInfoId = String.valueOf(jsonObject1.getInt("id"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void loadToken() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", USER_LOGIN_ID);
            jsonObject.put("channel", token);
            jsonObject.put("appType", "AD");
            Log.e(TAG, "token========" + USER_LOGIN_ID + "--" + token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ss = jsonObject.toString();
        String s = make1JObj(ss);
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/umengUpdateChannel.do", s, handler, 2);
    }

    // 初始化fragment
    private void init() {
        // 进入应用默认显示首页
        homeRbHome.setChecked(true);
        fragment_home = new Fragment_First2();
        fm_2 = getSupportFragmentManager();
        fm_2.beginTransaction().add(R.id.home_frame_layout, fragment_home).commit();
        fm_2.beginTransaction().show(fragment_home).commit();
    }

    private void initFragment() {
        // 默认显示视频页面
        homeRbVideo.setChecked(true);
        fragment_xiang = new Fragment_faxian();
        fm_2 = getSupportFragmentManager();
        fm_2.beginTransaction().add(R.id.home_frame_layout, fragment_xiang).commit();
        fm_2.beginTransaction().show(fragment_xiang).commit();

    }

    // 4个tab button的切换
    @OnClick({R.id.home_rb_home, R.id.home_rb_video, R.id.home_rb_yue_class, R.id.home_rb_self})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_rb_home:
                FragmentTransaction ft_home = fm_2.beginTransaction();
                homeRbHome.setTextColor(getResources().getColor(R.color.color_yellow));
                homeRbVideo.setTextColor(getResources().getColor(R.color.color_white));
                homeRbYueClass.setTextColor(getResources().getColor(R.color.color_white));
                homeRbSelf.setTextColor(getResources().getColor(R.color.color_white));
                if (fragment_home == null) {
                    fragment_home = new Fragment_First2();
                    fm_2.beginTransaction().add(R.id.home_frame_layout, fragment_home).commit();
                    ft_home.show(fragment_home);
                } else ft_home.show(fragment_home);

                if (fragment_msg != null)
                    ft_home.hide(fragment_msg);
                if (fragment_wode != null)
                    ft_home.hide(fragment_wode);
                ft_home.hide(fragment_xiang);
                ft_home.commit();
                break;
            case R.id.home_rb_video:
                FragmentTransaction ft_xiang = fm_2.beginTransaction().show(fragment_xiang);
                homeRbHome.setTextColor(getResources().getColor(R.color.color_white));
                homeRbVideo.setTextColor(getResources().getColor(R.color.color_yellow));
                homeRbYueClass.setTextColor(getResources().getColor(R.color.color_white));
                homeRbSelf.setTextColor(getResources().getColor(R.color.color_white));

                if (fragment_home != null)
                    ft_xiang.hide(fragment_home);
                if (fragment_msg != null)
                    ft_xiang.hide(fragment_msg);
                if (fragment_wode != null)
                    ft_xiang.hide(fragment_wode);
                ft_xiang.commit();
                break;
            case R.id.home_rb_yue_class:
                FragmentTransaction ft_msg = fm_2.beginTransaction();
                homeRbHome.setTextColor(getResources().getColor(R.color.color_white));
                homeRbVideo.setTextColor(getResources().getColor(R.color.color_white));
                homeRbYueClass.setTextColor(getResources().getColor(R.color.color_yellow));
                homeRbSelf.setTextColor(getResources().getColor(R.color.color_white));
                if (fragment_msg == null) {
                    fragment_msg = new Fragment_online();
                    fm_2.beginTransaction().add(R.id.home_frame_layout, fragment_msg).commit();
                    ft_msg.show(fragment_msg);
                } else ft_msg.show(fragment_msg);

                if (fragment_home != null)
                    ft_msg.hide(fragment_home);
                if (fragment_wode != null)
                    ft_msg.hide(fragment_wode);
                ft_msg.hide(fragment_xiang);

                ft_msg.commit();
                break;
            case R.id.home_rb_self:
                FragmentTransaction ft_self = fm_2.beginTransaction();
                homeRbHome.setTextColor(getResources().getColor(R.color.color_white));
                homeRbVideo.setTextColor(getResources().getColor(R.color.color_white));
                homeRbYueClass.setTextColor(getResources().getColor(R.color.color_white));
                homeRbSelf.setTextColor(getResources().getColor(R.color.color_yellow));
                if (fragment_wode == null) {
                    fragment_wode = new Fragment_wode();
                    fm_2.beginTransaction().add(R.id.home_frame_layout, fragment_wode).commit();
                    ft_self.show(fragment_wode);
                } else ft_self.show(fragment_wode);

                if (fragment_home != null)
                    ft_self.hide(fragment_home);
                if (fragment_msg != null)
                    ft_self.hide(fragment_msg);
                ft_self.hide(fragment_xiang);
                ft_self.commit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()) {
            if (fragment_home.isVisible())
                super.onBackPressed();
            else {
                FragmentTransaction fm_back = fm_2.beginTransaction();
                if (fragment_xiang != null)
                    fm_back.hide(fragment_xiang);
                if (fragment_msg != null)
                    fm_back.hide(fragment_msg);
                if (fragment_wode != null)
                    fm_back.hide(fragment_wode);
                fm_back.show(fragment_home).commit();
                homeRbHome.setChecked(true);
            }
        }
    }

    public void onCreateNewHide() {
        homeRbCenter.setSelected(true);
        FragmentTransaction fragmentTransaction = fm_2.beginTransaction();
        if (fragment_xiang != null)
            fragmentTransaction.hide(fragment_xiang);
        if (fragment_msg != null)
            fragmentTransaction.hide(fragment_msg);
        if (fragment_wode != null)
            fragmentTransaction.hide(fragment_wode);
        fragmentTransaction.hide(fragment_home).commit();

    }

    @Override
    public void DongTai() {
        Log.e("devlog", "速约跳转成功---" + homeRbHomee);
    }

    // 跳转到视频页面
    public void setAction() {
        homeRbVideo.setChecked(true);
        if (fragment_xiang != null) {
            fm_2.beginTransaction().hide(fragment_wode).show(fragment_xiang).commit();
        } else {
            fragment_xiang = Fragment_faxian.getInstance(2);
            fm_2.beginTransaction().add(R.id.home_frame_layout, fragment_xiang).commit();
            FragmentTransaction fm_back = fm_2.beginTransaction();
            if (fragment_msg != null)
                fm_back.hide(fragment_msg);
            fm_back.hide(fragment_home);
            fm_back.hide(fragment_wode);
            fm_back.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 555) {
            if (resultCode == 666) {
                popWindow.dismiss();
            }
            if (resultCode == 777) {
                popWindow.dismiss();
            }
            if (resultCode == 888) {
                popWindow.dismiss();
            }
        }
        if (requestCode == 1010 && resultCode == 1020) {
            popWindow.dismiss();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 服务器融云TOKEN
                case 1:
                    String tokenResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 服务器融云TOKEN\n " + tokenResult);
                    try {
                        JSONObject jO = new JSONObject(tokenResult);
                        int code = jO.getInt("code");
                        if (code == 200) {
                            String token = jO.getString("token");
                            SharedPreferences sp = IPApp.getInstance().getSP();
                            sp.edit().putString("userToken", token).apply();
                            IPApp.getInstance().connectRongIM(token);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: 异常\n" + e.getMessage());
                    }
                    break;
                case 2:
                    String obj3 = (String) msg.obj;
                    Log.e(TAG, "loadtoken返回的数据-------" + obj3);
                    if (obj3 == null || obj3.equals("")) {
                        return;
                    }
                    break;
                // 是否开启发布
                case 5:
                    final String obj1 = (String) msg.obj;
                    Log.e(TAG, "  请求下来的activityStatus------->" + obj1);

                    Gson gson = new Gson();
                    ActivityStatusBean activityStatusBean = gson.fromJson(obj1, ActivityStatusBean.class);
                    activeSatatus = activityStatusBean.getActiveSatatus();
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("activityStatus", activeSatatus);
                    edit.apply();

                    popWindow = new PublishPopWindow(MainActivity.this, activeSatatus);
                    popWindow.showMoreWindow(findViewById(R.id.home_rb_center));

                    break;
                case 0:
                    String s = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 礼物列表\n" + s);
                    if (s != null) {
                        SharedPreferences sps = IPApp.getInstance().getSP();
                        sps.edit().putString("giftListString", s).apply();
                    }
                    break;
                case 13:
                    String obj = (String) msg.obj;
                    Log.e("asasasas", "handleMessage: 版本更新\n" + obj);
                    Gson gsong = new Gson();
                    VersonCode versonCode = gsong.fromJson(obj, VersonCode.class);

                    giftVersion = versonCode.getGiftVersion();
                    sharedPreferences.edit().putInt("saIsUpdate", giftVersion).commit();
                    initVersion = versonCode.getInitVersion();
                    appURL = versonCode.getAppURL();
                    promptContent = versonCode.getPromptContent();

                    PackageManager pm = getPackageManager();
                    PackageInfo pinfo = null;
                    try {
                        pinfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                        versionName = pinfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Log.e("devlog", "versionName--" + versionName);
                    Log.e("devlog", "initVersion--" + initVersion);
                    if (versionName < initVersion) {
                        dialog = new VersionUpdateDialog(MainActivity.this, R.style.selectPicDialog, R.layout.update_dialog);
                        dialog.setSsd(promptContent);
                        dialog.setTitle1("请下载最新版本");
                        dialog.setCancelButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setOkButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(MainActivity.this, "开始下载...", Toast.LENGTH_SHORT).show();
                                //获取下载管理服务
                                DownloadManager dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                Uri uri = Uri.parse(appURL);
                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                //指定下载目录
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "app.apk");
                                //设置通知栏描述
                                request.setDescription("软件新版本下载");
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                //配置mime,以便及时使用系统的自动打开
                                request.setMimeType("application/vnd.android.package-archive");
                                request.allowScanningByMediaScanner();
                                request.setVisibleInDownloadsUi(true);
                                //开启下载
                                long refernece = dManager.enqueue(request);
                                SharedPreferences sPreferences = getSharedPreferences("downloadcomplete", MODE_PRIVATE);
                                sPreferences.edit().putLong("refernece", refernece).commit();
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                    gitfVerson = sharedPreferences.getInt("saDBVersion", 1);
                    Log.e(TAG, "giftVerson" + gitfVerson + "====giftVersion=" + giftVersion);
                    break;
                default:
                    break;
            }
        }
    };

    // 直接点击返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return false;
    }

    // 两秒内再按一次返回键才退出
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
