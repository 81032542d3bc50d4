/*
 * Pairs the refund presenter, which sends an order number, reason and voucher path, with a view
 * that gets loading, error and success callbacks.
 */
package com.zq.app.maker.ui.mine.mine_order.returnorder;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;

public interface OrderReturnContract {

    interface Presenter extends BasePresenter {

        void getOrderReturn(String order_no, String refund_reason, String refund_voucher);

    }

    interface OrderReturnView extends BaseLoadDataView<Presenter> {
        void getOrderReturnSuccess(String result);
    }
}
