/*
 * Stand-in for net.base's package helper: this app's version name and last install time, and
 * whether another package is installed.
 */
package net.base.components.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.base.BaseLibrary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {
    public static String getAppVersionName(Context context) {
        return info(context, context.getPackageName()).versionName;
    }

    public static String getLastUpdateTime(Context context) {
        long time = info(context, context.getPackageName()).lastUpdateTime;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static boolean isInstallPackage(String packageName) {
        return info(BaseLibrary.getContext(), packageName) != null;
    }

    private static PackageInfo info(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
