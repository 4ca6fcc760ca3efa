/*
 * Gson type token capturing RspMsg<UploadAuth>, so an upload-auth reply parses into a typed
 * UploadAuth.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;

class PostUploadAuthTypeToken extends TypeToken<RspMsg<UploadAuth>> {
    final PostUploadAuthListener parent;

    PostUploadAuthTypeToken(PostUploadAuthListener parent) {
        this.parent = parent;
    }
}
