/*
 * Handles the reply to a camp request on the nearby screen. On success it copies the four camp
 * place fields from the reply onto the stored User whose uid matches, inside a Realm write
 * transaction. It then sets up push, loads base camp posts and shows a success toast. On error it
 * shows a failure toast and logs any non-empty server message.
 */
package com.dalrofen.heyo.fragment;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.LoginRsp;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.LogUtil;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class NearbyCampListener implements Response.Listener<String> {
    final NearbyFragment fragment;

    NearbyCampListener(final NearbyFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onResponse(String json) {
        Type type = new NearbyCampTypeToken(this).getType();
        RspMsg<LoginRsp> rsp = GsonHolder.gson.fromJson(json, type);
        if (rsp.getError() == null) {
            LoginRsp loginRsp = rsp.getData();
            // If no User row has this uid, the local update is skipped, but push setup, the post
            // load and the success toast still run.
            User user = fragment.realm.where(User.class).equalTo("uid", loginRsp.getUid()).findFirst();
            if (user != null) {
                // The four setters run inside the write transaction. Keep any further changes to
                // user inside that span.
                fragment.realm.beginTransaction();
                user.setCampPlaceId(loginRsp.getCampPlaceId());
                user.setCampPlaceName(loginRsp.getCampPlaceName());
                user.setCampPlaceGroupId(loginRsp.getCampPlaceGroupId());
                user.setCampPlaceGroupName(loginRsp.getCampPlaceGroupName());
                // Writes the edited user back as an upsert keyed on its primary key.
                fragment.realm.copyToRealmOrUpdate(user);
                fragment.realm.commitTransaction();
            }
            fragment.initPush();
            fragment.loadBaseCampPosts();
            ToastUtil.show(fragment.getContext(), R.string.camp_success);
        } else {
            ToastUtil.show(fragment.getContext(), R.string.camp_failure);
            String err = rsp.getError().getMsg();
            // Only non-empty server messages are logged, under the Heyo tag.
            if (!err.isEmpty()) {
                LogUtil.logInfo("Heyo", err);
            }
        }
    }
}
