/*
 * Holds the footer row, whose icon turns about its own centre without end, one turn every 1200 ms
 * at a steady speed. PostNewsAdapter calls startSpinning when the row is attached to the window
 * and stopSpinning when it is detached.
 */
package com.dalrofen.heyo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrofen.heyo.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    private ImageView progressIcon;
    private TextView messageText;
    private Animation spinAnimation;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        progressIcon = (ImageView) itemView.findViewById(R.id.progress_icon_img);
        messageText = (TextView) itemView.findViewById(R.id.message_txt);

        // A pivot at 0.5 of the icon's own width and height turns it about its centre rather than
        // its top-left corner.
        spinAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(1200);
        spinAnimation.setRepeatMode(RotateAnimation.RESTART);
        spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
        spinAnimation.setInterpolator(new LinearInterpolator());
    }

    public void startSpinning() {
        // Only a visible icon is started, and stopSpinning makes the same visibility check before
        // clearing the animation.
        if (progressIcon.getVisibility() == View.VISIBLE)
            progressIcon.startAnimation(spinAnimation);
    }

    public void stopSpinning() {
        if (progressIcon.getVisibility() == View.VISIBLE)
            progressIcon.clearAnimation();
    }
}
