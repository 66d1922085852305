/*
 * Driving-behaviour page with each trip of one day (yyyy-MM-dd): start and end time, kilometres,
 * fuel, hard accelerations and hard brakes; "暂无数据" when there is none.
 */
package com.ixradex.view;

import android.app.Activity;
import android.content.Context;

import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.model.obd.TripVO;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ExiuLoadingCallback;

import java.util.List;

public class ViewEachBehavior extends BehaviorView {
    public ViewEachBehavior(Context context, Activity activity, ObdDeviceVO device) {
        super(context, activity, device);
    }

    public void loadData(String date) {
        ExiuNetWorkFactory.getInstance().getTrips(device.getDeviceno(), date, new ExiuLoadingCallback<List<TripVO>>(activity) {
            @Override
            public void onSuccess(List<TripVO> trips) {
                for (TripVO trip : trips) {
                    addRow(trip.getStartTime() + " - " + trip.getEndTime(), describe(trip));
                }
                if (trips.isEmpty()) addMessage("暂无数据");
            }
        });
    }
}
