/*
 * Splash screen that fades in, checks the installed version against the server and then sends the
 * user to the intro or the main screen. onCreate starts a one-second fade; logLaunch records a
 * launch event and sends the version request. showUpdateDialog and the dialog's onClick both read
 * versionInfo, so it must be set before either runs. Without an update, or when one is declined
 * and still compatible, openNextScreen picks the next screen from saved preferences.
 */
package com.dalrofen.heyo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.android.volley.Request;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.interpolator.EaseInOutQuart;
import com.dalrofen.heyo.model.VersionRsp;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.service.UpdateService;
import com.dalrofen.heyo.util.LogUtil;
import com.dalrofen.heyo.util.VersionUtil;

public class StartActivity extends BaseActivity implements DialogInterface.OnClickListener{
    /**
     * Server version reply; null until set, and read by showUpdateDialog and onClick.
     */
    VersionRsp versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        LogUtil.logInfo("Heyo", "App started.");

        // Start animation for fade in
        Animation animation = new AlphaAnimation(0.f, 1.f);
        animation.setDuration(1000);
        animation.setInterpolator(new EaseInOutQuart());
        animation.setAnimationListener(new StartAnimationListener(this));

        // Apply to the root content view
        ViewGroup rootView = (ViewGroup)getWindow().getDecorView();
        // Fades the decor view's first child rather than the decor view itself.
        View rootContent = rootView.getChildAt(0);
        rootContent.startAnimation(animation);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both versions are compared as codes parsed from version names, not the package's integer
        // versionCode.
        int compatVersion = VersionUtil.parseVersionCode(versionInfo.getCompatVersion()); // Minimum compatible version
        // If reading the installed version fails, it counts as equal to the minimum, so choosing
        // later goes on instead of quitting.
        int localVersion = compatVersion;
        try {
            String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            localVersion = VersionUtil.parseVersionCode(appVersion);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                String packagePath = versionInfo.getPackagePath();
                Intent intent = new Intent(this, UpdateService.class);
                intent.setData(Uri.parse(packagePath));
                // Starts UpdateService with the package path as the intent data; this screen does
                // not move on to the next one.
                startService(intent);
                break;

            case AlertDialog.BUTTON_NEGATIVE:
                // Below the minimum compatible version the app closes: e.g. local code 10 with
                // minimum 12 kills the process, while 12 with 12 opens the next screen.
                if (localVersion < compatVersion) {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
                else {
                    openNextScreen();
                }
                break;

            default:
                break;
        }
    }

    /// ---------- Private Methods

    /**
     * Handles app launch event
     */
    final void logLaunch() {
        // Custom (launch) event
        Answers.getInstance().logCustom(new CustomEvent("Launched"));

        // Check version
        checkVersion();
    }

    /**
     * Opens next screen
     */
    final void openNextScreen() {
        // True when an earlier run already saved "app_started"; false on the first run.
        boolean startedBefore = false;

        // Application settings
        SharedPreferences preferences = getSharedPreferences("pref_app", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.contains("app_started")) {
            // App started
            startedBefore = preferences.getBoolean("app_started", false);
        }

        // A missing stored version defaults to 1, so an install with versionCode 1 counts as no
        // upgrade.
        int previousVersion = 1;
        if (preferences.contains("app_version")) {
            previousVersion = preferences.getInt("app_version", 1);
        }

        // Stays at the stored version if the package lookup fails, which counts as no upgrade.
        int newVersion = previousVersion;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            newVersion = packageInfo.versionCode;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Saves the installed versionCode on every run, so the intro shows once per upgrade.
        editor.putInt("app_version", newVersion);
        // The first run, or a later run after the versionCode grew, opens the intro; e.g. stored 3
        // and installed 4 opens it, while 4 and 4 opens the main screen.
        if (!startedBefore) {
            editor.putBoolean("app_started", true);
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        }
        else {
            if (newVersion > previousVersion) {
                startActivity(new Intent(this, IntroActivity.class));
                finish();
            }
            else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // doing it after finish still saves both keys.
        editor.apply();
    }

    /**
     * Checks version with server
     */
    private void checkVersion() {
        // Sent through the shared Volley queue; the reply goes to StartVersionResponseListener and
        // failures to StartNetworkErrorListener.
        String url = ApiUrls.buildApiUrl("/v1/sys/cliversion/android");
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, url,
                new StartVersionResponseListener(this), new StartNetworkErrorListener(this));
        VolleyManager.addRequest(request);
    }

    /**
     * Shows update dialog
     */
    final void showUpdateDialog() {
        // Latest version from the server, parsed from its name the same way as the local one.
        int latestVersion = VersionUtil.parseVersionCode(versionInfo.getVersion()); // Latest version
        // If the local version cannot be read it equals the latest, so no dialog shows and the
        // next screen opens.
        int localVersion = latestVersion;
        try {
            String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            localVersion = VersionUtil.parseVersionCode(appVersion);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (latestVersion > localVersion) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AppTheme_Dialog_Alert);
            // Not cancelable, so the user must pick a button; both buttons come back to onClick.
            AlertDialog dialog = new AlertDialog.Builder(wrapper)
                    .setTitle(R.string.update_available)
                    .setMessage(R.string.update_description)
                    .setPositiveButton(R.string.update_now, this)
                    .setNegativeButton(R.string.update_later, this)
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
        else {
            openNextScreen();
        }
    }
}
