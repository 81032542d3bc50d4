/*
 * Shows a contest's detail page in a WebView for a user who has already signed up, and lets them
 * cancel the sign-up, chat with the match's user or share the page. The User_Match in the "match"
 * extra supplies the values used here: its contest id builds the page URL and the share text, its
 * user id is the chat target, and its closing date decides whether cancelling is allowed.
 * Cancelling goes through the CancelActivitiesContract presenter, whose setdeletecontest callback
 * closes the screen on a non-null result. Chat and share need a logged-in user and otherwise open
 * the login screen.
 */
package com.zq.app.maker.ui.match.detail;

import android.content.Intent;
import android.os.Bundle;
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
import com.zq.app.maker.datauitls.DateUtils;
import com.zq.app.maker.entitiy.User_Match;
import com.zq.app.maker.ui.activity.details.CancelActivitiesContract;
import com.zq.app.maker.ui.activity.details.CancelActivitiesPresenter;
import com.zq.app.maker.ui.user.login.LoginActivity3;

import io.rong.imkit.RongIM;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CancelTakeActivity extends BaseActivity implements CancelActivitiesContract.Cancelview {

	@BindView(R.id.activity_cancel_take)
	RelativeLayout activityCancelTake;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.ll_link)
	LinearLayout llLink;
	@BindView(R.id.ll_share)
	LinearLayout llShare;
	@BindView(R.id.ll_sign)
	LinearLayout llSign;
	@BindView(R.id.wv)
	WebView wv;
	/**
	 * Assigned only in setPresenter and null until then, so the cancel branch of onClick depends
	 * on that call having happened.
	 */
	private CancelActivitiesContract.Presenter mPresenter;

	/**
	 * Read in initData and used afterwards without null checks, so this screen needs the "match"
	 * extra.
	 */
	private User_Match user_match;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_take);
		ButterKnife.bind(this);
		initPresenter();
		initData();
	}
	private void initPresenter() {

		// The presenter is built with this view and not kept here; mPresenter is set only when
		// setPresenter receives it.
		new CancelActivitiesPresenter(this);
	}
	@OnClick({R.id.ll_link, R.id.ll_sign, R.id.iv_back, R.id.ll_share})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_link:

					// With no user id or no chat client, nothing happens.
					if (MakerApplication.getInstance().isLogin()){
					if (user_match.getUserid() != null && RongIM.getInstance() != null) {
						RongIM.getInstance().startPrivateChat(this, user_match.getUserid(), "title");
					}
				} else{
					startActivity(new Intent(this, LoginActivity3.class));
				}

				break;
			case R.id.ll_sign:
				// Cancelling is allowed only while the closing date is still ahead of the device
				// clock.
				String closingDate = user_match.getClosing_date();//传递提来的参数
				String currentDate = DateUtils.xitong();//系统时间
				// Both strings must follow this pattern; for example, a closing time one hour
				// after the current time makes compareTo positive, and the cancel request is sent.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar closingTime = Calendar.getInstance();
				Calendar currentTime = Calendar.getInstance();
				// Null or empty dates skip the whole check, so only the log line below runs.
				if (closingDate != null && currentDate != null) {
					if (!"".equals(closingDate) && !"".equals(currentDate)) {
						// If a parse fails, the message is printed and the comparison still runs,
						// with the unset Calendar keeping the time getInstance gave it.
						try {
							closingTime.setTime(df.parse(closingDate));
							currentTime.setTime(df.parse(currentDate));
						} catch (ParseException e) {
							System.err.println("格式不正确");
						}
						// Zero means equal times and a "started, cannot cancel" toast, negative
						// means the closing time has passed, and positive sends the cancel request
						// with the current user's id and the contest id as a string.
						int result = closingTime.compareTo(currentTime);
						if (result == 0) {
							Toast.makeText(this, "比赛开始了，不可取消报名！", Toast.LENGTH_SHORT).show();
							Log.e("hhhhh", "onItemClick:相等 ");
						} else if (result < 0) {
							Toast.makeText(this, "比赛结束了！", Toast.LENGTH_SHORT).show();
							Log.e("hhhhh", "onItemClick:小于 ");
						} else {
							mPresenter.getdeletecontest(MakerApplication.getInstance().getCurrentUser().getId(), user_match.getContest_id() + "");
							Log.e("hhhhh", "onItemClick:大于 ");

						}
					}
				}
				Log.e("ssdsd", "onClick: " + DateUtils.xitong());

				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_share:
				if (MakerApplication.getInstance().isLogin()) {
					// Shares the same page URL that the WebView loads, on three platforms; the
					// outcome is reported through umShareListener.
					new ShareAction(CancelTakeActivity.this).withText("http://203.0.113.10/MrMaker/app/bm-activityDetails.html?contest_id="+user_match.getContest_id()+"&type="+4)
							.setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
							.setCallback(umShareListener).open();
				} else {
					toActivity(new Intent(CancelTakeActivity.this, LoginActivity3.class));
				}
				break;
		}
	}
	public void initData() {
		user_match = (User_Match) getIntent().getSerializableExtra("match");
		Log.e("3333333", "initData: "+user_match.toString());
		intent = getIntent();
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Appends the contest id and a fixed type of 4, then passes the result through API.url
		// before loading.
		String url = "http://203.0.113.10/MrMaker/app/bm-activityDetails.html?contest_id="+user_match.getContest_id()+"&type="+4;
		if (!StringUtil.isNotEmpty(url, true)) {
			Log.e("sssssssss", "initData  StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
			finish();
		} else {
			wv.requestFocus();
			wv.loadUrl(com.zq.app.maker.api.API.url(url));
			// Returning false keeps navigation inside this WebView, so onBackPressed can walk back
			// through its history.
			wv.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first and leaves the screen only when there is none.
		if (wv.canGoBack()){
			wv.goBack();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView after the superclass teardown, logs any exception instead of
		// rethrowing it, and nulls the field either way.
		super.onDestroy();
		if (null != wv) {
			try {
				wv.destroyDrawingCache();
				wv.destroy();
			} catch (Exception e) {
				Log.w("33333", "onDestroy  try { wvWebView.destroy(); ... >> } catch (Exception e) {\n" + e.getMessage());
			}
		}

		wv = null;
	}
	/**
	 * Each callback shows a toast naming the platform; onError also logs the throwable's message.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(CancelTakeActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(CancelTakeActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				Log.e("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(CancelTakeActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

		}
	};

	@Override
	public void setupdateActivity(String result) {
		// This callback treats a null result as success, shows the cancelled message and finishes.
		if (result==null){
			showWarning("取消报名成功");
			finish();
		}

	}

	@Override
	public void setdeleteActivityRequired(String result) {
	}

	@Override
	public void setdeletecontest(String result) {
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
		// Null is ignored and the earlier presenter is kept; anything else is cast, so it must
		// implement CancelActivitiesContract.Presenter.
		if (presenter != null) {
			mPresenter = (CancelActivitiesContract.Presenter) presenter;
		}

	}
}
