/*
 * Launch screen: it starts InitIntentService, asks for location and storage permissions if any is
 * missing, and after a 900 ms delay either shows the guide or forwards to the main activity. The
 * delayed task and the permission request run independently. The permission listener does nothing,
 * so forwarding depends on the timer alone. getActIntent builds the forwarding intent and targets
 * ObdMainActivity only when Const.isObd() is true.
 */
package com.ixradex.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.activity.permissions.LaunchPermissionsActivity;
import com.ixradex.activity.permissions.PermissionListener;
import com.ixradex.fragment.GudieFragment;
import com.ixradex.service.InitIntentService;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.SPHelper;
import com.socks.library.KLog;

import java.util.TimerTask;

public class WelcomeActivity extends FragmentActivity {

    private static final String TAG = "WelcomeActivity";

    public static Intent getActIntent() {
        Intent intent = new Intent();
        if (Const.isObd()) {
            intent.setClass(ExiuApplication.getContext(), ObdMainActivity.class);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, InitIntentService.class));
        // The delayed task switches to the UI thread before touching views. It returns early if
        // the activity is already finishing, so leaving during the delay does not start another
        // screen.
        CommonUtil.postDelayed(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        /**
                         * 判断是否安装了新的版本
                         */
                        if (!Const.isData() && SPHelper.getInstance().getInt("Guide", 0) < Const.getGuideVersion()) {
                            KLog.e(TAG, "/// onCreate  start guide ");
                            setContentView(R.layout.activity_guide);
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(net.base.R.id.container, new GudieFragment());
                            // Allowing state loss lets the commit go through even if the activity
                            // saved its state during the delay, where a plain commit would throw.
                            fragmentTransaction.commitAllowingStateLoss();
                        } else {
                            KLog.e(TAG, "/// onCreate  start activity ");
                            Intent intent = getActIntent();
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }, 900);
        String[] permissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!checkPermissionList(permissionList)) {
            LaunchPermissionsActivity.show(this, new PermissionListener() {
                @Override
                public void onComplete() {

                }
            });
        }
    }

    //检查集合权限。
    private boolean checkPermissionList(String... permission) {
        // Below API 23 permissions are granted at install, so the result is true. Otherwise it
        // returns false at the first permission not granted, and true only when all are granted.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String aPermission : permission) {
                if (checkSelfPermission(aPermission) != PackageManager.PERMISSION_GRANTED) {
                    return result;
                }
            }
            result = true;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        KLog.e(TAG, "/// onDestroy");
        super.onDestroy();
    }
}
