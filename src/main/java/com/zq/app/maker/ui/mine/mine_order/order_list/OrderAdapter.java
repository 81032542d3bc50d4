/*
 * Shows a list of MyOrder records in a swipe-menu RecyclerView, using one of five row layouts
 * chosen by order status, and sends button taps to payment, consumption, refund, comment, detail
 * or re-order screens. getItemViewType turns each order's status into an Item_Type ordinal.
 * onCreateContentView inflates the matching layout, and onCompatCreateViewHolder wraps it in the
 * matching ViewHolderA to ViewHolderE. onBindViewHolder then picks its branch by holder class,
 * fills the shared text and image fields and attaches click listeners. All three steps must map
 * each ordinal to the same layout and holder, because each holder's view lookups expect the IDs of
 * one particular layout.
 */
package com.zq.app.maker.ui.mine.mine_order.order_list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.MyOrder;
import com.zq.app.maker.ui.ProductList.details.ProductDetailsActivity;
import com.zq.app.maker.ui.ProductList.productpay.ProductPayActivity;
import com.zq.app.maker.ui.activity.sign.activitisSignInActivity;
import com.zq.app.maker.ui.match.Pay.PayActivity;
import com.zq.app.maker.ui.match.sign.SignUpActivity;
import com.zq.app.maker.ui.mine.mine_order.comment.CommentActivity;
import com.zq.app.maker.ui.mine.mine_order.ordercasume.OrderConsumeActivity;
import com.zq.app.maker.ui.mine.mine_order.orderdetails.OrderDetailsActivity;
import com.zq.app.maker.ui.mine.mine_order.returnorder.OrderReturnActivity;

import java.math.BigDecimal;
import java.util.List;

public class OrderAdapter extends SwipeMenuAdapter {

    /**
     * Used both to inflate rows and as the starting context for every screen a row opens.
     */
    Context context;
    LayoutInflater inflater;
    /**
     * The caller's list, kept by reference and not copied. Every lookup reads it, including the
     * lookups inside click listeners at tap time, so changes the caller makes show up here once
     * the adapter is notified.
     */
    List<MyOrder> Myorder;
    /**
     * Extra key for the comment screen; the comment intent below passes the same text as a literal
     * rather than through this constant.
     */
    public static final String GENUS_ID="genus_id";
    /**
     * Public extra key holding the text order_no. The intents built in this adapter each use their
     * own literal keys instead.
     */
    public static  final String ORDER_NO="order_no";
    /**
     * Stores the context and the list and builds an inflater from the context. Nothing is inflated
     * or bound until RecyclerView asks for rows.
     */
    public OrderAdapter(Context context, List<MyOrder> Myorder) {
        this.context = context;
        this.Myorder = Myorder;
        this.inflater = LayoutInflater.from(context);
    }
    //根据type集合设定item类型，用于创建不同viewHolder
    public enum Item_Type {
        //type:1  商品状态：未付款
        RECYCLEVIEW_ITEM_TYPE_1,
        //type:2  商品状态：待消费
        RECYCLEVIEW_ITEM_TYPE_2,
        //type:3  商品状态：待评价
        RECYCLEVIEW_ITEM_TYPE_3,
        //type:4  商品状态：退款/已成交
        RECYCLEVIEW_ITEM_TYPE_4,
        //type:5  商品状态：失效
        RECYCLEVIEW_ITEM_TYPE_5,
        RECYCLEVIEW_ITEM_TYPE_6,
    }
    /**
     * Inflates the row layout for a view type produced by getItemViewType: ordinals 0 to 4 map to
     * order_item and order_item2 through order_item5. Any other value, including the -1 that
     * getItemViewType returns for an unknown status, matches no branch, and the method returns
     * null. Because the parent is passed as null, the layout root gets no layout params from the
     * RecyclerView at inflation.
     */
    @Override
    public View onCreateContentView(ViewGroup viewGroup, int type) {
        View view = null;
        //未付款类型
        if (type == Item_Type.RECYCLEVIEW_ITEM_TYPE_1.ordinal()) {//0
            view = LayoutInflater.from(context).inflate(R.layout.order_item, null);
        } else if (type == Item_Type.RECYCLEVIEW_ITEM_TYPE_2.ordinal()) {//1
            view = LayoutInflater.from(context).inflate(R.layout.order_item2, null);
            //待消费 状态
        } else if (type == Item_Type.RECYCLEVIEW_ITEM_TYPE_3.ordinal()) {//2
            view = LayoutInflater.from(context).inflate(R.layout.order_item3, null);
            //待评价 状态
        } else if (type == Item_Type.RECYCLEVIEW_ITEM_TYPE_4.ordinal()) {//3
            view = LayoutInflater.from(context).inflate(R.layout.order_item4, null);
            //退款/已成交 状态
        }else if(type ==Item_Type.RECYCLEVIEW_ITEM_TYPE_5.ordinal()){//4
            view = LayoutInflater.from(context).inflate(R.layout.order_item5,null);
            //失效 状态
        }
        return view;
    }

