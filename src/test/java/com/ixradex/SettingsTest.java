/*
 * The settings screen's car list, car details and unbinding, oil price and adding a car.
 */
package com.ixradex;

import static com.ixradex.BindTest.pickModel;
import static com.ixradex.BindTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.ixradex.activity.ObdMainActivity;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.obd.ObdBindFragment;
import com.ixradex.fragment.obd.ObdCarInfoFragment;
import com.ixradex.fragment.obd.ObdMainFragment;
import com.ixradex.fragment.obd.OilSettingFragment;
import com.ixradex.fragment.obd.SettingsFragment;
import com.ixradex.obd.R;
import com.ixradex.util.SPHelper;
import com.ixradex.util.dialog.RepickDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test logs in as the first user, opens the settings screen from the main view and checks the
 * car list, the car details, unbinding, the oil price and adding a car against both the local
 * database and the server's JSON state.
 */
public class SettingsTest extends AppTestBase {
    private ObdMainActivity a;

    /**
     * Sets a as a side effect and returns the car list container, whose rows are the user's cars.
     */
    private LinearLayout settings() {
        a = login("13800000001", "obd2024");
        tap(a.findViewById(R.id.ll_car_setting));
        return (LinearLayout) a.findViewById(R.id.ll_cars);
    }

    /**
     * Searches the whole window's decor view, so it works for whichever fragment is on top.
     */
    private String text(int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Re-finds the list on each call, since rows are rebuilt after selecting or unbinding a car.
     */
    private String row(int i) {
        return text(((LinearLayout) a.findViewById(R.id.ll_cars)).getChildAt(i), R.id.tv_car);
    }

    private void details(LinearLayout cars, int i) {
        tap(cars.getChildAt(i).findViewById(R.id.tv_car_detail));
        assertTrue(top(a) instanceof ObdCarInfoFragment);
    }

    private void pickOil(int i) {
        tap(a.findViewById(R.id.tv_oil_type));
        // The oil type is picked by list position: index 1 gives "92#汽油" and index 2 gives
        // "95#汽油", as later assertions show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
    }

    /**
     * Returns the latest toast, so each check reads the message produced by this save.
     */
    private String save(String fee) {
        type(a, R.id.et_oilfee, fee);
        tap(a.findViewById(R.id.btn_save));
        return ShadowToast.getTextOfLatestToast();
    }

    private void mainShows(String status) {
        // Goes back to main and polls its status text, since the selected car's status is fetched
        // after returning.
        a.onBackPressed();
        waitUntil(() -> status.equals(text(R.id.carstatus)));
    }

    @Test
    public void listsTheCarsAndChoosingOneSwitchesTheMainScreen() {
        LinearLayout cars = settings();
        assertEquals(2, cars.getChildCount());
        // The current car carries the "（当前）" suffix. Tapping another row moves the mark.
        assertEquals("京A12345  1234567890（当前）", row(0));
        assertEquals("京B67890  0987654321", row(1));
        tap(cars.getChildAt(1));
        assertEquals("京A12345  1234567890", row(0));
        assertEquals("京B67890  0987654321（当前）", row(1));
        mainShows("已熄火");
    }

    @Test
    public void carDetailsComeFromCacheAndServerAndSaveOilTypeAndFee() {
        details(settings(), 0);
        // Device number, plate and fee are there at once. Brand, series and model arrive later
        // from the server, hence the wait on the next line.
        assertEquals("1234567890 京A12345 1.0", text(R.id.tv_deviceno) + " " + text(R.id.tv_carno) + " " + text(R.id.et_oilfee));
        waitUntil(() -> "大众朗逸111".equals(text(R.id.tv_pinpai) + text(R.id.tv_chexi) + text(R.id.tv_chexing)));
        pickOil(2);
        assertEquals("保存成功", save("7.5"));
        ObdDeviceVO car = DBHelper.queryAllCarByUserName("1").get(0);
        assertEquals("95#汽油 7.5", car.getOiltype() + " " + car.getOilfee());
        // baseObjId is the database row id. After a restart, a different id shows the car rows
        // were written anew, and the saved oil type and fee must survive that rewrite.
        long row = ReflectionHelpers.getField(car, "baseObjId");
        start(ObdMainActivity.class);
        waitUntil(() -> (long) ReflectionHelpers.getField(DBHelper.queryAllCarByUserName("1").get(0), "baseObjId") != row);
        car = DBHelper.queryAllCarByUserName("1").get(0);
        assertEquals("95#汽油 7.5", car.getOiltype() + " " + car.getOilfee());
    }

    @Test
    public void feeChecksRefuseEmptyNonNumericAndNonPositiveFees() {
        details(settings(), 0);
        // The checks run in order: a blank fee counts as empty, "." fails the number format, and
        // "0" is not positive. None of them stores anything, so the fee stays null.
        assertEquals("油费不能为空", save(" "));
        assertEquals("油费格式不正确", save("."));
        assertEquals("油费必须大于0", save("0"));
        assertNull(DBHelper.queryAllCarByUserName("1").get(0).getOilfee());
        a.onBackPressed();
        // The oil setting screen repeats the same checks. A valid fee with no oil type picked is
        // still refused, so nothing is saved under the user name key.
        tap(a.findViewById(R.id.ll_oil_setting));
        assertEquals("油费不能为空", save(""));
        assertEquals("油费格式不正确", save("."));
        assertEquals("油费必须大于0", save("-2"));
        assertEquals("请选择油号！", save("8"));
        assertNull(SPHelper.getInstance("13800000001").getString("oilfee"));
    }

    @Test
    public void aRotationOnTheCarDetailsGoesOnToTheMainScreen() {
        details(settings(), 1);
        // recreate rebuilds the activity as on a rotation. The new instance comes from the
        // controller and must settle on the main fragment, not on the details.
        started.get(0).recreate();
        ObdMainActivity b = (ObdMainActivity) started.get(0).get();
        waitUntil(() -> top(b) instanceof ObdMainFragment);
    }

    @Test
    public void unbindingTheSelectedCarSelectsTheOtherOneEverywhereAndTheLastLeadsToTheBindScreen() {
        details(settings(), 0);
        // A long click on the device number starts unbinding, and the dialog's right button
        // confirms it.
        a.findViewById(R.id.tv_deviceno).performLongClick();
        tap(showing(RepickDialog.class).findViewById(R.id.repick_right));
        waitUntil(() -> top(a) instanceof SettingsFragment);
        // Unbinding empties device 0's user id on the server.
        assertEquals("", server.state.getAsJsonArray("devices").get(0).getAsJsonObject().get("userid").getAsString());
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_cars)).getChildCount());
        assertEquals("京B67890  0987654321（当前）", row(0));
        // The remaining car becomes current both in the list and on the main screen.
        mainShows("已熄火");
        tap(a.findViewById(R.id.ll_car_setting));
        details((LinearLayout) a.findViewById(R.id.ll_cars), 0);
        a.findViewById(R.id.tv_deviceno).performLongClick();
        tap(showing(RepickDialog.class).findViewById(R.id.repick_right));
        // Unbinding the last car leaves no car, so the bind fragment comes up.
        waitUntil(() -> top(a) instanceof ObdBindFragment);
    }

    @Test
    public void oilPriceIsSavedPerUserAndLeavingUnsavedAsksFirst() {
        settings();
        tap(a.findViewById(R.id.ll_oil_setting));
        assertEquals("1.0", text(R.id.et_oilfee));
        // The title back button with nothing saved raises a RepickDialog, answered with its left
        // button. System back then raises an AlertDialog. After dismissing it, the oil screen is
        // still on top.
        tap(top(a).getView().findViewById(R.id.title_back));
        tap(showing(RepickDialog.class).findViewById(R.id.repick_left));
        a.onBackPressed();
        idle();
        assertEquals("您还没有保存设置，是否要退出？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertTrue(top(a) instanceof OilSettingFragment);
        pickOil(1);
        assertEquals("保存成功", save("8.5"));
        a.onBackPressed();
        idle();
        tap(a.findViewById(R.id.ll_oil_setting));
        // The type and fee picked before are shown again when the screen is reopened.
        assertEquals("92#汽油 8.5", text(R.id.tv_oil_type) + " " + text(R.id.et_oilfee));
    }

    @Test
    public void addedCarStandsInTheList() {
        settings();
        tap(a.findViewById(R.id.ll_add_car));
        // An eleven-digit device number with a plate and a model picked through BindTest's helper
        // ends up as the third row.
        type(a, R.id.et_deviceno, "12345678901");
        type(a, R.id.car_number, "京D22222");
        pickModel(a);
        tap(a.findViewById(R.id.btn_car_info));
        waitUntil(() -> top(a) instanceof SettingsFragment);
        assertEquals("京D22222  12345678901", row(2));
    }
}
