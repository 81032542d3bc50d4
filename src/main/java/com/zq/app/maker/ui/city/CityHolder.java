/*
 * Holder for a city_item row; it finds the tv_name text view once when created, so binding sets
 * the name directly.
 */
package com.zq.app.maker.ui.city;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.app.lib.base.BaseHolder;
import com.zq.app.maker.R;

/**
 * Desc   : 城市Holder
 */
public class CityHolder extends BaseHolder {
    TextView tvName;
    public CityHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        tvName = getView(R.id.tv_name);
    }
}
