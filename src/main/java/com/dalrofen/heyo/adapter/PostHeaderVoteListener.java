/*
 * Success callback for a post header's vote request, whose handler ignores the response text.
 */
package com.dalrofen.heyo.adapter;

import com.android.volley.Response;

class PostHeaderVoteListener implements Response.Listener<String> {
  final CommentAdapter.PostHeaderHolder owner;

  PostHeaderVoteListener(CommentAdapter.PostHeaderHolder m) {
    owner = m;
  }

  @Override
  public void onResponse(String response) {

  }
}
