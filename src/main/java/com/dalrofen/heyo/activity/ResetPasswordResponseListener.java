package com.dalrofen.heyo.activity;

import com.android.volley.Response.Listener;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.Account;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.PasswordUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

import io.realm.Realm;

/**
 * After a successful reset, stores the new password's hash in the local Account for the logged-in
 * user, then closes the screen.
 */
class ResetPasswordResponseListener implements Listener<String> {
    final ForgotPasswordActivity activity;

    ResetPasswordResponseListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The TypeToken subclass preserves RspMsg<Object>, which a class literal would lose to
        // erasure.
        Type type = new ResetPasswordTypeToken(this).getType();

        //noinspection unchecked
        RspMsg<Object> rspMsg = GsonHolder.gson.fromJson(response, type);
        // A reply with an error does nothing at all: no toast, no local change, and the screen
        // stays open.
        if (rspMsg.getError() == null) {
            String password = activity.passwordEditText.getText().toString();
            // The login nickname leads to the local User, and the Account is found through that
            // user's phone, so both rows must exist for the local hash to change.
            String username = Prefs.getLoginNickname(activity);
            Realm realm = RealmManager.getRealm();
            User me = realm.where(User.class).equalTo("nickname", username).findFirst();
            Account account;
            if (me != null && (account = realm.where(Account.class).equalTo("phone", me.getPhone()).findFirst()) != null) {
                // Managed objects may only change inside a transaction.
                realm.beginTransaction();
                // Only the hash of the entered text is written to the Account.
                account.setPassword(PasswordUtil.hash(password));
                realm.copyToRealmOrUpdate(account);
                realm.commitTransaction();
            }
            // The realm is closed on both paths; the toast and finish run even when no local row
            // matched.
            realm.close();

            ToastUtil.show(activity, R.string.success_to_change_password);
            activity.finish();
        }
    }
}
