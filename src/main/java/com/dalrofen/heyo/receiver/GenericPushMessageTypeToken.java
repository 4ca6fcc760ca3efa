/*
 * Supplies the loose PushMessage<Object> type for the first parse, from which only the push type
 * number is read.
 */
package com.dalrofen.heyo.receiver;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PushMessage;

class GenericPushMessageTypeToken extends TypeToken<PushMessage<Object>> {

    final YunBaPushReceiver receiver;

    GenericPushMessageTypeToken(YunBaPushReceiver receiver) {
        this.receiver = receiver;
    }

}
