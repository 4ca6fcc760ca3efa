/*
 * Binds a new phone number to the account through two requests: the verify button asks the server
 * to send a code and starts a 60-second countdown, and the ok button submits the number with the
 * entered code. The countdown task and the handler that runs it share the countdown field and the
 * verify button with this activity. The handler is created in onCreate, so clicks must arrive
 * after creation.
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
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;

public class PhoneBindingActivity extends BaseActivity implements View.OnClickListener {
    Button verifyButton;
    EditText phoneNumberEdit;
    private EditText verificationCodeEdit;
    /**
     * Reset to 60 on each verify click; it is not decremented in this class.
     */
    int countdown;
    Handler handler;
    /**
     * Built at field initialisation, before onCreate, so it holds the activity while the handler
     * it is posted on is assigned later.
     */
    private Runnable countdownTask = new PhoneCountdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number_txt);
        verificationCodeEdit = (EditText) findViewById(R.id.verification_code_txt);
        verifyButton = (Button) findViewById(R.id.verify_btn);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new PhoneBindingBackClickListener(this));

        handler = new Handler();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids other than the two handled are ignored.
        switch (v.getId()) {
            case R.id.verify_btn:
                requestVerifyCode();
                // The button is disabled straight after the request is queued, so a second code
                // request cannot be started from it during the countdown.
                verifyButton.setEnabled(false);
                countdown = 60;
                // The first countdown tick runs one second after the click.
                handler.postDelayed(countdownTask, 1000);
                break;
            case R.id.ok_btn:
                changePhone();
                break;
        }
    }

    private void requestVerifyCode() {
        String url = ApiUrls.buildApiUrl("/v1/auth/getphoneverifycode");
        String phone = phoneNumberEdit.getText().toString();
        // The phone text is inserted as typed; unlike changePhone, this sends even when the field
        // is empty.
        String body = "{\"phone\":\"" + phone + "\",\"type\":2}";
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body,
                new PhoneCodeSentListener(this), new PhoneCodeErrorListener(this));
        VolleyManager.addRequest(request);
    }

    private void changePhone() {
        String url = ApiUrls.buildApiUrl("/v1/user/changephone");
        String phone = phoneNumberEdit.getText().toString();
        String verifyCode = verificationCodeEdit.getText().toString();
        // Returns silently without a request or message when either field is empty.
        if (phone.isEmpty() || verifyCode.isEmpty()) {
            return;
        }
        String body = "{\"phone\":\"" + phone + "\",\"code\":\"" + verifyCode + "\"}";
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, body,
                new PhoneBindingResponseListener(this), new PhoneBindErrorListener(this));
        VolleyManager.addRequest(request);
    }
}
