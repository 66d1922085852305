/*
 * The check-up, the real-time readings and the driving-behaviour pages, opened from the
 * main screen against the server stand-in (its trips are dated today).
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixradex.activity.ObdMainActivity;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.obd.R;
import com.ixradex.util.DateHelper;

import org.junit.Test;

/**
 * Opens the check-up, real-time and driving-behaviour screens from the main screen as user 1.
 * Their visible text is flattened by texts() and compared with strings built from server.state.
 * Tests edit server.state before login, or between taps, to steer what the server answers.
 */
public class ConditionTest extends AppTestBase {

    /** The texts of the shown TextViews under v, each ended by "|". */
    static String texts(View v) {
        // A hidden or gone view adds nothing, and neither do its children, so the strings hold
        // only what is on screen.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        // Children are walked depth first in layout order. A view that is neither text nor group
        // yields an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    static String waitFor(View v, String part) {
        waitUntil(() -> texts(v).contains(part));
        // Flattens again after the wait, so the returned text may hold more than when the
        // condition first held.
        return texts(v);
    }

    private JsonObject device() {
        return server.state.getAsJsonArray("devices").get(0).getAsJsonObject();
    }

    private View realtime(ObdMainActivity a) {
        // The real-time readings are reached through the check-up screen's rl_carcondition tab.
        tap(a.findViewById(R.id.tv_examination));
        tap(top(a).getView().findViewById(R.id.rl_carcondition));
        return top(a).getView();
    }

    @Test
    public void checkUpShowsTheFaultsAndItsScoreReachesTheDrawer() {
        ObdMainActivity a = login("13800000001", "obd2024");
        tap(a.findViewById(R.id.tv_examination));
        waitFor(top(a).getView(), "体检得分|80分|故障数|2|故障码|P0301|故障码|P0420|");
        tap(top(a).getView().findViewById(R.id.backBtn));
        assertEquals("80", text(a.findViewById(R.id.container), R.id.tv_score));
    }

    @Test
    public void realtimeTabShowsTheThirteenReadings() {
        // Without obdtemp in the status, the ambient temperature row shows 暂无数据.
        device().getAsJsonObject("status").remove("obdtemp");
        ObdMainActivity a = login("13800000001", "obd2024");
        ListView list = realtime(a).findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        String rows = "";
        // Each row is built straight from the adapter, so rows off screen are included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows += texts(list.getAdapter().getView(i, null, list));
        assertEquals("里程:|12000.0km|剩余油量:|32.5L|空燃比系数:|14.7|蓄电池电压:|13.8|节气门:|18|发动机负荷:|35|百公里油耗:|7.2L/100km|"
                + "转速:|1850r/min|车速:|36.5km/h|环境温度:|暂无数据|水温:|88℃|发动机运行时间:|2400s|OBD数据时间:|"
                + DateHelper.getCurrentDate() + " 08:30:00|", rows);
        View v = top(a).getView();
        // After moving to the scan tab and back, tapping the real-time tab twice must still leave
        // one child fragment.
        for (int id : new int[]{R.id.rl_akeyscan, R.id.rl_carcondition, R.id.rl_carcondition}) tap(v.findViewById(id));
        assertEquals(1, top(a).getChildFragmentManager().getFragments().size());
        ListView again = v.findViewById(R.id.listview);
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 13);
    }

    @Test
    public void realtimeTabShowsWhyItHasNoReadingsAndATapAsksAgain() {
        ObdMainActivity a = login("13800000001", "obd2024");
        ObdDeviceVO car = DBHelper.querySelectedCarByUserName("1").get(0);
        car.setIsselected(false);
        // With no selected car in the cache, the tab shows the generic error and retry text.
        car.save();
        View tab = realtime(a);
        assertEquals("出错了，点此刷新重试", text(tab, R.id.tv_car_off));
        tap(tab.findViewById(R.id.backBtn));
        DBHelper.UpdateSelectedbyId(car);
        JsonObject status = device().getAsJsonObject("status");
        // ol 0 reads as offline; below, ol 1 with acc "0" reads as engine off.
        status.addProperty("ol", 0);
        TextView message = realtime(a).findViewById(R.id.tv_car_off);
        waitFor(message, "设备已经离线了，请插上设备后点此刷新");
        status.addProperty("ol", 1);
        status.addProperty("acc", "0");
        tap(message);
        waitFor(message, "车辆没有启动哦，启动后点此刷新");
        // With the server stopped, the next tap fails on the network and shows the third message.
        server.stop();
        tap(message);
        waitFor(message, "获取设备信息失败，请检查网络或者设备是否插入");
    }

    @Test
    public void behaviourPagesShowTodaysTripsAndTheTotalsOfTodayAndThisMonth() {
        JsonArray trips = device().getAsJsonArray("trips");
        JsonObject other = trips.get(0).getAsJsonObject().deepCopy();
        // The copy gets a date in this month that is never today: the 2nd when today is the 1st,
        // otherwise the 1st. It counts only in the month total.
        other.addProperty("startTime", DateHelper.getCurrentMonth() + (DateHelper.getCurrentDate().endsWith("-01") ? "-02" : "-01"));
        trips.add(other);
        ObdMainActivity a = login("13800000001", "obd2024");
        tap(a.findViewById(R.id.iv_drive));
        View v = top(a).getView();
        ViewPager pager = v.findViewById(R.id.viewpager);
        waitFor(pager, DateHelper.getCurrentDate() + " 18:00:00 - " + DateHelper.getCurrentDate() + " 18:30:00|8.0km  0.7L  急加速0次  急刹车1次|");
        tap(v.findViewById(R.id.tab_3));
        // The month tab adds the copy to today's two trips: 3 trips against 2.
        waitFor(pager, "共3次行程|33.0km  2.9L  急加速2次  急刹车5次|");
        assertNotNull(v.findViewById(R.id.cursor).getAnimation());
        // Page 1 is today's total. Moving there turns tab_2 blue and tab_3 opaque black.
        pager.setCurrentItem(1);
        waitFor(pager, "共2次行程|20.5km  1.8L  急加速1次  急刹车3次|");
        int blue = a.getResources().getColor(R.color.blue);
        assertEquals(blue, ((TextView) v.findViewById(R.id.tab_2)).getCurrentTextColor());
        assertEquals(0xff000000, ((TextView) v.findViewById(R.id.tab_3)).getCurrentTextColor());
    }
}
