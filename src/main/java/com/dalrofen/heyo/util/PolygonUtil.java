package com.dalrofen.heyo.util;

import com.dalrofen.heyo.model.Coords;

import java.util.List;

public class PolygonUtil {

    /**
     * 判断点是否在多边形内
     * @param coords Coords
     * @param polygon 多边形顶点
     * @return 是否在多边形内
     */
    public static boolean isPointInPolygon(final Coords coords, final List<double[][]> polygon) {
        // Only the first ring is used. It must be closed, with the last point repeating the first,
        // so npoints counts distinct vertices. Points are [lng, lat].
        double lat = coords.getLatitude();
        double lng = coords.getLongitude();

        boolean inside = false;
        double[][] ring = polygon.get(0);
        int npoints = ring.length - 1;
        // j starts at the last distinct vertex, so the first edge joins it to vertex 0.
        for (int i = 0, j = npoints - 1; i < npoints; j = i++) {
            // If the point lies on a vertex, it is by definition inside the polygon.
            if ((ring[i][1] == lat && ring[i][0] == lng) || (ring[j][1] == lat && ring[j][0] == lng)) {
                inside = true;
                break;
            }
            if ((ring[i][0] < lng) && (ring[j][0] >= lng) || (ring[i][0] >= lng) && (ring[j][0] < lng)) {
                // ray casting
                double edgeLat = ring[i][1] + (ring[j][1] - ring[i][1]) * (lng - ring[i][0]) / (ring[j][0] - ring[i][0]);
                if (lat == edgeLat) {
                    // 点在边上
                    return true;
                } else if (lat < edgeLat) {
                    // Each crossing above the point flips the result; an odd count means inside.
                    inside = inside == false;
                }
            }
        }
        return inside;
    }

}
