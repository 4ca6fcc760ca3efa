// Stand-in for the AMap map SDK (its renderer needs a device): the map's listener for its location source: it keeps the last fix for the own-location dot.
package com.amap.api.maps;

import android.location.Location;

class MyLocationListener implements LocationSource.OnLocationChangedListener {

    final AMap map;

    MyLocationListener(AMap map) {
        this.map = map;
    }

    @Override
    public void onLocationChanged(Location location) {
        map.myLocation = location;
    }
}
