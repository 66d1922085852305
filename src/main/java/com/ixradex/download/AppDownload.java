/*
 * Downloads an app package through Android's DownloadManager into the app's own Download folder,
 * with a notification that stays when it is done.
 */
package com.ixradex.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.ixradex.model.systems.SoftUpgradeViewModel;

public class AppDownload {
    private static AppDownload instance;

    public static AppDownload getInstance() {
        if (instance == null) instance = new AppDownload();
        return instance;
    }

    public void doDownloadApp(Context context, SoftUpgradeViewModel model) {
        Uri uri = Uri.parse(model.getDownloadUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(uri.getLastPathSegment());
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
