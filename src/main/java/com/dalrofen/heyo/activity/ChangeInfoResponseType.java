package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;

/**
 * Gson type of the change info response.
 */
class ChangeInfoResponseType extends TypeToken<RspMsg<Object>> {

	/**
	 * getType() does not read this field; it returns the captured generic type.
	 */
	final ChangeInfoResponseListener owner;

	ChangeInfoResponseType(ChangeInfoResponseListener owner) {

		this.owner = owner;
	}
}
