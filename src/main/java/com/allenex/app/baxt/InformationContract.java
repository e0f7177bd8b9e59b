/*
 * Declares the MVP pair for uploading a head picture: the view receives an error message or the
 * upload result, and the presenter takes form fields plus image bytes.
 */
package com.allenex.app.baxt;

import com.allenex.app.baxt.bean.UpPhotoBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.Map;

public interface InformationContract {
    interface InformationView extends BaseContract.BaseView {
        void getError(String message);

        void improveUpdateSuccess(UpPhotoBean upPhoto);
    }

    interface CEImprovePresenter extends BaseContract.BasePresenter<InformationView> {
        void improveUpdate(Map<String, String> map, byte[] picture);
    }
}
