/*
 * Shows a list of messages below a fixed entry row, with an optional loading footer at the end.
 * Row 0 is always the entry, message i is at row i + 1, and the footer, when shown, is the last
 * row, so every change notice shifts message indices by one. Each message row shows the replier or
 * an anonymous placeholder, a relative time, a shortened quote of what was replied to, the reply
 * text and an optional picture sized by BitmapSizeAdjuster. Taps on the entry row, message rows
 * and reply buttons all go to one click listener with the tapped view.
 */
package com.dalrofen.heyo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.MsgCommentInfo;
import com.dalrofen.heyo.model.MsgInfo;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public interface OnItemClickListener {
        public void onClick(View v);
    }

    private List<MsgInfo> messages;
    private OnItemClickListener clickListener;
    /**
     * True when the last row is the loading footer. Change it only through setFooterVisible, so
     * the insert or remove notice is sent.
     */
    private boolean footerVisible;

    private static class EntryViewHolder extends RecyclerView.ViewHolder {

        public EntryViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Package-visible, like contentImage, so BitmapSizeAdjuster can read the screen width and
         * resize the image.
         */
        Context context;
        private ImageView avatarImage;
        private TextView nicknameText, identityText, postTimeText, refContentText, contentText;
        ImageView contentImage;
        private Button replyButton;

        public MessageViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            avatarImage = (ImageView) itemView.findViewById(R.id.avatar_img);
            nicknameText = (TextView) itemView.findViewById(R.id.nickname_txt);
            identityText = (TextView) itemView.findViewById(R.id.identity_txt);
            postTimeText = (TextView) itemView.findViewById(R.id.post_time_txt);
            refContentText = (TextView) itemView.findViewById(R.id.ref_content_txt);
            contentText = (TextView) itemView.findViewById(R.id.content_txt);
            contentImage = (ImageView) itemView.findViewById(R.id.content_img);
            replyButton = (Button) itemView.findViewById(R.id.reply_btn);
        }

        public void bind(MsgInfo msgInfo) {
            MsgCommentInfo commentInfo = msgInfo.getComment();

            // user avatar and nickname
            if (commentInfo.isAnonymous()) {
                avatarImage.setImageResource(R.drawable.anonymous_avatar);
                nicknameText.setText(context.getString(R.string.anonymous));
            } else {
                if (msgInfo.getUserPic().isEmpty()) {
                    avatarImage.setImageResource(R.drawable.default_avatar);
                } else {
                    String userPicUrl = ApiUrls.buildPicUrl(msgInfo.getUserPic());
                    ImageLoader.getInstance().displayImage(userPicUrl, avatarImage);
                }
                nicknameText.setText(msgInfo.getUserName());
            }

            // identity label is hidden
            identityText.setVisibility(View.GONE);

            // post time
            long commentCreated = commentInfo.getCreated() / 1000000L;
            // The created value is divided by 1,000,000 before formatting. For example,
            // 1,500,000,000,000,000 becomes 1,500,000,000.
            String timeAgo = TimeUtil.formatTimeAgo(commentCreated);
            postTimeText.setText(timeAgo);

            // reference content
            if (msgInfo.getRefUserId().isEmpty()) {
                String refFormat = context.getString(R.string.reply_my_post);
                String postContent = msgInfo.getPostContent();
                if (postContent.isEmpty()) {
                    postContent = context.getString(R.string.this_post_has_been_deleted);
                } else if (postContent.length() > 20) {
                    postContent = postContent.substring(0, 20) + "...";
                }
                String refContent = String.format(refFormat, postContent);
                refContentText.setText(refContent);
            } else {
                String refFormat = context.getString(R.string.reply_my_reply);
                String postContent = msgInfo.getPostContent();
                if (postContent.isEmpty()) {
                    postContent = context.getString(R.string.this_post_has_been_deleted);
                } else if (postContent.length() > 20) {
                    postContent = postContent.substring(0, 20) + "...";
                }
                String refContent;
                if (msgInfo.getRefContent().isEmpty()) {
                    refContent = String.format(
                            refFormat, postContent,
                            context.getString(R.string.content_has_been_deleted));
                } else {
                    refContent = String.format(
                            refFormat, postContent, msgInfo.getRefContent());
                }
                refContentText.setText(refContent);
            }

            // comment content text
            contentText.setText(commentInfo.getContent());

            // content image
            if (commentInfo.getPic().isEmpty()) {
                contentImage.setVisibility(View.GONE);
            } else {
                contentImage.setVisibility(View.VISIBLE);
                String url = ApiUrls.buildPicUrl(commentInfo.getPic());
                // Each bind creates a new BitmapSizeAdjuster, which resizes the view once the
                // bitmap arrives. Until then the view keeps whatever width it had.
                ImageLoader.getInstance().displayImage(url, contentImage, new BitmapSizeAdjuster(this));
            }

            // reply button
            replyButton.setVisibility(msgInfo.isReplied() ? View.GONE : View.VISIBLE);
        }
    }

    public MessageAdapter() {
        messages = new ArrayList<>();
    }

    // view types: 1 = system message entry, 2 = message, 3 = loading footer
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_system_message_entry_item, parent, false);
                headerView.setOnClickListener(this);
                viewHolder = new EntryViewHolder(headerView);
                break;
            case 2:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_msg_item, parent, false);
                itemView.setOnClickListener(this);
                // The reply button shares this listener, so the listener tells a reply tap from a
                // row tap by the view's id.
                itemView.findViewById(R.id.reply_btn).setOnClickListener(this);
                viewHolder = new MessageViewHolder(itemView);
                break;
            case 3:
                View footerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_footer, parent, false);
                // The footer gets no click listener, unlike the other two row types.
                viewHolder = new LoadingViewHolder(footerView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            // Row 0 is the entry row, so rows map to messages shifted by one: row 3 shows message
            // 2. Entry and footer holders need no binding.
            MsgInfo message = messages.get(position - 1);
            ((MessageViewHolder)holder).bind(message);
        }
    }

    @Override
    public int getItemCount() {
        // The entry row is always counted, so an empty list still shows one row. The footer adds
        // one more when visible, so 5 messages with the footer gives 7 rows.
        return messages.size() + 1 + (footerVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer on, the last row (count - 1) is type 3. For example, 5 messages give 7
        // rows: row 0 is the entry, rows 1 to 5 are messages and row 6 is the footer.
        if (footerVisible) {
            if (position == 0)
                return 1;
            else if (position == getItemCount() - 1)
                return 3;
            else
                return 2;
        } else {
            return position == 0 ? 1 : 2;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The footer holder is told to start spinning when it is attached to the window and to
        // stop when it is detached, so it only spins while on screen.
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder)holder).startSpinning();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder)holder).stopSpinning();
        }
    }

    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onClick(v);
    }

    public List<MsgInfo> getMessages() {
        return messages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void setFooterVisible(boolean visible) {
        if (footerVisible != visible) {
            // Taken before the flag flips, so it counts rows in the layout before the change. For
            // example, 5 messages without a footer gives 6. When hiding, the footer is its last row.
            int oldCount = getItemCount();
            footerVisible = visible;
            if (footerVisible) {
                notifyItemInserted(oldCount);
            } else {
                notifyItemRemoved(oldCount - 1);
            }
        }
    }

    public void clearMessages() {
        int count = messages.size();
        messages.clear();
        // Removal starts at row 1, so the entry row stays.
        notifyItemRangeRemoved(1, count);
    }

    /**
     * An empty list still clears the current messages. Messages whose comment text is empty are
     * dropped. The old rows from 1 onward are reported removed, then the kept messages are
     * inserted from row 1.
     */
    public void setMessages(List<MsgInfo> messages) {
        // exclude empty messages
        List<MsgInfo> filteredMessages = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            MsgInfo message = messages.get(i);
            if (!message.getComment().getContent().isEmpty())
                filteredMessages.add(message);
        }

        int count = this.messages.size();
        this.messages.clear();
        notifyItemRangeRemoved(1, count);
        this.messages.addAll(0, filteredMessages);
        notifyItemRangeInserted(1, filteredMessages.size());
    }

    public void appendMessages(List<MsgInfo> messages) {
        // A null or empty list changes nothing. If every message has empty comment text, zero rows
        // are inserted.
        if (messages != null && messages.size() > 0) {
            // exclude empty messages
            List<MsgInfo> filteredMessages = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                MsgInfo message = messages.get(i);
                if (!message.getComment().getContent().isEmpty())
                    filteredMessages.add(message);
            }

            // New messages go after the current ones, and the entry row shifts them by one. With
            // 10 messages, the appended rows start at row 11. A visible footer moves down behind
            // them.
            int count = this.messages.size();
            this.messages.addAll(count, filteredMessages);
            notifyItemRangeInserted(count + 1, filteredMessages.size());
        }
    }

}
