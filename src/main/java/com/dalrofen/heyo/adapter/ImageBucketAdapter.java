/*
 * Lists image buckets, each with a cover image, a title and an image count, and tracks one
 * selected bucket by position. setBuckets replaces the list and selects the first bucket.
 * selectBucket refreshes the old and new rows and hands the new bucket to the selection listener.
 * Row taps go through this adapter's onClick to the item click listener with the row view; this
 * adapter does not turn a tap into a position itself.
 */
package com.dalrofen.heyo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.entity.ImageBucket;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public interface OnItemClickListener {
        public void onClick(View v);
    }

    public interface OnBucketSelectedListener {
        void onBucketSelected(ImageBucket bucket);
    }

    private List<ImageBucket> buckets;
    /**
     * Position of the selected bucket, or -1 before any selection. onBindViewHolder reads the
     * bucket at this position, so it has to be a valid index whenever rows are bound.
     */
    private int selectedPosition;
    public OnItemClickListener itemClickListener;
    private OnBucketSelectedListener selectionListener;

    private static class BucketViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView coverImage;
        private TextView nameText;
        private TextView countText;

        public BucketViewHolder(View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.cover_img);
            nameText = (TextView) itemView.findViewById(R.id.bucket_name_txt);
            countText = (TextView) itemView.findViewById(R.id.num_txt);
        }

        public void bind(ImageBucket bucket, int selectedBucketId) {
            Context context = itemView.getContext();
            // Selection is matched by bucket id, not by position: every bucket whose id equals the
            // selected bucket's id shows as selected.
            itemView.setSelected(bucket.getBucketId() == selectedBucketId);
            // The first image's path is taken as a local file path for the cover, so a bucket needs
            // at least one image to be bound.
            String url = bucket.getImages().get(0).getPath();
            coverImage.setImageURI(Uri.fromFile(new File(url)));
            nameText.setText(bucket.getTitle());
            String pieces = context.getString(R.string.format_some_pieces);
            // The count shown is the number of images in the bucket.
            countText.setText(String.format(pieces, bucket.getImages().size()));
        }
    }

    public ImageBucketAdapter() {
        buckets = new ArrayList<>();
        // Starting at -1 means the first selectBucket call always counts as a change.
        selectedPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_image_bucket_item, parent, false);
        itemView.setOnClickListener(this);
        return new BucketViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BucketViewHolder) {
            // The selected bucket's id, not its position, is passed down. bind compares ids, so
            // any bucket sharing that id also shows as selected.
            int selectedBucketId = buckets.get(selectedPosition).getBucketId();
            ((BucketViewHolder)holder).bind(buckets.get(position), selectedBucketId);
        }
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    public void onClick(View v) {
        if (itemClickListener != null)
            itemClickListener.onClick(v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnBucketSelectedListener(OnBucketSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setBuckets(List<ImageBucket> buckets) {
        if (buckets != null && buckets.size() > 0) {
            // A null or empty list is ignored, keeping the current buckets and selection. The old
            // size is read before clearing so the removal notice covers every old row.
            int count = this.buckets.size();
            this.buckets.clear();
            notifyItemRangeRemoved(0, count);
            this.buckets.addAll(buckets);
            notifyItemRangeInserted(0, buckets.size());

            // just select the first (initial item)
            selectBucket(0);
        }
    }

    /**
     * Out-of-range positions are ignored. Choosing the position that is already selected does
     * nothing, not even calling the listener. This includes setBuckets selecting position 0 again
     * when 0 was already selected.
     */
    public void selectBucket(int position) {
        if (position >= 0 && position < buckets.size()) {
            int prevPosition = selectedPosition;
            selectedPosition = position;
            if (position != prevPosition) {
                // Both rows are refreshed so the new one gains the selected state and the old one
                // loses it. The old row is skipped when nothing was selected before.
                notifyItemChanged(position);
                if (prevPosition != -1)
                    notifyItemChanged(prevPosition);

                if (selectionListener != null) {
                    ImageBucket selection = buckets.get(position);
                    selectionListener.onBucketSelected(selection);
                }
            }
        }
    }

}
