/*
 * Lets the user pick a place on an AMap 2D map, or (mode 2) only shows a given place, and names
 * places through one GeocodeSearch. In picking mode, each finished camera move updates mLatLng and
 * starts a reverse geocode, and onRegeocodeSearched fills regeoResult and cityCode. The OK button
 * returns them only once an address exists. A search in MapSearch returns a ready-made place and
 * name that replace both. In mode 2, a given address is forward geocoded and a marker is placed by
 * showPlace. Otherwise the marker goes on the given coordinates and they are reverse geocoded. The
 * MapView is told of every lifecycle step this activity receives.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

/**
 * 选择地点: the map at my location; the pin in the middle marks the place, moved by moving the map, and the
 * geocoder names it. Search goes to MapSearch. For request 100 the chosen place answers 101 with
 * "regeoResult" (the address) and "locationResult" (its LatLng).
 * <p>
 * Mode 2 only shows a place: "chatUserX"/"chatUserY" (longitude/latitude), or the address "loadGeoAddr".
 */
public class MapLocation extends BaseActivity implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG = "MapLocation";
    /**
     * Request code for MapSearch; onActivityResult acts only on this code together with result
     * 201.
     */
    private static final int REQUEST_SEARCH = 200;
    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    @BindView(R.id.ml_map_view)
    MapView mlMapView;
    @BindView(R.id.ml_iv_marker)
    ImageView mlIvMarker;
    @BindView(R.id.ml_tv_geo)
    TextView mlTvGeo;
    @BindView(R.id.ml_btn_ok)
    TextView mlBtnOk;
    @BindView(R.id.ml_location_layout)
    LinearLayout mlLocationLayout;
    @BindView(R.id.ml_layout_search)
    FrameLayout mlLayoutSearch;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.ml_layout_search_layout)
    LinearLayout mlLayoutSearchLayout;

    private AMap aMap;
    /**
     * One searcher serves both directions; its answers arrive in onRegeocodeSearched and
     * onGeocodeSearched on this activity.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * 2 means show-only; any other value, including the default 0 when the extra is absent, means
     * picking.
     */
    private int mode;
    /** The chosen place, and its address once the geocoder has named it. */
    private LatLng mLatLng;
    /**
     * Null while a lookup is pending or after one failed; the OK button refuses to return while it
     * is null.
     */
    private String regeoResult;
    /**
     * Comes only from a successful reverse geocode and is passed to MapSearch as "mapCityCode"; it
     * stays null until one succeeds and keeps its old value when a later lookup fails.
     */
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        ButterKnife.bind(this);
        // The MapView needs onCreate before init() calls getMap(); it comes after ButterKnife.bind
        // because that is what sets mlMapView.
        mlMapView.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        aMap = mlMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        Intent intent = getIntent();
        mode = intent.getIntExtra("mode", 0);
        // Show-only mode hides the search bar, the OK button and the centre pin; showPlace draws a
        // real marker instead.
        if (mode == 2) {
            layoutTvTitle.setText("约会地点");
            mlLayoutSearchLayout.setVisibility(View.GONE);
            mlBtnOk.setVisibility(View.GONE);
            mlIvMarker.setVisibility(View.GONE);
            String geoAddr = intent.getStringExtra("loadGeoAddr");
            // A given address takes precedence over coordinates; the text shows it at once, and
            // only its position is looked up, with an empty city argument.
            if (geoAddr != null) {
                mlTvGeo.setText(geoAddr);
                geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(geoAddr, ""));
            } else {
                // chatUserY is the latitude and chatUserX the longitude; missing extras become 0.
                LatLng place = new LatLng(intent.getDoubleExtra("chatUserY", 0), intent.getDoubleExtra("chatUserX", 0));
                showPlace(place);
                // No camera listener is set in this mode, so moving the camera in showPlace does
                // not start a second lookup.
                regeocode(place);
            }
        } else {
            layoutTvTitle.setText("选择地点");
            // The search screen gets the current city code and place, either of which may still be
            // null.
            mlLayoutSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MapLocation.this, MapSearch.class)
                            .putExtra("mapCityCode", cityCode)
                            .putExtra("mapLatLng", mLatLng), REQUEST_SEARCH);
                }
            });
            aMap.setOnCameraChangeListener(this);
            // mLatLng is set before the camera moves, so onCameraChangeFinish sees the same point
            // and skips; the explicit regeocode below is then the only lookup for the start point.
            mLatLng = reloadLocation();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 16));
            regeocode(mLatLng);
        }
    }

    /** Mode 2: a marker on the place, in the middle of the map. */
    private void showPlace(LatLng place) {
        // Setting mLatLng first keeps it in step with the marker; each call adds a new marker
        // without removing earlier ones.
        mLatLng = place;
        aMap.addMarker(new MarkerOptions().position(place));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16));
    }

    /**
     * Clearing regeoResult first stops OK from pairing the old address with the new mLatLng. The
     * query uses a 200-metre radius and AMap coordinates.
     */
    private void regeocode(LatLng latLng) {
        regeoResult = null;
        mlTvGeo.setText("正在获取地址...");
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP));
    }

    /**
     * Only finished moves matter, so movements in progress are ignored.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The target is the map centre, which is where the fixed pin image sits.
        LatLng target = cameraPosition.target;
        // Moved by the screen itself (the start, a search): that place is already being named.
        if (mLatLng != null
                && Math.abs(target.latitude - mLatLng.latitude) < 1e-6 && Math.abs(target.longitude - mLatLng.longitude) < 1e-6) {
            return;
        }
        // mLatLng is updated before the lookup, so OK returns this point once its name arrives.
        // For example, a drag of 0.00001 degrees exceeds the 1e-6 tolerance and triggers a new
        // lookup.
        mLatLng = target;
        regeocode(target);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
        // 1000 表示成功
        if (code == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null
                && !regeocodeResult.getRegeocodeAddress().getFormatAddress().equals("")) {
            // Only a non-empty formatted address counts; a code of 1000 with an empty address goes
            // to the failure branch.
            regeoResult = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
            mlTvGeo.setText(regeoResult);
        } else {
            Log.e(TAG, "onRegeocodeSearched: 地址解析失败 " + code);
            // On failure regeoResult stays null, so OK keeps refusing until a later lookup
            // succeeds.
            regeoResult = null;
            mlTvGeo.setText("无法获取该地点的地址（错误码 " + code + "）");
        }
    }

    /**
     * Only the mode-2 address path sends forward queries. The first match is used, and the text
     * keeps the address that was passed in, because no reverse lookup follows.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
        if (code == 1000 && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                && geocodeResult.getGeocodeAddressList().size() > 0) {
            List<GeocodeAddress> addressList = geocodeResult.getGeocodeAddressList();
            LatLonPoint point = addressList.get(0).getLatLonPoint();
            showPlace(new LatLng(point.getLatitude(), point.getLongitude()));
        } else {
            Log.e(TAG, "onGeocodeSearched: 地址查找失败 " + code);
            Toast.makeText(this, "无法在地图上找到该地址（错误码 " + code + "）", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * OK returns result 101 with the address and the LatLng. Back finishes with no result set.
     */
    @OnClick({R.id.layout_btn_back, R.id.ml_btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_btn_back:
                finish();
                break;
            case R.id.ml_btn_ok:
                // This covers a lookup that has not finished yet as well as one that failed.
                if (regeoResult == null) {
                    Toast.makeText(this, "还没有获取到该地点的地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(101, new Intent().putExtra("regeoResult", regeoResult).putExtra("locationResult", mLatLng));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == 201 && data != null) {
            // "mapLocation" is "longitude latitude"
            String[] location = data.getStringExtra("mapLocation").split(" ");
            // For example "113.3 23.1" splits into longitude 113.3 (index 0) and latitude 23.1
            // (index 1).
            mLatLng = new LatLng(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
            // The search's own name becomes the result, so OK works at once without a reverse
            // lookup; cityCode is not changed.
            regeoResult = data.getStringExtra("mapSearch");
            mlTvGeo.setText(regeoResult);
            // mLatLng already equals the new centre, so the camera callback skips, and the
            // search's name is not replaced by a reverse lookup.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(mLatLng));
        }
    }

    /**
     * Each of these lifecycle methods passes the same step to the MapView, which depends on them
     * to run and to keep its state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mlMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mlMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mlMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mlMapView.onDestroy();
    }
}
