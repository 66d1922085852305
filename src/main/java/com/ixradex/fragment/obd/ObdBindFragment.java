/*
 * Binds an OBD device to a car for the logged-in user. The device number comes back by local
 * broadcast after the user taps the field and goes to OwnerOBDFragment, the plate comes from the
 * plate input, and the car model id is read from per-user SPHelper preferences. Confirm checks
 * device number, then plate, then model id, and only then calls bindDevice. A reply that reports
 * success stores a selected ObdDeviceVO and opens ObdMainFragment. The receiver registered in
 * onViewCreated is unregistered in onDestroyView, and the brand, series and model preferences are
 * reset both after a successful bind and on destroy.
 */
package com.ixradex.fragment.obd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.ixradex.Const;
import com.ixradex.ExiuObdApplication;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.model.account.CarInfoEditVO;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.obd.R;
import com.ixradex.util.SPHelper;
import com.ixradex.util.UserHepler;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.view.OBDCarInfoView;
import com.ixradex.view.OBDInputPlatename;

import net.base.components.sdk.view.TitleHeader;
import net.base.components.utils.ExiuCallBack;
import net.base.components.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ObdBindFragment extends BasicFragment {
    private OBDCarInfoView carInfoView;
    private EditText tvDeviceno;
    private OBDInputPlatename carNumberView;
    private BroadcastReceiver receiver;

    @Override
    protected int getViewId() {
        return R.layout.fragment_obd_bind;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        register();
    }

    private void register() {
        // The action string must match the one the sending screen broadcasts, or the device number
        // never arrives.
        IntentFilter intentFilter = new IntentFilter("OBD_DEVIEIO_ACTIVATE");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String deveiceId = intent.getStringExtra("DeviceNo");
                // Broadcasts without a DeviceNo extra leave the field unchanged.
                if (deveiceId != null) {
                    ((EditText) getView(R.id.tv_car_act)).setText(deveiceId);
                }
            }
        };
        LocalBroadcastManager.getInstance(ExiuObdApplication.getContext()).registerReceiver(receiver, intentFilter);
    }

    private void initListener() {
        getView(R.id.tv_car_act).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the device field opens another screen, and its result comes back through
                // the receiver registered above.
                go(OwnerOBDFragment.class);
            }
        });
        getView(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String car_model = carInfoView.getPinpaiInfo();
                String car_vehickeType = carInfoView.getchexiInfo();
                // The checks run in a fixed order, and the first one that fails shows its toast
                // and stops the submit.
                if (tvDeviceno.getText() == null || "".equals(tvDeviceno.getText().toString().trim())) {
                    ToastUtil.showShort("设备号不能为空");
                } else {
                    if (carNumberView.getInputValue() == null || "".equals(carNumberView.getInputValue().trim())) {
                        ToastUtil.showShort("请填写车牌号");
                    } else {
                        // A stored value of "0", which is also the default, means no full model
                        // has been chosen, and clearCarSelect writes that same "0" back.
                        String car_model_id = SPHelper.getInstance(Const.getUSER().getUserName()).getString("chexing", "0");
                        if (car_model_id == null || "0".equals(car_model_id)) {
                            ToastUtil.showShort("请选择完整车型");
                        } else {
                            CarInfoEditVO vo = new CarInfoEditVO();
                            vo.setCarModelId(car_model_id);
                            vo.setModel(car_model);
                            vo.setVehickeType(car_vehickeType);
                            vo.setId(tvDeviceno.getText().toString().trim());
                            vo.setCarNumber(carNumberView.getInputValue());
                            confirmRequest(vo);
                        }
                    }
                }
            }
        });
        getView(R.id.rl_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepickDialog repickDialog = new RepickDialog(activity);
                // Only the right button acts: it switches the user, and the left button does
                // nothing.
                repickDialog.showThree("是否要退出登录？", "是", "否", new RepickDialog.RepickClickButtonListener() {
                    @Override
                    public void clickLeftButton() {

                    }

                    @Override
                    public void clickRightButton() {
                        UserHepler.getInstance().switchUser();
                    }
                });

            }
        });
    }

    private void initView(View view) {
        carInfoView = (OBDCarInfoView) getView(R.id.car_info);
        tvDeviceno = (EditText) getView(R.id.tv_car_act);
        carNumberView = (OBDInputPlatename) getView(com.ixradex.R.id.car_number);
        TitleHeader titleHeader = (TitleHeader) view.findViewById(R.id.ExiuTitleHeader);
        // OBD builds get a dark header background with a white title.
        if (Const.isObd()) {
            titleHeader.setHeaderBackground(Color.parseColor("#333333"));
            titleHeader.setTitleColor(Color.WHITE);
        }

    }

    private void confirmRequest(CarInfoEditVO vo) {
        ExiuNetWorkFactory.getInstance().bindDevice(vo, new ExiuCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Expects a body object that holds msg, carId and userId; a missing key throws
                    // JSONException and leads to the server-error toast.
                    JSONObject obj = new JSONObject(result);
                    JSONObject body = obj.getJSONObject("body");
                    String msg = body.getString("msg");
                    ToastUtil.showShort(msg);
                    // Success is judged only by whether the message contains 成功; any other message
                    // is just shown as a toast.
                    if (msg.contains("成功")) {
                        clearCarSelect();
                        ObdDeviceVO deviceVO = new ObdDeviceVO();
                        deviceVO.setDeviceno(tvDeviceno.getText().toString().trim());
                        // The user id is stored as the username and the row is marked selected,
                        // which matches how OBDBehaviorFragment looks up the selected car by user
                        // id.
                        deviceVO.setIsselected(true);
                        deviceVO.setUsername(String.valueOf(Const.getUSER().getUserId()));
                        deviceVO.setCarnumber(carNumberView.getInputValue());
                        deviceVO.setCarid(body.getString("carId"));
                        deviceVO.setUserid(body.getString("userId"));
                        deviceVO.save();
                        launch(ObdMainFragment.class, false);
                    }
                } catch (JSONException e) {
                    ToastUtil.showShort("服务器返回异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                ToastUtil.showShort("绑定失败");
            }
        });
    }

    private void clearCarSelect() {
        SPHelper.getInstance(Const.getUSER().getUserName()).putString("pinpai", "0");
        SPHelper.getInstance(Const.getUSER().getUserName()).putString("chexi", "0");
        SPHelper.getInstance(Const.getUSER().getUserName()).putString("chexing", "0");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register(), which runs each time the view is created.
        LocalBroadcastManager.getInstance(ExiuObdApplication.getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selection preferences are cleared so a form abandoned here does not carry over to
        // the next bind.
        clearCarSelect();
    }
}
