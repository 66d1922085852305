/*
 * Dialogs shared by screens: the notice that the saved login no longer works.
 */
package com.ixradex.util;

import android.app.Activity;
import android.text.TextUtils;

import com.ixradex.util.dialog.RepickDialog;

public class DialogHelper {
    /** Tells the user to log in again; an empty message shows the default text. */
    public static void showRepickDialog(String message, Activity activity, int left, int right) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new RepickDialog(activity).showThree(TextUtils.isEmpty(message) ? "登录已失效，请重新登录" : message,
                "确定", "取消", new RepickDialog.RepickClickButtonListenerAdapter());
    }
}
