/*
 * The contract between the city picker screen and its presenter: the view shows province or city
 * lists, and the presenter loads them and reports which level is current.
 */
package com.zq.app.maker.ui.city;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;

import java.util.List;

/**
 * Desc   : 城市Presenter,View层
 */
public interface ChooseCityContract {

    interface View extends BaseLoadDataView {
        void showCitys(List<String> citys);

        void showProvinces(List<String> provinces);
    }

    interface Presenter extends BasePresenter {
        void getCitys(String province);

        void getProvinces();

        int getType();
    }

}
