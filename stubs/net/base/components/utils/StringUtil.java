/*
 * Stand-in for net.base's string helper; both members accept null.
 */
package net.base.components.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static int length(String s) {
        return s == null ? 0 : s.length();
    }
}
