/*
 * Driving-behaviour page with the sums of the trips of one day (yyyy-MM-dd), which the server
 * computes; ViewMonthBehavior asks the same for a month (yyyy-MM). "暂无数据" when there is no trip.
 */
package com.ixradex.view;

import android.app.Activity;
import android.content.Context;

import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.model.obd.TripVO;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ExiuLoadingCallback;

public class ViewDayBehavior extends BehaviorView {
    public ViewDayBehavior(Context context, Activity activity, ObdDeviceVO device) {
        super(context, activity, device);
    }

    public void loadData(String date) {
        ExiuNetWorkFactory.getInstance().getTripTotal(device.getDeviceno(), date, new ExiuLoadingCallback<TripVO>(activity) {
            @Override
            public void onSuccess(TripVO total) {
                if (total.getCount() == 0) {
                    addMessage("暂无数据");
                } else {
                    addRow("共" + total.getCount() + "次行程", describe(total));
                }
            }
        });
    }
}
