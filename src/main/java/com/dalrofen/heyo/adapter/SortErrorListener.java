package com.dalrofen.heyo.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SortErrorListener implements Response.ErrorListener {
  final CommentAdapter.PostHeaderHolder owner;

  SortErrorListener(CommentAdapter.PostHeaderHolder m) {
    owner = m;
  }

  @Override
  public void onErrorResponse(VolleyError e) {

  }
}
