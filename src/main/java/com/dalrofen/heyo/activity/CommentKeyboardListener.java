/*
 * Layout observer that infers whether the soft keyboard is open from the visible window frame.
 * Once the keyboard has closed, it drops focus from the reply box, and if the box is empty it
 * clears the reply target and restores the default hint.
 */
package com.dalrofen.heyo.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalrofen.heyo.R;

class CommentKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommentActivity activity;

    CommentKeyboardListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView().getRootView();
        root.getWindowVisibleDisplayFrame(activity.tempRect);
        // Screen 1920, frame top 72, height 1000 gives a gap of 920, which is above 72, so
        // isReplying is true. With height 1848 the gap is 72, which is not above 72, so it is
        // false.
        activity.isReplying = (metrics.heightPixels - activity.tempRect.height()) > activity.tempRect.top;
        if (!activity.isReplying && activity.replyEditText.isFocused()) {
            activity.replyEditText.clearFocus();
            if (activity.replyEditText.getText().length() == 0) {
                activity.replyTarget = null;
                activity.hintText = "";
                // The hint follows the anonymous toggle's selected state.
                activity.replyEditText.setHint(activity.anonymousButton.isSelected() ? R.string.anonymous_comment_hint : R.string.comment_hint);
            }
        }
    }
}
