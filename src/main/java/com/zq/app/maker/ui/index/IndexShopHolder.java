/*
 * View holder for one hot-shop row. Its fields are looked up with getView in field initializers,
 * which Java runs after the BaseHolder constructor returns, so they see whatever that constructor
 * set up from parent and resId.
 */
package com.zq.app.maker.ui.index;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zq.app.lib.base.BaseHolder;
import com.zq.app.maker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IndexShopHolder extends BaseHolder{
    CircleImageView iv_head = getView(R.id.iv_head);
    RatingBar rb_star = getView(R.id.rb_star);
    TextView tv_range = getView(R.id.tv_range);
    TextView tv_pingjia = getView(R.id.tv_pingjia);
    TextView tv_consumption = getView(R.id.tv_consumption);
    TextView tv_name = getView(R.id.tv_name);
    public IndexShopHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
    }


}
