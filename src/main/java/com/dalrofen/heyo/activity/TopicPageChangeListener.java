/*
 * Reacts when the topic pager settles on a page: it records that topic's id, starts the refresh
 * indicator and reloads, then decides whether posting is allowed and rebuilds the options menu.
 * Scroll position and scroll state callbacks are ignored.
 */
package com.dalrofen.heyo.activity;

import android.support.v4.view.ViewPager;

import com.dalrofen.heyo.model.TopicInfo;
import com.dalrofen.heyo.model.TopicType;

class TopicPageChangeListener implements ViewPager.OnPageChangeListener {

    final TopicForumActivity activity;

    TopicPageChangeListener(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        TopicInfo topic = activity.topics.get(position);
        activity.topicId = topic.getTopicId();
        activity.refreshLayout.setRefreshing(true);
        activity.loadTopics();

        // vote topics (type 3) have no post action
        activity.canPost = activity.topics.get(position).getTopicType() != TopicType.TOPIC_TYPE_POLL;
        // Makes the toolbar menu be prepared again, so it can reflect the new canPost value.
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
