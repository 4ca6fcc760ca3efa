package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReplyErrorPrintListener implements Response.ErrorListener {

    final ReplyActivity activity;

    ReplyErrorPrintListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are only printed to the stack trace output; nothing is shown.
        error.printStackTrace();
    }
}
