/*
 * Looks up the row's image and five text views once, when the holder is created, so
 * ActivityListAdapter only sets their content on each bind. ActivityListAdapter passes
 * mine_sign_up_item as resId.
 */
package com.zq.app.maker.ui.activity.list;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.app.lib.base.BaseHolder;
import com.zq.app.maker.R;

public class ActivityListHolder extends BaseHolder {

    public ImageView iv;
    public TextView tvTitle ;
    public TextView tvAddress;
    public TextView tvDate;
    public TextView tvSign;
    public TextView tvPrice;

    public ActivityListHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        iv = getView(R.id.iv);
        tvTitle = getView(R.id.tv_title);
        tvAddress = getView(R.id.tv_address);
        tvDate = getView(R.id.tv_date);
        tvSign = getView(R.id.tv_sign);
        tvPrice = getView(R.id.tv_price);
    }
}
