/*
 * Success callback for a vote request from a deletable news row; it keeps the row's holder but
 * ignores the response body.
 */
package com.dalrofen.heyo.adapter;

import com.android.volley.Response;

class DeletableNewsVoteListener implements Response.Listener<String> {

    final DeletableNewsAdapter.NewsViewHolder holder;

    DeletableNewsVoteListener(DeletableNewsAdapter.NewsViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onResponse(String response) {
    }
}
