/*
 * Waits for a message's content image to finish loading, then resizes the holder's image view. The
 * new width keeps the bitmap's aspect ratio at the view's current layout height, limited to a
 * width range. Only load completion does anything; start, failure and cancel are ignored.
 */
package com.dalrofen.heyo.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.util.MathUtil;

class BitmapSizeAdjuster implements ImageLoadingListener {
    final MessageAdapter.MessageViewHolder holder;

    BitmapSizeAdjuster(MessageAdapter.MessageViewHolder holder) {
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
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int screenWidth = holder.context.getResources().getDisplayMetrics().widthPixels;
        int maxWidth = screenWidth - DensityUtil.dpToPx(holder.context, 76);
        int minWidth = DensityUtil.dpToPx(holder.context, 32);
        ViewGroup.LayoutParams layoutParams = holder.contentImage.getLayoutParams();
        // keep the aspect ratio at the fixed height, limited to the allowed width range
        int scaledWidth = width * layoutParams.height / height;
        int adjusted = MathUtil.clamp(scaledWidth, minWidth, maxWidth);
        layoutParams.width = adjusted;
        holder.contentImage.setLayoutParams(layoutParams);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
