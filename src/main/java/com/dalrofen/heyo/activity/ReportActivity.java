/*
 * Lets the user toggle report reasons and send a report for an item named by the launching
 * intent's type and id extras. Each RelativeLayout child of the reason layout flips its selected
 * state when clicked. The submit menu's click listener is given this activity, and submitReport
 * sends a GET whose URL carries only type and id.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ViewGroup reportReasonLayout = (ViewGroup) findViewById(R.id.report_reason_layout);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ReportBackClickListener(this));
        toolbar.setOnMenuItemClickListener(new ReportMenuItemClickListener(this));

        // Only direct children that are RelativeLayouts become clickable; any other child is left
        // alone.
        int reportReasonsCount = reportReasonLayout.getChildCount();
        for (int i = 0; i < reportReasonsCount; i++) {
            View child = reportReasonLayout.getChildAt(i);
            if (child instanceof RelativeLayout) {
                child.setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
        // Each tap flips the selected state of the tapped reason.
        view.setSelected(!view.isSelected());
    }

    final void submitReport() {
        Intent intent = getIntent();
        // Both extras are required; without them nothing is sent.
        if (intent.hasExtra("type") && intent.hasExtra("id")) {
            int type = intent.getIntExtra("type", 0);
            String id = intent.getStringExtra("id");
            // The placeholders are filled after buildApiUrl returns, so type 2 and id "p1" give a
            // URL ending in /v1/report/2/p1.
            String url = String.format(ApiUrls.buildApiUrl("/v1/report/%1$d/%2$s"), type, id);
            CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                    new ReportSuccessListener(this),
                    new ReportIgnoreErrorListener(this));
            VolleyManager.addRequest(request);
        }
    }
}
