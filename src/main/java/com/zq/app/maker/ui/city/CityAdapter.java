/*
 * Adapter for the city picker. Each row is a plain string, a province or a city name, shown in the
 * tv_name text of city_item. Every row uses view type 0, so one holder layout serves all
 * positions.
 */
package com.zq.app.maker.ui.city;

import android.content.Context;
import android.view.ViewGroup;

import com.zq.app.lib.base.BaseAdapter;
import com.zq.app.maker.R;

/**
 * Desc   : 城市的Adapter
 */

public class CityAdapter extends BaseAdapter<String,CityHolder> {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public CityHolder createCustomViewHolder(ViewGroup parent, int type) {
        return new CityHolder(parent, R.layout.city_item);
    }

    @Override
    public void bindCustomViewHolder(CityHolder holder, int position) {
        holder.tvName.setText(getItem(position));
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }
}
