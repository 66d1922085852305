/*
 * Hosts two OBD tabs, one-key scan and real-time condition, inside R.id.content through the child
 * fragment manager. On view creation it looks up the current user's selected device and passes it
 * to FragmentScan and FragmentRealtimeScan through their static setData, so both tabs see the same
 * device. That device is null when no car is selected. The scan tab is added first. Tapping the
 * other tab puts a new instance of its fragment in place of the shown one and moves the indicator
 * and highlight colour to that tab.
 */
package com.ixradex.fragment.obd;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.obd.R;

import net.base.components.utils.CollectionUtil;

public class CarConditionFragment extends BasicFragment implements View.OnClickListener {

    private FragmentManager fragmentManager;

    /**
     * The tab whose fragment is shown; a tap on it again does nothing.
     */
    private RelativeLayout lastSelect;
    private RelativeLayout tv_AKeyScan;
    private ObdDeviceVO obdDeviceVO;

    @Override
    protected int getViewId() {
        return R.layout.fragment_carcondition;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The query is keyed by the user id as text, which matches what AddCarFragment stores. It
        // runs twice: once to test for emptiness and once to take the first entry.
        if (!CollectionUtil.isEmpty(DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId())))) {
            obdDeviceVO = DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId())).get(0);
        }
        // Runs before initMenus, so the device is set before the first FragmentScan is created.
        FragmentScan.setData(obdDeviceVO);
        FragmentRealtimeScan.setData(obdDeviceVO);
        initViews();
        initMenus();
    }

    /**
     * rl_akeyscan is not in this list because initViews wires it separately after keeping it in
     * tv_AKeyScan.
     */
    private int[] ids = {
            R.id.rl_carcondition,
            R.id.backBtn,
    };

    private void initViews() {
        tv_AKeyScan = (RelativeLayout) getView(R.id.rl_akeyscan);
        tv_AKeyScan.setOnClickListener(this);
        lastSelect = tv_AKeyScan;
        for (int i = 0; i < ids.length; i++)
            getView(ids[i]).setOnClickListener(this);
    }

    private void initMenus() {
        fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().add(R.id.content, new FragmentScan()).commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn: {
                popStack();
            }
            break;
            case R.id.rl_akeyscan: {
                if (lastSelect == v) break;
                lastSelect = (RelativeLayout) v;
                fragmentManager.beginTransaction().replace(R.id.content, new FragmentScan()).commit();
                // The selected tab shows its indicator and #58A3FF text. The other tab's indicator
                // becomes INVISIBLE, so it keeps its space, and its text turns black.
                getView(R.id.iv_akeyscan).setVisibility(View.VISIBLE);
                getView(R.id.iv_carcondition).setVisibility(View.INVISIBLE);
                ((TextView) getView(R.id.tv_akeyscan)).setTextColor(Color.parseColor("#58A3FF"));
                ((TextView) getView(R.id.tv_carcondition)).setTextColor(Color.BLACK);
            }
            break;
            case R.id.rl_carcondition: {
                if (lastSelect == v) break;
                lastSelect = (RelativeLayout) v;
                // A replaced FragmentRealtimeScan cleared the shared device in its onDestroy.
                FragmentRealtimeScan.setData(obdDeviceVO);
                fragmentManager.beginTransaction().replace(R.id.content, new FragmentRealtimeScan()).commit();
                getView(R.id.iv_akeyscan).setVisibility(View.INVISIBLE);
                getView(R.id.iv_carcondition).setVisibility(View.VISIBLE);
                ((TextView) getView(R.id.tv_carcondition)).setTextColor(Color.parseColor("#58A3FF"));
                ((TextView) getView(R.id.tv_akeyscan)).setTextColor(Color.BLACK);
            }
            break;
        }
    }
}
