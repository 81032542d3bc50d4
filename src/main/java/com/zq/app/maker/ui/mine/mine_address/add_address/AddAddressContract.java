/*
 * Declares the view callbacks and presenter calls for choosing a province, city and district and
 * for adding or updating an address. Each put* presenter method starts a request, and its answer
 * comes back on the matching getaddress* view method.
 */
package com.zq.app.maker.ui.mine.mine_address.add_address;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.CityAddress;
import com.zq.app.maker.entitiy.District;
import com.zq.app.maker.entitiy.Province;

import java.util.List;

/**
 * Pairs the address screens (add/edit address, province picker) with the presenter that loads
 * provinces, cities and districts and submits addresses.
 */
public interface AddAddressContract {
    interface ADDaddress extends BaseLoadDataView<Presenter> {
        /**
         * Receives the list requested by putProvince.
         */
        void getaddressProvice(List<Province> provinces);

        /**
         * Receives the list requested by putCityAddress.
         */
        void getaddressCityAddress(List<CityAddress> cityAddresses);

        /**
         * Receives the list requested by putDistrict.
         */
        void getaddressDistrict(List<District> districts);

        /**
         * The address was added.
         */
        void getaddresssuccess();

        /**
         * The address was updated.
         */
        void getupdateaddresssuccess();
    }

    interface Presenter extends BasePresenter {
        void putProvince();

        void putCityAddress(String id);

        void putDistrict(String id);

        void putAddress(String userid, String proId, String proName, String cityId, String cityName,
                        String disId, String district, String address, String contacts, String mobile,
                        String areaCode, String defaultAddress, String postcode);

        /**
         * Takes the same fields as putAddress plus id, in second place, which picks the address to
         * update; success comes back through getupdateaddresssuccess.
         */
        void putupdateAddress(String userid, String id, String proId, String proName, String cityId,
                              String cityName, String disId, String district, String address,
                              String contacts, String mobile, String areaCode,
                              String defaultAddress, String postcode);
    }
}
