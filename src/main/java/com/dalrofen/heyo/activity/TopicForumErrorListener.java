/*
 * Volley failure callback for the topic forum activity; it only prints the error's stack trace and
 * leaves the screen as it is.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TopicForumErrorListener implements Response.ErrorListener {

    final TopicForumActivity activity;

    TopicForumErrorListener(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
