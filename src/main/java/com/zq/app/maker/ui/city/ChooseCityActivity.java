/*
 * A two-step picker shows a list of provinces, then the cities of the tapped province. Tapping a
 * city returns it to the caller as the "city" string extra with RESULT_OK. The presenter holds
 * which level is showing, and the click and back handlers read it through getType. Each onResume
 * subscribes again, which reloads the province list, so the screen comes back at the province
 * level.
 */
package com.zq.app.maker.ui.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.lib.widget.DividerDecoration;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;

import java.util.List;

/**
 * Desc   : 选择城市页面
 */
public class ChooseCityActivity extends BaseActivity implements ChooseCityContract.View{
    private RecyclerView rcCity;
    private CityAdapter cityAdapter;
    private ChooseCityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        // The presenter's constructor calls setPresenter on this view, so mPresenter is set when
        // this line returns and the instance needs no field here.
        new ChooseCityPresenter(this);
        rcCity = (RecyclerView) context.findViewById(R.id.rc_city);
        rcCity.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration decoration = new DividerDecoration(this, 1);
        rcCity.addItemDecoration(decoration);
        cityAdapter = new CityAdapter(this);
        rcCity.setAdapter(cityAdapter);
        rcCity.addOnItemTouchListener(new RecyclerItemClickListener(rcCity,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The same tap does two things: at province level it drills down, and at city
                // level it picks the city and closes.
                if (mPresenter.getType() == ChooseCityPresenter.CITY_TYPE_PROVINCE) {
                    //查询市
                    String province = cityAdapter.getItem(position);
                    mPresenter.getCitys(province);
                } else {
                    //选择此市
                    Intent intent = new Intent();
                    intent.putExtra("city",cityAdapter.getItem(position));
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void showCitys(List<String> citys) {
        // Both levels are shown through the one adapter.
        cityAdapter.fillList(citys);
    }

    @Override
    public void showProvinces(List<String> provinces) {
        cityAdapter.fillList(provinces);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with subscribe in onResume.
        mPresenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onBackPressed() {
        // At city level, back returns to the province list instead of closing the screen.
        if (mPresenter.getType() == ChooseCityPresenter.CITY_TYPE_CITY) {
            mPresenter.getProvinces();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored, and the current one is kept.
        if(presenter != null) {
            mPresenter = (ChooseCityContract.Presenter) presenter;
        }
    }
}
