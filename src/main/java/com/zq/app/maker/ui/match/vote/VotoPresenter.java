/*
 * Presenter for the vote screen; each of its three calls runs one apiServer request from
 * BasePresenter through AndroidSchedulerTransformer. Every request shows the loading dialog when
 * subscribed, passes its result to the matching view callback (setVote, setVoteItem or
 * setaddVote), sends errors to showError and hides the loading dialog in loadOverUI. The
 * constructor registers itself with the view, so creating it is all the view has to do.
 * unsubscribe hands over to the base class's clear().
 */
package com.zq.app.maker.ui.match.vote;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Vote;
import com.zq.app.maker.entitiy.VoteItem;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class VotoPresenter extends BasePresenter implements VoteContract.Presenter {
    private VoteContract.VoteView mView;

    public VotoPresenter(VoteContract.VoteView view) {
        // Calling setPresenter from here means the view's presenter is set before the constructor
        // returns.
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void getVote(String pageNo) {
        apiServer.findVote(pageNo).compose(new AndroidSchedulerTransformer<List<Vote>>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<List<Vote>>() {
            @Override
            public void _onNext(List<Vote> votes) {
                mView.setVote(votes);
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
    public void getVoteItem(String contest_id) {
        // The activity passes the selected row's contest id here.
        apiServer.getVoteItem(contest_id).compose(new AndroidSchedulerTransformer<List<VoteItem>>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<List<VoteItem>>() {
            @Override
            public void _onNext(List<VoteItem> voteItems) {
                Log.e("ffff", "_onError: " + voteItems);
                mView.setVoteItem(voteItems);
            }

            @Override
            public void _onError(String msg) {
                Log.e("ffff", "_onError: " + msg);
                mView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void addVote(int option_id, int contest_id, String user_id) {
        apiServer.addVote(option_id, contest_id, user_id).compose(new AndroidSchedulerTransformer<String>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                // The result is passed on unchanged; the view treats null as success.
                mView.setaddVote(result);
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
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        clear();
    }
}
