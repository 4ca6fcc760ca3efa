package com.dalrofen.heyo.activity;

import android.view.View;

import com.dalrofen.heyo.adapter.ImageAdapter;

class ImagePickerImageClickListener implements ImageAdapter.OnImageClickListener {
    final ImagePickerActivity activity;

    ImagePickerImageClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The adapter position of the clicked view is passed as the preview position.
        int position = activity.imagesRecycler.getChildAdapterPosition(v);
        activity.openPreview(position);
    }
}
