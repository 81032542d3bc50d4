/*
 * Shows one web page inside a WebView with JavaScript turned on. onCreate inflates the layout,
 * binds the views and then hands off to initData, which loads the page. The Back key walks the
 * WebView's own history before leaving the screen. onDestroy releases the WebView. The close
 * control simply finishes the activity.
 */
package com.zq.app.maker.ui.mine.join_us;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;

public class JoinUsActivity extends AppCompatActivity {

    /**
     * Page address. It is passed through API.url when loaded rather than loaded as it stands.
     */
    private static final String URL = "http://203.0.113.10/MrMaker/app/article.html?id=5";

    @BindView(R.id.join_us_webview)
    WebView joinUsWebview;
    @BindView(R.id.activity_join_us)
    LinearLayout activityJoinUs;
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout. It must come before initData, which reads joinUsWebview.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        WebSettings webSettings = this.joinUsWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Guards against a blank address: the screen logs and closes instead of loading an empty
        // page.
        if (!StringUtil.isNotEmpty(URL, true)) {
            Log.e("ActivityDetailsActivity",
                    "initData" + "  "
                            + "StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
            finish();
        } else {
            joinUsWebview.requestFocus();
            joinUsWebview.loadUrl(com.zq.app.maker.api.API.url(URL));
            // Returning false from shouldOverrideUrlLoading keeps every followed link inside this
            // WebView instead of handing it to an outside browser.
            joinUsWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the WebView. Only when there is no history
        // left does it close the activity.
        if (joinUsWebview.canGoBack())
            joinUsWebview.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy can throw, so the exception is caught and logged. The field is then nulled so
        // the activity no longer holds the destroyed view.
        if (joinUsWebview != null) {
            try {
                joinUsWebview.destroyDrawingCache();
                joinUsWebview.destroy();
            } catch (Exception e) {
                Log.w("ActivityDetailsActivity",
                        "onDestroy" + "  "
                                + "try { wvWebView.destroy(); ... >> } catch (Exception e) {\n"
                                + e.getMessage());
            }
        }
        joinUsWebview = null;
    }

    @OnClick(R.id.add_address_imageView)
    public void onClick() {
        finish();
    }
}
