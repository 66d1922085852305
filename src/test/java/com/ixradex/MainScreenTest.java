/*
 * The main screen against the server stand-in: the car live on the map, arming,
 * the mileage correction, the drawer and the SIM card entry.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixradex.activity.ObdMainActivity;
import com.ixradex.fragment.account.OwnerUserMore;
import com.ixradex.fragment.obd.ObdMainFragment;
import com.ixradex.fragment.obd.ObdNoticeFragment;
import com.ixradex.fragment.obd.SettingsFragment;
import com.ixradex.obd.R;
import com.ixradex.service.InitIntentService;
import com.ixradex.util.SPHelper;
import com.ixradex.util.dialog.RepickDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test logs in as the first user and edits the server's JSON state (device status fields, the
 * fortify flag, user ids). It then waits until the main fragment's texts, map overlays, lock icon
 * or timer period follow.
 */
public class MainScreenTest extends AppTestBase {
    /**
     * Set by open() or by a test itself. v is the main fragment's root view, which every text, tap
     * and overlay helper reads.
     */
    private ObdMainActivity activity;
    private ObdMainFragment main;
    private View v;

    /** Logs in as user 1 and waits for the first status and the timer's first poll (the track's 2nd point). */
    private void open() {
        activity = login("13800000001", "obd2024");
        // Right after login the top fragment is expected to be the main one; the cast fails
        // otherwise.
        main = (ObdMainFragment) top(activity);
        v = main.getView();
        // Status arrives asynchronously, so this polls until the map holds more than just the
        // marker.
        waitUntil(() -> overlays().size() > 1);
    }

    private void waitFor(String addressPart) {
        // Tests wait for a fresh status this way: they poll the combined address-and-time text
        // until it contains the given part.
        waitUntil(() -> text(v, R.id.caraddressandtime).contains(addressPart));
    }

    private JsonObject device(int i) {
        // Gson hands back the object held inside server.state. Properties added to it change what
        // the server answers on its next request.
        return server.state.getAsJsonArray("devices").get(i).getAsJsonObject();
    }

    private JsonObject status(int i) {
        return device(i).getAsJsonObject("status");
    }

    private String fortify(int i) {
        // Tests set and compare it as the strings "1" and "0".
        return device(i).get("fortify").getAsString();
    }

    private List<OverlayOptions> overlays() {
        // Reads the overlay list kept by the map behind the view. It is the same list the screen
        // adds to, so it reflects the latest drawing.
        return ((TextureMapView) v.findViewById(R.id.bmapView)).getMap().getOverlays();
    }

    private MarkerOptions marker() {
        // The marker is expected first, with any track polyline after it.
        return (MarkerOptions) overlays().get(0);
    }

    private long period() {
        // Reads the private period field of the fragment's private task by reflection. Tests
        // compare it with 10000 while driving and 300000 once the car has stopped.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(main, "task"), "period");
    }

    private static void near(double lat, double lon, LatLng p) {
        // Coordinates are compared to within 1e-6 degrees.
        assertEquals(lat, p.latitude, 1e-6);
        assertEquals(lon, p.longitude, 1e-6);
    }

    @Test
    public void theCarIsShownLiveOnTheMap() {
        open();
        near(39.922700, 116.416627, marker().getPosition());
        near(39.922700, 116.416627, ((TextureMapView) v.findViewById(R.id.bmapView)).getMap().getCenter());
        assertEquals(R.drawable.ic_car_colorgreen5, marker().getIcon().getResourceId());
        assertEquals("36.5km/h", text(v, R.id.carspeed));
        assertEquals("35.2km", text(v, R.id.carmileage));
        assertEquals("12000.0km", text(v, R.id.exiu_carmileage));
        assertEquals("行驶中", text(v, R.id.carstatus));
        // The regex accepts any address between the driving label and the time.
        assertTrue(text(v, R.id.caraddressandtime).matches("北纬39.92270 东经116.41663\n正在行驶：.* 08:30:00"));
        assertEquals(10000L, period());
        // The first GeoCoder is kept so the test can check later that the refresh destroyed it.
        GeoCoder first = ReflectionHelpers.getField(main, "mSearch");
        JsonObject s = status(0);
        // The latitude is moved to 39.925, acc is set to "0" and a stop time is added. The next
        // status then reports a stopped car with a new position.
        s.addProperty("lat", 39.925);
        s.addProperty("acc", "0");
        s.addProperty("stopTime", "08:40");
        // Tapping car_locus asks for a fresh status right away instead of waiting for the timer.
        tap(v.findViewById(R.id.car_locus));
        waitFor("熄火时间：08:40");
        assertTrue(ReflectionHelpers.<Boolean>getField(first, "destroyed"));
        // The marker is not at the raw 39.925: the shown latitude is 39.932698, so positions go
        // through a conversion before they are drawn.
        near(39.932698, 116.416624, marker().getPosition());
        PolylineOptions line = (PolylineOptions) overlays().get(1);
        List<LatLng> track = line.getPoints();
        // The track polyline is red and runs from the first shown position to the new one.
        assertEquals(Color.RED, line.getColor());
        near(39.922700, 116.416627, track.get(0));
        near(39.932698, 116.416624, track.get(track.size() - 1));
        // Once acc is "0", the period switches from 10000 to 300000.
        assertEquals(300000L, period());
    }

