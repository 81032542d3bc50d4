/*
 * Loads provinces and cities from CityDB and pushes them to the view, recording in type which
 * level it showed last. The view must be a Context, because the constructor casts it to open the
 * database under the app's package name.
 */
package com.zq.app.maker.ui.city;

import android.content.Context;

import com.zq.app.lib.db.CityDB;
import com.zq.app.maker.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc   : 城市Presenter,Model层
 */
public class ChooseCityPresenter extends BasePresenter implements ChooseCityContract.Presenter {

    public static final int CITY_TYPE_PROVINCE = 0;
    public static final int CITY_TYPE_CITY = 1;

    private ChooseCityContract.View mView;
    private List<String> provinces = new ArrayList<>();
    private List<String> citys = new ArrayList<>();
    private CityDB cityDB;
    /**
     * Holds CITY_TYPE_PROVINCE or CITY_TYPE_CITY. It starts at 0, the province level, before any
     * load.
     */
    private int type;
    private Context context;

    public ChooseCityPresenter(ChooseCityContract.View view) {
        this.mView = view;
        // Registers with the view first, so the view's presenter field is set before the database
        // is opened.
        mView.setPresenter(this);
        this.context = (Context) view;
        cityDB = CityDB.getInstance(context, context.getPackageName());

    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void getCitys(String province) {
        type = CITY_TYPE_CITY;
        citys = cityDB.getProvinceAllCity(province);
        mView.showCitys(citys);
    }

    @Override
    public void getProvinces() {
        type = CITY_TYPE_PROVINCE;
        provinces.clear();
        provinces = cityDB.getAllProvince();
        mView.showProvinces(provinces);
    }

    /**
     * Each subscribe reloads the provinces and resets the level to province.
     */
    @Override
    public void subscribe() {
        getProvinces();
    }

    @Override
    public void unsubscribe() {
        clear();
    }
}
