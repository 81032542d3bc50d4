/*
 * Shows a contest's detail page in a WebView and lets the user sign up, cancel a sign-up, chat or
 * share the page. The launch extras supply the values used here: match_id builds the page URL, the
 * share text and the cancel request, match_price is passed on to sign-up, lasttime decides whether
 * sign-up may start, and token is the chat target. Sign-up runs in SignUpActivity for a result,
 * and a matching reply swaps the sign-up button for the cancel button. Cancelling goes through the
 * CancelActivitiesContract presenter and closes the screen when its callback gets a non-null
 * result.
 */
package com.zq.app.maker.ui.match.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Match;
import com.zq.app.maker.ui.activity.details.CancelActivitiesContract;
import com.zq.app.maker.ui.activity.details.CancelActivitiesPresenter;
import com.zq.app.maker.ui.match.sign.SignUpActivity;
import com.zq.app.maker.ui.user.longin2.LoginActivity;

import io.rong.imkit.RongIM;

public class MatchDetailActivity extends BaseActivity implements CancelActivitiesContract.Cancelview {
	private static final String TAG = "MatchDetailActivity";
	public static final String INTENT_MATCH_DETAIL = "matchDetail";
	private LinearLayout llLink, llSign, llShare, llCecle;
	private ImageView iv_back;
	private WebView wvWebView;

	private String token;

	/**
	 * Taken from the "match_id" extra, or 0 when that extra is absent.
	 */
	private int match_id;

	private double match_price;
	private Match match;
	/**
	 * Status marker from the launch intent; signClick compares it with fixed strings to choose
	 * between opening sign-up, an already-registered toast and a not-in-registration-period
	 * warning.
	 */
	private String lasttime;
	private Handler webHandler = new Handler();
	/**
	 * Set only through setPresenter and null until then; cancelClick calls it directly.
	 */
	private CancelActivitiesContract.Presenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_detail);
		initPresenter();
		init();
		initData();
	}

	private void initPresenter() {

		// The presenter gets this view and is not stored here; mPresenter arrives only through
		// setPresenter.
		new CancelActivitiesPresenter(this);
	}

	private void init() {
		// Views are looked up by hand, so init must run before initData uses wvWebView.
		llLink = (LinearLayout) context.findViewById(R.id.ll_link);
		llShare = (LinearLayout) context.findViewById(R.id.ll_share);
		llSign = (LinearLayout) context.findViewById(R.id.ll_sign);
		llCecle = (LinearLayout) context.findViewById(R.id.ll_cecle);
		wvWebView = (WebView) context.findViewById(R.id.wv);
		iv_back = (ImageView) context.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(back);
		llSign.setOnClickListener(signClick);
		llLink.setOnClickListener(linkClick);
		llShare.setOnClickListener(shareClick);
		// llCecle is the cancel button; onActivityResult shows it after a sign-up succeeds.
		llCecle.setOnClickListener(cancelClick);
	}

	private View.OnClickListener back = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};
	private View.OnClickListener cancelClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// No date or status check runs here; the request goes out for the current user's id
			// and match_id as a string.
			mPresenter.getdeletecontest(MakerApplication.getInstance().getCurrentUser().getId(), match_id + "");
		}
	};
	private View.OnClickListener shareClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (MakerApplication.getInstance().isLogin()) {


				// Offered only on WeChat and WeChat Moments; the text is the same page URL that
				// the WebView loads.
				new ShareAction(MatchDetailActivity.this).withText("http://203.0.113.10/MrMaker/app/bm-activityDetails.html?contest_id=" + match_id + "&type=" + 4)
						.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
						.setCallback(umShareListener).open();
			} else {
				toActivity(new Intent(MatchDetailActivity.this, LoginActivity.class));
			}
		}
	};
	private View.OnClickListener signClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (MakerApplication.getInstance().isLogin()) {
				// Only the exact marker opens sign-up; any other value, null included, gets the
				// warning unless it equals the registered marker.
				if ("小于".equals(lasttime)) {
					Intent intent = new Intent(MatchDetailActivity.this, SignUpActivity.class);
					intent.putExtra("match_id", match_id);
					intent.putExtra("match_price", match_price);
					// Request code 1 is the one that onActivityResult checks.
					startActivityForResult(intent, 1);
				} else if ("已报名".equals(lasttime)) {
					Toast.makeText(MatchDetailActivity.this, "你已报名了", Toast.LENGTH_SHORT).show();
				} else {
					showWarning("不在报名时间内");
				}
			} else {
				toActivity(new Intent(MatchDetailActivity.this, LoginActivity.class));
			}
		}
	};
	private View.OnClickListener linkClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (MakerApplication.getInstance().isLogin()) {
				// The token extra is used as the chat target's id; when it is absent, nothing
				// happens.
				if (token != null && RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(MatchDetailActivity.this, token, "title");
				}
			} else {
				startActivity(new Intent(MatchDetailActivity.this, LoginActivity.class));
			}

		}
	};

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public void initData() {
		// Extras are read before the URL is built, because the URL embeds match_id.
		match_id = getIntent().getIntExtra("match_id", 0);
		match_price = getIntent().getDoubleExtra("match_price", 0);
		lasttime = getIntent().getStringExtra("lasttime");
		token = getIntent().getStringExtra("token");
		intent = getIntent();
		WebSettings webSettings = wvWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		String url = "http://203.0.113.10/MrMaker/app/bm-activityDetails.html?contest_id="+match_id+"&type="+4;
		if (!StringUtil.isNotEmpty(url, true)) {
			Log.e(TAG, "initData  StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
			finish();
		} else {
			wvWebView.requestFocus();
			wvWebView.loadUrl(com.zq.app.maker.api.API.url(url));
			// Returning false keeps navigation inside the WebView, so back presses can walk its
			// history.
			wvWebView.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
			});
		}
	}

	
	@Override
	public void onBackPressed() {
		// Back steps through the page history before leaving the screen.
		if (wvWebView.canGoBack()){
			wvWebView.goBack();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView after the superclass teardown, logs any exception and nulls the
		// field afterwards.
		super.onDestroy();
		if (null != wvWebView) {
			try {
				wvWebView.destroyDrawingCache();
				wvWebView.destroy();
			} catch (Exception e) {
				Log.w(TAG, "onDestroy  try { wvWebView.destroy(); ... >> } catch (Exception e) {\n" + e.getMessage());
			}
		}

		wvWebView = null;
	}

	@Override
	public void setupdateActivity(String result) {

	}

	@Override
	public void setdeleteActivityRequired(String result) {
	}

	@Override
	public void setdeletecontest(String result) {
		// A non-null result from the cancel request counts as success, so the screen shows the
		// cancelled message and finishes.
		if (result!=null){
			showWarning("取消报名成功");
			finish();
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
		if (presenter != null) {
			// Null is ignored; any other object is cast and must implement
			// CancelActivitiesContract.Presenter.
			mPresenter = (CancelActivitiesContract.Presenter) presenter;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply to request 1 with result code 2 and a "details" value equal to the
		// registered marker swaps the buttons. data is read without a null check, so result code 2
		// must come with an Intent.
		if (1 == requestCode && 2 == resultCode) {
			if ("您已报名".equals(data.getStringExtra("details"))) {
				llCecle.setVisibility(View.VISIBLE);
				llSign.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Callbacks only show toasts naming the platform; onResult also logs the platform and onError
	 * logs the throwable's message.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.e("plat", "platform" + platform);
			Toast.makeText(MatchDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(MatchDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				Log.e("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(MatchDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

		}
	};
}
