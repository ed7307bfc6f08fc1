package cn.allanix.inprevious;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.allanix.inprevious.bean.XiTongTuiSongIdBean;
import cn.allanix.inprevious.fragment.Fragment_faxian;
import cn.allanix.inprevious.fragment.Fragment_online;
import cn.allanix.inprevious.rong.LiveKit;
import cn.allanix.inprevious.rong.plugins.ChatPluginModuleCircle;
import cn.allanix.inprevious.ui.MainActivity;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Process-wide Application: holds the single instance, preferences, the xUtils database, the OSS
 * client and the last registered main activity and two fragments.
 */
public class IPApp extends Application {
    private static final String TAG = "IPApp";
    private SharedPreferences sp;
    private DbManager dbManager;
    private OSSClient ossClient;
    private String userToken;
    {
        // Instance initializer, so it runs during construction and these platform keys are set
        // before UMShareAPI.get is called in onCreate.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");//改为应用自己的id
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    private SharedPreferences share;
    private SharedPreferences.Editor edit;

    @Override
    public void onCreate() {
        super.onCreate();

        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);
//注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回 deviceToken deviceToken是推送消息的唯一标志
                Log.e(TAG, "onSuccess: Token ---" + deviceToken);
                // Writes through edit, which onCreate assigns only after register; the token lands
                // under "dtoken" in the "devicetoken" preferences file.
                edit.putString("dtoken", deviceToken);
                edit.commit();
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "onFailure: ---" + s + "=====" + s1);
            }
        });

        // messageHandler is a field initializer, so it is already non-null when onCreate runs.
        mPushAgent.setMessageHandler(messageHandler);

        Log.e("opopop", "走了么setNotificationClickHandler");
        // Must be assigned before getInstance() is used further down.
        app = IPApp.this;
        sp = getSharedPreferences("InPrevious", Context.MODE_PRIVATE);

        share = getSharedPreferences("devicetoken", Context.MODE_PRIVATE);
        edit = share.edit();

        initUIL();
        OkGo.init(this);
        x.Ext.init(this);
        initDao();
        //在Application全局唯一地方初始化
        UMShareAPI.get(this);
        initOSS();
        // getInstance() returns this object, so sp stays the "InPrevious" preferences opened
        // above.
        sp = IPApp.getInstance().getSP();
        userToken = sp.getString("userToken", "");

        // RongIM.init has to come before connect.
        RongIM.init(this);
        connectRongIM(userToken);
        LiveKit.init();
        setMyExtensionModule();
    }

    /** Connects RongCloud IM with the token rongYunToken.do gave (here at start, and by MainActivity at login). */
    public void connectRongIM(String userToken) {
        RongIM.connect(userToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("zhao", "onTokenIncorrect ---");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("zhao", "onSuccess ---" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("zhao", "onError ---" + errorCode);
            }
        });
    }

    //友盟消息推送
    private UmengMessageHandler messageHandler = new UmengMessageHandler() {

        @Override
        public void dealWithNotificationMessage(Context context, UMessage uMessage) {
            super.dealWithNotificationMessage(context, uMessage);
            Log.e(TAG, new Gson().toJson(uMessage).toString());
            // Round-trips UMessage through JSON so its extra fields map onto XiTongTuiSongIdBean.
            XiTongTuiSongIdBean bean = new Gson().fromJson(new Gson().toJson(uMessage).toString(), XiTongTuiSongIdBean.class);
            XiTongTuiSongIdBean.ExtraBeanX buss = bean.getExtra();
            //自定义消息的业务消息的ID
            String msgId = buss.getMsgId();
            String xiaoxi_type = buss.getType();
            Log.e(TAG, "UMessage友盟消息推送: msgId " + msgId);
            Log.e(TAG, "UMessage友盟消息推送: xiaoxi_type " + xiaoxi_type);
            if ("2".equalsIgnoreCase(xiaoxi_type)) {
            }

        }
    };

    /**
     * These references live as long as the process; each getter returns whatever was set last, or
     * null if nothing was set.
     */
    public void setActivity(MainActivity activity) {
        zhaoActivity = activity;
    }

    public MainActivity getActivity() {
        return zhaoActivity;
    }

    public void setFaXian(Fragment_faxian fragment_faxian) {
        zhaoFaXian = fragment_faxian;
    }

    public Fragment_faxian getFaXian() {
        return zhaoFaXian;
    }

    public void setZaiXian(Fragment_online fragment_zaixian) {
        zhaoZaiXian = fragment_zaixian;
    }

    public Fragment_online getZaiXian() {
        return zhaoZaiXian;
    }

    /**
     * 初始化OSS阿里云
     */
    private void initOSS() {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");

        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 = 15,000 ms for both connection and socket timeouts.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxErrorRetry(4); // 失败后最大重试次数
        // This later call replaces the value 4, so failed requests are retried at most 2 times.
        conf.setMaxErrorRetry(2);

        ossClient = new OSSClient(getApplicationContext(), "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);

    }

    public OSSClient getOssClient() {
        return ossClient;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are installed before any
        // setup there loads classes from them.
        MultiDex.install(this);
    }

    /**
     * ipDao.db is kept in the cache directory at version 1; an upgrade only logs the old version
     * and changes no tables.
     */
    private void initDao() {
        // 获取dbManager ---- 数据库初始化!
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("ipDao.db") // 数据库名字
                .setDbDir(getCacheDir()) // 数据库存储路径
                .setDbVersion(1) // 数据库版本
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        Log.e(TAG, "onUpgrade: 数据库更新 " + oldVersion);

                    }
                });
        dbManager = x.getDb(daoConfig);

    }

    public DbManager getDbManager() {
        return dbManager;
    }

    private void initUIL() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.shibai)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.shibai)  //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
                .build();

        //获得缓存目录
        File cacheDirectory
                = StorageUtils.getOwnCacheDirectory(this,
                getCacheDir().getAbsolutePath() + "/imgs/");
        // 10 * 1024 * 1024 = 10,485,760 bytes of decoded bitmaps in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCacheSize(10 * 1024 * 1024)
                .diskCache(new UnlimitedDiskCache(cacheDirectory))
                .diskCacheSize(50 * 1024 * 1024)
                .imageDownloader(new BaseImageDownloader(this, 1000 * 72, 1000 * 108))
                .diskCacheFileCount(100)
                .threadPoolSize(4)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Set in onCreate; null until then.
     */
    public static IPApp app;

    public SharedPreferences getSP() {
        return sp;

    }

    public static IPApp getInstance() {
        return app;
    }

    /**
     * Returns the calling process's name, or null if its pid is not in the running-process list.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;
    }

    //融云
    public void setMyExtensionModule() {
        // Swaps the first DefaultExtensionModule for ChatPluginModuleCircle; if none is
        // registered, nothing changes and the custom module is not added.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ChatPluginModuleCircle());
            }
        }
    }
    private MainActivity zhaoActivity;
    private Fragment_faxian zhaoFaXian;
    private Fragment_online zhaoZaiXian;
}
