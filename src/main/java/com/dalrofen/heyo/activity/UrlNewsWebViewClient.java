/*
 * After each page finishes loading, it shows the page title in the toolbar and enables the
 * previous and next buttons only when the web view has history in that direction.
 */
package com.dalrofen.heyo.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlNewsWebViewClient extends WebViewClient {

    final URLNewsActivity activity;

    UrlNewsWebViewClient(URLNewsActivity a) {
        activity = a;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.toolbar.setTitle(view.getTitle());
        activity.prevButton.setEnabled(activity.webView.canGoBack());
        activity.nextButton.setEnabled(activity.webView.canGoForward());
    }
}
