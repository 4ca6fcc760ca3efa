/*
 * Grows the dislike button and shrinks it back as a ValueAnimator runs from 0 to 2. Each value v
 * gives scale 1 + 0.4 × (1 − |1 − v|), so 0 gives 1, 1 gives 1.4 and 2 gives 1 again.
 */
package com.dalrofen.heyo.adapter;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class DislikeScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final PostNewsAdapter.PostViewHolder holder;

    DislikeScaleListener(PostNewsAdapter.PostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = 1f + 0.4f * (1f - Math.abs(1f - (Float) animation.getAnimatedValue()));
        ViewCompat.setScaleX(holder.dislikeButton, scale);
        ViewCompat.setScaleY(holder.dislikeButton, scale);
    }
}
