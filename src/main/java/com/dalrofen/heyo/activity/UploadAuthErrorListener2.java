package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for the upload credential request; a failure changes nothing.
 */
class UploadAuthErrorListener2 implements Response.ErrorListener {

    final CommentActivity activity;

    UploadAuthErrorListener2(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
