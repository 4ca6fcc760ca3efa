/*
 * Volley failure callback for the topic forum activity's post requests; it only prints the error's
 * stack trace.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TopicForumPostsErrorListener implements Response.ErrorListener {

    final TopicForumActivity activity;

    TopicForumPostsErrorListener(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
