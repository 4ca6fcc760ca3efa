/*
 * Pager adapter that builds one card per topic held by TopicForumActivity and styles each card by
 * its topic type. Each page is the inflated view itself: instantiateItem adds a card to the
 * container and returns it as the page key, isViewFromObject compares by identity, and destroyItem
 * removes that same view.
 */
package com.dalrofen.heyo.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.TopicInfo;
import com.dalrofen.heyo.model.TopicType;

class TopicFlipPagerAdapter extends PagerAdapter {

    final TopicForumActivity activity;

    TopicFlipPagerAdapter(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public int getCount() {
        // A null topic list counts as zero pages, so the pager can be attached before any topics
        // arrive.
        return activity.topics != null ? activity.topics.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = activity.getApplicationContext();
        // Inflated with attachToRoot false, so the container supplies the layout params while the
        // view is added explicitly further down.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_topic_flip_item, container, false);
        CardView cardView = (CardView) view;
        ImageView imageView = (ImageView) cardView.findViewById(R.id.subject_img);
        TextView textView = (TextView) cardView.findViewById(R.id.content_txt);
        TopicInfo topic = activity.topics.get(position);
        // Each known type sets its own icon, text color and fixed ARGB card background; any other
        // type keeps the layout's defaults but still shows the content text.
        switch (topic.getTopicType()) {
            case TopicType.TOPIC_TYPE_NORM:
                imageView.setImageResource(R.drawable.ic_mini_topic_normal);
                textView.setTextColor(ContextCompat.getColor(view.getContext(),
                        R.color.topic_normal_item_text_color));
                cardView.setCardBackgroundColor(0xFF93DADD);
                break;
            case TopicType.TOPIC_TYPE_IMG:
                imageView.setImageResource(R.drawable.ic_mini_topic_image);
                textView.setTextColor(ContextCompat.getColor(view.getContext(),
                        R.color.topic_image_item_text_color));
                cardView.setCardBackgroundColor(0xFF95D5C7);
                break;
            case TopicType.TOPIC_TYPE_POLL:
                imageView.setImageResource(R.drawable.ic_mini_topic_vote);
                textView.setTextColor(ContextCompat.getColor(view.getContext(),
                        R.color.topic_vote_item_text_color));
                cardView.setCardBackgroundColor(0xFFB5C4E4);
                break;
        }
        textView.setText(topic.getContent());
        // PagerAdapter leaves adding the page view to instantiateItem; destroyItem removes it
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
