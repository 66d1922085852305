/*
 * Binds an OBD device to a car for the current user. The user types or scans a device number,
 * enters a plate and picks brand, series and model in OBDCarInfoView. The chosen model id is read
 * back from the user's preferences under "chexing", where "0" means nothing is chosen. On confirm
 * the inputs are checked in order and sent with bindDevice. If the reply message reports success,
 * the device is saved locally, an "OBD_CAR_MESSAGE_CHANGE" local broadcast is sent and the
 * fragment is popped. Scan results arrive as a "QR_CODE_BIND" local broadcast that fills the
 * device field; its receiver is unregistered when the view goes. Leaving by back resets the stored
 * selections.
 */
package com.ixradex.fragment.obd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.activity.permissions.CameraPermissionsActivity;
import com.ixradex.activity.permissions.PermissionListener;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.model.account.CarInfoEditVO;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.obd.R;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.SPHelper;
import com.ixradex.view.OBDCarInfoView;
import com.ixradex.view.OBDInputPlatename;
import com.ixradex.view.ObdFailureWindow;

import net.base.components.utils.ExiuCallBack;
import net.base.components.utils.StringUtil;
import net.base.components.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarFragment extends BasicFragment implements View.OnClickListener {
    private OBDCarInfoView carInfoView;
    private OBDInputPlatename carNumberView;
    private EditText tvDeviceno;
    private ImageView ivScan;
    private Button btn;
    /**
     * Assigned in register and used only in the bind success callback, which cannot run before a
     * confirm tap.
     */
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver mReceiver;
    private static final String TAG="AddCarFragment";

    @Override
    protected int getViewId() {
        return R.layout.fragment_add_car;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: confirm attaches its listener to btn, and register reads
        // tvDeviceno and the view for its results.
        initView();
        init();
        register();
    }

    private void initView() {
        carInfoView = (OBDCarInfoView) getView(R.id.car_info);
        carNumberView = (OBDInputPlatename) getView(com.ixradex.R.id.car_number);
        ivScan = (ImageView) getView(R.id.iv_scan);
        ivScan.setOnClickListener(this);
        tvDeviceno = (EditText) getView(R.id.et_deviceno);
        btn = (Button) getView(R.id.btn_car_info);
    }

    @Override
    public void clickBack() {
        super.clickBack();
        clearCarSelect();
    }

    private void clearCarSelect(){
        // Resets all three per-user selection keys to "0", the value confirm treats as no model
        // chosen. This keeps a later visit from reusing the old choice. Each call looks up the
        // preferences by the current user name.
        SPHelper.getInstance(Const.getUSER().getUserName()).putString("pinpai","0");
        SPHelper.getInstance(Const.getUSER().getUserName()).putString("chexi","0");
        SPHelper.getInstance(Const.getUSER().getUserName()).putString("chexing","0");
    }


    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled, after selections are cleared and this
        // fragment is popped.
        clearCarSelect();
        popStack();
        return true;
    }

    private void init() {
        confirm();
    }

    private void confirm() {

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinpai = carInfoView.getPinpaiInfo();
                String chexi = carInfoView.getchexiInfo();
                // The emptiness check uses the raw text, but the length check uses the trimmed
                // text. Input made only of spaces therefore passes the first check and fails the
                // second, which accepts only a StringUtil.length of 10 or 11, as typed, or 12, as
                // scanned. The first failing check shows its toast, and nothing is sent.
                if (StringUtil.isEmpty(tvDeviceno.getText().toString())) {
                    ToastUtil.showShort("设备号不能为空");
                } else if ( StringUtil.length(tvDeviceno.getText().toString().trim())!=10&&StringUtil.length(tvDeviceno.getText().toString().trim())!=11
                        && StringUtil.length(tvDeviceno.getText().toString().trim())!=12) {
                    ToastUtil.showShort("设备号不正确");
                } else if (carNumberView.getInputValue() == null || "".equals(carNumberView.getInputValue().trim())) {
                   ToastUtil.showShort("请填写车牌号");
                } else {
                    // The model id comes from preferences, not from the view. A null value or "0"
                    // both count as an incomplete choice.
                    String car_model_id = SPHelper.getInstance(Const.getUSER().getUserName()).getString("chexing", "0");
                    if (car_model_id == null || "0".equals(car_model_id)) {
                        ToastUtil.showShort("请选择完整车型");
                    } else {

                        CarInfoEditVO carInfoEditVO = new CarInfoEditVO();
                        carInfoEditVO.setCarModelId(car_model_id);
                        carInfoEditVO.setModel(pinpai);
                        carInfoEditVO.setVehickeType(chexi);
                        // The trimmed device number is sent as the id. The plate is sent exactly
                        // as entered, untrimmed.
                        carInfoEditVO.setId(tvDeviceno.getText().toString().trim());
                        carInfoEditVO.setCarNumber(carNumberView.getInputValue());
                        confirmRequest(carInfoEditVO);
                    }
                }


            }

            private void confirmRequest(CarInfoEditVO carInfoEditVO)
            {

                ExiuNetWorkFactory.getInstance().bindDevice(carInfoEditVO, new ExiuCallBack<String>() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The reply must contain a "body" object with "msg". The message is
                            // always shown, and success is decided only by whether it contains
                            // "成功". If carId, userId or deviceType is missing, the JSONException
                            // is caught after the selections are already cleared, so no device is
                            // saved.
                            JSONObject body=new JSONObject(response).getJSONObject("body");
                            String msg=body.getString("msg");
                            ToastUtil.showShort(msg);
                            if(msg.contains("成功")){
                                clearCarSelect();
                                ObdDeviceVO obdDeviceVO=new ObdDeviceVO();
                                obdDeviceVO.setDeviceno(tvDeviceno.getText().toString().trim());

                                // Saved as not selected. The username column holds the numeric
                                // user id as text, the same key CarConditionFragment uses in
                                // querySelectedCarByUserName.
                                obdDeviceVO.setIsselected(false);
                                obdDeviceVO.setUsername(String.valueOf(Const.getUSER().getUserId()));
                                obdDeviceVO.setCarnumber(carNumberView.getInputValue());
                                obdDeviceVO.setCarid(body.getString("carId"));
                                obdDeviceVO.setUserid(body.getString("userId"));
                                obdDeviceVO.setDeviceType(body.getString("deviceType"));
                                obdDeviceVO.save();
                                // Lets listeners refresh their car data before this fragment is
                                // popped.
                                Intent intent = new Intent("OBD_CAR_MESSAGE_CHANGE");
                                localBroadcastManager.sendBroadcast(intent);
                                popStack();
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
        });
    }

    @Override
    public void onClick(View v) {
        // Only the scan icon has a case here.
        switch (v.getId())
        {
            case R.id.iv_scan:
            {
                CameraPermissionsActivity.show(activity, new PermissionListener() {
                    @Override
                    public void onComplete() {
                        // Runs only after CameraPermissionsActivity reports completion through
                        // onComplete.
                        CommonUtil.takePhoto(activity, "AddCarFragment");

                    }
                });
            }
        }
    }
    private void register() {
        localBroadcastManager = LocalBroadcastManager.getInstance(ExiuApplication.getContext());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;

                if (intent.getAction().equals("QR_CODE_BIND")) {
                    String result=intent.getStringExtra("result");
                    // A scanned value fills the device field only if its StringUtil.length is 10
                    // or 12. Any other result shows ObdFailureWindow centred over obd_main.
                    if ( StringUtil.length(result)== 10 ||StringUtil.length(result)== 12) {
                        tvDeviceno.setText(result);
                    }else {
                        ObdFailureWindow obdFailureWindow = new ObdFailureWindow(activity, false);
                        if (!obdFailureWindow.isShowing()) {
                            obdFailureWindow.showAtLocation(getView(com.ixradex.R.id.obd_main), Gravity.CENTER, 0, 0);
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("QR_CODE_BIND");
        // Registered through getContext(), while sends use the application context.
        // LocalBroadcastManager.getInstance returns one manager per application, so both reach the
        // same receivers.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register(), which runs each time the view is created.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }
}
