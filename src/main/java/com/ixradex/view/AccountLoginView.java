/*
 * Login form view that binds the user name and password fields to a LoginRequest and routes three
 * buttons to submit, register and forgetPwd by name. submit checks the typed values, then
 * accountLogin sends them. A successful reply is stored in Const, and a six-character password
 * that ends the user name forces a password change. Otherwise, in OBD mode, the view either pops
 * back or checks for a bound device through ObdUtil. When the view is ready it also restyles the
 * header and the login button.
 */
package com.ixradex.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseMainActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.ModifyPasswordFragment;
import com.ixradex.fragment.account.AccountRegisterFragment;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.ObdUtil;
import com.ixradex.util.SPHelper;
import com.socks.library.KLog;

import net.base.components.ExiuEditView;
import net.base.components.sdk.view.TitleHeader;
import net.base.components.utils.ExiuCallBack;
import net.base.components.utils.ToastUtil;

/**
 * 登陆页面模板
 */
public class AccountLoginView extends ExiuEditView {

    /**
     * Only the two-argument constructor sets this field and fills the maps; the one-argument
     * constructor does neither.
     */
    private BaseFragment mFragment;
    private final static String TAG = "AccountLoginView";

    public AccountLoginView(Context context) {
        super(context);
    }

    public AccountLoginView(Context context, BaseFragment fragment) {
        super(context);
        this.mFragment = fragment;
        // The view maps pair model property names with field ids, and the button map pairs button
        // ids with the names of the public methods below, so these strings must match LoginRequest
        // properties and those method names.
        m_ViewMap.put("userName", R.id.account_login_uname_edt);
        m_ViewMap.put("password", R.id.account_login_pwd_edt);
        m_BtnlistnerMap.put(R.id.account_login_btn, "submit");
        m_BtnlistnerMap.put(R.id.account_register, "register");
        m_BtnlistnerMap.put(R.id.account_forget_pwd, "forgetPwd");
    }

    @Override
    protected void doAfterViewReady() {
        // Keeps a model supplied before the view was ready, otherwise starts from an empty
        // request. Listeners are registered and the fields are filled from the model before the
        // styling step.
        if (m_ViewModel == null) {
            m_ViewModel = new LoginRequest();
        }
        registerBtnListener();
        restoreFromModel();

        loadingStyleSwitch();
    }

    private void loadingStyleSwitch() {

        // In OBD mode only, the header is retitled and darkened with a white title; the login
        // button background is set in every mode.
        if (Const.isObd()) {
            setText("逸休车联");
            TitleHeader titleHeader = (TitleHeader) findViewById(R.id.header_login);
            titleHeader.setHeaderBackground(Color.parseColor("#333333"));
            titleHeader.setTitleColor(Color.WHITE);
        }

        Button login_btn = (Button) findViewById(R.id.account_login_btn);
        login_btn.setBackgroundResource(BaseMainActivity.getCommonCornerBtBgr());
    }


    private void setText(String s) {
        TitleHeader header = (TitleHeader) findViewById(R.id.header_login);
        header.setTitle(s);
    }

    public void register() {
        mFragment.put(AccountRegisterFragment.IS_REGISTER, true);
        mFragment.launch(true, AccountRegisterFragment.class);
    }

    public void forgetPwd() {
        mFragment.put(AccountRegisterFragment.IS_REGISTER, false);
        mFragment.launch(true, AccountRegisterFragment.class);
    }

    /**
     * saveToModel must run first so the model holds what was typed. An empty user name is reported
     * before an empty password, and no request is sent unless both are present.
     */
    public void submit() {
        KLog.e(TAG, "/// submit");
        saveToModel();
        IExiuNetWork queryService = ExiuNetWorkFactory.getInstance();
        final LoginRequest login = (LoginRequest) m_ViewModel;
        if (TextUtils.isEmpty(login.getUserName())) {
            ToastUtil.showShort("请输入用户名");
        } else if (TextUtils.isEmpty(login.getPassword())) {
            ToastUtil.showShort("请输入密码");
        } else {
            accountLogin(queryService, login);
        }
    }

    /**
     * Public, so a caller can log in with a prepared request; it installs that request as the
     * model and refills the fields from it before sending.
     */
    public void accountLogin(final IExiuNetWork queryService, final LoginRequest login) {
        KLog.e(TAG, "/// accountLogin");
        m_ViewModel = login;
        restoreFromModel();

        queryService.login(login,
                new ExiuCallBack<LoginResponse>() {

                    @Override
                    public void onSuccess(final LoginResponse result) {
                        KLog.e(TAG, "/// accountLogin login onSuccess ");
                        // A null result is reported as wrong credentials, and nothing is stored.
                        if (result == null) {
                            ToastUtil.showShort("用户名或密码错误");
                        } else {
                            KLog.e("rong", "Const setLoginResponse connect = " + Thread.currentThread());
                            // The password from the request is stored together with the response
                            // before any navigation.
                            Const.setLoginResponse(result, login.getPassword());
                            SPHelper spHelper = SPHelper.getIndividualInstance();
                            // A six-character password that is also the tail of the user name is
                            // treated as a default password. Example: user name user123456 with
                            // password 123456 matches and opens ModifyPasswordFragment; 1234567
                            // does not match, having seven characters.
                            if (login.getPassword().length() == 6 && login.getUserName().endsWith(login.getPassword())) {
                                ToastUtil.showShort("为了您的账户安全，请立即修改账户密码");
                                mFragment.launch(true, ModifyPasswordFragment.class);
                            } else {
                                // This branch, and with it onLoginCallback, is skipped on a forced
                                // password change and outside OBD mode. Here the IM token is
                                // saved, then Const.isGoBack chooses between popping back and
                                // routing through isDeviceBinded with the fragment only;
                                // onLoginCallback runs in both cases.
                                if (Const.isObd()) {
                                    spHelper.putString("ImToken", result.getUser().getImToken().getCarOwner());
                                    if (Const.isGoBack) {
                                        mFragment.popStack();
                                    } else {
                                        ObdUtil.getInstance().isDeviceBinded(mFragment, null);
                                    }
                                    Const.onLoginCallback();// 加载登录之后的数据
                                }
                            }
                        }
                    }

                    // On failure only the base callback runs; no message is added here.
                    @Override
                    public void onFailure() {
                        super.onFailure();
                    }
                });

    }

}
