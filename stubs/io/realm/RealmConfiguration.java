// Stand-in for the Realm SDK (its build is native Android code only): the configuration RealmManager builds; the in-memory store needs none.
package io.realm;

import android.content.Context;

/**
 * The Builder ignores the Context and build returns a configuration with no settings, unlike
 * Realm, whose configuration always carries settings such as a file name and schema version.
 */
public class RealmConfiguration {

    RealmConfiguration() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
