package com.dalrofen.heyo.widget;

import android.view.View;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class ReplySubmitResponseListener implements Response.Listener<String> {

    final ReplyPopupWindow popupWindow;

    ReplySubmitResponseListener(ReplyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onResponse(String s) {
        // Both dismissals run before parsing, so the dialogs close on success and failure alike.
        popupWindow.progressDialog.dismiss();
        popupWindow.dismiss();
        Type type = new ReplySubmitTypeToken(this).getType();
        RspMsg<Object> rspMsg = GsonHolder.gson.fromJson(s, type);
        if (rspMsg.getError() == null) {
            ToastUtil.show(popupWindow.context, R.string.reply_success);
            // On success, the image, its uploaded key and text are cleared for the next reply. On
            // failure, the input is kept.
            popupWindow.imageUri = null;
            popupWindow.imageButton.setImageResource(R.drawable.btn_image_small);
            popupWindow.imagePreview.setVisibility(View.GONE);
            popupWindow.imageKey = null;
            popupWindow.contentEdit.setText("");
        } else {
            ToastUtil.show(popupWindow.context, R.string.reply_failure);
        }
    }

}
