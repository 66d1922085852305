/*
 * Inflates a layout without a parent.
 */
package com.ixradex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class UIHelper {
    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
