/*
 * Shows the user's position on a locked map and lets them set a base camp in the place they are
 * standing in. A one-shot high-accuracy fix moves the camera and sends a nearby-places request,
 * and the replies go to listener objects built with this activity. refreshCampState draws the
 * current place's area, tests whether the last fix lies inside it, and picks the list, button and
 * hint text from that result and from the camp place id stored on the user's Realm row. The
 * activity keeps one Realm from onCreate to onDestroy and forwards each MapView lifecycle call
 * from the matching activity callback.
 */
package com.dalrofen.heyo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.Coords;
import com.dalrofen.heyo.model.ExploreRqst;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.model.PlaceRqst;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.util.PolygonUtil;
import com.dalrofen.heyo.util.Prefs;

import java.util.List;

import io.realm.Realm;

public class MyCampActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private MapView mapView;
    private TextView placesTitleText;
    private ListView placesListView;
    private Button campButton;
    private TextView campHintText;

    private AMap map;

    private AMapLocationClient locationClient;
    /**
     * Null until the first location callback. loadNearbyPlaces, loadPlaceGroupNearby and
     * refreshCampState read it without checking, so they need a fix first; setBaseCamp checks it
     * for null and error code 0 itself.
     */
    private AMapLocation lastLocation;
    /**
     * Map's callback for drawing the my-location point; fixes are passed to it only once it is
     * non-null.
     */
    LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Opened in onCreate, read by refreshCampState for the user row, closed in onDestroy.
     */
    Realm realm;

    /**
     * refreshCampState returns early until both places and place are set.
     */
    List<Place> places;
    Place place;

    /**
     * Group id put into the body of loadPlaceGroupNearby and into the path of loadPlaceGroupList.
     */
    String placeGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_camp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mapView = (MapView) findViewById(R.id.map_view);
        placesTitleText = (TextView) findViewById(R.id.my_camp_places_title_txt);
        placesListView = (ListView) findViewById(R.id.places_listview);
        campButton = (Button) findViewById(R.id.camp_btn);
        campHintText = (TextView) findViewById(R.id.camp_hint_txt);

        realm = RealmManager.getRealm();

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new MyCampBackClickListener(this));

        // MapView needs onCreate with the saved state before getMap and the other map calls below.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.setMyLocationEnabled(true);
        map.setMyLocationType(1);
        map.setLocationSource(new MyCampLocationSource(this));
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High accuracy and one fix only; each fix that arrives moves the camera and sends a
        // nearby-places request.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setInterval(2000L);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(false);
        // With every gesture and the zoom buttons off, the map moves only through animateCamera in
        // onLocationChanged.
        settings.setAllGesturesEnabled(false);

        placesListView.setOnItemClickListener(new MyCampItemClickListener(this));
        campButton.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        locationClient.stopLocation();
        locationClient.onDestroy();
        realm.close();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camp_btn:
                setBaseCamp();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationChangedListener != null) {
            locationChangedListener.onLocationChanged(amapLocation);
        }
        // The camera move, the nearby request, the area test and setBaseCamp all use this fix.
        lastLocation = amapLocation;
        // Centers on the fix at zoom level 16; the area is drawn later, when refreshCampState
        // runs.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 16));
        loadNearbyPlaces();
    }

    final void refreshCampState() {
        if (place == null || places == null) {
            return;
        }
        String myNickname = Prefs.getLoginNickname(this);
        // The user row is found by the login nickname stored in Prefs.
        User user = realm.where(User.class).equalTo("nickname", myNickname).findFirst();
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.fillColor(0x80f7882a);
        polygonOptions.strokeColor(0xccf7882a);
        polygonOptions.strokeWidth(DensityUtil.dpToPx(this, 1));
        // Only the first ring of the area is drawn. Each point is read as [longitude, latitude]
        // and swapped into LatLng(latitude, longitude).
        double[][] ring = place.getArea().getCoordinates().get(0);
        double centerLongitude = 0D;
        double centerLatitude = 0D;
        // For the ring (0,0),(2,0),(2,2),(0,2),(0,0), pointCount is 4 and the sums of the first
        // four points give a center of (1,1); if a ring closes by repeating its first point, that
        // point is counted once.
        int pointCount = ring.length - 1;
        // Sum the vertices for the center, leaving out the last one
        for (int i = 0; i < ring.length - 1; i++) {
            double[] point = ring[i];
            double longitude = point[0];
            double latitude = point[1];
            polygonOptions.add(new LatLng(latitude, longitude));
            centerLongitude += longitude;
            centerLatitude += latitude;
        }
        map.addPolygon(polygonOptions);

        // Coords takes longitude first, matching the ring order; the result is worked out once and
        // used in both branches below.
        final boolean inArea = PolygonUtil.isPointInPolygon(new Coords(lastLocation.getLongitude(), lastLocation.getLatitude()), place.getArea().getCoordinates());
        String currentCampPlaceId = user.getCampPlaceId();
        // A non-empty camp place id means the user already has a camp, so the list of group places
        // is shown and the hint speaks of replacing it.
        if (currentCampPlaceId != null && !currentCampPlaceId.isEmpty()) {

            placesTitleText.setText(String.format(getString(R.string.my_camp_places_title), place.getPlaceName()));
            placesListView.setVisibility(View.VISIBLE);
            placesListView.setAdapter(new PlaceAdapter(this, places));
            // With more than three places the list height is fixed at 3 × 48 dp, so extra rows
            // scroll inside it.
            if (placesListView.getAdapter().getCount() > 3) {
                ViewGroup.LayoutParams params = placesListView.getLayoutParams();
                params.height = DensityUtil.dpToPx(this, 48 * 3);
                placesListView.setLayoutParams(params);
            }

            // Three outcomes: inside the user's own camp (marker, no button), inside some other
            // place (button to replace the camp), or outside the area (no button).
            if (inArea) {
                if (currentCampPlaceId.equals(place.getId())) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    // The marker sits at the vertex average computed above, not at the user's
                    // position.
                    markerOptions.position(new LatLng(centerLatitude / pointCount, centerLongitude / pointCount));
                    markerOptions.draggable(false);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_camp));
                    map.addMarker(markerOptions);
                    campButton.setVisibility(View.GONE);
                    campHintText.setText(getString(R.string.current_place_is_your_camp));
                } else {
                    campButton.setVisibility(View.VISIBLE);
                    campHintText.setText(getString(R.string.will_replace_current_camp));
                }
            } else {
                campButton.setVisibility(View.GONE);
                campHintText.setText(getString(R.string.not_in_any_place));
            }

        } else { // no camps
            placesTitleText.setText(getString(R.string.camp_intro));
            placesListView.setVisibility(View.GONE);
            if (inArea) {
                campButton.setVisibility(View.VISIBLE);
                campHintText.setText(getString(R.string.camp_current_place));
            } else {
                campButton.setVisibility(View.GONE);
                campHintText.setText(getString(R.string.not_in_any_place));
            }
        }
    }

    final void loadPlaceGroupNearby() {
        // POST with the group id and the last fix as [longitude, latitude]; the reply goes to
        // PlaceResponseListener.
        String url = ApiUrls.buildApiUrl("/v1/place/near/grpid");
        PlaceRqst rqst = new PlaceRqst();
        rqst.setPlaceGroupId(placeGroupId);
        rqst.setCoords(new double[]{lastLocation.getLongitude(), lastLocation.getLatitude()});
        String requestBody = GsonHolder.gson.toJson(rqst, PlaceRqst.class);
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, requestBody, new PlaceResponseListener(this), new MyCampPlaceErrorListener(this));
        VolleyManager.addRequest(request);
    }

    final void loadPlaceGroupList() {
        // The group id is joined directly onto the path, e.g. an id "g7" gives
        // /v1/place/placegrp/list/g7.
        String url = ApiUrls.buildApiUrl("/v1/place/placegrp/list/" + placeGroupId);
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url, new PlaceListResponseListener(this), new MyCampPlaceListErrorListener(this));
        VolleyManager.addRequest(request);
    }

    private void loadNearbyPlaces() {
        String url = ApiUrls.buildApiUrl("/v1/place/near");

        ExploreRqst rqst = new ExploreRqst();
        // Asks only for page 0 of the places near the last fix.
        rqst.setPage(0);
        rqst.setCoords(new double[]{lastLocation.getLongitude(), lastLocation.getLatitude()});
        String requestBody = GsonHolder.gson.toJson(rqst, ExploreRqst.class);

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, requestBody, new ExploreResponseListener(this), new ExploreErrorListener(this));
        VolleyManager.addRequest(request);
    }

    private void setBaseCamp() {
        String url = ApiUrls.buildApiUrl("/v1/user/setbasecamp");
        // The button does nothing without a fix or when the fix has a non-zero error code. The
        // body is built by hand in [longitude, latitude] order, e.g. {"coord":[120.5,30.25]}.
        if (lastLocation != null && lastLocation.getErrorCode() == 0) {
            String requestBody =
                    "{\"coord\":[" + lastLocation.getLongitude() + "," + lastLocation.getLatitude() + "]}";
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, requestBody, new CampResponseListener(this), new MyCampBaseCampErrorListener(this));
            VolleyManager.addRequest(request);
        }
    }

    /**
     * Shows one place name per row; the resource id 0 passed to ArrayAdapter is never used because
     * getView inflates view_camp_place_item itself.
     */
    private static class PlaceAdapter extends ArrayAdapter<Place> {

        public PlaceAdapter(Context context, List<Place> objects) {
            this(context, 0, objects);
        }

        public PlaceAdapter(Context context, @LayoutRes int resource, @NonNull List<Place> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlaceViewHolder holder;
            // A recycled row already has its holder in its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_camp_place_item, parent, false);
                holder = new PlaceViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PlaceViewHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }

        private static class PlaceViewHolder {
            private TextView label;

            public PlaceViewHolder(View convertView) {
                this.label = (TextView) convertView.findViewById(R.id.place_txt);
            }

            public void bind(Place place) {
                this.label.setText(place.getPlaceName());
            }
        }
    }

    final void initPushService() {
        // Hands this activity and a ChannelSyncCallback built on it to YunbaManager.
        io.yunba.android.b.YunbaManager.a(this, new ChannelSyncCallback(this));
    }

}
