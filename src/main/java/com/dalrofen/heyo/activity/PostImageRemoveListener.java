package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.adapter.ImagePreviewAdapter;

class PostImageRemoveListener implements ImagePreviewAdapter.PreviewDeleteListener {
    final PostActivity activity;

    PostImageRemoveListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        // The tiles list imagePaths in order, so a removed tile is not uploaded either.
        activity.imagePaths.remove(position);
        activity.previewAdapter.removeAt(position);
        // One entry left is taken as the empty add slot alone, so the preview resets.
        if (activity.previewAdapter.getPaths().size() == 1) {
            activity.resetPreview();
        }
    }
}
