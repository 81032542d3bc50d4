/*
 * Declares the View and Presenter pair for the add-activity screen. The presenter loads
 * requirement and category lists and sends create and update requests. The view shows the results,
 * pickers and dialogs.
 */
package com.zq.app.maker.ui.activity.add;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.ActivityCategory;
import com.zq.app.maker.entitiy.ActivityRequired;
import com.zq.app.maker.entitiy.Mine_User;

import java.util.List;

/**
 * Pairs the add/edit activity screen with the presenter that loads categories and sends create and
 * update requests.
 */
public interface AddActivityContract {
    /**
     * Typed with this contract's Presenter through BaseLoadDataView.
     */
    interface View extends BaseLoadDataView<Presenter> {
        void showActivityRequired(List<ActivityRequired> activityRequiredList);

        void showActivityCategory(List<ActivityCategory> activityCategoryList);

        void showBeginTimeDialog();

        void showEndTimeDialog();

        void showLastTimeDialog();

        void selectPicFromCamera();

        void selectPicFromLocal();

        /**
         * A null result means the activity was created.
         */
        void addactivitySuccess(String string);

        /**
         * A null result means the activity was updated.
         */
        void setupdateActivityInfo(String s);

        void getPersonalInformation(Mine_User user);
    }

    interface Presenter extends BasePresenter {
        void showTypeDialog();

        void getActivityRequiredAndCategory();

        /**
         * Every field, including the times and price, is passed as a String, so any parsing or
         * format checks happen behind the presenter.
         */
        void addActivity(String picturePath, String activityname,
                         String activitytypeid, String activitytitle,
                         String activityaddress, String activitycontent,
                         String begintime, String endtime, String lasttime,
                         String activityprice);

        /**
         * Takes an activityid and an activityurl, where addActivity takes a picturePath instead.
         */
        void updateActivityInfo(String activityid, String activityname,
                                String activitytypeid, String activityurl,
                                String activityaddress, String activitycontent,
                                String begintime, String endtime, String lasttime,
                                String activityprice);

        void getpersonalinformationuserid(String id);
    }
}
