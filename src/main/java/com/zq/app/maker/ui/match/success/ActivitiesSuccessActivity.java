/*
 * Shows a payment-success page in a WebView, built from the order number and shop number passed in
 * the launching Intent. onCreate binds the views and then calls initData, which reads both extras,
 * enables JavaScript and loads the page. Back presses walk the WebView's history before leaving
 * the screen. The top image and the complete button both open the index screen and close this one,
 * and onDestroy tears the WebView down.
 */
package com.zq.app.maker.ui.match.success;

import android.content.Intent;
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
import com.zq.app.maker.R;
import com.zq.app.maker.ui.index.IndexActivity;

public class ActivitiesSuccessActivity extends AppCompatActivity {

    @BindView(R.id.imageView)
    RelativeLayout imageView;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.complete)
    Button complete;
    @BindView(R.id.activity_activities_success)
    LinearLayout activityActivitiesSuccess;
    /**
     * Intent extra keys under which callers pass the order number and shop number; initData reads
     * both.
     */
    public static final String ORDER_NO = "order_no";
    public static final String SHOP_NO = "shop_no";
    private String orderno;
    private String shopno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_success);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        orderno = intent.getStringExtra(ORDER_NO);
        shopno = intent.getStringExtra(SHOP_NO);
        Log.e("6666", "initData: "+shopno );
        // JavaScript is switched on before loading because the success page is a script-capable
        // HTML page served by the app's backend.
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        // The order number goes into the order_no parameter and the shop number into type,
        // concatenated as plain text.
        String item_url = "http://203.0.113.10/MrMaker/app/bm-paySuccess.html?order_no="+orderno+"&type="+shopno;
        // Only a non-empty URL is loaded; otherwise the activity logs and finishes itself without
        // showing anything.
        if (StringUtil.isNotEmpty(item_url, true)) {
            webView.requestFocus();
            webView.loadUrl(com.zq.app.maker.api.API.url(item_url));
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets this WebView load every link tapped inside the page
                    // itself, instead of handing it to another app.
                    return false;
                }
            });

        } else {
            Log.e("ActivityDetailsActivity", "initData  StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
            finish();
            return;
        }

    }


    @Override
    public void onBackPressed() {
        // Pages opened from the success page are stepped back through first; only when there is no
        // history does back close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards the teardown because the field is set to null at the end of this
        // method.
        if (null != webView) {
            try {
                webView.destroyDrawingCache();
                webView.destroy();
            } catch (Exception e) {
                Log.w("ActivityDetailsActivity", "onDestroy  try { wvWebView.destroy(); ... >> } catch (Exception e) {\n"
                        + e.getMessage());
            }
        }
        webView = null;
    }

    /**
     * Both views do the same thing: start IndexActivity and finish this screen, so back does not
     * return to the success page.
     */
    @OnClick({R.id.imageView, R.id.complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView:
                Intent intent1 =new Intent(this, IndexActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.complete:
                Intent intent =new Intent(this, IndexActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
