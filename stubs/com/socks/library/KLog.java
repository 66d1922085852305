/*
 * Stand-in for the KLog logging library (com.socks.library, not served here), over
 * android.util.Log.
 */
package com.socks.library;

import android.util.Log;

public class KLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
