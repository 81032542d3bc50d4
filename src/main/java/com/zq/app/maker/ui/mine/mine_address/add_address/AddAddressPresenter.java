/*
 * Loads the province, city and district lists and sends address create and update requests through
 * apiServer, then passes each outcome to the bound AddAddressContract.ADDaddress view. Every
 * request follows one pattern. The call's Observable is composed with AndroidSchedulerTransformer,
 * and the view's loading indicator is shown on subscription. A LoadDataSubscriber then sends data
 * to the matching view callback, errors to showError, and its loadOverUI hook to hideLoading. The
 * view must be supplied before any request, because the constructor both stores it and hands it
 * this presenter.
 */
package com.zq.app.maker.ui.mine.mine_address.add_address;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.CityAddress;
import com.zq.app.maker.entitiy.District;
import com.zq.app.maker.entitiy.Mine_Address;
import com.zq.app.maker.entitiy.Province;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class AddAddressPresenter extends BasePresenter implements AddAddressContract.Presenter {
    /**
     * Receives every callback; it is set once in the constructor and never replaced, so all
     * requests report to the same screen.
     */
    private AddAddressContract.ADDaddress mView;
    public AddAddressPresenter(AddAddressContract.ADDaddress view) {
        mView = view;
        // Hands this presenter back to the view; ProvinceActivity relies on this because it
        // discards the constructed object and only reaches the presenter through setPresenter.
        view.setPresenter(this);
    }
    /**
     * Requests the whole province list; it takes no argument because provinces are the top level
     * of the pick chain.
     */
    @Override
    public void putProvince() {
            apiServer.getProvince()
                    .compose(new AndroidSchedulerTransformer<List<Province>>())
                    .doOnSubscribe(new Action0() {
                        // Runs as the subscription starts, so the loading indicator is up before
                        // any result or error can arrive.
                        @Override public void call() {
                            mView.showLoading();
                        }
                    })
                    .subscribe(new LoadDataSubscriber<List<Province>>() {
                        @Override
                        public void _onNext(List<Province> result) {
                            // A null or empty list is dropped here: the view gets neither a list
                            // nor an error for it, so the screen shows no rows.
                            if (result!=null&&result.size()>0){
                                mView.getaddressProvice(result);
                            }

                        }

                        @Override
                        public void _onError(String error) {
                            mView.showError(error);
                        }
                        // Closes the loading indicator that doOnSubscribe opened.
                        @Override public void loadOverUI() {
                            mView.hideLoading();
                        }
                    });
    }

    @Override
    public void subscribe() {

    }

    /**
     * Delegates release to BasePresenter.clear(); subscribe() has nothing to start because each
     * load is issued on demand.
     */
    @Override
    public void unsubscribe() {
        clear();
    }

    /**
     * Loads the cities of one province; ProvinceActivity passes the province id it read from its
     * "city" extra.
     */
    @Override
    public void putCityAddress(String id) {
        apiServer.getCityAddress(id)
                .compose(new AndroidSchedulerTransformer<List<CityAddress>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<CityAddress>>() {
                    @Override
                    public void _onNext(List<CityAddress> result) {
                        // Uses the same empty-list guard as putProvince: if there are no cities,
                        // there is no callback.
                        if (result!=null&&result.size()>0){
                            mView.getaddressCityAddress(result);
                        }

                    }

                    @Override
                    public void _onError(String error) {
                        mView.showError(error);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Loads the districts of one city; ProvinceActivity passes the city id from its "district"
     * extra.
     */
    @Override
    public void putDistrict(String id) {
        apiServer.getDistrict(id)
                .compose(new AndroidSchedulerTransformer<List<District>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<District>>() {
                    @Override
                    public void _onNext(List<District> result) {
                        if (result!=null&&result.size()>0){
                            mView.getaddressDistrict(result);
                        }

                    }

                    @Override
                    public void _onError(String error) {
                        mView.showError(error);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Forwards all thirteen String fields to getAddMine_Address in the same order. Because every
     * field is a String, a swapped argument compiles silently, so callers must keep this order
     * exactly.
     */
    @Override
    public void putAddress(String userid, String proId, String proName, String cityId, String cityName, String disId, String district, String address, String contacts, String mobile, String areaCode, String defaultAddress, String postcode) {
        apiServer.getAddMine_Address(userid, proId,  proName,  cityId,  cityName,  disId,  district,  address,  contacts,  mobile,  areaCode,  defaultAddress,  postcode)
                .compose(new AndroidSchedulerTransformer<List<Mine_Address>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Mine_Address>>() {
                    @Override
                    public void _onNext(List<Mine_Address> result) {
                        // Success is reported for any emitted result, including an empty list; the
                        // returned Mine_Address entries are never read.
                        mView.getaddresssuccess();

                    }

                    @Override
                    public void _onError(String error) {
                        mView.showError(error);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Works like putAddress for an existing record: the second argument, id, selects the address
     * to change, and the rest carry its new values.
     */
    @Override
    public void putupdateAddress(String userid, String id, String proId, String proName, String cityId, String cityName, String disId, String district, String address, String contacts, String mobile, String areaCode, String defaultAddress, String postcode) {
        apiServer.getUpdateMine_Address(userid, id, proId,  proName,  cityId,  cityName,  disId,  district,  address,  contacts,  mobile,  areaCode,  defaultAddress,  postcode)
                .compose(new AndroidSchedulerTransformer<List<Mine_Address>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Mine_Address>>() {
                    @Override
                    public void _onNext(List<Mine_Address> result) {
                        // As with creation, the response content is ignored and only the
                        // update-success callback fires.
                        mView.getupdateaddresssuccess();
                    }

                    @Override
                    public void _onError(String error) {
                        mView.showError(error);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });

    }
}
