/*
 * Binds the user's collected shops (Mine_Bookmark) to the rows of a swipe-menu RecyclerView.
 * onCreateContentView inflates bookmark_item and registers the adapter as the row's click
 * listener, onCompatCreateViewHolder wraps the row in DefaultViewHolder, and onBindViewHolder
 * fills in name, photo, star count, review count, average spend and distance from bookmarks.
 * CollectionofshopsFragment passes in its own row list, so its adds, removes and swaps show here
 * once it notifies the adapter. getDistance computes the great-circle distance in metres between
 * two coordinates.
 */
package com.zq.app.maker.ui.mine.mine_collection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Mine_Bookmark;

import java.math.BigDecimal;
import java.util.List;

public class CollectionserviceAdapter extends SwipeMenuAdapter implements View.OnClickListener {
    Context context;
    /**
     * The caller's list itself, not a copy, so changes its owner makes show up after a notify
     * call.
     */
    List<Mine_Bookmark> bookmarks;
    LayoutInflater inflater;
    /**
     * Equatorial radius of the earth in metres; getDistance returns metres because of it.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    public CollectionserviceAdapter(Context context, List<Mine_Bookmark> bookmarks){
        this.context=context;
        this.bookmarks=bookmarks;
        inflater= LayoutInflater.from(context);
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Mine_Bookmark bookmark);
    }
    /**
     * Null until setOnItemClickListener is called, and clicks are dropped until then.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The row's tag is the collected shop it shows, set in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (Mine_Bookmark) v.getTag());
        }
    }
    @Override
    public View onCreateContentView(final ViewGroup parent, final int viewType) {
        View v = inflater.inflate(R.layout.bookmark_item, null);
        v.setOnClickListener(this);
        return v;
    }
    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Mine_Bookmark bookmark=bookmarks.get(position);
        // The bookmark is stored as the tag of the inner line view, the same view the fragment
        // attaches its detail-page click to.
        holder.itemView.findViewById(R.id.line).setTag(bookmark);
        // An empty or missing photo clears the image, so a recycled row does not keep the photo of
        // the shop it showed before; the empty address drops a load still pending for it.
        ImageLoaderUtil.load(context,bookmark.getShop_photo(), ((DefaultViewHolder) holder).iv_head);
        if (!StringUtil.isNotEmpty(bookmark.getShop_photo(), true)) {
            ((DefaultViewHolder) holder).iv_head.setImageDrawable(null);
        }
        ((DefaultViewHolder) holder).tv_name.setText(bookmark.getShop_name());
        // A null star value leaves a recycled row's previous star count in place. A non-null value
        // must be a whole number, because Integer.parseInt throws NumberFormatException otherwise.
        if (bookmark.getStar()!=null){
            ((DefaultViewHolder) holder).rb_star.setNumStars(Integer.parseInt(bookmark.getStar()));
        }
        ((DefaultViewHolder) holder).tv_evaluate.setText(bookmark.getPeople()+"人以评价");
        // Rounded half-up to two decimals; doubleValue drops trailing zeros, so an average of 35.5
        // shows as ￥35.5 and one of 35.456 shows as ￥35.46.
        BigDecimal bg2 = new BigDecimal((bookmark.getAverage()));
        double f2= bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        ((DefaultViewHolder) holder).tv_consumption.setText("人均消费：￥"+f2);
        // 不足1km时以m显示，否则以km显示
        if((bookmark.getDistance() / 1000)>=0&&(bookmark.getDistance() / 1000)<1){
            // Distances from 0 to under 1000 print in metres and all others in km, both rounded
            // half-up to two decimals. For example, 999 reads "<999.0m" and 1000 reads "<1.0km".
            BigDecimal bg = new BigDecimal((bookmark.getDistance()));
            double f1= bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((DefaultViewHolder) holder).tv_range.setText("离我多远：<"+f1+"m");
        }else{
            BigDecimal bg = new BigDecimal((bookmark.getDistance() / 1000));
            double f1= bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((DefaultViewHolder) holder).tv_range.setText("离我多远：<"+f1+"km");
        }
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * Looks up the six child views once per row, so each bind only sets their content.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_consumption;
        TextView tv_evaluate;
        TextView tv_range;
        RatingBar rb_star;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_consumption = (TextView) itemView.findViewById(R.id.tv_consumption);
            tv_evaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
            tv_range = (TextView) itemView.findViewById(R.id.tv_range);
            rb_star = (RatingBar) itemView.findViewById(R.id.rb_star);

        }

    }
    //计算两个经纬度的距离
    public static double getDistance(double longitude1, double latitude1, double longitude2,
                                     double latitude2) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // becomes the central angle. For two points on the equator one degree of longitude apart,
        // a is 0 and s equals b ≈ 0.0174533, which gives about 111319.49 m.
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;//两点纬度之差L a
        double b = rad(longitude1) - rad(longitude2); //经度之差L b
        double s = 2 * Math.asin(Math.sqrt( Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1)
                * Math.cos(Lat2)   *  Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places before returning.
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
