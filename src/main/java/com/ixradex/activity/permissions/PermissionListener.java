/*
 * Told when a permission request has been answered.
 */
package com.ixradex.activity.permissions;

public interface PermissionListener {
    void onComplete();
}
