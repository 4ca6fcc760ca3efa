/*
 * Scales a comment's dislike button on each animator update with scale = (1 − |1 − v|) × 0.4 + 1.
 * A value of 0 or 2 gives 1.0, and a value of 1 gives the peak of 1.4.
 */
package com.dalrofen.heyo.adapter;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class CommentDislikeScaleListener implements ValueAnimator.AnimatorUpdateListener {
  final CommentAdapter.CommentHolder owner;

  CommentDislikeScaleListener(CommentAdapter.CommentHolder m) {
    owner = m;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator a) {
    // The animated value must be a Float, or the cast throws.
    float scale = (1.0f - Math.abs(1.0f - (Float) a.getAnimatedValue())) * 0.4f + 1.0f;
    ViewCompat.setScaleX(owner.dislikeButton, scale);
    ViewCompat.setScaleY(owner.dislikeButton, scale);
  }
}
