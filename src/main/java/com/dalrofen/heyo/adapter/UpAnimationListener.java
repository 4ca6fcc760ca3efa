/*
 * Pulses the like button of the given holder while a value animator runs, scaling both axes by the
 * same factor derived from the animated value.
 */
package com.dalrofen.heyo.adapter;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

class UpAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final NewsAdapter.NewsItemHolder holder;

    UpAnimationListener(NewsAdapter.NewsItemHolder newsItemHolder) {
        this.holder = newsItemHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scale peaks at 1.4 when the animated value passes 1
        float animValue = 1.0f + (((1.0f - Math.abs(1.0f - ((Float) animation.getAnimatedValue()).floatValue())) * 0.4f) + 0.0f);
        // The same factor goes to X and Y so the button grows evenly; animated values 0 and 2, the
        // ends of the range voteUp uses, both give 1.0, while 0.5 gives 1.2.
        ViewCompat.setScaleX(this.holder.likeButton, animValue);
        ViewCompat.setScaleY(this.holder.likeButton, animValue);
    }
}
