/*
 * Click handler for system-message rows: it maps the clicked row view to its adapter position,
 * looks up that notification, and opens CommentActivity with the notification's post id under
 * "post_id".
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.view.View;

import com.dalrofen.heyo.adapter.SystemMessageAdapter;
import com.dalrofen.heyo.database.SystemNotification;

class SystemMessageItemClickListener implements SystemMessageAdapter.SystemMessageClickListener {

    final SystemMessagesActivity activity;

    SystemMessageItemClickListener(SystemMessagesActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // v must be an item view of recyclerView; its adapter position indexes the same list that
        // getItems returns.
        int position = activity.recyclerView.getChildAdapterPosition(v);
        SystemNotification post = activity.messageAdapter.getItems().get(position);
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("post_id", post.getPostId());
        activity.startActivity(intent);
    }
}
