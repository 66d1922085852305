/*
 * Today's date and month as the server's date keys ("yyyy-MM-dd", "yyyy-MM").
 */
package com.ixradex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getCurrentMonth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }
}
