package com.dalrofen.heyo.adapter;

import com.android.volley.Response;

class VoteSuccessListener2 implements Response.Listener<String> {

    final NewsAdapter2.NewsViewHolder holder;

    VoteSuccessListener2(NewsAdapter2.NewsViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onResponse(String response) {
    }
}
