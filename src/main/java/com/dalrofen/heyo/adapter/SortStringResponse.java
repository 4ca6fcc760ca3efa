package com.dalrofen.heyo.adapter;

import com.android.volley.Response;

class SortStringResponse implements Response.Listener<String> {
  final CommentAdapter.PostHeaderHolder owner;

  SortStringResponse(CommentAdapter.PostHeaderHolder m) {
    owner = m;
  }

  @Override
  public void onResponse(String response) {

  }
}
