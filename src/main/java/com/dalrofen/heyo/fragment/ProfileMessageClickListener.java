/*
 * Routes taps in the profile message list. A tap on a row's reply button opens the reply screen
 * for that message's comment. A tap on row 0 opens system messages. A tap on any other row loads
 * that message's comments through the fragment.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.ReplyActivity;
import com.dalrofen.heyo.activity.SystemMessagesActivity;
import com.dalrofen.heyo.adapter.MessageAdapter;
import com.dalrofen.heyo.model.MsgInfo;

class ProfileMessageClickListener implements MessageAdapter.OnItemClickListener {
    final ProfileFragment fragment;

    ProfileMessageClickListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int position;
        Intent intent;

        if (view.getId() == R.id.reply_btn) {
            // The reply button sits two levels below the row view, so its grandparent is the child
            // for which the RecyclerView can report a position.
            position = fragment.recyclerView.getChildAdapterPosition((View) view.getParent().getParent());
            // Row 0 is the system-messages entry, so the message index is the adapter position
            // minus one; position 3 reads get(2).
            MsgInfo msg = fragment.messageAdapter.getMessages().get(position - 1);

            intent = new Intent(fragment.getContext(), ReplyActivity.class);
            intent.putExtra("comment_id", msg.getComment().getCommentId());
            fragment.startActivity(intent);
        } else {
            position = fragment.recyclerView.getChildAdapterPosition(view);
            if (position == 0) {
                intent = new Intent(fragment.getContext(),
                        SystemMessagesActivity.class);
                fragment.startActivity(intent);
            } else {
                MsgInfo msg = fragment.messageAdapter.getMessages().get(position - 1);
                fragment.loadComments(msg.getMsgId());
            }
        }
    }
}
