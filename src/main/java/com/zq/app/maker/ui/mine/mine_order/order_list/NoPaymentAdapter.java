/*
 * Binds a list of MyOrder entries to swipeable rows that always show the unpaid state, each with a
 * pay button and a details button. onBindViewHolder first resets each recycled row's labels. It
 * then wires the pay button, by order type, to one of two payment screens, and wires both the
 * details button and the row body to OrderDetailsActivity with the whole order. The adapter reads
 * the list it was given without copying, so the owning fragment changes that same list and then
 * notifies the adapter. The binding code never calls the static getDistance helper.
 */
package com.zq.app.maker.ui.mine.mine_order.order_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.zq.app.maker.entitiy.MyOrder;
import com.zq.app.maker.ui.ProductList.productpay.ProductPayActivity;
import com.zq.app.maker.ui.match.Pay.PayActivity;
import com.zq.app.maker.ui.mine.mine_order.orderdetails.OrderDetailsActivity;

import java.math.BigDecimal;
import java.util.List;

public class NoPaymentAdapter extends SwipeMenuAdapter {
    LayoutInflater inflater;
    List<MyOrder> orders;
    Context context;
    SwipeMenuCreator mSwipeMenuCreator;

    /**
     * Keeps the caller's list by reference and reads rows from it on every bind, so changes the
     * caller makes show up once it notifies the adapter.
     */
    public NoPaymentAdapter(Context context, List<MyOrder> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // With no parent passed, the row root's layout parameters are not resolved against the
        // RecyclerView.
        return inflater.inflate(R.layout.order_item2, null);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listeners below capture the order for this position.
        final MyOrder order = orders.get(position);
        ((DefaultViewHolder)holder).order_details.setVisibility(View.GONE);
        ((DefaultViewHolder)holder).order_play.setText("查看详情");
        ((DefaultViewHolder)holder).order_play.setTextColor(Color.BLACK);
        ((DefaultViewHolder)holder).order_play.setBackgroundResource(R.drawable.regist_button4);
        ((DefaultViewHolder)holder).order_return.setText("付款");
        ((DefaultViewHolder)holder).order_return.setTextColor(Color.RED);
        ((DefaultViewHolder)holder).order_return.setBackgroundResource(R.drawable.regist_button3);
        ((DefaultViewHolder)holder).Order_state.setText("未付款");

        // Only order types 1, 2 and 4 get a pay listener in this bind. Type 1 opens
        // ProductPayActivity with the order number under goodsByCategory and the order state as a
        // string under ordertype. Types 2 and 4 both open PayActivity with order_id and the type
        // as a string under order_type.
        if (order.getOrder_type() == 1) {
            ((DefaultViewHolder)holder).order_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ProductPayActivity.class);
                    intent.putExtra("goodsByCategory",order.getOrder_no());
                    intent.putExtra("ordertype",order.getOrder_states()+"");
                    context.startActivity(intent);
                }
            });
        }else if(order.getOrder_type() == 2){
            ((DefaultViewHolder)holder).order_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PayActivity.class);
                    intent.putExtra("order_id", order.getOrder_no());
                    intent.putExtra("order_type", order.getOrder_type()+"");
                    context.startActivity(intent);
                }
            });
        }
        else if(order.getOrder_type() == 4){
            ((DefaultViewHolder)holder).order_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PayActivity.class);
                    intent.putExtra("order_id", order.getOrder_no());
                    intent.putExtra("order_type", order.getOrder_type()+"");
                    context.startActivity(intent);
                }
            });
        }
        ((DefaultViewHolder)holder).order_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order",order);
                context.startActivity(intent);
            }
        });
        ((DefaultViewHolder)holder).line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order",order);
                context.startActivity(intent);
            }
        });
        // The image load is skipped only for an empty URL string.
        if(!"".equals(order.getGoods_url()))
            ImageLoaderUtil.load(context,order.getGoods_url(), ((DefaultViewHolder)holder).order_image);

        // When the distance divided by 1000 is at least 0 and below 1 it is shown in metres,
        // otherwise in kilometres, rounded half-up to two decimals; for example 850 gives
        // "<850.0m" and 3000 gives "<3.0km", since doubleValue drops trailing zeros.
        if(order.getDistance()/1000>=0&&order.getDistance()/1000<1){
            BigDecimal bg = new BigDecimal(order.getDistance());
            double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((DefaultViewHolder)holder).order_farawayfrom.setText("<"+f1 + "m");
        }else{
            BigDecimal bg = new BigDecimal(order.getDistance()/1000);
            double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ((DefaultViewHolder)holder).order_farawayfrom.setText("<"+f1 + "km");
        }
        ((DefaultViewHolder)holder).order_title.setText(order.getGoods_name());
        ((DefaultViewHolder)holder).order_commentnumber.setText(order.getEvaluation_no()+"人已评价");
        ((DefaultViewHolder)holder).order_price.setText(order.getGoods_price()+"￥");
        ((DefaultViewHolder)holder).shop_name.setText(order.getShop_name());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    // Earth radius in metres
    private static final double EARTH_RADIUS = 6378137;

    /**
     * Converts degrees to radians.
     */
    private static double rad(double d)
    {
        return d * Math.PI / 180.0;
    }

    // Great-circle distance in metres between two coordinates, rounded to four decimals
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Haversine formula: a and b are the latitude and longitude differences in radians and s
        // is the central angle, scaled to metres by EARTH_RADIUS. For example, latitude 0 to
        // latitude 1 on one meridian gives s = π/180, about 0.0174533, or about 111319.4908 m.
        double Lat1 = rad(latitude1);
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;
        double b = rad(longitude1) - rad(longitude2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds by scaling by 10000, rounding to a long and dividing back.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * Holds the order_item2 views, looked up once per holder so binding does no repeated lookups.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        ImageView order_image;
        TextView  Order_state;
        TextView  shop_name;
        TextView  order_title;
        LinearLayout  line2;
        TextView   order_commentnumber;
        TextView  order_farawayfrom;
        TextView  order_price;
        Button    order_details;
        Button   order_play;
        Button    order_return;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            order_image=(ImageView)itemView.findViewById(R.id.order_image);
            Order_state=(TextView)itemView.findViewById(R.id.Order_state);
            shop_name=(TextView)itemView.findViewById(R.id.shop_name);
            order_title=(TextView)itemView.findViewById(R.id.order_title);
            order_commentnumber=(TextView)itemView.findViewById(R.id.order_commentnumber);
            order_farawayfrom=(TextView)itemView.findViewById(R.id.order_farawayfrom);
            order_price=(TextView)itemView.findViewById(R.id.order_price);
            order_details=(Button)itemView.findViewById(R.id.order_details);
            order_play=(Button)itemView.findViewById(R.id.order_play);
            order_return=(Button)itemView.findViewById(R.id.order_return);
            line2=(LinearLayout)itemView.findViewById(R.id.line2);
        }
    }



}
