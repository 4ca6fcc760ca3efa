package com.dalrofen.heyo.activity;

import com.android.volley.Response.Listener;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.Account;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

import io.realm.Realm;

/**
 * After a successful reset, stores the new password in the local Account for the logged-in user,
 * then closes the screen.
 */
class ResetPasswordResponseListener implements Listener<String> {
    final ForgotPasswordActivity activity;

    ResetPasswordResponseListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new ResetPasswordTypeToken(this).b();

        //noinspection unchecked
        RspMsg<Object> rspMsg = GsonHolder.gson.a(response, type);
        // An error reply shows no toast and the screen stays open.
        if (rspMsg.getError() == null) {
            String password = activity.passwordEditText.getText().toString();
            // The user is found by the nickname in Prefs, and then the account by that user's
            // phone. If either is missing, only the local update is skipped.
            String username = Prefs.getNickname(activity);
            Realm realm = RealmManager.getRealm();
            User me = realm.b(User.class).a("nickname", username).b();
            Account account;
            if (me != null && (account = realm.b(Account.class).a("phone", me.getPhone()).b()) != null) {
                account.setPassword(password);
                realm.b();
                realm.b(account);
                realm.c();
            }
            // Closed whether or not an account was found.
            realm.close();

            ToastUtil.show(activity, R.string.success_to_change_password);
            activity.finish();
        }
    }
}
