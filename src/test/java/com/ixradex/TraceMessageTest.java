/*
 * The track, the alarm messages and the notices, opened from the main screen's drawer
 * against the server stand-in (its track and alarms are dated today).
 */
package com.ixradex;

import static com.ixradex.ConditionTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.ixradex.activity.ObdMainActivity;
import com.ixradex.database.DBHelper;
import com.ixradex.obd.R;
import com.ixradex.util.DateHelper;
import com.ixradex.util.GPSUtil;

import java.util.List;

import org.junit.Test;

/**
 * Each test logs in, opens a screen from the main view and checks the map track or the list texts
 * built from the server's track, alarm and notice data.
 */
public class TraceMessageTest extends AppTestBase {
    /**
     * The current date, taken once, is used to build the expected timestamps in the lists.
     */
    private final String today = DateHelper.getCurrentDate();

    /**
     * Returns the view of the fragment that is on top after the tap.
     */
    private View open(ObdMainActivity a, int id) {
        tap(a.findViewById(id));
        return top(a).getView();
    }

    @Test
    public void trackShowsTodaysPointsOnTheMap() {
        ObdMainActivity a = login("13800000001", "obd2024");
        BaiduMap map = ((TextureMapView) open(a, R.id.iv_vehicle).findViewById(R.id.bmapView)).getMap();
        waitUntil(() -> !map.getOverlays().isEmpty());
        List<LatLng> line = ((PolylineOptions) map.getOverlays().get(0)).getPoints();
        // The expected first point is the raw GPS point run through gps84_To_bd09. The 1e-9
        // tolerance means the track draws exactly that conversion.
        double[] first = GPSUtil.gps84_To_bd09(39.905, 116.391);
        assertEquals(4, line.size());
        assertEquals(first[0], line.get(0).latitude, 1e-9);
        assertEquals(first[1], line.get(0).longitude, 1e-9);
        // The map is centred on the last of the four points.
        assertEquals(line.get(3), map.getCenter());
    }

    @Test
    public void messagesShowTheCarsAlarmsNewestFirst() {
        View list = open(login("13800000001", "obd2024"), R.id.iv_car_message).findViewById(R.id.entry_list);
        // ConditionTest.waitFor returns the list's texts joined by "|". The 18:20 alarm comes
        // before the 08:10 one, newest first.
        assertEquals(today + " 18:20:00|急刹车报警|" + today + " 08:10:00|急加速报警|", waitFor(list, "急加速"));
    }

    @Test
    public void noticesShowTheServicesNotices() {
        View list = open(login("13800000001", "obd2024"), R.id.ll_car_notice).findViewById(R.id.entry_list);
        // In each entry the title and time are joined by a newline, and the content follows after
        // "|".
        waitFor(list, "系统升级通知\n" + today + " 09:00:00|服务器将于今晚 23:00 至 24:00 升级");
        waitFor(list, "安全驾驶提醒\n" + today + " 10:00:00|近期天气多变，请注意行车安全。|");
    }

    @Test
    public void carWithoutDataShowsTheEmptyMessages() {
        ObdMainActivity a = login("13800000001", "obd2024");
        // Selects the second car directly in the database. For it the track screen shows its
        // message view and the messages list shows its empty text.
        DBHelper.UpdateSelectedbyId(DBHelper.queryAllCarByUserName("1").get(1));
        View trace = open(a, R.id.iv_vehicle).findViewById(R.id.tv_trace_msg);
        // The message view becomes visible only once the empty answer has arrived, so this polls
        // instead of asserting.
        waitUntil(() -> trace.isShown());
        a.onBackPressed();
        idle();
        waitFor(open(a, R.id.iv_car_message), "暂无消息|");
    }
}
