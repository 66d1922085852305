/*
 * Stand-in for the QR scanner module's CaptureActivity (the camera is a device): the user types the
 * text the camera would read; the button sends it as the local broadcast QR_CODE_BIND (extra
 * "result") and finishes.
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.obd.R;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.tv_capture_initiator)).setText("扫描来自：" + getIntent().getStringExtra("Initiator"));
        findViewById(R.id.btn_capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ((EditText) findViewById(R.id.et_capture_result)).getText().toString();
                LocalBroadcastManager.getInstance(CaptureActivity.this).sendBroadcast(new Intent("QR_CODE_BIND").putExtra("result", text));
                finish();
            }
        });
    }
}
