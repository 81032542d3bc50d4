/*
 * Fetches categories and paged match lists from apiServer and forwards the results to the view.
 * Each request is composed with AndroidSchedulerTransformer, calls showLoading when subscribed and
 * hideLoading from loadOverUI, and routes failures to showError. Creating the presenter is enough
 * to connect both sides, because its constructor registers it with the view. getCity does nothing.
 */
package com.zq.app.maker.ui.match.list;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.Match;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class MatchListPresenter extends BasePresenter implements MatchListContract.Presenter{

    private MatchListContract.View mView;

    /**
     * setPresenter is called while this constructor is still running, so the view can issue
     * requests as soon as construction returns.
     */
    public MatchListPresenter(MatchListContract.View view){
        this.mView = view;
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
    public void getCategory(String type,String category_type) {
        apiServer.getGategorys(type,category_type)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Gategorys>>() {
                    @Override
                    public void _onNext(List<Gategorys> gategory) {
                        // The category list goes to setDropDownMenu, which in the activity also
                        // installs its adapter and click listener.
                        mView.setDropDownMenu(gategory);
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
    public void getCity() {

    }

    @Override
    public void getMatchList(String contest_type_id,String pageNo) {
        apiServer.getHotContest(contest_type_id,pageNo)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Match>>() {
                    @Override
                    public void _onNext(List<Match> matches) {
                        // A null page never reaches loadList, so the activity's loading flag stays
                        // set and paging stops; an empty list is still passed on.
                        if(matches != null){
                            mView.loadList(matches);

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
