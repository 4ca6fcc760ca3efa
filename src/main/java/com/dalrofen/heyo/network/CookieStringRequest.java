/*
 * Volley string request that attaches the session cookie to outgoing requests and captures cookies
 * from responses. getHeaders reads the cookie from the shared static App.cookie, or from Prefs
 * when that is null. parseNetworkResponse stores any Set-Cookie value into App.cookie and,
 * depending on the URL path, persists it and updates the login flags in Prefs. The response body
 * is then decoded as a string and passed to the listener through deliverResponse.
 */
package com.dalrofen.heyo.network;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalrofen.heyo.App;
import com.dalrofen.heyo.util.Prefs;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class CookieStringRequest extends Request<String> {
    /**
     * Receives the decoded body. Failures go to the error listener held by Request.
     */
    private final Response.Listener<String> listener;
    /**
     * Optional plain-text body. When it is null, Volley's default body and content type are used.
     */
    private final String requestBody;

    private static final String CONTENT_TYPE = String.format("text/plain; charset=%s",
            "utf-8");

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this on the main thread after parsing, which runs on a worker thread.
        notifyResponse(response);
    }

    public CookieStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // Without a body, getBody and getBodyContentType fall back to the superclass.
        this.requestBody = null;
        this.listener = listener;
    }

    public CookieStringRequest(int method, String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The in-memory cookie takes priority. The persisted cookie covers the case where
        // App.cookie has not been set yet in this process. When neither exists, no Cookie header
        // is sent.
        if (App.cookie != null) {
            headers.put("Cookie", App.cookie);
        } else {
            if (Prefs.hasCookie(App.appContext)) {
                headers.put("Cookie", Prefs.getCookie(App.appContext));
            }
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return requestBody != null ? CONTENT_TYPE : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A non-null body is encoded as UTF-8. If that encoding fails, the request is sent with a
        // null body.
        if (requestBody != null) {
            try {
                return requestBody.getBytes("utf-8");
            } catch (UnsupportedEncodingException uee) {
                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                        requestBody, "utf-8");
                return null;
            }
        } else {
            return super.getBody();
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String urlPath;
        // Every Set-Cookie response replaces App.cookie, whatever the path, so later requests send
        // the newest value. The path rules below only decide what is persisted and which login
        // flags are set.
        if (response.headers.containsKey("Set-Cookie")) {
            App.cookie = response.headers.get("Set-Cookie");
            Uri url = Uri.parse(getUrl());
            urlPath = url.getPath();
            // Matched by prefix because this path continues past the final slash. It stores the
            // cookie as a logged-in third-party session.
            if (urlPath.startsWith("/v1/auth/wxlogin/")) {
                Prefs.setCookie(App.appContext, App.cookie);
                Prefs.setLoggedIn(App.appContext, true);
                Prefs.setThirdPartyLogin(App.appContext, true);
            }
            // Each listed path persists the new cookie and sets the login state it implies. For
            // example, /v1/auth/login stores the cookie with logged-in true and third-party false.
            // Password and phone changes store the cookie but mark the user as logged out. Logout
            // clears the stored cookie. Unlisted paths update only App.cookie.
            switch (urlPath) {
                case "/v1/auth/login":
                    Prefs.setCookie(App.appContext, App.cookie);
                    Prefs.setLoggedIn(App.appContext, true);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
                case "/v1/auth/wxreg":
                    Prefs.setCookie(App.appContext, App.cookie);
                    Prefs.setLoggedIn(App.appContext, true);
                    Prefs.setThirdPartyLogin(App.appContext, true);
                    break;
                case "/v1/auth/logout":
                    Prefs.clearCookie(App.appContext);
                    Prefs.setLoggedIn(App.appContext, false);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
                case "/v1/user/forgotpwd":
                    Prefs.setCookie(App.appContext, App.cookie);
                    Prefs.setLoggedIn(App.appContext, false);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
                case "/v1/user/changepwd":
                    Prefs.setCookie(App.appContext, App.cookie);
                    Prefs.setLoggedIn(App.appContext, false);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
                case "/v1/user/changephone":
                    Prefs.setCookie(App.appContext, App.cookie);
                    Prefs.setLoggedIn(App.appContext, false);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
                case "/v1/auth/register":
                    Prefs.setCookie(App.appContext, App.cookie);
                    Prefs.setLoggedIn(App.appContext, true);
                    Prefs.setThirdPartyLogin(App.appContext, false);
                    break;
            }
        }

        Response<String> parsed;
        try {
            // The body charset comes from the Content-Type header and defaults to UTF-8. Cache
            // headers are parsed so Volley's disk cache can store the response.
            parsed = Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8")), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }

    protected void notifyResponse(String response) {
        listener.onResponse(response);
    }
}
