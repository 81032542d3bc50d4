/*
 * Binds a list of orders to swipe-menu rows, each showing goods image, name, price, shop, an
 * evaluation count, a state label and a distance text. The constructor keeps the caller's list
 * itself, so the owner's adds, removes and swaps show up once it notifies this adapter. Tapping
 * the details button or the row's line4 layout opens OrderDetailsActivity with the bound order. A
 * static haversine helper computes metres between two coordinates.
 */
package com.zq.app.maker.ui.mine.mine_order.order_list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.CityAddress;
import com.zq.app.maker.entitiy.MyOrder;
import com.zq.app.maker.ui.mine.mine_address.add_address.AddressCityAdapter;
import com.zq.app.maker.ui.mine.mine_order.orderdetails.OrderDetailsActivity;

import java.math.BigDecimal;
import java.util.List;

public class ReturnAdapter extends SwipeMenuAdapter implements View.OnClickListener {
    Context context;
    List<MyOrder> orders;
    LayoutInflater inflater;
    private AddressCityAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    SwipeMenuCreator mSwipeMenuCreator;
    public static final String ORDER_NO = "order_no";

    public ReturnAdapter(Context context,List<MyOrder> orders) {
        this.context = context;
        this.orders = orders;
                inflater = LayoutInflater.from(context);
    }

    /**
     * Every inflated row routes its clicks here; the row's tag is cast to CityAddress and passed
     * with the view to the listener, and clicks are ignored while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (CityAddress) v.getTag());
        }
    }
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, CityAddress data);
    }

    public void setOnItemClickListener(AddressCityAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_item4, null);
        // Makes this adapter the row's click listener, so a tap on free row space reaches onClick.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Both click listeners are set again on every bind, so a recycled holder opens the order
        // at its current position, not the one it first showed.
        final MyOrder order = orders.get(position);
        ((DefaultViewHolder)holder).order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order",order);
                context.startActivity(intent);
            }
        });
        ((DefaultViewHolder)holder).line4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order",order);
                context.startActivity(intent);
            }
        });
        // Only states 4, 7, 8 and 6 set a label; any other state gives Order_state no new text in
        // this bind.
        if(order.getOrder_states()==4){
            ((DefaultViewHolder)holder).Order_state.setText("退款审核中");
        }else if(order.getOrder_states()==7){
            ((DefaultViewHolder)holder).Order_state.setText("退款成功");
        }else if(order.getOrder_states()==8){
            ((DefaultViewHolder)holder).Order_state.setText("退款失败");
        }else if(order.getOrder_states()==6){
            ((DefaultViewHolder)holder).Order_state.setText("交易已完成");
        }

        // Loading is skipped only for a URL equal to the empty string; a null URL still reaches
        // the loader.
        if(!"".equals(order.getGoods_url())){
            ImageLoaderUtil.load(context,order.getGoods_url(),((DefaultViewHolder)holder).order_image);
        }
        ((DefaultViewHolder)holder).order_title.setText(order.getGoods_name());
        ((DefaultViewHolder)holder).order_price.setText("\uffe5"+order.getGoods_price());

        // Distances whose thousandth is from 0 up to under 1 are shown in metres, others in
        // kilometres, each rounded half-up to two decimals via BigDecimal; for example a distance
        // of 850 shows "<850.0m" and 3000 shows "<3.0km".
        if(order.getDistance()/1000 >= 0 && order.getDistance()/1000 <1 ){
            BigDecimal bg = new BigDecimal(order.getDistance());
            double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((DefaultViewHolder)holder).order_farawayfrom.setText("<"+f1+"m");
        }else {
            BigDecimal bg = new BigDecimal(order.getDistance() / 1000);
            double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((DefaultViewHolder)holder).order_farawayfrom.setText("<"+f1+"km");
        }
        ((DefaultViewHolder)holder).order_commentnumber.setText(order.getEvaluation_no()+"人已评价");
        ((DefaultViewHolder)holder).shop_name.setText(order.getShop_name());

    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so it reflects the owner's changes as soon as they are made.
        return orders.size();
    }
    /**
     * 计算两地之间距离的代码（将两地的经纬度代入）
     */
    public static double getDistance(double longitude1, double latitude1,
                                     double longitude2, double latitude2) {
        // Arguments are in degrees and converted to radians; the haversine terms give the central
        // angle s, and multiplying by EARTH_RADIUS yields metres. Two equal points give 0.
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;// 两点纬度之差
        double b = rad(longitude1) - rad(longitude2); // 经度之差
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Lat1) * Math.cos(Lat2)
                * Math.pow(Math.sin(b / 2), 2)));// 计算两点距离的公式
        s = s * EARTH_RADIUS;// 弧长乘地球半径（半径为米）
        // Scaling by 10000, rounding and dividing keeps four decimals, e.g. 1234.567891 becomes
        // 1234.5679.
        s = Math.round(s * 10000d) / 10000d;// 精确距离的数值
        return s;
    }
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
    private static final double EARTH_RADIUS = 6378137;// 赤道半径
    /**
     * Looks up each child view once when the holder is created, so onBindViewHolder only sets
     * text, images and listeners.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView order_image;
        TextView Order_state;
        TextView shop_name;
        TextView order_title;
        TextView order_price;
        TextView order_farawayfrom;
        TextView order_commentnumber;
        Button order_details;
        LinearLayout line4;
        public DefaultViewHolder(View itemView) {
            super(itemView);
            order_image = (ImageView) itemView.findViewById(R.id.order_image);
            Order_state = (TextView) itemView.findViewById(R.id.Order_state);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            order_title = (TextView) itemView.findViewById(R.id.order_title);
            order_commentnumber = (TextView) itemView.findViewById(R.id.order_commentnumber);
            order_farawayfrom = (TextView) itemView.findViewById(R.id.order_farawayfrom);
            order_price = (TextView) itemView.findViewById(R.id.order_price);
            order_details = (Button) itemView.findViewById(R.id.order_details);
            line4 = (LinearLayout) itemView.findViewById(R.id.line4);
        }
    }

}
