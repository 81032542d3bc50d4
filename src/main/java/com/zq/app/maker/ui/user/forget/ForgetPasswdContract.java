/*
 * Pairs the password-reset view, which adds a code countdown and a success callback to the loading
 * view, with a presenter offering reset and code requests.
 */
package com.zq.app.maker.ui.user.forget;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;

public interface ForgetPasswdContract {
    interface View extends BaseLoadDataView<Presenter> {
        void btnCodeCountDown();

        void showSuccess();
    }

    interface Presenter extends BasePresenter {
        void forgetPasswd(String phone, String code, String passwd);

        void sendCode(String phone);
    }
}
