package com.dalrofen.heyo.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.nineoldandroids.a.ab;

class PlaceGroupZoomAnimationListener implements ab.b {
    final PlaceGroupActivity activity;

    PlaceGroupZoomAnimationListener(PlaceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ab animation) {
        // Zoom is 2 plus 14 times the animated value: 0 gives 2, 1 gives 16.
        float zoom = 2 + (float) animation.l() * 14;
        // markers must not be empty while this animation runs.
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.markers.get(0).getPosition(), zoom));
    }
}
