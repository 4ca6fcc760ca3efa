/*
 * Handles a network failure of the upload credential request in ImproveInformationActivity. The
 * progress dialog closes, the user sees the register_failure toast, and the Volley message is
 * logged under the Heyo tag.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.LogUtil;
import com.dalrofen.heyo.util.ToastUtil;

class ImproveUploadAuthErrorListener implements Response.ErrorListener {

    final ImproveInformationActivity activity;

    ImproveUploadAuthErrorListener(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, R.string.register_failure);
        LogUtil.logInfo("Heyo", "wechat register request error " + error.getMessage());
    }
}
