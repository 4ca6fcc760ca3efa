package com.dalrofen.heyo.widget;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.util.ToastUtil;

class ReplyUploadAuthErrorListener implements Response.ErrorListener {

    final ReplyPopupWindow popupWindow;

    ReplyUploadAuthErrorListener(ReplyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Without an upload authorization the image is not uploaded and the reply is not sent.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        popupWindow.progressDialog.dismiss();
        ToastUtil.show(popupWindow.context, R.string.reply_failure);
    }

}
