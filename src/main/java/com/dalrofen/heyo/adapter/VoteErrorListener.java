/*
 * Volley error callback for vote requests sent by PostViewHolder; it keeps the sending holder, and
 * its handler is empty.
 */
package com.dalrofen.heyo.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VoteErrorListener implements Response.ErrorListener {

    final PostNewsAdapter.PostViewHolder holder;

    VoteErrorListener(PostNewsAdapter.PostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
