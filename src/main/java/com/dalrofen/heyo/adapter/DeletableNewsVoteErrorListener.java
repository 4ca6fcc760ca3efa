/*
 * Error callback for a vote request from a deletable news row; it keeps the row's holder, but its
 * handler is empty and ignores the error.
 */
package com.dalrofen.heyo.adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class DeletableNewsVoteErrorListener implements Response.ErrorListener {

    final DeletableNewsAdapter.NewsViewHolder holder;

    DeletableNewsVoteErrorListener(DeletableNewsAdapter.NewsViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
