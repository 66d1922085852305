/*
 * Picks a picture for an ExiuPictureListControl: opens the phone's picture picker on the activity
 * on screen, and when BaseMainActivity forwards the answer, copies the picked picture into the
 * app's cache dir and hands it to the control as a PicStorage with that local path.
 */
package com.ixradex.component.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixradex.ExiuApplication;
import com.ixradex.activity.BaseMainActivity;
import com.socks.library.KLog;

import net.base.component.image.PicStorage;
import net.base.components.ExiuPictureListControl;
import net.base.components.IPhotoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExiuPhotoHandler implements IPhotoHandler {

    private static final String TAG = "ExiuPhotoHandler";
    public static final int REQUEST_PICK = 1001;

    /**
     * The control that asked last; the picker's answer comes back to the activity, not here.
     */
    private static ExiuPictureListControl control;

    @Override
    public void pickPhoto(ExiuPictureListControl control) {
        ExiuPhotoHandler.control = control;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        BaseMainActivity.getActivity().startActivityForResult(intent, REQUEST_PICK);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK) {
            return;
        }
        Context context = ExiuApplication.getContext();
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            KLog.e(TAG, "/// onActivityResult " + e);
            return;
        }
        PicStorage pic = new PicStorage();
        pic.setLocalPath(file.getPath());
        control.addPicture(pic);
    }
}
