/*
 * Opens the image picker when the tapped tile in the preview strip has an empty path; tiles with a
 * path ignore the click.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.view.View;

import com.dalrofen.heyo.adapter.ImagePreviewAdapter;

import java.util.ArrayList;

class PostImageSlotClickListener implements ImagePreviewAdapter.PreviewClickListener {
    final PostActivity activity;

    PostImageSlotClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 定位图片
        int position = activity.previewRecyclerView.getChildAdapterPosition(v);
        String path = activity.previewAdapter.getPaths().get(position);
        if (path.isEmpty()) {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            ArrayList<String> paths = (ArrayList<String>) activity.previewAdapter.getPaths();
            // Copies the adapter's list so that removing the clicked empty entry leaves the
            // preview untouched. For example, paths ["a", "b", ""] clicked at 2 send ["a", "b"] as
            // "images".
            ArrayList<String> finished = new ArrayList<>(paths);
            finished.remove(position);
            intent.putStringArrayListExtra("images", finished);
            activity.startActivityForResult(intent, 1);
        }
    }
}
