/*
 * Shows a user's orders as swipe-menu rows and sets each row's look and actions by the order's
 * state. The row view type is the order state, so a recycled row is only rebound to an order of
 * the same state. onBindViewHolder sets the labels, button styles and click targets for states 1
 * to 5. Each button starts an activity with the order number, the goods and shop numbers, or the
 * whole MyOrder as extras. The image, title, distance and price are then filled the same way for
 * every state.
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
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.MyOrder;
import com.zq.app.maker.ui.ProductList.details.ProductDetailsActivity;
import com.zq.app.maker.ui.ProductList.productpay.ProductPayActivity;
import com.zq.app.maker.ui.match.Pay.PayActivity;
import com.zq.app.maker.ui.mine.mine_order.ordercasume.OrderConsumeActivity;
import com.zq.app.maker.ui.mine.mine_order.orderdetails.OrderDetailsActivity;
import com.zq.app.maker.ui.mine.mine_order.returnorder.OrderReturnActivity;

import java.util.List;

/**
 * Keeps the order list by the reference given to the constructor; getItemCount and
 * onBindViewHolder read it directly, so whoever changes that list must notify the adapter for the
 * rows to match.
 */
public class AllOrderAdapter extends SwipeMenuAdapter {

    /**
     * Used to start every target activity and to load images, so it must stay valid while rows can
     * be clicked.
     */
    Context context;
    LayoutInflater inflater;
    List<MyOrder> orders;
    SwipeMenuCreator mSwipeMenuCreator;

