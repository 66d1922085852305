/*
 * The network layer's answer when the server can't be reached.
 */
package com.ixradex;

import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.ixradex.model.obd.NoticeVO;
import com.ixradex.net.ExiuNetWorkFactory;

import java.util.List;

import net.base.components.utils.CallBack;

import org.junit.Test;

/**
 * With the server stopped, a notices request must end in onFailure, delivered on the main thread.
 */
public class NetworkTest extends AppTestBase {

    @Test
    public void unreachableServerEndsInOnFailureOnTheMainThread() {
        server.stop();
        // The one-element array lets the anonymous callback store the thread that the waitUntil
        // lambda then reads.
        Thread[] failed = new Thread[1];
        ExiuNetWorkFactory.getInstance().getNotices(new CallBack<List<NoticeVO>>() {
            @Override
            public void onSuccess(List<NoticeVO> result) {
            }

            @Override
            public void onFailure() {
                failed[0] = Thread.currentThread();
            }
        });
        waitUntil(() -> failed[0] != null);
        // Failure must be reported on the main looper's thread, not on whatever thread ran the
        // request.
        assertSame(Looper.getMainLooper().getThread(), failed[0]);
    }
}
