/*
 * Declares two view/presenter pairs. The first loads an activity's entry list and mails it. The
 * second updates an activity for a user and searches activities by name and id.
 * Entry_ListPresenter implements both presenter sides.
 */
package com.zq.app.maker.ui.activity.entry_list;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.LoadDataView;
import com.zq.app.maker.entitiy.Entry_list;
import com.zq.app.maker.entitiy.Realse_details;

import java.util.List;

public interface Entry_ListContract {
    interface view extends LoadDataView<Presenter> {
        void setgainUserList(Entry_list list);
        void setsendEnrollEmail(String string);
    }
    interface Presenter extends BasePresenter {
        void getgainUserList(String activityid);
        /**
         * filePath is the web path of the loaded list, and resetmail is the target address.
         */
        void getsendEnrollEmail(String resetmail, String filePath);
    }
    interface RelateActivitiesview extends LoadDataView<RelatePresenter> {
        void setupdateActivity(String string);
        void setfindActivity(List<Realse_details> realse_details);
    }

    interface RelatePresenter extends BasePresenter {
        void getupdateActivity(String activityid, String userid);
        void getfindActivity(String activityname, String activityid);
    }
}
