/*
 * Runs the payment screen for one order. The order id and type come from the launching intent. The
 * presenter loads the order, and setfindTempOrder fills the shop, goods, price, phone and address
 * views. The user picks a service time in a bottom dialog, built from the presenter's OrderTime
 * list and seven day tabs, and can pick an address in MineAddressActivity. Tapping pay_sign
 * validates the fields and sends updateOrder. A null response then starts a Pingpp payment through
 * getorderPay, setorderPay and Pingpp.createPayment, and the outcome comes back in
 * onActivityResult. A message sent 15 minutes after each pay tap re-queries the order and retries
 * payment unless a success result has been seen.
 */
package com.zq.app.maker.ui.ProductList.productpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pingplusplus.android.Pingpp;
import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.alipay.AliPayUtils;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.datauitls.DateUtils;
import com.zq.app.maker.entitiy.AutographOrder;
import com.zq.app.maker.entitiy.BooleanCollection;
import com.zq.app.maker.entitiy.GoodsByCategory;
import com.zq.app.maker.entitiy.Mine_Address;
import com.zq.app.maker.entitiy.OrderTime;
import com.zq.app.maker.entitiy.Orderdetails;
import com.zq.app.maker.entitiy.Pay;
import com.zq.app.maker.ui.ProductList.list.ProductListContract;
import com.zq.app.maker.ui.ProductList.list.ProductListPresenter;
import com.zq.app.maker.ui.ProductList.payment_success.PaymentSuccessActivity;
import com.zq.app.maker.ui.mine.mine_address.all_address.MineAddressActivity;
import com.zq.app.maker.ui.mine.mine_order.order_list.OrderActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter calls back into the ProductPayView methods below, and every UI change after load
 * happens in those callbacks.
 */
public class ProductPayActivity extends BaseActivity implements ProductListContract.ProductPayView {

