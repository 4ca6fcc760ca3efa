/*
 * Parses the settings screen's version-check response into RspMsg<VersionRsp>. When data is
 * present, it is stored on the activity and the update dialog is shown; otherwise nothing happens.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.VersionRsp;

import java.lang.reflect.Type;

class VersionResponseListener implements Response.Listener<String> {

    final SettingsActivity activity;

    VersionResponseListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        Type type = new VersionTypeToken().getType();
        RspMsg<VersionRsp> messages = gson.fromJson(response, type);
        if (messages.getData() != null) {
            // Stored before showUpdateDialog runs, so the value is already on the activity when
            // the dialog is shown.
            activity.versionInfo = messages.getData();
            activity.showUpdateDialog();
        }
    }
}
