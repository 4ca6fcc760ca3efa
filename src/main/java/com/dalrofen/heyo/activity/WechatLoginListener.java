/*
 * Handles the server reply to a WeChat login and always finishes LoginActivity afterward. The
 * reply is first read as RspMsg<ThirdPartyUserInfo>; if it has no error it is read again as
 * RspMsg<LoginRsp>, and that data drives the camp subscription, Prefs and a Realm User record. If
 * there is an error but WeChat user info came back, that info goes to ImproveInformationActivity
 * for registration; otherwise the error is logged and reported to Bugtags.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.bugtags.library.Bugtags;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.LoginRsp;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.ThirdPartyUserInfo;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.LogUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

import io.realm.Realm;

class WechatLoginListener implements Response.Listener<String> {

    final LoginActivity activity;

    WechatLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new WechatLoginTypeToken(this).getType();
        RspMsg<ThirdPartyUserInfo> msg = GsonHolder.gson.fromJson(response, type);
        // Read before the error check because the else-if branch below uses it to choose between
        // registration and plain failure.
        ThirdPartyUserInfo userInfo = msg.getData();

        if (msg.getError() == null) {
            // On success the same response carries the login data instead
            type = new WechatLoginRspTypeToken(this).getType();
            RspMsg<LoginRsp> loginMsg = GsonHolder.gson.fromJson(response, type);
            LoginRsp loginRsp = loginMsg.getData();

            // A success reply without login data skips the local save but still shows the success
            // toast and sends the analytics event below.
            if (loginRsp != null) {

                if (!loginRsp.getCampPlaceGroupId().isEmpty()) {
                    activity.subscribeCampTopic(loginRsp.getCampPlaceGroupId());
                }

                Prefs.setLoginUid(activity, loginRsp.getUid());
                Prefs.setLoginNickname(activity, loginRsp.getNickname());

                Realm realm = RealmManager.getRealm();

                // Unlike the phone login, no phone or password is stored here and no Account
                // record is written.
                User user = new User();
                user.setUid(loginRsp.getUid());
                user.setCid(loginRsp.getCID());
                user.setNickname(loginRsp.getNickname());
                user.setMale(loginRsp.isMale());
                user.setAvatar(loginRsp.getAvatar());
                user.setScore(loginRsp.getScore());
                user.setCampPlaceId(loginRsp.getCampPlaceId());
                user.setCampPlaceName(loginRsp.getCampPlaceName());
                user.setCampPlaceGroupId(loginRsp.getCampPlaceGroupId());
                user.setCampPlaceGroupName(loginRsp.getCampPlaceGroupName());

                realm.beginTransaction();
                realm.copyToRealmOrUpdate(user);
                realm.commitTransaction();
                realm.close();

                LogUtil.logInfo("Heyo", "wechat login success " + userInfo.getNickname());
            }

            ToastUtil.show(activity, R.string.login_success);
            Answers.getInstance().logLogin(new LoginEvent().putMethod("wechat").putSuccess(true));
        } else if (userInfo != null) {
            Intent intent = new Intent(activity, ImproveInformationActivity.class);
            intent.putExtra("openid", userInfo.getOpenId());
            intent.putExtra("nickname", userInfo.getNickname());
            intent.putExtra("gender", activity.getString(userInfo.isMale() ?
                    R.string.gender_male : R.string.gender_female));
            intent.putExtra("avatar", userInfo.getAvatar());
            activity.startActivity(intent);
        } else {
            LogUtil.logInfo("Heyo", "wechat login failure code=" + msg.getError().getErrorCode() +
                    " msg=" + msg.getError().getMsg() + " detail=" + msg.getError().getDetail());
            Bugtags.sendFeedback("login");
        }

        // Reached on all three paths, so the login screen closes even after a failure.
        activity.finish();
    }
}
