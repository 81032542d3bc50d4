/*
 * Pairs the activity list screen with its presenter. The view receives its presenter through
 * LoadDataView and takes category and activity lists, while the presenter exposes the fetch calls.
 */
package com.zq.app.maker.ui.activity.list;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.LoadDataView;
import com.zq.app.maker.entitiy.ActivityCategory;
import com.zq.app.maker.entitiy.User_Activity;

import java.util.List;

public interface ActivityListContract {
    interface Presenter extends BasePresenter {
        void getCategory();

        void getCity();

        void getProduct();

        void getActivityType(String activitytypeid, String pageNo);
    }

    interface view extends LoadDataView<Presenter> {
        void setDropDownMenu(List<ActivityCategory> activityCategoryList);

        void setActivityType(List<User_Activity> user_activities);
    }
}
