/*
 * Receives the cache-clearing result on the thread its Looper belongs to, shows the matching
 * toast, and then refreshes the activity's size text. Any what other than 0 counts as failure.
 */
package com.dalrofen.heyo.activity;

import android.os.Handler;
import android.os.Message;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

/**
 * Shows the result CacheClearTask reports: 0 for success, 1 for failure.
 */
class SettingsCacheHandler extends Handler {

    final SettingsActivity activity;

    SettingsCacheHandler(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastUtil.show(activity, msg.what == 0 ? R.string.clear_cache_success : R.string.clear_cache_failure);
        activity.showCacheSize();
    }
}