    /**
     * Wraps the content view in the holder that matches the same ordinal, from 0 for ViewHolderA
     * to 4 for ViewHolderE, so each holder's findViewById calls run against the layout inflated
     * for that type. Any other type yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return viewType == Item_Type.RECYCLEVIEW_ITEM_TYPE_1.ordinal() ? new ViewHolderA(realContentView) :
                viewType == Item_Type.RECYCLEVIEW_ITEM_TYPE_2.ordinal() ? new ViewHolderB(realContentView) :
                        viewType == Item_Type.RECYCLEVIEW_ITEM_TYPE_3.ordinal() ? new ViewHolderC(realContentView) :
                                viewType == Item_Type.RECYCLEVIEW_ITEM_TYPE_4.ordinal() ? new ViewHolderD(realContentView) :
                                        viewType == Item_Type.RECYCLEVIEW_ITEM_TYPE_5.ordinal() ? new ViewHolderE(realContentView):null;
    }
    /**
     * Fills a row by testing the holder's class rather than the order's status; this works because
     * the holder was already chosen from that status in getItemViewType. Each branch sets image,
     * name, price, distance, review count and shop name and wires listeners. Every listener
     * captures position and calls Myorder.get(position) only when tapped, so it reads whatever
     * order sits at that index at tap time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //判断是否为 待付款 商品
        if (holder instanceof ViewHolderA) {
            // The order type picks the payment screen: type 1 goes to ProductPayActivity, and
            // types 2 and 4 go to PayActivity. Each screen receives the order number and the type
            // as a string; for example, type 2 becomes the extra "2".
            if(Myorder.get(position).getOrder_type()==1){
                ((ViewHolderA) holder).order_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //(商品)  跳转支付页面
                        Intent intent=new Intent(context,ProductPayActivity.class);
                        // ProductPayActivity reads the order number under goodsByCategory and the
                        // type under ordertype. These keys differ from the ones PayActivity
                        // receives.
                        intent.putExtra("goodsByCategory", Myorder.get(position).getOrder_no());
                        intent.putExtra("ordertype", Myorder.get(position).getOrder_type()+"");
                        // The screen is started with startActivity rather than
                        // startActivityForResult, so nothing is returned to this list when the
                        // payment screen closes.
                        context.startActivity(intent);
                    }
                });
            }
            if(Myorder.get(position).getOrder_type()==2){
                ((ViewHolderA) holder).order_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //(活动)  跳转支付页面
                        Intent intent=new Intent(context,PayActivity.class);
                        // PayActivity receives the order number under order_id and the type string
                        // under order_type.
                        intent.putExtra("order_id",Myorder.get(position).getOrder_no());
                        intent.putExtra("order_type",Myorder.get(position).getOrder_type()+"");
                        context.startActivity(intent);
                    }
                });
            }
            // Type 4 opens the same screen with the same extras as type 2; the two listeners
            // differ only in the type value they forward.
            if(Myorder.get(position).getOrder_type()==4){
                ((ViewHolderA) holder).order_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //(报名)  跳转支付页面
                        Intent intent=new Intent(context,PayActivity.class);
                        intent.putExtra("order_id",Myorder.get(position).getOrder_no());
                        intent.putExtra("order_type",Myorder.get(position).getOrder_type()+"");
                        context.startActivity(intent);
                    }
                });
            }

            ((ViewHolderA) holder).line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击进入订单详情（报名或商品）
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    // The whole MyOrder object goes into the intent, so MyOrder must be
                    // Serializable or Parcelable for this putExtra overload to compile. The row
                    // body and the details button open the same screen.
                    intent.putExtra("order", Myorder.get(position));
                    context.startActivity(intent);
                }
            });
            ((ViewHolderA) holder).order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转订单详情
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("order", Myorder.get(position));
                    context.startActivity(intent);
                }
            });
            //订单状态
            ((ViewHolderA) holder).Order_state.setText("未付款");
            //商品图片
           if(!"".equals(Myorder.get(position).getGoods_url())){
               // The check skips only an empty string. A null URL still reaches the loader,
               // because "".equals(null) is false.
               ImageLoaderUtil.load(context, Myorder.get(position).getGoods_url(), ((ViewHolderA) holder).order_image);
            }
            //商品名称
            ((ViewHolderA) holder).order_title.setText(Myorder.get(position).getGoods_name());
            //商品价格
            ((ViewHolderA) holder).order_price.setText("￥"+Myorder.get(position).getGoods_price());
            //计算距离
            if(Myorder.get(position).getDistance()/1000 >=0 && Myorder.get(position).getDistance()/1000 <1){
                // The distance is shown in metres when its quotient by 1000 is at least 0 and
                // below 1, rounded half-up to two places. The result goes back to a double, so
                // trailing zeros drop; for example, a distance of 850 gives the text <850.0m.
                BigDecimal bg = new BigDecimal(Myorder.get(position).getDistance());
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ((ViewHolderA) holder).order_farawayfrom.setText("<" + f1 + "m");
            }else {
                // A quotient of 1 or more, or below 0, is shown in km with the same two-place
                // half-up rounding and the same < prefix.
                BigDecimal bg = new BigDecimal(Myorder.get(position).getDistance()/1000);
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ((ViewHolderA) holder).order_farawayfrom.setText("<" + f1+ "km");
            }
            //已评价
            ((ViewHolderA) holder).order_commentnumber.setText(Myorder.get(position).getEvaluation_no()+"人已评价");
            //商家
            ((ViewHolderA) holder).shop_name.setText(Myorder.get(position).getShop_name());

        } else if (holder instanceof ViewHolderB) {
            //待消费
            //点击进入消费页面
            ((ViewHolderB) holder).order_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the order number at error level on every tap before opening the consume
                    // screen.
                    Log.e("ggggggg", "onClick: "+Myorder.get(position).getOrder_no());
                    Intent intent=new Intent(context,OrderConsumeActivity.class);
                    // The consume screen receives the order number under the key OrderNo.
                    intent.putExtra("OrderNo", Myorder.get(position).getOrder_no());
                    context.startActivity(intent);
                }
            });
            //点击进入订单详情
            ((ViewHolderB) holder).order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The awaiting-consumption row opens the details screen from both the details
                    // button and the line2 container.
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("order", Myorder.get(position));
                    context.startActivity(intent);
                }
            });
            //点击退款
            ((ViewHolderB) holder).order_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(context, OrderReturnActivity.class);
                    // The refund screen gets the order number under the literal key ORDER_NO, not
                    // under the constant's value order_no. Extra keys are case-sensitive, so the
                    // receiving side must read ORDER_NO.
                    intent.putExtra("ORDER_NO",Myorder.get(position).getOrder_no());
                    context.startActivity(intent);
                }
            });
            //点击进入订单详情
            ((ViewHolderB) holder).line2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("order", Myorder.get(position));
                    context.startActivity(intent);
                }
            });
            //订单状态
            ((ViewHolderB) holder).Order_state.setText("待消费");
            //商品图片
            if(!"".equals(Myorder.get(position).getGoods_url())){
                ImageLoaderUtil.load(context, Myorder.get(position).getGoods_url(), ((ViewHolderB) holder).order_image);
            }

            //商品名称
            ((ViewHolderB) holder).order_title.setText(Myorder.get(position).getGoods_name());
            //商品价格
            ((ViewHolderB) holder).order_price.setText("￥"+Myorder.get(position).getGoods_price());
            //计算距离
            if(Myorder.get(position).getDistance()/1000 >=0 && Myorder.get(position).getDistance()/1000 <1){
                // This uses the same metre and kilometre split as the unpaid row. For example, a
                // distance of 1000 gives a quotient of exactly 1, which is not below 1, so it
                // takes the km branch.
                BigDecimal bg = new BigDecimal(Myorder.get(position).getDistance());
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ((ViewHolderB) holder).order_farawayfrom.setText("<" + f1 + "m");
            }else {
                // A quotient of 1 from a distance of 1000 is scaled to 1.00 and printed as <1.0km.
                BigDecimal bg = new BigDecimal(Myorder.get(position).getDistance()/1000);
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ((ViewHolderB) holder).order_farawayfrom.setText("<" + f1+ "km");
            }
            //已评价
            ((ViewHolderB) holder).order_commentnumber.setText(Myorder.get(position).getEvaluation_no()+"人已评价");
            //商家
            ((ViewHolderB) holder).shop_name.setText(Myorder.get(position).getShop_name());
        }  else if (holder instanceof ViewHolderC) {
            //待评价
            //点击进入订单详情
            ((ViewHolderC) holder).order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The awaiting-review row offers details, comment and the line3 container, and
                    // has no refund button.
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("order", Myorder.get(position));
                    context.startActivity(intent);
                }
            });
            //点击进入评价页面
            ((ViewHolderC) holder).order_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens CommentActivity for this row's goods.
                    Intent intent=new Intent(context,CommentActivity.class);
                    // CommentActivity receives the goods number, not the order number, under the
                    // key genus_id.
                    intent.putExtra("genus_id",Myorder.get(position).getGoods_no());
                    context.startActivity(intent);
                }
            });
            //点击进入订单详情
            ((ViewHolderC) holder).line3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("order", Myorder.get(position));
                    context.startActivity(intent);
                }
            });
            //订单状态
            ((ViewHolderC) holder).Order_state.setText("待评价");
            //商品图片
            if(!"".equals(Myorder.get(position).getGoods_url())){
                ImageLoaderUtil.load(context, Myorder.get(position).getGoods_url(), ((ViewHolderC) holder).order_image);
            }

            //商品名称
            ((ViewHolderC) holder).order_title.setText(Myorder.get(position).getGoods_name());
            //商品价格
            ((ViewHolderC) holder).order_price.setText("￥"+Myorder.get(position).getGoods_price());
            //计算距离
            if(Myorder.get(position).getDistance()/1000 >=0 && Myorder.get(position).getDistance()/1000 <1){
                // If the distance is a double, new BigDecimal takes its exact binary value. A
                // number that prints as a half but is stored slightly below it rounds down under
                // ROUND_HALF_UP.
                BigDecimal bg = new BigDecimal(Myorder.get(position).getDistance());
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ((ViewHolderC) holder).order_farawayfrom.setText("<" + f1 + "m");
            }else {
                BigDecimal bg = new BigDecimal(Myorder.get(position).getDistance()/1000);
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ((ViewHolderC) holder).order_farawayfrom.setText("<" + f1+ "km");
            }
            //已评价
            ((ViewHolderC) holder).order_commentnumber.setText(Myorder.get(position).getEvaluation_no()+"人已评价");
            //商家
            ((ViewHolderC) holder).shop_name.setText(Myorder.get(position).getShop_name());
        } else if (holder instanceof ViewHolderD) {
            ((ViewHolderD) holder).order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows in the refund or completed group have no order_play button. Only the
                    // details button and the line4 container respond, and both open
                    // OrderDetailsActivity.
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("order", Myorder.get(position));
                    context.startActivity(intent);
                }
            });
            //点击进入订单详情
            ((ViewHolderD) holder).line4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("order", Myorder.get(position));
                    context.startActivity(intent);
                }
            });
            //退款/已成交
            if(Myorder.get(position).getOrder_states()==4){
                ((ViewHolderD) holder).Order_state.setText("退款审核中");
            }else if (Myorder.get(position).getOrder_states()==7){
                ((ViewHolderD) holder).Order_state.setText("退款成功");
            }else if(Myorder.get(position).getOrder_states()==8){
                ((ViewHolderD) holder).Order_state.setText("退款失败");
            }else if(Myorder.get(position).getOrder_states()==6){
                ((ViewHolderD) holder).Order_state.setText("交易已完成");
            }

            //商品图片
            if(!"".equals(Myorder.get(position).getGoods_url())){
                // The status label above is chosen again from states 4, 7, 8 and 6, which are the
                // same four values that getItemViewType sends to this holder.
                ImageLoaderUtil.load(context, Myorder.get(position).getGoods_url(), ((ViewHolderD) holder).order_image);
            }
            //商品名称
            ((ViewHolderD) holder).order_title.setText(Myorder.get(position).getGoods_name());
            //商品价格
            ((ViewHolderD) holder).order_price.setText("￥"+Myorder.get(position).getGoods_price());
            //计算距离
            if(Myorder.get(position).getDistance()/1000 >=0 && Myorder.get(position).getDistance()/1000 <1){
                BigDecimal bg = new BigDecimal(Myorder.get(position).getDistance());
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ((ViewHolderD) holder).order_farawayfrom.setText("<" + f1 + "m");
            }else {
                BigDecimal bg = new BigDecimal(Myorder.get(position).getDistance()/1000);
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ((ViewHolderD) holder).order_farawayfrom.setText("<" + f1+ "km");
            }
            //已评价
            ((ViewHolderD) holder).order_commentnumber.setText(Myorder.get(position).getEvaluation_no()+"人已评价");
            //商家
            ((ViewHolderD) holder).shop_name.setText(Myorder.get(position).getShop_name());
        }else if(holder instanceof ViewHolderE){
            //失效
            //订单状态
            ((ViewHolderE) holder).Order_state.setText("失效");
            //商品图片
            if(!"".equals(Myorder.get(position).getGoods_url())){
                ImageLoaderUtil.load(context, Myorder.get(position).getGoods_url(), ((ViewHolderE) holder).order_image);
            }
            //商品名称
            ((ViewHolderE) holder).order_title.setText(Myorder.get(position).getGoods_name());
            //商品价格
            ((ViewHolderE) holder).order_price.setText("￥"+Myorder.get(position).getGoods_price());
            //计算距离
            if(Myorder.get(position).getDistance()/1000 >=0 && Myorder.get(position).getDistance()/1000 <1){
                // Invalid rows still show distance, review count and shop name the same way as the
                // other four layouts.
                BigDecimal bg = new BigDecimal(Myorder.get(position).getDistance());
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ((ViewHolderE) holder).order_farawayfrom.setText("<" + f1 + "m");
            }else {
                BigDecimal bg = new BigDecimal(Myorder.get(position).getDistance()/1000);
                double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ((ViewHolderE) holder).order_farawayfrom.setText("<" + f1+ "km");
            }
            //已评价
            ((ViewHolderE) holder).order_commentnumber.setText(Myorder.get(position).getEvaluation_no()+"人已评价");
            //商家
            ((ViewHolderE) holder).shop_name.setText(Myorder.get(position).getShop_name());
            // For an invalid order, the action button starts the order over: type 1 reopens the
            // product page, type 4 the match sign-up page and type 2 the activity sign-up page. No
            // listener is set here for any other type.
            if(Myorder.get(position).getOrder_type()==1){
                ((ViewHolderE) holder).order_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //商品订单跳转至商品详情
                        Intent intent=new Intent(context,ProductDetailsActivity.class);
                        // The product page gets the goods and shop numbers, the shop's user id
                        // under the key token, a fixed tag of -1 and the shop phone.
                        intent.putExtra("Goods_no",Myorder.get(position).getGoods_no());
                        intent.putExtra("Shop_no",Myorder.get(position).getShop_no());
                        intent.putExtra("token",Myorder.get(position).getShop_user_id());
                        intent.putExtra("tag",-1);
                        intent.putExtra("phone",Myorder.get(position).getShop_phone());
                        context.startActivity(intent);
                    }
                });
            }else if(Myorder.get(position).getOrder_type()==4){
                ((ViewHolderE) holder).order_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //比赛订单跳转至报名页面
                        Intent intent=new Intent(context,SignUpActivity.class);
                        // Integer.parseInt runs at tap time and throws NumberFormatException if
                        // the goods number is null or not a plain decimal integer, such as "12a".
                        // For example, "37" becomes the int extra 37.
                        intent.putExtra("match_id",Integer.parseInt(Myorder.get(position).getGoods_no()));
                        intent.putExtra("match_price",Myorder.get(position).getGoods_price());
                        context.startActivity(intent);

                    }
                });
            }else if(Myorder.get(position).getOrder_type()==2){
                ((ViewHolderE) holder).order_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //活动订单跳转至活动报名页面
                        Intent intent=new Intent(context, activitisSignInActivity.class);
                        // The goods number is converted the same way as in the match case, but it
                        // is sent under activity and the price under price, not under match_id and
                        // match_price.
                        intent.putExtra("activity",Integer.parseInt(Myorder.get(position).getGoods_no()));
                        intent.putExtra("price",Myorder.get(position).getGoods_price());
                        context.startActivity(intent);

                    }
                });
            }
            ((ViewHolderE) holder).line5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击进入订单详情
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    // The row body and the details button both open the details screen with the
                    // full order object.
                    intent.putExtra("order", Myorder.get(position));
                    context.startActivity(intent);
                }
            });
            ((ViewHolderE) holder).order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击进入订单详情
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("order", Myorder.get(position));
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * One row per order in the shared list. The list must not be null, because size() is called on
     * it directly.
     */
    @Override
    public int getItemCount() {
        return Myorder.size();
    }

