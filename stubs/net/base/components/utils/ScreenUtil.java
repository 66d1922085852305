/*
 * Stand-in for net.base's screen helper: dp to pixels for the screen's density.
 */
package net.base.components.utils;

import android.content.Context;

public class ScreenUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
