/*
 * Links the user view and presenter: login and resetPassword both end in userSuccess with a
 * LoginBean, or in getError with a message.
 */
package com.allenex.app.baxt;

import com.allenex.app.baxt.bean.LoginBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface UserContract {
    interface UserView extends BaseContract.BaseView {
        void userSuccess(LoginBean bean);
        void getError(String msg);
    }

    interface UserPresenter extends BaseContract.BasePresenter<UserView> {
        void login(String account, String password);
        void resetPassword(String password);
    }
}
