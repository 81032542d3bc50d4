/*
 * Contract between the classification list view and its presenter: the presenter loads categories
 * or one page of goods near a coordinate, and hands results back through the view callbacks.
 */
package com.zq.app.maker.ui.classification;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.LoadDataView;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.Goods;

import java.util.List;

public interface ListContract {
    interface View extends LoadDataView<Presenter> {
        void setDropDownMenu(List<Gategorys> gategory);

        void setGoodsByCategory(List<Goods> goodsByCategory);

    }

    interface Presenter extends BasePresenter{
        void getCategory(String id, String branchId);
        void getGoodsByCategory(String categoryid, double lon, double lat, String page);
    }
}
