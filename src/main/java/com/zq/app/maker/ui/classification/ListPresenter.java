/*
 * Runs the classification requests through apiServer, moves them onto the Android schedulers and
 * reports the results to the view it was built with. Each subscription is added to mSubscriptions,
 * and unsubscribe clears them through the base class. Category loads show a progress dialog, while
 * goods loads run without one.
 */
package com.zq.app.maker.ui.classification;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.Goods;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class ListPresenter extends BasePresenter implements ListContract.Presenter {

    private String TAG = "ListPresenter";
    private ListContract.View mView;
    private boolean dialog = false;
    private boolean dialog2= false;
    /**
     * Registers itself on the view at once, so the view's presenter is set as soon as this object
     * is constructed.
     */
    public ListPresenter(ListContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void getCategory(String id, String branchId) {
        mSubscriptions.add(apiServer.getGategorys(id, branchId)
                .compose(new AndroidSchedulerTransformer<List<Gategorys>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Gategorys>>() {
                    @Override
                    public void _onNext(List<Gategorys> gategory) {
                        mView.setDropDownMenu(gategory);
                    }

                    @Override
                    public void _onError(String msg) {
                        mView.showError(msg);
                        Log.e(TAG, "_onError: 55"+msg );
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                }));
    }

    @Override
    public void getGoodsByCategory(String categoryid, double lon, double lat, String page) {
        // No loading dialog is shown for goods requests; errors still reach showError, which in
        // the fragment resets its paging flag.
        mSubscriptions.add(apiServer.getGoodsByCategoryId(categoryid, lon, lat, page)
                .compose(new AndroidSchedulerTransformer<List<Goods>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Goods>>() {
                    @Override
                    public void _onNext(List<Goods> goodsByCategories) {
                        // A null list is dropped without calling the view, so the fragment's
                        // loading flag stays set until another result or an error arrives.
                        if (goodsByCategories != null) {
                            mView.setGoodsByCategory(goodsByCategories);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        Log.e(TAG, "_onError: 66"+msg );
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                    }
                }));

    }

    @Override
    public void subscribe() {

    }

    /**
     * Delegates to the base class clear().
     */
    @Override
    public void unsubscribe() {
        clear();
    }
}