    public AllOrderAdapter(Context context, List<MyOrder> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View onCreateContentView(final ViewGroup parent, int viewType) {
        // Inflated with no parent; the returned view is what onCompatCreateViewHolder receives as
        // realContentView.
        return inflater.inflate(R.layout.order_item, null);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(final View realContentView, int viewType) {
        // The holder looks up all child views once here, so binding never calls findViewById.
        return new DefaultViewHolder(realContentView);
    }

    /**
     * One view type per order state, so a row is reused only for an order of the same state: the
     * branches in onBindViewHolder each set only the buttons, labels and colours of their state.
     */
    @Override
    public int getItemViewType(int position) {
        return orders.get(position).getOrder_states();
    }

    private static final double EARTH_RADIUS = 6378137;

    public static final String GENUS_ID = "genus_id";

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Captured as final so each click listener set below reads the order of this bind, not
        // whatever the row shows later.
        final MyOrder order = orders.get(position);
        // States are checked one by one from 1 to 5; an order with any other state gets no
        // state-specific setup and only the common fields at the end.
        if (order.getOrder_states() == 1) {
            ((DefaultViewHolder) holder).Order_state.setText("未付款");
            // For unpaid orders, the pay button's target depends on order_type. Type 1 goes to
            // ProductPayActivity, and types 2 and 4 go to PayActivity. Other types get no pay
            // listener in this branch, and lose one left from an earlier order of the row.
            if (order.getOrder_type() == 1) {
                ((DefaultViewHolder) holder).order_play.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductPayActivity.class);
                        // The two pay targets read different extra keys: ProductPayActivity gets
                        // "goodsByCategory" and "ordertype", and PayActivity gets "order_id" and
                        // "order_type", though both carry the order number and the order type.
                        intent.putExtra("goodsByCategory", order.getOrder_no());
                        intent.putExtra("ordertype", order.getOrder_type());
                        context.startActivity(intent);
                    }
                });
            } else if (order.getOrder_type() == 2) {
                ((DefaultViewHolder) holder).order_play.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("order_id", order.getOrder_no());
                        intent.putExtra("order_type", order.getOrder_type());
                        context.startActivity(intent);
                    }
                });
            } else if (order.getOrder_type() == 4) {
                ((DefaultViewHolder) holder).order_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("order_id", order.getOrder_no());
                        intent.putExtra("order_type", order.getOrder_type());
                        context.startActivity(intent);
                    }
                });
            } else {
                ((DefaultViewHolder) holder).order_play.setOnClickListener(null);
            }

            ((DefaultViewHolder) holder).order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("order", order);
                    context.startActivity(intent);
                }
            });


        } else if (order.getOrder_states() == 2) {
            ((DefaultViewHolder) holder).Order_state.setText("待消费");
            ((DefaultViewHolder) holder).order_play.setText("消费");

            ((DefaultViewHolder) holder).order_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderConsumeActivity.class);
                    intent.putExtra("OrderNo", order.getOrder_no());
                    context.startActivity(intent);
                }
            });
            ((DefaultViewHolder) holder).order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("order", order);
                    context.startActivity(intent);
                }
            });
        } else if (order.getOrder_states() == 3) {
            ((DefaultViewHolder) holder).order_details.setVisibility(View.GONE);
            ((DefaultViewHolder) holder).order_play.setText("查看详情");
            ((DefaultViewHolder) holder).order_play.setTextColor(Color.BLACK);
            ((DefaultViewHolder) holder).order_return.setText("评论");
            ((DefaultViewHolder) holder).order_return.setTextColor(Color.parseColor("#1A87E6"));
            ((DefaultViewHolder) holder).order_return.setBackgroundResource(R.drawable.regist_button2);
            ((DefaultViewHolder) holder).order_play.setBackgroundResource(R.drawable.regist_button4);

            ((DefaultViewHolder) holder).Order_state.setTextColor(Color.parseColor("#1A87E6"));
            ((DefaultViewHolder) holder).Order_state.setText("待评论");
            ((DefaultViewHolder) holder).order_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("order", order);
                    context.startActivity(intent);
                }
            });
            ((DefaultViewHolder) holder).order_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderConsumeActivity.class);
                    intent.putExtra("OrderNo", order.getOrder_no());
                    context.startActivity(intent);
                }
            });
        } else if (order.getOrder_states() == 4) {
            ((DefaultViewHolder) holder).order_details.setVisibility(View.GONE);
            ((DefaultViewHolder) holder).order_play.setVisibility(View.GONE);
            ((DefaultViewHolder) holder).order_return.setBackgroundResource(R.drawable.regist_button2);
            ((DefaultViewHolder) holder).order_return.setTextColor(Color.parseColor("#1A87E6"));

            ((DefaultViewHolder) holder).Order_state.setTextColor(Color.parseColor("#1A87E6"));
            ((DefaultViewHolder) holder).Order_state.setText("退款");
            ((DefaultViewHolder) holder).order_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderReturnActivity.class);
                    context.startActivity(intent);
                }
            });
            ((DefaultViewHolder) holder).order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("order",order);
                    context.startActivity(intent);
                }
            });
        } else if (order.getOrder_states() == 5) {
            ((DefaultViewHolder) holder).Order_state.setText("失效");
            ((DefaultViewHolder) holder).order_play.setText("重新下单");
            ((DefaultViewHolder) holder).order_play.setTextColor(Color.parseColor("#1A87E6"));
            ((DefaultViewHolder) holder).order_play.setBackgroundResource(R.drawable.regist_button2);
            ((DefaultViewHolder) holder).order_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("Goods_no", order.getGoods_no());
                    intent.putExtra("ShopNo",order.getShop_no());
                    context.startActivity(intent);
                }
            });
        }

        // The image loads only when the URL is not empty; with an empty URL the image view keeps
        // whatever it already shows.
        if(!order.getGoods_url().equals("")){
            ImageLoaderUtil.load(context,order.getGoods_url(),((DefaultViewHolder) holder).order_image);
        }
        ((DefaultViewHolder) holder).order_title.setText(order.getGoods_name());
        ((DefaultViewHolder) holder).order_farawayfrom.setText("<" + order.getDistance() + "km");
        ((DefaultViewHolder) holder).order_price.setText(order.getGoods_price() + "￥");

    }




    @Override
    public int getItemCount() {
        // One row per order, so an empty list gives an empty view.
        return orders.size();
    }

    /**
     * Inner class holding the views of one order_item row; its fields are assigned only in the
     * constructor and then read during binding.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView order_image;
        TextView shop_name;
        TextView Order_state;
        TextView order_title;
        TextView order_commentnumber;
        TextView order_farawayfrom;
        TextView order_price;
        Button order_details;
        Button order_play;
        Button order_return;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            // Each lookup uses an id from R.layout.order_item, so every id must exist in that
            // layout for the casts and later calls to work.
            order_image = (ImageView) itemView.findViewById(R.id.order_image);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            Order_state = (TextView) itemView.findViewById(R.id.Order_state);
            order_title = (TextView) itemView.findViewById(R.id.order_title);
            order_commentnumber = (TextView) itemView.findViewById(R.id.order_commentnumber);
            order_farawayfrom = (TextView) itemView.findViewById(R.id.order_farawayfrom);
            order_price = (TextView) itemView.findViewById(R.id.order_price);
            order_details = (Button) itemView.findViewById(R.id.order_details);
            order_play = (Button) itemView.findViewById(R.id.order_play);
            order_return = (Button) itemView.findViewById(R.id.order_return);

        }


    }


}
