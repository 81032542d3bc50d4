/*
 * Runs payment for a temporary order. onCreate reads the order id, order type and two Alipay
 * strings from the intent, then has PayPresenter load the order, and setfindTempOrder fills in the
 * shop and goods header. Tapping ll_sign loads the order again. setfindTempOrder2 stops if the
 * order state is 5, needs the Alipay box to be checked, and then requests a charge. setorderPay
 * passes that charge to Pingpp, and the outcome returns in onActivityResult, which stores it in
 * result. The same tap posts a delayed message, and the handler uses result to decide whether to
 * check the order again.
 */
package com.zq.app.maker.ui.match.Pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pingplusplus.android.Pingpp;
import com.zq.app.lib.util.ImageLoaderUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.alipay.AliPayUtils;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Orderdetails;
import com.zq.app.maker.entitiy.Pay;
import com.zq.app.maker.ui.activity.list.ActivityListActivity;
import com.zq.app.maker.ui.index.SignUpFragment;
import com.zq.app.maker.ui.match.list.MatchListActivity;
import com.zq.app.maker.ui.match.success.ActivitiesSuccessActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class PayActivity extends BaseActivity implements PayContract.View {

    private String order_id;
    public static final String ORDER_ID = "order_id";
    public static final String ORDERINFO = "orderinfo";
    public static final String AUTHINFO = "authinfo";
    private String orderinfo;
    private String authinfo;
    public static final String ORDER_TYPE = "order_type";
    private String order_type;
    /**
     * This holds the channel code that getorderPay sends, and it is set to "2" when the Alipay box
     * is checked.
     */
    private String chenkbox;
    private AliPayUtils aliPayUtils;
    private PayContract.Presenter mPresenter;
    /**
     * WHAT marks the delayed re-check message, which onDestroy removes.
     */
    public static final int WHAT = 1;

    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.activity_logo)
    CircleImageView activityLogo;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.activity_picture)
    ImageView activityPicture;
    @BindView(R.id.activity_name)
    TextView activityName;
    @BindView(R.id.activity_price)
    TextView activityPrice;
    @BindView(R.id.activty_price)
    TextView activtyPrice;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.ll_link)
    LinearLayout llLink;
    @BindView(R.id.activity_checkbox_alipay)
    CheckBox activityCheckboxAlipay;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Orderdetails myOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // The extras must be read before initPresenter, because the first request sends order_id
        // and order_type.
        initGetIntent();
        aliPayUtils = new AliPayUtils(this);
        initPresenter();


    }

    private void initPresenter() {
        // The PayPresenter constructor calls setPresenter, so mPresenter is already assigned when
        // the next line uses it.
        new PayPresenter(this);
        mPresenter.getfindTempOrder(order_id, order_type);

    }

    private void initGetIntent() {
        order_id = getIntent().getStringExtra(ORDER_ID);
        order_type = getIntent().getStringExtra(ORDER_TYPE);
        orderinfo = getIntent().getStringExtra(ORDERINFO);
        authinfo = getIntent().getStringExtra(AUTHINFO);
    }


    @OnClick({R.id.ll_sign, R.id.ll_link})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sign:
                // Each tap fetches the order again and posts one more re-check for 960000 ms (16
                // minutes) later. Several taps queue several messages.
                mPresenter.getfindTempOrder2(order_id, order_type);
                handler.sendEmptyMessageDelayed(WHAT,960000);
                break;
            case R.id.ll_link:
                break;
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case WHAT:
                    // result is null until a payment returns, so the re-check runs unless the last
                    // payment reported "success". It goes through setfindTempOrder2 again, which
                    // can start another charge request.
                    if (!"success".equals(result)){
                        mPresenter.getfindTempOrder2(order_id,order_type);
                    }
                    break;
            }
        }
    };

    @Override
    public void setfindTempOrder(Orderdetails myOrder) {
        // Only a non-null order is stored. That stored order supplies order_no to the success
        // screen later.
        if (myOrder != null && !"{}".equals(myOrder)) {

            this.myOrder = myOrder;
            initgetText();

        }

    }

    private void initgetText() {

        // An empty photo string skips loading, so that image view keeps whatever it already shows.
        if (!"".equals(myOrder.getShop_photo())) {
            ImageLoaderUtil.load(context, myOrder.getShop_photo(), activityLogo);
        }
        activityTitle.setText(myOrder.getShop_name());
        if (!"".equals(myOrder.getGoods_photo())) {
            ImageLoaderUtil.load(context, myOrder.getGoods_photo(), activityPicture);
        }
        activityName.setText(myOrder.getGoods_name());
        // Both price views get the same text; for example, a price of 20 shows as "￥20".
        activityPrice.setText("￥" + myOrder.getGoods_price());
        activtyPrice.setText("￥" + myOrder.getGoods_price());

    }

    @Override
    public void setfindTempOrder2(Orderdetails myOrder) {
        if (myOrder != null && !"{}".equals(myOrder)) {
            // Order state 5 shows a toast and closes the screen. Any other state goes on to check
            // the payment box.
            if (myOrder.getOrder_states() != 5) {
                if (activityCheckboxAlipay.isChecked()) {
                    chenkbox = "2";
                    int ispingpp = 1;
                    switch (ispingpp) {
                        case 1:
                            // The arguments are order_id, channel "2", type 3, platformCode 1 and
                            // the signed-in user's id. getCurrentUser() must be set.
                            mPresenter.getorderPay(order_id, chenkbox, 3, 1, MakerApplication.getInstance().getCurrentUser().getId());
                            break;
                        case 2:
                            aliPayUtils.authV2(authinfo);
                            aliPayUtils.setAuth(new AliPayUtils.Auth() {
                                @Override
                                public void info(String fo) {
                                    if ("授权成功".equals(fo)) {
                                        aliPayUtils.payOrder("&extern_token=" + orderinfo);
                                    }
                                }
                            });
                            break;
                    }


                } else {
                    Toast.makeText(this, "请选择支付方式！", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "订单失效请重新下单！", Toast.LENGTH_LONG).show();
                finish();
            }

        }

    }

    @Override
    public void setorderPay(Pay pay) {
        // If the JSON is null, an error dialog appears and no payment starts. Otherwise Pingpp
        // takes the charge, and its result comes back to onActivityResult under
        // Pingpp.REQUEST_CODE_PAYMENT.
        String data = pay.toJsonString();
        if (data == null) {
            showMsg("请求出错", "请检查URL", "URL无法获取charge");
        } else {
            Log.e("charge", data);
            Pingpp.createPayment(this, data);

        }
    }

    /**
     * result is shared with the handler's re-check and is written only in onActivityResult.
     */
    private String result;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {

            // Any result code other than RESULT_OK is ignored, so result keeps its previous value.
            if (resultCode == Activity.RESULT_OK) {
                result = data.getExtras().getString("pay_result");
                Log.e("sssssssssss", "onActivityResult: " + result);
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                if ("success".equals(result)) {
                    showMsg("支付成功", errorMsg, extraMsg);
                }
                if ("cancel".equals(result)) {
                    showMsg("取消支付", errorMsg, extraMsg);
                }
                if ("fail".equals(result)) {
                    showMsg("支付失败", errorMsg, extraMsg);
                }
                if ("invalid".equals(result)) {
                    showMsg("支付无效", errorMsg, extraMsg);
                }
                // On success, the dialog is shown and ActivitiesSuccessActivity is also started,
                // with order_no taken from the order loaded in onCreate and order_type passed as
                // shop_no.
                if ("success".equals(result)) {
                    Intent intent = new Intent(this, ActivitiesSuccessActivity.class);
                    intent.putExtra("order_no", myOrder.getOrder_no());
                    intent.putExtra("shop_no", order_type);
                    startActivity(intent);
                }

            }


        }
    }


    @Override
    public void showLoading() {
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
        if (presenter != null) {
            mPresenter = (PayContract.Presenter) presenter;
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // Order type "4" returns to the match list with tag 79, and "2" returns to the activity
        // list with tag 1. Any other type does nothing, so the screen stays open.
        if ("4".equals(order_type)) {
            Intent intent2 = new Intent(this, MatchListActivity.class);
            intent2.putExtra("tag", SignUpFragment.VALUE);
            startActivity(intent2);
            finish();
        }
        if ("2".equals(order_type)) {
            Intent intent2 = new Intent(this, ActivityListActivity.class);
            intent2.putExtra("tag", SignUpFragment.VALUE8);
            startActivity(intent2);
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending re-check messages are cleared so none can fire on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(WHAT);
    }
}
