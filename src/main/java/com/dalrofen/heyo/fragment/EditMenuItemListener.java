/*
 * Handles taps on NearbyFragment's toolbar menu, acting only on the edit item. A user who is not
 * logged in is sent to LoginActivity with a message string. A logged-in user gets the fragment's
 * postWayPopup at the bottom of the container when the current view mode has somewhere to post,
 * and a toast otherwise.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.LoginActivity;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;

class EditMenuItemListener implements Toolbar.OnMenuItemClickListener {
    final NearbyFragment fragment;
    final ViewGroup container;

    EditMenuItemListener(NearbyFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        // Any item id other than action_edit falls through with handled still false, telling the
        // toolbar the click was not consumed.
        switch (item.getItemId()) {
            case R.id.action_edit:
                String message;
                User user;
                String nickName;
                if (Prefs.isLoggedIn(fragment.getContext())) {
                    nickName = Prefs.getLoginNickname(fragment.getContext());
                    user = fragment.realm.where(User.class).equalTo("nickname", nickName).findFirst();
                    // View mode 0 needs a stored place group id; any other mode needs the user's
                    // camp place id, so the Realm lookup above only decides the outcome there.
                    if (fragment.viewMode == 0) {
                        if (Prefs.hasMyPlaceGroupId(fragment.getContext())) {
                            fragment.postWayPopup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
                        } else {
                            ToastUtil.show(fragment.getContext(), R.string.not_in_place);
                        }
                    } else {
                        // No local user, a null camp id and an empty one all count as no camp.
                        if (user == null || user.getCampPlaceId() == null || user.getCampPlaceId().isEmpty()) {
                            ToastUtil.show(fragment.getContext(), R.string.no_camp);
                        } else {
                            fragment.postWayPopup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
                        }
                    }
                } else {
                    // The text travels as the "message" extra, and the edit click still counts as
                    // handled after login is started.
                    message = fragment.getString(R.string.you_can_post_after_login);
                    Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
                    intent.putExtra("message", message);
                    fragment.startActivity(intent);
                }
                handled = true;
                break;
        }
        return handled;
    }
}
