package com.dalrofen.heyo.adapter;

import com.android.volley.m;

class VoteSuccessListener2 implements m.b<String> {

    final NewsAdapter2.NewsViewHolder holder;

    VoteSuccessListener2(NewsAdapter2.NewsViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void a(String response) {
    }
}
