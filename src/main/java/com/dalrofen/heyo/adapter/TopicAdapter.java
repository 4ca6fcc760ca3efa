/*
 * Feeds a RecyclerView with topic cards, one row per TopicInfo in a list the adapter owns.
 * setTopics replaces the whole list with two range notifications. Each card is filled from its
 * topic and styled by its type, and a tap on any card goes to the OnTopicClickListener if one is
 * set.
 */
package com.dalrofen.heyo.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.TopicInfo;
import com.dalrofen.heyo.model.TopicType;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    private List<TopicInfo> topics = new ArrayList<>();
    private OnTopicClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored; the adapter acts as click listener
        // for every card.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_topic_item, parent, false);
        view.setOnClickListener(this);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder that onCreateViewHolder makes is a TopicViewHolder, so this check always
        // passes.
        if (viewHolder instanceof TopicViewHolder) {
            TopicViewHolder holder = (TopicViewHolder) viewHolder;
            holder.bind(topics.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onClick(View v) {
        // Taps made while no listener is set are dropped.
        if (clickListener != null)
            clickListener.onClick(v);
    }

    /**
     * Returns this same list object rather than a copy.
     */
    public List<TopicInfo> getTopics() {
        return topics;
    }

    public void setClickListener(OnTopicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTopics(List<TopicInfo> topics) {
        // Clears the list and fills it again as two range notifications: with 3 old topics and 5
        // new ones, rows 0–2 are removed and then rows 0–4 are inserted.
        int oldSize = this.topics.size();
        this.topics.clear();
        notifyItemRangeRemoved(0, oldSize);
        this.topics.addAll(0, topics);
        notifyItemRangeInserted(0, topics.size());
    }

    /**
     * Receives the tapped card's root view, not a position or a topic.
     */
    public interface OnTopicClickListener {
        void onClick(View view);
    }

    /**
     * Keeps a card's views, looked up once so that bind can update them on each reuse.
     */
    private static class TopicViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout cardLayout;
        private ImageView subjectImage;
        private TextView contentText;
        private TextView participationText;
        private TextView postsText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.card_layout);
            subjectImage = (ImageView) itemView.findViewById(R.id.subject_img);
            contentText = (TextView) itemView.findViewById(R.id.content_txt);
            participationText = (TextView) itemView.findViewById(R.id.participation_txt);
            postsText = (TextView) itemView.findViewById(R.id.posts_txt);
        }

        /**
         * The three text fields are set on every bind, and the switch restyles the icon, text
         * colour and card background by topic type. A type that matches none of the three cases
         * changes none of these, so they keep the look from the holder's previous bind.
         */
        public void bind(TopicInfo topic) {
            // topic_content is a format pattern, and the topic's content is put into it.
            contentText.setText(String.format(
                    contentText.getContext().getString(R.string.topic_content), topic.getContent()));
            participationText.setText(String.valueOf(topic.getParticipation()));
            postsText.setText(String.valueOf(topic.getSelected()));
            switch (topic.getTopicType()) {
                case TopicType.TOPIC_TYPE_NORM:
                    subjectImage.setImageResource(R.drawable.ic_topic_normal);
                    contentText.setTextColor(ContextCompat.getColor(contentText.getContext(),
                            R.color.topic_normal_item_text_color));
                    cardLayout.setBackgroundResource(R.drawable.topic_normal_item_background);
                    break;
                case TopicType.TOPIC_TYPE_IMG:
                    subjectImage.setImageResource(R.drawable.ic_topic_image);
                    contentText.setTextColor(ContextCompat.getColor(contentText.getContext(),
                            R.color.topic_image_item_text_color));
                    cardLayout.setBackgroundResource(R.drawable.topic_image_item_background);
                    break;
                case TopicType.TOPIC_TYPE_POLL:
                    subjectImage.setImageResource(R.drawable.ic_topic_vote);
                    contentText.setTextColor(ContextCompat.getColor(contentText.getContext(),
                            R.color.topic_vote_item_text_color));
                    cardLayout.setBackgroundResource(R.drawable.topic_vote_item_background);
                    break;
            }
        }
    }
}
