package com.dalrofen.heyo.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The logged-in user as saved at login; queried by "uid" and "nickname".
 */
public class User extends RealmObject {
    @PrimaryKey
    private String uid;
    private String cid;
    private String nickname;
    private boolean male;
    private String avatar;
    private int score;
    private String phone;
    private String campPlaceId;
    private String campPlaceName;
    private String campPlaceGroupId;
    private String campPlaceGroupName;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCampPlaceId() {
        return campPlaceId;
    }

    public void setCampPlaceId(String campPlaceId) {
        this.campPlaceId = campPlaceId;
    }

    public String getCampPlaceName() {
        return campPlaceName;
    }

    public void setCampPlaceName(String campPlaceName) {
        this.campPlaceName = campPlaceName;
    }

    public String getCampPlaceGroupId() {
        return campPlaceGroupId;
    }

    public void setCampPlaceGroupId(String campPlaceGroupId) {
        this.campPlaceGroupId = campPlaceGroupId;
    }

    public void setCampPlaceGroupName(String campPlaceGroupName) {
        this.campPlaceGroupName = campPlaceGroupName;
    }
}
