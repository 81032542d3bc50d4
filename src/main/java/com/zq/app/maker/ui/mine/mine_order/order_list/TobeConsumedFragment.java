/*
 * Shows the current user's to-be-consumed orders in a swipeable list, loading them in pages
 * through an OrderContract presenter and receiving them back in setOrders. Pull-to-refresh and
 * scrolling to the bottom both feed the same getOrders call, differing only in the page value. The
 * two flags pageNo and loading decide whether a result replaces or extends the shared myorder list
 * and whether another page may be requested. Dragging, swiping and the side menu all edit myorder
 * in place and notify the adapter, and menu clicks also send an update request for the order.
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

public class TobeConsumedFragment extends BaseFragment implements OrderContract.Order,View.OnClickListener{

    @BindView(R.id.recyclerciew)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.srl2)
    SwipeRefreshLayout swipeRefreshLayout;

    private OrderContract.Presenter mPresenter;
    TobeConsumedAdapter adapter;
    /**
     * The same list instance is handed to every TobeConsumedAdapter, so each add, remove or swap
     * here must be followed by a matching adapter notification to keep rows and data aligned.
     */
    List<MyOrder> myorder=new ArrayList<>();
    /**
     * Last non-null batch from the presenter; its size decides whether scrolling asks for another
     * page.
     */
    List<MyOrder> orders;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_all_order, container, false);
        initPresenter();
        // The fourth argument is the page as a string, the same value the scroll listener builds
        // from pageNo, so this first request fetches page 1.
        mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(),0,2,"1");
        ButterKnife.bind(this, view);
        initView(view);
        initRefresh();
        return view;
    }
    /**
     * A value of 1 makes setOrders replace the list; any higher value makes it append.
     */
    int pageNo=1;
    /**
     * Set when a further page is requested and cleared in setOrders and showError, so staying at
     * the bottom while scrolling does not send repeated requests.
     */
    private boolean loading;
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is posted by onRefresh; the spinner is stopped and page 1 is fetched
                // again, which setOrders then treats as a full replacement.
                case 1:
                    swipeRefreshLayout.setRefreshing(false);
                    // 下拉刷新从第一页重新加载
                    pageNo=1;
                    mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(),0,2,"1");
                    break;
            }
        };
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // The reload runs two seconds after the pull, through the handler, instead of straight
            // away.
            handler.sendEmptyMessageDelayed(1, 2000);
        }

    };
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
                if (isSlideToBottom(recyclerView) && !loading){
                    // Only a full batch of 10 suggests more pages exist; if the last batch held 7
                    // orders, reaching the bottom requests nothing.
                    if (orders.size()==10){
                        if (orders.size()==0){
                        }else {
                            // pageNo is raised before the request, so a batch for page 2 arrives
                            // with pageNo 2 and is appended.
                            pageNo++;
                            loading = true;
                            mPresenter.getOrders(MakerApplication.getInstance().getCurrentUser().getId(),0,2, pageNo+"");
                        }
                    }
                }
            }
        });
    }
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // Bottom is reached when the visible extent plus the scroll offset covers the whole range,
        // e.g. extent 800 plus offset 1200 against range 2000 gives true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
    private void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLongPressDragEnabled(true);// 拖拽排序，默认关闭。
        recyclerView.setOnItemMoveListener(onItemMoveListener);// 监听拖拽，更新UI。
        recyclerView.smoothOpenRightMenu(1);// 右侧侧菜单。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setOnClickListener(this);
    }
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Built again for each view type the list asks about; both sides get an identical
            // item, so either swipe direction reveals the same button.
            SwipeMenuItem addItem = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.color.red)
                    .setText("删除")// 文字，还可以设置文字颜色，大小等。。
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(600);
            swipeLeftMenu.addMenuItem(addItem); // 添加一个按钮到左侧侧菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(600);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
        }
    };
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // 当Item移动的时候。
            Collections.swap(myorder, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;// 返回true，表示被拖拽到了。
        }
        @Override
        public void onItemDismiss(int position) {
            // Item被侧滑删除时。
            myorder.remove(position);
            adapter.notifyItemRemoved(position);
            // The position in the message is the zero-based adapter position.
            Toast.makeText(getActivity(), "第" + position + "条被删除", Toast.LENGTH_SHORT).show();
        }
    };
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {

        /**
         * RecyclerView的Item的Menu点击监听。
         *
         * @param closeable       closeable. 用来关闭菜单。
         * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中position。
         * @param menuPosition    menuPosition. 这个菜单的position。比如你为这个Item创建了2个MenuItem，那么这个position可能是是0、1，
         * @param direction       菜单所在的方向，-1 或 1。
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // Both directions do the same work: request the update with value 1 for this order
            // number, then drop the row locally without waiting for the presenter's answer.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The order is read before removal, since removing shifts later entries down by
                // one.
                MyOrder order = myorder.get(adapterPosition);
                mPresenter.getupdateOrder2(order.getOrder_no(), 1);
                Log.e("ssssssssssssssssssss", "onItemClick: "+order.getOrder_no());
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
    private void initPresenter() {
        // mPresenter is assigned only through setPresenter, so the getOrders call right after this
        // relies on it being set by then.
        new OrderPresenter(this);
    }
    @Override
    public void setOrders(List<MyOrder> orders) {
        // Cleared first so the next bottom scroll can request another page.
        loading = false;
        if (orders!=null){
            this.orders=orders;
        }
        // Page 1 clears the list and binds a new adapter; later pages append to the same list and
        // redraw the whole adapter.
        if (pageNo==1){
            myorder.clear();
            myorder.addAll(orders);
            adapter=new TobeConsumedAdapter(getActivity(),myorder);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            myorder.addAll(orders);
            adapter.notifyDataSetChanged();
        }

    }
    @Override
    public void setupdateOrder2(String result) {
        if (result==null){
            // The success message appears only when the result is null; any non-null result shows
            // nothing.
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
        // Cleared so a later bottom scroll can send a new request after a failure.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored and the previous one is kept.
        if (presenter != null) {
            mPresenter = (OrderContract.Presenter) presenter;
        }
    }

    @Override
    public void onClick(View v) {


    }


}
