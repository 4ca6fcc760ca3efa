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

        boolean out = false;
        double[][] r = polygon.get(0);
        int npoints = r.length - 1;
        // j starts at the last distinct vertex, so the first edge joins it to vertex 0.
        for (int i = 0, j = npoints - 1; i < npoints; j = i++) {
            // If the point lies on a vertex, it is by definition inside the polygon.
            if ((r[i][1] == lat && r[i][0] == lng) || (r[j][1] == lat && r[j][0] == lng)) {
                out = true;
                break;
            }
            if ((r[i][0] < lng) && (r[j][0] >= lng) || (r[i][0] >= lng) && (r[j][0] < lng)) {
                // ray casting
                double tmp = r[i][1] + (r[j][1] - r[i][1]) * (lng - r[i][0]) / (r[j][0] - r[i][0]);
                if (lat == tmp) {
                    // 点在边上
                    return true;
                } else if (lat < tmp) {
                    // Each crossing above the point flips the result; an odd count means inside.
                    out = out == false;
                }
            }
        }
        return out;
    }

}
