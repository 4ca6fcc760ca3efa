package com.dalrofen.heyo.adapter;

import com.android.volley.Response;

/**
 * The response body is ignored and the holder is never used.
 */
class VoteSuccessListener implements Response.Listener<String> {
    final NewsAdapter.NewsItemHolder holder;

    VoteSuccessListener(NewsAdapter.NewsItemHolder newsItemHolder) {
        this.holder = newsItemHolder;
    }

    @Override
    public void onResponse(String response) {
    }
}
