/*
 * Screen for typing a url, which can also be filled in by scanning: a scan started with request
 * code 0 returns its url into the text field. The toolbar's ok menu and back button are handled by
 * listener classes given this activity.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;

public class UrlInputActivity extends BaseActivity implements View.OnClickListener {
    EditText urlInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_input);

        // View binding
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        urlInput = (EditText)findViewById(R.id.url_txt);

        // Initialize UI
        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new UrlInputBackClickListener(this));
        toolbar.setOnMenuItemClickListener(new UrlInputMenuItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok, menu);
        // The ok menu comes from R.menu.ok; its clicks go to the toolbar's menu listener set in
        // onCreate.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only a successful scan that carries a url extra replaces the field's text.
                if (resultCode == RESULT_OK && data.hasExtra("url")) {
                    urlInput.setText(data.getStringExtra("url"));
                }
                break;
            default:
                break;
        }
    }

    /// ---------- Implements View.OnClickListener

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scanning_btn: {
                Intent intent = new Intent(this, ScanningActivity.class);
                // Request code 0 matches the case in onActivityResult that reads the url back.
                startActivityForResult(intent, 0);
                break;
            }
            default:
                break;
        }
    }
}
