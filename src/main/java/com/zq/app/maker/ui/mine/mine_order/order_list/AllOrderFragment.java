/*
 * Shows the current user's orders page by page and acts as the view side of OrderContract. The
 * fragment creates an OrderPresenter with itself, and mPresenter is only usable after setPresenter
 * has stored it. The first page is requested in onCreateView. Pull-to-refresh asks again for page
 * 1 after a delay, and scrolling to the bottom asks for the next page. setOrders either replaces
 * or appends to myorder2, the list the OrderAdapter shows. Drag, dismiss and swipe-menu deletes
 * change myorder2 in place and notify the adapter of the exact position.
 */
package com.zq.app.maker.ui.mine.mine_order.order_list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.zq.app.maker.entitiy.MyOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllOrderFragment extends BaseFragment implements OrderContract.Order, View.OnClickListener {

    @BindView(R.id.recyclerciew)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.srl2)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * myorder2 is the one list handed to every OrderAdapter this fragment creates; it is cleared
     * and refilled, never replaced, so the adapter and the move and delete listeners all see the
     * same rows.
     */
    List<MyOrder> myorder2 = new ArrayList<>();
    OrderAdapter adapter;
    /**
     * Holds the last non-null page returned by the presenter; its size decides whether another
     * page is requested.
     */
    List<MyOrder> myorder;
    private OrderContract.Presenter mPresenter;
    /**
     * Page numbers start at 1 and are sent to the presenter as strings, e.g. "2".
     */
    int pageNo = 1;
    /**
     * Set while a next-page request is in flight so repeated scroll events at the bottom don't
     * send it again; setOrders and showError clear it.
     */
    private boolean loading;
    /**
     * Message 1 resets to the first page and requests it again. setOrders then rebuilds the list
     * because pageNo is 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    swipeRefreshLayout.setRefreshing(false);
                    pageNo = 1;
                    // The request uses the current user's id, the fixed values 0 and 0, and the
                    // page number as text.
                    mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(), 0, 0, pageNo + "");
                    break;
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Message 1 is only posted after 2000 ms, so the refresh spinner stays visible for
            // that time before the reload starts.
            handler.sendEmptyMessageDelayed(1, 2000);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        // The views must be bound before initRefresh and initView use swipeRefreshLayout and
        // recyclerView.
        ButterKnife.bind(this, view);
        initPresenter();
        Log.e("77777", "onCreateView: " + MakerApplication.getInstance().getCurrentUser().getId());
        // This first request is sent before initView sets up the list; the adapter itself is only
        // created when setOrders receives page 1.
        mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(), 0, 0, "1");
        initView(view);
        initRefresh();
        initlistenItem();
        return view;

    }
    private float mPrevX;
    private int mTouchSlop;
    /**
     * On a press the listener records the x position, and on a move it computes the horizontal
     * distance from that point; it always returns false, so it never takes touch events from the
     * list.
     */
    private void initlistenItem() {
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The x value is read from a copy of the event made by obtain.
                        mPrevX = MotionEvent.obtain(e).getX();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        final float eventX = e.getX();
                        float xDiff = Math.abs(eventX - mPrevX);
                        if (xDiff > mTouchSlop) {

                        }
                        break;
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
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
                // Example: if page 1 returned 10 orders, reaching the bottom requests page 2; if a
                // page returned 7 orders, no more pages are requested.
                if (isSlideToBottom(recyclerView) && !loading) {
                    if (myorder.size() == 10) {
                        if (myorder.size() != 0) {
                            pageNo++;
                            loading = true;
                            mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(), 0, 0, pageNo + "");
                        }
                    }
                }
            }
        });
    }

    /**
     * Example: with a range of 2000, an extent of 800 and an offset of 1200, 800 + 1200 >= 2000,
     * so the list counts as scrolled to the bottom; a null list counts as not at the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A long press starts a drag, and onItemMoveListener then swaps the rows in myorder2.
        recyclerView.setLongPressDragEnabled(true);// 拖拽排序。
        recyclerView.setOnItemMoveListener(onItemMoveListener);// 监听拖拽，更新UI。
        recyclerView.smoothOpenRightMenu(1);

        // 为Item创建侧滑菜单。
            recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 监听菜单点击。
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setOnClickListener(this);
    }

    private void initPresenter() {
        // The presenter is built with this fragment as its view; mPresenter is filled only through
        // setPresenter.
        new OrderPresenter(this);
    }

    @Override
    public void setOrders(List<MyOrder> orderList) {
        loading = false;
        // A null result keeps the previous myorder, so the page-size check in the scroll listener
        // still has a list to read.
        if (orderList != null) {
            myorder = orderList;
        }
        // Page 1 (first load or refresh) clears myorder2 and installs a new OrderAdapter on it;
        // later pages append to the same list and rely on the existing adapter.
        if (pageNo == 1) {
            myorder2.clear();
            myorder2.addAll(orderList);
            adapter = new OrderAdapter(getActivity(), myorder2);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            myorder2.addAll(orderList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupdateOrder2(String string) {
        // The deletion toast appears only when the presenter passes null.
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
    public void showError(String msg) {
        loading = false;
        showWarning(msg);
    }

    /**
     * A null presenter is ignored and any presenter stored earlier is kept.
     */
    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (OrderContract.Presenter) presenter;
        }
    }

    /**
     * Both sides of each row get the same delete item, and menuItemClickListener handles both
     * directions in the same way.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            SwipeMenuItem addItem = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.color.red)
                    .setText("删除")                               // 文字。
                    .setTextColor(R.color.black)                     // 文字颜色。
                    .setTextSize(20)                               // 文字大小。
                    .setWidth(200)                              // 宽。
                    .setHeight(600);
            swipeLeftMenu.addMenuItem(addItem); // 在Item左侧添加一个菜单

            // 添加右侧的菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(600);
            swipeRightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
        }
    };


    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // 交换数据，并更新adapter。
            Collections.swap(myorder2, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);

            // 返回true，表示数据交换成功，ItemView可以交换位置。
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // A dismiss removes the row only locally; no presenter call is made.
            myorder2.remove(position);
            adapter.notifyItemRemoved(position);
            Toast.makeText(getActivity(), "第" + position + "条被删除", Toast.LENGTH_SHORT).show();
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                MyOrder order = myorder2.get(adapterPosition);
                mPresenter.getupdateOrder2(order.getOrder_no(), 1);
                myorder2.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);

            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                MyOrder order = myorder2.get(adapterPosition);
                mPresenter.getupdateOrder2(order.getOrder_no(),1 );
                myorder2.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);

            }
        }
    };

    @Override
    public void onClick(View view) {

    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops any pending refresh message so handleMessage cannot touch swipeRefreshLayout or
        // mPresenter after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
