/*
 * Handles the password change form. When ok_btn is clicked, changePassword reads both fields,
 * turns them into a ChangePasswordRqst, serialises that to JSON with Gson, and queues it as a POST
 * through VolleyManager. The reply goes to ChangePasswordResponseListener or
 * ChangePasswordErrorListener, both given this activity. Nothing here waits for the request to
 * finish.
 */
package com.dalrofen.heyo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.ChangePasswordRqst;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;

/**
 * Changes the password with the old and the new one. On success the listener stores the new
 * password's hash with the local account.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPasswordText;
    /**
     * Package-private, unlike the old-password field, so listeners in this package that hold the
     * activity can read it.
     */
    EditText newPasswordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        oldPasswordText = (EditText) findViewById(R.id.old_password_txt);
        newPasswordText = (EditText) findViewById(R.id.new_password_txt);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ChangePasswordBackClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only ok_btn is handled; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.ok_btn:
                changePassword();
                break;
        }
    }

    private void changePassword() {
        // The full address is built from this path on every call, with ApiUrls supplying the base.
        String url = ApiUrls.buildApiUrl("/v1/user/changepwd");
        // The text is not trimmed, so a field holding only spaces counts as filled and is sent as
        // it is.
        String oldPassword = oldPasswordText.getText().toString();
        String newPassword = newPasswordText.getText().toString();
        // Like the other account forms, nothing is sent while a field is empty.
        if (!oldPassword.isEmpty() && !newPassword.isEmpty()) {
            ChangePasswordRqst rqst = new ChangePasswordRqst();
            rqst.setOldPassword(oldPassword);
            rqst.setNewPassword(newPassword);
            String body = GsonHolder.gson.toJson(rqst, ChangePasswordRqst.class);
            // The JSON string becomes the request body, and both callbacks receive this activity
            // to act on.
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body,
                    new ChangePasswordResponseListener(this), new ChangePasswordErrorListener(this));
            VolleyManager.addRequest(request);
        }
    }
}
