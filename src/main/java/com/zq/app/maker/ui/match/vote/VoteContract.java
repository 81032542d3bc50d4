/*
 * Pairs the presenter calls that load a page of contests, load one contest's options and submit a
 * vote with the view callbacks that receive each result.
 */
package com.zq.app.maker.ui.match.vote;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.LoadDataView;
import com.zq.app.maker.entitiy.Vote;
import com.zq.app.maker.entitiy.VoteItem;

import java.util.List;

public interface VoteContract {

    public interface Presenter extends BasePresenter {

        public void getVote(String pageNo);

        void getVoteItem(String activity_id);

        /**
         * The option and contest ids are ints here while the user id stays a string.
         */
        void addVote(int option_id, int contest_id, String user_id);
    }

    interface VoteView extends LoadDataView<Presenter> {

        void setVote(List<Vote> vote);

        void setVoteItem(List<VoteItem> voteItem);

        void setaddVote(String s);
    }
}
