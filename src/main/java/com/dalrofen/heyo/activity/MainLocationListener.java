/*
 * Location handler for MainActivity. The first fix stops the location client and is logged. Its
 * longitude, latitude and accuracy are then saved to Prefs, after which the locating dialog closes
 * and the first tab is selected.
 */
package com.dalrofen.heyo.activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dalrofen.heyo.util.LogUtil;
import com.dalrofen.heyo.util.Prefs;

class MainLocationListener implements AMapLocationListener {

    final MainActivity activity;

    MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        float accuracy = location.getAccuracy();
        int source = location.getLocationType();

        // The client is stopped first, so later fixes do not repeat the save and the tab
        // selection.
        activity.locationClient.stopLocation();
        LogUtil.logInfo("Heyo", String.format(
                "location=(%f, %f), accuracy=%f, source=%d", longitude, latitude, accuracy, source));

        Prefs.setLocationLongitude(activity, longitude);
        Prefs.setLocationLatitude(activity, latitude);
        Prefs.setLocationAccuracy(activity, accuracy);

        activity.locatingDialog.dismiss();
        activity.selectFirstTab();
    }
}
