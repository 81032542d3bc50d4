/*
 * Defines what the shop details screen and its presenter exchange. The presenter sends add, delete
 * and check-collection requests, and each result comes back to the view through the matching set
 * method.
 */
package com.zq.app.maker.ui.shopdetails;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.BooleanCollection;

public interface ShopDetailsContract {

    interface View extends BaseLoadDataView<Presenter> {
        void setaddMyCollection(String myCollection);

        void setdeleteMyCollection(String result);

        void setJudgeCollection(BooleanCollection collection);
    }


    interface Presenter extends BasePresenter {
        void getaddMyCollection(String userId, String shopNo, String GoodsNo, String collection_type);

        void getdeleteMyCollection(String collection_id);

        void JudgeCollection(String userId, String shopNo, String GoodsNo);
    }




}
