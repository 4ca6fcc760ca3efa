package com.dalrofen.heyo.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The phone account last logged in with; queried by "phone".
 */
public class Account extends RealmObject {
    @PrimaryKey
    private String phone;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
