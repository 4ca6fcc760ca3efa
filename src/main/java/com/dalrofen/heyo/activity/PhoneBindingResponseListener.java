/*
 * Handles the phone-binding reply. On success it writes the number from phoneNumberEdit into the
 * local Realm records of the logged-in user and that user's account, then shows a toast and closes
 * the screen. An error reply only shows a failure toast and keeps the screen open.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.Account;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;

import java.lang.reflect.Type;

class PhoneBindingResponseListener implements Response.Listener<String> {
    final PhoneBindingActivity activity;

    PhoneBindingResponseListener(PhoneBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Type type = new PhoneBindingTypeToken(this).getType();
        // Only the error field is checked; the data payload is parsed as Object and never read.
        RspMsg<Object> msg = GsonHolder.gson.fromJson(response, type);
        if (null == msg.getError()) {
            String newPhone = activity.phoneNumberEdit.getText().toString();
            String loginNickname = Prefs.getLoginNickname(activity);

            io.realm.Realm realm = RealmManager.getRealm();
            User user = realm.where(User.class).equalTo("nickname", loginNickname).findFirst();
            if (null != user) {
                // The account is found by the user's old phone, so this lookup must come before
                // setPhone changes it.
                Account account = realm.where(Account.class).equalTo("phone", user.getPhone()).findFirst();
                if (null != account) {
                    // Managed objects may only change inside a transaction.
                    realm.beginTransaction();
                    user.setPhone(newPhone);
                    account.setPhone(newPhone);
                    realm.copyToRealmOrUpdate(user);
                    realm.copyToRealmOrUpdate(account);
                    realm.commitTransaction();
                }
            }
            realm.close();

            // Success is shown even when no matching user or account is found and nothing local
            // changes.
            ToastUtil.show(activity, R.string.bind_phone_success);
            activity.finish();
        } else {
            ToastUtil.show(activity, R.string.bind_phone_failure);
        }
    }
}
