/*
 * Shows one activity's web page in a WebView and offers buttons to chat with a contact, sign up,
 * cancel a sign-up or go back. onCreate binds the views and builds the presenter, which hands
 * itself back through setPresenter, and then posts a message whose handler runs initData to read
 * the intent extras and load the page. Sign-up opens a separate screen for a result, and a
 * matching result swaps the sign-up button for the cancel button. Cancel goes through the
 * presenter, which reports back through setdeleteActivityRequired.
 */
package com.zq.app.maker.ui.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.ui.activity.sign.activitisSignInActivity;
import com.zq.app.maker.ui.user.longin2.LoginActivity;

import io.rong.imkit.RongIM;

public class ActivityDetailsActivity extends BaseActivity implements CancelActivitiesContract.Cancelview{
    /**
     * 活动WEB页 页面的 ID
     */
    public static final String ACTIVITY = "activity";
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.ll_link) LinearLayout llLink;
    @BindView(R.id.ll_sign) LinearLayout llSign;
    @BindView(R.id.activity_details) RelativeLayout activityDetails;
    @BindView(R.id.wv) WebView wv;
    @BindView(R.id.ll_cecle) LinearLayout llCecle;

    /**
     * Activity id read from the "activity" extra, or 0 when it is missing; it feeds the page URL,
     * the sign-up screen and the cancel request.
     */
    private int activity;
    private CancelActivitiesContract.Presenter mPresenter;
    /**
     * Message 1 runs initData on the thread that created this handler, one pass after onCreate has
     * returned; onDestroy removes any pending message, so initData cannot run after wv has been
     * set to null.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    initData();
                    break;
            }
        }
    };
    private String phone;
    private double price;
    /**
     * Holds a status word from the caller, not a time; onClick compares it to fixed strings and
     * never parses it.
     */
    private String lasttime;
    /**
     * Used as the target id of the private chat opened from the link button.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        // The presenter must exist before any click, because its constructor is what sets
        // mPresenter through setPresenter.
        initPresenter();
        handler.sendEmptyMessage(1);
    }

    private void initPresenter() {
        new CancelActivitiesPresenter(this);
    }

    /**
     * Reads every extra once, then loads the details page with JavaScript on; the activity id goes
     * into the query, so a missing extra loads the page for id 0.
     */
    private void initData() {
        activity = getIntent().getIntExtra("activity",0);
        price=getIntent().getDoubleExtra("price",0);
        lasttime=getIntent().getStringExtra("lasttime");
        token=getIntent().getStringExtra("token");
        intent = getIntent();
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String actUrl = "http://203.0.113.10/MrMaker/app/bm-activityDetails.html?activityid="+activity+"&type=2";
        if(!StringUtil.isNotEmpty(actUrl, true)){
            finish();
            return;
        }
        wv.requestFocus();
        wv.loadUrl(com.zq.app.maker.api.API.url(actUrl));
        // Together with clearCache in onPageFinished, this makes each visit fetch the page again
        // instead of showing a stored copy.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//取消缓存
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each link itself, so navigation stays in
                // this view and onBackPressed can step back through it.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.clearCache(true);
            }
        });
    }

    @OnClick({R.id.ll_link, R.id.ll_sign,R.id.iv_back, R.id.ll_cecle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_link:
                // A chat opens only for a logged-in user with a non-null token and a live RongIM
                // instance; a logged-out user is sent to the login screen instead.
                if(MakerApplication.getInstance().isLogin()){
                    if(token!=null) {
                        if (RongIM.getInstance() != null)
                        RongIM.getInstance().startPrivateChat(this, token, "title");
                    }
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    toActivity(intent);
                }
                break;
            case R.id.ll_sign:
                if (MakerApplication.getInstance().isLogin()){
                    // Three outcomes by status word: one value opens the sign-up screen, the
                    // second shows an already-signed-up toast, and any other value, null included,
                    // shows an outside-the-sign-up-period toast.
                    if ("小于".equals(lasttime)){
                        Intent intent=new Intent(this,activitisSignInActivity.class);
                        Log.e("aaaaaaaaaaaaaa", "onClick: "+activity);
                        intent.putExtra("activity",activity);
                        intent.putExtra("price",price);
                        // Request code 1 is the one onActivityResult checks for.
                        startActivityForResult(intent,1);
                    }else if ("已报名".equals(lasttime)){
                        Toast.makeText(this,"你已报名了！",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(this,"不在报名时间内！",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Intent intent=new Intent(this,LoginActivity.class);
                    toActivity(intent);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_cecle:
                // The activity id goes to the server as text, so a missing extra sends "0"; the
                // reply comes back through setdeleteActivityRequired.
                mPresenter.getdeleteActivityRequired(MakerApplication.getInstance().getCurrentUser().getId(),activity+"");
                break;
        }
    }

    /**
     * 支持回退（查看活动详情展示的HTML网页）
     */
    @Override
    public void onBackPressed() {
        // Back steps through the WebView's own history first and closes the screen only when there
        // is none left.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(wv != null){
            try {
                wv.destroyDrawingCache();
                wv.destroy();
            } catch (Exception e) {
                Log.w("ActivityDetailsActivity", "onDestroy  try { wvWebView.destroy(); ... >> } catch (Exception e) {\n" + e.getMessage());
            }
        }
        wv = null;
        // Clears any initData message still queued, so it cannot run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-up request (code 1) with result code 2 and the fixed "details" text swaps
        // the buttons; any other result leaves the layout as it is.
        if (1==(requestCode)&&2==(resultCode)){
            if ("您已报名".equals(data.getStringExtra("details"))){

                llCecle.setVisibility(View.VISIBLE);
                llSign.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setupdateActivity(String string) {

    }

    @Override
    public void setdeleteActivityRequired(String id) {
        // A null reply counts as success: a message is shown and the screen closes. A non-null
        // reply does nothing, and the screen stays open.
        if (id==null){
            showWarning("取消报名成功");
            finish();
        }
    }

    @Override
    public void setdeletecontest(String str) {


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
        // A null presenter is ignored, so any earlier one is kept.
        if(presenter != null){
            this.mPresenter = (CancelActivitiesContract.Presenter) presenter;
        }
    }
}
