/*
 * This is the MVP contract between PayActivity and PayPresenter. Each get call on Presenter
 * answers through the set call of the same name on View: the two order lookups go to
 * setfindTempOrder and setfindTempOrder2, and the charge goes to setorderPay.
 */
package com.zq.app.maker.ui.match.Pay;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.Orderdetails;
import com.zq.app.maker.entitiy.Pay;

public interface PayContract {
    interface View extends BaseLoadDataView<Presenter> {


        void setfindTempOrder(Orderdetails myOrder);

        void setfindTempOrder2(Orderdetails myOrder);

        void setorderPay(Pay charge);
    }
    interface Presenter extends BasePresenter {
        void getfindTempOrder(String order_id, String order_type);

        void getfindTempOrder2(String order_id, String order_type);

        void getorderPay(String order_id, String chenkbox, int i, int i1,String id);
    }
}
