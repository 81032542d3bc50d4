/*
 * Shows the current user's activities in a swipeable list, loaded page by page through a
 * MineSignUpContract presenter that answers through getActivitySuccess, showError and the other
 * view callbacks. onCreate binds views, creates the presenter, requests page 1, then installs row
 * clicks, pull-to-refresh and the scroll listener that asks for later pages. pageNo, loading,
 * user_activities and shownActivities are shared by the scroll listener, the refresh handler and
 * the result callbacks. pageNo has to be set before each request because getActivitySuccess reads
 * it to choose between replacing and appending rows. Swiping a row either way deletes it, and
 * tapping a row opens CancelActivitiesActivity with it.
 */
package com.zq.app.maker.ui.activity.participateinactivities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Release_list;
import com.zq.app.maker.entitiy.User_Activity;
import com.zq.app.maker.entitiy.User_Match;
import com.zq.app.maker.scrollview.FullyLinearLayoutManager;
import com.zq.app.maker.ui.activity.details.CancelActivitiesActivity;
import com.zq.app.maker.ui.mine.mine_sign_up.MineSignUpContract;
import com.zq.app.maker.ui.mine.mine_sign_up.MineSignUpPresenter;
import com.zq.app.maker.ui.mine.mine_sign_up.Mine_ActivityAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the user's activities page by page. shownActivities holds every row shown across all
 * pages, while user_activities holds only the most recent page received.
 */
