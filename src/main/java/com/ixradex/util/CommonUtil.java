/*
 * Static helpers for screens: the main-screen Intent, one-shot delayed tasks, starting the QR
 * scanner, opening the dialer and hiding the soft keyboard; none keeps state between calls.
 */
package com.ixradex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.activity.ObdMainActivity;
import com.google.zxing.activity.CaptureActivity;

import java.util.Timer;
import java.util.TimerTask;

import net.base.components.utils.ToastUtil;

public class CommonUtil {
    /**
     * 获取主界面的 Intent，OBD 版本指向 ObdMainActivity
     * @return
     */
    public static Intent getActIntent() {
        Intent intent = new Intent();
        // When Const.isObd() is false, the Intent returned has no target class set.
        if (Const.isObd()) {
            intent.setClass(ExiuApplication.getContext(), ObdMainActivity.class);
            return intent;
        }

        return intent;
    }

    public static void postDelayed(final TimerTask task, long delay) {
        // Each call makes its own Timer, whose background thread runs the task once, not on the
        // main thread, and then ends with the Timer's cancel.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
                timer.cancel();
            }
        }, delay);
    }

    /**
     * 启动二维码扫描
     * @param activity
     * @param TAG
     */
    public static void takePhoto(Activity activity, String TAG) {
        Intent intent = new Intent(ExiuApplication.getContext(), CaptureActivity.class);
        intent.putExtra("Initiator", TAG);
        activity.startActivity(intent);
    }



    /**
     * 拨打电话
     * @param phoneNumber 电话号码
     */
    public static void dial(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShort("对方暂不能电话联系");
            return;
        }
        try {
            Intent intent = new Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            // Lets a non-Activity context, such as the application context, start the dialer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShort("您手机找不到拨打电话应用");
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     * @param act
     */
    @Deprecated
    public static void hideImm(Activity act) {
        // Skips the call when no view has focus, since the focused view supplies the window token.
        if(act!=null && act.getCurrentFocus()!=null){
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            //这句话关闭键盘
            imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
