package com.dalrofen.heyo.activity;

import com.qiniu.android.a.o;

class PostUploadProgressListener implements o {
    final PostActivity activity;

    PostUploadProgressListener(PostActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress values are not used.
     */
    @Override
    public void a(String key, double percent) {
    }
}