    //根据集合中所指定的item类型 声明Holder
    @Override
    public int getItemViewType(int position) {
        // The type starts at -1 and is overwritten by at most one of the checks below, because
        // each check tests a different status value: 1 gives 0, 2 gives 1, 3 gives 2, any of 4, 6,
        // 7 or 8 gives 3, and 5 gives 4. A status outside these, such as 9, returns -1, for which
        // the create methods inflate no layout and build no holder. The checks can run in any
        // order because their values never overlap.
        int type = -1;
        //未付款
        if (Myorder.get(position).getOrder_states() == 1) {
            type = Item_Type.RECYCLEVIEW_ITEM_TYPE_1.ordinal();//0
        }
        //待消费
        if (Myorder.get(position).getOrder_states() == 2) {
            type = Item_Type.RECYCLEVIEW_ITEM_TYPE_2.ordinal();//1
        }
        //待评价
        if (Myorder.get(position).getOrder_states() == 3) {
            type = Item_Type.RECYCLEVIEW_ITEM_TYPE_3.ordinal();//2
        }
        //退款/已成交
        if(Myorder.get(position).getOrder_states()==4||Myorder.get(position).getOrder_states()==7||Myorder.get(position).getOrder_states()==8||Myorder.get(position).getOrder_states()==6){
            type = Item_Type.RECYCLEVIEW_ITEM_TYPE_4.ordinal();//3
        }
        //失效
        if(Myorder.get(position).getOrder_states()==5){
            type = Item_Type.RECYCLEVIEW_ITEM_TYPE_5.ordinal();//4
        }
        return type;
    }

