/*
 * Presenter that runs server requests through the inherited apiServer and hands the results to one
 * of two views: the list view gets categories and goods by category, and the pay view gets orders,
 * order details, payments, order updates, the OrderTime list and collection add, delete and check.
 * Every request has the same chain: compose with AndroidSchedulerTransformer, show the view's
 * loading indicator when subscribed, pass the result to a view setter, report failures through
 * showError, and hide loading in loadOverUI. The constructor used decides which view field is set
 * and the other stays null, so only the methods aimed at the bound view can be called.
 */
package com.zq.app.maker.ui.ProductList.list;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.AutographOrder;
import com.zq.app.maker.entitiy.BooleanCollection;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.Goods;
import com.zq.app.maker.entitiy.OrderTime;
import com.zq.app.maker.entitiy.Orderdetails;
import com.zq.app.maker.entitiy.Pay;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class ProductListPresenter extends BasePresenter implements ProductListContract.Presenter ,ProductListContract.PayPresenter{
    /**
     * Set only by the View constructor and used only by getCategory and getGoodsByCategory.
     */
    private ProductListContract.View mView;
    /**
     * Set only by the ProductPayView constructor and used by every order, payment and collection
     * method.
     */
    private ProductListContract.ProductPayView mpayView;
    private String TAG = "ListPresenter";
    /**
     * Binds the pay view and registers this presenter with it, so the view can call the order and
     * payment methods; mView stays null.
     */
    public ProductListPresenter(ProductListContract.ProductPayView mView) {
        this.mpayView = mView;
        mpayView.setPresenter(this);
    }

    /**
     * Binds the list view; mpayView stays null, so the pay-side methods need the other
     * constructor.
     */
    public ProductListPresenter(ProductListContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void getCity() {

    }

    /**
     * Loads categories for the given type and category_type and fills the list view's drop-down
     * menu with them.
     */
    @Override
    public void getCategory(String type,String category_type) {
        // doOnSubscribe runs when subscribe is called below, so the loading indicator appears as
        // the request starts.
        apiServer.getGategorys(type,category_type).compose(new AndroidSchedulerTransformer<List<Gategorys>>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // This uses mView, so it throws a NullPointerException if the presenter was built
                // with the pay-view constructor.
                mView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<List<Gategorys>>() {
            @Override
            public void _onNext(List<Gategorys> gategory) {
                // A null or empty list leaves the menu untouched rather than clearing it.
                if(gategory != null&&gategory.size()>0){
                    mView.setDropDownMenu(gategory);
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
    public void getProduct() {

    }

    @Override
    public void getGoodsByCategory(String categoryid,double longitude,double latitude,String pageNo,int sorting_way) {
        apiServer.getGoodsBySecondCategroyId(categoryid,longitude,latitude,pageNo,sorting_way).compose(new AndroidSchedulerTransformer<List<Goods>>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<List<Goods>>() {
            @Override
            public void _onNext(List<Goods> goodsByCategories) {
                // The list is forwarded as received, even when null or empty, unlike getCategory's
                // filtered result, so the view decides how to show an empty page.
                mView.setGoodsByCategory(goodsByCategories);
            }

            @Override
            public void _onError(String msg) {
                // The digit after "_onError:" marks which request failed: 8 for goods, and 1 to 7
                // for the pay-side calls that log.
                Log.e(TAG, "_onError: 8"+msg );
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

    /**
     * Delegates to BasePresenter's clear(); subscribe() does no setup, so all work starts from the
     * request methods.
     */
    @Override
    public void unsubscribe() {
        clear();
    }

    @Override
    public void AddOrder(String goods_no,String shop_no,String order_num,String userid,String order_type,int ispingpp) {
        apiServer.addOrder(goods_no,shop_no,order_num,userid,order_type,ispingpp).compose(new AndroidSchedulerTransformer<AutographOrder>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mpayView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<AutographOrder>() {
            @Override
            public void _onNext(AutographOrder myOrders) {
                    mpayView.setAddOrder(myOrders);
            }

            @Override
            public void _onError(String msg) {
                mpayView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mpayView.hideLoading();
            }
        });
    }
    @Override
    public void getfindTempOrder(String orderid,String ordertype) {
        apiServer.getOrderDetail(orderid,ordertype).compose(new AndroidSchedulerTransformer<Orderdetails>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mpayView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<Orderdetails>() {
            @Override
            public void _onNext(Orderdetails myOrders) {
                // A null result is dropped without calling the view.
                if(myOrders != null&&!"{}".equals(myOrders)) {
                    mpayView.setfindTempOrder(myOrders);
                }
            }

            @Override
            public void _onError(String msg) {
                Log.e(TAG, "_onError: 1"+msg );
                mpayView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mpayView.hideLoading();
            }
        });
    }

    @Override
    public void getfindTempOrder2(String orderid, String ordertype) {
        apiServer.getOrderDetail(orderid,ordertype).compose(new AndroidSchedulerTransformer<Orderdetails>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mpayView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<Orderdetails>() {
            @Override
            public void _onNext(Orderdetails myOrders) {
                if(myOrders != null&&!"{}".equals(myOrders)) {
                    mpayView.setfindTempOrder2(myOrders);
                }
            }

            @Override
            public void _onError(String msg) {
                Log.e(TAG, "_onError: 2"  );
                mpayView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mpayView.hideLoading();
            }
        });
    }

    @Override
    public void getorderPay(String orderNo,String channel,int type,int platformCode,String userid) {
        apiServer.orderPay(orderNo,channel,type,platformCode,userid).compose(new AndroidSchedulerTransformer<Pay>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mpayView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<Pay>() {
            @Override
            public void _onNext(Pay myOrders) {
                if(myOrders != null&&!"{}".equals(myOrders)) {
                    mpayView.setorderPay(myOrders);
                }
            }

            @Override
            public void _onError(String msg) {
                Log.e(TAG, "_onError: 3"  );
                mpayView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mpayView.hideLoading();
            }
        });
    }

    @Override
    public void getupdateOrder(String order_no, String order_states, String parameter_id, String parameter_week, String service_time, String leave_message, String address_id, String phone) {
        apiServer.updateOrder(order_no,order_states,parameter_id,parameter_week,service_time,leave_message,address_id,phone).compose(new AndroidSchedulerTransformer<String>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mpayView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<String>() {
            @Override
            public void _onNext(String myOrders) {

                mpayView.setupdateOrder(myOrders);
            }

            @Override
            public void _onError(String msg) {
                mpayView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mpayView.hideLoading();
            }
        });
    }

    @Override
    public void getfindParameterName() {
        apiServer.findParameterName().compose(new AndroidSchedulerTransformer<List<OrderTime>>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mpayView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<List<OrderTime>>() {
            @Override
            public void _onNext(List<OrderTime> myOrders) {
                if(myOrders != null&&myOrders.size()>0) {
                    mpayView.setfindParameterName(myOrders);
                }
            }

            @Override
            public void _onError(String msg) {
                Log.e(TAG, "_onError: 4"  );
                mpayView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mpayView.hideLoading();
            }
        });
    }

    @Override
    public void getaddMyCollection(String user_id, String shop_no, String goods_no, String style) {
        apiServer.addMyCollection(user_id,shop_no,goods_no,style).compose(new AndroidSchedulerTransformer<String>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mpayView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<String>() {
            @Override
            public void _onNext(String myOrders) {

                mpayView.setaddMyCollection(myOrders);
            }

            @Override
            public void _onError(String msg) {
                Log.e(TAG, "_onError: 5"  );
                mpayView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mpayView.hideLoading();
            }
        });
    }

    @Override
    public void getdeleteMyCollection(String collection_id) {
        apiServer.deleteMyCollection(collection_id).compose(new AndroidSchedulerTransformer<String>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mpayView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<String>() {
            @Override
            public void _onNext(String mine_collections) {
                mpayView.setdeleteMyCollection(mine_collections);
            }

            @Override
            public void _onError(String msg) {
                Log.e(TAG, "_onError: 6"  );
                mpayView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mpayView.hideLoading();
            }
        });
    }

    @Override
    public void JudgeCollection(String user_id,String shop_no, String goods_no) {
        apiServer.JudgeCollection(user_id,shop_no,goods_no).compose(new AndroidSchedulerTransformer<BooleanCollection>()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mpayView.showLoading();
            }
        }).subscribe(new LoadDataSubscriber<BooleanCollection>() {
            @Override
            public void _onNext(BooleanCollection myOrders) {

                if(myOrders != null&&!"{}".equals(myOrders)) {
                    mpayView.setJudgeCollection(myOrders);
                }
            }

            @Override
            public void _onError(String msg) {
                Log.e(TAG, "_onError: 7"  );
                mpayView.showError(msg);
            }

            @Override
            public void loadOverUI() {
                mpayView.hideLoading();
            }
        });
    }
}
