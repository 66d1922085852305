/*
 * Dialog base with a theme; only OwnerOBDFragment's unused edit dialog names it.
 */
package com.ixradex.sdk;

import android.app.Dialog;
import android.content.Context;

public class BaseHeaderDialog extends Dialog {
    public BaseHeaderDialog(Context context, int theme) {
        super(context, theme);
    }
}
