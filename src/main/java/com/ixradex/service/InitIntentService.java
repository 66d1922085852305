/*
 * Started at launch: loads the server's init resources into Const, where the download offer reads
 * them.
 */
package com.ixradex.service;

import android.app.IntentService;
import android.content.Intent;

import com.ixradex.Const;
import com.ixradex.model.account.InitResources;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ExiuNoLoadingCallback;
import com.socks.library.KLog;

public class InitIntentService extends IntentService {
    /**
     * The tag is passed to the superclass as the worker thread's name and is also used as the log
     * tag.
     */
    private static final String TAG = "InitIntentService";

    public InitIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The request is handed to the callback, which shows no dialog because a service has no
        // screen to show one on.
        ExiuNetWorkFactory.getInstance().getInitResources(new ExiuNoLoadingCallback<InitResources>() {
            @Override
            public void onSuccess(InitResources result) {
                // The result is kept in Const for later readers. On failure nothing is stored, so
                // Const keeps whatever it held before.
                Const.setInitResources(result);
            }

            @Override
            public void onFailure() {
                KLog.e(TAG, "/// init resources not loaded");
            }
        });
    }
}
