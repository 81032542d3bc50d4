/*
 * Fetches order details and payment charges through the inherited apiServer and hands the results
 * to the pay view. Every request is built the same way: it is composed with
 * AndroidSchedulerTransformer, calls showLoading when subscribed, passes data to one view setter,
 * passes errors to showError and calls hideLoading in loadOverUI. The constructor registers itself
 * with the view, so the view can issue requests straight away. The two order lookups hit the same
 * endpoint and differ only in which view callback receives the result.
 */
package com.zq.app.maker.ui.match.Pay;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Orderdetails;
import com.zq.app.maker.entitiy.Pay;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class PayPresenter extends BasePresenter implements PayContract.Presenter {
    private PayContract.View mpayView;
    /**
     * Because setPresenter is called inside the constructor, `new PayPresenter(view)` alone wires
     * up the view.
     */
    public PayPresenter(PayContract.View mpayView){
        this.mpayView=mpayView;
        mpayView.setPresenter(this);
    }

    @Override
    public void getfindTempOrder(String order_id, String order_type) {

        // The result goes to setfindTempOrder, which only fills in the header.
        apiServer.getOrderDetail(order_id, order_type)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mpayView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Orderdetails>() {
                    @Override
                    public void _onNext(Orderdetails myOrder) {
                        mpayView.setfindTempOrder(myOrder);
                    }

                    @Override
                    public void _onError(String msg) {
                        mpayView.showError(msg);

                    }

                    @Override
                    public void loadOverUI() {
                        mpayView.hideLoading();
                    }
                });
    }

    @Override
    public void getfindTempOrder2(String order_id, String order_type) {
        // This is the same endpoint as getfindTempOrder. The result goes to setfindTempOrder2,
        // which decides whether to request a charge.
        apiServer.getOrderDetail(order_id, order_type)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mpayView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Orderdetails>() {
                    @Override
                    public void _onNext(Orderdetails myOrder) {
                        mpayView.setfindTempOrder2(myOrder);
                    }

                    @Override
                    public void _onError(String msg) {
                        mpayView.showError(msg);

                    }

                    @Override
                    public void loadOverUI() {
                        mpayView.hideLoading();
                    }
                });
    }


    @Override
    public void getorderPay(String order_id, String chenkbox, int type, int platformCode, String userId) {
        // The arguments are passed through in order, and the returned charge goes to setorderPay
        // for Pingpp.
        apiServer.orderPay(order_id,chenkbox,type,platformCode,userId)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mpayView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Pay>() {
                    @Override
                    public void _onNext(Pay charge) {
                        mpayView.setorderPay(charge);
                    }

                    @Override
                    public void _onError(String msg) {
                        mpayView.showError(msg);

                    }

                    @Override
                    public void loadOverUI() {
                        mpayView.hideLoading();
                    }
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
