/*
 * Check-up tab of CarConditionFragment: asks the status of the device handed over by setData and
 * lists a score (100, less 10 for each fault code in obddtc, not below 0), the reported fault count
 * and the fault codes. The score is kept under "obdScore" for the main screen's drawer. No device,
 * an offline device or a failed request show a message instead, and a tap on it asks again, as in
 * FragmentRealtimeScan.
 */
package com.ixradex.fragment.obd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixradex.Const;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.model.account.DevicestatusVO;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.obd.R;
import com.ixradex.util.ExiuLoadingCallback;
import com.ixradex.util.SPHelper;
import com.ixradex.view.EntryListView;

public class FragmentScan extends BasicFragment implements View.OnClickListener {
    /**
     * Static like FragmentRealtimeScan's: CarConditionFragment sets it before it adds a tab.
     */
    private static ObdDeviceVO obdDeviceVO;
    private EntryListView list;

    public static void setData(ObdDeviceVO data) {
        obdDeviceVO = data;
    }

    @Override
    protected int getViewId() {
        return R.layout.view_entry_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = (EntryListView) view;
        loadData();
    }

    private void loadData() {
        if (obdDeviceVO == null) {
            showError("出错了，点此刷新重试");
            return;
        }
        ExiuNetWorkFactory.getInstance().appDeviceStatus(obdDeviceVO.getDeviceno(), new ExiuLoadingCallback<DevicestatusVO>(activity) {
            @Override
            public void onSuccess(DevicestatusVO result) {
                if (result.getOl() == 0) {
                    showError("设备已经离线了，请插上设备后点此刷新");
                    return;
                }
                String[] codes = TextUtils.isEmpty(result.getObddtc()) ? new String[0] : result.getObddtc().split(",");
                int score = Math.max(0, 100 - 10 * codes.length);
                SPHelper.getInstance(String.valueOf(Const.getUSER().getUserId())).putInt("obdScore", score);
                list.clear();
                list.addRow("体检得分", score + "分");
                list.addRow("故障数", result.getDtccount());
                for (String code : codes) {
                    list.addRow("故障码", code);
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                showError("获取设备信息失败，请检查网络或者设备是否插入");
            }
        });
    }

    private void showError(String message) {
        list.clear();
        list.addMessage(message).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        loadData();
    }
}
