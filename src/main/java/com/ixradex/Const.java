/*
 * The client's identity and session: this build is the OBD car-owner client. The logged-in user is
 * kept in the app's preferences so that it outlives a restart; the saved login is the current user
 * name in the app's preferences and the password in that user's own preferences.
 */
package com.ixradex;

import com.google.gson.Gson;
import com.ixradex.model.account.InitResources;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.model.account.UserVO;
import com.ixradex.util.BugtagsHelper;
import com.ixradex.util.SPHelper;

public class Const {
    public static boolean isGoBack = false;
    public static boolean isLoginDialPhone = false;

    private static final String USER = "USER";
    private static boolean isLogin;
    private static InitResources initResources;

    public static boolean isObd() {
        return true;
    }

    public static boolean isMer() {
        return false;
    }

    public static boolean isData() {
        return false;
    }

    public static boolean isExp() {
        return false;
    }

    public static boolean isAcr() {
        return false;
    }

    public static boolean isCarOwner() {
        return false;
    }

    /** The terminal source sent with feedback. */
    public static String getAPP() {
        return "OBD";
    }

    public static int getGuideVersion() {
        return 1;
    }

    public static UserVO getUSER() {
        String json = SPHelper.getInstance().getString(USER);
        return json == null ? null : new Gson().fromJson(json, UserVO.class);
    }

    public static void setIsLogin(boolean login) {
        isLogin = login;
    }

    public static void setInitLoginInfo(UserVO user) {
        SPHelper.getInstance().putString(USER, new Gson().toJson(user));
    }

    public static void setLoginResponse(LoginResponse response, String password) {
        UserVO user = response.getUser();
        setInitLoginInfo(user);
        isLogin = true;
        SPHelper.getInstance().putString("CURRENTUSERNAME", user.getUserName());
        if (password != null && !password.isEmpty()) {
            SPHelper.getInstance(user.getUserName()).putString("Password", password);
        }
    }

    public static void logout() {
        UserVO user = getUSER();
        if (user != null) {
            SPHelper.getInstance(user.getUserName()).putString("Password", "");
        }
        SPHelper.getInstance().putString(USER, null);
        isLogin = false;
    }

    /** Loads what the app needs once a user is logged in. */
    public static void onLoginCallback() {
        BugtagsHelper.setUserData(DevConfig.MODE);
    }

    public static InitResources getInitResources() {
        return initResources;
    }

    public static void setInitResources(InitResources resources) {
        initResources = resources;
    }
}
