/*
 * Keeps the map in step with the place pager. When a page is selected, it animates the camera to
 * the centre of that place's area and redraws the previously selected marker plain and the new one
 * highlighted. It then stores the page in activity.currentPosition for the next switch. Markers
 * are indexed by page position, so markers must hold one entry per place, in the same order.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.Place;

class PlaceGroupPageChangeListener implements ViewPager.OnPageChangeListener {
    final PlaceGroupActivity activity;

    PlaceGroupPageChangeListener(PlaceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 切换地图标记
        Place place = activity.placeAdapter.getPlaces().get(position);
        double[][] coords = place.getArea().getCoordinates().get(0);
        double x = 0, y = 0;
        int length = coords.length - 1;
        // Averages every point but the last, and length matches that count. Points are [longitude,
        // latitude], hence LatLng(y, x). For example, five points sum the first four and divide by
        // 4.
        for (int i = 0; i < coords.length - 1; i++) {
            double[] coor = coords[i];
            x += coor[0];
            y += coor[1];
        }

        // 视图动画
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(y / length, x / length), 16);
        activity.map.animateCamera(cameraUpdate);

        // 移除高亮标记
        if (activity.currentPosition >= 0 && activity.currentPosition < activity.markers.size()) {
            View selectedView = View.inflate(activity.getApplicationContext(), R.layout.view_location_marker, null);
            TextView tv = (TextView) selectedView.findViewById(R.id.number_txt);
            tv.setText(String.valueOf(activity.currentPosition + 1));
            selectedView.setSelected(false);
            activity.markers.get(activity.currentPosition).setIcon(BitmapDescriptorFactory.fromView(selectedView));
        }

        // 高亮当前标记
        View selectedView = View.inflate(activity.getApplicationContext(), R.layout.view_location_marker, null);
        TextView textView = (TextView) selectedView.findViewById(R.id.number_txt);
        // Labels are 1-based, so page 2 shows "3"; this icon differs from the reset one only by
        // setSelected(true).
        textView.setText(String.valueOf(position + 1));
        selectedView.setSelected(true);
        activity.markers.get(position).setIcon(BitmapDescriptorFactory.fromView(selectedView));

        // 标记当前位置
        activity.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
