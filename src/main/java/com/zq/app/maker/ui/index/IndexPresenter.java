/*
 * Fetches the data behind the home, main, sign-up and mine screens from apiServer and hands each
 * result to the view this instance was built with. Every request follows one pattern. The
 * observable is composed with AndroidSchedulerTransformer, and doOnSubscribe shows the loading
 * indicator. A LoadDataSubscriber forwards the data or an error message to the view, loadOverUI
 * hides the indicator, and the subscription is added to mSubscriptions. The current city is state
 * shared through MakerApplication: city lookups save it there and later calls read it back.
 * subscribe starts the home flow, choosing between a city lookup and an immediate ad request, and
 * unsubscribe ends it.
 */
package com.zq.app.maker.ui.index;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Banner;
import com.zq.app.maker.entitiy.City;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.HotShop;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.entitiy.Notice;
import com.zq.app.maker.entitiy.SecondCategory;
import com.zq.app.maker.entitiy.To_examine;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

/**
 * One presenter serves four screens. Each constructor stores only its own view and registers
 * itself on it, leaving the other view fields null. Call only the methods whose callbacks use the
 * view this instance was built with: the index view (mIndexView), the sign-up view (mView) or the
 * mine view (mMineView).
 */
public class IndexPresenter extends BasePresenter implements IndexContract.IndexPresenter,IndexContract.SignUpPresenter, IndexContract.MainPresenter, IndexContract.MinePresenter {
    private IndexContract.IndexView mIndexView;
    private IndexContract.SignUpView mView;
    /**
     * Only getfindMessage reads this field, as the fallback when no index view was given.
     */
    private IndexContract.MianView mMainView;
    private IndexContract.MineView mMineView;
    private City city;
    private double longitude;
    private double latitude;
    private final String TAG = "IndexPresenter";

    /**
     * Use this constructor for getHotShops, getAdv, getIndexcity, getIndexAdv, getCountry,
     * getCity, getCategory, getfindCategory and subscribe, all of which report to mIndexView.
     */
    public IndexPresenter(IndexContract.IndexView IndexView) {   //构造方法，对象初始化
        this.mIndexView = IndexView;
        mIndexView.setPresenter(this);

    }

    /**
     * Among the methods that report to a view, only getfindMessage can use mMainView.
     */
    public IndexPresenter(IndexContract.MianView mainView) {
        this.mMainView = mainView;
        mMainView.setPresenter(this);
    }

    /**
     * Pairs with getBusinessAuditStatus, getpersonalinformationuserid and getMyCollectionTotal,
     * the only callers of mMineView.
     */
    public IndexPresenter(IndexContract.MineView mineView) {
        this.mMineView = mineView;
        mMineView.setPresenter(this);
    }

    /**
     * Pairs with getcity and getMatchAdv, the only methods that call mView.
     */
    public IndexPresenter(IndexContract.SignUpView SignUpView) {
        this.mView = SignUpView;
        mView.setPresenter(this);
    }

    @Override
    public void getHotShops(double lng, double lat, String page) {
        mSubscriptions.add(apiServer.getHotShop(lng, lat, page)
                .compose(new AndroidSchedulerTransformer<List<HotShop>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the request is subscribed, before any network result arrives,
                        // so the indicator covers the whole request.
                        mIndexView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<HotShop>>() {
                    @Override
                    public void _onNext(List<HotShop> zqDataBean) {
                        mIndexView.showHotShops(zqDataBean);
                    }

                    @Override
                    public void _onError(String message) {
                        Log.e(TAG, "_onError:1 " + message);
                        mIndexView.showError(message);
                    }

                    @Override
                    public void loadOverUI() {
                        mIndexView.hideLoading();
                    }
                }));
    }

