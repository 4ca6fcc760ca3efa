/*
 * When the clip view reports its layout is ready, it builds a scale-then-translate matrix that
 * centres the activity's bitmap on the clip box, and shows the bitmap in the source image view
 * under that matrix.
 */
package com.dalrofen.heyo.activity;

import android.widget.ImageView;

import com.dalrofen.heyo.widget.ClipView;

class ClipViewReadyListener implements ClipView.ClipViewListener {

    final ClipImageActivity activity;

    ClipViewReadyListener(ClipImageActivity activity) {
        this.activity = activity;
    }

    //控件的布局初始完成，所以相关的边距也已经初始化完成，就可以使用作用于图片大小和位移调整的Matrix了。
    @Override
    public void onLayoutReady() {
        activity.clipView.initClipArea();
        //初始化matrix值，例如缩放大小
        int clipHeight = activity.clipView.getClipHeight();
        int clipWidth = activity.clipView.getClipWidth();
        int clipCenterX = activity.clipView.getClipLeftMargin() + clipWidth / 2;
        int clipCenterY = activity.clipView.getClipTopMargin() + clipHeight / 2;
        //处理好缩放并将图片居中显示
        int bitmapWidth = activity.bitmap.getWidth();
        int bitmapHeight = activity.bitmap.getHeight();
        //缩放后必须裁切至截图框内
        float minScale = clipWidth * 1.0f / bitmapWidth;
        // A bitmap wider than it is tall is scaled by height, otherwise by width. For example, a
        // 2000x1000 bitmap with a clip height of 500 gets 500 / 1000 = 0.5 and is drawn at
        // 1000x500.
        if (bitmapWidth > bitmapHeight) {
            minScale = clipHeight * 1.0f / bitmapHeight;
        }
        // The deltas are half the scaled size, so the translation below puts the scaled image's
        // centre on the clip centre. The top bar height shifts the image further up by that
        // amount.
        float deltaX = bitmapWidth * minScale / 2;
        float deltaY = bitmapHeight * minScale / 2 + activity.clipView.getCustomTopBarHeight();
        activity.srcImage.setScaleType(ImageView.ScaleType.MATRIX);
        // Scaling comes before translating because postTranslate after postScale moves the image
        // by unscaled pixels; in the other order the offset would be scaled too.
        activity.matrix.postScale(minScale, minScale);
        activity.matrix.postTranslate(clipCenterX - deltaX, clipCenterY - deltaY);
        activity.srcImage.setImageMatrix(activity.matrix);
        activity.srcImage.setImageBitmap(activity.bitmap);
    }
}
