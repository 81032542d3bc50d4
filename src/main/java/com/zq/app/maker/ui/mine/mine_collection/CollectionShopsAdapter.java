/*
 * Binds a list of collected goods to the rows of a swipe-menu RecyclerView. onCreateContentView
 * inflates a row and registers the adapter as that row's click listener, onCompatCreateViewHolder
 * wraps the row in DefaultViewHolder, and onBindViewHolder fills it from goodsList at the given
 * position. Clicks go to an optional OnRecyclerViewItemClickListener. The static getDistance uses
 * rad to give the great-circle distance in metres between two longitude/latitude points.
 */
package com.zq.app.maker.ui.mine.mine_collection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Collection_of_goods;

import java.math.BigDecimal;
import java.util.List;

public class CollectionShopsAdapter extends SwipeMenuAdapter implements View.OnClickListener {
    Context context;
    /**
     * The caller's own list, not a copy, so changes its owner makes show up only after the adapter
     * is notified.
     */
    List<Collection_of_goods> goodsList;
    LayoutInflater inflater;
    /**
     * Equatorial radius of the earth in metres; getDistance multiplies the central angle by it, so
     * its results are in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    public CollectionShopsAdapter(Context context, List<Collection_of_goods> goodsList){
        this.context=context;
        this.goodsList=goodsList;
        inflater= LayoutInflater.from(context);
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Collection_of_goods goods);
    }
    /**
     * Stays null until setOnItemClickListener is called, and onClick does nothing until then.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The listener gets the row's tag, the goods it shows, set in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (Collection_of_goods) v.getTag());
        }
        }



    @Override
    public View onCreateContentView(final ViewGroup parent, final int viewType) {
        View v = inflater.inflate(R.layout.collection_item, null);
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Collection_of_goods goods=goodsList.get(position);
        // The inner line view is looked up on each bind; its tag lets a click on it be mapped back
        // to its goods without knowing the position.
        holder.itemView.findViewById(R.id.line).setTag(goods);
        // An empty or missing URL clears the image, so a recycled row does not keep the image of
        // the goods it showed before; the empty URL drops a load still pending for it.
        ImageLoaderUtil.load(context,goods.getGoods_url(), ((DefaultViewHolder) holder).image);
        if (!StringUtil.isNotEmpty(goods.getGoods_url(), true)) {
            ((DefaultViewHolder) holder).image.setImageDrawable(null);
        }
        ((DefaultViewHolder) holder).title.setText(goods.getGoods_name());
        ((DefaultViewHolder) holder).Several_person_evaluation.setText(goods.getEvaluation_no()+"人已评价！");
        // 不足1km时以m显示，否则以km显示
        if((goods.getDistance() / 1000)>=0&&(goods.getDistance() / 1000)<1){
            // Distances from 0 up to just under 1000 print in metres, so 999 still reads as metres
            // while 1000 switches to km; a negative distance falls to the km branch.
            BigDecimal bg = new BigDecimal((goods.getDistance()));
            // HALF_UP keeps two decimals and doubleValue drops trailing zeros, so 850.456 becomes
            // 850.46 and 850 becomes 850.0.
            double f1= bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((DefaultViewHolder) holder).farawayfrom.setText("<"+f1+"m");
        }else{
            BigDecimal bg = new BigDecimal((goods.getDistance() / 1000));
            // Dividing before rounding keeps two decimals of kilometres, which are ten-metre
            // steps.
            double f1= bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((DefaultViewHolder) holder).farawayfrom.setText("<"+f1+"km");
        }
        ((DefaultViewHolder) holder).price.setText(goods.getGoods_price()+"￥");
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Looks up the row's child views once when the holder is created, so each bind only sets their
     * content.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
         ImageView image;//图片中的图片
         TextView title;//图片中的title
         TextView Several_person_evaluation;//几个人已经评价
         TextView farawayfrom;//距离多远
         TextView price;//价格

        public DefaultViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            Several_person_evaluation = (TextView) itemView.findViewById(R.id.Several_person_evaluation);
            farawayfrom = (TextView) itemView.findViewById(R.id.farawayfrom);
            price = (TextView) itemView.findViewById(R.id.price);


        }

    }
    //计算两个经纬度的距离
    public static double getDistance(double longitude1, double latitude1, double longitude2,
                                     double latitude2) {
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;//两点纬度之差L a
        double b = rad(longitude1) - rad(longitude2); //经度之差L b
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // becomes the central angle. For two points one degree of latitude apart on the same
        // meridian, s equals π/180 ≈ 0.0174533, which times EARTH_RADIUS is about 111319.49 m.
        double s = 2 * Math.asin(Math.sqrt( Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1)
                * Math.cos(Lat2)   *  Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places, tenths of a millimetre, before returning.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }
    /**
     * 将经纬度转换成弧度
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
