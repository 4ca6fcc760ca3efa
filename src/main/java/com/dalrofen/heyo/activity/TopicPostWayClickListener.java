/*
 * Handles a choice in the topic forum's post-way popup by starting the matching screen. Four
 * choices expect a result back in the activity and are told apart by request code: 0 camera, 1
 * image picker, 2 URL input, 3 scanner. The text choice opens PostActivity directly with the topic
 * as source. Views with other ids do nothing.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.PostCategory;
import com.dalrofen.heyo.widget.PostWayPopupWindow;

import java.io.File;

class TopicPostWayClickListener implements PostWayPopupWindow.OnCategoryClickListener {

    final TopicForumActivity activity;

    TopicPostWayClickListener(TopicForumActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_category_layout:
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera writes its photo to tmp_img.jpg in the external storage root instead
                // of returning it in the result, so whatever handles request code 0 has to read
                // that same path.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                        new File(Environment.getExternalStorageDirectory() + "/" +
                                "tmp_img.jpg")));
                activity.startActivityForResult(intent, 0);
                break;
            case R.id.image_category_layout:
                Intent imageIntent = new Intent(activity, ImagePickerActivity.class);
                activity.startActivityForResult(imageIntent, 1);
                break;
            case R.id.text_category_layout:
                Intent textIntent = new Intent(activity, PostActivity.class);
                textIntent.putExtra("source_type", PostCategory.POST_CATEGORY_TOPIC);
                // topicId is set by TopicPageChangeListener whenever a pager page is selected.
                textIntent.putExtra("source_id", activity.topicId);
                activity.startActivity(textIntent);
                break;
            case R.id.scanning_category_layout:
                Intent scanIntent = new Intent(activity, ScanningActivity.class);
                activity.startActivityForResult(scanIntent, 3);
                break;
            case R.id.url_category_layout:
                Intent urlIntent = new Intent(activity, UrlInputActivity.class);
                activity.startActivityForResult(urlIntent, 2);
                break;
        }
    }
}
