package com.dalrofen.heyo.adapter;

import com.android.volley.Response;

class TitleStringResponse implements Response.Listener<String> {
  final CommentAdapter.CommentHolder owner;

  TitleStringResponse(CommentAdapter.CommentHolder m) {
    owner = m;
  }

  @Override
  public void onResponse(String response) {

  }
}
