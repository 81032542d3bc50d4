/*
 * Runs the login request for either login view. The constructor registers itself with the view, so
 * a view only has to construct it. login calls apiServer.remLogin with the phone, the password and
 * a fixed 1, and moves the work through AndroidSchedulerTransformer. It shows the loading dialog
 * when the request is subscribed and hides it in loadOverUI.
 */
package com.zq.app.maker.ui.user.login;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.User;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class LoginPresenter extends BasePresenter implements LoginContract.Presenter {

    private LoginContract.View mLoginView;

    public LoginPresenter(LoginContract.View view) {
        mLoginView = view;
        view.setPresenter(this);
    }

    /**
     * Nothing needs to restart on resume, because requests start only from login.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        clear();
    }

    @Override
    public void login(String phone, String passwd) {

        // On a returned User, _onNext shows a message through showError, which the views display
        // as a warning. Errors go to showError with the subscriber's message.
        apiServer.remLogin(phone, passwd, 1)
                .compose(new AndroidSchedulerTransformer<User>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mLoginView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<User>() {

                    @Override
                    public void _onNext(User user) {
                        mLoginView.showError("登录成功");
                        // Saving the user and setting the flag must come before showLoginSuccess,
                        // because both views read isLogin and the current user's token there.
                        MakerApplication.getInstance().saveUser(user);
                        MakerApplication.getInstance().setlogin(true);
                        mLoginView.showLoginSuccess();
                    }

                    @Override
                    public void _onError(String msg) {
                        mLoginView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mLoginView.hideLoading();
                    }
                });
    }






}
