/*
 * A dialog that shows a city's name above its districts, laid out as tags in a flow layout.
 * Tapping the name reports to the listener and leaves the dialog open. Selecting a district tag
 * reports to the listener and closes the dialog. The city can be passed to the constructor or set
 * later through refresh, which updates both views.
 */
package com.zq.app.maker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zq.app.lib.widget.flowlayout.FlowLayout;
import com.zq.app.lib.widget.flowlayout.TagAdapter;
import com.zq.app.lib.widget.flowlayout.TagFlowLayout;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.City;

import java.util.Set;

public class CityDialog extends Dialog {
    private static final java.lang.String TAG = "CityDialog";
    private City city;

    private TagFlowLayout fl;
    private TagAdapter<City.DistrictsBean> adapter;
    private LayoutInflater mInflater;
    private TextView tvCity;

    public interface OnDialogClickListener {
        void onCityClick();

        void onCountyClick();
    }

    private OnDialogClickListener listener;

    public CityDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.MyDialog);
        this.listener = listener;
    }

    public CityDialog(Context context, City city, OnDialogClickListener listener) {
        super(context, R.style.MyDialog);
        this.city = city;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dialog_city);
        setCanceledOnTouchOutside(true);
        mInflater = getLayoutInflater();
        fl = (TagFlowLayout) findViewById(R.id.ff);
        tvCity = (TextView) findViewById(R.id.tv_city);
        // The city is read only once, here; with no city the adapter starts with null data. Later
        // changes go through refresh and setDatas.
        adapter = new TagAdapter<City.DistrictsBean>(null == city ? null : city.getDistricts()) {
            @Override
            public View getView(FlowLayout parent, int position, City.DistrictsBean districtsBean) {
                // Passing fl with attachToRoot false gives the tag layout params from the flow
                // layout, while the flow layout adds the view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.widget_dialog_city_district, fl, false);
                tv.setText(districtsBean.getDisName());
                return tv;
            }
        };
        fl.setAdapter(adapter);
        fl.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Log.i(TAG, selectPosSet.toString());
                // The selected positions are only logged; the listener is told no district.
                listener.onCountyClick();
                dismiss();
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCityClick();
            }
        });
        // The name is only shown when a city was given to the constructor.
        if(null != city) tvCity.setText(city.getCityName());
    }

    /**
     * This uses views made in onCreate, so it has to be called after the dialog has been created.
     */
    public void refresh(City city) {
        this.city = city;
        tvCity.setText(city.getCityName());
        adapter.setDatas(city.getDistricts());
    }
}
