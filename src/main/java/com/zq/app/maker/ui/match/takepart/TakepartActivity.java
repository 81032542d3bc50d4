/*
 * Lists the current user's match sign-ups page by page in a swipe-menu RecyclerView and lets the
 * user delete, reorder or open them. onCreate wires the views, takes the presenter, requests page
 * 1 and installs pull-to-refresh and scroll paging. Results come back through getMatchSuccess,
 * which rebuilds the adapter for page 1 and appends for later pages. The shownMatches list backs
 * the adapter, and the swipe, drag and click handlers all index into it. The loading flag, pageNo
 * and the size of the last page together decide when scrolling may ask for another page.
 */
package com.zq.app.maker.ui.match.takepart;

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
import com.zq.app.maker.ui.match.detail.CancelTakeActivity;
import com.zq.app.maker.ui.mine.mine_sign_up.MineSignUpContract;
import com.zq.app.maker.ui.mine.mine_sign_up.MineSignUpPresenter;
import com.zq.app.maker.ui.mine.mine_sign_up.Mine_MatchAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TakepartActivity extends BaseActivity implements MineSignUpContract.SignUpView {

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
    @BindView(R.id.activity_takepart)
    LinearLayout activityTakepart;
    /**
     * One-based page number sent to the presenter; reset to 1 by pull-to-refresh and raised by one
     * for each next-page request.
     */
    private int pageNo = 1;
    private MineSignUpContract.Presenter mPresenter;
    /**
     * Holds only the most recent non-empty page (or an empty page 1); its size tells the scroll
     * listener whether that page was full.
     */
    private List<User_Match> user_matches;
    /**
     * True from a next-page request until a page with rows arrives (or the request fails), so
     * scroll events meanwhile ask for nothing more. An empty page leaves it set: paging ends there
     * until page 1 is loaded again.
     */
    private boolean loading;
    public static final String MATCH = "match";
    /**
     * Every row currently displayed, in display order; it is the adapter's backing list, so
     * changes to it must be followed by an adapter notify call.
     */
    private List<User_Match> shownMatches=new ArrayList<>();
    private Mine_MatchAdapter mineMatchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takepart);
        ButterKnife.bind(this);
        initView();
        // mPresenter is assigned only through setPresenter, and initUser and the listeners call
        // it, so this step must come before initUser.
        initPresenter();
        initUser();
        initListener();
        initRefresh();
    }

    public void initRefresh() {
        srl2.setOnRefreshListener(onRefreshListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑到底部且上一页满 10 条时加载下一页
                if (isSlideToBottom(recyclerView)) {
                    if (user_matches.size() == 10 && !loading) {
                        if (user_matches.size() != 0) {
                            pageNo++;
                            loading = true;
                            mPresenter.getMatch(MakerApplication.getInstance().getCurrentUser().getId(), pageNo + "");
                        }
                    }

                }
            }
        });

    }

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The view is at the bottom when visible height plus scrolled distance reaches the total
        // content height, for example 800 + 1200 >= 2000.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void initListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A tap on a row only installs a click listener on its line child; the detail
                // screen opens on a later click of that child.
                LinearLayout linearLayout=(LinearLayout) view.findViewById(R.id.line);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(TakepartActivity.this, CancelTakeActivity.class);
                        // The row is read from shownMatches when the click happens, so the
                        // position must still match the list after drags or deletions.
                        intent.putExtra(MATCH,(Serializable) shownMatches.get(position));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void initUser() {
        // First request always asks for page 1, whose result getMatchSuccess uses to create the
        // adapter.
        mPresenter.getMatch(MakerApplication.getInstance().getCurrentUser().getId(), pageNo + "");
    }

    private void initPresenter() {
        new MineSignUpPresenter(this);

    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLongPressDragEnabled(true);  // 长按拖拽。
        recyclerView.setOnItemMoveListener(onItemMoveListener); // 监听拖拽，更新UI。
        recyclerView.smoothOpenRightMenu(1);

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both menu sides get an identical red delete item; menuItemClickListener treats
            // either side the same way.
            SwipeMenuItem addItem = new SwipeMenuItem(TakepartActivity.this)
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(300);
            swipeLeftMenu.addMenuItem(addItem);
            SwipeMenuItem deleteItem = new SwipeMenuItem(TakepartActivity.this)
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(300);
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };

    /**
     * Runs two seconds after a pull-to-refresh: it stops the spinner, resets to page 1 and
     * refetches, so getMatchSuccess replaces the whole list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    srl2.setRefreshing(false);
                    pageNo=1;
                    mPresenter.getMatch(MakerApplication.getInstance().getCurrentUser().getId(), pageNo + "");
                    break;
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The refresh is deferred by a 2000 ms delayed message rather than fetching
            // immediately.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };


    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // 此方法在Item拖拽交换位置时被调用。
            // 第一个参数是要交换为之的Item的position，第二个参数是目标位置的Item的position。
            Collections.swap(shownMatches, fromPosition, toPosition);
            // 这里交换一下数据源
            mineMatchAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // 此方法在Item在侧滑删除时被调用。
            // 这里移除一下数据源
            shownMatches.remove(position);
            mineMatchAdapter.notifyItemRemoved(position); // Item被删除。
            Toast.makeText(TakepartActivity.this, "第" + position + "条被删除", Toast.LENGTH_SHORT).show();
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed first so the row animates shut before it is removed.
            closeable.smoothCloseMenu();
            // Either side's menu item asks the presenter to delete the match by contest id and
            // then drops the row at once, without waiting for the server's reply.
            if (direction == -1) {
                final User_Match match = shownMatches.get(adapterPosition);
                mPresenter.getdeletecontest(MakerApplication.getInstance().getCurrentUser().getId(),match.getContest_id()+"");
                // Removing the row does not change user_matches, so the full-page check for paging
                // is unaffected by deletions.
                shownMatches.remove(adapterPosition);
                mineMatchAdapter.notifyItemRemoved(adapterPosition);
            } else if (direction == 1) {
                final User_Match match = shownMatches.get(adapterPosition);
                mPresenter.getdeletecontest(MakerApplication.getInstance().getCurrentUser().getId(),match.getContest_id()+"");
                shownMatches.remove(adapterPosition);
                mineMatchAdapter.notifyItemRemoved(adapterPosition);



            }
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
    public void showError(String errorMsg) {
        // Clearing loading lets a later scroll to the bottom send another request after a failure.
        loading = false;
        showWarning(errorMsg);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored, keeping any previously set one.
        if (presenter != null)

            mPresenter = (MineSignUpContract.Presenter) presenter;
    }

    @Override
    public void getActivitySuccess(List<User_Activity> user_activities) {

    }

    @Override
    public void getMatchSuccess(List<User_Match> user_matches) {
        if (user_matches != null) {
            // An empty page 1 (a reload after the last entry went) empties the list.
            if (user_matches.size() > 0 || pageNo == 1) {
                this.user_matches = user_matches;
                loading = false;
                // Page 1 replaces shownMatches and installs a fresh adapter; later pages append to
                // the same list. Example: page 1 gives 10 rows, page 2 gives 3, and 13 rows are
                // shown.
                if (pageNo == 1) {
                    shownMatches.clear();
                    shownMatches.addAll(user_matches);
                    mineMatchAdapter = new Mine_MatchAdapter(this, shownMatches);
                    recyclerView.setAdapter(mineMatchAdapter);
                    mineMatchAdapter.notifyDataSetChanged();
                } else {
                    shownMatches.addAll(user_matches);
                    mineMatchAdapter.notifyDataSetChanged();

                }

            }
        }
    }


    @Override
    public void getReleaseSuccess(List<Release_list> releaseLists) {

    }

    @Override
    public void setdeleteActivityRequired(String result) {
        Toast.makeText(this, "删除比赛成功！", Toast.LENGTH_SHORT).show();
    }



    @Override
    public void setdeletecontest(String result) {
        // A contest deletion reports success with the same toast as the activity deletion
        // callback.
        setdeleteActivityRequired(result);
    }

    @OnClick(R.id.add_address_imageView)
    public void onClick() {
        // The back image simply closes this screen.
        finish();
    }

}
