/*
 * Stand-in for net.base's dialog helper: a message with a confirm button (the given listener) and
 * a cancel button that only closes the dialog.
 */
package net.base.components.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {
    public static void showDialog(Activity activity, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }
}
