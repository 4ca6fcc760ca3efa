/*
 * Supplies the doubly nested PushMessage<SystemMessage<WorldSysPush>> type, used when a type 5
 * push carries system message type 1.
 */
package com.dalrofen.heyo.receiver;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PushMessage;
import com.dalrofen.heyo.model.SystemMessage;
import com.dalrofen.heyo.model.WorldSysPush;

class WorldSysPushTypeToken extends TypeToken<PushMessage<SystemMessage<WorldSysPush>>> {

    final YunBaPushReceiver receiver;

    WorldSysPushTypeToken(YunBaPushReceiver receiver) {
        this.receiver = receiver;
    }

}
