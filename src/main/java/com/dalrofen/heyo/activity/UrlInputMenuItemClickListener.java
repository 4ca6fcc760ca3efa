/*
 * Confirms the URL input screen: the entered text goes back to the caller as the "url" extra with
 * RESULT_OK, and the screen finishes. Other menu items report false.
 */
package com.dalrofen.heyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dalrofen.heyo.R;

class UrlInputMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    final UrlInputActivity activity;

    UrlInputMenuItemClickListener(UrlInputActivity a) {
        activity = a;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_ok:
                String url = activity.urlInput.getText().toString();
                String protocol = Uri.parse(url).getScheme();
                if (protocol == null) {
                    url = "http://" + url;
                }
                Intent intent = new Intent();
                intent.putExtra("url", url);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                result = true;
                break;
        }
        return result;
    }
}
