/*
 * Defines the registration screen contract: View exposes loading, error, countdown and success
 * callbacks, and Presenter exposes the regist, sendCode and login requests.
 */
package com.zq.app.maker.ui.user.regist;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;

public interface RegistContract {

    interface View extends BaseLoadDataView<Presenter> {

        void btnCodeCountDown();

        void showRegistSuccess();

        void showLoginSuccess();

    }

    interface Presenter extends BasePresenter {

        void regist(String phone, String code, String passwd);

        void sendCode(String phone);

        void login(String phone, String passwd);

    }

}
