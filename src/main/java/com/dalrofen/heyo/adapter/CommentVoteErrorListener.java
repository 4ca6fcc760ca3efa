/*
 * Error side of a comment vote request. It does nothing, so a failed vote leaves the holder as it
 * is.
 */
package com.dalrofen.heyo.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentVoteErrorListener implements Response.ErrorListener {
  final CommentAdapter.CommentHolder owner;

  CommentVoteErrorListener(CommentAdapter.CommentHolder m) {
    owner = m;
  }

  @Override
  public void onErrorResponse(VolleyError e) {

  }
}
