package com.zq.app.maker.ui.mine.apply;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.ApplyForShop;

/**
 * Pairs the apply-for-a-shop screen with the presenter that sends the application.
 */
public interface ApplyContract {
    interface View extends BaseLoadDataView<Presenter> {
        /**
         * The server took the application.
         */
        void setApplyForShop(ApplyForShop applyForShop);
    }

    interface Presenter extends BasePresenter {
        /**
         * 申请成为店铺. imagePath, imagePath1 and imagePath2 are the files sent as image.jpg,
         * image1.jpg and image2.jpg.
         */
        void addShopWithFile(String login_name, String login_passwd, String imagePath, String imagePath1,
                             int type, String shop_name, String imagePath2, String shop_introduce,
                             String application_phone, String company_code, String address,
                             String application_name, String application_gender);
    }
}
