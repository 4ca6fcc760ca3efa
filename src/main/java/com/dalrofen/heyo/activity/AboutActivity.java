/*
 * Shows the about screen. The toolbar's up arrow goes to AboutBackClickListener, and the text view
 * shows the version name of the installed package. onClick opens AgreementActivity for the
 * agreement_item view only; clicks from any other view id fall through with no action.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;

/**
 * About screen: the app's name and version, and a row that opens the user agreement.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView versionText = (TextView) findViewById(R.id.version_txt);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new AboutBackClickListener(this));

        try {
            // The version is read from this app's own package info. If the lookup throws, only the
            // trace is printed, and the text view keeps whatever the layout gave it.
            versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_item:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
        }
    }
}
