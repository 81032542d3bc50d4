/*
 * Binds MyOrder items into swipe-menu rows for orders awaiting consumption, using the same row
 * layout, fields and distance formatting as TobeCommentAdapter. Each bind wires four taps.
 * order_play opens OrderConsumeActivity with the order and shop numbers, order_details and line2
 * open OrderDetailsActivity with the whole order, and order_return opens OrderReturnActivity with
 * the order number. The orders list is held by reference, so the owner edits it and notifies the
 * adapter. A static great-circle distance helper, getDistance, is included but is not called while
 * binding.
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
import com.zq.app.maker.entitiy.MyOrder;
import com.zq.app.maker.ui.mine.mine_order.ordercasume.OrderConsumeActivity;
import com.zq.app.maker.ui.mine.mine_order.orderdetails.OrderDetailsActivity;
import com.zq.app.maker.ui.mine.mine_order.returnorder.OrderReturnActivity;

import java.math.BigDecimal;
import java.util.List;

//待使用_1
public class TobeConsumedAdapter extends SwipeMenuAdapter {
    Context context;
    List<MyOrder> orders;
    LayoutInflater inflater;//就是用来加载布局的
    SwipeMenuCreator mSwipeMenuCreator;

    /**
     * Keeps the caller's list itself, so later changes to it appear after a notify call.
     */
    public TobeConsumedAdapter(Context context, List<MyOrder> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // With a null root the row is not attached here, and no LayoutParams are built from the
        // row root's layout_ attributes.
        return inflater.inflate(R.layout.order_item2, null);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        // Captured by the listeners below, which are all reset on each bind, so a recycled row
        // opens the current order. Unlike TobeCommentAdapter, this bind leaves button visibility
        // and colours as the layout sets them.
        final  MyOrder order = orders.get(position);
        ((DefaultViewHolder) holder).order_play.setText("消费");
        ((DefaultViewHolder) holder).order_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, OrderConsumeActivity.class);
                // OrderConsumeActivity gets two separate string extras, order number and shop
                // number, rather than the MyOrder object.
                intent.putExtra("OrderNo",order.getOrder_no());
                intent.putExtra("ShopNo",order.getShop_no());
                context.startActivity(intent);
            }
        });//设置点击事件
        ((DefaultViewHolder) holder).order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                // Passes the whole MyOrder under "order", the same key the comment list uses for
                // this activity.
                intent.putExtra("order", order);
                context.startActivity(intent);
            }
        });//设置点击事件
        ((DefaultViewHolder) holder).line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order", order);
                context.startActivity(intent);
            }
        });//设置点击事件
        ((DefaultViewHolder) holder).order_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderReturnActivity.class);
                // The return screen gets only the order number, under the upper-case key
                // "ORDER_NO".
                intent.putExtra("ORDER_NO", order.getOrder_no());
                context.startActivity(intent);
            }
        });//设置点击事件
        ((DefaultViewHolder) holder).Order_state.setText("待消费");
        // Only an exactly empty URL skips the image load; any other value is handed on.
        if (!"".equals(order.getGoods_url())) {
            ImageLoaderUtil.load(context, order.getGoods_url(), ((DefaultViewHolder) holder).order_image);
        }
        ((DefaultViewHolder) holder).order_title.setText(order.getGoods_name());
        ((DefaultViewHolder) holder).order_commentnumber.setText(order.getEvaluation_no() + "人已评价");
        ((DefaultViewHolder) holder).order_price.setText("￥" + order.getGoods_price());
        // Same rule as the comment list: a value divided by 1000 that lies in [0, 1) is shown in
        // metres, and anything else in kilometres. For example, 999 gives "<999.0m" and 3000 gives
        // "<3.0km".
        if ((order.getDistance()/1000)>=0&&(order.getDistance()/1000<1)){
            BigDecimal bg =  new BigDecimal(order.getDistance());
            // setScale(2, HALF_UP) followed by doubleValue drops trailing zeros, so 999 prints as
            // 999.0.
            double f1 = bg.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            ((DefaultViewHolder) holder).order_farawayfrom.setText("<" + f1 + "m");
        }else{
            BigDecimal bg =  new BigDecimal(order.getDistance()/1000);
            double f1 = bg.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            ((DefaultViewHolder) holder).order_farawayfrom.setText("<" + f1 + "km");
        }
        ((DefaultViewHolder) holder).shop_name.setText(order.getShop_name());
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's size, so removals must be notified before the
        // next layout.
        return orders.size();
    }


    /**
     * Equatorial radius; because of it, getDistance returns metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;//赤道半径(单位m)

    /**
     * 转化为弧度(rad)
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }


    /**
     * 求两经纬度距离
     *
     * @param lon1 第一点的经度
     * @param lat1 第一点的纬度
     * @param lon2 第二点的经度
     * @param lat2 第二点的纬度
     * @return 返回的距离，单位m
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine formula on radians: a and b are the latitude and longitude differences, and s
        // is the central angle before scaling.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        //rad()是计算弧度是的一个函数
        double a = radLat1 - radLat2;
        double b = rad(lon1) - rad(lon2);

        double s = 2 * Math.asin
                (Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
//EARTH_RADIUS是地球半径
        s = s * EARTH_RADIUS;
        // Keeps four decimals; for example, 111319.49079 m becomes 111319.4908.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * Caches the row's child views once per created view; line2 is the wide tap area for opening
     * details.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView order_image;
        TextView Order_state;
        TextView shop_name;
        TextView order_title;
        TextView order_commentnumber;
        TextView order_farawayfrom;
        TextView order_price;
        Button order_details, order_play, order_return, order_details2, order_play3;
        LinearLayout line2;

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
            order_play = (Button) itemView.findViewById(R.id.order_play);
            order_return = (Button) itemView.findViewById(R.id.order_return);
            line2 = (LinearLayout) itemView.findViewById(R.id.line2);


        }

    }
}
