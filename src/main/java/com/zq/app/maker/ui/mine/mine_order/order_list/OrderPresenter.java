/*
 * Fetches a user's order list and sends single-order updates through apiServer, reporting to the
 * view passed in at construction. Each request shows loading when it is subscribed, hands a result
 * or error message to the view, and hides loading in loadOverUI. unsubscribe delegates to clear()
 * from the base class.
 */
package com.zq.app.maker.ui.mine.mine_order.order_list;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.MyOrder;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class OrderPresenter extends BasePresenter implements OrderContract.Presenter {

    private OrderContract.Order mView;

    public OrderPresenter(OrderContract.Order view) {
        this.mView = view;
        // The presenter hands itself to the view here, so a caller can create it and drop the
        // reference, as RuturnFragment does.
        mView.setPresenter(this);
    }

    /**
     * All four arguments go to apiServer.getOrder unchanged; the page number travels as a string,
     * so page 2 is sent as "2".
     */
    @Override
    public void getOrders(String id, int is_delete, final int order_states,String pageNo) {
        apiServer.getOrder(id, is_delete,  order_states,pageNo)
                .compose(new AndroidSchedulerTransformer<List<MyOrder>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                }).subscribe(new LoadDataSubscriber<List<MyOrder>>() {
            @Override
            public void _onNext(List<MyOrder> orders) {
                // A null page is dropped. An empty one is passed on: as page 1 it empties the
                // list, and as a later page it ends the paging.
                if (orders != null) {
                        mView.setOrders(orders);
                }
            }

            @Override
            public void _onError(String msg) {
                mView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void getupdateOrder2(String order_no, int is_detele) {
        // Unlike getOrders, the result string is passed to the view even when null; RuturnFragment
        // treats a null result as success.
        apiServer.updateOrder2(order_no, is_detele)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                }).subscribe(new LoadDataSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                mView.setupdateOrder2(result);
            }

            @Override
            public void _onError(String msg) {
                mView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        clear();
    }
}
