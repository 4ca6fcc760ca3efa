/*
 * Makes the Realm calls the login, camp and system-message listeners make, then reads the results
 * back. The first test writes users in one transaction and expects a write with an existing uid to
 * replace that user, not add one. It then reads through a second instance, whose found objects
 * stay live. The second test creates notifications with createObject and expects each to be found
 * again, the same object coming back for a query by postId.
 */
package com.dalrofen.heyo.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The Realm calls as the login, camp and system-message listeners make them. */
@RunWith(RobolectricTestRunner.class)
public class RealmManagerTest {

    /**
     * Builds an unmanaged User with the given uid and nickname and an empty camp group id; it
     * enters the store only through copyToRealmOrUpdate.
     */
    private static User user(String uid, String nickname) {
        User user = new User();
        user.setUid(uid);
        user.setNickname(nickname);
        user.setCampPlaceGroupId("");
        return user;
    }

    @Test
    public void loginAgainUpdatesTheUserByUid() {
        Realm realm = RealmManager.getRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(user("u1", "amy"));
        realm.copyToRealmOrUpdate(user("u2", "bob"));
        // Same uid as the first write: the test expects the "amy" record to be replaced by "amy2",
        // so the store ends with two users, not three.
        realm.copyToRealmOrUpdate(user("u1", "amy2"));
        realm.commitTransaction();
        realm.close();

        // A new instance after close shows that the commit reached the store, not only the
        // instance that wrote it.
        Realm other = RealmManager.getRealm();
        assertNull(other.where(User.class).equalTo("nickname", "amy").findFirst());
        User found = other.where(User.class).equalTo("uid", "u1").findFirst();
        // assertSame expects the query by uid and the query by the new nickname to hand back the
        // very same object.
        assertSame(found, other.where(User.class).equalTo("nickname", "amy2").findFirst());
        assertEquals(2, other.where(User.class).findAll().size());

        // a found object is live: the camp listeners change it and the store has the change
        found.setCampPlaceGroupId("g1");
        assertEquals("g1", other.where(User.class).equalTo("nickname", "amy2").findFirst().getCampPlaceGroupId());
        other.close();
    }

    @Test
    public void createdNotificationsAreAllFound() {
        Realm realm = RealmManager.getRealm();
        realm.beginTransaction();
        SystemNotification first = realm.createObject(SystemNotification.class);
        first.setPostId("p1");
        // createObject returns a managed object, so a value set on it inside the open transaction
        // is stored at commit with no copy step.
        realm.createObject(SystemNotification.class).setPostId("p2");
        realm.commitTransaction();

        assertEquals(2, realm.where(SystemNotification.class).findAll().size());
        assertSame(first, realm.where(SystemNotification.class).equalTo("postId", "p1").findFirst());
        realm.close();
    }
}
