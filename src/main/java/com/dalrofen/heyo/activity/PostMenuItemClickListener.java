/*
 * Handles toolbar menu taps; only the send item is consumed.
 */
package com.dalrofen.heyo.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dalrofen.heyo.R;

class PostMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final PostActivity activity;

    PostMenuItemClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_send:
                // 验证上传状态
                if (activity.imagePaths.size() > 0) {
                    // With images selected, the upload chain runs first and submits once the last
                    // image is stored; without images, the post is submitted at once.
                    activity.startUpload();
                } else {
                    // 上传帖子
                    activity.submitPost();
                }
                break;
            default:
                // Returning false lets other handlers process unknown items.
                result = false;
                break;
        }
        return result;
    }
}
