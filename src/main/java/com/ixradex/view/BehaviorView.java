/*
 * Base of the three driving-behaviour pages of OBDBehaviorFragment: an entry list for one device
 * that loads with the page's activity, and the one way a trip or a sum of trips is described.
 */
package com.ixradex.view;

import android.app.Activity;
import android.content.Context;

import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.model.obd.TripVO;

abstract class BehaviorView extends EntryListView {
    protected final Activity activity;
    protected final ObdDeviceVO device;

    BehaviorView(Context context, Activity activity, ObdDeviceVO device) {
        super(context, null);
        this.activity = activity;
        this.device = device;
    }

    static String describe(TripVO trip) {
        return String.format("%.1fkm  %.1fL  急加速%d次  急刹车%d次", trip.getMileage(), trip.getFuel(), trip.getHardAccel(), trip.getHardBrake());
    }
}
