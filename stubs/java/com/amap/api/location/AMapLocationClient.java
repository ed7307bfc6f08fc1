// Stand-in for AMap location's AMapLocationClient (com.amap.api.location). The served SDK
// (com.amap.api:location 3.8.0) can't run here: its location thread calls
// LocationManager.addGpsStatusListener, an API Android has dropped (Robolectric's SDK 35 throws), so the
// thread dies and no answer ever comes; newer served versions refuse to start without privacy calls the
// app doesn't make. There is no AMap location server here, so each answer is the device's own last GPS fix
// from Android's LocationManager (under Robolectric a run sets it, as a GPS would, e.g. with
// ShadowLocationManager.simulateLocation) or, when the device has none, error 4 (network), as the SDK
// answers when its server can't be reached. It comes on the main thread at once, then every interval until
// stopLocation, or only once with setOnceLocation(true).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = new AMapLocation("lbs");
            Location fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix != null) {
                location.set(fix);
                location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
            } else {
                location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
                location.setErrorInfo("定位失败：无法连接定位服务器");
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(answer);
        started = true;
        handler.post(answer);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(answer);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
