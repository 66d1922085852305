/*
 * A window-less step that asks for the permissions the launch needs (location and storage), tells
 * the waiting listener once the user has answered, and closes.
 */
package com.ixradex.activity.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LaunchPermissionsActivity extends Activity {
    private static PermissionListener listener;

    public static void show(Activity activity, PermissionListener permissionListener) {
        start(activity, LaunchPermissionsActivity.class, permissionListener);
    }

    static void start(Activity activity, Class<? extends Activity> cls, PermissionListener permissionListener) {
        listener = permissionListener;
        activity.startActivity(new Intent(activity, cls));
    }

    protected String[] getPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /** Whether the answer lets the waiting listener go on. */
    protected boolean isAnswered(int[] grantResults) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getPermissions(), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener waiting = listener;
        listener = null;
        if (waiting != null && isAnswered(grantResults)) {
            waiting.onComplete();
        }
        finish();
    }
}
