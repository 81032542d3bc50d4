/*
 * Loads the latest version for the settings view. The constructor registers this presenter with
 * the view. findLastVersion calls apiServer, which comes from the base presenter, and applies the
 * scheduler transformer. It shows loading when the subscription starts and passes results to
 * setLastVersion or errors to showError. The loadOverUI callback hides the loading indicator.
 * unsubscribe releases work through the inherited clear.
 */
package com.zq.app.maker.ui.mine.Mine_Set_up;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Edition;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class SetupPresenter extends BasePresenter implements SetupContract.Presenter {
    private SetupContract.SetupView mView;
    /**
     * The view must be non-null, since setPresenter is called on it at once to give it this
     * presenter.
     */
    public SetupPresenter(SetupContract.SetupView mView) {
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
        public void findLastVersion() {
            apiServer.findLastVersion()
                    .compose(new AndroidSchedulerTransformer<Edition>())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mView.showLoading();
                        }
                    })
                    .subscribe(new LoadDataSubscriber<Edition>() {
                        @Override
                        public void _onNext(Edition s) {
                            // A null result is dropped, so the view is never handed null and the
                            // loading indicator is still closed by loadOverUI.
                            if(s==null||"{}".equals(s)){
                                return;
                            }
                            mView.setLastVersion(s);//成功
                        }
                        @Override
                        public void _onError(String msg) {
                              mView.showError(msg);//显示错误
                        }
                        @Override
                        public void loadOverUI() {
                            mView.hideLoading();
                        }
                    });
        }
}
