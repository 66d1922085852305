/*
 * Stand-in for net.base's toast helper: a short toast on the application context.
 */
package net.base.components.utils;

import android.widget.Toast;

import net.base.BaseLibrary;

public class ToastUtil {
    public static void showShort(String msg) {
        Toast.makeText(BaseLibrary.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
