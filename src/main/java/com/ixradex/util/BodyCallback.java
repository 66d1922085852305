/*
 * Loading callback for the account calls that answer {"body":"..."} (register, resetPassword,
 * modifyPassword): shows the body and calls onDone() when it holds "成功".
 */
package com.ixradex.util;

import android.app.Activity;

import net.base.components.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BodyCallback extends ExiuLoadingCallback<String> {
    public BodyCallback(Activity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String result) {
        try {
            String body = new JSONObject(result).getString("body");
            ToastUtil.showShort(body);
            if (body.contains("成功")) onDone();
        } catch (JSONException e) {
            ToastUtil.showShort("服务器返回异常");
            e.printStackTrace();
        }
    }

    protected abstract void onDone();
}
