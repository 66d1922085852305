/*
 * Stand-in for net.base's click guards, timed on SystemClock.uptimeMillis(). isFastClick() is true
 * when the previous call came less than 500 ms ago; isClick5() is true on the fifth call in a row
 * with gaps under 1000 ms, then counts again from zero. Each start of the app (a new application
 * context) begins with no earlier clicks.
 */
package net.base.components.utils;

import android.content.Context;
import android.os.SystemClock;

import net.base.BaseLibrary;

public class ClickUtil {
    private static Context app;
    private static long lastClick;
    private static long lastClick5;
    private static int count;

    public static boolean isFastClick() {
        long now = now();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }

    public static boolean isClick5() {
        long now = now();
        count = now - lastClick5 < 1000 ? count + 1 : 1;
        lastClick5 = now;
        if (count < 5) {
            return false;
        }
        count = 0;
        return true;
    }

    private static long now() {
        if (app != BaseLibrary.getContext()) {
            app = BaseLibrary.getContext();
            lastClick = lastClick5 = Long.MIN_VALUE / 2;
            count = 0;
        }
        return SystemClock.uptimeMillis();
    }
}
