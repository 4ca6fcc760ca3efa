/*
 * Gson type token for RspMsg<Object>, read only for its error field.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

class PostSubmitTypeToken extends TypeToken<RspMsg<Object>> {
    final PostSubmitResponseListener parent;

    PostSubmitTypeToken(PostSubmitResponseListener parent) {
        this.parent = parent;
    }
}
