package com.zq.app.maker.ui.match.sign;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.Mine_User;

/**
 * Pairs the match sign-up view with its presenter.
 */
public interface SignUpContract {
    interface View extends BaseLoadDataView<Presenter> {
        /**
         * Receives the order id the server answers for the sign-up.
         */
        void setcontestSignup(String orderId);

        void getPersonalInformation(Mine_User user);
    }

    interface Presenter extends BasePresenter {
        /**
         * 比赛报名
         */
        void getcontestSignup(String contest_id, String user_id,
                              String realname, String identity_card,
                              String telephone, String company,
                              String job, String sex, int age,
                              String contestPic, String order_type,
                              int ispingpp);

        void getpersonalinformationuserid(String uid);
    }
}
