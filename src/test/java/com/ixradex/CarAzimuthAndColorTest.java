/*
 * The map marker's rules: offline or ACC off -> yellow, ACC on -> green, stopped with
 * ACC on -> blue, at both edges of all 16 sectors.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;

import com.ixradex.model.account.DevicestatusVO;
import com.ixradex.obd.R;
import com.ixradex.util.CarAzimuthAndColor;

import org.junit.Test;

/**
 * Checks getIcon for every colour rule at both edges of each of the 16 heading sectors. The
 * expected drawable ic_car_color plus colour plus sector number is looked up by reflection.
 */
public class CarAzimuthAndColorTest {
    /**
     * Inclusive upper bound of each sector: sector k runs from TOP[k-2]+1 to TOP[k-1]. Sector 1
     * wraps round from 349 to 13.
     */
    private static final int[] TOP = {13, 35, 57, 79, 101, 123, 145, 168, 190, 212, 232, 254, 276, 298, 323, 348};

    private static void check(String icon, int azimuth, int ol, String acc, Double speed) throws Exception {
        DevicestatusVO status = new DevicestatusVO();
        status.setAzimuth(azimuth);
        status.setOl((short) ol);
        status.setAcc(acc);
        status.setSpeed(speed);
        assertEquals(icon + " at " + azimuth, R.drawable.class.getField("ic_car_color" + icon).getInt(null),
                new CarAzimuthAndColor(status).getIcon());
    }

    @Test
    public void colourFollowsStateAndImageFollowsHeading() throws Exception {
        for (int k = 1; k <= 16; k++) {
            String stopped = "blue" + k;
            // For k = 2 the edges are 14 and 35; for k = 1 the lower edge is 349.
            for (int azimuth : new int[]{k == 1 ? 349 : TOP[k - 2] + 1, TOP[k - 1]}) {
                check("yellow" + k, azimuth, 0, "1", 20.0);
                check("yellow" + k, azimuth, 1, "0", 0.0);
                check("green" + k, azimuth, 1, "1", 20.0);
                check(stopped, azimuth, 1, "1", 0.0);
                // A missing speed counts as stopped, like 0.0.
                check(stopped, azimuth, 1, "1", null);
            }
        }
    }
}
