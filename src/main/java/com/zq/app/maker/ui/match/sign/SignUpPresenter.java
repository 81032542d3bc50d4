/*
 * Connects the sign-up screen to the API server. Each call builds a request observable from
 * apiServer and shows the view's loading dialog on subscribe. It then routes the result, an error
 * message or the end of loading back to the SignUpContract view. The constructor hands itself to
 * the view through setPresenter, so constructing it is all the view needs for wiring. The sign-up
 * call reports an order id via setcontestSignup, and the profile call reports a user via
 * getPersonalInformation.
 */
package com.zq.app.maker.ui.match.sign;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class SignUpPresenter extends BasePresenter implements SignUpContract.Presenter {
    private SignUpContract.View mView;

    public SignUpPresenter(SignUpContract.View view){
        mView=view;
        // Registering here is why the activity can discard the instance it creates.
        mView.setPresenter(this);

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Delegates to BasePresenter.clear; subscribe does nothing, so requests start only from
        // the two calls below.
        clear();
    }

    @Override
    public void getcontestSignup(String contest_id, String user_id,
                                 String realname, String identity_card,
                                 String telephone, String company,
                                 String job,String sex,int
                                         age,
                                 String contestPic, String order_type,
                                 int ispingpp) {
        // Arguments are passed to apiServer in the same order they are received.
        apiServer.contestSignup(contest_id,
                user_id,realname,identity_card,telephone,company,
                job,sex,age,contestPic,order_type,ispingpp)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String orderId) {
                        Log.e("2222", "_onNext: "+orderId );
                            // The id is forwarded even when null, which the view treats as already
                            // signed up.
                            mView.setcontestSignup(orderId);
                    }

                    @Override
                    public void _onError(String msg) {
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        // Pairs with showLoading in doOnSubscribe so the dialog opened for this
                        // request is closed when loading ends.
                        mView.hideLoading();
                    }
                });
    }


    @Override
    public void getpersonalinformationuserid(String id) {
        apiServer.getMyPersonalinformation(id)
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
                        // A null user is not forwarded, so the view keeps its previous profile.
                        if(user != null && !"{}".equals(user)){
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
