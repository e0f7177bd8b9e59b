/*
 * Links the mine tab's view and presenter: loadData asks for both the tool list and the profile,
 * and the view gets each result or an error text separately.
 */
package com.allenex.app.baxt;

import com.allenex.app.baxt.bean.*;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface MineContract {
    interface MineView extends BaseContract.BaseView {
        void getToolListSuccess(BaseToolBean bean);
        void getInformationSuccess(InformationBean bean);
        void getError(String message);
    }

    interface MinePresenter extends BaseContract.BasePresenter<MineView> {
        void loadData();
    }
}
