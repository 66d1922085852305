/*
 * Base of the app's tests: a fresh server stand-in for each test, the app pointed at it, and the
 * few steps every test takes through the real screens (start, log in, wait, tap, read).
 */
package com.ixradex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.ixradex.activity.ObdMainActivity;
import com.ixradex.activity.WelcomeActivity;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.obd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ObdServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ObdServer server;
    protected final List<ActivityController<?>> started = new ArrayList<>();

    /** The seed the server starts from; a test class may bring its own. */
    protected String seed() {
        return ObdServer.defaultSeed();
    }

    @Before
    public void startServer() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        server = ObdServer.start(0, seed());
        System.setProperty("exiu.server", server.getUrl());
    }

    @After
    public void stopAll() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the launcher and waits past the splash to its first real screen. */
    protected WelcomeActivity launch() {
        final WelcomeActivity activity = start(WelcomeActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top(activity) != null || activity.isFinishing();
            }
        });
        return activity;
    }

    /** Starts the app's main activity, logs in through the login screen and waits for the next screen. */
    protected ObdMainActivity login(String userName, String password) {
        final ObdMainActivity activity = start(ObdMainActivity.class);
        idle();
        ((TextView) activity.findViewById(R.id.account_login_uname_edt)).setText(userName);
        ((TextView) activity.findViewById(R.id.account_login_pwd_edt)).setText(password);
        activity.findViewById(R.id.account_login_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !(top(activity) instanceof AccountLoginFragment);
            }
        });
        return activity;
    }

    protected static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs what the main thread has queued, without moving the clock. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock past the quick-tap guards. */
    protected static void later() {
        SystemClock.sleep(1500);
        idle();
    }

    protected static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The newest dialog of that class that was shown. */
    protected static <T extends Dialog> T showing(Class<T> cls) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (cls.isInstance(dialogs.get(i))) {
                return cls.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    /** How many local broadcast receivers listen for the action. */
    protected static int receivers(String action) {
        Map<String, List<?>> actions = ReflectionHelpers.getField(
                LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mActions");
        return actions.containsKey(action) ? actions.get(action).size() : 0;
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
