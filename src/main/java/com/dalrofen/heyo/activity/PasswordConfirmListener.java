/*
 * Handles the confirm button of a password dialog in AccountSecurityActivity: it reads the typed
 * password, finds the logged-in user by the nickname kept in Prefs, loads the Account for that
 * user's phone and opens PhoneBindingActivity only if the password matches. Any miss along the
 * way, whether no user, no account or a wrong password, ends silently with no message.
 */
package com.dalrofen.heyo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.Account;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.util.PasswordUtil;
import com.dalrofen.heyo.util.Prefs;

import io.realm.Realm;

class PasswordConfirmListener implements DialogInterface.OnClickListener {

    final AccountSecurityActivity activity;

    PasswordConfirmListener(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        EditText inputText = (EditText) alertDialog.getWindow().findViewById(R.id.input_txt);

        // Defaults to empty when the dialog's window has no input_txt view.
        String password = "";
        if (inputText != null) {
            password = inputText.getText().toString();
        }

        String nickname = Prefs.getLoginNickname(activity);
        Realm realm = RealmManager.getRealm();
        User user = realm.where(User.class).equalTo("nickname", nickname).findFirst();
        if (user != null) {
            // Compare the entered password with the hash stored for the user's phone
            Account account = realm.where(Account.class).equalTo("phone", user.getPhone()).findFirst();
            if (account != null) {
                if (PasswordUtil.matches(password, account.getPassword())) {
                    activity.startActivity(new Intent(activity, PhoneBindingActivity.class));
                }
            }
        }
        // Every branch falls through to here, so the Realm is closed on each normal return; the
        // User and Account objects must not be used after this line.
        realm.close();
    }
}
