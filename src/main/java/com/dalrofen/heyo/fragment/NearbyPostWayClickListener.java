/*
 * Sends a tap in the post-way popup to the matching way of posting, chosen by the tapped view's
 * id. Camera, image picker, URL input and scanning are started for a result with request codes 0,
 * 1, 2 and 3 in that order. Text opens PostActivity directly with the place group to post to. Taps
 * on any other id do nothing.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.ImagePickerActivity;
import com.dalrofen.heyo.activity.PostActivity;
import com.dalrofen.heyo.activity.ScanningActivity;
import com.dalrofen.heyo.activity.UrlInputActivity;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.PostCategory;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.widget.PostWayPopupWindow;

import java.io.File;

class NearbyPostWayClickListener implements PostWayPopupWindow.OnCategoryClickListener {
    final NearbyFragment fragment;

    NearbyPostWayClickListener(final NearbyFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_category_layout:
                // EXTRA_OUTPUT asks the camera app to write the full photo to tmp_img.jpg at the
                // root of external storage instead of returning it in the result.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory() +
                                "/tmp_img" + ".jpg")));
                // Request code 0 marks a camera result.
                fragment.startActivityForResult(intent, 0);
                break;
            case R.id.image_category_layout:
                intent = new Intent(fragment.getContext(), ImagePickerActivity.class);
                fragment.startActivityForResult(intent, 1);
                break;
            case R.id.url_category_layout:
                fragment.startActivityForResult(new Intent(fragment.getContext(), UrlInputActivity.class), 2);
                break;
            case R.id.scanning_category_layout:
                fragment.startActivityForResult(new Intent(fragment.getContext(), ScanningActivity.class), 3);
                break;
            case R.id.text_category_layout:
                String placeGroupId;
                // viewMode 0 posts to the place group id saved in Prefs; any other mode looks up
                // the logged-in user's camp place group.
                if (fragment.viewMode == 0) {
                    placeGroupId = Prefs.getMyPlaceGroupId(fragment.getContext());
                } else {
                    // base camp mode: post to the user's camp place group
                    String uname = Prefs.getLoginNickname(fragment.getContext());
                    // The user is found by the nickname stored in Prefs; with no match,
                    // placeGroupId is null and is still passed as source_id.
                    User user = fragment.realm.where(User.class).equalTo("nickname", uname).findFirst();
                    placeGroupId = user != null ? user.getCampPlaceGroupId() : null;
                }
                Intent postIntent = new Intent(fragment.getContext(), PostActivity.class);
                // source_type marks the post as a place post for PostActivity, with source_id
                // naming the group.
                postIntent.putExtra("source_type", PostCategory.POST_CATEGORY_PLACE);
                postIntent.putExtra("source_id", placeGroupId);
                fragment.startActivity(postIntent);
                break;
            default:
                break;
        }
    }
}
