/*
 * Driving-behaviour page with the sums of the trips of one month: the day page asked for a
 * yyyy-MM date.
 */
package com.ixradex.view;

import android.app.Activity;
import android.content.Context;

import com.ixradex.database.table.ObdDeviceVO;

public class ViewMonthBehavior extends ViewDayBehavior {
    public ViewMonthBehavior(Context context, Activity activity, ObdDeviceVO device) {
        super(context, activity, device);
    }
}
