/*
 * Opens the detail page of one order in a WebView with JavaScript turned on. The order number
 * comes from the launching intent, and the current user's id and stored coordinates are added as
 * query parameters before the address goes through API.url. Back presses move through the page's
 * own history before closing the screen, and the WebView is torn down when the activity is
 * destroyed.
 */
package com.zq.app.maker.ui.mine.mine_order.ordercasume;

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
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;

public class OrderConsumeActivity extends AppCompatActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  String Order_no;
  @BindView(R.id.rel)
  RelativeLayout rel;
  @BindView(R.id.activity_order_details)
  LinearLayout activityOrderDetails;
  @BindView(R.id.add_address_imageView)
  RelativeLayout addAddressImageView;
  @BindView(R.id.web_View)
  WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_details);
    ButterKnife.bind(this);
    initData();
  }
  private void initData() {
    // Read from the "OrderNo" extra; if it is missing the null is still written into the query.
    Order_no=this.getIntent().getStringExtra("OrderNo");
    Log.e("gggggggfff", "onClick: "+Order_no);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // getJWD is split on "&" with the first part used as longitude and the second as latitude,
    // e.g. "116.4&39.9" gives 116.4 and 39.9; a part that is not a number makes parseDouble throw.
    String url = "http://203.0.113.10/MrMaker/app/gr-details.html?order_no="+Order_no+"&user_id="+ MakerApplication.getInstance().getCurrentUser().getId()+"&longitude="+Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0])+"&latitude="+Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]);
    if (StringUtil.isNotEmpty(url, true) == false) {
      Log.e("ActivityDetailsActivity","initData  StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
      finish();
      return;
    }
    webView.requestFocus();
    webView.loadUrl(com.zq.app.maker.api.API.url(url));
    webView.setWebViewClient(new WebViewClient() {
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load followed links itself instead of handing them to
        // another app.
        return false;
      }
    });
  }
  @Override
  public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Destroy errors are only logged, so closing the screen still completes.
    if (webView != null) {

      try {
        webView.destroyDrawingCache();
        webView.destroy();
      } catch (Exception e) {
        Log.w("ActivityDetailsActivity", "onDestroy  try { wvWebView.destroy(); ... >> } catch (Exception e) {\n" + e.getMessage());
      }
    }

    // The field is cleared so nothing reaches the destroyed view later.
    webView = null;
  }
  @OnClick({R.id.add_address_imageView})
  public void onClick() {
    finish();
  }
}
