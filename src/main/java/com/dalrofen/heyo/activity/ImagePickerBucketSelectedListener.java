/*
 * After a bucket is chosen, shows its title, loads its images into the image adapter, and
 * refreshes the done button and options menu from the selection count.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.ImageBucketAdapter;
import com.dalrofen.heyo.entity.ImageBucket;

class ImagePickerBucketSelectedListener implements ImageBucketAdapter.OnBucketSelectedListener {
    final ImagePickerActivity activity;

    ImagePickerBucketSelectedListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBucketSelected(ImageBucket bucket) {
        activity.galleryText.setText(bucket.getTitle());
        activity.imageAdapter.setImages(bucket.getImages());
        // The selection is read after setImages, so the button reflects whatever selection the
        // adapter holds after the image swap.
        if (activity.imageAdapter.getSelectedIndices().size() > 0) {
            activity.doneButton.setEnabled(true);
            // The cap of 4 is fixed here. With 2 images selected, the label is formatted with 2
            // and 4.
            String doneRate = String.format(activity.getString(R.string.done_with_rate),
                    activity.imageAdapter.getSelectedIndices().size(), 4);
            activity.doneButton.setText(doneRate);
        } else {
            activity.doneButton.setEnabled(false);
            activity.doneButton.setText(activity.getString(R.string.done));
        }
        activity.supportInvalidateOptionsMenu();
    }
}
