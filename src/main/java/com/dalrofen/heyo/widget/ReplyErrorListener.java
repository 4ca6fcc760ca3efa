package com.dalrofen.heyo.widget;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReplyErrorListener implements Response.ErrorListener {

    final ReplyPopupWindow popupWindow;

    ReplyErrorListener(ReplyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Errors are discarded, and nothing in popupWindow changes when this request fails.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
