/*
 * Loads the bundled agreement HTML into a WebView. Page events go to AgreementWebViewClient and
 * long presses go to AgreementLongClickBlocker. The toolbar's back arrow is wired to
 * AgreementBackClickListener.
 */
package com.dalrofen.heyo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;

/**
 * Shows the user agreement page; the toolbar takes the page's title once it has loaded.
 */
public class AgreementActivity extends BaseActivity {
    /**
     * Package-private, so classes in this package that are handed the activity can reach these
     * views.
     */
    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.web_view);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new AgreementBackClickListener(this));

        // Set before loadUrl, so the first load already reports to this client.
        webView.setWebViewClient(new AgreementWebViewClient(this));
        // The text is read-only: no selection or copy menu on long press.
        webView.setOnLongClickListener(new AgreementLongClickBlocker(this));
        webView.loadUrl("file:///android_asset/agreement.html");
    }
}
