/*
 * Settings: the user's cached cars, each with plate and device number, the selected one marked
 * "（当前）". A tap on a car selects it and tells the main screen (OBD_CAR_SELECTED_CHANGE); its
 * "详情" opens ObdCarInfoFragment. Two entries open AddCarFragment and OilSettingFragment. The list
 * is read again on OBD_CAR_MESSAGE_CHANGE and OBD_CAR_SELECTED_CHANGE, which adding, unbinding and
 * choosing a car send.
 */
package com.ixradex.fragment.obd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.obd.R;
import com.ixradex.util.UIHelper;

/**
 * The two fixed entries share this onClick(); each car row gets its own listeners in showCars().
 */
public class SettingsFragment extends BasicFragment implements View.OnClickListener {
    /**
     * The intent's action is not checked, so both registered broadcasts cause the same full
     * rebuild of the car list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showCars();
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView(R.id.ll_add_car).setOnClickListener(this);
        getView(R.id.ll_oil_setting).setOnClickListener(this);
        showCars();
        // The receiver goes on the application context's LocalBroadcastManager, and onDestroy()
        // unregisters the same object from the same manager.
        IntentFilter filter = new IntentFilter("OBD_CAR_MESSAGE_CHANGE");
        filter.addAction("OBD_CAR_SELECTED_CHANGE");
        LocalBroadcastManager.getInstance(ExiuApplication.getContext()).registerReceiver(receiver, filter);
    }

    private void showCars() {
        LinearLayout cars = getView(R.id.ll_cars, LinearLayout.class);
        // Old rows are cleared first, so a rebuild on each broadcast does not add the cars twice.
        cars.removeAllViews();
        // Cars are looked up by the user id as a string, so Const.getUSER() must be non-null here;
        // a null user throws NullPointerException.
        for (final ObdDeviceVO car : DBHelper.queryAllCarByUserName(String.valueOf(Const.getUSER().getUserId()))) {
            View row = UIHelper.inflate(cars.getContext(), R.layout.item_car);
            ((TextView) row.findViewById(R.id.tv_car)).setText(car.getCarnumber() + "  " + car.getDeviceno() + (car.getIsselected() ? "（当前）" : ""));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is written to the database before it is announced, so every
                    // receiver, this fragment's own included, rereads the new choice.
                    DBHelper.UpdateSelectedbyId(car);
                    LocalBroadcastManager.getInstance(ExiuApplication.getContext()).sendBroadcast(new Intent("OBD_CAR_SELECTED_CHANGE"));
                }
            });
            row.findViewById(R.id.tv_car_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ObdCarInfoFragment gets the car through a static setter, so setData() must
                    // run before go().
                    ObdCarInfoFragment.setData(car);
                    go(ObdCarInfoFragment.class);
                }
            });
            cars.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Only ll_add_car and ll_oil_setting get this listener, so any other id here means the
        // oil-settings entry.
        if (v.getId() == R.id.ll_add_car) {
            go(AddCarFragment.class);
        } else {
            go(OilSettingFragment.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onViewCreated().
        LocalBroadcastManager.getInstance(ExiuApplication.getContext()).unregisterReceiver(receiver);
    }
}
