/*
 * Uploads pictures to the server one after another; each gets the server address it was stored
 * under, and the whole list goes to the callback. The first failed upload ends it with onFailure.
 */
package com.ixradex.util;

import com.ixradex.net.ExiuNetWorkFactory;

import net.base.component.image.PicStorage;
import net.base.components.utils.CallBack;
import net.base.components.utils.ExiuCallBack;

import java.util.List;

public class ImageViewHelper {

    public static void uploadPicStorages(List<PicStorage> pics, ExiuCallBack<List<PicStorage>> callBack) {
        upload(pics, 0, callBack);
    }

    private static void upload(final List<PicStorage> pics, final int index, final ExiuCallBack<List<PicStorage>> callBack) {
        if (index == pics.size()) {
            callBack.onSuccess(pics);
            return;
        }
        final PicStorage pic = pics.get(index);
        ExiuNetWorkFactory.getInstance().uploadPicture(pic, new CallBack<String>() {
            @Override
            public void onSuccess(String url) {
                pic.setUrl(url);
                upload(pics, index + 1, callBack);
            }

            @Override
            public void onFailure() {
                callBack.onFailure();
            }
        });
    }
}
