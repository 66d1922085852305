/*
 * Stand-in for the Umeng analytics SDK: it keeps what the app hands it in public fields, so a
 * test can read them.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /** The context of the last onKillProcess call; the app calls it right before it ends itself. */
    public static Context killProcessContext;

    public static void onKillProcess(Context context) {
        killProcessContext = context;
    }
}
