/*
 * The local car cache's rules, as ObdUtil.isDeviceBinded refreshes it from the server.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixradex.activity.ObdMainActivity;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.util.ObdUtil;

import java.util.List;

import org.junit.Test;

/**
 * Logs in as user 1, changes the device list in server.state, then runs the bind check again and
 * reads the cache. The checks cover how the one selected car is kept or replaced.
 */
public class CarCacheTest extends AppTestBase {

    /**
     * The bind check ends by replacing the top fragment, so waiting for a different fragment marks
     * the end of the refresh.
     */
    private void refresh(ObdMainActivity a) {
        Fragment before = top(a);
        ObdUtil.getInstance().isDeviceBinded(null, a);
        waitUntil(() -> top(a) != before);
    }

    /** The user's one selected car, with the number of cached cars. */
    private static String selected() {
        List<ObdDeviceVO> rows = DBHelper.querySelectedCarByUserName("1");
        // Exactly one selected row is required; none or two fail here.
        assertEquals(1, rows.size());
        return rows.get(0).getDeviceno() + " of " + DBHelper.queryAllCarByUserName("1").size();
    }

    private JsonObject device(int i) {
        return server.state.getAsJsonArray("devices").get(i).getAsJsonObject();
    }

    @Test
    public void selectedCarStaysSelectedWhenListedInAnotherOrder() {
        ObdMainActivity a = login("13800000001", "obd2024");
        assertEquals("1234567890 of 2", selected());
        JsonArray devices = server.state.getAsJsonArray("devices");
        // JsonArray.set returns the element it replaced, so this single line swaps devices 0 and
        // 1.
        devices.set(0, devices.set(1, devices.get(0)));
        refresh(a);
        assertEquals("1234567890 of 2", selected());
    }

    @Test
    public void firstListedCarIsSelectedWhenTheSelectedOneIsGone() {
        ObdMainActivity a = login("13800000001", "obd2024");
        // Selects the second cached car locally only; the server is not told.
        DBHelper.UpdateSelectedbyId(DBHelper.queryAllCarByUserName("1").get(1));
        assertEquals("0987654321 of 2", selected());
        // Taking device 1 from user 1 and giving device 2 to user 1 keeps two cars but drops the
        // selected one from the server's list.
        device(1).addProperty("userid", "");
        device(2).addProperty("userid", "1");
        refresh(a);
        assertEquals("1234567890 of 2", selected());
    }
}
