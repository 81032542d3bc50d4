/*
 * Declares the two sides of the collection screen. MineCollection is the view that receives
 * bookmark lists, goods pages and delete replies. Presenter is what the view calls to fetch shop
 * or goods collections by page and to delete one collection by id.
 */
package com.zq.app.maker.ui.mine.mine_collection;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.Collection_of_goods;
import com.zq.app.maker.entitiy.Mine_Bookmark;

import java.util.List;

public interface MineCollectionContract {
    interface MineCollection extends BaseLoadDataView<MineCollectionContract.Presenter> {

        void getMineCollection(List<Mine_Bookmark> collections);
        /**
         * Receives each non-null goods page, including empty ones.
         */
        void getMineCollectiongoods(List<Collection_of_goods> collections);
        void setdeleteMyCollection(String s);
    }

    interface Presenter extends BasePresenter {
        /**
         * 根据类型 获取收藏列表
         *
         */
        void getCollectionShops(String uid, String type, String pageNo);
        void getCollectionGoods(String uid, String style, String pageNo);
        void getdeleteMyCollection(String collection_id);

    }
}
