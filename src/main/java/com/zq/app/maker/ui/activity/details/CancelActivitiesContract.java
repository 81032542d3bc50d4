/*
 * Contract that pairs the activity sign-up presenter with its view: three server requests, each
 * with a matching view callback that receives the raw string reply.
 */
package com.zq.app.maker.ui.activity.details;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.LoadDataView;

public interface CancelActivitiesContract {
    interface Presenter extends BasePresenter {
        void getupdateActivity(String activityid, String userid, String signup_status);
        void getdeleteActivityRequired(String userid, String activityid);
        void getdeletecontest(String userid,String contestid);
    }
    interface Cancelview extends LoadDataView<Presenter> {
        void setupdateActivity(String string);
        void setdeleteActivityRequired(String id);
        void setdeletecontest(String str);
    }
}
