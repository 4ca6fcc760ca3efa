/*
 * Handles the place-details reply: on success it titles the toolbar with the place name and loads
 * a map image of the place's area into locationImg. Error replies change nothing.
 */
package com.dalrofen.heyo.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.Response;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.MapUrls;

import java.lang.reflect.Type;

class NearbyPlaceResponseListener implements Response.Listener<String> {
    final NearbyPlaceActivity activity;

    NearbyPlaceResponseListener(NearbyPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new NearbyPlaceTypeToken(this).getType();
        RspMsg<Place> msg = GsonHolder.gson.fromJson(response, type);
        if (null == msg.getError()) {
            Place place = msg.getData();
            activity.toolbar.setTitle(place.getPlaceName());

            // Only the first ring of the area's coordinates is used to build the map URL.
            double[][] coords = place.getArea().getCoordinates().get(0);
            String url = MapUrls.buildRouteMapUrl(activity, coords);
            // Loading runs through the Universal Image Loader singleton.
            ImageLoader.getInstance().displayImage(url, activity.locationImg);
        }
    }
}
