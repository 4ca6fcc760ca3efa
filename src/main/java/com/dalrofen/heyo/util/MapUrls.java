/*
 * Builds AMap static map image URLs and does small coordinate calculations for posts. Each URL
 * builder reads the REST key through readApiKey, sizes the image from the screen width and a 200
 * dp height, and appends the key last. Coordinate pairs in arrays and lists are ordered longitude
 * first, latitude second.
 */
package com.dalrofen.heyo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dalrofen.heyo.model.Coords;

import java.util.ArrayList;
import java.util.List;

public class MapUrls {

    /**
     * The key comes from the application's manifest meta-data; an empty string is returned when
     * the package lookup throws NameNotFoundException.
     */
    private static String readApiKey(Context context) {
        String key = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = info.metaData.getString("com.amap.restapi.v3.key");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }

    public static String buildStaticMapUrl(Context context, Coords coords) {
        String key = readApiKey(context);

        String url = "http://restapi.amap.com/v3/staticmap";
        url += "?location=" + coords.getLongitude() + "," + coords.getLatitude();
        url += "&zoom=14";
        // Both sides are divided by 1.8 before scale=2 is applied. A 1080 px wide screen gives
        // width 600, and if dpToPx returns 600 for 200 dp the height is 333.
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) / 1.8f);
        int height = (int) (DensityUtil.dpToPx(context, 200) / 1.8f);
        url += "&size=" + width + "*" + height;

        int scale = 2;
        url += "&scale=" + scale;
        url += "&key=" + key;

        return url;
    }

    public static String buildStaticMapUrlWithPath(Context context, Coords coords, double[][] coordsArray) {
        String key = readApiKey(context);

        String url = "http://restapi.amap.com/v3/staticmap";
        url += "?location=" + coords.getLongitude() + "," + coords.getLatitude();
        url += "&zoom=14";
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) / 1.8f);
        int height = (int) (DensityUtil.dpToPx(context, 200) / 1.8f);
        url += "&size=" + width + "*" + height;

        int scale = 2;
        url += "&scale=" + scale;
        // A 1 px result becomes 2 px, while 3 px and more pass through unchanged.
        int lineWidth = DensityUtil.dpToPx(context, 1);
        // 线宽最小为 2px
        if (lineWidth <= 2) {
            lineWidth = 2;
        }
        url += "&paths=" + lineWidth + ",0xf7882a,0.8,0xf7882a,0.4:";
        // Points are joined as lng,lat separated by semicolons, e.g. 116.1,39.9;116.2,39.8; an
        // empty array leaves only the style prefix.
        for (int i = 0; i < coordsArray.length; i++) {
            double longitude = coordsArray[i][0];
            double latitude = coordsArray[i][1];
            if (i == 0) {
                url += longitude + "," + latitude;
            } else {
                url += ";" + longitude + "," + latitude;
            }
        }

        url += "&key=" + key;
        return url;
    }


    public static String buildRouteMapUrl(Context context, double[][] coordsArray) {
        String key = readApiKey(context);

        String url = "http://restapi.amap.com/v3/staticmap";
        url += "?zoom=14";
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) / 1.8f);
        int height = (int) (DensityUtil.dpToPx(context, 200) / 1.8f);
        url += "&size=" + width + "*" + height;
        url += "&scale=2";

        url += "&paths=2,0x0000ff,0.8,0x008080,0.4:";

        // 以除最后一点外各点的平均值为中心点
        int count = coordsArray.length - 1;
        double longitudeSum = 0;
        double latitudeSum = 0;
        // With points (1,1), (3,3), (9,9) count is 2, so the path is 1.0,1.0;3.0,3.0 and the
        // center is (2.0,2.0); the last point is in neither.
        for (int i = 0; i < count; i++) {
            double pointLongitude = coordsArray[i][0];
            double pointLatitude = coordsArray[i][1];
            longitudeSum += pointLongitude;
            latitudeSum += pointLatitude;
            if (i == 0) {
                url += pointLongitude + "," + pointLatitude;
            } else {
                url += ";" + pointLongitude + "," + pointLatitude;
            }
        }

        // A single point makes count 0, and 0.0/0 gives NaN for both center coordinates.
        double centerLongitude = longitudeSum / count;
        double centerLatitude = latitudeSum / count;
        url += "&location=" + centerLongitude + "," + centerLatitude;

        url += "&key=" + key;
        return url;
    }

    /**
     * Returns the straight-line distance from coordsMine to the nearest post, swapping each [lng,
     * lat] array into LatLng's latitude-first order; an empty list returns 0.
     */
    public static float minDistance(double[] coordsMine, List<double[]> coordsPosts) {
        float distance = 0;
        LatLng latLngMine = new LatLng(coordsMine[1], coordsMine[0]);

        // Zero stands for no distance yet, so distances 50, 20, 30 give 50, then 20, then keep 20.
        for (int i = 0; i < coordsPosts.size(); i++) {
            double[] coordsPost = coordsPosts.get(i);
            LatLng latLngPost = new LatLng(coordsPost[1], coordsPost[0]);
            float postDistance = AMapUtils.calculateLineDistance(latLngMine, latLngPost);
            // 取最小值
            if (distance > 0) {
                if (distance > postDistance) {
                    distance = postDistance;
                }
            } else {
                distance = postDistance;
            }
        }
        return distance;
    }

    /**
     * Returns the center, then five corners of an axis-aligned box, the last repeating the first
     * corner so the outline is closed. For example, radius 100 gives offsets of 0.001 in longitude
     * and 0.0011 in latitude.
     */
    public static List<double[]> circleVertices(Coords coords, float radius) {
        List<double[]> coordsList = new ArrayList<>();
        double lng = coords.getLongitude();
        double lat = coords.getLatitude();
        // 经度方向偏移
        double lngOffset = radius * 0.00001d;
        // 纬度方向偏移
        double latOffset = radius * 0.000011d;
        coordsList.add(new double[]{lng, lat});
        coordsList.add(new double[]{lng - lngOffset, lat - latOffset});
        coordsList.add(new double[]{lng + lngOffset, lat - latOffset});
        coordsList.add(new double[]{lng + lngOffset, lat + latOffset});
        coordsList.add(new double[]{lng - lngOffset, lat + latOffset});
        coordsList.add(new double[]{lng - lngOffset, lat - latOffset});
        return coordsList;
    }

}
