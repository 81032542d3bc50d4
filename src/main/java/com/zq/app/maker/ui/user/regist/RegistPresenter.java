/*
 * Runs the registration network calls for any RegistContract.View. Each request shows loading when
 * subscribed and reports through LoadDataSubscriber: success goes to a view callback, errors go to
 * showError, and the loading dialog is hidden in loadOverUI. A successful login also saves the
 * user and sets the login flag on MakerApplication before notifying the view.
 */
package com.zq.app.maker.ui.user.regist;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.User;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class RegistPresenter extends BasePresenter implements RegistContract.Presenter {

    private RegistContract.View mRegistView;

    /**
     * Registers itself with the view right away, so the view has a presenter even before its own
     * assignment.
     */
    public RegistPresenter(RegistContract.View registView) {
        mRegistView = registView;
        mRegistView.setPresenter(this);
    }

    @Override
    public void regist(String phone, String code, String passwd) {
        // Note the argument order the API takes: password comes before the code, which differs
        // from this method's parameter order.
        apiServer.regist(phone, passwd, 1, code)
                .compose(new AndroidSchedulerTransformer<Object>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mRegistView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Object>() {
                    @Override
                    public void _onNext(Object baseEntity) {
                        mRegistView.showRegistSuccess();
                    }

                    @Override
                    public void _onError(String msg) {
                        mRegistView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mRegistView.hideLoading();
                    }
                });
    }

    /**
     * On success, the view starts its 60-second countdown; on failure, the button stays enabled.
     */
    @Override
    public void sendCode(String phone) {
        apiServer.getValidateCode(phone,1, 1)
                .compose(new AndroidSchedulerTransformer<Object>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mRegistView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Object>() {
                    @Override
                    public void _onNext(Object baseEntity) {
                        mRegistView.btnCodeCountDown();
                    }

                    @Override
                    public void _onError(String msg) {
                        mRegistView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mRegistView.hideLoading();
                    }
                });
    }

    @Override
    public void login(String phone, String passwd) {
        apiServer.remLogin(phone, passwd,1)
                .compose(new AndroidSchedulerTransformer<User>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mRegistView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<User>() {
                    // The user is saved and the login flag set before showLoginSuccess, because
                    // the fragment's handler reads isLogin() and getCurrentUser().
                    @Override
                    public void _onNext(User user) {

                        // The success text is shown through showError, which in both views only
                        // displays a warning.
                        mRegistView.showError("登录成功");
                        MakerApplication.getInstance().saveUser(user);
                        MakerApplication.getInstance().setlogin(true);
                        mRegistView.showLoginSuccess();
                    }

                    @Override
                    public void _onError(String msg) {
                        mRegistView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mRegistView.hideLoading();
                    }
                });
    }

    /**
     * Nothing is needed on resume; requests are started only by the view's calls.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Delegates to the base presenter's clear(), which is called on every onPause of the view.
        clear();
    }
}
