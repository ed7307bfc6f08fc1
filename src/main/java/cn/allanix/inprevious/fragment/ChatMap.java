/*
 * Shows a map with the device's own position, a marker for a meeting address and a marker for a
 * coordinate returned by the server, and keeps the camera framing them. onCreateView binds the
 * MapView and calls init, which makes the fragment the map's location source and geocodes the
 * address passed in the arguments. The map then calls activate, which starts a location client
 * that delivers a fix to onLocationChanged every ten seconds. Each fix is shown, refits the camera
 * and is reported through convertTargetLocation, whose reply reaches the handler and moves
 * userMarker. latLngTartgetAddr and latLngUser are written by callbacks and read by every later
 * camera fit.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.ChatLocationReportBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;

import java.util.List;

/**
 * Acts as its own location source, location listener and geocode listener, so all map SDK
 * callbacks land on this instance.
 */
public class ChatMap extends BaseFragment implements AMap.OnMapLoadedListener, LocationSource,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener{
    private Context context;
    private static final String TAG = "ChatMap";
    @BindView(R.id.chat_fm_map_view) MapView chatFmMapView;
    private  AMap aMap;
    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mLocationChangedListener;
    private AMapLocationClient mlocationClient;
    private GeocodeSearch geoSearch;
    /**
     * Coordinate of the geocoded meeting address; it stays null until onGeocodeSearched succeeds
     * and is left out of the camera bounds while null.
     */
    private LatLng latLngTartgetAddr;
    /**
     * Coordinate parsed from the latest server reply; it stays null until the first report is
     * answered.
     */
    private LatLng latLngUser;
    /**
     * Kept so the handler can remove the previous marker before placing the next one.
     */
    private Marker userMarker;
    private String fastTargetId;
    private String fastYueTime;

    /**
     * init reads targetId, fastYueTime and fastYueAddr from this bundle; without a bundle no
     * geocoding happens and reports carry a null time and id.
     */
    public static ChatMap getInstance(Bundle bundle){
        ChatMap newInstance = new ChatMap();
        newInstance.setArguments(bundle);
        return newInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View inflate = inflater.inflate(R.layout.chat_fm_map, null);
        ButterKnife.bind(this, inflate);
        // The MapView receives onCreate with the saved state before init calls getMap; the other
        // lifecycle overrides forward the matching calls.
        chatFmMapView.onCreate(savedInstanceState);
        init(inflate);
        return inflate;
    }


