package com.dalrofen.heyo.widget;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class ReplyUploadCompleteListener implements UpCompletionHandler {

    final ReplyPopupWindow popupWindow;

    ReplyUploadCompleteListener(ReplyPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // If the upload failed, nothing is set, the comment is not sent and the failure is shown.
        if (info.isOK()) {
            // The key becomes the upload's full address on the picture host.
            popupWindow.imageKey = ApiUrls.buildPicUrl(key);
            popupWindow.sendComment();
        } else {
            popupWindow.progressDialog.dismiss();
            ToastUtil.show(popupWindow.context, R.string.reply_failure);
        }
    }

}
