/*
 * Shows one bound device's details and lets the user edit its oil type and fee. The device is
 * passed in through the static setData before the fragment is created, and onDestroy clears it
 * unless the fragment is only being recreated for a configuration change.
 * initData fills the local fields straight away, then fetches brand, series and model from the
 * server by car id. A long press on the device number asks for confirmation and unbinds through
 * ObdUtil. Save checks the fee and writes oil type and fee to the local database.
 */
package com.ixradex.fragment.obd;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.obd.R;
import com.ixradex.util.ExiuNoLoadingCallback;
import com.ixradex.util.ObdUtil;
import com.ixradex.util.dialog.RepickDialog;

import net.base.components.utils.StringUtil;
import net.base.components.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ObdCarInfoFragment extends BasicFragment implements View.OnClickListener {
    private TextView tvDeviceno;
    private TextView tvCarno;
    private TextView tvPinpai;
    private TextView tvChexi;
    private TextView tvChexing;
    private TextView tvOilType;
    private EditText etOilFee;
    private Button btn_save;
    private Boolean isSave = false;

    @Override
    protected int getViewId() {
        return R.layout.fragment_obd_car_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        // The device number must be non-null, and setData must have been called before the view is
        // created; otherwise this throws.
        tvDeviceno.setText(obdDeviceVO.getDeviceno().toString());
        tvCarno.setText(StringUtil.isEmpty(obdDeviceVO.getCarnumber()) ? "" : obdDeviceVO.getCarnumber());


        String oilType = obdDeviceVO.getOiltype();
        if(oilType==null){
            tvOilType.setText("");
        }else{
            tvOilType.setText(oilType);
        }


        String oilfee = obdDeviceVO.getOilfee();
        if (oilfee==null||"".equals(oilfee)){
            // Falls back to a fee of 1.0 when none is stored.
            etOilFee.setText("1.0");
        }else{
            etOilFee.setText(oilfee);
        }

        String carId = obdDeviceVO.getCarid();
        // Without a car id no request is made, and brand, series and model stay blank.
        if(carId!=null && !carId.equals("")){
            ExiuNetWorkFactory.getInstance().appLoadCarInfo(carId, new ExiuNoLoadingCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        // Reads the keys model, vehickeType and carModelId; a missing key throws
                        // JSONException, which is only printed, and fields not yet set stay
                        // unchanged.
                        JSONObject carInfo = new JSONObject(data);
                        if(carInfo.getString("model")!=null){
                            tvPinpai.setText(carInfo.getString("model"));
                        }else{
                            tvPinpai.setText("");
                        }
                        if(carInfo.getString("vehickeType")!=null){
                            tvChexi.setText(carInfo.getString("vehickeType"));
                        }else{
                            tvChexi.setText("");
                        }
                        if(carInfo.getString("vehickeType")!=null){
                            // The third field shows the raw carModelId from the reply.
                            tvChexing.setText(carInfo.getString("carModelId"));
                        }else{
                            tvChexing.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onFailure() {
                    super.onFailure();
                    ToastUtil.showShort("请求数据失败");
                }
            });

        }

    }
    private void initView() {
        tvDeviceno = (TextView) getView(R.id.tv_deviceno);
        tvCarno = (TextView) getView(R.id.tv_carno);
        tvPinpai = (TextView) getView(R.id.tv_pinpai);
        tvChexi = (TextView) getView(R.id.tv_chexi);
        tvChexing = (TextView) getView(R.id.tv_chexing);

        tvOilType = (TextView) getView(R.id.tv_oil_type);
        etOilFee = (EditText) getView(R.id.et_oilfee);
        btn_save = (Button) getView(R.id.btn_save);
    }

    private void initEvent() {
        tvDeviceno.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
                // A 100 ms vibration confirms the long press before the dialog opens.
                vibrator.vibrate(100);
                RepickDialog repickDialog = new RepickDialog(activity);
                repickDialog.showThree("确定要解除绑定吗？", "是", "否", new RepickDialog.RepickClickButtonListener() {
                    @Override
                    public void clickLeftButton() {

                    }
                    @Override
                    public void clickRightButton() {
                        // Hands this fragment and the current device to ObdUtil, which carries out
                        // the unbind.
                        ObdUtil.unBindDevice(ObdCarInfoFragment.this,obdDeviceVO);
                    }
                });
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        tvOilType.setOnClickListener(this);
        btn_save.setOnClickListener(this);

    }

    private void saveSetting() {
        // The empty check comes before parsing; a fee that is not a number, such as a lone ".", is
        // refused, then, for example, "0" or "-2" is rejected as not greater than zero, while "7.5"
        // is saved.
        if (etOilFee.getText().toString().trim() == null || "".equals(etOilFee.getText().toString().trim())) {
            ToastUtil.showShort("油费不能为空");
        } else {
            try {
                Double.valueOf(etOilFee.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtil.showShort("油费格式不正确");
                return;
            }
            if (Double.valueOf(etOilFee.getText().toString().trim()) <= 0) {
                ToastUtil.showShort("油费必须大于0");
            } else {
                // The oil type is read back from the label's text, so whatever the selection
                // dialog left there is what gets stored.
                obdDeviceVO.setOiltype(tvOilType.getText().toString().trim());
                obdDeviceVO.setOilfee(etOilFee.getText().toString().trim());
                // Writes the updated oil type and fee for this device to the local record.
                DBHelper.updateCarInfo(obdDeviceVO);
                isSave = true;
                ToastUtil.showShort("保存成功");
            }
        }
    }

    /**
     * Static, so the caller can set it before this fragment exists; it is shared by all instances.
     */
    private static ObdDeviceVO obdDeviceVO;

    public static void setData(ObdDeviceVO deviceVO) {
        obdDeviceVO = deviceVO;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_oil_type:
                ObdUtil.getInstance().showSelectOilTypeDialog(tvOilType,activity);
                break;
            case R.id.btn_save:
                saveSetting();
                break;

        }
    }


    @Override
    public void onDestroy() {
        // Clears the shared device so a later instance cannot show it without a new setData call;
        // the instance recreated after a configuration change gets no such call and keeps it.
        if (!getActivity().isChangingConfigurations())
            obdDeviceVO = null;
        super.onDestroy();
    }
}
