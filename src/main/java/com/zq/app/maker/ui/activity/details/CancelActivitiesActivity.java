/*
 * Shows an activity the user has already joined, taken as a User_Activity from the "activities"
 * extra, in a WebView, with buttons to chat with its creator, cancel the sign-up or go back.
 * onCreate builds the presenter, which sets mPresenter through setPresenter, then loads the page
 * at once. Cancelling is allowed only while the activity's lasttime is still later than the
 * current time from DateUtils.xitong(). In that case the presenter sends the request and calls
 * setdeleteActivityRequired, which closes the screen on a null reply.
 */
package com.zq.app.maker.ui.activity.details;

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

import com.zq.app.lib.util.StringUtil;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.datauitls.DateUtils;
import com.zq.app.maker.entitiy.User_Activity;
import com.zq.app.maker.ui.user.longin2.LoginActivity;

import io.rong.imkit.RongIM;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CancelActivitiesActivity extends BaseActivity implements CancelActivitiesContract.Cancelview {


    @BindView(R.id.iv_back) ImageView ivBack;

    @BindView(R.id.ll_sign) LinearLayout llSign;
    @BindView(R.id.activity_cancel_activities) RelativeLayout activityCancelActivities;
    @BindView(R.id.wv) WebView wv;
    @BindView(R.id.ll_link) LinearLayout llLink;
    private CancelActivitiesContract.Presenter mPresenter;
    private String activity;
    private double price;
    /**
     * The only data source for this screen; the "activities" extra must be present, because
     * initData and onClick read it directly.
     */
    private User_Activity user_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_activities);
        ButterKnife.bind(this);
        initPresenter();
        initData();
    }

    private void initPresenter() {
        new CancelActivitiesPresenter(this);
    }

    private void initData() {
        user_activity = (User_Activity) getIntent().getSerializableExtra("activities");
        intent = getIntent();
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page is picked by the activity id of the joined activity, with the same type
        // parameter each time.
        String url = "http://203.0.113.10/MrMaker/app/bm-activityDetails.html?activityid="+user_activity.getActivityid()+"&type=2";
        if(!StringUtil.isNotEmpty(url, true)){
            Log.e(ActivityDetailsActivity.class.getSimpleName(), "initData  StringUtil.isNotEmpty(url, true) == false >> finish(); return;");
            finish();
            return;
        }
        wv.requestFocus();
        wv.loadUrl(com.zq.app.maker.api.API.url(url));
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link loads inside this WebView, so onBackPressed can walk
                // back through them.
                return false;
            }

        });
    }

    @OnClick({R.id.ll_link, R.id.ll_sign,R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_link:
                if (MakerApplication.getInstance().isLogin()) {
                    // The chat target is the activity creator's user id; nothing happens when it
                    // is null or RongIM has no instance.
                    if (user_activity.getCreatuserid() != null) {

                        if (RongIM.getInstance() != null)
                            RongIM.getInstance().startPrivateChat(this, user_activity.getCreatuserid(), "title");
                    }

                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    toActivity(intent);
                }
                break;
            case R.id.ll_sign:
                // Both the activity's lasttime and the current time are strings in "yyyy-MM-dd
                // HH:mm:ss" form, parsed into calendars and compared to the second.
                String lastTime = user_activity.getLasttime();
                String time = DateUtils.xitong();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                Calendar c1 = Calendar.getInstance();   // 能够精确到毫秒
                Calendar c2 = Calendar.getInstance();


                // When either string is null or empty, the click does nothing, with no message and
                // no request.
                if (lastTime != null && time != null && !"".equals(lastTime)
                        && !"".equals(time)) {
                    try {

                        // If a parse fails, only an error line is printed and that calendar keeps
                        // the moment it was created, so the comparison still runs.
                        c1.setTime(df.parse(lastTime));
                        c2.setTime(df.parse(time));

                    } catch (ParseException e) {
                        System.err.println("格式不正确");
                    }
                    // compareTo checks lasttime against now: if lasttime is one second after now,
                    // the result is positive and the cancel request goes out; the same second
                    // gives 0 (started), and an earlier lasttime gives a negative result (ended).
                    int result = c1.compareTo(c2);
                    if (result == 0) {
                        Toast.makeText(this, "活动开始了，不可取消报名！", Toast.LENGTH_SHORT).show();
                        Log.e("hhhhh", "onItemClick:相等 ");
                    } else if (result < 0) {

                        Toast.makeText(this, "活动结束了！", Toast.LENGTH_SHORT).show();
                        Log.e("hhhhh", "onItemClick:小于 ");

                    } else {
                        // The reply arrives in setdeleteActivityRequired.
                        mPresenter.getdeleteActivityRequired(MakerApplication.getInstance().getCurrentUser().getId(),user_activity.getActivityid()+"");
                        Log.e("hhhhh", "onItemClick:大于 ");
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 支持回退（查看活动详情展示的HTML网页）
     */
    @Override
    public void onBackPressed() {
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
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
        wv = null;
    }


    @Override
    public void setupdateActivity(String string) {
        // A null reply is treated as success, and the screen closes.
        if (string==null){
            showWarning("取消报名成功");
            finish();
        }

    }

    @Override
    public void setdeleteActivityRequired(String id) {
        // A null reply means the cancel went through: a message is shown and the screen closes. A
        // non-null reply is ignored.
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
