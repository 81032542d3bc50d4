/*
 * Sends the form fields through apiServer.addShopWithFile, the Rx call inherited from
 * BasePresenter, with each image path turned into a file request body. The view attaches itself in
 * the constructor. Loading is shown when the request is subscribed, and the result, the error
 * message and the end of loading are each passed back to the view. unsubscribe calls clear.
 */
package com.zq.app.maker.ui.mine.apply;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.ApplyForShop;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action0;

/**
 * Sends the shop application with its three images, showing loading while it runs.
 */
public class ApplyPresenter extends BasePresenter implements ApplyContract.Presenter {
    private ApplyContract.View mView;

    public ApplyPresenter(ApplyContract.View view) {
        mView = view;
        // Registering with the view here means creating the presenter is all the view has to do.
        mView.setPresenter(this);
    }

    /**
     * Nothing is loaded on subscribe; work starts only when addShopWithFile is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        clear();
    }

    @Override
    public void addShopWithFile(String login_name, String login_passwd, String imagePath, String imagePath1,
                                int type, String shop_name, String imagePath2, String shop_introduce,
                                String application_phone, String company_code, String address,
                                String application_name, String application_gender) {
        // The image bodies sit in the same positions as in the contract: imagePath and imagePath1
        // before type, and imagePath2 after shop_name.
        apiServer.addShopWithFile(login_name, login_passwd, image(imagePath), image(imagePath1), type,
                shop_name, image(imagePath2), shop_introduce, application_phone, company_code, address,
                application_name, application_gender)
                .compose(new AndroidSchedulerTransformer<ApplyForShop>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<ApplyForShop>() {
                    @Override
                    public void _onNext(ApplyForShop applyForShop) {
                        mView.setApplyForShop(applyForShop);
                    }

                    @Override
                    public void _onError(String msg) {
                        mView.showError(msg);
                    }

                    // Hides the dialog that doOnSubscribe showed.
                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * The whole file, typed multipart/form-data like the app's other uploads.
     */
    private RequestBody image(String path) {
        // new File(null) throws a NullPointerException, so callers must pass real paths;
        // ApplyActivity2 checks all three paths before calling.
        return RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
    }
}
