/*
 * Declares how a personal-information presenter and its view pair up. The presenter sends profile,
 * email, phone, password and avatar-upload requests, and the view receives each result through its
 * matching callback.
 */
package com.zq.app.maker.ui.mine.personalinformation;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.Mine_User;

public interface PersonalInformationContract {


    interface Presenter extends BasePresenter {

        //获取基本信息
        void getpersonalinformationuserid(String id);
        //设置修改基本信息
        void updatePersonalInformation(String userId, String portrait, String realname, String signature, int gender, String birthdays, String school, String major, int degrees);
        //邮箱

        void getmodifyEmail(String Email, String UserId);

        //电话
        void getmodifyPhone(String Phone, String UserId);
        //修改密码
        void getchangepwd(String UserId, String oldpwd, String newpwd);
        //获取头像网络链接
        void getimageURL(String img);

    }

    interface PersonInformation extends BaseLoadDataView<Presenter> {
        //请求基本信息数据
        void getPersonalInformation(Mine_User mine_user);

        /**
         * Called after getPersonalInformation when a profile update succeeds, so the view already
         * holds the returned user.
         */
        void success();

        void updateemailsuccess(String s);
        void updatephonesuccess(String s);
        void updatepwdsuccess(String s);

        /**
         * Receives the string that the avatar upload returns.
         */
        void setimageURL(String s);

    }
}
