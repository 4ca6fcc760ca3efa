package com.dalrofen.heyo.network;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** The app's Volley stack: HurlStack that sends the app's User-Agent (package/versionCode). */
class AppHttpStack extends HurlStack {
    private final String userAgent;

    AppHttpStack(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        connection.setRequestProperty("User-Agent", userAgent);
        return connection;
    }
}