    @Override
    public void getAdv() {
        //广告
        City city = MakerApplication.getInstance().getCity();
        Log.e(TAG, "getAdv: "+city );
        if (city != null) {

            // Asks for advertisement type "1" for the saved city's id. getIndexcity asks for type
            // "2" through getIndexAdv, and the two results go to different view methods:
            // showBanners here, setIndexAdv there.
            mSubscriptions.add(apiServer.getAdvertisement("1", city.getCityId())
                    .compose(new AndroidSchedulerTransformer<List<Banner>>())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mIndexView.showLoading();
                        }
                    })
                    .subscribe(new LoadDataSubscriber<List<Banner>>() {
                        @Override
                        public void _onNext(List<Banner> data) {
                            Log.e(TAG, "sdsfsdfsdf"+data);
                            // A null or empty list leaves the current banners in place, because
                            // showBanners is not called.
                            if (data != null && data.size() > 0) {

                                mIndexView.showBanners(data);

                            }
                        }

                        @Override
                        public void _onError(String message) {
                            Log.e(TAG, "_onError:2 " + message);
                            mIndexView.showError(message);
                        }

                        @Override
                        public void loadOverUI() {
                            mIndexView.hideLoading();
                        }
                    }));


        }
    }

    @Override
    public void getIndexcity(String cityName) {
        mSubscriptions.add(apiServer.getCityId(cityName).compose(new AndroidSchedulerTransformer<City>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIndexView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<City>() {
                    @Override
                    public void _onNext(City zqDataBean) {
                        Log.e(TAG, "_onError:33 " + zqDataBean);
                        // A null city ends the chain: nothing is saved and no ad request follows.
                        if (zqDataBean != null) {
                            MakerApplication.getInstance().saveCity(zqDataBean);

                            getIndexAdv("2", zqDataBean.getCityId());

                        }
                    }

                    @Override
                    public void _onError(String message) {
                        Log.e(TAG, "_onError:3 " + message);
                        mIndexView.showError(message);
                    }

                    @Override
                    public void loadOverUI() {
                        mIndexView.hideLoading();
                    }
                }));
    }

    @Override
    public void getIndexAdv(String type, String city_id) {
        mSubscriptions.add(apiServer.getAdvertisement(type, city_id)
                .compose(new AndroidSchedulerTransformer<List<Banner>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIndexView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Banner>>() {
                    @Override
                    public void _onNext(List<Banner> data) {
                        if (data != null && data.size() > 0) {

                            mIndexView.setIndexAdv(data);

                        }
                    }

                    @Override
                    public void _onError(String message) {
                        Log.e(TAG, "_onError:4 " + message);
                        mIndexView.showError(message);
                    }

                    @Override
                    public void loadOverUI() {
                        mIndexView.hideLoading();
                    }
                }));
    }

    @Override
    public void getCountry(final String cityName) {
        //获得当前城市的ID
        mSubscriptions.add(apiServer.getCityId(cityName)
                .compose(new AndroidSchedulerTransformer<City>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIndexView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<City>() {
                    @Override
                    public void _onNext(City zqDataBean) {
                        if (zqDataBean != null) {
                            // The name passed in is written onto the result before it is saved, so
                            // getCity later shows exactly the name that was looked up.
                            zqDataBean.setCityName(cityName);
                            Log.e(TAG, "_onNext: 77777"+zqDataBean);
                            // Saving must come before getAdv, which reads the city back from
                            // MakerApplication and does nothing if it finds none.
                            MakerApplication.getInstance().saveCity(zqDataBean);
                            mIndexView.showCityDialog(zqDataBean);
                            getAdv();


                        }
                    }

                    @Override
                    public void _onError(String message) {
                        Log.e(TAG, "_onError:5 " + message);
                        mIndexView.showError(message);
                    }

                    @Override
                    public void loadOverUI() {
                        mIndexView.hideLoading();
                    }
                }));

    }

    @Override
    public void refresh() {

    }

    @Override
    public void getCity() {

        City city = MakerApplication.getInstance().getCity();
        if (city != null) {
            mIndexView.showCityName(MakerApplication.getInstance().getCity().getCityName());
        }
    }

    @Override
    public void startLocal() {
        //开启定位
        MyLocationListener.instance.startOrEndLocation();
    }

    @Override
    public void getCategory(String type, String categoryType) {
        //获取分类信息
        mSubscriptions.add(apiServer.getGategorys(type, categoryType).compose(new AndroidSchedulerTransformer<List<Gategorys>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIndexView.showLoading();
                    }
                }).subscribe(new LoadDataSubscriber<List<Gategorys>>() {
            @Override
            public void _onNext(List<Gategorys> gategoryList) {
                mIndexView.setDropDownMenu(gategoryList);

            }

            @Override
            public void _onError(String message) {
                Log.e(TAG, "_onError:6" + message);
                mIndexView.showError(message);
            }

            @Override
            public void loadOverUI() {
                mIndexView.hideLoading();
            }
        }));
    }

    @Override
    public void getfindCategory(String type, String categoryType, int isPriority) {
        mSubscriptions.add(apiServer.findCategory(type, categoryType, isPriority).compose(new AndroidSchedulerTransformer<List<SecondCategory>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIndexView.showLoading();
                    }
                }).subscribe(new LoadDataSubscriber<List<SecondCategory>>() {
            @Override
            public void _onNext(List<SecondCategory> gategoryList) {
                mIndexView.setfindCategory(gategoryList);

            }

            @Override
            public void _onError(String message) {
                Log.e(TAG, "_onError:7 " + message);
                mIndexView.showError(message);
            }

            @Override
            public void loadOverUI() {
                mIndexView.hideLoading();
            }
        }));


    }

    @Override
    public void subscribe() {
        //订阅 通知用户需要加载数据
        //获取城市名称没有就添加苏州

        City city = MakerApplication.getInstance().getCity();
        String cityname = MakerApplication.getInstance().getCityName();
        if (city == null || "{}".equals(city)) {
            // A null or empty stored name falls back to the built-in default. For example, on a
            // first launch with nothing stored, city and cityname are both null, so the default is
            // used and getCountry saves the result. The next subscribe then takes the else branch
            // and calls getAdv directly.
            if (cityname == null || "".equals(cityname)) {
                cityname = "苏州";

            }
            getCountry(cityname);
        } else {
            Log.e(TAG, "subscribe: 22"+city);
            getAdv();
        }
    }

    @Override
    public void unsubscribe() {

        // Makes the same MyLocationListener call as startLocal, then calls the base class clear().
        MyLocationListener.instance.startOrEndLocation();
        clear();
    }

    @Override
    public void getcity(String cityName) {
        mSubscriptions.add(apiServer.getCityId(cityName).compose(new AndroidSchedulerTransformer<City>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<City>() {
                    @Override
                    public void _onNext(City zqDataBean) {
                        if (zqDataBean!=null){
                            MakerApplication.getInstance().saveCity(zqDataBean);
                            mView.setCityId(zqDataBean);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        mView.showError(message);
                        Log.e(TAG, "_onError:8 " + message);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                }));

    }

    @Override
    public void getMatchAdv(String type, String city_id) {
        mSubscriptions.add(apiServer.getAdvertisement(type, city_id)
                .compose(new AndroidSchedulerTransformer<List<Banner>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<Banner>>() {
                    @Override
                    public void _onNext(List<Banner> data) {
                        Log.i(TAG,""+data);
                        if (data!=null&&data.size()>0){
                            mView.setMatchAdv(data);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        mView.showError(message);
                        Log.e(TAG, "_onError:9 " + message);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                }));
    }

    @Override
    public void getfindMessage(String cityId) {
        // The view is picked once, when the call is made, so the loading and error callbacks of
        // one request all go to the same view. The index view wins if both are set.
        final BaseLoadDataView<?> view = mIndexView != null ? mIndexView : mMainView;
        mSubscriptions.add(apiServer.findMessage(cityId).compose(new AndroidSchedulerTransformer<List<Notice>>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();

                    }
                })
                .subscribe(new LoadDataSubscriber<List<Notice>>() {
                    @Override
                    public void _onNext(List<Notice> zqDataBean) {
                        Log.e(TAG, zqDataBean+"=============");
                        if (zqDataBean != null) {
                            // The result goes to setfindMessage on the index view when one is
                            // present, and otherwise to the main view. This matches the choice
                            // made for view.
                            if (mIndexView != null) mIndexView.setfindMessage(zqDataBean); else mMainView.setfindMessage(zqDataBean);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        view.showError(message);
                        Log.e(TAG, "_onError:10" + message);
                    }

                    @Override
                    public void loadOverUI() {
                        view.hideLoading();
                    }

                }));
    }

    @Override
    public void getBusinessAuditStatus(String user_id) {
        mSubscriptions.add(apiServer.businessAuditStatus(user_id)
                .compose(new AndroidSchedulerTransformer<To_examine>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mMineView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<To_examine>() {
                    @Override
                    public void _onNext(To_examine zqDataBean) {
                        if (zqDataBean != null) {
                            mMineView.setBusinessAuditStatus(zqDataBean);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        mMineView.showError(message);
                    }

                    @Override
                    public void loadOverUI() {
                        mMineView.hideLoading();
                    }
                }));
    }

    @Override
    public void getpersonalinformationuserid(String user_id) {
        mSubscriptions.add(apiServer.getMyPersonalinformation(user_id)
                .compose(new AndroidSchedulerTransformer<Mine_User>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mMineView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Mine_User>() {
                    @Override
                    public void _onNext(Mine_User zqDataBean) {
                        mMineView.getPersonalInformation(zqDataBean);
                    }

                    @Override
                    public void _onError(String message) {
                        mMineView.showError(message);
                    }

                    @Override
                    public void loadOverUI() {
                        mMineView.hideLoading();
                    }
                }));
    }

    @Override
    public void getMyCollectionTotal(String user_id) {
        mSubscriptions.add(apiServer.getMyCollectionTotal(user_id)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mMineView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String zqDataBean) {
                        mMineView.setMyCollectionTotal(zqDataBean);
                    }

                    @Override
                    public void _onError(String message) {
                        mMineView.showError(message);
                    }

                    @Override
                    public void loadOverUI() {
                        mMineView.hideLoading();
                    }
                }));

    }
}
