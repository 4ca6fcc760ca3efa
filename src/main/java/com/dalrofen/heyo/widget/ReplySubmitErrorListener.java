package com.dalrofen.heyo.widget;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class ReplySubmitErrorListener implements Response.ErrorListener {

    final ReplyPopupWindow popupWindow;

    ReplySubmitErrorListener(ReplyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Closes the upload's progress dialog, if one is shown, and keeps the popup and its input.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        popupWindow.progressDialog.dismiss();
        ToastUtil.show(popupWindow.context, R.string.reply_failure);
    }

}
