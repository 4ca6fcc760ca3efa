/*
 * Error callback for a news row's vote request; it stores the row's holder, but its handler does
 * nothing with the error.
 */
package com.dalrofen.heyo.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors are ignored, so the local vote counts are never rolled back.
 */
class NewsVoteErrorListener implements Response.ErrorListener {
    final NewsAdapter.NewsItemHolder holder;

    NewsVoteErrorListener(NewsAdapter.NewsItemHolder newsItemHolder) {
        this.holder = newsItemHolder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
