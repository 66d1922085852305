/*
 * Login, register, forgotten and changed password and the "more" menu, through the screens.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixradex.activity.ObdMainActivity;
import com.ixradex.fragment.AboutFragment;
import com.ixradex.fragment.FeedbackFragment;
import com.ixradex.fragment.ModifyPasswordFragment;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.account.AccountRegisterFragment;
import com.ixradex.fragment.account.OwnerUserMore;
import com.ixradex.fragment.obd.ObdBindFragment;
import com.ixradex.obd.R;
import com.ixradex.util.SPHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Fills two text fields and taps a button, with no wait; callers decide what to wait for.
     */
    private static void type(Activity a, int first, String one, int second, String two, int button) {
        ((TextView) a.findViewById(first)).setText(one);
        ((TextView) a.findViewById(second)).setText(two);
        tap(a.findViewById(button));
    }

    /**
     * The register, reset and change-password screens share these field ids, so one helper submits
     * each of them and waits for the server's toast.
     */
    private static void form(Activity a, String one, String two, String answer) {
        type(a, R.id.et_form_first, one, R.id.et_form_second, two, R.id.btn_form_submit);
        waitForToast(answer);
    }

    /**
     * Does not wait, because the wanted outcome (a toast or a new screen) varies by test.
     */
    private static void loginForm(Activity a, String name, String pwd) {
        type(a, R.id.account_login_uname_edt, name, R.id.account_login_pwd_edt, pwd, R.id.account_login_btn);
    }

    /**
     * Polls until the top fragment is of the given class, since screens change only after a server
     * answer.
     */
    private static void waitFor(final ObdMainActivity a, final Class<?> cls) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cls.isInstance(top(a));
            }
        });
    }

    /**
     * Reads the password saved in the user-named preferences file, "" when none is saved.
     */
    private static String savedPassword(String name) {
        return SPHelper.getInstance(name).getString("Password", "");
    }

    /**
     * Reads the fake server's user list. Index 2 is the account 13900123456 that the
     * default-password test changes.
     */
    private String serverPassword(int index) {
        return server.state.getAsJsonArray("users").get(index).getAsJsonObject().get("password").getAsString();
    }

    @Test
    public void loginFormRefusesEmptyFieldsAndWrongPassword() {
        ObdMainActivity a = start(ObdMainActivity.class);
        idle();
        loginForm(a, "", "obd2024");
        // The empty-field checks run without the server, so their toasts are checked at once. A
        // wrong password needs a round trip, hence waitForToast.
        assertTrue(ShadowToast.showedToast("请输入用户名"));
        loginForm(a, "13800000001", "");
        assertTrue(ShadowToast.showedToast("请输入密码"));
        loginForm(a, "13800000001", "wrong");
        waitForToast("用户名或密码错误");
        assertTrue(top(a) instanceof AccountLoginFragment);
        assertNull(Const.getUSER());
    }

    @Test
    public void loginStoresItAndSavedLoginLogsInAgainOnRelogin() {
        ObdMainActivity a = login("13800000002", "abc2024");
        assertTrue(top(a) instanceof ObdBindFragment);
        assertEquals("abc2024", savedPassword("13800000002"));
        Const.logout();
        ObdMainActivity b = start(ObdMainActivity.class);
        idle();
        assertTrue(top(b) instanceof AccountLoginFragment);
        // The relogin broadcast logs in with the password saved under the user name, so it is
        // written here first.
        SPHelper.getInstance("13800000002").putString("Password", "abc2024");
        AccountLoginFragment.sendBroadCastReLogin();
        waitFor(b, ObdBindFragment.class);
        assertEquals(2, Const.getUSER().getUserId());
    }

    @Test
    public void registerRefusesTakenNameThenNewAccountLogsIn() {
        ObdMainActivity a = start(ObdMainActivity.class);
        idle();
        tap(a.findViewById(R.id.account_register));
        assertTrue(top(a) instanceof AccountRegisterFragment);
        // A taken name keeps the form open. The second submit with a new name succeeds and returns
        // to login.
        form(a, "13800000001", "pw2024", "用户名已存在");
        form(a, "13700000000", "pw2024", "注册成功");
        waitFor(a, AccountLoginFragment.class);
        assertTrue(top(login("13700000000", "pw2024")) instanceof ObdBindFragment);
    }

    @Test
    public void forgottenPasswordSetsANewOne() {
        ObdMainActivity a = start(ObdMainActivity.class);
        idle();
        tap(a.findViewById(R.id.account_forget_pwd));
        form(a, "13800000002", "new2024", "密码重置成功");
        waitFor(a, AccountLoginFragment.class);
        // After a reset, the old password is refused and only the new one logs in.
        loginForm(a, "13800000002", "abc2024");
        waitForToast("用户名或密码错误");
        loginForm(a, "13800000002", "new2024");
        waitFor(a, ObdBindFragment.class);
    }

    @Test
    public void defaultPasswordLeadsToChangeWhichChecksTheOldOne() {
        ObdMainActivity a = login("13900123456", "123456");
        // Logging in with "123456" opens the change-password screen instead of the bind screen.
        assertTrue(top(a) instanceof ModifyPasswordFragment);
        form(a, "000000", "pw2024", "原密码错误");
        // A wrong old password leaves the server's password unchanged.
        assertEquals("123456", serverPassword(2));
        form(a, "123456", "pw2024", "密码修改成功");
        assertEquals("pw2024", serverPassword(2));
        // A successful change also updates the locally saved password.
        assertEquals("pw2024", savedPassword("13900123456"));
        waitFor(a, ObdBindFragment.class);
    }

    @Test
    public void moreMenuOpensEachScreenOnceAndSwitchesUser() {
        ObdMainActivity a = login("13800000001", "obd2024");
        tap(a.findViewById(R.id.ll_car_more));
        int[] entries = {R.id.fragment_user_modify, R.id.fragment_user_feedback, R.id.fragment_user_about};
        Class<?>[] screens = {ModifyPasswordFragment.class, FeedbackFragment.class, AboutFragment.class};
        for (int i = 0; i < 3; i++) {
            later();
            int depth = a.getSupportFragmentManager().getBackStackEntryCount();
            // Each entry is tapped twice, and the back stack must grow by exactly one, so a double
            // tap opens the screen once.
            tap(a.findViewById(entries[i]));
            tap(a.findViewById(entries[i]));
            assertTrue(screens[i].isInstance(top(a)));
            assertEquals(depth + 1, a.getSupportFragmentManager().getBackStackEntryCount());
            a.onBackPressed();
            idle();
            assertTrue(top(a) instanceof OwnerUserMore);
        }
        tap(a.findViewById(R.id.btn_user_exit));
        // Switching user clears the logged-in user, blanks the saved password and starts
        // ObdMainActivity again.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.switchuser));
        assertNull(Const.getUSER());
        assertEquals("", savedPassword("13800000001"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ObdMainActivity.class.getName(), next.getComponent().getClassName());
        ObdMainActivity b = start(ObdMainActivity.class);
        idle();
        // With no saved login, the new activity opens on the login screen.
        assertTrue(top(b) instanceof AccountLoginFragment);
    }
}
