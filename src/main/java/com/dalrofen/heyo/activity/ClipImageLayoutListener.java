/*
 * Runs once after the source image's first layout: it removes itself from the view tree observer,
 * then passes the image view's top offset to the activity's clip view setup.
 */
package com.dalrofen.heyo.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class ClipImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ClipImageActivity activity;

    ClipImageLayoutListener(ClipImageActivity activity) {
        this.activity = activity;
    }

    //实现OnGlobalLayoutListener接口，此回调方法用来获取裁剪图片的上下边距
    @Override
    public void onGlobalLayout() {
        // API 16 added removeOnGlobalLayoutListener; older releases only have the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.srcImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.srcImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        activity.initClipView(activity.srcImage.getTop());
    }
}
