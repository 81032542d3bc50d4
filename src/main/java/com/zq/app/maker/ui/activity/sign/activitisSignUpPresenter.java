/*
 * Turns the two contract requests into apiServer calls. Each call is composed with
 * AndroidSchedulerTransformer, shows loading when subscribed and hides it in loadOverUI, then
 * forwards the result or error message to the view. The constructor hands the presenter to its
 * view, so creating it is enough to wire both halves. subscribe does nothing, so requests start
 * only when the view calls a method.
 */
package com.zq.app.maker.ui.activity.sign;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class activitisSignUpPresenter extends BasePresenter implements activitisSignUpContract.Presenter{
    private activitisSignUpContract.View mView;


    /**
     * The view is stored before setPresenter is called, so the view can call back into this
     * presenter straight away.
     */
    public activitisSignUpPresenter(activitisSignUpContract.View mView) {
        this.mView = mView;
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
    public void getaddSignup(String activity, String userId, String userName, int gender, String phone, int birthdays, String school, String major, int degrees, String order_num, String address_id, String order_type, int ispingpp) {
        // Every argument is passed to addSignup unchanged and in the same order, so the view
        // decides all the values, including the fixed ones.
        apiServer.addSignup(activity,userId, userName, gender, phone, birthdays, school, major, degrees, order_num, address_id, order_type, ispingpp)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs when the request is subscribed, and is paired with hideLoading
                        // in loadOverUI.
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String orderId) {
                        Log.e("6666", "_onNext: "+orderId );
                        // The order id is passed on even when null, because the view reads null as
                        // an existing signup.
                        mView.setaddSignup(orderId);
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
    public void getpersonalinformationuserid(String uid) {
        apiServer.getMyPersonalinformation(uid)
                .compose(new AndroidSchedulerTransformer<Mine_User>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Mine_User>() {
                    @Override
                    public void _onNext(Mine_User user) {
                        // A null user produces no view callback, so the form keeps its earlier
                        // values.
                        if ((user!=null)&&!"{}".equals(user)) {
                            mView.getPersonalInformation(user);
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

}
