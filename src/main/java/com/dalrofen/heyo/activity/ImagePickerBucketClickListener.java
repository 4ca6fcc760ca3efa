/*
 * Bucket list click handler that maps the clicked view to its adapter position, selects that
 * bucket, then hides the bucket list.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.dalrofen.heyo.adapter.ImageBucketAdapter;

class ImagePickerBucketClickListener implements ImageBucketAdapter.OnItemClickListener {
    final ImagePickerActivity activity;

    ImagePickerBucketClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view must be a child of bucketsRecycler for its position to resolve.
        int position = activity.bucketsRecycler.getChildAdapterPosition(v);
        activity.bucketAdapter.selectBucket(position);
        activity.bucketsRecycler.setVisibility(View.GONE);
    }
}
