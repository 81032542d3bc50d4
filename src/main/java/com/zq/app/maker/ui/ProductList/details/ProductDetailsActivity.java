/*
 * Shows a product's web detail page and lets a logged-in user collect it, order it, share it, call
 * the seller or open a private chat. The intent supplies the goods and shop numbers, phone, chat
 * token and a tag. onCreate binds views and creates the presenter before loading data, because
 * initData may call mPresenter, which is only assigned through setPresenter. Server answers come
 * back through the ProductPayView callbacks, which update the collection icon, collection_id and
 * the collection flag, or open the pay screen. Actions that need a login send the user to
 * LoginActivity instead.
 */
package com.zq.app.maker.ui.ProductList.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.AutographOrder;
import com.zq.app.maker.entitiy.BooleanCollection;
import com.zq.app.maker.entitiy.GoodsByCategory;
import com.zq.app.maker.entitiy.OrderTime;
import com.zq.app.maker.entitiy.Orderdetails;
import com.zq.app.maker.entitiy.Pay;
import com.zq.app.maker.ui.ProductList.list.ProductListContract;
import com.zq.app.maker.ui.ProductList.list.ProductListPresenter;
import com.zq.app.maker.ui.ProductList.productpay.ProductPayActivity;
import com.zq.app.maker.ui.user.longin2.LoginActivity;

import io.rong.imkit.RongIM;

import java.util.List;

public class ProductDetailsActivity extends BaseActivity implements ProductListContract.ProductPayView {

