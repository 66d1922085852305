/*
 * Stand-in for net.base's date helper.
 */
package net.base.component.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
}
