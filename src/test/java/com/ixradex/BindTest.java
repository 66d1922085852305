/*
 * Binding a device to a car from the bind screen (typed or scanned number), adding a
 * car, and logging out from the bind screen.
 */
package com.ixradex;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;
import com.ixradex.activity.ObdMainActivity;
import com.ixradex.activity.permissions.CameraPermissionsActivity;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.obd.ObdBindFragment;
import com.ixradex.fragment.obd.ObdMainFragment;
import com.ixradex.fragment.obd.SettingsFragment;
import com.ixradex.obd.R;
import com.ixradex.util.SPHelper;
import com.ixradex.util.dialog.RepickDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logs in through the real screens against the test server and checks what binding leaves in two
 * places: DBHelper's car cache and server.state. Each test reaches a form, either the bind screen
 * or the add-car screen under settings. It fills the form with shared static steps: type a number
 * or take one from a scan, then pick a model from the three catalogue lists. It confirms, then
 * reads a toast, a failure popup, the top fragment or the cache. A scan only works when the tap
 * just before it queued the capture intent on the same activity.
 */
public class BindTest extends AppTestBase {

    /**
     * Lands on the bind screen because this account has no car yet; the assertion stops the test
     * here if the login leads anywhere else. Later checks look this account up in the cache under
     * user name "2".
     */
    private ObdMainActivity bindScreen() {
        ObdMainActivity a = login("13800000002", "abc2024");
        assertTrue(top(a) instanceof ObdBindFragment);
        return a;
    }