    /**
     * Intent extra keys. The GOODS_BY_CATEGORY extra carries the order id read into OrderId.
     * ORDER_NO and SHOP_NO label the extras passed to PaymentSuccessActivity.
     */
    public static final String GOODS_BY_CATEGORY = "goodsByCategory";
    public static final String ORDERTYPE = "ordertype";
    public static final String SHOP_NO = "ShopNo";
    public static final String ORDER_NO = "OrderNo";
    RecyclerView recycler_view;
    /**
     * Order id from the intent, sent unchanged with findTempOrder, updateOrder and orderPay.
     */
    private String OrderId;
    /**
     * Assigned only in setPresenter. It must be non-null by the time initIntent runs.
     */
    private ProductListContract.PayPresenter mPresenter;
    private String Ordertype;
    /**
     * The service time and address chosen for this screen's order; a new screen starts with none.
     */
    private int week_id;
    private String address_id;
    private String Service_title;
    /**
     * Date value for the selected day tab, taken from DateUtils.get7date and sent as an
     * updateOrder argument. onActivityResult and setorderPay each declare their own local data,
     * which hides this field.
     */
    private String data;
    /**
     * Text of the selected slot, shown in payTime after the dialog is confirmed.
     */
    private String times;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mWay;
    /**
     * Display string built on confirm as data + day label without the line break + times.
     */
    private String Service_times;
    /**
     * One-based slot index sent to updateOrder. Slot position 0 gives 1 and position 5 gives 6.
     */
    private int service_time;
    /**
     * The six slot strings of the day currently selected in the dialog, read by position when a
     * slot is tapped.
     */
    private List<String> listString;
    /**
     * Slot button currently highlighted, so the next tap can restore its default style.
     */
    private Button button;
    public static final String AUTHINFO = "authinfo";
    public static final String ORDERINFO = "orderinfo";
    private AliPayUtils aliPayUtils;
    private String authinfo;
    private String orderinfo;
    /**
     * App Indexing client, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    /**
     * Address returned by MineAddressActivity. It is null until the user picks one, and then
     * address_id is sent as an empty string.
     */
    private Mine_Address address;
    ServiceTimeAdapter serviceadapter;
    private GoodsByCategory goodsByCategory;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pay_shop_picture)
    CircleImageView payShopPicture;
    @BindView(R.id.pay_shop_name)
    TextView payShopName;
    @BindView(R.id.pay_goods_picture)
    ImageView payGoodsPicture;
    @BindView(R.id.pay_goods_name)
    TextView payGoodsName;
    @BindView(R.id.pay_line_time)
    LinearLayout payLineTime;
    @BindView(R.id.pay_line_phone)
    LinearLayout payLinePhone;
    @BindView(R.id.pay_line_address)
    LinearLayout payLineAddress;
    @BindView(R.id.pay_leave_message)
    EditText payLeaveMessage;
    @BindView(R.id.pay_checkbox_alipay)
    CheckBox payCheckboxAlipay;
    @BindView(R.id.pay_sign)
    LinearLayout paySign;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.pay_phone)
    TextView payPhone;
    @BindView(R.id.pay_goods_price)
    TextView payGoodsPrice;
    @BindView(R.id.pay_number)
    TextView payNumber;
    @BindView(R.id.pay_address)
    TextView payAddress;
    /**
     * Last pay_result from Pingpp. The 15-minute handler skips its re-query only while this equals
     * "success".
     */
    private String result;
    @BindView(R.id.ll_link)
    LinearLayout llLink;
    @BindView(R.id.personal_line_nickname)
    LinearLayout personalLineNickname;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.activity_product_pay)
    RelativeLayout activityProductPay;
    /**
     * Order loaded by setfindTempOrder. pay_sign reads its state, and a successful payment reads
     * its order and shop numbers.
     */
    Orderdetails myOrder;
    /**
     * Slot table from setfindParameterName. Day tab i reads entry i, so the seven tabs need seven
     * entries.
     */
    List<OrderTime> ordertime = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the presenter starts loading so that its callbacks find them.
        // initPresenter must precede initIntent, which calls mPresenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_pay);
        ButterKnife.bind(this);
        initPresenter();
        initIntent();
        //初始化支付方式
        aliPayUtils = new AliPayUtils(this);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * Starts the load. The order arrives in setfindTempOrder.
     */
    private void initIntent() {
        OrderId = getIntent().getStringExtra(GOODS_BY_CATEGORY);
        Ordertype = getIntent().getStringExtra(ORDERTYPE);
        mPresenter.getfindTempOrder(OrderId, Ordertype);
    }

    private void initPresenter() {

        // The instance is not kept here. mPresenter is filled in through setPresenter.
        new ProductListPresenter(this);

    }

    @OnClick({R.id.add_address_imageView, R.id.pay_line_phone, R.id.pay_line_address, R.id.pay_sign, R.id.pay_line_time, R.id.pay_checkbox_alipay})
    public void onClick(View view) {

        // add_address_imageView opens the order list and closes this screen. pay_line_phone and
        // the checkbox fall to default and do nothing here; the checkbox state is read later when
        // paying.
        switch (view.getId()) {
            case R.id.add_address_imageView://查看订单列表
                Intent orderListIntent = new Intent(this, OrderActivity.class);
                startActivity(orderListIntent);
                finish();
                break;
            case R.id.pay_line_time://获取服务时间
                // The reply goes to setfindParameterName, which opens the time dialog.
                mPresenter.getfindParameterName();
                break;
            case R.id.pay_line_address://选择地址
                Intent intent = new Intent(this, MineAddressActivity.class);
                intent.putExtra("address", "payaddress");
                // Request code 1 pairs with result code 8 in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.pay_sign://收集数据更新订单
                // Each failed check shows a warning and breaks out before any request is sent.
                // Phone and address may come from the loaded order or from a picked address.
                if (!StringUtil.isNotEmpty(payPhone.getText().toString(), true)) {
                    showWarning("请先选择地址");
                    break;
                }
                if (!StringUtil.isNotEmpty(payAddress.getText().toString(), true)) {
                    showWarning("请先选择地址");
                    break;
                }
                if (!StringUtil.isNotEmpty(OrderId, true)) {
                    showWarning("订单号为空，请重新下单");
                    break;
                }
                if (myOrder == null || !StringUtil.isNotEmpty(myOrder.getOrder_states(),true)){
                    showWarning("订单类型为空，需重新下单");
                    break;
                }
                if (!StringUtil.isNotEmpty(payAddress.getText().toString(), true)) {
                    showWarning("请先选择地址");
                    break;
                }
                if (!StringUtil.isNotEmpty(payPhone.getText().toString(), true)) {
                    showWarning("电话号码不能为空，可重新选择地址获得");
                    break;
                }
                // With no picked address, the id goes out empty while the phone sent is whatever
                // payPhone shows.
                if (address == null) {
                    address_id = "";
                } else {
                    address_id = address.getId() + "";
                }

                // service_time is 0 until the time dialog opens, and 1–6 after. week_id is set
                // only when the time dialog is confirmed.
                mPresenter.getupdateOrder(OrderId,myOrder.getOrder_states()+"",service_time+"",week_id+"",data,payLeaveMessage.getText().toString(),
                        address_id,payPhone.getText().toString());
                //15分钟后仍未支付成功则重新查询订单
                handler.sendEmptyMessageDelayed(WHAT, 1000 * 60 * 15);
                break;
            default:
                break;
        }
    }

    /**
     * Message code handled by handler for the delayed order re-check.
     */
    public static final int WHAT = 1;
    /**
     * Builds the service-time dialog. Tab labels join the weekday from get7week and the date from
     * getSevendate with a line break. Index i of those lists lines up with ordertime entry i and
     * with get7date entry i, which supplies data.
     */
    private void inittime() {


        List<String> list = DateUtils.get7week();
        final List<String> list2 = DateUtils.getSevendate();
        final List<String> list3 = DateUtils.get7date();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.service_time_popubwindow, (ViewGroup) findViewById(R.id.dialog));
        recycler_view = (RecyclerView) dialogLayout.findViewById(R.id.recycler_view);
        Button service_comfit = (Button) dialogLayout.findViewById(R.id.service_comfit);
        Button service_cancle = (Button) dialogLayout.findViewById(R.id.service_cancle);
        final TabLayout tabs = (TabLayout) dialogLayout.findViewById(R.id.tabs);

        tabs.addTab(tabs.newTab().setText(list.get(0) + "\n" + list2.get(0)));
        tabs.addTab(tabs.newTab().setText(list.get(1) + "\n" + list2.get(1)));
        tabs.addTab(tabs.newTab().setText(list.get(2) + "\n" + list2.get(2)));
        tabs.addTab(tabs.newTab().setText(list.get(3) + "\n" + list2.get(3)));
        tabs.addTab(tabs.newTab().setText(list.get(4) + "\n" + list2.get(4)));
        tabs.addTab(tabs.newTab().setText(list.get(5) + "\n" + list2.get(5)));
        tabs.addTab(tabs.newTab().setText(list.get(6) + "\n" + list2.get(6)));
        // The slot list restarts at day 0 each time the dialog opens, matching the first tab that
        // is selected by default.
        listString = null;
        listString = new ArrayList<>();
        listString.add(ordertime.get(0).getFirst());
        listString.add(ordertime.get(0).getSecond());
        listString.add(ordertime.get(0).getThird());
        listString.add(ordertime.get(0).getFourth());
        listString.add(ordertime.get(0).getFifth());
        listString.add(ordertime.get(0).getSixth());
        serviceadapter = new ServiceTimeAdapter(this, listString);
        initRecyclerView();
        // Defaults match the first tab and its first slot, which is what confirming without a tap
        // shows and sends.
        data = list3.get(0);
        Service_title = list.get(0) + "\n" + list2.get(0);
        times = listString.get(0);
        service_time = 1;
        // Selecting a tab rebuilds the slot list and adapter for that day. The chosen slot index
        // carries over.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Service_title = (String) tab.getText();
                listString = null;
                listString = new ArrayList<>();
                // The label before the line break is matched against each weekday. Selecting the
                // third tab matches list.get(2), so slots come from ordertime.get(2) and data
                // becomes list3.get(2).
                if (Service_title.substring(0, Service_title.indexOf("\n")).equals(list.get(0))) {
                    listString.add(ordertime.get(0).getFirst());
                    listString.add(ordertime.get(0).getSecond());
                    listString.add(ordertime.get(0).getThird());
                    listString.add(ordertime.get(0).getFourth());
                    listString.add(ordertime.get(0).getFifth());
                    listString.add(ordertime.get(0).getSixth());
                    data = list3.get(0);
                }
                if (Service_title.substring(0, Service_title.indexOf("\n")).equals(list.get(1))) {
                    listString.add(ordertime.get(1).getFirst());
                    listString.add(ordertime.get(1).getSecond());
                    listString.add(ordertime.get(1).getThird());
                    listString.add(ordertime.get(1).getFourth());
                    listString.add(ordertime.get(1).getFifth());
                    listString.add(ordertime.get(1).getSixth());
                    data = list3.get(1);
                }
                if (Service_title.substring(0, Service_title.indexOf("\n")).equals(list.get(2))) {
                    listString.add(ordertime.get(2).getFirst());
                    listString.add(ordertime.get(2).getSecond());
                    listString.add(ordertime.get(2).getThird());
                    listString.add(ordertime.get(2).getFourth());
                    listString.add(ordertime.get(2).getFifth());
                    listString.add(ordertime.get(2).getSixth());
                    data = list3.get(2);
                }
                if (Service_title.substring(0, Service_title.indexOf("\n")).equals(list.get(3))) {
                    listString.add(ordertime.get(3).getFirst());
                    listString.add(ordertime.get(3).getSecond());
                    listString.add(ordertime.get(3).getThird());
                    listString.add(ordertime.get(3).getFourth());
                    listString.add(ordertime.get(3).getFifth());
                    listString.add(ordertime.get(3).getSixth());
                    data = list3.get(3);
                }
                if (Service_title.substring(0, Service_title.indexOf("\n")).equals(list.get(4))) {
                    listString.add(ordertime.get(4).getFirst());
                    listString.add(ordertime.get(4).getSecond());
                    listString.add(ordertime.get(4).getThird());
                    listString.add(ordertime.get(4).getFourth());
                    listString.add(ordertime.get(4).getFifth());
                    listString.add(ordertime.get(4).getSixth());
                    data = list3.get(4);
                }
                if (Service_title.substring(0, Service_title.indexOf("\n")).equals(list.get(5))) {
                    listString.add(ordertime.get(5).getFirst());
                    listString.add(ordertime.get(5).getSecond());
                    listString.add(ordertime.get(5).getThird());
                    listString.add(ordertime.get(5).getFourth());
                    listString.add(ordertime.get(5).getFifth());
                    listString.add(ordertime.get(5).getSixth());
                    data = list3.get(5);
                }
                if (Service_title.substring(0, Service_title.indexOf("\n")).equals(list.get(6))) {
                    listString.add(ordertime.get(6).getFirst());
                    listString.add(ordertime.get(6).getSecond());
                    listString.add(ordertime.get(6).getThird());
                    listString.add(ordertime.get(6).getFourth());
                    listString.add(ordertime.get(6).getFifth());
                    listString.add(ordertime.get(6).getSixth());
                    data = list3.get(6);
                }
                // The slot kept across days is shown in the chosen day's own time.
                times = listString.get(service_time - 1);
                serviceadapter = new ServiceTimeAdapter(ProductPayActivity.this, listString);
                initRecyclerView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogLayout);


        // week_id is taken from the ordertime entry whose weekday matches the current tab. With
        // data "d", title "w\nm" and times "t", payTime shows "dwmt".
        service_comfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<list.size();i++) {
                    if (Service_title.substring(0, Service_title.indexOf("\n")).equals(list.get(i)))
                        week_id=ordertime.get(i).getWeek_id();

                }
                Service_times = data + Service_title.replace("\n", "") + times;
                payTime.setText(Service_times);
                dialog.dismiss();
            }
        });
        // Closes without restoring data, times or service_time, which tabs and taps have already
        // changed. week_id and payTime keep their last confirmed values.
        service_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        // Anchors the dialog at the bottom edge, centred horizontally.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialog.show();


    }
    /**
     * A three-column grid puts the six slots in two rows. It is called on open and again after
     * every tab change with the new adapter.
     */
    public void initRecyclerView() {
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_view.setAdapter(serviceadapter);
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Restores the previous highlight so that only one slot button looks selected.
                if (button != null) {
                    button.setBackgroundResource(R.drawable.regist_button4);
                    button.setTextColor(Color.BLACK);
                    button = null;
                }
                button = (Button) view.findViewById(R.id.time);

                button.setBackgroundResource(R.drawable.regist_button2);
                button.setTextColor(Color.parseColor("#1A87E6"));
                // Position maps straight into listString and onto the one-based index. A tap at
                // position 2 gives service_time 3.
                times = listString.get(position);
                service_time=position+1;

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    String Paymentmethod;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == 8) {
            address = (Mine_Address) data.getSerializableExtra("mineaddress");
            // The displayed address joins Ppcity, Pcity, City and Address with no separators.
            payAddress.setText(address.getPpcity() + address.getPcity() + address.getCity() + address.getAddress());
            payPhone.setText(address.getPhone());
        }
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // The result is kept in a field so the delayed re-check can see that the order was
                // paid.
                result = data.getExtras().getString("pay_result");
                Log.e("sssssssssss", "onActivityResult: "+result);
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                if ("success".equals(result)){
                    showMsg("支付成功", errorMsg, extraMsg);
                }
                if ("cancel".equals(result)){
                    showMsg("取消支付", errorMsg, extraMsg);
                }
                if ("fail".equals(result)){
                    showMsg("支付失败", errorMsg, extraMsg);
                }
                if ("invalid".equals(result)){
                    showMsg("支付无效", errorMsg, extraMsg);
                }
               // Only success moves on to PaymentSuccessActivity, passing the order and shop
               // numbers from myOrder. This screen stays open.
               if ("success".equals(result)) {
                    Intent intent1 = new Intent(this, PaymentSuccessActivity.class);
                    intent1.putExtra(ORDER_NO, myOrder.getOrder_no());
                    intent1.putExtra(SHOP_NO, myOrder.getShop_no());
                    startActivity(intent1);
               }

            }
        }


    }

    /**
     * Created while the activity is constructed, so messages are handled on the main thread, where
     * views and toasts may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT:
                    if (!"success".equals(result)){
                        mPresenter.getfindTempOrder2(OrderId,Ordertype);
                    }
                    break;
            }
        }
    };


    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showLoading() {
        // Shows a progress dialog while the presenter works; hideLoading dismisses it.
        showProgressDialog("加载中");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String message) {
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored, so an earlier one stays in place.
        if (presenter != null) {
            mPresenter = (ProductListContract.PayPresenter) presenter;
        }
    }

    @Override
    public void setAddOrder(AutographOrder myOrder) {

    }

    @Override
    public void setfindTempOrder(Orderdetails myOrder) {
        // A null order leaves the previous order and the views unchanged.
        if (myOrder != null) {
            this.myOrder = myOrder;
            initgetText();


        }

    }

    @Override
    public void setfindTempOrder2(Orderdetails myOrder) {
        if (myOrder.getOrder_states()!=5){
            if (payCheckboxAlipay.isChecked()) {
                chenkbox = "2";
                // With ispingpp set to 1, the Pingpp branch runs.
                int ispingpp = 1;//1 Pingpp支付  2为支付宝支付
                switch (ispingpp) {
                    case 1:
                        //Pingpp支付
                        mPresenter.getorderPay(OrderId, chenkbox, 3, 1, MakerApplication.getInstance().getCurrentUser().getId());
                        break;
                    case 2:
                        //支付宝支付
                        aliPayUtils.payOrder(orderinfo);
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this,"订单失效请重新下单！",Toast.LENGTH_LONG).show();
            finish();
        }


    }

    String chenkbox;

    @Override
    public void setorderPay(Pay pay) {
        String data = pay.toJsonString();
        if (data == null) {
            showMsg("请求出错", "请检查URL", "URL无法获取charge");
        } else {
            Pingpp.createPayment(ProductPayActivity.this, data);
        }

    }

    @Override
    public void setupdateOrder(String response) {
        if (response == null) {
            Toast.makeText(this, "修改订单成功！", Toast.LENGTH_SHORT).show();
            if (payCheckboxAlipay.isChecked()) {
                chenkbox = "2";
                int ispingpp = 1;//1 Pingpp支付  2为支付宝支付
                switch (ispingpp) {
                    case 1:
                        //Pingpp支付
                        Log.e("1111", "setupdateOrder: "+OrderId+"==");
                        // Passes the order id, chenkbox "2", 3, 1 and the current user's id. The
                        // reply arrives in setorderPay.
                        mPresenter.getorderPay(OrderId, chenkbox, 3, 1, MakerApplication.getInstance().getCurrentUser().getId());
                        break;
                    case 2:
                        //支付宝支付
                        aliPayUtils.payOrder(orderinfo);
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
            }

        }


    }

    @Override
    public void setfindParameterName(List<OrderTime> weekid) {
        // A null list opens no dialog and keeps any earlier slot table.
        if (weekid!=null){
            ordertime=weekid;
            inittime();
        }


    }

    @Override
    public void setaddMyCollection(String response) {

    }

    @Override
    public void setdeleteMyCollection(String response) {

    }

    @Override
    public void setJudgeCollection(BooleanCollection collection) {

    }

    /**
     * Fills the views from myOrder. Photos load only when their path is not an empty string. The
     * goods price is shown as both item price and total, each prefixed with ￥.
     */
    private void initgetText() {
        //商铺头像
        if (!myOrder.getShop_photo().equals("")) {
            ImageLoaderUtil.load(context, myOrder.getShop_photo(), payShopPicture);
        }
        payShopName.setText(myOrder.getShop_name());
        //商品图片
        if (!myOrder.getGoods_photo().equals("")) {
            ImageLoaderUtil.load(context, myOrder.getGoods_photo(), payGoodsPicture);
        }
        payGoodsName.setText(myOrder.getGoods_name());
        payGoodsPrice.setText("￥" + myOrder.getGoods_price());
        payNumber.setText("￥" + myOrder.getGoods_price());
        // Prefilling phone and address lets pay_sign pass validation without picking an address.
        payPhone.setText(myOrder.getPhone());
        payAddress.setText(myOrder.getAddress());
    }

    /**
     * Builds the App Indexing view action that onStart and onStop report.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("ProductPay Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client connects before start is reported, and onStop reports end before
        // disconnecting.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending WHAT re-check so that it cannot call the presenter after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(WHAT);
    }
}
