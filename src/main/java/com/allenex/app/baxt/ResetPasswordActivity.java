/*
 * Reuses the login screen to set a new password. The account field is hidden, and submit checks
 * only the password before calling resetPassword. Success stores the new token, marks the password
 * as reset and opens the home screen.
 */
package com.allenex.app.baxt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.allenex.app.baxt.bean.LoginBean;
import com.allenex.lib.base_module.data.BaseSp;

// login form, password only
public class ResetPasswordActivity extends LoginActivity {
    @Override public void initView() {
        // The login setup runs first, so the click listener and the login title exist before they
        // are adjusted here.
        super.initView();
        setToolBarTitle("修改密码");
        findViewById(R.id.et_account).setVisibility(View.GONE);
        ((EditText) findViewById(R.id.et_password)).setHint("新密码");
        ((Button) findViewById(R.id.btn_login)).setText("确定");
    }

    @Override protected void submit(String account, String password) {
        if (TextUtils.isEmpty(password)) showToast("请输入新密码");
        else mPresenter.resetPassword(password);
    }

    @Override public void userSuccess(LoginBean bean) {
        BaseSp.getInstance().setToken(bean.getToken());
        // Stored as true whatever flag the response carries.
        BaseSp.getInstance().setResetPassWord(true);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
