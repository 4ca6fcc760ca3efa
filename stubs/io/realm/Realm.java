// Stand-in for the Realm SDK (its build is native Android code only): an in-memory object store, one per process, shared by all instances.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    // Stored objects by class, in insertion order; the objects themselves are the rows.
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<Class<?>, List<Object>>();
    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    // The store lives in memory only, so it starts empty with the app that configures it.
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        synchronized (STORE) {
            STORE.clear();
        }
    }

    // Every configuration opens the one in-memory store.
    public static Realm getDefaultInstance() {
        // No thread check is made; Realm confines an instance to the thread that opened it and
        // throws IllegalStateException on use from another.
        return new Realm();
    }

    // Writes take effect at once, so a transaction only marks where callers group them.
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Nothing is released and the instance stays usable; Realm throws IllegalStateException when a
     * closed instance is used.
     */
    @Override
    public void close() {
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(clazz);
    }

    public <E> E createObject(Class<E> clazz) {
        // No open transaction is needed here, where Realm throws IllegalStateException; the
        // returned object is the stored row itself, so its later field sets change the store at
        // once.
        E object = newInstance(clazz);
        synchronized (STORE) {
            table(clazz).add(object);
        }
        return object;
    }

    /**
     * Stores the object's values: into the stored object with the same @PrimaryKey value if there
     * is one, else into a new stored object. Returns the stored object.
     */
    @SuppressWarnings("unchecked")
    public <E> E copyToRealmOrUpdate(E object) {
        Class<E> clazz = (Class<E>) object.getClass();
        synchronized (STORE) {
            List<Object> rows = table(clazz);
            for (Object row : rows) {
                if (row == object) {
                    return object;
                }
            }
            // A class with no @PrimaryKey gets a new stored copy on every call here, where Realm
            // throws IllegalArgumentException.
            Field key = primaryKey(clazz);
            if (key != null) {
                Object keyValue = read(key, object);
                for (Object row : rows) {
                    Object rowKey = read(key, row);
                    if (rowKey == null ? keyValue == null : rowKey.equals(keyValue)) {
                        copyFields(object, row);
                        return (E) row;
                    }
                }
            }
            E stored = newInstance(clazz);
            copyFields(object, stored);
            rows.add(stored);
            return stored;
        }
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> clazz) {
        synchronized (STORE) {
            return new ArrayList<E>((List<E>) table(clazz));
        }
    }

    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return read(c.getDeclaredField(fieldName), object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + object.getClass().getSimpleName());
    }

    private static List<Object> table(Class<?> clazz) {
        List<Object> rows = STORE.get(clazz);
        if (rows == null) {
            rows = new ArrayList<Object>();
            STORE.put(clazz, rows);
        }
        return rows;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        field.set(to, field.get(from));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName(), e);
        }
    }
}
