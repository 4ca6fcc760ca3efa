// Stand-in for the AMap location SDK (it needs a device): what receives the fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
