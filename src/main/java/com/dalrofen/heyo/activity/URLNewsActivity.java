/*
 * Shows the page at the intent's url in a WebView with JavaScript off, the page's host name in a
 * text view, and back and forward buttons that move through the WebView history. The buttons start
 * disabled; URL changes and long clicks are handled by separate listener classes given this
 * activity.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;

public class URLNewsActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    WebView webView;
    ImageButton prevButton, nextButton;
    private TextView originalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_news);

        // View binding
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        originalText = (TextView)findViewById(R.id.original_txt);
        webView = (WebView)findViewById(R.id.web_view);

        // Initialize UI
        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new UrlNewsBackClickListener(this));

        // Web view
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);

        // Buttons
        prevButton = (ImageButton)findViewById(R.id.prev_btn);
        prevButton.setOnClickListener(this);
        // Both start disabled, since a fresh WebView has no history to move through.
        prevButton.setEnabled(false);
        nextButton = (ImageButton)findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);

        // Listens to url changes
        webView.setWebViewClient(new UrlNewsWebViewClient(this));

        // Long click
        webView.setOnLongClickListener(new UrlNewsLongClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, so the url is loaded again on
        // each return.
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            String url = intent.getStringExtra("url");
            webView.loadUrl(url);

            // Display hostname
            Uri uri = Uri.parse(url);
            // Shows only the host part of the url, not its path.
            originalText.setText(uri.getHost());
        }
    }

    /// ---------- Implements View.OnClickListener

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_btn:
                // goBack and goForward do nothing when there is no page in that direction.
                webView.goBack();
                break;

            case R.id.next_btn:
                webView.goForward();
                break;

            default:
                break;
        }
    }
}
