// Stand-in for the Realm SDK (its build is native Android code only): a query over the in-memory store, matched by field reflection.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /**
     * Only String values can be matched in this stub, while Realm's equalTo also takes numbers,
     * booleans and dates.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    /** The first stored object that matches, itself (so changes to it are stored), or null. */
    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(find());
    }

    private List<E> find() {
        List<E> found = new ArrayList<E>();
        for (E item : Realm.rows(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                Object fieldValue = Realm.fieldValue(item, fields.get(i));
                match = fieldValue == null ? values.get(i) == null : fieldValue.equals(values.get(i));
            }
            if (match) {
                found.add(item);
            }
        }
        return found;
    }
}
