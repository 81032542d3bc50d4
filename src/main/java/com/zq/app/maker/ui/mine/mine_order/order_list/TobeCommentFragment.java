/*
 * Shows the current user's orders in a swipe-menu list, fed by an OrderContract.Presenter through
 * the setOrders callback. onCreateView binds the views, creates the presenter, requests page "1",
 * and then sets up the list and refresh handling. Pull-to-refresh waits two seconds and reloads
 * page 1, while scrolling to the bottom requests the next page. Results land in myorder, the list
 * shared by reference with TobeCommentAdapter, which is rebuilt on page 1 and appended to on later
 * pages. Swipe-menu taps and drag gestures edit myorder in place and notify the adapter, and a
 * menu tap also sends getupdateOrder2 for that order.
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

public class TobeCommentFragment extends BaseFragment implements OrderContract.Order,View.OnClickListener{
    @BindView(R.id.recyclerciew)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.srl2)
    SwipeRefreshLayout swipeRefreshLayout;
    private OrderContract.Presenter mPresenter;
    TobeCommentAdapter adapter;
    /**
     * Backing list handed to the adapter; every edit here has to be followed by a notify call on
     * adapter.
     */
    List<MyOrder> myorder =new ArrayList<>();
    /**
     * Last batch delivered to setOrders, used only to decide whether another page may be
     * requested.
     */
    List<MyOrder> orders;
    /**
     * Page last requested; refresh resets it to 1 and scrolling advances it.
     */
    int pageNo=1;
    /**
     * True while a next-page request is in flight; setOrders or showError clears it.
     */
    private boolean loading;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        ButterKnife.bind(this, view);
        initPresenter();
        // Runs right after initPresenter, so mPresenter must already be assigned through
        // setPresenter. The adapter does not exist yet; setOrders creates it.
        mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(),0,3, "1");
        initView(view);
        initRefresh();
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
                // onScrolled fires many times per gesture, and the loading flag keeps them from
                // requesting the same page twice.
                if (isSlideToBottom(recyclerView) && !loading) {
                    // Asks for another page only when the last batch held exactly 10 orders; a
                    // shorter or longer batch stops paging.
                    if (orders.size()==10) {
                        if (orders.size()!=0){
                            // pageNo advances before the request and is sent as a string, so the
                            // second scroll load asks for "2".
                            pageNo++;
                            loading = true;
                            mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(),0,3, pageNo + "");
                        }
                    }
                }

            }
        });
    }

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The list counts as at the bottom when visible extent plus scroll offset reaches the
        // total range, e.g. extent 800 plus offset 1200 against range 2000.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * The handler is bound to the looper of the thread that creates the fragment. Message 1 is the
     * only one handled, and it ends a pull-to-refresh and reloads.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    swipeRefreshLayout.setRefreshing(false);//下拉刷新结束
                    // Resetting to page 1 makes setOrders replace the list instead of appending to
                    // it.
                    pageNo=1;
                    mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(),0,3, "1");
                    break;
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Message 1 is what handleMessage matches; the reload starts only after the two-second
            // delay.
            handler.sendEmptyMessageDelayed(1,2000);//延迟两秒
        }
    };
    private void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));// 布局管理器。
        // Dragging a row calls onItemMoveListener, which swaps the entries in myorder.
        recyclerView.setLongPressDragEnabled(true);// 长按开启拖拽。
        recyclerView.setOnItemMoveListener(onItemMoveListener);
        recyclerView.smoothOpenRightMenu(1);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);//菜单创造者
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);//菜单点击的监听
        recyclerView.setOnClickListener(this);
    }

    private void initPresenter() {
        // The new instance is not stored here; mPresenter is only assigned in setPresenter.
        new OrderPresenter(this);
    }
    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 各种文字属性设置。
            SwipeMenuItem addItem = new SwipeMenuItem(getActivity()).
                    setBackgroundDrawable(R.color.red).
                    setText("删除").
                    setTextColor(R.color.black).
                    setTextSize(20).
                    setWidth(200).
                    setHeight(600);
            // Both sides get an identical red "删除" item, and menuItemClickListener handles either
            // direction the same way.
            swipeLeftMenu.addMenuItem(addItem); // 在Item左侧添加一个菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).
                    setBackgroundDrawable(R.color.red).
                    setText("删除").
                    setTextColor(R.color.black).
                    setTextSize(20).
                    setWidth(200).
                    setHeight(600);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧。
        }
    };

    /**
     * 长按拖拽。
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Swaps the two entries so the data order matches the moved row; returning true lets
            // the move go ahead.
            Collections.swap(myorder, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;// 返回true，表示处理了并可以换位置，返回false，表示你没有处理并不能换位置。
        }

        @Override
        public void onItemDismiss(int position) {
            // Removes the swiped-away row from myorder only; unlike the menu delete, no presenter
            // call is made here.
            myorder.remove(position);
            adapter.notifyItemRemoved(position);
            Toast.makeText(getActivity(),"第"+position+"条被删除",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Item的菜单点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Closes the menu before the row is removed so it is not left open.
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // Both branches read the order at adapterPosition before removing it, send
            // getupdateOrder2 with its order number and 1, then drop the row locally and notify,
            // without waiting for the presenter's reply.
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

    @Override
    public void setOrders(List<MyOrder> Orders) {
        // Clears the in-flight flag first so the next scroll to the bottom may request again.
        loading = false;
        // When Orders is null, orders keeps its previous batch.
        if (Orders != null) {
            orders=Orders;
        }
        // Page 1 clears myorder and builds a fresh adapter over it. Later pages append and refresh
        // the existing adapter, so a page 1 result must have created it first.
        if (pageNo==1){
            myorder.clear();
            myorder.addAll(Orders);
            adapter=new TobeCommentAdapter(getActivity(), myorder);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            myorder.addAll(Orders);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void setupdateOrder2(String string) {
        // Shows the success toast only when the presenter passes null; any non-null string shows
        // nothing.
        if (string==null) {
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
    public void onClick(View v) {

    }

    @Override
    public void showError(String message) {
        // Clears loading so a failed page can be retried by scrolling again; pageNo stays at its
        // advanced value.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter leaves mPresenter unchanged.
        if (presenter != null) {
            mPresenter = (OrderContract.Presenter) presenter;
        }
    }
}
