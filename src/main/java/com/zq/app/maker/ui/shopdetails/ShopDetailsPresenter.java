/*
 * Runs the shop details screen's collection requests through apiServer and mSubscriptions from the
 * base presenter. It sends each result back to the view. All three requests share one pattern: the
 * view shows loading when the request is subscribed, receives the result or the error message, and
 * hides loading in loadOverUI. Each subscription is added to mSubscriptions, and unsubscribe
 * clears them.
 */
package com.zq.app.maker.ui.shopdetails;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.BooleanCollection;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class ShopDetailsPresenter extends BasePresenter implements ShopDetailsContract.Presenter {

    private ShopDetailsContract.View mView;

    /**
     * Registers itself with the view at once, so a view is usable as soon as this constructor
     * returns.
     */
    public ShopDetailsPresenter(ShopDetailsContract.View mView) {
        this.mView=mView;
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
    public void getaddMyCollection(String userId, String shopNo, String GoodsNo,String collection_type) {
        // The response is the new collection id, passed on as is for the view to keep for a later
        // delete.
        mSubscriptions.add(apiServer.addMyCollection(userId, shopNo, GoodsNo,collection_type)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String collectionId) {
                        mView.setaddMyCollection(collectionId);
                    }
                    @Override
                    public void _onError(String msg) {
                        mView.showError(msg);
                    }
                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                }));
    }

    @Override
    public void getdeleteMyCollection(String collection_id) {
        // The id must be the one from a previous add or check. The raw response goes to the view,
        // which reads only whether it is null.
        mSubscriptions.add(apiServer.deleteMyCollection(collection_id)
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
                        mView.setdeleteMyCollection(result);
                    }
                    @Override
                    public void _onError(String msg) {
                        mView.showError(msg);
                    }
                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                }));
    }

    @Override
    public void JudgeCollection(String userId, String shopNo, String GoodsNo) {
        // An empty GoodsNo asks about the shop as a whole.
        mSubscriptions.add(apiServer.JudgeCollection(userId, shopNo, GoodsNo)
                .compose(new AndroidSchedulerTransformer<BooleanCollection>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<BooleanCollection>() {
                    @Override
                    public void _onNext(BooleanCollection collection) {
                        // Only non-null results reach the view, so setJudgeCollection's null
                        // branch is not hit from here.
                        if(collection != null && !"{}".equals(collection)) {
                            mView.setJudgeCollection(collection);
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
                }));
    }
}
