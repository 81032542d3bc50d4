/*
 * Sends the address screen's fetch and delete requests through apiServer and reports the results
 * back to the view. Each request is composed with AndroidSchedulerTransformer. Subscribing
 * triggers the view's loading indicator, and loadOverUI hides it again. Fetched pages are
 * forwarded only when they hold items, and errors go to showError. unsubscribe calls clear.
 */
package com.zq.app.maker.ui.mine.mine_address.all_address;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Mine_Address;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class MineAddressPreseenter  extends BasePresenter implements MineAddressContract.Presenter {
    private MineAddressContract.MineADDress mView;
    /**
     * Calls setPresenter on the view, so creating this object is what gives the view its
     * presenter.
     */
    public MineAddressPreseenter(MineAddressContract.MineADDress view) {
        this.mView=view;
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
    public void putMineAddress(String id,String number) {
        // The second argument is the page number as text, for example "1" or "2".
        apiServer.getMineAddress(id,number)
                .compose(new AndroidSchedulerTransformer<List<Mine_Address>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                }).subscribe(new LoadDataSubscriber<List<Mine_Address>>() {
            @Override
            public void _onNext(List<Mine_Address> mine_addresses) {
              // Null or empty pages never reach the view. An empty result therefore neither clears
              // the screen nor replaces lastPage.
              if(mine_addresses!=null){
                  if(mine_addresses.size()>0){
                      mView.getMineAllAddress(mine_addresses);
                  }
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

    @Override
    public void putDeleteAddress(String id, String number) {
        // The arguments go to getDeleteAddress in swapped order: the number, which the activity
        // fills with the address id, comes first, then the user id.
        apiServer.getDeleteAddress(number,id)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String addresses) {
                    // The server's result string is forwarded unchanged; the view treats only null
                    // as success.
                    mView.getdeletesuccess(addresses);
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
