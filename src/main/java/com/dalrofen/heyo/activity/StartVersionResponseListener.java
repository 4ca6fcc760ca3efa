/*
 * Parses the start screen's version-check response into RspMsg<VersionRsp> and takes one of two
 * paths: with data, it stores the data on the activity and shows the update dialog; without data,
 * it goes on to the next screen.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.VersionRsp;

import java.lang.reflect.Type;

class StartVersionResponseListener implements Response.Listener<String> {

    final StartActivity activity;

    StartVersionResponseListener(StartActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        Type type = new StartVersionTypeToken().getType();
        RspMsg<VersionRsp> messages = gson.fromJson(response, type);
        if (messages.getData() != null) {
            // Stored before showUpdateDialog is called, so the value is in place on the activity
            // when the dialog runs.
            activity.versionInfo = messages.getData();
            activity.showUpdateDialog();
        } else {
            activity.openNextScreen();
        }
    }
}
