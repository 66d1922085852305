/*
 * Changes the logged-in user's password: old and new password, each refused when empty; the
 * server checks the old one. On success the saved login takes the new password, so the next
 * start still logs in, and ObdUtil.isDeviceBinded leads on to the bind or main screen. Opened from
 * the "more" menu and after a login with a default password; it reuses the register form's layout.
 */
package com.ixradex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.BodyCallback;
import com.ixradex.util.ObdUtil;
import com.ixradex.util.SPHelper;

import net.base.components.sdk.view.TitleHeader;
import net.base.components.utils.ToastUtil;

public class ModifyPasswordFragment extends BasicFragment implements View.OnClickListener {
    private EditText oldPwd;
    private EditText newPwd;

    @Override
    protected int getViewId() {
        return R.layout.fragment_account_form;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView(R.id.topbar, TitleHeader.class).setTitle("修改密码");
        oldPwd = getView(R.id.et_form_first, EditText.class);
        oldPwd.setHint("原密码");
        oldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwd = getView(R.id.et_form_second, EditText.class);
        newPwd.setHint("新密码");
        getView(R.id.btn_form_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String password = newPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd.getText())) {
            ToastUtil.showShort("请输入原密码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort("请输入新密码");
        } else {
            ExiuNetWorkFactory.getInstance().modifyPassword(oldPwd.getText().toString(), password, new BodyCallback(activity) {
                @Override
                protected void onDone() {
                    SPHelper.getInstance(Const.getUSER().getUserName()).putString("Password", password);
                    ObdUtil.getInstance().isDeviceBinded(ModifyPasswordFragment.this, null);
                }
            });
        }
    }
}
