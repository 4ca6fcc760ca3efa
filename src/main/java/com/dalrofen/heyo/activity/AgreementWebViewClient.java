/*
 * After each page finishes loading, runs the default handling, then copies the title of the
 * activity's webView into its toolbar.
 */
package com.dalrofen.heyo.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {
    final AgreementActivity activity;

    AgreementWebViewClient(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.toolbar.setTitle(activity.webView.getTitle());
    }
}
