// Stand-in for the AMap location SDK (it needs a device): runs one fix of a client on the main looper.
package com.amap.api.location;

class LocationFixRunnable implements Runnable {

    final AMapLocationClient client;

    LocationFixRunnable(AMapLocationClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.reportFix();
    }
}