    /**
     * Holds the unpaid row's views, looked up once when the holder is created so that binding only
     * sets text and listeners. The IDs must exist in order_item, or findViewById returns null for
     * them. The row container has the ID line.
     */
    public class ViewHolderA extends RecyclerView.ViewHolder {
        //与订单项对应控件声明
        ImageView order_image;
        TextView shop_name;
        TextView Order_state;
        TextView order_title;
        TextView order_commentnumber;
        TextView order_farawayfrom;
        TextView order_price;
        Button order_details;
        Button order_play;
        LinearLayout line;

        public ViewHolderA(View itemView) {
            super(itemView);
            //FindViewById
            order_image = (ImageView) itemView.findViewById(R.id.order_image);
            Order_state = (TextView) itemView.findViewById(R.id.Order_state);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            order_title = (TextView) itemView.findViewById(R.id.order_title);
            order_commentnumber = (TextView) itemView.findViewById(R.id.order_commentnumber);
            order_farawayfrom = (TextView) itemView.findViewById(R.id.order_farawayfrom);
            order_price = (TextView) itemView.findViewById(R.id.order_price);
            order_details = (Button) itemView.findViewById(R.id.order_details);
            order_play = (Button) itemView.findViewById(R.id.order_play);
            line = (LinearLayout) itemView.findViewById(R.id.line);
        }

    }