    public static final String PRODUCT = "product";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.radio)
    RelativeLayout radio;


    @BindView(R.id.activity_product_details)
    RelativeLayout activityProductDetails;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.ll_share)
    ImageView llShare;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    /**
     * true means the next tap on the collection icon adds the product and false means it deletes;
     * setJudgeCollection sets it false when the server reports a count of 1.
     */
    private boolean collection = true;


    private GoodsByCategory goodsByCategory;

    private ProductListContract.PayPresenter mPresenter;
    private String goods_no;
    private String shops_no;
    private String phone;
    private String token;

    /**
     * Id passed when deleting a collection; seeded from the tag extra, then replaced by
     * setaddMyCollection or setJudgeCollection.
     */
    private String collection_id;

    /**
     * Read with a default of 0, so a missing extra still produces collection_id "0"; only -1
     * leaves collection_id unset.
     */
    private int tag;
    @BindView(R.id.ll_link)
    LinearLayout llLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        initPresenter();
        initData();

    }

    /**
     * On API 21 and later lays the content out behind transparent status and navigation bars; on
     * every level it hides the support action bar.
     */
    private void initfolat() {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
    }

    /**
     * The share callbacks only report the outcome by toast and log the platform or error message;
     * they change no state of the activity.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            Toast.makeText(ProductDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ProductDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ProductDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Code 2 opens the share panel on the handler's thread; every other code is ignored. onClick
     * posts code 2 from the share button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    share();

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Shares the same detail-page link that initData loads, offers two share targets and reports
     * back through umShareListener.
     */
    private void share() {
        new ShareAction(this).withText("http://203.0.113.10/MrMaker/app/gm-goodDetails.html?goods_no=" + goods_no + "&shop_no=" + shops_no)

                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();
    }


    private void initPresenter() {
        // The new presenter is not kept here; mPresenter is only filled when setPresenter receives
        // it.
        new ProductListPresenter(this);
    }

    private void initData() {
        // The extra keys are case-sensitive. A missing goods or shop number is null, and string
        // concatenation then puts the text "null" into the page URL.
        goods_no = getIntent().getStringExtra("Goods_no");
        shops_no = getIntent().getStringExtra("Shop_no");
        phone = getIntent().getStringExtra("phone");
        token = getIntent().getStringExtra("token");
        Log.e("hhhhhhhhh", "initData: " + token + "==" + goods_no + "==" + shops_no);

        tag = getIntent().getIntExtra("tag", 0);

        // Example: tag 5 gives collection_id "5"; tag -1 leaves it null until a server answer
        // supplies an id.
        if (-1 != tag) {
            collection_id=String.valueOf(tag);
        }

        intent = getIntent();

        // The collection state is requested only when logged in; otherwise the icon keeps its
        // default and collection stays true.
        if (MakerApplication.getInstance().isLogin()) {
            mPresenter.JudgeCollection(MakerApplication.getInstance().getCurrentUser().getId(), shops_no, goods_no);

        }



        WebSettings webSettings = wv.getSettings();

        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        wv.getSettings().setDisplayZoomControls(false);
        // For goods_no G1 and shops_no S2 the query ends with goods_no=G1&shop_no=S2.
        String url = "http://203.0.113.10/MrMaker/app/gm-goodDetails.html?goods_no=" + goods_no + "&shop_no=" + shops_no;

        if (!StringUtil.isNotEmpty(url, true)) {
            Log.e("ActivityDetailsActivity", "initData  StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
            this.finish();
            return;
        }
        wv.requestFocus();
        //加载在线的网页
        wv.loadUrl(com.zq.app.maker.api.API.url(url));
        // Returning false makes the WebView load every followed link itself instead of handing it
        // to another app.
        wv.setWebViewClient(new WebViewClient() {
            //所有跳转的链接都在此方法中回调
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when no earlier page
        // remains.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁WebView
        if (wv != null) {
            try {
                wv.destroyDrawingCache();
                wv.destroy();
            } catch (Exception e) {
                Log.w("ActivityDetailsActivity", "onDestroy  try { wvWebView.destroy(); ... >> } catch (Exception e) {\n" + e.getMessage());
            }
        }
        wv = null;
    }

    @Override
    public void setAddOrder(AutographOrder myOrder) {
        // A null order means creation failed. Otherwise the order number goes to the pay screen
        // under the key goodsByCategory, with order type "1".
        if (myOrder != null) {
            Intent intent = new Intent(this, ProductPayActivity.class);
            Log.e("5555", "setAddOrder: " + myOrder);
            intent.putExtra("goodsByCategory", myOrder.getOrderpo().getOrder_no());
            intent.putExtra("ordertype", "1");
            toActivity(intent);
            Toast.makeText(this, "您已生成订单！", Toast.LENGTH_SHORT).show();
        } else Toast.makeText(this, "生成订单失败，请重新生成订单！", Toast.LENGTH_SHORT).show();
    }

    /**
     * These pay-view callbacks belong to the interface, but this screen takes no action on them.
     */
    @Override
    public void setfindTempOrder(Orderdetails myOrder) {

    }

    @Override
    public void setfindTempOrder2(Orderdetails myOrder) {

    }

    @Override
    public void setorderPay(Pay pay) {

    }

    @Override
    public void setupdateOrder(String result) {

    }

    @Override
    public void setfindParameterName(List<OrderTime> weekid) {

    }

    @Override
    public void setaddMyCollection(String collectionId) {
        // Only a non-null id replaces collection_id and shows the success toast; the icon and flag
        // were already switched when the tap was handled.
        if (collectionId!=null){
            collection_id=collectionId;
            Toast.makeText(this, "收藏成功！", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void setdeleteMyCollection(String result) {
        // The toast is shown only for a null result; any non-null result is ignored.
        if (result == null) {
            Toast.makeText(this, "已取消收藏！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void setJudgeCollection(BooleanCollection booleanCollection) {
        Log.e("sssssssssss", "setJudgeCollection: "+booleanCollection );
        // A count of 1 means the product is already collected. The filled icon is shown, the
        // server's id is kept for deletion, and the next tap deletes. Any other count, or a null
        // result, leaves the defaults.
        if (booleanCollection != null && 1==booleanCollection.getCount())  {
            ivCollection.setImageResource(R.drawable.collection5);
            collection_id = String.valueOf(booleanCollection.getCollection_id());
            collection = false;

        }

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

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
        // A null argument is ignored and keeps any earlier presenter; an object that is not a
        // PayPresenter makes the cast throw.
        if (presenter != null) {
            mPresenter = (ProductListContract.PayPresenter) presenter;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ll_link,R.id.ll_sign, R.id. iv_back,R.id.ll_phone,R.id.iv_collection,R.id.ll_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_link:
                // Chat needs a login and a non-null token extra. The token is passed as the
                // private-chat target id with a fixed title.
                if(MakerApplication.getInstance().isLogin()){
                    if (token != null ) {
                        if (RongIM.getInstance() != null)
                            RongIM.getInstance().startPrivateChat(this, token, "title");

                    }
                }else{
                    toActivity(new Intent(this, LoginActivity.class));
                }

            break;

            case R.id.ll_sign:

               if(MakerApplication.getInstance().isLogin()) {

                   // Besides the goods, shop and user ids, the call passes the fixed values "1",
                   // "1" and 1; the result returns through setAddOrder.
                   mPresenter.AddOrder(goods_no,
                           shops_no, "1",
                           MakerApplication.getInstance().getCurrentUser().getId(),
                           "1",1);

               }
                else{
                   toActivity(new Intent(this, LoginActivity.class));
               }

                break;
            case R.id.iv_back:
                finish();

                break;

            case R.id.ll_share:
                if (MakerApplication.getInstance().isLogin()) {
                        // Sharing goes through the handler with code 2 rather than calling share
                        // directly.
                        handler.sendEmptyMessage(2);
                }else toActivity(new Intent(this, LoginActivity.class));

                break;
            case R.id.ll_phone:
                Log.e("wwwwww", "onClick: " );
                // Only an exactly empty phone string shows the no-number toast; any other value
                // opens the confirmation dialog.
                if ("".equals(phone)) {
                    Toast.makeText(this, "未取得联系电话！", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.drawable.details_contact_change);
                    builder.setTitle("联系我们！");
                    builder.setMessage(phone);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL dials at once without showing the dialer, which requires
                            // the call-phone permission.
                            Intent intent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + phone));//直接播出
                            toActivity(intent);

                            dialog.dismiss();
                        }
                    });


                    builder.show();
                }
                break;

            case R.id.iv_collection:
                if (MakerApplication.getInstance().isLogin()){
                    // The icon and flag flip at once, before the server replies. Example: with tag
                    // 7 and no judged collection, the first tap adds and the second deletes id
                    // "7", unless setaddMyCollection has replaced it in between.
                    if (collection) {
                        mPresenter.getaddMyCollection(MakerApplication.getInstance().getCurrentUser().getId(), shops_no, goods_no, "2");
                        ivCollection.setImageResource(R.drawable.collection5);
                        collection=false;
                    } else {
                        mPresenter.getdeleteMyCollection(collection_id);
                        ivCollection.setImageResource(R.drawable.collection6);
                        collection = true;

                    }

                }else{
                    toActivity(new Intent(this, LoginActivity.class));
                }
                break;

        }
    }
}
