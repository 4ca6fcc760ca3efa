/*
 * Error callback for a post header's vote request; the holder is kept, but the handler ignores the
 * error.
 */
package com.dalrofen.heyo.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostHeaderVoteErrorListener implements Response.ErrorListener {
  final CommentAdapter.PostHeaderHolder owner;

  PostHeaderVoteErrorListener(CommentAdapter.PostHeaderHolder m) {
    owner = m;
  }

  @Override
  public void onErrorResponse(VolleyError e) {

  }
}
