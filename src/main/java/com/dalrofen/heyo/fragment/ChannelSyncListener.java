/*
 * Runs when an MQTT action succeeds and works out which topics the client should be on, using the
 * stored place group id and, for a logged-in user, the camp group id of the matching Realm User.
 * Topics on the token that are not in that list are passed on with an UnsubscribeListener, and the
 * wanted list with a SubscribeListener, both built around this object.
 */
package com.dalrofen.heyo.fragment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.util.Prefs;

class ChannelSyncListener implements IMqttActionListener {
    final NearbyFragment fragment;

    ChannelSyncListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        // Both ids start empty, so a missing preference, a missing user or a null camp id keeps
        // that topic out of the list below.
        String groupId = "";
        String campId = "";
        if (Prefs.hasMyPlaceGroupId(fragment.getContext())) {
            groupId = Prefs.getMyPlaceGroupId(fragment.getContext());
        }
        if (Prefs.isLoggedIn(fragment.getContext())) {
            String nickName = Prefs.getLoginNickname(fragment.getContext());
            User user = fragment.realm.where(User.class).equalTo("nickname", nickName).findFirst();
            if (user != null && user.getCampPlaceGroupId() != null) {
                campId = user.getCampPlaceGroupId();
            }
        }
        // Example: group id "12" and camp id "12" give ["all", "place12"], because the contains
        // check stops the camp adding a duplicate; "all" is always first.
        List<String> topics = new ArrayList<>();
        topics.add("all");
        if (!groupId.isEmpty()) {
            topics.add("place" + groupId);
        }
        if (!campId.isEmpty() && !topics.contains("place" + campId)) {
            topics.add("place" + campId);
        }
        // drop subscriptions that are no longer wanted
        List<String> obsoleteTopics = new ArrayList<>();
        for (String topic : iMqttToken.getTopics()) {
            if (!topics.contains(topic)) {
                obsoleteTopics.add(topic);
            }
        }
        io.yunba.android.b.YunbaManager.b(fragment.getContext(), obsoleteTopics.toArray(new String[obsoleteTopics.size()]), new UnsubscribeListener(this));
        io.yunba.android.b.YunbaManager.a(fragment.getContext(), topics.toArray(new String[topics.size()]), new SubscribeListener(this));
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {

    }
}
