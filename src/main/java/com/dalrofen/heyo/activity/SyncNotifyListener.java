/*
 * Stores the five timestamps from a sync-notify reply, for camp, world, topic, message and logout,
 * into Prefs when the server reports no error; on a server error nothing is written, so the
 * timestamps already stored remain.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.SyncNotifyRsp;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.Prefs;

import java.lang.reflect.Type;

class SyncNotifyListener implements Response.Listener<String> {

    final MainActivity activity;

    SyncNotifyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new SyncNotifyTypeToken(this).getType();
        RspMsg<SyncNotifyRsp> msg = GsonHolder.gson.fromJson(response, type);
        if (msg.getError() == null) {
            SyncNotifyRsp syncNotifyRsp = msg.getData();
            Prefs.setCampTimestamp(activity, syncNotifyRsp.getCampTimestamp());
            Prefs.setWorldTimestamp(activity, syncNotifyRsp.getWorldTimestamp());
            Prefs.setTopicTimestamp(activity, syncNotifyRsp.getTopicTimestamp());
            Prefs.setMessageTimestamp(activity, syncNotifyRsp.getMessageTimestamp());
            Prefs.setLogoutTimestamp(activity, syncNotifyRsp.getLogoutTimestamp());
        }
    }
}
