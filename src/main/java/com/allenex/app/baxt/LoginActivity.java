/*
 * Login screen where the button passes the trimmed account and the password to submit. submit
 * checks for empty fields and asks UserPresenter to log in. On success the token and reset flag go
 * to BaseSp, and the user is sent to the home screen or the password reset screen.
 * ResetPasswordActivity reuses this screen, its presenter and its layout, overriding submit and
 * userSuccess.
 */
package com.allenex.app.baxt;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.allenex.app.baxt.bean.LoginBean;
import com.allenex.app.baxt.http.UserApiService;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;

public class LoginActivity extends BaseMvpActivity<UserPresenter, UserContract.UserView> implements UserContract.UserView {
    @Override public int getLayoutId() { return R.layout.app_activity_login; }

    @Override public void initView() {
        setToolBarTitle("登录");
        EditText etAccount = findViewById(R.id.et_account), etPassword = findViewById(R.id.et_password);
        // Only the account is trimmed; spaces in the password are sent as typed.
        ButtonUtils.setClickListener(findViewById(R.id.btn_login),
                v -> submit(etAccount.getText().toString().trim(), etPassword.getText().toString()));
    }

    protected void submit(String account, String password) {
        if (TextUtils.isEmpty(account)) showToast("请输入账号");
        else if (TextUtils.isEmpty(password)) showToast("请输入密码");
        else mPresenter.login(account, password);
    }

    @Override public void initData() {}

    @Override protected UserPresenter initPresenter() {
        return new UserPresenter(OkHttpUtils.getRetrofit().create(UserApiService.class));
    }

    @Override public void userSuccess(LoginBean bean) {
        BaseSp.getInstance().setToken(bean.getToken());
        BaseSp.getInstance().setResetPassWord(bean.isResetPassWord());
        // A true reset flag goes to HomeActivity and false goes to ResetPasswordActivity, which
        // stores the flag as true after a successful reset.
        startActivity(new Intent(this, bean.isResetPassWord() ? HomeActivity.class : ResetPasswordActivity.class));
        finish();
    }

    @Override public void getError(String msg) { showToast(msg); }
}
