// Stand-in for the AMap location SDK (it needs a device): reports the location in system property heyo.location (lng,lat,accuracy) to the listener on the main looper, as a fix would.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final String DEFAULT_LOCATION = "116.397,39.909,30";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fix = new LocationFixRunnable(this);
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    /**
     * The context is ignored here; the SDK's client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        handler.removeCallbacks(fix);
        listener = null;
    }

    /** Reports one fix; without once-location the next follows after the interval. */
    void reportFix() {
        String[] parts = System.getProperty("heyo.location", DEFAULT_LOCATION).split(",");
        AMapLocation location = new AMapLocation("lbs");
        location.setLongitude(Double.parseDouble(parts[0].trim()));
        location.setLatitude(Double.parseDouble(parts[1].trim()));
        location.setAccuracy(Float.parseFloat(parts[2].trim()));
        location.setTime(System.currentTimeMillis());
        // Every fix here has error code 0 and the GPS type, while the SDK's client can report
        // failed fixes and other location types.
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        if (!option.isOnceLocation()) {
            handler.postDelayed(fix, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
