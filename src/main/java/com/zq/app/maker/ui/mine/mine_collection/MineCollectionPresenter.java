/*
 * Fetches collection lists and deletes collections through apiServer, reporting every outcome to
 * the view it was built with. Each request method runs the same pipeline: the API observable is
 * composed with AndroidSchedulerTransformer and shows the view's loading dialog when subscribed. A
 * LoadDataSubscriber then routes data to the matching view callback, errors to showError, and the
 * end of loading to hideLoading. The constructor registers the presenter with the view, so the
 * view can call it as soon as construction returns.
 */
package com.zq.app.maker.ui.mine.mine_collection;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Collection_of_goods;
import com.zq.app.maker.entitiy.Mine_Bookmark;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class MineCollectionPresenter extends BasePresenter implements MineCollectionContract.Presenter {
    private MineCollectionContract.MineCollection mView;

    public MineCollectionPresenter(MineCollectionContract.MineCollection mView) {
        this.mView = mView;
        // Hands the view its presenter; without this call the view's presenter reference stays
        // unset.
        mView.setPresenter(this);

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getCollectionShops(String uid, String type, String pageNo) {
        // Shop collections arrive as Mine_Bookmark lists and go to getMineCollection.
        apiServer.getMineCollection(uid,type,pageNo)
                .compose(new AndroidSchedulerTransformer<List<Mine_Bookmark>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Mine_Bookmark>>() {
                    @Override
                    public void _onNext(List<Mine_Bookmark> mine_collections) {
                        // Null results are dropped. An empty page still reaches the view, so a
                        // refresh clears removed rows and paging learns there is no more.
                        if (mine_collections!=null)
                        mView.getMineCollection(mine_collections);
                    }

                    @Override
                    public void _onError(String msg) {
                        Log.e("ssssssssss", "_onError: "+msg );
                        // In the fragment, showError also clears the pending-page flag, so a
                        // failed request doesn't block further paging.
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getCollectionGoods(String uid, String style, String pageNo) {
        // The goods reply goes to getMineCollectiongoods, where the view's pageNo decides whether
        // the page replaces or extends the shown list.
        apiServer.getMineCollectiongoods(uid,style,pageNo)
                .compose(new AndroidSchedulerTransformer<List<Collection_of_goods>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Collection_of_goods>>() {
                    @Override
                    public void _onNext(List<Collection_of_goods> mine_collections) {
                        // Same filter as above: an empty page reaches getMineCollectiongoods too.
                        if (mine_collections!=null)
                            mView.getMineCollectiongoods(mine_collections);
                    }

                    @Override
                    public void _onError(String msg) {
                        Log.e("ssssssssssssssddddddss", "_onError: "+msg );
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getdeleteMyCollection(String collection_id) {
        // The reply string goes to setdeleteMyCollection without a null check, and the view acts
        // only on non-null replies. The fragment removes the row without waiting for this result.
        apiServer.deleteMyCollection(collection_id)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String mine_collections) {
                            mView.setdeleteMyCollection(mine_collections);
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
