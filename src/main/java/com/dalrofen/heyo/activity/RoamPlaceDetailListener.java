/*
 * Fills the place screen from the place detail reply. The place name becomes the toolbar title,
 * and a map image built from the place's area is loaded into locationImg.
 */
package com.dalrofen.heyo.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.Response;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.MapUrls;

import java.lang.reflect.Type;

class RoamPlaceDetailListener implements Response.Listener<String> {

    final RoamPlaceActivity activity;

    RoamPlaceDetailListener(RoamPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new RoamPlaceDetailTypeToken(this).getType();
        RspMsg<Place> rspMsg = GsonHolder.gson.fromJson(response, type);
        // A reply with an error leaves both the title and the image unchanged.
        if (rspMsg.getError() != null) return;
        Place place = rspMsg.getData();
        activity.toolbar.setTitle(place.getPlaceName());

        // Only the first coordinate list of the area is drawn; MapUrls turns its points into an
        // image URL.
        double[][] coordinates = place.getArea().getCoordinates().get(0);
        String url = MapUrls.buildRouteMapUrl(activity, coordinates);
        ImageLoader.getInstance().displayImage(url, activity.locationImg);
    }
}
