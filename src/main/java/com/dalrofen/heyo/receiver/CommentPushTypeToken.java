/*
 * Subclassing TypeToken keeps PushMessage<CommentPush> at runtime, so Gson can parse a type 1 push
 * with typed comment detail.
 */
package com.dalrofen.heyo.receiver;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.CommentPush;
import com.dalrofen.heyo.model.PushMessage;

class CommentPushTypeToken extends TypeToken<PushMessage<CommentPush>> {

    final YunBaPushReceiver receiver;

    CommentPushTypeToken(YunBaPushReceiver receiver) {
        this.receiver = receiver;
    }

}
