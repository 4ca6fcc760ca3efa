/*
 * Shows the places of one group twice: as polygons with numbered markers on a map the user cannot
 * move, and as swipeable cards in a ViewPager. onCreate reads the group id and name from the
 * intent, sets up the map and pager, and then loadPlaceGroup issues a GET whose reply and errors
 * go to listener objects that receive the activity. drawPlaces adds one polygon and one marker per
 * place in list order and starts a zoom animation. MapView needs each lifecycle callback forwarded
 * to it, which the onResume, onPause, onDestroy and onSaveInstanceState overrides do.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.android.volley.Request;
import com.nineoldandroids.animation.ValueAnimator;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.interpolator.EaseOutQuart;
import com.dalrofen.heyo.model.Place;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaceGroupActivity extends BaseActivity {
    private MapView mapView;
    AMap map;
    PlaceCardAdapter placeAdapter;
    private String placeGroupId;
    /**
     * Filled by drawPlaces in place order, so index i holds the marker numbered i + 1 for
     * places.get(i).
     */
    List<Marker> markers;
    int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_group);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mapView = (MapView) findViewById(R.id.map_view);
        ViewPager pager = (ViewPager) findViewById(R.id.places_view_pager);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new PlaceGroupBackClickListener(this));

        Intent intent = getIntent();
        // Without this extra the id stays null and loadPlaceGroup concatenates it into the URL as
        // it is.
        if (intent.hasExtra("place_group_id")) {
            placeGroupId = intent.getStringExtra("place_group_id");
        }
        if (intent.hasExtra("place_group_name") && bar != null) {
            String placeGroupName = intent.getStringExtra("place_group_name");
            bar.setTitle(placeGroupName);
        }

        // MapView must receive onCreate with the saved state before getMap is called on it.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // With all gestures and zoom controls off, the camera changes only through code such as
        // the zoom animation.
        uiSettings.setAllGesturesEnabled(false);

        pager.setPageMargin(DensityUtil.dpToPx(this, 8));
        // Keeps up to three pages on each side of the current card alive.
        pager.setOffscreenPageLimit(3);
        placeAdapter = new PlaceCardAdapter();
        pager.setAdapter(placeAdapter);
        pager.addOnPageChangeListener(new PlaceGroupPageChangeListener(this));

        markers = new ArrayList<Marker>();

        loadPlaceGroup();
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
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * For each place, builds a polygon from the first ring of its area, places a numbered marker
     * at the mean of the ring's vertices, and records the marker; once all are drawn, a 1600 ms
     * ease-out animation runs if at least one marker exists.
     */
    final void drawPlaces(List<Place> places) {
        for (int i = 0; i < places.size(); i++) {
            Place place = places.get(i);
            PolygonOptions options = new PolygonOptions();
            options.fillColor(0x80F7882A);
            options.strokeColor(0xCCF7882A);
            options.strokeWidth(DensityUtil.dpToPx(this, 1));
            // Only the first ring of the area is drawn, as a GeoJSON-style array of [longitude,
            // latitude] pairs.
            double[][] coordinates = place.getArea().getCoordinates().get(0);
            double sumLng = 0;
            double sumLat = 0;
            // the last point closes the ring and is left out of the centre
            int length = coordinates.length - 1;
            for (int j = 0; j < coordinates.length - 1; j++) {
                double[] coordinate = coordinates[j];
                double lng = coordinate[0];
                double lat = coordinate[1];
                // The stored pairs are longitude first, while LatLng takes latitude first, so the
                // order is swapped here.
                options.add(new LatLng(lat, lng));
                sumLng += lng;
                sumLat += lat;
            }
            map.addPolygon(options);
            View marker = View.inflate(this, R.layout.view_location_marker, null);
            TextView numberTxt = (TextView) marker.findViewById(R.id.number_txt);
            numberTxt.setText(String.valueOf(i + 1));
            // Only the first marker starts selected, matching the first card the pager shows.
            marker.setSelected(i == 0);
            MarkerOptions markerOptions = new MarkerOptions();
            // The centre is the plain mean of the vertices; for a ring (0,0), (2,0), (2,2), (0,2),
            // (0,0), length is 4 and the marker sits at (1,1).
            markerOptions.position(new LatLng(sumLat / length, sumLng / length));
            markerOptions.draggable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromView(marker));
            markers.add(map.addMarker(markerOptions));
        }

        if (markers.size() > 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
            animator.setDuration(1600L);
            animator.setInterpolator(new EaseOutQuart());
            animator.addUpdateListener(new PlaceGroupZoomAnimationListener(this));
            animator.start();
        }
    }

    private void loadPlaceGroup() {
        // The group id is part of the URL path of this GET, which has no body.
        String url = ApiUrls.buildApiUrl("/v1/place/placegrp/list/" + placeGroupId);
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new PlaceGroupListResponseListener(this), new PlaceGroupErrorListener(this));
        VolleyManager.addRequest(request);
    }

    /**
     * Pager adapter that inflates one card per place, keeping its own list that setPlaces
     * replaces.
     */
    static final class PlaceCardAdapter extends PagerAdapter {
        private List<Place> places = new ArrayList<Place>();

        public PlaceCardAdapter() {}

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the inflated card view itself, as returned by
            // instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CardView view = (CardView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.view_place_item, container, false);
            container.addView(view);
            Place place = places.get(position);
            TextView placeNameTxt = (TextView) view.findViewById(R.id.place_txt);
            TextView locationTxt = (TextView) view.findViewById(R.id.location_txt);
            TextView participationTxt = (TextView) view.findViewById(R.id.participation_txt);
            TextView postsTxt = (TextView) view.findViewById(R.id.posts_txt);
            // The card title carries the 1-based number of the place, the same number shown on its
            // map marker.
            placeNameTxt.setText(String.format(container.getContext().getString(R.string.place_num_name), position + 1, place.getPlaceName()));
            locationTxt.setText(place.getPlaceName());
            participationTxt.setText(String.valueOf(place.getUserCnt()));
            postsTxt.setText(String.valueOf(place.getPostsCnt()));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Copies the given places into the adapter's own list, so later changes to the caller's
         * list are not seen, and then tells the pager the data changed.
         */
        public void setPlaces(List<Place> places) {
            this.places.clear();
            this.places.addAll(0, places);
            notifyDataSetChanged();
        }

        /**
         * Returns the internal list itself, so changes made through it are not followed by
         * notifyDataSetChanged.
         */
        public List<Place> getPlaces() {
            return places;
        }
    }
}
