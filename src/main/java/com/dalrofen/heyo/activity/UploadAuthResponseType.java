/*
 * Subclassing TypeToken keeps the full generic type, RspMsg of UploadAuth, so Gson can parse
 * upload auth replies.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UploadAuth;

/**
 * Gson type of the upload auth response.
 */
class UploadAuthResponseType extends TypeToken<RspMsg<UploadAuth>> {

	final UploadAuthResponseListener owner;

	UploadAuthResponseType(UploadAuthResponseListener owner) {

		this.owner = owner;
	}
}
