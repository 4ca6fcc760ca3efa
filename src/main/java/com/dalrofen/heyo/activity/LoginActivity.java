/*
 * Signs a user in by phone and password or through WeChat, and can join a per-place push topic.
 * Phone login posts the account and password as JSON to the login endpoint. WeChat login first
 * registers a broadcast receiver for "WECHAT_AUTH_SUCCESS", then sends an authorization request
 * tagged with a random state. handleWechatResult accepts a reply only if its state matches that
 * tag and it carries a code, which is then sent to the server. The replies go to listener objects
 * built with a reference to this activity.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.LoginRqst;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText accountText;
    EditText passwordText;

    private IWXAPI wxApi;
    /**
     * Holds the state of the latest WeChat request; each new request replaces it, so only the
     * newest reply is accepted.
     */
    private String wxState;
    /**
     * Null until the first WeChat login; registered at most once and unregistered in onDestroy.
     */
    LoginResultReceiver loginResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        accountText = (EditText) findViewById(R.id.account_txt);
        passwordText = (EditText) findViewById(R.id.password_txt);
        TextView messageText = (TextView) findViewById(R.id.message_txt);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new LoginBackClickListener(this));

        Intent intent = getIntent();
        if (intent.hasExtra("message")) {
            // A caller can pass a "message" extra to explain why login is shown; without it the
            // text view is hidden.
            messageText.setVisibility(View.VISIBLE);
            String message = intent.getStringExtra("message");
            messageText.setText(message);
        } else {
            messageText.setVisibility(View.GONE);
        }

        new com.umeng.socialize.weixin.a.a_2(
                LoginActivity.this, "YOUR_WECHAT_APP_ID", "").h();

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onDestroy() {
        // A reply that never came leaves the receiver registered.
        if (loginResultReceiver != null) {
            unregisterReceiver(loginResultReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo("Heyo", "wx api " + requestCode + " " + resultCode + " " + data.toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Login
                login();
                break;

            case R.id.register_link_txt:
                // Register instead
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                // Finishing here means going back from registration does not return to this
                // screen.
                finish();
                break;

            case R.id.wx_login_btn:
                // Login with WeChat
                startWechatLogin();
                break;

            case R.id.forgot_password_txt:
                // Reset password
                Intent forgotPasswordIntent = new Intent(this, ForgotPasswordActivity.class);
                startActivity(forgotPasswordIntent);
                break;
        }
    }

    private void login() {
        String loginUrl = ApiUrls.buildApiUrl("/v1/auth/login");

        // The fields are sent exactly as typed; no emptiness or length check happens before the
        // request.
        LoginRqst loginRqst = new LoginRqst(accountText.getText().toString(),
                passwordText.getText().toString());

        String postData = GsonHolder.gson.toJson(loginRqst, LoginRqst.class);

        CookieStringRequest loginRequest = new CookieStringRequest(Request.Method.POST,
                loginUrl, postData, new PhoneLoginListener(this),
                new PhoneLoginErrorListener(this));
        VolleyManager.addRequest(loginRequest);
    }

    private void startWechatLogin() {
        // The WeChat reply arrives as a "WECHAT_AUTH_SUCCESS" broadcast, so the receiver is
        // registered before the request goes out, once while a reply is awaited.
        if (loginResultReceiver == null) {
            loginResultReceiver = new LoginResultReceiver(this);
            registerReceiver(loginResultReceiver,
                    new IntentFilter("WECHAT_AUTH_SUCCESS"));
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A random int as text, e.g. "-1482093417", is the value the reply's state must echo.
        req.state = String.valueOf(new SecureRandom().nextInt());
        wxState = req.state;
        wxApi.sendReq(req);
    }

    final void handleWechatResult(Intent result) {
        String retrievedState = "";
        if (result.hasExtra("state")) {
            retrievedState = result.getStringExtra("state");
        }
        String wechatCode = "";
        if (result.hasExtra("code")) {
            wechatCode = result.getStringExtra("code");
        }
        // A reply with another state or no code is dropped without any message to the user.
        if (wxState.equals(retrievedState) && !wechatCode.isEmpty()) {
            loginWithWechatCode(wechatCode);
        }
    }

    private void loginWithWechatCode(String wechatCode) {
        // The code is appended to the URL path, so this login is a GET with no body.
        String loginUrl = ApiUrls.buildApiUrl("/v1/auth/wxlogin/" + wechatCode);

        CookieStringRequest wechatLoginRequest = new CookieStringRequest(Request.Method.GET, loginUrl,
                new WechatLoginListener(this), new WechatLoginErrorListener(this));
        VolleyManager.addRequest(wechatLoginRequest);
    }

    void subscribeCampTopic(String campPlaceGroupId) {
        // The topic is "place" plus the given id, e.g. id "42" gives "place42".
        io.yunba.android.b.YunbaManager.a(this, "place" + campPlaceGroupId, new MqttSubscribeListener(this));
    }
}
