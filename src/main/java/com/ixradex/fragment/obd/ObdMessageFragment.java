/*
 * The selected car's alarm messages, each with its time and text, in the server's order (newest
 * first); "暂无消息" when there are none.
 */
package com.ixradex.fragment.obd;

import com.ixradex.Const;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.model.obd.AlarmMessageVO;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ExiuLoadingCallback;

import java.util.List;

public class ObdMessageFragment extends ObdListFragment {
    @Override
    protected String getTitle() {
        return "消息";
    }

    @Override
    protected void load() {
        ObdDeviceVO car = DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId())).get(0);
        ExiuNetWorkFactory.getInstance().getAlarmMessages(car.getDeviceno(), new ExiuLoadingCallback<List<AlarmMessageVO>>(activity) {
            @Override
            public void onSuccess(List<AlarmMessageVO> messages) {
                for (AlarmMessageVO message : messages) {
                    list.addRow(message.getTime(), message.getContent());
                }
                if (messages.isEmpty()) list.addMessage("暂无消息");
            }
        });
    }
}
