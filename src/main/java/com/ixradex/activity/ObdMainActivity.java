/*
 * Starts the OBD app's main screen. initData warns with a toast when the network is down, then
 * reads the saved user name, and the password stored under that user, from SPHelper. If both are
 * present and Const holds a cached user, it marks the session logged in, fires an asynchronous
 * re-login, and at once picks a fragment from the locally stored selected car. Otherwise it shows
 * the account login fragment. The re-login callback refreshes Const's login response and then
 * checks device binding, or shows the login screen again on failure.
 */
package com.ixradex.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.DevConfig;
import com.ixradex.ExiuApplication;
import com.ixradex.database.DBHelper;
import com.ixradex.fragment.account.AccountLoginFragment;
import com.ixradex.fragment.obd.ObdBindFragment;
import com.ixradex.fragment.obd.ObdMainFragment;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.obd.R;
import com.ixradex.util.BugtagsHelper;
import com.ixradex.util.DialogHelper;
import com.ixradex.util.ExiuNoLoadingCallback;
import com.ixradex.util.NotchHelper;
import com.ixradex.util.ObdUtil;
import com.ixradex.util.SPHelper;
import com.socks.library.KLog;

import net.base.components.utils.CollectionUtil;
import net.base.components.utils.NetUtil;
import net.base.components.utils.ToastUtil;

public class ObdMainActivity extends BaseMainActivity {

    private static final String TAG = "ObdMainActivity";

    @Override
    protected int getContentView() {
        return R.layout.activity_owner_obd;
    }

    @Override
    protected void initData() {
        KLog.e(TAG, "/// initData ");
        if (!NetUtil.isNetOk(ExiuApplication.getContext())) {
            ToastUtil.showShort("网络连接异常，请检查你的网络连接！");
        }
        checkLogin();
    }

    private void checkLogin() {
        String cUserName = SPHelper.getInstance().getString("CURRENTUSERNAME", "");
        // The password lives in preferences scoped to that user name, so it is only looked up when
        // a name exists; an empty name gives an empty password and leads to the else branch.
        String password = TextUtils.isEmpty(cUserName) ? "" : SPHelper.getInstance(cUserName).getString("Password", "");
        if (!TextUtils.isEmpty(cUserName) && !TextUtils.isEmpty(password) && null != Const.getUSER()) {
            Const.setIsLogin(true);
//            检查设备是否绑定--obd
            netLogin(cUserName, password);
            Const.setInitLoginInfo(Const.getUSER());
            jump(false);
        } else {
            jump(true);
        }
    }

    private void netLogin(String userName, String password) {
        LoginRequest login = new LoginRequest();
        login.setUserName(userName);
        login.setPassword(password);
        ExiuNetWorkFactory.getInstance().login(login, new ExiuNoLoadingCallback<LoginResponse>() {
            @Override
            public void onFailure() {
                ToastUtil.showShort("请重新登陆");
                DialogHelper.showRepickDialog("", ObdMainActivity.this, 0, 0);
                replaceFragment(new AccountLoginFragment());
            }

            @Override
            public void onSuccess(LoginResponse result) {
                if (null == result) {
                    onFailure();
                    return;
                } else {
                    Const.setLoginResponse(result, "");
                }
                //初始化bugtags用户信息
                BugtagsHelper.setUserData(DevConfig.MODE);
                //登录之后检查车辆是否绑定
                ObdUtil.getInstance().isDeviceBinded(null, ObdMainActivity.this);
            }
        });
    }

    protected void jump(boolean isAccountLogin) {
        // Both branches pass through here, so the notch adaptation of the container applies
        // whichever fragment is added.
        NotchHelper.doAdapter((ViewGroup) findViewById(net.base.R.id.container));
        if (isAccountLogin) {
            Log.e(TAG, "isAccountLogin");
            Const.isGoBack = false;
            addFragment(new AccountLoginFragment());
        } else {
            checkDevive();
        }
    }

    private void checkDevive() {
        //检查选中的车信息
        if (!CollectionUtil.isEmpty(DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId())))) {
            addFragment(new ObdMainFragment());
        } else {
//        	没车去添加
            addFragment(new ObdBindFragment());
        }
    }
}
