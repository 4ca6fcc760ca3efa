/*
 * Subclassing TypeToken keeps PushMessage<PlacePush> at runtime, so Gson can parse a type 4 push
 * as place detail.
 */
package com.dalrofen.heyo.receiver;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PlacePush;
import com.dalrofen.heyo.model.PushMessage;

class PlacePushTypeToken extends TypeToken<PushMessage<PlacePush>> {

    final YunBaPushReceiver receiver;

    PlacePushTypeToken(YunBaPushReceiver receiver) {
        this.receiver = receiver;
    }

}
