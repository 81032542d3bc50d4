/*
 * Pairs the order-list presenter, which fetches pages of orders and changes an order's delete
 * state, with the view that receives the fetched list, the update result and loading feedback.
 */
package com.zq.app.maker.ui.mine.mine_order.order_list;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.MyOrder;

import java.util.List;

public interface OrderContract {

    interface Presenter extends BasePresenter {
        void getupdateOrder2(String order_id,int order_delete_state);
        void getOrders(String user_id,int is_delete,int order_states,String pageNo);
    }

    interface Order extends BaseLoadDataView<Presenter> {
        void  setOrders(List<MyOrder> orders);
        void  setupdateOrder2(String orders);
    }
}
