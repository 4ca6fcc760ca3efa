/*
 * Handles the server's reply to a password change. A reply carrying an error shows a failure toast
 * and returns, leaving local data as it was. Otherwise the locally stored account gets the new
 * password in the form PasswordUtil.hash returns, the Realm is closed, and the screen closes with
 * a success toast. The new password is read back from the activity's text field, so that field
 * must still hold the value that was sent.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.Account;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.PasswordUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;

import io.realm.Realm;

import java.lang.reflect.Type;

class ChangePasswordResponseListener implements Response.Listener<String> {

    final ChangePasswordActivity activity;

    ChangePasswordResponseListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new ObjectRspTypeToken().getType();
        RspMsg rspMsg = GsonHolder.gson.fromJson(response, type);
        if (rspMsg.getError() != null) {
            ToastUtil.show(activity, R.string.change_password_failure);
            return;
        }

        String newPassword = activity.newPasswordText.getText().toString();
        String nickname = Prefs.getLoginNickname(activity);
        // The local record is found in two steps, nickname to User and then the User's phone to
        // Account. If either lookup finds nothing, no local write happens, but the success toast
        // still shows.
        Realm realm = RealmManager.getRealm();
        User user = realm.where(User.class).equalTo("nickname", nickname).findFirst();
        if (user != null) {
            Account account = realm.where(Account.class).equalTo("phone", user.getPhone()).findFirst();
            if (account != null) {
                realm.beginTransaction();
                account.setPassword(PasswordUtil.hash(newPassword));
                realm.copyToRealmOrUpdate(account);
                realm.commitTransaction();
            }
        }
        realm.close();

        ToastUtil.show(activity, R.string.change_password_success);
        activity.finish();
    }
}
