/*
 * Pairs the login view with its presenter: the view gets its presenter through setPresenter and is
 * told when login succeeds, and the presenter takes a phone and password.
 */
package com.zq.app.maker.ui.user.login;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;

public interface LoginContract {

    interface View extends BaseLoadDataView<Presenter> {

        /**
         * 登录成功
         */
        void showLoginSuccess();
    }

    interface Presenter extends BasePresenter {

        /**
         * 登录
         *
         * @param phone  手机号
         * @param passwd 密码
         */
        void login(String phone, String passwd);


    }

}
