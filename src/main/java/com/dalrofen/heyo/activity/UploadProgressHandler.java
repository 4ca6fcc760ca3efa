package com.dalrofen.heyo.activity;

class UploadProgressHandler implements com.qiniu.android.a.o {
    final ImproveInformationActivity activity;

    UploadProgressHandler(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives a key and a percent; both are ignored.
     */
    @Override
    public void a(String key, double percent) {
        // Intentionally left blank
    }
}
