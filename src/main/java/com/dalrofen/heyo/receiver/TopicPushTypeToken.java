/*
 * Subclassing TypeToken keeps PushMessage<TopicPush> at runtime, so Gson can parse a type 3 push
 * as topic detail.
 */
package com.dalrofen.heyo.receiver;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PushMessage;
import com.dalrofen.heyo.model.TopicPush;

class TopicPushTypeToken extends TypeToken<PushMessage<TopicPush>> {

    final YunBaPushReceiver receiver;

    TopicPushTypeToken(YunBaPushReceiver receiver) {
        this.receiver = receiver;
    }

}