    private void init(View view) {
        // The map is configured only once per fragment instance; enabling the my-location layer
        // with this fragment as the source is what leads the map to call activate.
        if (aMap==null){
            aMap = chatFmMapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            aMap.setOnMapLoadedListener(this);
        }
        Bundle bundle = getArguments();
        if (bundle!=null){
            fastTargetId = bundle.getString("targetId");
            fastYueTime = bundle.getString("fastYueTime");
            String fastYueAddr = bundle.getString("fastYueAddr");
            /*地理编码*/
            geoSearch = new GeocodeSearch(context);
            geoSearch.setOnGeocodeSearchListener(this);
            GeocodeQuery geoQuery = new GeocodeQuery(fastYueAddr, "");//第一个参数:目标位置，第二个参数：城市
            geoSearch.getFromLocationNameAsyn(geoQuery);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps a late report reply from touching the map after it has
        // been destroyed.
        handler.removeCallbacksAndMessages(null);
        chatFmMapView.onDestroy();
        // The client is null here if deactivate already released it.
        if (mlocationClient!=null){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        chatFmMapView.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        chatFmMapView.onPause();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        chatFmMapView.onSaveInstanceState(outState);
    }

    @Override public void onMapLoaded() { }

    /*定位*/
    @Override public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is stored on every call, but a client is built only when none exists, so
        // repeated activate calls reuse the running client.
        mLocationChangedListener = onLocationChangedListener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(context);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setInterval(10000); //设置定位间隔,单位毫秒
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override public void deactivate() {
        mLocationChangedListener = null;
        if (mlocationClient!=null){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Clearing the field lets a later activate build a fresh client.
        mlocationClient = null;
    }

    @Override public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes arriving after deactivate are ignored because the listener is then null.
        if (mLocationChangedListener!=null){
            if (aMapLocation!=null&&aMapLocation.getErrorCode()==0){
                mLocationChangedListener.onLocationChanged(aMapLocation);
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                Log.e(TAG, "onLocationChanged: 定位经纬度 "+longitude+" , "+latitude);

                LatLng mLatlng = new LatLng(latitude, longitude);

                // The bounds start from the current fix and grow to include the target address and
                // the server-returned point when known; with a fix at (30.0, 120.0) and a target
                // at (30.1, 120.2), the camera fits the box between them with 10 pixels of
                // padding.
                LatLngBounds.Builder b = new LatLngBounds.Builder();
                b.include(mLatlng);
                if (latLngTartgetAddr!=null){
                    b.include(latLngTartgetAddr);
                }
                if (latLngUser!=null){
                    b.include(latLngUser);
                }
                LatLngBounds bounds = b.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                // Every successful fix is reported, so at the ten-second interval the server gets
                // about one report per interval.
                convertTargetLocation(mLatlng);
            }else {
                String errTxt = aMapLocation == null ? "null" : aMapLocation.getErrorCode() + "\n" + aMapLocation.getErrorInfo();
                Log.e(TAG, "onLocationChanged: 定位失败\n " + errTxt);
            }
        }
    }

    @Override public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) { }

    @Override public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only result code 1000 is handled, and only the first address in the list is used; any
        // other code leaves latLngTartgetAddr null.
        if (i == 1000) {
            List<GeocodeAddress> addressList = geocodeResult.getGeocodeAddressList();
            if (addressList != null && addressList.size() > 0) {
                LatLonPoint latLonPoint = addressList.get(0).getLatLonPoint();
                latLngTartgetAddr = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                // This marker isn't stored, so it stays on the map for the fragment's lifetime.
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f,0.5f)
                        .position(latLngTartgetAddr));
            }
        }
    }

    /**
     * Builds the report from the fix plus fastYueTime and fastTargetId, which goes in the userId
     * field. It serializes the report with Gson, wraps it with make1JObj and sends it with the
     * handler and what 0. The handler's case 0 reads the reply as the same bean type.
     */
    private void convertTargetLocation(LatLng mLatlng) {
        ChatLocationReportBean chatLocationReportBean = new ChatLocationReportBean();
        chatLocationReportBean.setLatitude(mLatlng.latitude);
        chatLocationReportBean.setLongitude(mLatlng.longitude);
        chatLocationReportBean.setTime(fastYueTime);
        chatLocationReportBean.setUserId(fastTargetId);
        String ss = new Gson().toJson(chatLocationReportBean);
        String reqJson = make1JObj(ss);
        loadDataByOkgo("ChatMap","http://app.server.example:8080/yuehuiApi/reportedCoord.do",reqJson, handler,0);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies arriving after the fragment has lost its activity are discarded.
            if (getActivity() == null) {
                return;
            }

            int what = msg.what;
            switch (what){
                case 0://上报经纬度结果
                    String response = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 上报坐标结果\n "+response);
                    ChatLocationReportBean chatLocationReportBean = null;
                    try {
                        // A reply that fails to parse leaves the bean null, so the marker is left
                        // as it was.
                        chatLocationReportBean = new Gson().fromJson(response, ChatLocationReportBean.class);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: 坐标结果异常 "+e.getMessage());
                    }
                        if (chatLocationReportBean!=null){
                            try {
                                double latitude = chatLocationReportBean.getLatitude();
                                double longitude = chatLocationReportBean.getLongitude();
                                 latLngUser = new LatLng(latitude, longitude);
                                // Removing the previous marker first keeps at most one
                                // server-returned marker on the map.
                                if (userMarker != null) {
                                    userMarker.remove();
                                }
                                userMarker = aMap.addMarker(new MarkerOptions()
                                        .anchor(0.5f,0.5f)
                                        .position(latLngUser));
                            } catch (Exception e) {
                                Log.e(TAG, "handleMessage: 坐标结果异常 "+e.getMessage());
                            }
                        }
                    break;

            }

        }
    };

}
