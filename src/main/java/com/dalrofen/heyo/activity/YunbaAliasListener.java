/*
 * Sets the login state from a MyInfo reply, then calls YunbaManager.b with a client id. With no
 * server error the user counts as logged in, and the id is user_ plus the stored uid, passed with
 * a UserAliasCallback. With an error the id is visitor_ plus the current time in milliseconds,
 * passed with a VisitorAliasCallback, and the stored login flag, uid and nickname are cleared.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.model.MyInfo;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.Prefs;

import java.lang.reflect.Type;

class YunbaAliasListener implements Response.Listener<String> {

    final MainActivity activity;

    YunbaAliasListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new MyInfoTypeToken(this).getType();
        RspMsg<MyInfo> msg = GsonHolder.gson.fromJson(response, type);

        if (msg.getError() == null) {
            Prefs.setLoggedIn(activity, true);
            String cid = "user_" + Prefs.getLoginUid(activity);
            io.yunba.android.b.YunbaManager.b(activity, cid, new UserAliasCallback(this));
        } else {
            String cid = "visitor_" + System.currentTimeMillis();
            io.yunba.android.b.YunbaManager.b(activity, cid, new VisitorAliasCallback(this));
            Prefs.setLoggedIn(activity, false);
            Prefs.setLoginUid(activity, "");
            Prefs.setLoginNickname(activity, "");
        }
    }
}
