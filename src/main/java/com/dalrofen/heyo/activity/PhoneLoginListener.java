/*
 * Handles the server's reply to a phone login. The JSON is parsed into RspMsg<LoginRsp>; with no
 * error it subscribes to the camp topic, saves the uid and nickname in Prefs, stores a User and an
 * Account holding the phone and a hashed password in Realm, reports success and closes
 * LoginActivity. With an error it shows a failure toast, logs the error fields and sends Bugtags
 * feedback, leaving the screen open.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.bugtags.library.Bugtags;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.Account;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.LoginRsp;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.LogUtil;
import com.dalrofen.heyo.util.PasswordUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

import io.realm.Realm;

class PhoneLoginListener implements Response.Listener<String> {

    final LoginActivity activity;

    PhoneLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new PhoneLoginTypeToken(this).getType();
        RspMsg<LoginRsp> msg = GsonHolder.gson.fromJson(response, type);

        if (msg.getError() == null) {
            LoginRsp loginRsp = msg.getData();

            // An empty camp place group id skips the topic subscription.
            if (!loginRsp.getCampPlaceGroupId().isEmpty()) {
                activity.subscribeCampTopic(loginRsp.getCampPlaceGroupId());
            }

            Prefs.setLoginUid(activity, loginRsp.getUid());
            Prefs.setLoginNickname(activity, loginRsp.getNickname());

            // The phone comes from the form rather than the response; it is what links the User to
            // the Account created below.
            String phone = activity.accountText.getText().toString();
            String password = activity.passwordText.getText().toString();

            Realm realm = RealmManager.getRealm();

            User user = new User();
            user.setUid(loginRsp.getUid());
            user.setCid(loginRsp.getCID());
            user.setNickname(loginRsp.getNickname());
            user.setMale(loginRsp.isMale());
            user.setAvatar(loginRsp.getAvatar());
            user.setScore(loginRsp.getScore());
            user.setPhone(phone);
            user.setCampPlaceId(loginRsp.getCampPlaceId());
            user.setCampPlaceName(loginRsp.getCampPlaceName());
            user.setCampPlaceGroupId(loginRsp.getCampPlaceGroupId());
            user.setCampPlaceGroupName(loginRsp.getCampPlaceGroupName());

            Account account = new Account();
            account.setPhone(phone);
            // Only a hash of the password is stored; PasswordConfirmListener later checks typed
            // input against it with PasswordUtil.matches.
            account.setPassword(PasswordUtil.hash(password));

            // copyToRealmOrUpdate replaces any stored object with the same primary key, so a
            // repeat login with the same key overwrites the earlier records instead of duplicating
            // them.
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(user);
            realm.copyToRealmOrUpdate(account);
            realm.commitTransaction();
            realm.close();

            ToastUtil.show(activity, R.string.login_success);
            Answers.getInstance().logLogin(new LoginEvent().putMethod("phone").putSuccess(true));
            activity.finish();
            LogUtil.logInfo("Heyo", "login success " + loginRsp.getNickname());
        } else {
            ToastUtil.show(activity, R.string.login_failure);
            Answers.getInstance().logLogin(new LoginEvent().putMethod("phone").putSuccess(false));
            LogUtil.logInfo("Heyo", "login failure code=" + msg.getError().getErrorCode() +
                    " msg=" + msg.getError().getMsg() + " detail=" + msg.getError().getDetail());
            Bugtags.sendFeedback("login");
        }
    }
}
