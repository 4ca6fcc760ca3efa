// Stand-in for the Realm SDK (its build is native Android code only): the base class models may extend.
package io.realm;

/**
 * Empty in this stub, unlike Realm's RealmObject, which gives models methods such as isValid and
 * deleteFromRealm.
 */
public abstract class RealmObject {
}
