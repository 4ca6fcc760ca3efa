/*
 * Scales the post header's dislike button on each animation frame, with the factor rising linearly
 * from 1 at value 0 to 1.4 at value 1 and then falling back.
 */
package com.dalrofen.heyo.adapter;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class PostHeaderDislikeScaleListener implements ValueAnimator.AnimatorUpdateListener {
  final CommentAdapter.PostHeaderHolder owner;

  PostHeaderDislikeScaleListener(CommentAdapter.PostHeaderHolder m) {
    owner = m;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator a) {
    float scale = (1.0f - Math.abs(1.0f - (Float) a.getAnimatedValue())) * 0.4f + 1.0f;
    ViewCompat.setScaleX(owner.dislikeButton, scale);
    ViewCompat.setScaleY(owner.dislikeButton, scale);
  }
}
