package com.dalrofen.heyo.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TitleErrorListener implements Response.ErrorListener {
  final CommentAdapter.CommentHolder owner;

  TitleErrorListener(CommentAdapter.CommentHolder m) {
    owner = m;
  }

  @Override
  public void onErrorResponse(VolleyError e) {

  }
}
