/*
 * Success callback for the location report; it only logs the raw JSON reply under the Heyo tag,
 * prefixed with report location.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.dalrofen.heyo.util.LogUtil;

class NearbyLocationReportListener implements Response.Listener<String> {
    final NearbyFragment fragment;

    NearbyLocationReportListener(final NearbyFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onResponse(String json) {
        LogUtil.logInfo("Heyo", "report location " + json);
    }
}
