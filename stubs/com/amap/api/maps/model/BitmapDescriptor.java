// Stand-in for the AMap map SDK (its renderer needs a device): a marker icon; keeps the resource or view it was made from.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
