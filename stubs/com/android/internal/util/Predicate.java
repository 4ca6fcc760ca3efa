// Stand-in for the host class com.android.internal.util.Predicate (Fresco 0.9 needs it; SDK 35 no longer has it).
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
