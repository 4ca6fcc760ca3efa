/*
 * Success callback for a news row's vote request; it is built around the row's holder and does
 * nothing when the server answers.
 */
package com.dalrofen.heyo.adapter;

import com.android.volley.Response;

/**
 * The response body is ignored and the holder is never used.
 */
class NewsVoteListener implements Response.Listener<String> {
    final NewsAdapter.NewsItemHolder holder;

    NewsVoteListener(NewsAdapter.NewsItemHolder newsItemHolder) {
        this.holder = newsItemHolder;
    }

    @Override
    public void onResponse(String response) {
    }
}
