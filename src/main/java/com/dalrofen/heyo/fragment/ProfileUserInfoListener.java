/*
 * Applies the user info response to the profile header. A reply without an error marks the user
 * logged in, shows the avatar, nickname and edit icon, puts the score in the toolbar title and
 * then loads the selected tab. A reply with an error marks the user logged out and resets the
 * header to the default avatar and a login prompt. It also empties all three tab adapters.
 */
package com.dalrofen.heyo.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.Response;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.MyInfo;
import com.dalrofen.heyo.model.RspMsg;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.util.Prefs;

import java.lang.reflect.Type;

class ProfileUserInfoListener implements Response.Listener<String> {
    final ProfileFragment fragment;

    ProfileUserInfoListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String aResponse) {
        Type type = new ProfileUserInfoTypeToken(this).getType();
        RspMsg<MyInfo> rspGetMyInfo = GsonHolder.gson.fromJson(aResponse, type);

        if (rspGetMyInfo.getError() == null) {
            Prefs.setLoggedIn(fragment.getContext(), true);//save login state
            MyInfo myInfo = rspGetMyInfo.getData();

            // The avatar field is turned into a full picture URL before ImageLoader loads it into
            // the header image.
            final String avatarUrl = ApiUrls.buildPicUrl(myInfo.getAvatar());
            ImageLoader.getInstance().displayImage(avatarUrl, fragment.avatarImg);

            fragment.nicknameTxt.setText(myInfo.getNickname());
            fragment.genderImg.setVisibility(View.VISIBLE);
            fragment.genderImg.setImageResource(R.drawable.ic_edit);
            fragment.toolbar.setTitle(String.valueOf(myInfo.getScore()));

            // The tab is loaded only in the success branch, so this path requests no messages,
            // posts or replies for a logged-out user.
            fragment.loadCurrentTab();
        } else {
            Prefs.setLoggedIn(fragment.getContext(), false);//save login state
            fragment.avatarImg.setImageResource(R.drawable.default_avatar);
            fragment.nicknameTxt.setText(fragment.getString(R.string.click_to_login));
            fragment.genderImg.setVisibility(View.GONE);
            fragment.genderImg.setImageResource(R.drawable.ic_edit);
            // A logged-out header shows a score of 0 in the toolbar title.
            fragment.toolbar.setTitle(String.valueOf(0));
            // Clearing all three adapters makes each tab report zero items, so selecting one later
            // triggers a fresh load.
            fragment.messageAdapter.clearMessages();
            fragment.postAdapter.clearPosts();
            fragment.replyAdapter.clearItems();
        }
    }
}
