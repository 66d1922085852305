/*
 * Manual serial-number entry: the confirm click hides the keyboard, reads et_edit_sn and checks
 * its length. A length of 10 or 11 sends the "OBD_DEVIEIO_ACTIVATE" broadcast with "DeviceNo" and
 * pops back through ObdBindFragment; any other length shows the failure window.
 */
package com.ixradex.fragment.obd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;

import com.ixradex.Const;
import com.ixradex.ExiuObdApplication;
import com.ixradex.R;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.util.CommonUtil;
import com.ixradex.view.ObdFailureWindow;

import net.base.components.sdk.control.EditTextControl;
import net.base.components.sdk.view.TitleHeader;
import net.base.components.utils.StringUtil;

public class OwnerObdFragment2 extends BasicFragment {
    @Override
    protected int getViewId() {
        return R.layout.fragment_owner_obd2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener(view);
    }

    private void initListener(final View view) {
        view.findViewById(R.id.rl_obd_confure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideImm(activity);
                // Read at click time, so it holds the typed text; String.valueOf turns a null
                // value into "null", whose length of 4 fails the check.
                String sn = String.valueOf(((EditTextControl) (view.findViewById(R.id.et_edit_sn))).getInputValue());
                // Accepts 10 or 11 characters, so 12 is rejected here even though the scan path in
                // OwnerOBDFragment accepts 12 and rejects 11.
                if (StringUtil.length(sn) != 10 && StringUtil.length(sn) != 11) {
                    showErrorDialog();
                } else {
                    Intent intent = new Intent();
                    intent.setAction("OBD_DEVIEIO_ACTIVATE");
                    intent.putExtra("DeviceNo", sn);
                    LocalBroadcastManager.getInstance(ExiuObdApplication.getContext()).sendBroadcast(intent);
                    // POP_BACK_STACK_INCLUSIVE removes the ObdBindFragment entry and every entry
                    // above it, this screen included; if no such entry exists, nothing is popped.
                    activity.getSupportFragmentManager().popBackStackImmediate(ObdBindFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        });
    }

    private void showErrorDialog() {
        // The flag is true here, while OwnerOBDFragment passes false.
        ObdFailureWindow obdFailureWindow = new ObdFailureWindow(activity, true);
        if (!obdFailureWindow.isShowing()) {
            obdFailureWindow.showAtLocation(getView(R.id.obd_main), Gravity.CENTER,  0,0);
        }
    }

    private void initView(View view) {
        TitleHeader titleHeader = (TitleHeader) view.findViewById(com.ixradex.obd.R.id.ExiuTitleHeader);
        // The header is recoloured only when Const.isObd() is true; otherwise the layout's own
        // colours stay.
        if (Const.isObd()) {
            titleHeader.setHeaderBackground(Color.parseColor("#333333"));
            titleHeader.setTitleColor(Color.WHITE);
        }
    }

}
