// Stand-in for the AMap map SDK (its renderer needs a device): the map of a MapView; keeps the markers, polygons and camera it is given.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<PolygonOptions> polygons = new ArrayList<PolygonOptions>();
    private LatLng cameraTarget;
    private float cameraZoom = 10;
    private boolean myLocationEnabled;
    private int myLocationType;
    private LocationSource locationSource;
    Location myLocation;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        activateLocationSource();
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        activateLocationSource();
    }

    // The own-location dot asks its source for fixes once it is on and has a source.
    private void activateLocationSource() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(new MyLocationListener(this));
        }
    }

    void deactivateLocationSource() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    // No animation: the camera is where it ends.
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns nothing, while the SDK's addPolygon returns the Polygon it drew.
     */
    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
    }

    /**
     * Gives every marker ever added, as the live list, while the SDK gives only the markers
     * currently on screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    public List<PolygonOptions> getPolygons() {
        return polygons;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }
}
