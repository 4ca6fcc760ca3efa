package com.dalrofen.heyo.adapter;

import com.android.volley.VolleyError;
import com.android.volley.m;

class VoteErrorListener3 implements m.a_2 {

    final NewsAdapter2.NewsViewHolder holder;

    VoteErrorListener3(NewsAdapter2.NewsViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void a(VolleyError error) {
    }
}
