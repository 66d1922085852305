/*
 * Stand-in for net.base's collection helper: null counts as empty.
 */
package net.base.components.utils;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