public class ParticipateinActivity extends BaseActivity implements MineSignUpContract.SignUpView {

    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerciew)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.srl2)
    SwipeRefreshLayout srl2;
    @BindView(R.id.activity_participatein)
    LinearLayout activityParticipatein;
    /**
     * Every request in this class goes through this field, and it stays null until setPresenter
     * assigns it.
     */
    private MineSignUpContract.Presenter mPresenter;
    /**
     * Recreated and reattached on each page-1 result; later pages only notify the existing
     * instance.
     */
    private Mine_ActivityAdapter mine_activityAdapter;
    private List<User_Activity> user_activities;
    /**
     * One-based page number, sent to the presenter as a decimal string; reset to 1 by
     * pull-to-refresh and advanced by one per scroll-triggered request.
     */
    private int pageNo = 1;
    /**
     * True from a next-page request until a page with rows arrives (or the request fails), so
     * scroll events meanwhile ask for nothing more. An empty page leaves it set: paging ends there
     * until page 1 is loaded again.
     */
    private boolean loading;
    private List<User_Activity> shownActivities = new ArrayList<>();
    /**
     * Intent extra key under which a tapped row is handed to CancelActivitiesActivity.
     */
    public static final String ACTIVITIES="activities";

    //刷新数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    srl2.setRefreshing(false);
                    pageNo=1;
                    mPresenter.getActivity(MakerApplication.getInstance().getCurrentUser().getId(),pageNo+"");
                    break;
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reload is posted 2000 ms after the pull instead of running at once; onDestroy
            // drops it if the screen closes first.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participatein);
        // Binding must come before initView and the other init calls, since all of them use the
        // bound views.
        ButterKnife.bind(this);
        initView();


        // initUser and initRefresh both use mPresenter, which is set only through setPresenter, so
        // the presenter has to exist before them.
        initPresenter();
        initUser();



        initListener();

        initRefresh();
    }

    public void initRefresh(){
        //刷新数据
        srl2.setOnRefreshListener(onRefreshListener);
        //添加滚动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A next page is asked for only when the last page received held exactly 10 rows
                // and no request is pending. Example: page 2 returns 10 rows and the user reaches
                // the bottom, so pageNo becomes 3 and page 3 is requested; if page 3 returns 4
                // rows, no further request follows.
                if (isSlideToBottom(recyclerView)) {
                    if(user_activities.size()==10 && !loading){
                        if(user_activities.size()==0){
                        }else{
                            pageNo++;
                            loading = true;
                            mPresenter.getActivity(MakerApplication.getInstance().getCurrentUser().getId(), pageNo+"");
                        }
                    }
                }
            }
        });

    }

    /**
     * Bottom is reached when the visible extent plus the scroll offset covers the whole range:
     * range 2000, extent 800 and offset 1200 give 2000 >= 2000, so true, while offset 1100 gives
     * false. A null view counts as not at the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void initListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The tap itself does not navigate; it installs a click listener on the row's line
                // view, and a click on that view opens the detail screen for the captured
                // position.
                LinearLayout line = (LinearLayout) view.findViewById(R.id.line);
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(ParticipateinActivity.this, CancelActivitiesActivity.class);
                        // position indexes shownActivities, the list the adapter shows. The row
                        // travels as a Serializable extra, so the cast fails at runtime for any
                        // other type.
                        intent.putExtra(ACTIVITIES, (Serializable) shownActivities.get(position));
                        startActivity(intent);

                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        }));
    }

    /**
     * Sends the first request while pageNo is still 1, so the result takes the replace branch of
     * getActivitySuccess.
     */
    private void initUser() {
        // 初始化数据
        mPresenter.getActivity(MakerApplication.getInstance().getCurrentUser().getId(),(""+pageNo));
    }

    private void initPresenter() {
        // The new presenter is not stored from this line; mPresenter gets a value only when
        // setPresenter is called with it.
        new MineSignUpPresenter(this);
    }

    private void initView() {
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置长按拖拽
        recyclerView.setLongPressDragEnabled(true);
        //打开右滑菜单
        recyclerView.smoothOpenRightMenu(1);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    /**
     * 菜单创建器。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            {
                SwipeMenuItem addItem = new SwipeMenuItem(ParticipateinActivity.this)
                        .setBackgroundDrawable(R.color.red)// 点击的背景。
                        .setText("删除") // 文字。
                        .setTextColor(R.color.black) // 文字颜色。
                        .setTextSize(20) // 文字大小。
                        .setWidth(200)
                        .setHeight(300);
                swipeLeftMenu.addMenuItem(addItem);// 添加一个按钮到左侧侧菜单。
            }

            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ParticipateinActivity.this)
                        .setBackgroundDrawable(R.color.red)// 点击的背景。
                        .setText("删除") // 文字。
                        .setTextColor(R.color.black) // 文字颜色。
                        .setTextSize(20) // 文字大小。
                        .setWidth(200)
                        .setHeight(300);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
            }
        }
    };
    /**
     * RecyclerView的Item的Move事件。
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            Collections.swap(user_activities, fromPosition, toPosition);
            mine_activityAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;// 返回true，表示数据交换成功，ItemView可以交换位置。
        }

        @Override
        public void onItemDismiss(int position) {
            // 删除Item。
            user_activities.remove(position);
            mine_activityAdapter.notifyItemRemoved(position);
        }
    };
    /**
     * Item的Menu菜单点击事件
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // Both swipe directions delete. The request is sent with the row's activityid, and the
            // row is removed locally without waiting for the reply. Removing from shownActivities
            // before notifyItemRemoved keeps the adapter's count in step.
            if (direction == -1) {
                User_Activity activity = shownActivities.get(adapterPosition);
                mPresenter.getdeleteActivityRequired(MakerApplication.getInstance().getCurrentUser().getId(),activity.getActivityid()+"");
                shownActivities.remove(adapterPosition);
                mine_activityAdapter.notifyItemRemoved(adapterPosition);
            } else if (direction == 1) {
                User_Activity activity = shownActivities.get(adapterPosition);
                mPresenter.getdeleteActivityRequired(MakerApplication.getInstance().getCurrentUser().getId(),activity.getActivityid()+"");
                shownActivities.remove(adapterPosition);
                mine_activityAdapter.notifyItemRemoved(adapterPosition);
            }
        }
    };

    @Override
    public void getActivitySuccess(List<User_Activity> user) {
        // A null result, or an empty page after the first, leaves the shown list and adapter
        // unchanged; an empty page 1 empties the list.
        if(user!=null&&(user.size()>0||pageNo==1)){
            // user_activities is replaced by every accepted page, so the size check at the next
            // bottom scroll sees only this page. Clearing loading lets that scroll ask for more.
            user_activities=user;
            loading = false;
            // Page 1, from the first load or a pull, rebuilds the adapter over shownActivities. Later
            // pages append to shownActivities and redraw all rows.
            if(pageNo==1){
                // shownActivities is emptied and refilled rather than replaced, so the field stays
                // the same list that row clicks and swipe deletes index into.
                shownActivities.clear();
                shownActivities.addAll(user);
                mine_activityAdapter=new Mine_ActivityAdapter(this,shownActivities);
                recyclerView.setAdapter(mine_activityAdapter);
                //刷新
                mine_activityAdapter.notifyDataSetChanged();
            }else{
                // Example: with 20 rows shown and a third page of 4 rows, shownActivities grows to
                // 24 and the whole list is redrawn.
                shownActivities.addAll(user);
                mine_activityAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getMatchSuccess(List<User_Match> user) {

    }

    @Override
    public void getReleaseSuccess(List<Release_list> user) {

    }

    @Override
    public void setdeleteActivityRequired(String id) {
        // The success toast shows only when the returned id is null; any non-null id produces no
        // message.
        if (id == null) {
            Toast.makeText(this, "删除活动成功！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setdeletecontest(String contest) {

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
        // Clearing loading lets a later bottom scroll send a request again; pageNo keeps the value
        // it was advanced to.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored and leaves any earlier one in place.
        if (presenter != null) {
            mPresenter = (MineSignUpContract.Presenter) presenter;
        }
    }

    @OnClick(R.id.add_address_imageView)
    public void onClick() {
        // Clicking the bound image closes this screen and returns to the previous one.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending refresh message so it cannot reach the views or the presenter after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
