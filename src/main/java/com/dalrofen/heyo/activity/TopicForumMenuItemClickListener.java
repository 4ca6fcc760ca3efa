/*
 * Toolbar menu handler for the topic forum. The post action sends logged-out users to
 * LoginActivity with an explanatory message; for logged-in users, it starts a post flow chosen by
 * the type of the topic on the current pager page.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.TopicInfo;
import com.dalrofen.heyo.model.TopicType;
import com.dalrofen.heyo.util.Prefs;

class TopicForumMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    final TopicForumActivity activity;

    TopicForumMenuItemClickListener(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only action_post is reported as handled; every other item returns false, so it can be
        // handled elsewhere.
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_post:
                result = true;
                int topicIndex = activity.topicPager.getCurrentItem();
                if (!Prefs.isLoggedIn(activity)) {
                    String message = activity.getString(R.string.you_can_post_after_login);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("message", message);
                    activity.startActivity(intent);
                    // This break leaves the outer switch, so the topic list is never read for a
                    // logged-out user.
                    break;
                }
                TopicInfo topic = activity.topics.get(topicIndex);
                // Normal topics open the post-way popup at the bottom of the window. Image topics
                // go straight to the image picker with request code 1, the same code the popup's
                // image option uses. Poll topics start nothing.
                switch (topic.getTopicType()) {
                    case TopicType.TOPIC_TYPE_NORM:
                        activity.postWayPopup.showAtLocation(activity.getWindow()
                                .getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                    case TopicType.TOPIC_TYPE_IMG:
                        Intent intent = new Intent(activity, ImagePickerActivity.class);
                        activity.startActivityForResult(intent, 1);
                        break;
                }
                break;
        }
        return result;
    }
}
