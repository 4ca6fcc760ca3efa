/*
 * Success callback for the report request. Any reply counts as success, since the body is never
 * read, and it shows a toast and closes the screen.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class ReportSuccessListener implements Response.Listener<String> {

    final ReportActivity activity;

    ReportSuccessListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ToastUtil.show(activity, R.string.report_success);
        activity.finish();
    }
}
