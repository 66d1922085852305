/*
 * Stand-in for net.base's image loader (Glide in the original): shows the placeholder at once,
 * then, when a url is given, downloads the picture off the main thread and shows it cropped to a
 * circle on the main thread. A failed download leaves the placeholder.
 */
package net.base.component.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ExiuGlideUtil {
    private static final String TAG = "ExiuGlideUtil";

    public static void displayCircle(final ImageView view, final String url, int placeholderRes) {
        view.setImageResource(placeholderRes);
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    final Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    if (bitmap == null) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                            drawable.setCircular(true);
                            view.setImageDrawable(drawable);
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "/// displayCircle " + url, e);
                }
            }
        }).start();
    }
}
