/*
 * A callback that shows a loading dialog on its activity from the start of the request until the
 * answer comes. Callers override onSuccess without super, so the dialog closes in onFinish.
 */
package com.ixradex.util;

import android.app.Activity;
import android.app.ProgressDialog;

import net.base.components.utils.ExiuCallBack;

public abstract class ExiuLoadingCallback<T> extends ExiuCallBack<T> {
    private final Activity activity;
    private ProgressDialog dialog;

    public ExiuLoadingCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (activity != null && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, "加载中...");
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
