/*
 * Runs the account security screen, which has two actions. Changing the phone first opens a
 * password dialog; its OK and Cancel buttons go to PasswordConfirmListener and
 * ModifyPhoneCancelListener, each given this activity. Changing the password opens
 * ChangePasswordActivity directly, with no dialog. The toolbar's navigation icon is handled by
 * AccountSecurityBackClickListener.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;

/**
 * Account security: change the bound phone (after the password is confirmed) or the password.
 * Rows are wired to onClick in the layout.
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new AccountSecurityBackClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the two row ids are handled; any other view id is ignored.
        switch (v.getId()) {
            case R.id.modify_phone_item:
                showPasswordDialog();
                break;
            case R.id.change_password_item:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
    }

    /**
     * The phone can only be changed after the current password is typed; PasswordConfirmListener
     * reads it from input_txt.
     */
    private void showPasswordDialog() {
        // A new EditText is built on every call, so each dialog starts empty.
        EditText inputText = new EditText(this);
        inputText.setId(R.id.input_txt);
        // The text class combined with the password variation makes the field mask what is typed.
        inputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputText.setHint(R.string.input_password);

        // Uses the app's alert dialog style. The dialog is created and shown at once, and no
        // reference to it is kept after this method returns.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Alert)
                .setTitle(R.string.modify_phone)
                .setView(inputText)
                .setPositiveButton(android.R.string.ok, new PasswordConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, new ModifyPhoneCancelListener(this))
                .create();
        dialog.show();
    }
}
