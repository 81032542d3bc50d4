/*
 * Lists activities of one category page by page, with pull-to-refresh, paging when scrolled to the
 * bottom and a category picker popup. The presenter registers itself through setPresenter, so
 * initPresenter must run before initData sends the first request. Every request goes through
 * mPresenter.getActivityType, and results come back in setActivityType, which replaces the list
 * for page 1 and appends to it otherwise. The fields tag, pageNo and loading hold the shared
 * paging state: refresh and category picks reset pageNo to 1, and scrolling advances it. A row tap
 * opens the details screen.
 */
package com.zq.app.maker.ui.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.ActivityCategory;
import com.zq.app.maker.entitiy.User_Activity;
import com.zq.app.maker.ui.ProductList.list.GirdDropDownAdapter;
import com.zq.app.maker.ui.activity.details.ActivityDetailsActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityListActivity extends BaseActivity implements ActivityListContract.view
        , View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.exit_imageView)
    RelativeLayout exitImageView;
    @BindView(R.id.classification)
    ImageView classification;
    @BindView(R.id.rel)
    RelativeLayout rel;
    /**
     * TAG is the key of the incoming category id. ACTIVITY, LASTTIME and PRICE are keys of extras
     * sent to ActivityDetailsActivity.
     */
    public static final String TAG = "tag";
    public static final String ACTIVITY = "activity";
    public static final String LASTTIME = "lasttime";
    public static final String PRICE = "price";
    public static final String PHONE = "phone";
    public static final int INT = 1;
    public static final int INT1 = 2;
    public static final int INT2 = 3;
    public static final int INT3 = 4;
    public static final int INT4 = 5;
    public static final int INT5 = 6;
    /**
     * This category is used when the opening intent has no TAG extra.
     */
    public static final int DEFAULT_VALUE = 0;
    private ActivitiesPopupWindow activitiesPopupWindow;
    private ActivityListContract.Presenter mPresenter;
    private ActivityListAdapter activityListAdapter;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    private GirdDropDownAdapter cityAdapter;
    private GirdDropDownAdapter gategoryAdapter;
    private GirdDropDownAdapter orderAdapter;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Sent as a string with every request. It is set from the intent first, then by the popup.
     */
    int tag;//活动类型
    /**
     * The 1-based page last requested. setActivityType reads it to choose between replacing and
     * appending.
     */
    int pageNo = 1;
    /**
     * The last non-empty page received. Paging goes on only while it holds exactly ten rows. For
     * pages of 10, 10 and 4 rows, the 4-row page stops further requests.
     */
    List<User_Activity> user_activities;
    /**
     * True from a next-page request until a page with rows arrives (or the request fails), so
     * scroll events meanwhile ask for nothing more. An empty page leaves it set: paging ends there
     * until page 1 is loaded again.
     */
    private boolean loading;
    /**
     * The result of the latest click's time comparison, sent as the LASTTIME extra. It stays null
     * until a comparison runs and keeps its value across clicks.
     */
    private String lastTimeState;
    //列表点击监听，只保留一个
    private RecyclerView.OnItemTouchListener itemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        ButterKnife.bind(this);
        initPresenter();
        init();
        initData();
        initRefresh();
    }

    public void initRefresh() {
        srl.setOnRefreshListener(onRefreshListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is requested only at the bottom, after a full ten-row page, and
                // only while no request is pending. loading is set before the call, so scroll
                // events during the request send nothing.
                if (isSlideToBottom(recyclerView) && user_activities != null && user_activities.size() == 10 && user_activities.size() != 0 && !loading) {
                    pageNo++;
                    loading = true;
                    mPresenter.getActivityType(tag + "", pageNo + "");
                }
            }
        });
    }

    /**
     * Delivers the delayed refresh. Message 1 reloads page 1 of the current tag and stops the
     * spinner right away, without waiting for the response.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    pageNo = 1;
                    mPresenter.getActivityType(tag + "", pageNo + "");
                    //结束刷新
                    srl.setRefreshing(false);
                    break;
            }
        }
    };

    //刷新监听
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            //延迟2秒刷新
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };

    //判断是否滑倒底部
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        // The list is at the bottom when the visible extent plus the scroll offset covers the
        // whole range. With an extent of 800 and a range of 2000, an offset of 1200 counts and
        // 1100 does not. A list shorter than the screen counts on any scroll callback.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * The presenter's constructor calls setPresenter on this view, and that call is how mPresenter
     * gets set.
     */
    private void initPresenter() {
        new ActivityListPresenter(this);
    }

    /**
     * This screen shows no category menu, so the response is ignored.
     */
    @Override
    public void setDropDownMenu(List<ActivityCategory> activityCategoryList) {
    }

    @Override
    public void setActivityType(List<User_Activity> user_activities)

    {

        // Only a non-empty page updates user_activities and clears loading. An empty page still
        // goes to the adapter below.
        if (user_activities != null && user_activities.size() > 0) {
            this.user_activities = user_activities;
            loading = false;
        }

        // pageNo tells which request this answers. Page 1 (first load, refresh or category pick)
        // replaces the list; any higher page appends.
        if (pageNo == 1) {
            activityListAdapter.fillList(user_activities);
        } else {
            activityListAdapter.appendList(user_activities);
        }
        // The layout manager and adapter are set on the first response only, so an appended page
        // keeps the scroll position.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(activityListAdapter);
        }
        // The listener is rebuilt on each response. Removing the old one first keeps a single tap
        // from opening the details screen once for each loaded page.
        if (itemClickListener != null) {
            recyclerView.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("hhhhh", "onItemClick: " + activityListAdapter.getItem(position));
                // now and the row's lastTime are both parsed with the pattern yyyy-MM-dd HH:mm:ss
                // before they are compared.
                String now = com.zq.app.maker.datauitls.DateUtils.xitong();
                String lastTime = activityListAdapter.getItem(position).getLasttime();
                Log.e("hhhhh", "onItemClick: " + now + "==" + lastTime);
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                // With the current time and last time both present, lastTimeState becomes 相等, 小于
                // or 大于 as now is equal to, before or after last time. Otherwise lastTimeState keeps
                // the value from an earlier click.
                if (now != null && lastTime != null) {
                    if (!"".equals(now) && !"".equals(lastTime)) {
                        try {
                            c1.setTime(df.parse(now));
                            c2.setTime(df.parse(lastTime));
                        } catch (ParseException e) {
                            Log.e("hhhhh", "onItemClick:格式不正确 ");
                        }

                        int result = c1.compareTo(c2);
                        if (result == 0) {
                            lastTimeState = "相等";
                            Log.e("hhhhh", "onItemClick:相等 ");
                        } else if (result < 0) {
                            lastTimeState = "小于";
                            Log.e("hhhhh", "onItemClick:小于 ");
                        } else {
                            lastTimeState = "大于";
                            Log.e("hhhhh", "onItemClick:大于 ");
                        }
                    }

                }
                // The details screen gets the activity id, its price, the time comparison, and the
                // creator's user id under the key token.
                Intent intent = new Intent(ActivityListActivity.this, ActivityDetailsActivity.class);
                intent.putExtra(ACTIVITY, activityListAdapter.getItem(position).getActivityid());
                intent.putExtra(PRICE, activityListAdapter.getItem(position).getActivityprice());
                intent.putExtra(LASTTIME, lastTimeState);
                intent.putExtra("token", activityListAdapter.getItem(position).getCreatuserid());
                toActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.addOnItemTouchListener(itemClickListener);

    }


    private void initData() {
        // This falls back to DEFAULT_VALUE, 0, so an intent without TAG makes the first request
        // for category 0, page 1.
        tag = getIntent().getIntExtra(TAG, DEFAULT_VALUE);
        Log.e(TAG, "initData:333333 " + tag);
        mPresenter.getActivityType(tag + "", pageNo + "");
    }


    /**
     * The adapter exists before the first response but is attached to the RecyclerView only in
     * setActivityType.
     */
    private void init() {
        activityListAdapter = new ActivityListAdapter(this);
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

    /**
     * Clearing loading lets the next scroll to the bottom send another page request.
     */
    @Override
    public void showError(String message) {
        loading = false;
        showWarning(message);
    }

    /**
     * Called from the presenter's constructor. A null argument leaves mPresenter unchanged.
     */
    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (ActivityListContract.Presenter) presenter;
        }
    }

    @OnClick({R.id.exit_imageView, R.id.classification})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_imageView:
                finish();
                break;
            // A new popup is built on each tap, and this field is the one itemsOnClick dismisses.
            case R.id.classification:
                //实例化活动分类弹出窗口
                activitiesPopupWindow = new ActivitiesPopupWindow(ActivityListActivity.this, itemsOnClick);
                int[] location = new int[2];
                rel.getLocationOnScreen(location);
                activitiesPopupWindow.showAsDropDown(rel);
                break;
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Each row id maps to a category id from 1 to 6 and asks for page 1. pageNo is reset first
        // so that setActivityType replaces the list. tag is updated so that later refreshes and
        // paging stay in that category.
        public void onClick(View v) {
            activitiesPopupWindow.dismiss();
            pageNo = 1;
            switch (v.getId()) {
                case R.id.Bodybuilding:
                    mPresenter.getActivityType("1", "1");
                    tag = 1;
                    break;
                case R.id.travel:
                    mPresenter.getActivityType("2", "1");
                    tag = 2;
                    break;
                case R.id.activities:
                    mPresenter.getActivityType("3", "1");
                    tag = 3;
                    activitiesPopupWindow.dismiss();
                    break;
                case R.id.salon:
                    mPresenter.getActivityType("4", "1");
                    tag = 4;
                    break;
                case R.id.Train:
                    mPresenter.getActivityType("5", "1");
                    tag = 5;
                    break;
                case R.id.Code:
                    mPresenter.getActivityType("6", "1");
                    tag = 6;
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops a pending delayed refresh so it cannot reach the presenter after the screen
        // is gone. Passing null clears message 1 as well.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(1);
    }


}
