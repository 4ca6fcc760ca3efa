package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.MyInfo;
import com.dalrofen.heyo.model.RspMsg;

/**
 * Gson type of the user info response.
 */
class MyInfoResponseType extends TypeToken<RspMsg<MyInfo>> {

	/**
	 * getType() does not read this field; it returns the captured generic type.
	 */
	final MyInfoResponseListener owner;

	MyInfoResponseType(MyInfoResponseListener owner) {

		this.owner = owner;
	}
}
