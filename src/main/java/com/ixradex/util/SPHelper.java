/*
 * Shared preferences by name: the app's own file, a named one, or the current user's.
 */
package com.ixradex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.model.account.UserVO;

public class SPHelper {
    private final SharedPreferences sp;

    private SPHelper(String name) {
        sp = ExiuApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPHelper getInstance() {
        return new SPHelper(ExiuApplication.getContext().getPackageName());
    }

    public static SPHelper getInstance(String name) {
        return new SPHelper(name);
    }

    /** The logged-in user's own preferences, the file named by the user name. */
    public static SPHelper getIndividualInstance() {
        UserVO user = Const.getUSER();
        return new SPHelper(user == null ? "" : user.getUserName());
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
