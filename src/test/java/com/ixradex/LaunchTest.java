/*
 * The launch, the guide and the start routing, through the real activities.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixradex.activity.ObdMainActivity;
import com.ixradex.activity.WelcomeActivity;
import com.ixradex.activity.permissions.LaunchPermissionsActivity;
import com.ixradex.fragment.GudieFragment;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.obd.ObdMainFragment;
import com.ixradex.obd.R;
import com.ixradex.util.SPHelper;
import com.ixradex.util.dialog.RepickDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test runs the real activities under Robolectric and checks which fragment ends up on top
 * or which activity is started next. The launch, start, login, top, idle and waitUntil helpers and
 * the server field are inherited from AppTestBase.
 */
public class LaunchTest extends AppTestBase {

    @Test
    public void freshInstallAsksPermissionsAndShowsTheGuide() {
        // Nothing is granted or stored before this launch. The same launch both puts the guide
        // fragment on top and queues the permission activity as its next start.
        WelcomeActivity activity = launch();
        assertTrue(top(activity) instanceof GudieFragment);
        assertEquals(LaunchPermissionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seenGuideOpensTheMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // The four permissions are granted first. The assertion below expects the main activity as
        // the next start, not the permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The current guide version stored under "Guide" marks the guide as seen. The launch then
        // finishes the welcome activity instead of showing the guide.
        SPHelper.getInstance().putInt("Guide", Const.getGuideVersion());
        WelcomeActivity activity = launch();
        assertTrue(activity.isFinishing());
        assertEquals(ObdMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOnTheLastGuidePageRecordsItAndOpensTheMainActivity() {
        WelcomeActivity activity = launch();
        // getNextStartedActivity takes the permission activity's start off the queue. The later
        // call then returns the start caused by the tap.
        shadowOf(activity).getNextStartedActivity();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
        // There are three pages, so index 2 on the next line is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Lets the pager lay out the new current page before its children are inspected.
        idle();
        // The pager keeps neighbouring pages as children too. Every child with a click listener is
        // clicked rather than relying on the last page's child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        // The getInt default of 0 means an absent key fails this check, so it shows the tap stored
        // the version.
        assertEquals(Const.getGuideVersion(), SPHelper.getInstance().getInt("Guide", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ObdMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startWithoutSavedLoginShowsTheLoginScreen() {
        // Nothing from a login is saved in this test, so a plain start is expected to settle on
        // the login fragment once queued work has run.
        ObdMainActivity activity = start(ObdMainActivity.class);
        idle();
        assertTrue(top(activity) instanceof AccountLoginFragment);
    }

    @Test
    public void startWithSavedLoginAndCachedCarShowsTheMainScreen() {
        // login leaves a saved login behind. The freshly started ObdMainActivity is then expected
        // to go straight to the main fragment.
        login("13800000001", "obd2024");
        ObdMainActivity restarted = start(ObdMainActivity.class);
        idle();
        assertTrue(top(restarted) instanceof ObdMainFragment);
    }

    @Test
    public void refusedReloginShowsTheLoginScreenAgain() {
        login("13800000001", "obd2024");
        // Changing the first user's password in the server's JSON state makes the next login
        // attempt with the saved password get refused.
        server.state.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password", "changed");
        final ObdMainActivity restarted = start(ObdMainActivity.class);
        // The refusal arrives asynchronously, so the test polls until the login fragment is on top
        // instead of asserting right after start.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top(restarted) instanceof AccountLoginFragment;
            }
        });
        // The refused relogin also leaves a RepickDialog showing. Its two button texts are joined
        // with a space and checked in one comparison, next to the toast.
        View dialog = showing(RepickDialog.class).getWindow().getDecorView();
        assertEquals("取消 确定", text(dialog, R.id.repick_left) + " " + text(dialog, R.id.repick_right));
        assertTrue(ShadowToast.showedToast("请重新登陆"));
    }
}
