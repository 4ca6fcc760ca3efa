/*
 * Grows the like button and shrinks it back as its 0-to-2 animator runs. A value v gives scale 1 +
 * 0.4 × (1 − |1 − v|), so v of 0.5 gives 1.2.
 */
package com.dalrofen.heyo.adapter;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class LikeScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final PostNewsAdapter.PostViewHolder holder;

    LikeScaleListener(PostNewsAdapter.PostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = 1f + 0.4f * (1f - Math.abs(1f - (Float) animation.getAnimatedValue()));
        ViewCompat.setScaleX(holder.likeButton, scale);
        ViewCompat.setScaleY(holder.likeButton, scale);
    }
}
