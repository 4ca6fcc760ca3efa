/*
 * Handles the Volley reply to NearbyFragment's nearby request. The JSON body is parsed into
 * RspMsg<NearbyPlaceRsp>, and a null error counts as success: the data is stored on the fragment,
 * the place group id goes into Prefs, initPush runs again and the group header, post list and a
 * static map drawn with the place's area path are shown. Any error clears the stored group id,
 * runs initPush and switches the screen to the no-places layout with a plain map.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.Response;
import com.dalrofen.heyo.model.NearbyPlaceRsp;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.MapUrls;
import com.dalrofen.heyo.util.Prefs;

import java.lang.reflect.Type;
import java.util.List;

class NearbyResponseListener implements Response.Listener<String> {
    final NearbyFragment fragment;

    NearbyResponseListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The refresh spinner stops first, so it ends whether the reply reports success or an
        // error.
        fragment.refreshLayout.setRefreshing(false);
        // A TypeToken subclass is needed because generic type arguments are erased at runtime and
        // Gson must be told the data is NearbyPlaceRsp.
        Type type = new NearbyResponseTypeToken(this).getType();
        RspMsg<NearbyPlaceRsp> rspMsg = GsonHolder.gson.fromJson(response, type);
        if (rspMsg.getError() == null) {
            fragment.nearbyRsp = rspMsg.getData();
            String placeGroupId = fragment.nearbyRsp.getPlaceGrp().getId();
            //重设自己所在群组
            Prefs.setMyPlaceGroupId(fragment.getContext(), placeGroupId);
            // initPush runs only after Prefs holds the new group id, so any Prefs read it makes
            // sees the current value.
            fragment.initPush();
            fragment.groupTitleLayout.setVisibility(View.VISIBLE);
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            // Example: 0 posts shows the empty layout, 3 posts hide it.
            fragment.emptyLayout.setVisibility(fragment.nearbyRsp.getPostList().size() > 0 ? View.GONE : View.VISIBLE);
            fragment.noPlacesLayout.setVisibility(View.GONE);
            fragment.campPlaceLayout.setVisibility(View.GONE);
            fragment.nearbyAdapter.setPosts(fragment.nearbyRsp.getPostList());
            fragment.groupNameTxt.setText(fragment.nearbyRsp.getPlaceGrp().getGrpName());
            List<double[][]> area = fragment.nearbyRsp.getPlace().getArea().getCoordinates();
            String mapUrl;
            // The map loads only while the fragment is resumed; area.get(0), the first coordinate
            // array of the place area, becomes the path, so that list needs at least one entry.
            if (fragment.isResumed()) {
                mapUrl = MapUrls.buildStaticMapUrlWithPath(fragment.getContext(), fragment.coords, area.get(0));
                ImageLoader.getInstance().displayImage(mapUrl, fragment.locationImg, new DisplayImageOptions.Builder().build());
            }
            Prefs.setPushPlace(fragment.getContext(), false);
            fragment.updateBadges();
        } else {
            // nearbyRsp is nulled so the fragment stops holding the previous place;
            // campPlaceLayout is left as it was.
            fragment.nearbyRsp = null;
            //清除自己所在群组
            Prefs.clearMyPlaceGroupId(fragment.getContext());
            fragment.initPush();
            fragment.groupTitleLayout.setVisibility(View.GONE);
            fragment.refreshLayout.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.noPlacesLayout.setVisibility(View.VISIBLE);
            String mapUrl;
            if (fragment.isResumed()) {
                mapUrl = MapUrls.buildStaticMapUrl(fragment.getContext(), fragment.coords);
                ImageLoader.getInstance().displayImage(mapUrl, fragment.locationImg, new DisplayImageOptions.Builder().build());
            }
        }
    }
}
