/*
 * Fetches a list of nearby items from the server, around the point returned by reloadLocation and
 * with a radius of 25000, and swaps child fragments inside its frame layout depending on the
 * result. loadData clears the shared data list and posts the request. On success it hands the
 * decoded string to the handler three seconds later. The handler fills data, shows or hides the
 * empty layout, and then either calls selectView or calls loadData again, so an empty result keeps
 * polling. selectView shows a FD_SuYueDetail for a single item whose isMy is true and otherwise
 * shows the shared FD_SuYue instance. The callbacks registered with those two fragments, and a
 * result of 200 from PublishDateActivity, each start a fresh load, while onDestroy cancels tagged
 * requests, pending handler messages and the location client.
 */
package cn.allanix.inprevious.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.GiftUploadBean2;
import cn.allanix.inprevious.ui.PublishDateActivity;
import cn.allanix.inprevious.util.SuYueListCallBack;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FD_SuYueList extends BaseFragment {

    private static final String TAG = "FD_SuYueList";

    private FrameLayout frameLayout_suyuelist;

    /**
     * Cleared at the start of every loadData and refilled only by the handler; selectView branches
     * on its size.
     */
    private List<GiftUploadBean2> data = new ArrayList<>();

    public static FD_SuYueList getInstance() {
        return new FD_SuYueList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // The location client is created and started before any view exists; its listener only
        // logs, and onDestroy stops and releases it.
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.startLocation();
    }

    // Fragment 创建视图时调用
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView进来了------>");
        View view = inflater.inflate(R.layout.fragment_suyuelist, null);

        frameLayout_suyuelist = view.findViewById(R.id.frameLayout_suyuelist);
        rl_kongbuju = view.findViewById(R.id.rl_kongbuju);
        tv_miaoshu01 = view.findViewById(R.id.tv_miaoshu01);
        tv_miaoshu02 = view.findViewById(R.id.tv_miaoshu02);
        // init must run before the first load because it sets fm, which selectView needs once a
        // non-empty response arrives.
        init();
        // First fetch, with 25000 as the radius around the point returned by reloadLocation.
        loadData(25000, reloadLocation());

        return view;
    }

    public void init() {

        // Opens PublishDateActivity with request code 100; onActivityResult reloads only for that
        // code together with result code 200.
        tv_miaoshu02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PublishDateActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        fm = getActivity().getSupportFragmentManager();
        // When FD_SuYueDetail invokes this callback, the detail fragment is hidden if one exists
        // and the list is fetched again.
        FD_SuYueDetail.registBack(new SuYueListCallBack() {
            @Override
            public void transView() {
                if (fd_suyueDetail != null) {
                    fm.beginTransaction().hide(fd_suyueDetail).commit();
                }
                loadData(25000, reloadLocation());
            }
        });

        // When FD_SuYue invokes this callback, the list is only fetched again; fd_suyue itself is
        // left as it is.
        FD_SuYue.registBackToList(new SuYueListCallBack() {
            @Override
            public void transView() {
                if (fd_suyue != null) {
                }
                loadData(25000, reloadLocation());
            }
        });


    }


    private Activity mContext;
    private FragmentManager fm;
    private FD_SuYue fd_suyue;
    private FD_SuYueDetail fd_suyueDetail;

    private RelativeLayout rl_kongbuju;
    private TextView tv_kongdianji;
    private TextView tv_miaoshu01;
    private TextView tv_miaoshu02;

    /**
     * Starts one fetch, and data is empty from here until the delayed handler message arrives.
     * latLng must be non-null because its fields are read directly.
     */
    private void loadData(int distance, final LatLng latLng) {
        if (data != null && data.size() > 0) {
            data.clear();
        }

        JSONObject jO = new JSONObject();
        try {
            // Asks for page 0 with 19 entries per page, centred on latLng, with distance sent as
            // the radius.
            jO.put("tripPage", 0);
            jO.put("tripPageSize", 19);
            jO.put("longitude", latLng.longitude);
            jO.put("latitude" ,latLng.latitude);
            jO.put("radius", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request body is this payload passed through make1JObj from BaseFragment.
        String reqJson = make1JObj(jO.toString());

        OkGo.post("http://app.host.example:8080/yuehuiApi/shoppingYue.do")
                .tag(TAG)
                .upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Basebean basebean = Basebean.parseJson(s);
                        boolean ok = basebean.isOk();
                        if (ok) {
                            String responseJson = basebean.getResponseJson();
                            String yd = decodeResponse(responseJson);
                            Log.e(TAG, "onSuccess: 获取速约列表成功\n" + yd);
                            Message msg = handler.obtainMessage();
                            msg.what = 0;
                            msg.obj = yd;
                            // The result reaches the handler three seconds after the response
                            // arrives. While results stay empty, this delay spaces out the
                            // repeated fetches started from handleMessage.
                            handler.sendMessageDelayed(msg, 3000);
                        } else {
                            Basebean.Message message = basebean.getMessage();
                            int code = message.getCode();
                            Log.e(TAG, "onSuccess: 错误码 " + code);
                            // Error code -11 clears isLoop, and the message text is parsed as an
                            // integer; a parse failure is only logged. Other codes are only
                            // logged. This path sends no handler message, so no further fetch
                            // follows from it.
                            if (code == -11) {
                                isLoop = false;
                                try {
                                    Integer errorCode = Integer.parseInt(message.getMessage());
                                } catch (Exception e) {
                                    Log.e(TAG, "onSuccess: " + e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });


    }

    /**
     * Read by handleMessage after parsing: true starts another loadData, false stops polling.
     */
    private boolean isLoop = true;

    /**
     * The handler is bound to the looper of the thread that creates the fragment, so handleMessage
     * updates views and commits fragment transactions on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 0:
                    String ydResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 速约数据 " + ydResult);

                    // A null or empty string counts as no data: polling stays on and rl_kongbuju
                    // is shown. Any other string hides rl_kongbuju and turns polling off.
                    if (ydResult == null || "".equalsIgnoreCase(ydResult)) {
                        isLoop = true;
                        rl_kongbuju.setVisibility(View.VISIBLE);
                    } else {
                        isLoop = false;
                        rl_kongbuju.setVisibility(View.GONE);
                    }

                    try {
                        Type type = new TypeToken<List<GiftUploadBean2>>() {
                        }.getType();
                        // A malformed string makes Gson throw. The exception is caught below,
                        // which also skips the re-poll. For a null string, fromJson returns null.
                        List<GiftUploadBean2> homeBean = new Gson().fromJson(ydResult, type);
                        // Only a non-empty list is appended and shown. A non-empty string that
                        // parses to an empty list, such as [], leaves isLoop false, so neither
                        // selectView nor a new fetch runs.
                        if (homeBean != null && homeBean.size() > 0) {
                            data.addAll(homeBean);
                            isLoop = false;
                            selectView();
                        }

                        // Example: a null reply sets isLoop to true above and adds nothing, so
                        // loadData runs again, giving a cycle of one request plus three seconds
                        // until items arrive.
                        if (isLoop) {
                            loadData(25000, reloadLocation());
                        }
                    } catch (Exception e1) {
                        Log.e(TAG, "handleMessage: 速约列表异常 " + e1.getMessage());
                    }

                    break;

            }

        }


    };


    public void selectView() {
        Log.e(TAG, "data的列表数量------>" + data.size());
        // Exactly one item whose isMy is true shows the detail view. Any other count, including a
        // single item that is not the user's, shows fd_suyue.
        if (data.size() == 1) {
            isLoop = false;
            GiftUploadBean2 item = data.get(0);
            if (item.isMy()) {
                // A new detail instance is created and added on each pass through this branch,
                // whereas fd_suyue below is created once and then reused.
                fd_suyueDetail = FD_SuYueDetail.getInstance();
                // commitAllowingStateLoss lets these commits go through even when the delayed
                // message arrives after the activity has saved its state, where commit would
                // throw.
                fm.beginTransaction().add(R.id.frameLayout_suyuelist, fd_suyueDetail).commitAllowingStateLoss();
                fm.beginTransaction().show(fd_suyueDetail).commitAllowingStateLoss();

                if (fd_suyue != null) {
                    fm.beginTransaction().hide(fd_suyue).commitAllowingStateLoss();
                }
            } else {
                isLoop = false;
                if (fd_suyue == null) {
                    fd_suyue = FD_SuYue.getInstance();
                    fm.beginTransaction().add(R.id.frameLayout_suyuelist, fd_suyue).commitAllowingStateLoss();
                    fm.beginTransaction().show(fd_suyue).commitAllowingStateLoss();
                } else {
                    fm.beginTransaction().show(fd_suyue).commitAllowingStateLoss();
                }
                if (fd_suyueDetail != null) {
                    fm.beginTransaction().hide(fd_suyueDetail).commitAllowingStateLoss();
                }
            }
        } else {
            isLoop = false;
            if (fd_suyue == null) {
                fd_suyue = FD_SuYue.getInstance();
                fm.beginTransaction().add(R.id.frameLayout_suyuelist, fd_suyue).commitAllowingStateLoss();
                fm.beginTransaction().show(fd_suyue).commitAllowingStateLoss();
            } else {
                fm.beginTransaction().show(fd_suyue).commitAllowingStateLoss();
            }
            if (fd_suyueDetail != null) {
                fm.beginTransaction().hide(fd_suyueDetail).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code used in init for PublishDateActivity; only result code 200
        // triggers a reload.
        if (requestCode == 100) {
            if (resultCode == 200) {
                loadData(25000, reloadLocation());
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request tagged with TAG and drops a pending delayed message, which would
        // otherwise run handleMessage and possibly fetch again after destruction.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
        // The client started in onCreate is stopped and then released.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    public AMapLocationClient mLocationClient = null;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            double locationType = amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
            double latitude = amapLocation.getLatitude();//获取纬度
            Log.e("zhao", "2222--" + locationType);
            Log.e("zhao", "2222--" + latitude);

        }
    };


}
