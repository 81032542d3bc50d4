/*
 * Shows the details of one order: onCreate sets the layout, binds the views with ButterKnife, then
 * initgetIntent reads a serialized MyOrder from the launching Intent and copies its fields into
 * the text views, rating bar and product image. The numeric order state picks one of eight fixed
 * labels. Tapping the back view closes the screen.
 */
package com.zq.app.maker.ui.mine.mine_order.orderdetails;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.MyOrder;

public class OrderDetailsActivity extends AppCompatActivity {

    /**
     * Set once in initgetIntent; the screen needs the launching Intent to carry a MyOrder under
     * ORDER, since every field read goes through this object.
     */
    MyOrder myOrder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.Order_state)
    TextView OrderState;
    @BindView(R.id.Payment_time)
    TextView PaymentTime;
    @BindView(R.id.Service_code)
    TextView ServiceCode;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.star_number)
    TextView starNumber;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.Payment_time2)
    TextView PaymentTime2;
    @BindView(R.id.Contact_number)
    TextView ContactNumber;
    @BindView(R.id.Receipt_address)
    TextView ReceiptAddress;
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.order_image)
    ImageView orderImage;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.activity_order_details2)
    LinearLayout activityOrderDetails2;

    /**
     * Intent extra key under which callers put the serialized MyOrder.
     */
    public static final String ORDER = "order";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details2);
        // Binding has to come first, because initgetIntent writes straight into the bound view
        // fields, which are still null before this call.
        ButterKnife.bind(this);
         initgetIntent();
        initText();
    }

    private void initText() {

    }

    private void initgetIntent() {
        myOrder = (MyOrder) getIntent().getSerializableExtra(ORDER);
        orderId.setText(myOrder.getOrder_no());
        // Each state value from 1 to 8 matches exactly one of these checks; any other value leaves
        // the state text as the layout set it.
        if (myOrder.getOrder_states() == 1){
            OrderState.setText("未付款");
        }
        if (myOrder.getOrder_states() == 2){
            OrderState.setText("待消费");
        }
        if (myOrder.getOrder_states() == 3){
            OrderState.setText("待评论");
        }
        if (myOrder.getOrder_states() == 4){
            OrderState.setText("退款审核中");
        }
        if (myOrder.getOrder_states() == 5){
            OrderState.setText("失效");
        }
        if (myOrder.getOrder_states() == 6){
            OrderState.setText("完成");
        }
        if (myOrder.getOrder_states() == 7){
            OrderState.setText("退款成功");
        }
        if (myOrder.getOrder_states() == 8){
            OrderState.setText("退款失败");
        }
        PaymentTime.setText(myOrder.getCreatetime());
        PaymentTime2.setText(myOrder.getCreatetime());
        ServiceCode.setText(myOrder.getConsumeno());
        rbStar.setNumStars(myOrder.getStar());
        ContactNumber.setText(myOrder.getPhone());
        ReceiptAddress.setText(myOrder.getAddress());

        // An empty URL skips the load, so the image view keeps whatever the layout gives it.
        if (!myOrder.getGoods_url().equals("")){
            ImageLoaderUtil.load(this,myOrder.getGoods_url(),orderImage);
        }
        rbStar.setNumStars(myOrder.getStar());
        // Adding "" turns the int into a String, so setText takes text instead of treating the
        // number as a string resource id.
        starNumber.setText(myOrder.getStar()+"");
        content.setText(myOrder.getContent());
        orderTitle.setText(myOrder.getGoods_name());
        // The price is shown with a yuan sign in front, e.g. 25 becomes "￥25".
        orderPrice.setText("￥"+myOrder.getGoods_price());
    }

    /**
     * The view with this id acts as the back button here.
     */
    @OnClick(R.id.add_address_imageView)
    public void onClick() {
        finish();
    }
}
