package com.dalrofen.heyo.widget;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReplyErrorPrintListener implements Response.ErrorListener {

    final ReplyPopupWindow popupWindow;

    ReplyErrorPrintListener(ReplyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Only prints the stack trace. popupWindow and its dialogs are left untouched.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }

}
