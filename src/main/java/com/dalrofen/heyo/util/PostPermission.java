/*
 * Decides whether the logged-in user may edit a post. It combines login state and place group id
 * from Prefs with the camp place group id of the Realm User row matching the login nickname. Both
 * overloads open a Realm for the lookup and close it before returning. They differ only in whether
 * premium users get past the author check.
 */
package com.dalrofen.heyo.util;

import android.content.Context;

import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.User;
import com.dalrofen.heyo.model.PostCategory;
import com.dalrofen.heyo.model.PostNews;

import io.realm.Realm;

public class PostPermission {

    public static boolean canEditPost(Context context, PostNews postNews, boolean premiumUser) {
        boolean canEditPost = false;
        if (Prefs.isLoggedIn(context)) {
            canEditPost = true;
            String userCampId = Prefs.getMyPlaceGroupId(context);
            String loginNickname = Prefs.getLoginNickname(context);

            Realm realm = RealmManager.getRealm();
            String userPlatformCampId = "";
            User user = realm.where(User.class).equalTo("nickname", loginNickname).findFirst();
            if (user != null) {
                userPlatformCampId = user.getCampPlaceGroupId();
            }

            // Only place posts can be denied. A matching group id from prefs or from the User row
            // grants edit; otherwise a non-author loses it unless premiumUser is set. For example,
            // a post by alice in group g1, viewed by bob in g2, is editable only when premiumUser
            // is true.
            if (postNews.getPostInfo().getSourceType() == PostCategory.POST_CATEGORY_PLACE) {
                // 同一 placeGroup 的可以管理
                String postCampId = postNews.getPostInfo().getSourceId();
                if (userCampId.equals(postCampId) || userPlatformCampId.equals(postCampId)) {
                    canEditPost = true;
                } else if (!postNews.getUserName().equals(loginNickname) && !premiumUser) {
                    canEditPost = false;
                }
            }
            realm.close();
        }
        return canEditPost;
    }

    public static boolean canEditPost(Context context, PostNews postNews) {
        boolean canEditPost = false;
        if (Prefs.isLoggedIn(context)) {
            canEditPost = true;
            String userCampId = Prefs.getMyPlaceGroupId(context);
            String loginNickname = Prefs.getLoginNickname(context);

            Realm realm = RealmManager.getRealm();
            String userPlatformCampId = "";
            User user = realm.where(User.class).equalTo("nickname", loginNickname).findFirst();
            if (user != null) {
                userPlatformCampId = user.getCampPlaceGroupId();
            }

            // Same rules without the premium escape, so bob from the example above is denied here.
            if (postNews.getPostInfo().getSourceType() == PostCategory.POST_CATEGORY_PLACE) {
                // 同一 placeGroup 的可以管理
                String postCampId = postNews.getPostInfo().getSourceId();
                if (userCampId.equals(postCampId) || userPlatformCampId.equals(postCampId)) {
                    canEditPost = true;
                } else if (!postNews.getUserName().equals(loginNickname)) {
                    canEditPost = false;
                }
            }
            realm.close();
        }
        return canEditPost;
    }
}
