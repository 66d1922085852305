/*
 * Asks for the camera before the scanner starts; where it is already granted the listener goes on
 * at once, and a refusal leaves the scanner closed.
 */
package com.ixradex.activity.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import net.base.components.utils.ToastUtil;

public class CameraPermissionsActivity extends LaunchPermissionsActivity {

    public static void show(Activity activity, PermissionListener permissionListener) {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            permissionListener.onComplete();
        } else {
            start(activity, CameraPermissionsActivity.class, permissionListener);
        }
    }

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    protected boolean isAnswered(int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ToastUtil.showShort("需要相机权限才能扫码");
        }
        return granted;
    }
}