    /**
     * Views of the awaiting-consumption row from order_item2. This is the only holder with the
     * order_return refund button, and its row container uses the ID line2.
     */
    public class ViewHolderB extends RecyclerView.ViewHolder {
        ImageView order_image;
        TextView Order_state;
        TextView shop_name;
        TextView order_title;
        TextView order_commentnumber;
        TextView order_farawayfrom;
        TextView order_price;
        Button order_details;
        Button order_play;
        Button order_return;
        LinearLayout line2;

        public ViewHolderB(View itemView) {
            super(itemView);
            //FindViewById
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

    /**
     * Views of the awaiting-review row from order_item3, where order_play opens the comment
     * screen. Its container ID is line3.
     */
    public class ViewHolderC extends RecyclerView.ViewHolder {
        ImageView order_image;
        TextView shop_name;
        TextView Order_state;
        TextView order_title;
        TextView order_commentnumber;
        TextView order_farawayfrom;
        TextView order_price;
        Button order_details;
        Button order_play;
        LinearLayout line3;

        public ViewHolderC(View itemView) {
            super(itemView);
            //FindViewById
            order_image = (ImageView) itemView.findViewById(R.id.order_image);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            Order_state = (TextView) itemView.findViewById(R.id.Order_state);
            order_title = (TextView) itemView.findViewById(R.id.order_title);
            order_commentnumber = (TextView) itemView.findViewById(R.id.order_commentnumber);
            order_farawayfrom = (TextView) itemView.findViewById(R.id.order_farawayfrom);
            order_price = (TextView) itemView.findViewById(R.id.order_price);
            order_details = (Button) itemView.findViewById(R.id.order_details);
            order_play = (Button) itemView.findViewById(R.id.order_play);
            line3 = (LinearLayout) itemView.findViewById(R.id.line3);
        }
    }

    /**
     * Views of the refund or completed row from order_item4. It has no order_play field, so the
     * bind code for this type wires only the details button and the line4 container.
     */
    public class ViewHolderD extends RecyclerView.ViewHolder {
        ImageView order_image;
        TextView Order_state;
        TextView shop_name;
        TextView order_title;
        TextView order_commentnumber;
        TextView order_farawayfrom;
        TextView order_price;
        Button order_details;
        LinearLayout line4;


        public ViewHolderD(View itemView) {
            super(itemView);
            //FindViewById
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
    /**
     * Views of the invalid-order row from order_item5, with order_play used to start the order
     * again and line5 as the row container.
     */
    public class ViewHolderE extends RecyclerView.ViewHolder {
        ImageView order_image;
        TextView shop_name;
        TextView Order_state;
        TextView order_title;
        TextView order_commentnumber;
        TextView order_farawayfrom;
        TextView order_price;
        Button order_details;
        Button order_play;
        LinearLayout line5;
        public ViewHolderE(View itemView) {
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
            line5=(LinearLayout)itemView.findViewById(R.id.line5);
        }
    }

}