    /** Picks the first brand, series and model from the server's catalogue. */
    static void pickModel(Activity a) {
        // Brand, series and model must be picked in this order, and each tap is expected to open a
        // new list dialog.
        for (int id : new int[]{R.id.tv_car_pinpai, R.id.tv_car_chexi, R.id.tv_car_chexing}) {
            // Keeping the previous dialog lets the wait tell a freshly opened list from the one
            // left by the last pick. The comparison is by reference, not by whether a dialog is
            // showing.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            tap(a.findViewById(id));
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            // Always row 0, so the model is whatever the server lists first; the bind test reads
            // it back as 大众 朗逸 with id 111.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Searches from the decor view, so ids inside any fragment of the activity are found by the
     * View-based text in AppTestBase.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Opens the number editor from the form's device field, types and confirms. A wrong length
     * leaves a failure popup for failure() to read instead of returning to the form.
     */
    private static void typeDevice(Activity a, String sn) {
        tap(a.findViewById(R.id.tv_car_act));
        tap(a.findViewById(R.id.ll_go_edit));
        type(a, R.id.et_edit_sn, sn);
        tap(a.findViewById(R.id.rl_obd_confure));
    }

    /** The scanner stand-in that `a` started reads `text`. */
    private static void capture(Activity a, String text) {
        // The capture screen is built by hand from the intent that a's last tap queued. So the tap
        // that starts scanning must come right before this call.
        Activity c = Robolectric.buildActivity(CaptureActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The scanned text goes into the capture screen's result field and is confirmed with its
        // OK button.
        type(c, R.id.et_capture_result, text);
        tap(c.findViewById(R.id.btn_capture_ok));
    }

    private static String failure() {
        // Only the latest popup of the whole application is seen. It is dismissed before its
        // message is returned, so it does not stay over the screen for the next step.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.dismiss();
        return text(window.getContentView(), R.id.tv_failure_msg);
    }

    @Test
    public void bindingAFreeDeviceCachesItSelectedAndShowsTheMainScreen() {
        ObdMainActivity a = bindScreen();
        // 1111122222 is accepted here, unlike 1234567890, which the refusal test finds already
        // bound.
        typeDevice(a, "1111122222");
        type(a, R.id.car_number, "京C11111");
        pickModel(a);
        tap(a.findViewById(R.id.bt_confirm));
        waitUntil(() -> top(a) instanceof ObdMainFragment);
        // get(0) throws if binding did not cache a selected car for user name "2".
        ObdDeviceVO car = DBHelper.querySelectedCarByUserName("2").get(0);
        assertEquals("1111122222", car.getDeviceno());
        assertEquals("京C11111", car.getCarnumber());
        // Index 2 of the seeded device list is the one just bound. Owner id, model, vehickeType
        // and carModelId are joined, so one message shows every mismatch.
        JsonObject d = server.state.getAsJsonArray("devices").get(2).getAsJsonObject();
        assertEquals("2 大众 朗逸 111", d.get("userid").getAsString() + " " + d.get("model").getAsString() + " "
                + d.get("vehickeType").getAsString() + " " + d.get("carModelId").getAsString());
    }

    @Test
    public void bindFormRefusesInOrderAndStaysOnTheServersRefusal() {
        ObdMainActivity a = bindScreen();
        View confirm = a.findViewById(R.id.bt_confirm);
        tap(confirm);
        // The empty form is refused on the device number first.
        assertEquals("设备号不能为空", ShadowToast.getTextOfLatestToast());
        typeDevice(a, "1234567890");
        tap(confirm);
        // Checks run in a fixed order: device number, plate, then a complete model. Each new toast
        // proves the earlier field now passes.
        assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.car_number, "京C11111");
        tap(confirm);
        assertEquals("请选择完整车型", ShadowToast.getTextOfLatestToast());
        pickModel(a);
        tap(confirm);
        // With the form complete the server answers, and it refuses a device that is already
        // bound.
        waitForToast("设备已被绑定");
        typeDevice(a, "9999999999");
        tap(confirm);
        // An unknown number is refused by the server as well.
        waitForToast("设备号不存在");
        assertTrue(top(a) instanceof ObdBindFragment);
        // Neither refusal leaves the bind screen or caches a car for user name "2".
        assertTrue(DBHelper.queryAllCarByUserName("2").isEmpty());
    }

    @Test
    public void scannedNumberOfTenOrTwelveGoesBackToTheBindForm() {
        ObdMainActivity a = bindScreen();
        tap(a.findViewById(R.id.tv_car_act));
        tap(a.findViewById(R.id.scan));
        // The scan button first opens the camera permission screen. It is built from the queued
        // intent and answered with a grant.
        Activity ask = Robolectric.buildActivity(CameraPermissionsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(CAMERA, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Robolectric does not call this callback after grantPermissions, so it is called
        // directly; 0 is PERMISSION_GRANTED.
        ask.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{0});
        // Eleven scanned digits come back as a QR-code error popup.
        capture(a, "12345678901");
        assertTrue(failure().startsWith("二维码错误"));
        tap(a.findViewById(R.id.scan));
        capture(a, "123456789012");
        // The accepted number is shown on the scan result screen before go returns to the form.
        assertEquals("123456789012", text(a, R.id.sn));
        tap(a.findViewById(R.id.go));
        assertTrue(top(a) instanceof ObdBindFragment);
        assertEquals("123456789012", text(a, R.id.tv_car_act));
        // Once the form is back on top, no local receiver is left on QR_CODE_BIND.
        assertEquals(0, receivers("QR_CODE_BIND"));
    }

    @Test
    public void typedNumberOfTenOrElevenGoesBackToTheBindForm() {
        ObdMainActivity a = bindScreen();
        // Typed entry has its own length rule: twelve digits are refused here, while the scan
        // above accepted them.
        typeDevice(a, "123456789012");
        assertTrue(failure().startsWith("设备号错误"));
        // The editor is still open after the refusal, so the number is retyped and confirmed
        // without going through typeDevice again.
        type(a, R.id.et_edit_sn, "12345678901");
        tap(a.findViewById(R.id.rl_obd_confure));
        assertTrue(top(a) instanceof ObdBindFragment);
        assertEquals("12345678901", text(a, R.id.tv_car_act));
    }

    @Test
    public void addedCarIsCachedNotSelectedAndBackResetsTheModel() {
        // This account starts with two cached cars, 1234567890 selected.
        ObdMainActivity a = login("13800000001", "obd2024");
        tap(a.findViewById(R.id.ll_car_setting));
        tap(a.findViewById(R.id.ll_add_car));
        pickModel(a);
        // Backing out after a pick must reset the chexing preference to "0" and unregister the
        // scan receiver.
        a.onBackPressed();
        idle();
        assertEquals(0, receivers("QR_CODE_BIND"));
        // These preferences are keyed by phone number, not by user id.
        assertEquals("0", SPHelper.getInstance("13800000001").getString("chexing"));
        assertTrue(top(a) instanceof SettingsFragment);
        tap(a.findViewById(R.id.ll_add_car));
        // The permission is granted in advance, so iv_scan starts the capture screen straight from
        // a and capture() can take its intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        tap(a.findViewById(R.id.iv_scan));
        capture(a, "12345678901");
        assertTrue(failure().startsWith("二维码错误"));
        tap(a.findViewById(R.id.iv_scan));
        capture(a, "1111122222");
        type(a, R.id.car_number, "京C11111");
        pickModel(a);
        tap(a.findViewById(R.id.btn_car_info));
        waitUntil(() -> top(a) instanceof SettingsFragment);
        List<ObdDeviceVO> cars = DBHelper.queryAllCarByUserName("1");
        assertEquals("1111122222", cars.get(2).getDeviceno());
        // Saving from settings caches the new car as the third row but keeps 1234567890 selected,
        // unlike binding from the bind screen.
        assertFalse(cars.get(2).getIsselected());
        assertEquals("1234567890", DBHelper.querySelectedCarByUserName("1").get(0).getDeviceno());
        tap(a.findViewById(R.id.ll_add_car));
        tap(a.findViewById(R.id.iv_scan));
        capture(a, "123456789012");
        type(a, R.id.car_number, "京D22222");
        pickModel(a);
        tap(a.findViewById(R.id.btn_car_info));
        // The second save is detected by the cache growing to four rows.
        waitUntil(() -> DBHelper.queryAllCarByUserName("1").size() == 4);
        assertEquals("123456789012", DBHelper.queryAllCarByUserName("1").get(3).getDeviceno());
    }

    @Test
    public void logoutFromTheBindScreenShowsTheLoginScreen() {
        ObdMainActivity a = bindScreen();
        tap(a.findViewById(R.id.rl_logout));
        // repick_right on the newest RepickDialog confirms the logout.
        tap(showing(RepickDialog.class).findViewById(R.id.repick_right));
        assertNull(Const.getUSER());
        // Logout starts a new main activity from the application context. It is built from that
        // intent and must open on the login fragment.
        ObdMainActivity next = Robolectric.buildActivity(ObdMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(top(next) instanceof AccountLoginFragment);
    }
}
