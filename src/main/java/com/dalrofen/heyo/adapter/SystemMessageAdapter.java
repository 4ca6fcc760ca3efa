/*
 * RecyclerView adapter that lists system notifications, using a single row type. Each row shows a
 * formatted message and a relative time. setItems replaces the list only when given a non-empty
 * list, so null or empty input keeps the current rows. getItems returns the adapter's own list, so
 * changes made through it are not reported to the RecyclerView. Row clicks go to one listener that
 * receives only the view.
 */
package com.dalrofen.heyo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.database.SystemNotification;
import com.dalrofen.heyo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

  private List<SystemNotification> items = new ArrayList<>();
  private SystemMessageClickListener clickListener;

  private static class SystemMessageViewHolder extends RecyclerView.ViewHolder {

    private TextView contentTxt;
    private TextView timestampTxt;

    public SystemMessageViewHolder(View v) {
      super(v);
      contentTxt = (TextView) v.findViewById(R.id.content_txt);
      timestampTxt = (TextView) v.findViewById(R.id.timestamp_txt);
    }

    /**
     * An empty topic selects the world message, formatted with the post content and the score.
     * Otherwise the topic message is used, with the topic, the post content and the score in that
     * order. The string resources must have placeholders in the same order. getTopicContent must
     * not be null, since isEmpty is called on it.
     */
    public void bind(SystemNotification item) {

      Context ctx = itemView.getContext();

      if (item.getTopicContent().isEmpty()) {
        contentTxt.setText(
            String.format(ctx.getString(R.string.sys_notify_world),
                item.getPostContent(), item.getScore()));
      } else {
        contentTxt.setText(
            String.format(ctx.getString(R.string.sys_notify_topic),
                item.getTopicContent(), item.getPostContent(), item.getScore()));
      }
      // The timestamp is divided by 1,000,000 before formatting. For example,
      // 1,500,000,000,000,000 becomes 1,500,000,000.
      timestampTxt.setText(TimeUtil.formatTimeAgo(item.getTimestamp() / 1000000L));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int pos) {
    View v = LayoutInflater.from(vg.getContext())
        .inflate(R.layout.view_system_message_item, vg, false);
    v.setOnClickListener(this);
    return new SystemMessageViewHolder(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    if (holder instanceof SystemMessageViewHolder) {
      SystemMessageViewHolder vh = (SystemMessageViewHolder) holder;
      vh.bind(items.get(pos));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onClick(View v) {
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }

  public static interface SystemMessageClickListener {
    public void onClick(View v);
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<SystemNotification> getItems() {
    return items;
  }

  public void setOnItemClickListener(SystemMessageClickListener listener) {
    clickListener = listener;
  }

  /**
   * The old range is reported as removed and the new one as inserted.
   */
  public void setItems(List<SystemNotification> history) {
    if (history != null && history.size() > 0) {
      int total = items.size();
      items.clear();
      notifyItemRangeRemoved(0, total);
      items.addAll(0, history);
      notifyItemRangeInserted(0, history.size());
    }
  }
}
