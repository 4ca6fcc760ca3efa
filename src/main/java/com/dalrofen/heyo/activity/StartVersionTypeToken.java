/*
 * Gives Gson the full generic type RspMsg<VersionRsp> for version-check responses.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.VersionRsp;

class StartVersionTypeToken extends TypeToken<RspMsg<VersionRsp>> {
}
