/*
 * Pairs the match list screen with its presenter: the view receives pages of matches and category
 * lists, and the presenter fetches categories, cities and paged matches, taking ids and page
 * numbers as strings.
 */
package com.zq.app.maker.ui.match.list;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.LoadDataView;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.Match;

import java.util.List;

public interface MatchListContract {
    interface View extends LoadDataView<Presenter> {
        void loadList(List<Match> matches);

        void setDropDownMenu(List<Gategorys> gategory);
    }

    interface Presenter extends BasePresenter{

        void getCategory(String type,String category_type);

        void getCity();

        /**
         * pageNo is the page number in text form; the activity starts it at 1.
         */
        void getMatchList(String contest_type_id,String pageNo);
    }
}
