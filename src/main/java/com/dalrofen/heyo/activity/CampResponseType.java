package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.LoginRsp;
import com.dalrofen.heyo.model.RspMsg;

/**
 * Gson type of the camp login response.
 */
class CampResponseType extends TypeToken<RspMsg<LoginRsp>> {

	/**
	 * getType() does not read this field; it returns the captured generic type.
	 */
	final CampResponseListener owner;

	CampResponseType(CampResponseListener owner) {

		this.owner = owner;
	}
}
