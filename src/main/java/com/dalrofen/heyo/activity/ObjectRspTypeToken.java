/*
 * Gives Gson the full generic type RspMsg<Object>, whose payload stays untyped.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

class ObjectRspTypeToken extends TypeToken<RspMsg<Object>> {
}
