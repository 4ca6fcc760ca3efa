/*
 * Runs the first step of registration: the user enters a phone number, asks for a verification
 * code, and has the server check that code. Both calls are hand-built JSON POSTs with type 0, sent
 * through VolleyManager, and their responses go to listener objects that hold this activity.
 * Tapping the verify button disables it and posts a countdown runnable on a Handler, and the
 * countdown field holds the seconds left. goToImproveInformation passes phone, password and code
 * to the profile screen and finishes this one.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEditText;
    Button verifyButton;
    private EditText passwordEditText;
    private EditText verificationCodeEditText;
    /**
     * Seconds left before the verify button may be used again. Each tap resets it to 60, and the
     * countdown task reads it.
     */
    int countdown;
    /**
     * Created in onCreate on the thread that runs it, so the countdown task runs on the UI thread,
     * where it may touch verifyButton.
     */
    Handler handler;

    /**
     * One instance, built when the field initializes, is what gets posted to the handler.
     */
    private Runnable countdownTask = new RegisterCountdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        phoneEditText = (EditText) findViewById(R.id.account_txt);
        verifyButton = (Button) findViewById(R.id.verify_btn);
        passwordEditText = (EditText) findViewById(R.id.password_txt);
        verificationCodeEditText = (EditText) findViewById(R.id.verification_code_txt);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new RegisterBackClickListener(this));
        handler = new Handler();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_btn:
                // With an empty phone number no request is sent, but the button is still disabled
                // and the countdown still starts.
                sendVerifyCode();
                verifyButton.setEnabled(false);
                // Button stays disabled during a 60 second countdown
                countdown = 60;
                // The first tick comes one second after the tap.
                handler.postDelayed(countdownTask, 1000);
                break;
            case R.id.next_step_btn:
                checkVerifyCode();
                break;
        }
    }

    private void sendVerifyCode() {
        String url = ApiUrls.buildApiUrl("/v1/auth/getphoneverifycode");
        String phoneNumber = phoneEditText.getText().toString();
        if (!phoneNumber.isEmpty()) {
            // JSONObject.quote escapes the input, so phone "12345" gives
            // {"phone":"12345","type":0}.
            String content = "{\"phone\":" + JSONObject.quote(phoneNumber) + ",\"type\":0}";
            CookieStringRequest sendVerifyCodeRequest = new CookieStringRequest(Request.Method.POST, url, content,
                    new RegisterCodeSentListener(this),
                    new RegisterCodeErrorListener(this));
            VolleyManager.addRequest(sendVerifyCodeRequest);
        }
    }

    private void checkVerifyCode() {
        String url = ApiUrls.buildApiUrl("/v1/auth/checkphoneverifycode");
        String phoneNumber = phoneEditText.getText().toString();
        String verificationCode = verificationCodeEditText.getText().toString();
        // Both fields must be non-empty; otherwise nothing is sent and nothing tells the user.
        if (!phoneNumber.isEmpty() && !verificationCode.isEmpty()) {
            String content = "{\"phone\":" + JSONObject.quote(phoneNumber) + ",\"type\":0,\"code\":"
                    + JSONObject.quote(verificationCode) + "}";
            CookieStringRequest postRequest = new CookieStringRequest(Request.Method.POST, url, content,
                    new RegisterVerifyResponseListener(this),
                    new RegisterVerifyErrorListener(this));
            VolleyManager.addRequest(postRequest);
        }
    }

    final void goToImproveInformation() {
        String phoneNumber = phoneEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String verificationCode = verificationCodeEditText.getText().toString();
        // All three fields are required; otherwise the user stays on this screen. finish removes
        // this screen from the back stack.
        if (!phoneNumber.isEmpty() && !password.isEmpty() && !verificationCode.isEmpty()) {
            Intent intent = new Intent(this, ImproveInformationActivity.class);
            intent.putExtra("phone_number", phoneNumber);
            intent.putExtra("password", password);
            intent.putExtra("verification_code", verificationCode);
            startActivity(intent);
            finish();
        }
    }
}
