/*
 * Resizes a comment's image view once its bitmap has loaded, so that the view keeps the picture's
 * aspect ratio at the view's existing height. Only the completion callback acts; the start,
 * failure and cancel callbacks leave the layout untouched.
 */
package com.dalrofen.heyo.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.util.MathUtil;

/**
 * Sets the comment image width from the loaded bitmap's aspect ratio, as BitmapSizeAdjuster does
 * for message rows. The other callbacks do nothing.
 */
class ImageWidthAdjuster implements ImageLoadingListener {
    final CommentAdapter.CommentHolder holder;

    ImageWidthAdjuster(CommentAdapter.CommentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        int screenWidth = holder.context.getResources().getDisplayMetrics().widthPixels;
        // The widest allowed image is the screen width less 76dp, and the narrowest is 32dp, both
        // converted to pixels for this device.
        int maxWidth = screenWidth - DensityUtil.dpToPx(holder.context, 76);
        int minWidth = DensityUtil.dpToPx(holder.context, 32);
        ViewGroup.LayoutParams layoutParams = holder.commentImageView.getLayoutParams();
        // keep the aspect ratio at the fixed height, limited to the allowed width range
        int width = bitmap.getWidth() * layoutParams.height / bitmap.getHeight();
        layoutParams.width = MathUtil.clamp(width, minWidth, maxWidth);
        // Setting the params again makes the view request a new layout with the changed width.
        holder.commentImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
