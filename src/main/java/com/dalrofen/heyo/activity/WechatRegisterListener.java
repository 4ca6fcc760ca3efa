/*
 * Handles the server reply to WeChat registration. The progress dialog closes before parsing so it
 * goes away on either outcome, and only the error field of RspMsg<Object> matters. Without an
 * error it shows success, logs a wechat sign-up event and finishes ImproveInformationActivity;
 * with one it shows a failure toast, logs the code, message and detail and sends Bugtags feedback
 * tagged register3, keeping the screen open.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.bugtags.library.Bugtags;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.LogUtil;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class WechatRegisterListener implements Response.Listener<String> {

    final ImproveInformationActivity activity;

    WechatRegisterListener(ImproveInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();

        Type type = new WechatRegisterTypeToken(this).getType();
        RspMsg<Object> msg = GsonHolder.gson.fromJson(response, type);

        if (msg.getError() == null) {
            ToastUtil.show(activity, R.string.register_success);
            Answers.getInstance().logSignUp(new SignUpEvent().putMethod("wechat").putSuccess(true));
            activity.finish();
            LogUtil.logInfo("Heyo", "wechat register success");
        } else {
            ToastUtil.show(activity, R.string.register_failure);
            Answers.getInstance().logSignUp(new SignUpEvent().putMethod("wechat").putSuccess(false));
            LogUtil.logInfo("Heyo", "wechat register failure code=" + msg.getError().getErrorCode() +
                    " msg=" + msg.getError().getMsg() + " detail=" + msg.getError().getDetail());
            Bugtags.sendFeedback("register3");
        }
    }
}
