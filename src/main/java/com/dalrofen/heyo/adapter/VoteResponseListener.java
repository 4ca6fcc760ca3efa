/*
 * Volley success callback for vote requests; it keeps the sending holder and does not read the
 * response.
 */
package com.dalrofen.heyo.adapter;

import com.android.volley.Response;

class VoteResponseListener implements Response.Listener<String> {

    final PostNewsAdapter.PostViewHolder holder;

    VoteResponseListener(PostNewsAdapter.PostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(String response) {

    }
}
