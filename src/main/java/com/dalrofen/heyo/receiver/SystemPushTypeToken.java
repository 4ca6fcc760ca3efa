/*
 * Supplies PushMessage<SystemMessage<Object>>, parsed for type 5 pushes only to read the nested
 * system message type.
 */
package com.dalrofen.heyo.receiver;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PushMessage;
import com.dalrofen.heyo.model.SystemMessage;

class SystemPushTypeToken extends TypeToken<PushMessage<SystemMessage<Object>>> {

    final YunBaPushReceiver receiver;

    SystemPushTypeToken(YunBaPushReceiver receiver) {
        this.receiver = receiver;
    }

}
