/*
 * Runs the network calls for both contract pairs and passes the results to whichever view it was
 * built with. Each constructor stores its view and at once calls setPresenter on it. The view
 * therefore holds its presenter before the constructor returns. Every request follows one pattern:
 * the apiServer call goes through AndroidSchedulerTransformer, loading is shown on subscribe, the
 * value or error message goes to the view, and loadOverUI hides loading.
 */
package com.zq.app.maker.ui.activity.entry_list;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Entry_list;
import com.zq.app.maker.entitiy.Realse_details;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class Entry_ListPresenter extends BasePresenter implements Entry_ListContract.Presenter, Entry_ListContract.RelatePresenter {
    /**
     * Set only by the first constructor; used by getgainUserList and getsendEnrollEmail.
     */
    private Entry_ListContract.view mView;
    /**
     * Set only by the second constructor; used by getupdateActivity and getfindActivity.
     */
    private Entry_ListContract.RelateActivitiesview relateView;

    public Entry_ListPresenter(Entry_ListContract.view view) {
        mView = view;
        // Handing this to the view here lets callers write new Entry_ListPresenter(this) and
        // discard the result.
        mView.setPresenter(this);
    }

    public Entry_ListPresenter(Entry_ListContract.RelateActivitiesview view) {
        relateView = view;
        relateView.setPresenter(this);
    }

    @Override
    public void getgainUserList(String activityid) {
        apiServer.gainUserListByAId(activityid)
                .compose(new AndroidSchedulerTransformer<Entry_list>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Entry_list>() {
                    @Override
                    public void _onNext(Entry_list entryList) {
                        // The whole list goes to the view unfiltered; each fragment keeps only its
                        // own status.
                        mView.setgainUserList(entryList);
                    }

                    @Override
                    public void _onError(String msg) {
                        Log.e("33333333", "_onError: " + msg);
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        // Closes the loading dialog opened in doOnSubscribe.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getsendEnrollEmail(String resetmail, String filePath) {
        apiServer.sendEnrollEmail(resetmail, filePath)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String result) {
                        Log.e("2222", "_onNext: " + result);
                        // A null result is passed on too; the activity reads null as success, and
                        // the fragment shows nothing for it.
                        mView.setsendEnrollEmail(result);
                    }

                    @Override
                    public void _onError(String msg) {
                        Log.e("33333333", "_onError: 2" + msg);
                        // The error text goes to the view's showError, which both views show as a
                        // warning.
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

    }

    @Override
    public void getupdateActivity(String activityid, String userid) {
        // Called only from a view built with the RelateActivitiesview constructor; with the other
        // constructor relateView is unset.
        apiServer.updateActivity(activityid, userid)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        relateView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String result) {
                        relateView.setupdateActivity(result);
                    }

                    @Override
                    public void _onError(String msg) {
                        relateView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        relateView.hideLoading();
                    }
                });
    }

    @Override
    public void getfindActivity(String activityname, String activityid) {
        // activityname and activityid are sent as given.
        apiServer.findActivity(activityname, activityid)
                .compose(new AndroidSchedulerTransformer<List<Realse_details>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        relateView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Realse_details>>() {
                    @Override
                    public void _onNext(List<Realse_details> details) {
                        Log.e("ssssssssss", "_onNext: " + details.toString());
                        // The list is passed to the view unchanged.
                        relateView.setfindActivity(details);
                    }

                    @Override
                    public void _onError(String msg) {
                        Log.e("ssssssssdddddssssss", "_onNext: " + msg);
                        relateView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        relateView.hideLoading();
                    }
                });
    }
}
