/*
 * Keeps a container clear of the display cutout on phones that have one (Android 9 and later).
 */
package com.ixradex.util;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public class NotchHelper {
    public static void doAdapter(ViewGroup container) {
        // DisplayCutout exists only from API 28, so older devices and a null container are left as
        // they are.
        if (container == null || Build.VERSION.SDK_INT < 28) {
            return;
        }
        container.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    // Only the top inset is applied. Any left, right or bottom padding the
                    // container had is set to 0.
                    v.setPadding(0, cutout.getSafeInsetTop(), 0, 0);
                }
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            }
        });
    }
}
