/*
 * Volley string request that reports the saved location as a form-encoded body. getParams reads
 * longitude and latitude from Prefs and builds a small JSON object with a fixed name and the
 * location. It also adds a key and a table id read from the app manifest's meta-data.
 */
package com.dalrofen.heyo.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dalrofen.heyo.util.Prefs;

import java.util.HashMap;
import java.util.Map;

class NearbyLocationReportRequest extends StringRequest {
    final NearbyFragment fragment;

    NearbyLocationReportRequest(final NearbyFragment fr, int method, String uri,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, uri, listener, errorListener);
        this.fragment = fr;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Declares the body as form-urlencoded, the format Volley uses when it encodes the map
        // from getParams.
        Map<String, String> headers= new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    protected Map<String,String> getParams() throws AuthFailureError {
        double loc_lon = Prefs.getLocationLongitude(fragment.getContext());
        double loc_lat = Prefs.getLocationLatitude(fragment.getContext());
        // Longitude first, then latitude, joined by a comma: longitude 116.4 and latitude 39.9
        // give 116.4,39.9.
        String location = loc_lon + "," + loc_lat;
        Map<String, String>  params = new HashMap<>();

        StringBuilder sb = new StringBuilder();
        // The data param is a JSON object string with _name and _location fields, e.g.
        // {"_name":"ss","_location":"116.4,39.9"}.
        sb.append("{\"_name\":\"ss" + "\",")
                .append("\"_location\":\"" + location +"\"")
                .append("}");

        String key = "";
        String serviceId = "";
        try {
            // Key and table id are read from the meta-data of this app's own package.
            ApplicationInfo appInfo = fragment.getContext().getPackageManager()
                    .getApplicationInfo(fragment.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            key = appInfo.metaData.getString("com.amap.yuntuapi.key");
            serviceId = appInfo.metaData.getString("com.amap.yuntuapi.tableid");
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and key and serviceId keep
            // their initial values.
            e.printStackTrace();
        }
        params.put("key", key);
        params.put("tableid", serviceId);
        params.put("data", sb.toString());
        return params;
    }
}
