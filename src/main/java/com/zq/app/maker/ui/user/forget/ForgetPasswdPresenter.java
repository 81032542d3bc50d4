/*
 * Sends the password-reset and verification-code requests through the inherited apiServer and
 * reports the outcome to a ForgetPasswdContract.View. The constructor registers itself with the
 * view through setPresenter, so creating it is all the activity does to connect the two. Both
 * requests have one shape. AndroidSchedulerTransformer is composed in, and doOnSubscribe shows
 * loading. A LoadDataSubscriber then sends success or an error message to the view, and its
 * loadOverUI hides the loading dialog.
 */
package com.zq.app.maker.ui.user.forget;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class ForgetPasswdPresenter extends BasePresenter implements ForgetPasswdContract.Presenter {

    private ForgetPasswdContract.View mForgetPasswdView;

    public ForgetPasswdPresenter(ForgetPasswdContract.View view) {
        this.mForgetPasswdView = view;
        mForgetPasswdView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // subscribe does nothing, so clear() from the inherited BasePresenter is the only
        // lifecycle work.
        this.clear();
    }

    /**
     * 忘记密码
     *
     * @param phone  手机号
     * @param code   验证码
     * @param passwd 密码
     */
    @Override
    public void forgetPasswd(String phone, String code, String passwd) {
        // The API takes the password before the constant 1 and the code last, unlike this method's
        // phone, code, passwd order; swapping them would send the code as the password.
        apiServer.forgetPasswd(phone, passwd, 1, code)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mForgetPasswdView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Object>() {
                    @Override
                    public void _onNext(Object baseEntity) {
                        mForgetPasswdView.showSuccess();
                    }

                    @Override
                    public void _onError(String msg) {
                        mForgetPasswdView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mForgetPasswdView.hideLoading();
                    }
                });
    }

    @Override
    public void sendCode(String phone) {
        apiServer.getValidateCode(phone, 2, 1)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mForgetPasswdView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Object>() {
                    @Override
                    public void _onNext(Object baseEntity) {
                        // Success only starts the view's 60-second button countdown; nothing is
                        // read from the response.
                        mForgetPasswdView.btnCodeCountDown();
                    }

                    @Override
                    public void _onError(String msg) {
                        mForgetPasswdView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mForgetPasswdView.hideLoading();
                    }
                });
    }


}
