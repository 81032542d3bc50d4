/*
 * Sends the three sign-up requests through the app's apiServer and passes each reply to the view.
 * Every request shows loading when subscribed, sends the string reply to its matching view
 * callback or the error message to showError, and hides loading in loadOverUI. The presenter and
 * its view hold each other: the constructor registers itself with the view, and the view calls
 * back into it on clicks.
 */
package com.zq.app.maker.ui.activity.details;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class CancelActivitiesPresenter extends BasePresenter implements CancelActivitiesContract.Presenter {
    private CancelActivitiesContract.Cancelview mView;

    /**
     * The view gets its presenter only here, through setPresenter, so a view that builds this
     * presenter has mPresenter set as soon as this constructor returns.
     */
    public CancelActivitiesPresenter(CancelActivitiesContract.Cancelview view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        clear();
    }

    @Override
    public void getupdateActivity(String activityid, String userid, String signup_status) {
        // Note the argument order: the activity id comes first here, while the two delete calls
        // take the user id first.
        apiServer.CancelupdateActivity(activityid,userid,signup_status)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                }).subscribe(new LoadDataSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                mView.setupdateActivity(result);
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
    public void getdeleteActivityRequired(String user_id, String activity_id) {
        // User id first, then activity id, matching how both activities call it; the raw reply,
        // which can be null, goes to setdeleteActivityRequired.
        apiServer.deleteMyActivityEnters(user_id,activity_id)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                }).subscribe(new LoadDataSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                Log.e("删除", "_onNext: ");
                mView.setdeleteActivityRequired(result);
            }

            @Override
            public void _onError(String msg) {
                Log.e("删除活动", "_onNext: "+msg);
                // Errors go to the view's showError, which both activities show as a warning; the
                // screen stays open.
                mView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void getdeletecontest(String user_id, String contest_id) {
        // Same flow for a contest entry: the user id and contest id are passed through unchanged,
        // and the reply goes to setdeletecontest.
        apiServer.deleteMyContestEnroll(user_id,contest_id)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                }).subscribe(new LoadDataSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                Log.e("删除", "_onNext: "+result);
                mView.setdeletecontest(result);
            }

            @Override
            public void _onError(String msg) {
                Log.e("删除比赛", "_onNext: "+msg);
                mView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mView.hideLoading();
            }
        });
    }
}
