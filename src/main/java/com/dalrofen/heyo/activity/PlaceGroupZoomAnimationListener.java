/*
 * Each animation frame zooms the camera on the first marker from level 2 to 16 as the animated
 * value runs from 0 to 1. For example, 0.5 gives 2 + 7 = 9. moveCamera jumps per frame, so the
 * animator supplies the motion.
 */
package com.dalrofen.heyo.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.nineoldandroids.animation.ValueAnimator;

class PlaceGroupZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final PlaceGroupActivity activity;

    PlaceGroupZoomAnimationListener(PlaceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float zoom = 2 + (float) animation.getAnimatedValue() * 14;
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.markers.get(0).getPosition(), zoom));
    }
}
