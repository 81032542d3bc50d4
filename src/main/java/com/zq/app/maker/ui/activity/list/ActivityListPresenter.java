/*
 * Fetches activity categories and pages of activities from apiServer and pushes the results to the
 * view. Each fetch goes through AndroidSchedulerTransformer and shows the loading dialog when
 * subscribed. It then hands the data or an error message to the view and hides the dialog in
 * loadOverUI. The constructor registers itself with the view, so it must run before the view sends
 * any request. getCity, getProduct and subscribe do nothing.
 */
package com.zq.app.maker.ui.activity.list;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.ActivityCategory;
import com.zq.app.maker.entitiy.User_Activity;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class ActivityListPresenter extends BasePresenter implements ActivityListContract.Presenter {

    private ActivityListContract.view mView;

    public ActivityListPresenter(ActivityListContract.view view) {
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
    public void getCategory() {
        apiServer.getActivityCategory()
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<ActivityCategory>>() {
                    @Override
                    public void _onNext(List<ActivityCategory> activityCategoryList) {
                        mView.setDropDownMenu(activityCategoryList);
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
    public void getActivityType(String activitytypeid, String pageno) {
        // The activity passes the category id and the 1-based page number as strings.
        apiServer.getActivityByType(activitytypeid,pageno)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<User_Activity>>() {


                    @Override
                    public void _onNext(List<User_Activity> user_activities) {
                        // Empty pages are handed on too; setActivityType decides what they mean
                        // for paging.
                        mView.setActivityType(user_activities);
                    }

                    @Override
                    public void _onError(String msg) {
                        // showError also clears the activity's loading flag, so scrolling can
                        // request again.
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getCity() {

    }

    @Override
    public void getProduct() {

    }
}
