/*
 * Subclassing TypeToken keeps PushMessage<WorldPush> at runtime, so Gson can parse a type 2 push
 * as world detail.
 */
package com.dalrofen.heyo.receiver;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PushMessage;
import com.dalrofen.heyo.model.WorldPush;

class WorldPushTypeToken extends TypeToken<PushMessage<WorldPush>> {

    final YunBaPushReceiver receiver;

    WorldPushTypeToken(YunBaPushReceiver receiver) {
        this.receiver = receiver;
    }

}