    @Test
    public void anotherCarStartsANewTrackAndPollingStopsWhileHidden() {
        // Device 1 is armed before login, so its lock icon is car_cancel_btn once it is selected.
        device(1).addProperty("fortify", "1");
        open();
        tap(v.findViewById(R.id.ll_car_setting));
        // Opening the settings screen clears the timer field, so no polling runs while main is
        // hidden.
        assertNull(ReflectionHelpers.getField(main, "timer"));
        // The second row of the settings car list selects device 1. The main view then shows that
        // device's offline status.
        tap(((ViewGroup) top(activity).getView().findViewById(R.id.ll_cars)).getChildAt(1));
        waitFor("离线时间：--");
        assertEquals("0.0km/h", text(v, R.id.carspeed));
        waitUntil(() -> lockIcon() == R.drawable.car_cancel_btn);
        // Switching cars clears the map: only the new car's marker remains and no track is carried
        // over.
        assertEquals(1, overlays().size());
        near(39.915744, 116.409616, marker().getPosition());
        assertEquals(R.drawable.ic_car_coloryellow1, marker().getIcon().getResourceId());
        status(1).addProperty("lat", 39.925);
        status(1).addProperty("lon", 116.404);
        // Going back resumes polling. Its next status gives the new car a two-point track and,
        // since this car is not driving, the 300000 period.
        activity.onBackPressed();
        waitFor("北纬39.93270");
        assertEquals(2, ((PolylineOptions) overlays().get(1)).getPoints().size());
        assertEquals(300000L, period());
    }

    @Test
    public void pollingStopsWhilePausedAndStartsAgainOnResume() {
        open();
        // started.get(0) drives the first started activity's lifecycle. Pausing it clears the
        // timer field.
        started.get(0).pause();
        assertNull(ReflectionHelpers.getField(main, "timer"));
        status(0).addProperty("lat", 39.925);
        started.get(0).resume();
        // After resume a new poll fetches the changed latitude, shown converted as 39.93270.
        waitFor("北纬39.93270");
    }

