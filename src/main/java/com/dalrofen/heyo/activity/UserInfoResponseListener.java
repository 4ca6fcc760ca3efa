/*
 * It fills the user profile screen from the user info reply: it stops the refresh and parses the
 * JSON. When no error is set, it shows the empty view when there are no posts and loads the
 * avatar. It also sets the nickname, gender icon and footprint line, and hands the posts to the
 * adapter. An error reply changes nothing beyond the refresh.
 */
package com.dalrofen.heyo.activity;

import android.view.View;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.PostCategory;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.model.UserPost;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.GsonHolder;

import java.lang.reflect.Type;

class UserInfoResponseListener implements Response.Listener<String> {

    final UserInfoActivity activity;

    UserInfoResponseListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String rspStr) {
        activity.refreshLayout.setRefreshing(false);
        Type rspType = new UserInfoRspType(this).getType();
        RspMsg<UserPost> userPostRsp = GsonHolder.gson.fromJson(rspStr, rspType);
        if (userPostRsp.getError() == null) {
            UserPost userPost = userPostRsp.getData();
            activity.emptyLayout.setVisibility(userPost.getPosts().size() > 0 ? View.GONE : View.VISIBLE);
            // The stored avatar value is turned into an image address by buildPicUrl, and it is
            // shown with default display options.
            ImageLoader.getInstance().displayImage(ApiUrls.buildPicUrl(userPost.getAvatar()),
                    activity.avatarImage, new DisplayImageOptions.Builder().build());
            activity.nicknameText.setText(userPost.getNickname());
            // A true isMale picks the male icon; any other result shows the female one.
            int genderIconId = userPost.isMale() ? R.drawable.ic_male : R.drawable.ic_female;
            activity.genderImage.setImageResource(genderIconId);
            // The footprint format takes one string. The topic and world categories use fixed
            // resource labels, and every other category uses the name sent by the server.
            String formatString = activity.getString(R.string.format_user_footprint);
            if (userPost.getCategoryType() == PostCategory.POST_CATEGORY_TOPIC) {
                activity.descriptionText.setText(String.format(formatString, activity.getString(R.string.topic)));
            } else if (userPost.getCategoryType() == PostCategory.POST_CATEGORY_WORLD) {
                activity.descriptionText.setText(String.format(formatString, activity.getString(R.string.hot_list)));
            } else {
                activity.descriptionText.setText(String.format(formatString, userPost.getCategoryName()));
            }
            activity.postAdapter.setItems(userPost.getPosts());
        }
    }
}
