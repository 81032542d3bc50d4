/*
 * Shows a web page for a Banner passed in the intent under "adv". The title bar takes the banner's
 * title, and the WebView loads the banner's URL with JavaScript on. onCreate binds the views, then
 * reads the extra, then sets the text and loads the page, so banner is set before initText and
 * initData read it. Back presses walk the page history before leaving, and the close button
 * finishes at once.
 */
package com.zq.app.maker.ui.ad;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Banner;

/**
 * Desc   : 通用的activity
 */

public class AdvActivity extends AppCompatActivity {


    @BindView(R.id.exit_imageView)
    RelativeLayout exitImageView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.image)
    WebView webView;
    @BindView(R.id.activity_adv)
    LinearLayout activityAdv;

    /**
     * The Banner from the intent extra; the later setup steps read its title and URL.
     */
    private Banner banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        ButterKnife.bind(this);
        initGetIntent();
        initText();
        initData();
    }

    private void initText() {
        if (null != banner) {
            title.setText(banner.getTitle());
        }
    }

    public void initData() {
        //使客户端内可以使用js
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String url = banner.getUrl();
        // When the library check reports the URL empty, the activity finishes and nothing is
        // loaded.
        if (!StringUtil.isNotEmpty(url, true)) {
            Log.e("www", "initData  StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
            finish();
            return;
        }
        webView.requestFocus();
        webView.loadUrl(url);
        // Returning false from shouldOverrideUrlLoading lets the WebView open tapped links itself,
        // so navigation stays on this screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes one page back while the WebView has history; only on the first page does it
        // close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here and the field set to null, so later code must check webView
        // for null.
        if (null != webView) {
            // Teardown errors are logged and swallowed, so onDestroy still reaches the line that
            // nulls the field.
            try {
                webView.destroyDrawingCache();
                webView.destroy();
            } catch (Exception e) {
                Log.w("www", "onDestroy  try { wvWebView.destroy(); ... >> } catch (Exception e) {\n" + e.getMessage());
            }
        }
        webView = null;
    }

    private void initGetIntent() {
        // The extra must hold a Serializable Banner; the cast throws for any other type.
        banner = (Banner) getIntent().getSerializableExtra("adv");
        Log.e("333", "initGetIntent: "+banner.toString() );
    }


    /**
     * The close button finishes the activity without walking the web history.
     */
    @OnClick(R.id.exit_imageView)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_imageView:
                finish();
                break;
        }
    }
}
