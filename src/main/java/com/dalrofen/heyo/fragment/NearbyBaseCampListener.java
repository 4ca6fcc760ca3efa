/*
 * Handles a successful reply to the base-camp request, which Volley delivers as a raw string. The
 * listener stops the refresh indicator, parses the string through NearbyBaseCampTypeToken and
 * GsonHolder, and then sets the fragment's shared views, its baseCampRsp field and its
 * baseCampAdapter for one of two outcomes. A reply without an error shows the camp's posts, group
 * name and a static map of its area. A reply carrying an error clears the stored response and
 * shows only the camp-place layout.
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

import java.lang.reflect.Type;
import java.util.List;

class NearbyBaseCampListener implements Response.Listener<String> {

    final NearbyFragment fragment;

    NearbyBaseCampListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The indicator is stopped before parsing, so it stops whichever branch the reply takes.
        fragment.refreshLayout.setRefreshing(false);

        Type type = new NearbyBaseCampTypeToken(this).getType();
        RspMsg<NearbyPlaceRsp> rspMsg = GsonHolder.gson.fromJson(response, type);
        // A missing error field marks success; on success getData is expected to hold the place,
        // its group and its post list.
        if (rspMsg.getError() == null) {
            fragment.baseCampRsp = rspMsg.getData();
            fragment.groupTitleLayout.setVisibility(View.VISIBLE);
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            // The empty layout is shown only when the camp has no posts, e.g. 0 posts gives
            // VISIBLE and 3 posts gives GONE.
            fragment.emptyLayout.setVisibility(fragment.baseCampRsp.getPostList()
                    .size() > 0 ? View.GONE : View.VISIBLE);
            fragment.noPlacesLayout.setVisibility(View.GONE);
            fragment.campPlaceLayout.setVisibility(View.GONE);
            fragment.baseCampAdapter.setPosts(fragment.baseCampRsp.getPostList());
            fragment.groupNameTxt.setText(fragment.baseCampRsp.getPlaceGrp().getGrpName());

            // Only the first coordinate array of the area is drawn into the map path.
            List<double[][]> coordinates = fragment.baseCampRsp.getPlace()
                    .getArea().getCoordinates();

            // The map image is requested only while the fragment is resumed; otherwise locationImg
            // keeps what it showed before.
            if (fragment.isResumed()) {
                String url = MapUrls.buildStaticMapUrlWithPath(fragment.getContext(),
                        fragment.coords, coordinates.get(0));
                ImageLoader.getInstance().displayImage(url, fragment.locationImg, new DisplayImageOptions.Builder().build());
            }
            // Badges are refreshed after baseCampRsp is replaced, so they read the new response.
            fragment.updateBadges();
        } else {
            // Clearing baseCampRsp lets later code tell that no camp is loaded; noPlacesLayout is
            // left as it was in this branch.
            fragment.baseCampRsp = null;
            fragment.groupTitleLayout.setVisibility(View.GONE);
            fragment.refreshLayout.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.campPlaceLayout.setVisibility(View.VISIBLE);
        }
    }
}
