/*
 * Pairs the signup screen with its presenter. The view receives the signup result, an order id or
 * null, and the loaded profile, while the presenter starts the signup request and loads a profile
 * by user id.
 */
package com.zq.app.maker.ui.activity.sign;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.Mine_User;

public interface activitisSignUpContract {
    interface View extends BaseLoadDataView<Presenter> {
        void setaddSignup(String orderId);
        void getPersonalInformation(Mine_User user);
    }
    interface Presenter extends BasePresenter {
        /**
         * 活动报名
         */
        void getaddSignup(String activity, String userId, String userName, int gender, String phone, int birthdays, String school, String major, int degrees, String order_num, String address_id, String order_type, int ispingpp);
        void getpersonalinformationuserid(String uid);
    }
}
