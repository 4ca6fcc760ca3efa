/*
 * Pulses the like button of a deletable news row, applying the same triangular scale curve as the
 * dislike listener to the holder's like button on every frame.
 */
package com.dalrofen.heyo.adapter;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class DeletableNewsLikeScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final DeletableNewsAdapter.NewsViewHolder holder;

    DeletableNewsLikeScaleListener(DeletableNewsAdapter.NewsViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // For example, a value of 0.5 gives a scale of 1.2, and 2 brings it back to 1.
        float value = (Float) animator.getAnimatedValue();
        // The value runs from 0 to 2; the scale peaks at 1.4 when it reaches 1
        float scale = 1f + 0.4f * (1f - Math.abs(1f - value));
        // A value outside 0 to 2 would push the factor below 1; for example, 3 gives 1 + 0.4 * (1
        // - 2) = 0.6 and shrinks the button.
        ViewCompat.setScaleX(holder.likeButton, scale);
        ViewCompat.setScaleY(holder.likeButton, scale);
    }
}
