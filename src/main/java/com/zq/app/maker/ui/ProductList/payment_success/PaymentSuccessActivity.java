/*
 * Shows a payment result page in a WebView for the order passed in the intent, then sends the user
 * back to the index screen. initData reads OrderNo and ShopNo, builds the page URL from the
 * encoded numbers and the stored coordinates, and loads it through API.url with JavaScript on.
 * Back presses walk the WebView history first, and onDestroy releases the WebView.
 */
package com.zq.app.maker.ui.ProductList.payment_success;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.ui.index.IndexActivity;

public class PaymentSuccessActivity extends AppCompatActivity {
    @BindView(R.id.activity_payment_success)
    LinearLayout activityPaymentSuccess;
    @BindView(R.id.imageView)
    RelativeLayout imageView;
    @BindView(R.id.complete)
    Button complete;
    /**
     * Read from the intent extras OrderNo and ShopNo in initData and passed to the page URL
     * encoded.
     */
    String orderno;
    String shopno;
    @BindView(R.id.web_view)
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        ButterKnife.bind(this);
        initData();

    }

    /**
     * Both the header area and the complete button open IndexActivity and finish this one, so
     * going back from the index does not return to this page.
     */
    @OnClick({R.id.imageView, R.id.complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView:
                Intent homeIntent = new Intent(PaymentSuccessActivity.this, IndexActivity.class);
                startActivity(homeIntent);
                finish();
                break;
            case R.id.complete:
                Intent intent = new Intent(PaymentSuccessActivity.this, IndexActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void initData() {
        orderno=getIntent().getStringExtra("OrderNo");
        shopno=getIntent().getStringExtra("ShopNo");
        WebSettings webSettings = webView.getSettings();
        // The URL below splits getJWD at '&': for "116.4&39.9" it adds longitude=116.4 and
        // latitude=39.9, and a value with no '&' or non-numeric parts throws.
        webSettings.setJavaScriptEnabled(true);
        // getJWD() holds "longitude&latitude"
        String url = "http://203.0.113.10/MrMaker/app/gm-paySuccess.html?orderNo=" + Uri.encode(orderno) + "&shop_no=" + Uri.encode(shopno) + "&longitude=" + Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0])
                + "&latitude="+ Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]);
        if (! StringUtil.isNotEmpty(url, true)) {
            Log.e("ActivityDetailsActivity", "initData  StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
            finish();
            return;
        }

        webView.requestFocus();
        webView.loadUrl(com.zq.app.maker.api.API.url(url));

        // Returning false keeps link navigation inside this WebView, which gives onBackPressed a
        // page history to walk back through.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Steps back through pages loaded in the WebView before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Errors from destroy are only logged so teardown goes on, and the field is then nulled so
        // the activity no longer holds the WebView.
        if (webView != null) {
            try {
                webView.destroyDrawingCache();
                webView.destroy();
            } catch (Exception e) {
                Log.w("ActivityDetailsActivity", "onDestroy  try { wvWebView.destroy(); ... >> } catch (Exception e) {\n" + e.getMessage());
            }
        }
        webView = null;
    }
}
