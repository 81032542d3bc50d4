/*
 * Lists the activities the current user has released, ten per page, in a RecyclerView. onCreate
 * sets up the list, creates the presenter (which registers itself through setPresenter), requests
 * page 1 and then attaches the row-click and refresh listeners. getReleaseSuccess builds the
 * adapter over shownReleases on page 1 and appends later pages to the same list. Reaching the
 * bottom after a full page requests the next one, and pull-to-refresh reloads page 1 after a
 * two-second delay through the handler. Tapping a row opens RelatedActivitiesActivity with that
 * row's Release_list.
 */
package com.zq.app.maker.ui.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.zq.app.maker.ui.mine.mine_sign_up.MineSignUpContract;
import com.zq.app.maker.ui.mine.mine_sign_up.MineSignUpPresenter;
import com.zq.app.maker.ui.mine.mine_sign_up.Mine_ReleaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReleaseActivity extends BaseActivity implements MineSignUpContract.SignUpView {
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_release)
    LinearLayout activityRelease;

    private MineSignUpContract.Presenter mPresenter;
    /**
     * Holds only the most recent non-empty page, not the accumulated rows, and is null until the
     * first such page arrives; its size tells the scroll listener whether another page may exist.
     */
    private List<Release_list> user_releases;

    @BindView(R.id.recyclerciew)
    SwipeMenuRecyclerView recyclerView;

    private Mine_ReleaseAdapter mine_releaseAdapter;
    @BindView(R.id.srl2)
    SwipeRefreshLayout srl2;

    /**
     * One-based page number sent to the presenter as a string; the scroll listener raises it
     * before each next-page request and the refresh handler resets it to 1.
     */
    private int pageNo = 1;
    /**
     * True from a next-page request until a page with rows arrives (or the request fails), so
     * scroll events meanwhile ask for nothing more. An empty page leaves it set: paging ends there
     * until page 1 is loaded again.
     */
    private boolean loading;

    /**
     * Every row shown so far; the adapter is built over this same list instance, so adding to it
     * and notifying updates the display without a new adapter.
     */
    private List<Release_list> shownReleases =new ArrayList<>();
    public static final String  USER_RELEASES="user_releases";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        ButterKnife.bind(this);
        // initView sets the layout manager before any adapter arrives, and initPresenter must
        // precede initUser, which calls mPresenter.
        initView();
        initPresenter();
        initUser();

        initListener();
       initRefresh();
    }



     public  void initRefresh(){
        srl2.setOnRefreshListener(onRefreshListener); // 刷新监听
         recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

             @Override
             public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                 super.onScrollStateChanged(recyclerView, newState);

             }

             @Override
             public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                 super.onScrolled(recyclerView, dx, dy);
                 if (isSlideToBottom(recyclerView)) {
                     // 上一页满 10 条时加载下一页
                     if (user_releases.size() == 10 && user_releases.size() != 0 && !loading) {
                         pageNo = pageNo  + 1;
                         loading = true;
                         mPresenter.getRelease(MakerApplication.getInstance().getCurrentUser().getId(), pageNo+"");
                     }
                 }

             }
         });

     }
    //  滚动到底部
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True when the visible extent plus the scroll offset reaches the total range, e.g. extent
        // 1000 plus offset 500 against range 1500; a list shorter than the screen has offset 0 and
        // range no larger than extent, so it counts as at the bottom on any scroll event.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    // 子条目点击事件
    private void initListener() {
        // Navigation does not happen in this callback itself: it installs a click listener on the
        // row's R.id.line view, and that listener starts the detail screen.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int i) {

                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.line);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(ReleaseActivity.this, RelatedActivitiesActivity.class);
                        // The index refers to shownReleases, the accumulated list, and the key must
                        // match what RelatedActivitiesActivity reads.
                        intent.putExtra(USER_RELEASES, (Serializable) shownReleases.get(i));
                        startActivity(intent);
                    }
                });
            }


            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));

    }
    private void initUser() {

        mPresenter.getRelease(MakerApplication.getInstance().getCurrentUser().getId(), pageNo+"");

    }

    private void initPresenter() {
        // 构造时通过 setPresenter 回传给 mPresenter
        new MineSignUpPresenter(this);
    }

    private void initView() {

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerciew);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void getActivitySuccess(List<User_Activity> user) {

    }

    @Override
    public void getMatchSuccess(List<User_Match> user) {

    }

    @Override
    public void getReleaseSuccess(List<Release_list> user) {

        // A null or empty reply changes nothing, so loading stays true and the scroll listener
        // stops asking for pages until page 1 is loaded again.
        if (user != null && user.size() > 0) {
            user_releases = user;
            loading = false;
            // Page 1 creates a new adapter over shownReleases, and later pages only notify it, so
            // page 1 must succeed before any append.
            if (pageNo == 1) {
                shownReleases.clear();
                shownReleases.addAll(user);

                // Each page-1 load, including every pull-to-refresh, replaces the adapter instead
                // of reusing the old one.
                mine_releaseAdapter = new Mine_ReleaseAdapter(this, shownReleases);
                recyclerView.setAdapter(mine_releaseAdapter);
                mine_releaseAdapter.notifyDataSetChanged();
            } else {

                shownReleases.addAll(user);
                mine_releaseAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void setdeleteActivityRequired(String id) {

    }

    @Override
    public void setdeletecontest(String contest) {

    }

    /**
     * Created during construction on the main thread, so its messages run there and may touch
     * views; message 1 stops the refresh spinner and reloads page 1.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    srl2.setRefreshing(false);
                    pageNo=1;
                    mPresenter.getRelease(MakerApplication.getInstance().getCurrentUser().getId(),pageNo+"");

                    break;
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Waits two seconds before reloading; the what value 1 must match the case handled in
            // the handler.
            handler.sendEmptyMessageDelayed(1,2000);
        }
    };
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
        // Clearing loading on failure lets a later scroll to the bottom send a request again.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (MineSignUpContract.Presenter) presenter;
        }
    }

    @OnClick(R.id.add_address_imageView)
    public void onClick() {
        finish();
    }

    /**
     * 构造菜单的监听
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int itemType) {
            SwipeMenuItem addItem = new SwipeMenuItem(ReleaseActivity.this)
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(300);
            swipeLeftMenu.addMenuItem(addItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(ReleaseActivity.this)
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(300);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            Collections.swap(user_releases, fromPosition, toPosition);
            mine_releaseAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            user_releases.remove(position);
            mine_releaseAdapter.notifyItemRemoved(position);
        }
    };
    /**
     * 侧滑菜单项点击监听
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed refresh so it cannot touch views or the presenter after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(1);
    }
}
