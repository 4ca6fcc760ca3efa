/*
 * Opens TopicForumActivity when a topic row is tapped, passing the whole topic list and the tapped
 * row's index.
 */
package com.dalrofen.heyo.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalrofen.heyo.activity.TopicForumActivity;
import com.dalrofen.heyo.adapter.TopicAdapter;
import com.dalrofen.heyo.model.DailyTopicRsp;

class WorldTopicClickListener implements TopicAdapter.OnTopicClickListener {
    final WorldFragment fragment;

    WorldTopicClickListener(final WorldFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onClick(View view) {
        int pos = fragment.recyclerView.getChildAdapterPosition(view);
        // All topics are wrapped, not just the tapped one, and the tapped position is passed
        // alongside as selected_idx.
        DailyTopicRsp dailyTopicRsp = new DailyTopicRsp();
        dailyTopicRsp.setTopics(fragment.topicAdapter.getTopics());
        Context ctx = fragment.getContext();
        Intent intent = new Intent(ctx, TopicForumActivity.class);
        intent.putExtra("topics_wrapper", dailyTopicRsp);
        intent.putExtra("selected_idx", pos);
        fragment.startActivity(intent);
    }
}
