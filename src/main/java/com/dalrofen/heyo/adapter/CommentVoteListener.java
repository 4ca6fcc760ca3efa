/*
 * Success side of a comment vote request. The response body is ignored, and the holder is not
 * touched.
 */
package com.dalrofen.heyo.adapter;

import com.android.volley.Response;

class CommentVoteListener implements Response.Listener<String> {
  final CommentAdapter.CommentHolder owner;

  CommentVoteListener(CommentAdapter.CommentHolder m) {
    owner = m;
  }

  @Override
  public void onResponse(String response) {

  }
}
