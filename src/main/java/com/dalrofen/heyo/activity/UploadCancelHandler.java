package com.dalrofen.heyo.activity;

class UploadCancelHandler implements com.qiniu.android.a.m {
    final ImproveInformationActivity activity;

    UploadCancelHandler(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a() {
        // Answers false on every call, with no state consulted.
        return false;
    }
}
