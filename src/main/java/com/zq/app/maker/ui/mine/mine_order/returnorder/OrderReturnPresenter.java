/*
 * Sends one refund request through apiServer and reports the outcome to the view. The constructor
 * registers itself with the view. getOrderReturn shows loading when the call is subscribed, passes
 * the result or error message to the view, and hides loading once the subscriber reports it is
 * done.
 */
package com.zq.app.maker.ui.mine.mine_order.returnorder;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class OrderReturnPresenter extends BasePresenter implements OrderReturnContract.Presenter {

    private OrderReturnContract.OrderReturnView mView;

    public OrderReturnPresenter(OrderReturnContract.OrderReturnView view) {
        this.mView=view;
        // The view keeps no other reference to this presenter, so this call is how it gets one.
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        clear();
    }

    @Override
    public void getOrderReturn(String order_no, String refund_reason, String refund_voucher) {

        // Order number, reason and uploaded voucher path go to the refund endpoint, after the
        // app's scheduler transformer is applied.
        apiServer.getconsumerRefund(order_no,refund_reason,refund_voucher)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String result) {
                        Log.e("6666", "_onNext: "+result );
                    // The result is passed through unchanged; the view decides what counts as
                    // success.
                    mView.getOrderReturnSuccess(result);
                    }

                    @Override
                    public void _onError(String msg) {
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        // Hides the dialog opened in doOnSubscribe.
                        mView.hideLoading();
                    }
                });
    }
}
