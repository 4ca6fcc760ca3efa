/*
 * Subclassing TypeToken keeps the full generic type, RspMsg of ArrayList of ExploreWrapper, which
 * Gson needs to parse explore replies.
 */
package com.dalrofen.heyo.activity;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.ExploreWrapper;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

/**
 * Gson type of the explore response.
 */
class ExploreResponseType extends TypeToken<RspMsg<ArrayList<ExploreWrapper>>> {

	final ExploreResponseListener owner;

	ExploreResponseType(ExploreResponseListener owner) {

		this.owner = owner;
	}
}
