/*
 * Gson type token for the refresh reply, a RspMsg wrapping an ArrayList of ExploreWrapper; the
 * subclass keeps the generic type past erasure.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.ExploreWrapper;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

class ExploreRefreshTypeToken extends TypeToken<RspMsg<ArrayList<ExploreWrapper>>> {
    final ExploreRefreshResponseListener listener;

    ExploreRefreshTypeToken(final ExploreRefreshResponseListener li) {
        this.listener = li;
    }
}
