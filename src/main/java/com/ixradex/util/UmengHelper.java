/*
 * Ties the app to Umeng analytics: onKillProcess reports that the app is about to end its own
 * process, so the service can save its data first. mode is the build mode (DevConfig.MODE).
 */
package com.ixradex.util;

import com.ixradex.ExiuApplication;
import com.umeng.analytics.MobclickAgent;

public class UmengHelper {

    public static void onKillProcess(int mode) {
        MobclickAgent.onKillProcess(ExiuApplication.getContext());
    }
}
