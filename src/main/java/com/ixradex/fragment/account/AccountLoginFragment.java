/*
 * Builds the login screen and, when both a user name and that user's saved password are found in
 * shared preferences, starts a login with them right away. The same lookup and login run again
 * whenever the local "account_re_login" broadcast arrives, so other code can force a fresh login
 * by calling sendBroadCastReLogin. The receiver is registered while the view is built and
 * unregistered in onDestroyView. Building the view also clears the launcher icon badge count.
 */
package com.ixradex.fragment.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.SPHelper;
import com.ixradex.view.AccountLoginView;
import com.socks.library.KLog;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AccountLoginFragment extends BaseFragment {
    /**
     * Also performs the network login, and is returned as this fragment's root view.
     */
    private AccountLoginView mLoginView;
    /**
     * Last credentials read from preferences; null when none are stored.
     */
    private LoginRequest mLoginRequest;
    private static final String TAG = "AccountLoginFragment";
    private BroadcastReceiver mReceiver;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLoginView = new AccountLoginView(activity, this);
        // May be null here. It is passed to initView either way, and the automatic login below
        // starts only when it is non-null.
        mLoginRequest = getLocalLoginInfo();
        mLoginView.initView(mLoginRequest, R.layout.fragment_account_login);
        if (mLoginRequest != null) {
            mLoginView.accountLogin(ExiuNetWorkFactory.getInstance(), mLoginRequest);
        }
        registerRefreshName();
        ShortcutBadger.removeCount(getContext());
        return mLoginView;
    }

    /**
     * Static and sent through the application context, so it can be called without a live
     * fragment. Only receivers registered with LocalBroadcastManager in this process get it.
     */
    public static void sendBroadCastReLogin() {
        KLog.e(TAG, "/// sendBroadcastReLogin ");
        Intent intent = new Intent();
        intent.setAction("account_re_login");
        LocalBroadcastManager.getInstance(ExiuApplication.getInstance()).sendBroadcast(intent);
    }

    private void unRegisterReceiver() {
        if (mReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    private void registerRefreshName() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                // The filter admits only this action, so this check just repeats it. The login
                // runs again only if credentials are still stored at the moment the broadcast
                // arrives.
                if (intent.getAction().equals("account_re_login")) {
                    mLoginRequest = getLocalLoginInfo();
                    if (mLoginRequest != null)
                        mLoginView.accountLogin(ExiuNetWorkFactory.getInstance(), mLoginRequest);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("account_re_login");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Reads the current user name from the default preferences, then that user's password from the
     * user's own preferences. If either is empty it returns null, so a stored user name without a
     * saved password gives no request.
     */
    private LoginRequest getLocalLoginInfo() {
        SPHelper sp = SPHelper.getInstance();
        String userName = sp.getString("CURRENTUSERNAME", "");
        if (!TextUtils.isEmpty(userName)) {
            String password = SPHelper.getInstance(userName).getString("Password", "");
            if (!TextUtils.isEmpty(password)) {
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setUserName(userName);
                loginRequest.setPassword(password);
                return loginRequest;
            }
        }
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerRefreshName in onCreateView. Without this the receiver would stay
        // registered after the view is gone, and a new view would register another.
        unRegisterReceiver();
    }
}
