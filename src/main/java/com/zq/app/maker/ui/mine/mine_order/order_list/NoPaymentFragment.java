/*
 * Shows the signed-in user's orders page by page in a swipe-menu RecyclerView, backed by the
 * OrderContract presenter. Results come back in setOrders, where page 1 replaces the shown list
 * and builds a new NoPaymentAdapter, and later pages are appended to myorder. pageNo and loading
 * are shared by the scroll listener, the delayed refresh handler and the presenter callbacks.
 * loading is set when a next page is requested and cleared on a result or an error. Choosing a
 * row's swipe menu item sends a delete-state change for that order and drops the row locally at
 * once.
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
import com.zq.app.maker.entitiy.MyOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoPaymentFragment extends BaseFragment implements OrderContract.Order, View.OnClickListener{

    @BindView(R.id.recyclerciew)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.srl2)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set only through setPresenter and used for every request.
     */
    private OrderContract.Presenter mPresenter;
    NoPaymentAdapter adapter;
    /**
     * The most recent page returned, used to judge whether more pages may exist.
     */
    List<MyOrder> orders;
    /**
     * All pages loaded so far; the adapter shows this list, and drags and deletes change it
     * directly.
     */
    List<MyOrder> myorder =new ArrayList<>();
    int pageNo = 1;
    /**
     * True while a next page is in flight, so further scrolling does not request the same page
     * again.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        // getOrders is called right after this, so constructing OrderPresenter must already have
        // delivered it to setPresenter.
        initPresenter();
                    // Requests page 1 with is_delete 0 and order_states 1. Page numbers are passed as
                    // strings.
                    mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(), 0, 1, "1");
        // Binding has to come before initRefresh and initView, since both use the bound views.
        ButterKnife.bind(this,view);
        initRefresh();
        initView(view);
        return view;
    }

  public void initRefresh(){
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page when a full page was returned and the list is scrolled to the end
                if(isSlideToBottom(recyclerView) && !loading){
                    // A page of exactly 10 orders is taken to mean more may follow; a shorter page
                    // stops further requests until a refresh.
                    if(orders.size()==10){
                        if(orders.size()!=0) {
                            pageNo++;
                            loading = true;
                                    mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(), 0, 1, "" + pageNo);
                        }
                    }
                }
            }
        });
  }
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True once the visible extent plus the scroll offset reaches the total range, e.g. range
        // 2000, extent 800, offset 1200.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

     private void initView(View view) {
         recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
         recyclerView.setLongPressDragEnabled(true);
         recyclerView.setOnItemMoveListener(onItemMoveListener);

         recyclerView.smoothOpenRightMenu(1);

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

         recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
       recyclerView.setOnClickListener(this);
    }




    private void initPresenter() {
        new OrderPresenter(this);
    }

    @Override
    public void setOrders(List<MyOrder> orders){
        // Cleared first so the next scroll to the bottom can request again.
        loading = false;
        // A null result keeps the previous page in orders.
        if(orders!=null)
            this.orders = orders;
        // Page 1 replaces the accumulated list and attaches a new adapter; later pages are
        // appended and the existing adapter is told the data changed.
        if(pageNo ==1){
            myorder.clear();
            myorder.addAll(orders);
            adapter = new NoPaymentAdapter(getActivity(),myorder);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            myorder.addAll(orders);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupdateOrder2(String result) {
        // The delete-success toast is shown only when the result is null.
        if(result == null){
            Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_LONG).show();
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
        // Clearing loading lets a failed page request be tried again by scrolling.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(OrderContract.Presenter presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Message 1 ends a pull-to-refresh: it stops the spinner, resets paging to page 1 and reloads
     * it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    swipeRefreshLayout.setRefreshing(false);
                    pageNo = 1;
                    mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(), 0, 1, "1");
                    break;
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reload is posted 2000 ms later, so the spinner stays visible at least that long.
            handler.sendEmptyMessageDelayed(1,2000);
        }
    };

    /**
     * Both swipe directions get the same red delete item, sized 200 by 600.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = 200;
            int height = 600;
            SwipeMenuItem addItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(width)
                    .setHeight(height);
            swipeLeftMenu.addMenuItem(addItem);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Dragging swaps entries in myorder so the data matches the shown order; dismissing removes
     * the entry and toasts its position. Both rely on adapter, which exists only after the first
     * setOrders.
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            Collections.swap(myorder, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            myorder.remove(position);
            adapter.notifyItemRemoved(position);
            Toast.makeText(getActivity(), "第" + position + "条被删除", Toast.LENGTH_SHORT).show();
        }
    };

    // Either swipe menu deletes the order on the server and removes it from the list
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu closes first. In either direction the order is read from myorder before it
            // is removed, so its number can be sent with delete state 1, and the row is removed
            // without waiting for the reply.
            closeable.smoothCloseMenu();
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {

                MyOrder order = myorder.get(adapterPosition);
                mPresenter.getupdateOrder2(order.getOrder_no(),1);
                myorder.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                MyOrder order = myorder.get(adapterPosition);
                mPresenter.getupdateOrder2(order.getOrder_no(),1);
                myorder.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
            }
        }
    };
}
