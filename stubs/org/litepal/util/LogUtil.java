/*
 * Stand-in for LitePal's log helper, over android.util.Log.
 */
package org.litepal.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tagName, String message) {
        Log.d(tagName, message);
    }
}
