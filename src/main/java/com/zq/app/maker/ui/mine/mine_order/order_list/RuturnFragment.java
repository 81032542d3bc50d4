/*
 * Shows the current user's orders, requested with state argument 4, page by page in a swipe-menu
 * list. Pages arrive through setOrders: page 1 replaces the shared myorder list and builds a new
 * ReturnAdapter, later pages are appended. Scrolling to the bottom asks for the next page while
 * the last page held 10 orders, and pull-to-refresh reloads page 1 after two seconds. Swipe-menu
 * taps ask the presenter to update the order with flag 1 and drop the row at once, and long-press
 * drag reorders rows in memory.
 */
package com.zq.app.maker.ui.mine.mine_order.order_list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.zq.app.lib.base.BaseFragment;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.CityAddress;
import com.zq.app.maker.entitiy.MyOrder;
import com.zq.app.maker.ui.mine.mine_address.add_address.AddressCityAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RuturnFragment extends BaseFragment implements OrderContract.Order, View.OnClickListener {
    @BindView(R.id.recyclerciew)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.srl2)
    SwipeRefreshLayout swipeRefreshLayout;
    private OrderContract.Presenter mPresenter;

    ReturnAdapter adapter;
    /**
     * Backing list shared with every adapter built in setOrders. Swaps and removals here change
     * the shown rows directly.
     */
    List<MyOrder> myorder = new ArrayList<>();
    /**
     * Holds the last page received; it drives the more-pages check while scrolling.
     */
    List<MyOrder> orders;
    int pageNo = 1;
    private boolean loading;
    /**
     * Message 1 comes from the refresh listener; resetting pageNo to 1 before the request makes
     * setOrders replace the list rather than append.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    swipeRefreshLayout.setRefreshing(false);
                    pageNo = 1;
                    mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(), 0, 4, "1");
                    break;
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reload is posted two seconds later, and the spinner keeps turning until that
            // message stops it.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        // initPresenter must run first: the presenter's constructor calls setPresenter, which
        // fills the mPresenter used on the next line.
        initPresenter();
        // The first page is requested before the views are bound; setOrders uses recyclerView,
        // which ButterKnife.bind fills below.
        mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(), 0, 4, "1");
        ButterKnife.bind(this, view);
        initView(view);
        initRefresh();
        return view;
    }

    public void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A next page is requested only at the bottom, after some page has arrived and
                // while no request is pending; a full page of 10 is taken to mean more may follow.
                // E.g. page 1 with 10 orders lets a scroll ask for page 2, and a page 2 with 4
                // orders stops further requests until a refresh.
                if (isSlideToBottom(recyclerView) && orders != null && !loading) {
                    if (orders.size() == 10) {
                        if (orders.size() != 0) {
                            pageNo = pageNo + 1;
                            // loading stays true until setOrders or showError clears it, so
                            // repeated scroll events do not send duplicate requests.
                            loading = true;
                            mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(), 0, 4, pageNo + "");
                        }
                    }
                }
            }
        });
    }

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True when the visible extent plus the scroll offset reaches the total range, e.g. extent
        // 800, offset 1200, range 2000; a list shorter than the screen also counts as at the
        // bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void initlistenItem() {
        adapter.setOnItemClickListener(new AddressCityAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, CityAddress data) {

            }
        });
    }

    private void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));// 布局管理器。
        recyclerView.setLongPressDragEnabled(true); // 拖拽排序，默认关闭。
        recyclerView.setOnItemMoveListener(onItemMoveListener);
        recyclerView.smoothOpenRightMenu(1);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setOnClickListener(this);

    }

    private void initPresenter() {
        new OrderPresenter(this);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Left and right menus each get the same single red item, so both swipe directions
            // lead to the same handling in menuItemClickListener.
            SwipeMenuItem addItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.color.red) // 点击的背景。
                    .setText("删除") // 标题。
                    .setTextColor(R.color.black) // 标题的颜色。
                    .setTextSize(20) // 标题的字体大小。
                    .setWidth(200)
                    .setHeight(600);
            swipeLeftMenu.addMenuItem(addItem); // 添加一个按钮到左侧菜单。

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.color.red) // 点击的背景。
                    .setText("删除") // 标题。
                    .setTextColor(R.color.black) // 标题的颜色。
                    .setTextSize(20) // 标题的字体大小。
                    .setWidth(200)
                    .setHeight(600);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Each drag step swaps two entries in the shared list, which is also the adapter's
            // data, and returning true accepts the move.
            Collections.swap(myorder, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // The position shown in the toast is the zero-based adapter position.
            myorder.remove(position);
            adapter.notifyItemRemoved(position);
            Toast.makeText(getActivity(), "第" + position + "条被删除", Toast.LENGTH_SHORT).show();
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The order is read before removal because removing first would shift a different
                // order into adapterPosition. The row is dropped without waiting for the update
                // result.
                MyOrder order = myorder.get(adapterPosition);
                mPresenter.getupdateOrder2(order.getOrder_no(), 1);
                myorder.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);

            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                MyOrder order = myorder.get(adapterPosition);
                mPresenter.getupdateOrder2(order.getOrder_no(), 1);
                myorder.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
            }
        }
    };

    @Override
    public void setOrders(List<MyOrder> orders) {
        // loading is cleared first so scrolling can request again after any page, including an
        // empty one.
        loading = false;
        // The presenter never passes a null page, so the list operations below always get a list.
        if (orders != null) {
            this.orders = orders;
        }
        // pageNo is 1 on first load and after a refresh, so either case rebuilds the adapter;
        // adapter stays null until this first runs, and the move and menu listeners use it.
        if (pageNo == 1) {
            myorder.clear();
            myorder.addAll(orders);
            adapter = new ReturnAdapter(getActivity(), myorder);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            myorder.addAll(orders);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupdateOrder2(String string) {
        // Only a null result shows the success toast; any non-null string shows nothing.
        if (string == null) {
            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
        }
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
        // Clearing loading here lets a later scroll send a request again.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored, keeping any earlier one.
        if (presenter != null) {
            mPresenter = (OrderContract.Presenter) presenter;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
