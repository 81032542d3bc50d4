/*
 * Sends the sign-up screens' requests through the inherited apiServer and routes every reply to
 * the view it was built with. Each method follows the same chain: it applies
 * AndroidSchedulerTransformer, calls showLoading when the subscription starts, and then subscribes
 * a LoadDataSubscriber. That subscriber passes data to a view callback, passes error text to
 * showError and calls hideLoading in loadOverUI. Three methods fetch lists (activities, matches
 * and releases), and two delete an entry and pass back the string result.
 */
package com.zq.app.maker.ui.mine.mine_sign_up;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Release_list;
import com.zq.app.maker.entitiy.User_Activity;
import com.zq.app.maker.entitiy.User_Match;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class MineSignUpPresenter extends BasePresenter implements MineSignUpContract.Presenter {
    /**
     * The single view that receives every callback. It is fixed at construction.
     */
    private MineSignUpContract.SignUpView mView;

    /**
     * The constructor registers itself through setPresenter. The view must therefore be ready to
     * store a presenter before the constructor returns.
     */
    public MineSignUpPresenter(MineSignUpContract.SignUpView view){
        this.mView=view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
// Delegates to clear from the base class. Nothing subscribes in subscribe.
clear();
    }

    @Override
    public void getActivity(String userid, String pageNo) {
        // showLoading runs in doOnSubscribe, so the loading indicator appears as soon as the
        // subscription starts, before any reply arrives.
        apiServer.getUserActivity(userid,pageNo).compose(new AndroidSchedulerTransformer<List<User_Activity>>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<List<User_Activity>>() {
            @Override
            public void _onNext(List<User_Activity> user_activities) {
                // Logs the whole list at error level before handing it to the view.
                Log.e("获得活动成功", "_onNext: "+user_activities.toString());
               mView.getActivitySuccess(user_activities);
            }

            @Override
            public void _onError(String msg) {
                Log.e("获得活动失败", "_onNext: "+msg);
                mView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                // Tied to loadOverUI, so hiding the loading indicator depends on when
                // LoadDataSubscriber calls that hook.
                mView.hideLoading();
            }
        });
    }

    @Override
    public void getMatch(String userid, String pageNo) {
        // Uses the same chain as getActivity, but fetches the match list through contestList and
        // delivers it to getMatchSuccess.
        apiServer.contestList(userid,pageNo).compose(new AndroidSchedulerTransformer<List<User_Match>>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<List<User_Match>>() {
            @Override
            public void _onNext(List<User_Match> user_matches) {
                Log.e("获得比赛成功", "_onNext: "+user_matches.toString());
                mView.getMatchSuccess(user_matches);
            }

            @Override
            public void _onError(String msg) {
                Log.e("获得比赛失败", "_onNext: "+msg);
                mView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void getRelease(String userid, String pageNo) {
        Log.e("55555555", "getActivity: "+userid );
        // Uses the same chain, with getUserRelease, and delivers to getReleaseSuccess. The success
        // log does not include the list.
        apiServer.getUserRelease(userid,pageNo).compose(new AndroidSchedulerTransformer<List<Release_list>>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<List<Release_list>>() {
            @Override
            public void _onNext(List<Release_list> user_releases) {
                Log.e("获得发布成功", "_onNext: ");
                mView.getReleaseSuccess(user_releases);
            }

            @Override
            public void _onError(String msg) {
                Log.e("获得发布失败", "_onNext: "+msg);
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
        // Deletes the user's entry for the given match. The reply string goes unchanged to
        // setdeletecontest, which both fragments shown leave empty.
        apiServer.deleteMyContestEnroll(user_id,contest_id).compose(new AndroidSchedulerTransformer<String>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<String>() {
            @Override
            public void _onNext(String user_releases) {
                Log.e("删除", "_onNext: ");
                mView.setdeletecontest(user_releases);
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

    @Override
    public void getdeleteActivityRequired(String user_id, String activity_id) {
        // Deletes the user's entry for the given activity. The reply string is passed to
        // setdeleteActivityRequired.
        apiServer.deleteMyActivityEnters(user_id,activity_id).compose(new AndroidSchedulerTransformer<String>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<String>() {
            @Override
            public void _onNext(String user_releases) {
                Log.e("删除", "_onNext: ");
                mView.setdeleteActivityRequired(user_releases);
            }

            @Override
            public void _onError(String msg) {
                Log.e("删除活动", "_onNext: "+msg);
                mView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mView.hideLoading();
            }
        });
    }
}
