/*
 * Walks from Settings to About and from About to Agreement through SettingsPath. It checks the app
 * name and version text, and that the agreement page is an asset shipped with the app. It then
 * plays the web view's page-finished callback to show that the toolbar takes its title from the
 * loaded page.
 */
package com.dalrofen.heyo.activity;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.dalrofen.heyo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutShowsNameAndVersionAndTheAgreementComesFromTheApp() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AboutActivity about = SettingsPath.open(settings, R.id.about_item, AboutActivity.class);
        ArrayList<View> name = new ArrayList<>();
        // findViewsWithText matches text contained in a view, ignoring case, so any view in the
        // content that shows the app name counts.
        about.findViewById(android.R.id.content).findViewsWithText(name, app.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(name.isEmpty());
        // The version text must equal 1.0.0 exactly.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.version_txt)).getText().toString());

        AgreementActivity agreement = SettingsPath.open(about, R.id.agreement_item, AgreementActivity.class);
        ShadowWebView web = shadowOf(agreement.webView);
        String url = web.getLastLoadedUrl();
        // The URL serves as the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.startsWith("file:///android_asset/"));
        // Stripping the prefix leaves the asset path, and opening it proves the file exists.
        // Reading with the \A delimiter takes the whole stream as one token.
        try (InputStream page = agreement.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<title>"));
        }
        assertEquals(app.getString(R.string.agreement), agreement.toolbar.getTitle().toString());
        // the web view reports the loaded page (its title here is the shadow's)
        web.getWebViewClient().onPageFinished(agreement.webView, url);
        // The title set from the string resource is replaced by the page title once onPageFinished
        // runs.
        assertEquals(agreement.webView.getTitle(), agreement.toolbar.getTitle().toString());
    }
}
