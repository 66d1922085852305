/*
 * Binds an OBD device to the owner by getting a serial number and sending it in a local
 * "OBD_DEVIEIO_ACTIVATE" broadcast with a "DeviceNo" extra. onViewCreated gives the form a new
 * empty OBDDeviceInfo, finds the layouts, registers a local receiver for "QR_CODE_BIND" scan
 * results, unregistered when the view goes, and sets up the fading back icon. A scan result
 * switches to the serial layout, fills the sn control and checks its length. The "go" button
 * calls saveToModel, broadcasts model.getSn() and pops the fragment, while ll_go_edit opens
 * OwnerObdFragment2 for typing the serial by hand.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixradex.ExiuObdApplication;
import com.ixradex.R;
import com.ixradex.activity.permissions.CameraPermissionsActivity;
import com.ixradex.activity.permissions.PermissionListener;
import com.ixradex.component.common.ObservableScrollView;
import com.ixradex.fragment.EditFragment;
import com.ixradex.model.account.OBDDeviceInfo;
import com.ixradex.model.account.OBDUserInfo;
import com.ixradex.sdk.BaseHeaderDialog;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.UIHelper;
import com.ixradex.view.ObdFailureWindow;

import net.base.components.IExiuControl;
import net.base.components.sdk.control.EditTextControl;
import net.base.components.sdk.view.TitleHeader;
import net.base.components.utils.StringUtil;

import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class OwnerOBDFragment extends EditFragment<OBDDeviceInfo> {
    private ImageView obdBack;
    private ObservableScrollView scrollOBD;
    private final static String TAG = "OwnerOBDFragment";
    private static OBDUserInfo mObdUserInfo;
    private LinearLayout obdCarMsg, obdMsg;
    /**
     * 50dp converted to pixels in initHead; this is the scroll distance over which the back icon
     * fades.
     */
    private float backHeight;
    private LinearLayout llSn, llCode;
    private View snLine, codeLine;
    private BroadcastReceiver mReceiver;

    @Override
    protected int getViewId() {
        return R.layout.fragment_owner_obd;
    }

    @Override
    protected void bindId() {
        super.bindId();
        putControl(R.id.sn, "sn");
        putControl(R.id.code, "code");
        // The "go" id comes from com.ixradex.obd.R while the others come from com.ixradex.R, and onClick
        // compares against the same class for each id.
        addClick(com.ixradex.obd.R.id.go);
        addClick(R.id.scan);
        addClick(R.id.obd_back);
        addClick(R.id.ll_go_edit);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new model is set on every view creation, so model is not null when the "go" click
        // reads getSn.
        setData(new OBDDeviceInfo());
        obdCarMsg = (LinearLayout) getView(R.id.odb_car_img);
        obdMsg = (LinearLayout) getView(R.id.obd_msg);
        llSn = (LinearLayout) getView(R.id.ll_sn);
        llCode = (LinearLayout) getView(R.id.ll_code);
        snLine = getView(R.id.sn_line);
        codeLine = getView(R.id.code_line);

        register();
        initHead();
    }

    private void initHead() {
        scrollOBD = (ObservableScrollView) getView(R.id.scroll_obd);
        obdBack = (ImageView) getView(R.id.obd_back);
//获取返回的高度
        backHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());

        scrollOBD.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                float scrollY = scrollView.getScrollY();
                // Alpha is 1 minus the scroll offset over backHeight: at offset 0 the icon is
                // opaque, at half of backHeight it is 0.5, and at backHeight it is 0.
                obdBack.setAlpha(1f - scrollY / backHeight);
            }
        });
    }

    private void register() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent shows the obd_msg layout and hides the car-message layout.
                if (intent == null) {
                    obdCarMsg.setVisibility(View.GONE);
                    obdMsg.setVisibility(View.VISIBLE);
                } else {
                    // On a scan the car-message layout is shown, the code row and its divider are
                    // hidden, and the scanned text goes into the sn control even if it is invalid;
                    // a length other than 10 or 12 (for example 11) calls showErrorDialog, which
                    // switches the layouts back.
                    if (intent.getAction().equals("QR_CODE_BIND")) {
                        obdCarMsg.setVisibility(View.VISIBLE);
                        obdMsg.setVisibility(View.GONE);

                        llCode.setVisibility(View.GONE);
                        codeLine.setVisibility(View.GONE);
                        String result = intent.getStringExtra("result");
                        IExiuControl view = getView(R.id.sn, IExiuControl.class);
                        view.setInputValue(result);
                        if (StringUtil.length(result) != 10 && StringUtil.length(result) != 12) {
                            showErrorDialog();
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("QR_CODE_BIND");
        // The receiver is registered with LocalBroadcastManager each time the view is created, and
        // it holds references to this fragment's layouts, so onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    private void showErrorDialog() {
        obdCarMsg.setVisibility(View.GONE);
        obdMsg.setVisibility(View.VISIBLE);
        // A new window is built on every call and centred on obd_main; this screen passes false,
        // while OwnerObdFragment2 passes true.
        ObdFailureWindow obdFailureWindow = new ObdFailureWindow(activity,false);
        if (!obdFailureWindow.isShowing()) {
            obdFailureWindow.showAtLocation(getView(R.id.obd_main), Gravity.CENTER,  0,0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // saveToModel runs before model.getSn() is read, and the broadcast goes out through the
        // application context rather than the activity.
        if (v.getId() == com.ixradex.obd.R.id.go) {
            saveToModel();
            Intent intent = new Intent();
            intent.setAction("OBD_DEVIEIO_ACTIVATE");
            intent.putExtra("DeviceNo", model.getSn());
            LocalBroadcastManager.getInstance(ExiuObdApplication.getContext()).sendBroadcast(intent);
            popStack();
        } else if (v.getId() == R.id.scan) {
            // The camera capture starts only from onComplete, after the permission flow finishes;
            // the string tag is passed on to CommonUtil.takePhoto.
            CameraPermissionsActivity.show(activity, new PermissionListener() {
                @Override
                public void onComplete() {
                    CommonUtil.takePhoto(activity, "OwnerOBDFragment");
                }
            });

        } else if (v.getId() == R.id.obd_back) {
            popStack();
        } else if (v.getId() == R.id.ll_go_edit) {
            go(OwnerObdFragment2.class);
        }
    }

    /**
     * Builds a dialog from the fragment_owner_obd2 layout; sn is read once, when the dialog is
     * built, and the confirm click accepts only lengths 10 or 11.
     */
    private void showEditDialog() {
        final BaseHeaderDialog dialog = new BaseHeaderDialog(activity, com.ixradex.obd.R.style.Transparent);
        View view = UIHelper.inflate(activity, R.layout.fragment_owner_obd2);
        final String sn = String.valueOf(((EditTextControl) (view.findViewById(R.id.et_edit_sn))).getInputValue());
        view.findViewById(R.id.rl_obd_confure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.length(sn) != 10 && StringUtil.length(sn) != 11) {
                    showErrorDialog();
                } else {
                    Intent intent = new Intent();
                    intent.setAction("OBD_DEVIEIO_ACTIVATE");
                    intent.putExtra("DeviceNo", sn);
                    LocalBroadcastManager.getInstance(ExiuObdApplication.getContext()).sendBroadcast(intent);
                    popStack();
                }
            }
        });
        initDialogHead(view);
        dialog.setContentView(view);
        dialog.show();
    }

    private void initDialogHead(View view) {
        TitleHeader titleHeader = (TitleHeader) view.findViewById(com.ixradex.obd.R.id.ExiuTitleHeader);
        // Dark header with a white title, matching what OwnerObdFragment2 applies when
        // Const.isObd() is true.
        titleHeader.setHeaderBackground(Color.parseColor("#333333"));
        titleHeader.setTitleColor(Color.WHITE);
    }
}
