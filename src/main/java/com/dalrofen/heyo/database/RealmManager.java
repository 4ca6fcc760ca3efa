package com.dalrofen.heyo.database;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets up the app's default Realm; every caller closes the instance it gets.
 */
public class RealmManager {

    public static void initRealm(Context context) {
        RealmConfiguration config = new RealmConfiguration.Builder(context).build();
        Realm.setDefaultConfiguration(config);
    }

    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }
}
