/*
 * Supplies the doubly nested PushMessage<SystemMessage<TopicSysPush>> type, used when a type 5
 * push carries system message type 2.
 */
package com.dalrofen.heyo.receiver;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PushMessage;
import com.dalrofen.heyo.model.SystemMessage;
import com.dalrofen.heyo.model.TopicSysPush;

class TopicSysPushTypeToken extends TypeToken<PushMessage<SystemMessage<TopicSysPush>>> {

    final YunBaPushReceiver receiver;

    TopicSysPushTypeToken(YunBaPushReceiver receiver) {
        this.receiver = receiver;
    }

}
