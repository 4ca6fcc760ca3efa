package com.dalrofen.heyo.adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class VoteErrorListener3 implements Response.ErrorListener {

    final NewsAdapter2.NewsViewHolder holder;

    VoteErrorListener3(NewsAdapter2.NewsViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
