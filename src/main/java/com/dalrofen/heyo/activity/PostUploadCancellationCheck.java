package com.dalrofen.heyo.activity;

import com.qiniu.android.a.m;

class PostUploadCancellationCheck implements m {
    final PostActivity activity;

    PostUploadCancellationCheck(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a() {
        // Returns false on every call, reading no activity state.
        return false;
    }
}
