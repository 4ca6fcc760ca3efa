/*
 * Subclassing TypeToken keeps RspMsg<ArrayList<PostNews>> available at runtime for Gson to parse a
 * further page of posts. The listener field is only stored.
 */
package com.dalrofen.heyo.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.model.RspMsg;

import java.util.ArrayList;

class ProfileNewsMoreTypeToken extends TypeToken<RspMsg<ArrayList<PostNews>>> {
    final ProfileNewsMoreListener listener;

    ProfileNewsMoreTypeToken(final ProfileNewsMoreListener aListener) {
        listener = aListener;
    }
}
