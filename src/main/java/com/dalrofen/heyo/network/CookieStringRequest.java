package com.dalrofen.heyo.network;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.i;
import com.android.volley.j;
import com.android.volley.m;
import com.android.volley.p;
import com.android.volley.toolbox.g;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.util.Prefs;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class CookieStringRequest extends j {
    private final m.b<String> listener;
    private final String requestBody;

    private static final String CONTENT_TYPE = String.format("text/plain; charset=%s",
            "utf-8");

    @Override
    protected void a(Object response) {
        notifyResponse((String) response);
    }

    public CookieStringRequest(int method, String url, m.b<String> listener,
                               m.a_2 errorListener) {
        super(method, url, errorListener);
        this.requestBody = null;
        this.listener = listener;
    }

    public CookieStringRequest(int method, String url, String requestBody, m.b<String> listener, m.a_2 errorListener) {
        super(method, url, errorListener);
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public Map<String, String> h() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        if (App.appName != null) {
            headers.put("Cookie", App.appName);
        } else {
            if (Prefs.hasCookie(App.appContext)) {
                headers.put("Cookie", Prefs.getCookie(App.appContext));
            }
        }
        return headers;
    }

    @Override
    public String o() {
        return requestBody != null ? CONTENT_TYPE : super.o();
    }

    @Override
    public byte[] p() throws AuthFailureError {
        if (requestBody != null) {
            try {
                return requestBody.getBytes("utf-8");
            } catch (UnsupportedEncodingException uee) {
                p.d("Unsupported Encoding while trying to get the bytes of %s using %s",
                        requestBody, "utf-8");
                return null;
            }
        } else {
            return super.p();
        }
    }

    @Override
    protected m<String> a(i response) {
        String urlPath;
        if (response.c.containsKey("Set-Cookie")) {
            App.appName = response.c.get("Set-Cookie");
            Uri url = Uri.parse(c());
            urlPath = url.getPath();
            if (urlPath.startsWith("/v1/auth/wxlogin/")) {
                Prefs.setCookie(App.appContext, App.appName);
                Prefs.setLoggedIn(App.appContext, true);
                Prefs.setThirdPartyLogin(App.appContext, true);
            }
            switch (urlPath) {
                case "/v1/auth/login":
                    Prefs.setCookie(App.appContext, App.appName);
                    Prefs.setLoggedIn(App.appContext, true);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
                case "/v1/auth/wxreg":
                    Prefs.setCookie(App.appContext, App.appName);
                    Prefs.setLoggedIn(App.appContext, true);
                    Prefs.setThirdPartyLogin(App.appContext, true);
                    break;
                case "/v1/auth/logout":
                    Prefs.clearCookie(App.appContext);
                    Prefs.setLoggedIn(App.appContext, false);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
                case "/v1/user/forgotpwd":
                    Prefs.setCookie(App.appContext, App.appName);
                    Prefs.setLoggedIn(App.appContext, false);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
                case "/v1/user/changepwd":
                    Prefs.setCookie(App.appContext, App.appName);
                    Prefs.setLoggedIn(App.appContext, false);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
                case "/v1/user/changephone":
                    Prefs.setCookie(App.appContext, App.appName);
                    Prefs.setLoggedIn(App.appContext, false);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
                case "/v1/auth/register":
                    Prefs.setCookie(App.appContext, App.appName);
                    Prefs.setLoggedIn(App.appContext, true);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
            }
        }

        m<String> parsed;
        try {
            parsed = m.a(new String(response.b, g.a(response.c, "utf-8")), g.a(response));
        } catch (UnsupportedEncodingException e) {
            parsed = m.a(new ParseError(e));
        }
        return parsed;
    }

    protected void notifyResponse(String response) {
        listener.a(response);
    }
}
