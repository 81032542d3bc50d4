/*
 * Shows one shop's page in a WebView and adds a popup menu for chatting with the shop, sharing it
 * and toggling it as a collected favourite. onCreate binds the views, then builds the presenter,
 * which hands itself back through setPresenter, then initData reads the intent extras and loads a
 * page URL built from the stored "longitude&latitude" string. Each onResume asks the presenter
 * whether the shop is already collected, and setJudgeCollection syncs the menu icon, collection_id
 * and the collections flag that the menu toggle later flips. The page can call back through the
 * "jsObj" bridge to open a product's details.
 */
package com.zq.app.maker.ui.shopdetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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
import com.zq.app.maker.api.API;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.BooleanCollection;
import com.zq.app.maker.ui.ProductList.details.ProductDetailsActivity;
import com.zq.app.maker.ui.user.longin2.LoginActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ShopDetailsActivity extends BaseActivity implements ShopDetailsContract.View, PopupMenu.OnMenuItemClickListener {

    public static final String SHOP_NO = "Shop_no";
    public static final String GOODS_NO = "Goods_no";
    public static final String PHONE = "phone";
    @BindView(R.id.activity_shop_details)
    RelativeLayout activityShopDetails;
    @BindView(R.id.exit_imageView)
    RelativeLayout exitImageView;
    @BindView(R.id.classification)
    ImageView classification;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.wv)
    WebView wv;
    private String shops_no;
    private String goods_no;
    private String phone;
    private ShopDetailsContract.Presenter mPresenter;
    private String collection_id;
    PopupMenu popup;
    /**
     * True while the shop counts as not collected, so the next collection tap adds it. False after
     * an add or a positive check, so the next tap deletes collection_id.
     */
    private boolean collections = true;
    /**
     * Set true in initData, so every onResume after creation runs the collection check.
     */
    private boolean collectionFinish = false;
    private String token;
    /**
     * Read from the "tag" extra, default 0. Any value other than -1 is used as the starting
     * collection_id, so a missing extra gives "0".
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        ButterKnife.bind(this);
        initPresenter();
        initData();
    }

    /**
     * The presenter's constructor calls setPresenter(this), so mPresenter is set before onResume
     * needs it.
     */
    private void initPresenter() {
        new ShopDetailsPresenter(this);
    }


    /**
     * 打开分享面板
     */
    private void share() {
        // getJWD is split on "&" as longitude then latitude. With fewer than two parts, no
        // coordinates are added. For "113.2&23.1" the text ends "&longitude=113.2&latitude=23.1".
        // A part that is not a number makes parseDouble throw.
        String gwd = MakerApplication.getInstance().getJWD();
        new ShareAction(this)
                .withText("http://203.0.113.10/MrMaker/app/gm-shopDetails.html?shop_no=" + shops_no + (gwd.split("&").length < 2 ? "" : "&longitude="
                        + Double.parseDouble(gwd.split("&")[0]) + "&latitude="
                        + Double.parseDouble(gwd.split("&")[1])))
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            Toast.makeText(ShopDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShopDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShopDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void initData() {
        // Anchored to the classification icon. The menu_shop item at index 2 is the collection
        // entry, whose icon the rest of the class swaps.
        popup = new PopupMenu(this, classification);
        popup.getMenuInflater().inflate(R.menu.menu_shop, popup.getMenu());
        shops_no = getIntent().getStringExtra(SHOP_NO);
        token = getIntent().getStringExtra("token");
        tag = getIntent().getIntExtra("tag", 0);
        // ProductDetails-style launches pass -1 to mean there is no known collection id.
        if (tag != -1) {
            collection_id = String.valueOf(tag);
        }

        collectionFinish = true;


        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);


        String url = "https://www.baidu.com";
        String gwd = MakerApplication.getInstance().getJWD();
        // An empty, "&"-less or one-part location keeps the fixed default page. Only a two-part
        // "lng&lat" value builds the shop page.
        if (("".equals(gwd)) || !gwd.contains("&") || gwd.split("&").length < 2) {
            url = "https://www.baidu.com";
        } else {
            Double latitude = Double.parseDouble(gwd.split("&")[1]);
            Double longitude = Double.parseDouble(gwd.split("&")[0]);
            wv.getSettings().setDisplayZoomControls(false);//隐藏放大缩小器
            Log.e("222222", "initData: " + latitude + "==" + longitude);
            StringBuffer sb = new StringBuffer().append("http://203.0.113.10/MrMaker/app/gm-shopDetails.html?");
            Map<String, Object> params = new HashMap<>();
            params.put("shop_no", shops_no);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("plate", "android");
            // The map goes through API.buildKeyParam, and the result goes through API.url. An
            // empty result closes the activity before anything loads.
            sb.append(API.buildKeyParam(params));
            url = API.url(sb.toString());
            Log.e("urlpath", "initData: ====  " + url);

            if (!StringUtil.isNotEmpty(url, true)) {
                Log.e("ActivityDetailsActivity", "initData  StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
                this.finish();
                return;
            }
        }

        // Links on the same host as the first page stay in the WebView. Any other host is handed
        // to the system with ACTION_VIEW. If no app handles it, the error is only logged, and
        // returning true still keeps the WebView from loading it. A null host sends every link
        // out.
        final String pageHost = Uri.parse(url).getHost();
        wv.requestFocus();
        wv.addJavascriptInterface(new getHtmlObject(), "jsObj");//定义个本地对象给HTM
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (pageHost != null && pageHost.equalsIgnoreCase(uri.getHost())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    Log.w("ShopDetailsActivity", "shouldOverrideUrlLoading: " + e.getMessage());
                }
                return true;
            }
        });
        wv.loadUrl(url);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("shop", "onResume: " + collectionFinish + "==" + shops_no + "==" + goods_no);
        if (collectionFinish) {
            if (MakerApplication.getInstance().isLogin()) {
                // Goods number is empty because this screen checks the shop itself, not a product
                // in it.
                mPresenter.JudgeCollection(MakerApplication.getInstance().getCurrentUser().getId(), shops_no, "");
            }
        }
    }

    @OnClick({R.id.exit_imageView, R.id.classification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_imageView:
                this.finish();
                break;
            case R.id.classification:

                try {
                    // 通过反射强制弹出菜单显示图标
                    Field field = popup.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popup);
                    mHelper.setForceShowIcon(true);
                    popup.setOnMenuItemClickListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popup.show();

                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's page history first and leaves the activity only when
        // there is none.
        if (wv.canGoBack()) { //当webView可以goback时就执行操作
            wv.goBack();
        } else {
            super.onBackPressed(); //执行直接返回
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv != null) {
            try {
                wv.destroyDrawingCache();
                wv.destroy();

            } catch (Exception e) {
                Log.w("ActivityDetailsActivity", "onDestroy  try { wvWebView.destroy(); ... >> } catch (Exception e) {\n" + e.getMessage());
            }
        }

        // Cleared after destroy so the view is not used again.
        wv = null;
    }

    @Override
    public void setaddMyCollection(String myCollection) {
        // A null id leaves the old collection_id and shows no toast. The icon was already switched
        // optimistically in onMenuItemClick.
        if (myCollection != null) {
            collection_id = myCollection;
            Toast.makeText(this, "收藏成功！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setdeleteMyCollection(String result) {
        // The toast appears only when the delete response is null.
        if (result == null) {
            Toast.makeText(this, "已取消收藏！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setJudgeCollection(BooleanCollection collection) {
        Log.e("2222", "setJudgeCollection: " + collection);
        if (collection == null) {
        } else {
            // A count of 1 means collected: icon set to the collected one, server id kept for a
            // later delete, and the next tap becomes a delete. Any other count leaves the current
            // state.
            if (1 == collection.getCount()) {
                popup.getMenu().getItem(2).setIcon(R.drawable.collection5);
                collection_id = String.valueOf(collection.getCollection_id());
                collections = false;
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
        // A null presenter is ignored, so an earlier one stays in place.
        if (presenter != null) {
            mPresenter = (ShopDetailsContract.Presenter) presenter;
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_contact:
                if (MakerApplication.getInstance().isLogin()) {
                    // The token extra is the chat target. The current user's id, name and portrait
                    // are pushed into RongIM's user cache.
                    if (token != null) {
                        if (RongIM.getInstance() != null)
                            RongIM.getInstance().startPrivateChat(this, token, "title");
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(MakerApplication.getInstance().getCurrentUser().getId(), MakerApplication.getInstance().getCurrentUser().getUserName(), Uri.parse(MakerApplication.getInstance().getCurrentUser().getPortrait())));
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.action_share:
                if (MakerApplication.getInstance().isLogin()) {
                    share();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.action_collection:

                if (MakerApplication.getInstance().isLogin()) {

                    // Icon and flag flip at once, before the request answers. An add sends an
                    // empty goods number and type "1".
                    if (collections) {
                        mPresenter.getaddMyCollection(MakerApplication.getInstance().getCurrentUser().getId(), shops_no, "", "1");
                        popup.getMenu().getItem(2).setIcon(R.drawable.collection5);
                        collections = false;
                    } else {
                        mPresenter.getdeleteMyCollection(collection_id);
                        popup.getMenu().getItem(2).setIcon(R.drawable.collection6);
                        collections = true;
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
        }
        return true;
    }

    /**
     * Registered as "jsObj", so page scripts call these methods by name.
     */
    public class getHtmlObject {
        @JavascriptInterface//(sdk版本>=17)需要这个注解，表明这个方法是JS可访问方法。如果没有这个注解，就表示被JS访问不到
        public String HtmlcallJava() {
            return "Html call Java";
        }

        @JavascriptInterface//(sdk版本>=17)需要这个注解，表明这个方法是JS可访问方法。如果没有这个注解，就表示被JS访问不到
        public String HtmlcallJava2(String param) {
            // The param is read as "&"-separated key=value pairs, taking goods_no from part 0,
            // shop_no from part 3 and token from part 4. From
            // "goods_no=5&a=1&b=2&shop_no=7&token=x" it passes 5, 7 and x. Fewer than five parts
            // throws ArrayIndexOutOfBoundsException.
            String goods_no = param.split("&")[0];
            String shop_no = param.split("&")[3];
            String token = param.split("&")[4];
            Log.e("aaaaaaaaa", "HtmlcallJava2: " + param + "==" + param.split("&")[0].substring(goods_no.indexOf("=") + 1, goods_no.length()) + "==" + param.split("&")[3]);
            //字符串做处理判断

            if (param != null) {
                Intent intent = new Intent(ShopDetailsActivity.this, ProductDetailsActivity.class);
                intent.putExtra(GOODS_NO, goods_no.substring(goods_no.indexOf("=") + 1, goods_no.length()));
                intent.putExtra(SHOP_NO, shop_no.substring(shop_no.indexOf("=") + 1, shop_no.length()));
                intent.putExtra("token", token.substring(token.indexOf("=") + 1, token.length()));
                // -1 tells the product screen there is no known collection id.
                intent.putExtra("tag", -1);
                intent.putExtra("phone", "");
                toActivity(intent);
            }


            return null;
        }

        @JavascriptInterface//(sdk版本>=17)需要这个注解，表明这个方法是JS可访问方法。如果没有这个注解，就表示被JS访问不到
        public void JavacallHtml() {


            // JavaScript bridge calls arrive on a WebView background thread, so loading the script
            // URL is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //showFromHtml  就是web端的函数方法名。
                    wv.loadUrl("javascript: showFromHtml()");
                    Toast.makeText(ShopDetailsActivity.this, "clickBtn", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @JavascriptInterface//(sdk版本>=17)需要这个注解，表明这个方法是JS可访问方法。如果没有这个注解，就表示被JS访问不到
        public void JavacallHtml2() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //showFromHtml2  就是web端的函数方法名。
                    wv.loadUrl("javascript: showFromHtml2('demo-writer blog')");
                    Toast.makeText(ShopDetailsActivity.this, "clickBtn2", Toast.LENGTH_SHORT).show();
                }
            });

        }


    }


}
