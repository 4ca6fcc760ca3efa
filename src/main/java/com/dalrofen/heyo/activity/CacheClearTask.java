/*
 * Deletes the app's internal and then external cache directories and reports the outcome to the
 * settings activity's cacheHandler as a Message whose what is 0 when both deletions succeed and 1
 * otherwise.
 */
package com.dalrofen.heyo.activity;

import android.os.Message;

import com.dalrofen.heyo.util.FileUtil;

class CacheClearTask implements Runnable {

    final SettingsActivity activity;

    CacheClearTask(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        // Because && short-circuits, a failed internal deletion skips the external directory and
        // yields what 1.
        if (FileUtil.deleteDirectory(activity.getCacheDir())
                && FileUtil.deleteDirectory(activity.getExternalCacheDir())) {
            message.what = 0;
        } else {
            message.what = 1;
        }
        activity.cacheHandler.sendMessage(message);
    }
}
