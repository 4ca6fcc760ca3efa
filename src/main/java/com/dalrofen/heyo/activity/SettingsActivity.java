/*
 * Runs the settings screen. onClick routes each row to its screen or action, and onResume
 * refreshes the login buttons and the cache size. The version check and logout are queued through
 * VolleyManager. showUpdateDialog and the dialog's click both read versionInfo, so
 * VersionResponseListener must set it before either runs. Cache clearing runs CacheClearTask on a
 * new thread and reports to cacheHandler, which shows a toast and recomputes the size.
 */
package com.dalrofen.heyo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.model.VersionRsp;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.service.UpdateService;
import com.dalrofen.heyo.util.FileUtil;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;
import com.dalrofen.heyo.util.VersionUtil;

/**
 * Settings hub: notifications, account security, feedback, update check, cache, about, and log
 * in or out. Rows are wired to onClick in the layout.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Only one of the two login and logout buttons is visible at a time; onResume decides which
     * from Prefs.
     */
    View loginButton;
    View logoutButton;
    private TextView cacheSizeText;
    VersionRsp versionInfo;
    /**
     * Built in onCreate on the UI thread, so results sent from the cache-clearing thread are
     * handled on the UI thread.
     */
    Handler cacheHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        loginButton = findViewById(R.id.login_btn);
        logoutButton = findViewById(R.id.logout_btn);
        cacheSizeText = (TextView) findViewById(R.id.cache_size_txt);

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));

        cacheHandler = new SettingsCacheHandler(this);
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, such as after LoginActivity or after clearing
        // the cache elsewhere.
        super.onResume();
        // Coming back from the login screen shows the logout button.
        boolean loggedIn = Prefs.isLoggedIn(this);
        loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The size is recomputed on each resume, so a cache that grew meanwhile shows its current
        // size.
        showCacheSize();
    }

    @Override
    public void onClick(View v) {
        // Row ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.notifications_item:
                startActivity(new Intent(this, NotificationsActivity.class));
                break;
            case R.id.account_security_item:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            case R.id.feedback_item:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.check_update_item:
                // Nothing is shown until the version answer arrives; a network failure goes to
                // SettingsNetworkErrorListener.
                checkVersion();
                break;
            case R.id.clear_cache_item:
                // Deleting files is kept off the UI thread; the result comes back to cacheHandler.
                new Thread(new CacheClearTask(this)).start();
                break;
            case R.id.about_item:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.login_btn:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.logout_btn:
                logout();
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button also calls here and does nothing. versionInfo still holds the last
        // checked version, and its package path becomes the download URI.
        if (which == AlertDialog.BUTTON_POSITIVE) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.setData(Uri.parse(versionInfo.getPackagePath()));
            startService(intent);
        }
    }

    /**
     * Shows the update dialog when the server has a newer version than the installed one.
     */
    final void showUpdateDialog() {
        int latestVersion = VersionUtil.parseVersionCode(versionInfo.getVersion());
        // Starting the local version at the latest one means a failed package lookup counts as up
        // to date, so the no-update toast is shown.
        int localVersion = latestVersion;
        try {
            String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            localVersion = VersionUtil.parseVersionCode(appVersion);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Strictly greater: a server version equal to or older than the installed one shows the
        // no-update toast.
        if (latestVersion > localVersion) {
            // The dialog is built on a themed wrapper so it takes the AppTheme_Dialog_Alert style.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AppTheme_Dialog_Alert);
            AlertDialog dialog = new AlertDialog.Builder(wrapper)
                    .setTitle(R.string.update_available)
                    .setMessage(versionInfo.getDescription())
                    .setPositiveButton(R.string.update_now, this)
                    .setNegativeButton(R.string.update_later, this)
                    .create();
            dialog.show();
        } else {
            ToastUtil.show(this, R.string.no_update_available);
        }
    }

    final void showCacheSize() {
        // getExternalCacheDir returns null when shared storage is not available, and that null is
        // passed on to FileUtil.directorySize as is.
        long size = FileUtil.directorySize(getCacheDir()) + FileUtil.directorySize(getExternalCacheDir());
        cacheSizeText.setText(Formatter.formatFileSize(this, size));
    }

    private void checkVersion() {
        // GET request to the Android client-version path on the API host, built by ApiUrls.
        String url = ApiUrls.buildApiUrl("/v1/sys/cliversion/android");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new VersionResponseListener(this), new SettingsNetworkErrorListener(this));
        // The request is queued, and the answer arrives later through the listeners.
        VolleyManager.addRequest(request);
    }

    private void logout() {
        // The reply clears the cookie and the login flag; the listener then swaps the buttons.
        String url = ApiUrls.buildApiUrl("/v1/auth/logout");
        // Success and failure both arrive asynchronously, so the buttons keep their state until
        // the listener runs.
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new SettingsLoginStateListener(this), new SettingsLogoutErrorListener(this));
        VolleyManager.addRequest(request);
    }
}