    private int lockIcon() {
        // The lock state is read as the resource id its drawable was created from.
        return shadowOf(((ImageView) v.findViewById(R.id.tv_car_lock)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void armingFollowsTheServerAndIsRefusedWhileDriving() {
        device(0).addProperty("fortify", "1");
        open();
        waitUntil(() -> lockIcon() == R.drawable.car_cancel_btn);
        // acc still reports driving, so the tap only shows a refusal toast.
        tap(v.findViewById(R.id.tv_car_lock));
        assertTrue(ShadowToast.showedToast("车辆行驶状态下无法设防或撤防！"));
        // acc "0" plus a refresh makes the status text show the stopped state, after which the
        // lock taps are accepted.
        status(0).addProperty("acc", "0");
        tap(v.findViewById(R.id.car_locus));
        waitFor("熄火");
        // Each accepted tap flips the server's fortify flag: "1" becomes "0" with car_protect_btn,
        // and the next tap turns it back to "1" with car_cancel_btn.
        tap(v.findViewById(R.id.tv_car_lock));
        waitUntil(() -> lockIcon() == R.drawable.car_protect_btn);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", fortify(0));
        tap(v.findViewById(R.id.tv_car_lock));
        waitUntil(() -> lockIcon() == R.drawable.car_cancel_btn);
        assertEquals("1", fortify(0));
    }

    @Test
    public void armingIsRefusedBeforeAnyStatusAndForElevenDigitDevices() {
        // Devices 0 and 1 lose their user id and device 3 gets "1". Removing device 3's status and
        // keeping it in s makes the first status request fail.
        device(0).addProperty("userid", "");
        device(1).addProperty("userid", "");
        device(3).addProperty("userid", "1");
        JsonElement s = device(3).remove("status");
        activity = login("13800000001", "obd2024");
        v = top(activity).getView();
        waitForToast("请求车辆信息失败");
        // Before any status has arrived, the lock tap is refused with its own toast.
        tap(v.findViewById(R.id.tv_car_lock));
        assertTrue(ShadowToast.showedToast("获取车辆状态失败，请稍后重试"));
        // The status is put back and refreshed. The lock tap is then refused for this device with
        // a different toast.
        device(3).add("status", s);
        tap(v.findViewById(R.id.car_locus));
        waitFor("离线");
        tap(v.findViewById(R.id.tv_car_lock));
        assertTrue(ShadowToast.showedToast("该设备不支持此功能！"));
    }

    @Test
    public void theTotalMileageIsCorrected() {
        open();
        tap(v.findViewById(R.id.exiu_carmileage));
        // The mileage editor opens in a popup window, found as the application's latest popup.
        View w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) w.findViewById(R.id.et_mileage)).setText("15000");
        tap(w.findViewById(R.id.btn_mileage_commit));
        waitForToast("里程修正成功");
        // Straight after saving, the field shows the typed value with "km" appended. The next
        // status shows "15000.0km", so the server kept the correction.
        assertEquals("15000km", text(v, R.id.exiu_carmileage));
        tap(v.findViewById(R.id.car_locus));
        waitUntil(() -> text(v, R.id.exiu_carmileage).equals("15000.0km"));
    }

    @Test
    public void theDrawerShowsTheUserAndOpensTheOtherScreens() {
        // The score is stored under user "1" before login, so the drawer shows 88.
        SPHelper.getInstance("1").putInt("obdScore", 88);
        open();
        tap(v.findViewById(R.id.iv_car_me));
        DrawerLayout drawer = v.findViewById(R.id.drawer_main);
        // The drawer opens with an animation. later, one computeScroll and idle run it to its end
        // so isDrawerOpen holds.
        later();
        drawer.computeScroll(); // what the next frame's drawing does
        idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("13800000001", text(v, R.id.car_username));
        assertEquals("88", text(v, R.id.tv_score));
        // entries and screens pair by index: each entry tap must put the matching fragment class
        // on top.
        int[] entries = {R.id.ll_car_notice, R.id.ll_car_setting, R.id.ll_car_more};
        Class<?>[] screens = {ObdNoticeFragment.class, SettingsFragment.class, OwnerUserMore.class};
        for (int i = 0; i < 3; i++) {
            tap(v.findViewById(entries[i]));
            assertTrue(screens[i].isInstance(top(activity)));
            // The score is changed while the other screen is on top. The drawer showing the new
            // value after back proves it is read again on return.
            SPHelper.getInstance("1").putInt("obdScore", i);
            activity.onBackPressed();
            idle();
            assertEquals(String.valueOf(i), text(v, R.id.tv_score));
        }
    }

    /** Taps the SIM entry, checks the download offer's text and answers it. */
    private void offer(String message, int button) {
        tap(v.findViewById(R.id.ll_car_sim));
        RepickDialog dialog = showing(RepickDialog.class);
        assertEquals(message, text(dialog.getWindow().getDecorView(), R.id.repick_message));
        tap(dialog.findViewById(button));
    }

    @Test
    public void simCardOpensTheProductPageOrOffersTheDownload() {
        open();
        // Runs the init service directly, then waits until Const.getInitResources is filled before
        // using the SIM entry.
        Robolectric.buildIntentService(InitIntentService.class).handleIntent();
        waitUntil(() -> Const.getInitResources() != null);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without a network set up by the test, the offer warns about mobile data. The left button
        // declines, so no download is queued.
        offer("您现在使用的是手机流量,\n确定要下载逸休联盟吗?", R.id.repick_left);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // A connected Wi-Fi network changes the offer's text. The right button then queues exactly
        // one download request.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        offer("您现在使用WiFi网络,\n可任性下载逸休联盟", R.id.repick_right);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://apps.example/ApkC/carOwner.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // Once this package counts as installed, the SIM tap starts the product detail activity
        // with product id "46883" instead of offering the download.
        PackageInfo owner = new PackageInfo();
        owner.packageName = "com.ixradex.exiucarowner";
        shadowOf(activity.getPackageManager()).installPackage(owner);
        tap(v.findViewById(R.id.ll_car_sim));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixradex.fragment.owner.store.OwnerStoreProductDetailActivity", page.getComponent().getClassName());
        assertEquals("46883", page.getStringExtra("CarProductId"));
    }
}
