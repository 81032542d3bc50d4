/*
 * Holds the views of one match row, looked up by id through BaseHolder.getView; MatchAdapter
 * writes into these public fields directly when binding.
 */
package com.zq.app.maker.ui.match.list;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.app.lib.base.BaseHolder;
import com.zq.app.maker.R;

public class MatchHolder extends BaseHolder {
    /**
     * Field initializers run only after super(parent, resId) returns, so getView can look these
     * views up in the row that constructor set up.
     */
    public ImageView iv = getView(R.id.iv);
    public TextView tvTitle = getView(R.id.tv_title);
    public TextView tvAddress = getView(R.id.tv_address );
    public TextView tvDate = getView(R.id.tv_date );
    public TextView tvSign = getView(R.id.tv_sign);
    public TextView tvPrice = getView(R.id.tv_price);


    public MatchHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
    }
}
