/*
 * Pairs the view callbacks with the presenter requests for the user's matches, releases and
 * activities, plus deleting a match or activity entry. Each presenter request is answered through
 * the matching view callback.
 */
package com.zq.app.maker.ui.mine.mine_sign_up;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.Release_list;
import com.zq.app.maker.entitiy.User_Activity;
import com.zq.app.maker.entitiy.User_Match;

import java.util.List;

public interface MineSignUpContract {
    /**
     * Each success callback receives the list parsed from the reply. Loading and error display
     * come from BaseLoadDataView.
     */
    interface SignUpView extends BaseLoadDataView<Presenter>{
        /**
         * 赛事
         * @param user
         */
        void getMatchSuccess(List<User_Match> user);

        /**
         * 发布
         * @param user
         */
        void getReleaseSuccess(List<Release_list> user);

        /**
         * 活动
         * @param user
         */
        void getActivitySuccess(List<User_Activity> user);

        void setdeletecontest(String str);

        void setdeleteActivityRequired(String id);
    }
    /**
     * Every method takes the user id first. pageNo is passed as a string, and the fragments here
     * always pass "1".
     */
    interface Presenter extends BasePresenter {
        void getMatch(String user_id,String pageNo);
        void getRelease(String user_id,String pageNo);
        void getActivity(String user_id,String pageNo);
        /**
         * The delete requests report back through setdeletecontest and setdeleteActivityRequired,
         * with the string from the reply.
         */
        void getdeletecontest(String user_id,String contest_id);
        void getdeleteActivityRequired(String user_id,String activity_id);
    }
}
