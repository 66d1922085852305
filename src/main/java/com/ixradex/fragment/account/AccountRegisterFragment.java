/*
 * Registers a new account (IS_REGISTER true, "注册") or sets a new password for an existing user
 * name (false, "找回密码"). The form binds user name and password to a LoginRequest, refuses empty
 * fields like the login form and goes back to the login screen when the server reports success.
 */
package com.ixradex.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixradex.R;
import com.ixradex.fragment.EditFragment;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.BodyCallback;

import net.base.components.sdk.view.TitleHeader;
import net.base.components.utils.ToastUtil;

public class AccountRegisterFragment extends EditFragment<LoginRequest> {
    public static final String IS_REGISTER = "IS_REGISTER";
    private boolean isRegister;

    @Override
    protected int getViewId() {
        return R.layout.fragment_account_form;
    }

    @Override
    protected void bindId() {
        putControl(R.id.et_form_first, "userName");
        putControl(R.id.et_form_second, "password");
        addClick(R.id.btn_form_submit);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        model = new LoginRequest();
        isRegister = (Boolean) get(IS_REGISTER);
        getView(R.id.topbar, TitleHeader.class).setTitle(isRegister ? "注册" : "找回密码");
    }

    @Override
    public void onClick(View v) {
        saveToModel();
        if (TextUtils.isEmpty(model.getUserName())) {
            ToastUtil.showShort("请输入用户名");
        } else if (TextUtils.isEmpty(model.getPassword())) {
            ToastUtil.showShort("请输入密码");
        } else {
            BodyCallback callBack = new BodyCallback(activity) {
                @Override
                protected void onDone() {
                    popStack();
                }
            };
            if (isRegister) {
                ExiuNetWorkFactory.getInstance().register(model, callBack);
            } else {
                ExiuNetWorkFactory.getInstance().resetPassword(model, callBack);
            }
        }
    }
}
