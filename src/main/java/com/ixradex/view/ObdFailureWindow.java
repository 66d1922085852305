/*
 * Popup telling the user the device number is wrong: typed (true) or scanned (false).
 */
package com.ixradex.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixradex.obd.R;

public class ObdFailureWindow extends PopupWindow {
    public ObdFailureWindow(Activity activity, boolean typed) {
        // Built focusable, so the popup takes key events and the back key closes it.
        super(View.inflate(activity, R.layout.window_obd_failure, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) getContentView().findViewById(R.id.tv_failure_msg))
                .setText(typed ? "设备号错误，请输入10位或11位设备号" : "二维码错误，请扫描正确的设备二维码");
        // The OK button only closes the popup; nothing is reported back to the caller.
        getContentView().findViewById(R.id.btn_failure_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
