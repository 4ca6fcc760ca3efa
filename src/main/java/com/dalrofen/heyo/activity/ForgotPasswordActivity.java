/*
 * Handles two buttons in onClick: the verify button asks the server to send a code and starts a
 * one-second countdown, and the OK button posts the reset. Both requests are queued through
 * VolleyManager as cookie-carrying POSTs with JSON bodies built by hand. Each request gets its own
 * listener objects built with this activity, and those, like countdownRunnable, reach back into
 * the activity's package-private fields. countdownSeconds, verifyButton and handler are the state
 * shared between onClick and the countdown.
 */
package com.dalrofen.heyo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;

import org.json.JSONObject;

/**
 * Password reset by phone: request a code, then submit phone, code and new password.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener{

    private EditText accountEditText;
    private EditText codeEditText;
    Button verifyButton;
    EditText passwordEditText;
    /**
     * Set to 60 on each verify tap, before the first countdown tick is posted.
     */
    int countdownSeconds;
    /**
     * Null until onCreate runs, so onClick must not be reached before then.
     */
    Handler handler;

    /**
     * A single instance is built with the activity, so every verify tap posts this same runnable.
     */
    private Runnable countdownRunnable = new ForgotPasswordCountdownRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        accountEditText = (EditText) findViewById(R.id.account_txt);
        codeEditText = (EditText) findViewById(R.id.verification_code_txt);
        verifyButton = (Button) findViewById(R.id.verify_btn);
        passwordEditText = (EditText) findViewById(R.id.password_txt);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        setSupportActionBar(toolbarView);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        toolbarView.setNavigationOnClickListener(new ForgotPasswordBackClickListener(this));

        // Built in onCreate on the main thread, so the posted countdown runs on the UI thread,
        // where it can touch views.
        handler = new Handler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_btn: {
                // Volley delivers its response later on the main thread, so the button state and
                // countdown set below are already in place when a listener runs.
                requestVerifyCode();
                // The button is disabled and the countdown starts even when the phone is empty and
                // no request was sent.
                verifyButton.setEnabled(false);
                countdownSeconds = 60;
                // The first tick runs one second later, with countdownSeconds starting at 60.
                handler.postDelayed(countdownRunnable, 1000);
                break;
            }
            case R.id.ok_btn: {
                resetPassword();
                break;
            }

        }
    }

    private void requestVerifyCode() {
        String API_URL = ApiUrls.buildApiUrl("/v1/auth/getphoneverifycode");
        String phone = accountEditText.getText().toString();
        // An empty phone sends nothing and shows no message.
        if (!phone.isEmpty()) {
            // JSONObject.quote escapes the phone and wraps it in quotes, so any input yields a
            // valid JSON string.
            String body = "{\"phone\":" + JSONObject.quote(phone) + ",\"type\":1}";
            Response.Listener<String> listener = new VerifyCodeResponseListener(this);
            Response.ErrorListener errorListener = new VerifyCodeErrorListener(this);
            CookieStringRequest stringRequest = new CookieStringRequest(Request.Method.POST, API_URL, body, listener, errorListener);
            VolleyManager.addRequest(stringRequest);
        }
    }

    private void resetPassword() {
        String API_URL = ApiUrls.buildApiUrl("/v1/user/forgotpwd");
        String phone = accountEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String code = codeEditText.getText().toString();
        // If any of the three fields is empty, nothing is sent and no message is shown.
        if (!phone.isEmpty() && !password.isEmpty() && !code.isEmpty()) {
            // Each value is quoted on its own; for example, phone 5551234 gives
            // {"phone":"5551234","password":...,"code":...} with no extra whitespace.
            String body = "{\"phone\":" + JSONObject.quote(phone) + ",\"password\":" + JSONObject.quote(password)
                    + ",\"code\":" + JSONObject.quote(code) + "}";
            Response.Listener<String> listener = new ResetPasswordResponseListener(this);
            Response.ErrorListener errorListener = new ResetPasswordErrorListener(this);
            CookieStringRequest stringRequest = new CookieStringRequest(Request.Method.POST, API_URL, body, listener, errorListener);
            VolleyManager.addRequest(stringRequest);
        }
    }
}
