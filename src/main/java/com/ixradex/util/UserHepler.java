/*
 * Logs the current user out and restarts the activity from CommonUtil.getActIntent as a fresh
 * task, carrying the SWITCH_ACCOUNT action.
 */
package com.ixradex.util;

import android.content.Intent;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;

public class UserHepler {
    private static UserHepler instance;

    public static UserHepler getInstance() {
        if (null == instance) instance = new UserHepler();
        return instance;
    }

    public void switchUser() {
        Const.logout();
        Const.isLoginDialPhone = false;
        Intent intent = CommonUtil.getActIntent();
        intent.setAction("SWITCH_ACCOUNT");
        // CLEAR_TASK takes effect only together with NEW_TASK. The pair drops every activity in
        // the task, and NEW_TASK is also needed because the start comes from the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ExiuApplication.getContext().startActivity(intent);
    }
}
