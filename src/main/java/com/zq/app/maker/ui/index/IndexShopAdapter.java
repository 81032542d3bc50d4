/*
 * Binds each HotShop to an IndexShopHolder row: name, average spend, review count, a distance
 * label, a star rating and a photo. All rows share one view type and the index_shop_item layout.
 */
package com.zq.app.maker.ui.index;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.zq.app.lib.base.BaseAdapter;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.HotShop;

import java.math.BigDecimal;

/**
 * 附近推荐商铺扩张的adapter
 */
public class IndexShopAdapter extends BaseAdapter<HotShop,IndexShopHolder> {

    public IndexShopAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public IndexShopHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new IndexShopHolder(parent,R.layout.index_shop_item);
    }

    @Override
    public void bindCustomViewHolder(IndexShopHolder holder, final int position) {
        Log.e("ddddddd","showHotShops: 4"+getItem(position));
        HotShop hotShop= getItem(position);
        holder.tv_name.setText(hotShop.getShop_name());
        holder.tv_consumption.setText("人均消费:￥"+hotShop.getAverage());
        holder.tv_pingjia.setText(hotShop.getPeople()+"人已评价");

        // A distance from 0 up to just under 1000 is shown as is with an m suffix. Anything else,
        // negatives included, is divided by 1000 and shown in km. Both are rounded half-up to two
        // decimals, so 850 gives "<850.0m" and 1500 gives "<1.5km".
        if (hotShop.getDistance()/1000.00>=0&&hotShop.getDistance()/1000.00<1){
            BigDecimal bg = new BigDecimal(hotShop.getDistance());
            double distance = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.tv_range.setText("离我多远：<" + distance +"m");
        }else {
            BigDecimal bg = new BigDecimal(hotShop.getDistance()/1000.00);
            double distance = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.tv_range.setText("离我多远：<" + distance +"km");
        }

        // The star value stays 0 when the rating text is empty. Otherwise the text must parse as a
        // float.
        float star=0;
        if (StringUtil.isNotEmpty(hotShop.getStar(),true)){
            star=Float.parseFloat(hotShop.getStar());
        }
        holder.rb_star.setRating(star);
        // The photo is loaded only when the URL is not an empty string. Otherwise the holder's
        // image is left as it was.
        if (!"".equals(hotShop.getShop_photo())){
            ImageLoaderUtil.load(context,hotShop.getShop_photo(),holder.iv_head);
        }

    }

}
