/*
 * Shows the current user's collected goods in a swipe-menu list, fetching them a page at a time
 * through a MineCollectionContract presenter, which hands each page back to
 * getMineCollectiongoods. Page 1 is fetched on creation and again two seconds after a
 * pull-to-refresh. Later pages are fetched when the list is scrolled to the bottom and the last
 * page held exactly 10 items. Tapping the delete item on either side of a swiped row removes the
 * row at once and asks the presenter to delete that collection on the server.
 * collection_of_goodses2 is the list the adapter draws from, and pageNo and loading are shared by
 * the scroll listener, the refresh handler and the result callback.
 */
package com.zq.app.maker.ui.mine.mine_collection;

import android.content.Intent;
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
import android.widget.LinearLayout;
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
import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Collection_of_goods;
import com.zq.app.maker.entitiy.Mine_Bookmark;
import com.zq.app.maker.ui.ProductList.details.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionserviceFragment extends BaseFragment implements MineCollectionContract.MineCollection, View.OnClickListener {

    @BindView(R.id.recyclerciew)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.srl2)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Set only through setPresenter, which the presenter's constructor calls during initPresenter.
     */
    private MineCollectionContract.Presenter mPresenter;
    /**
     * Page number of the last request; refresh resets it to 1, and it goes up by one before each
     * next-page request.
     */
    int pageNo = 1;
    /**
     * True while a next-page request is pending, so more scroll events at the bottom don't request
     * the same page again; a result or an error clears it.
     */
    private boolean loading;
    /**
     * Every loaded row in display order, shared with the adapter, so drags, swipes and deletes
     * edit it in place and then notify the adapter with the same position.
     */
    private List<Collection_of_goods> collection_of_goodses2 = new ArrayList<>();
    CollectionShopsAdapter collectionserviceAdapter;
    /**
     * Holds only the most recently received page; its size decides whether another page may exist.
     */
    private List<Collection_of_goods> collection_of_goodses;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        // Binding has to come before the other steps, since they all use the bound recyclerView
        // and swipeRefresh.
        ButterKnife.bind(this, view);
        initView(view);
        // Must run before initUser: the presenter's constructor hands itself back through
        // setPresenter, and initUser calls mPresenter.
        initPresenter();
        initUser();
        initRefresh();
        initListener();
        return view;
    }

    private void initListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // The row's line view gets its click listener only when a tap on the item is
                // reported, so the product details open on a later click of that view.
                LinearLayout line = (LinearLayout) view.findViewById(R.id.line);
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                        // position is captured when the listener is set; the extras carry that
                        // row's goods number, shop number, collection id as "tag", user id as
                        // "token" and an empty "phone".
                        intent.putExtra("Goods_no",collection_of_goodses2.get(position).getGoods_no());
                        intent.putExtra("Shop_no",collection_of_goodses2.get(position).getShop_no());
                        intent.putExtra("tag",collection_of_goodses2.get(position).getCollection_id());
                        intent.putExtra("token",collection_of_goodses2.get(position).getUser_id());
                        intent.putExtra("phone","");
                        toActivity(intent);
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }
    public void initRefresh() {
        swipeRefresh.setOnRefreshListener(onRefreshListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with a range of 2000 px, an extent of 800 px and an offset of 1200 px,
                // isSlideToBottom is true, and if no request is pending the size check below
                // decides whether to load more.
                if (isSlideToBottom(recyclerView) && !loading) {

                    // A full page of 10 means more may exist. For example, if page 2 returns 7
                    // items, pageNo stays at 2 and no further pages are requested.
                    if (collection_of_goodses.size() == 10 && collection_of_goodses.size() != 0) {
                        pageNo++;
                        loading = true;
                        // The reply is appended in getMineCollectiongoods, because pageNo is no
                        // longer 1.
                        mPresenter.getCollectionGoods(MakerApplication.getInstance().getCurrentUser().getId(), "2", "" + pageNo);
                    }


            } }});
    }
    /**
     * 判断是否滑动到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True when the visible extent plus the scroll offset reaches the total scroll range,
        // meaning the last pixels are on screen.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The refresh itself runs two seconds later in handler, under message code 1.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Resetting pageNo before the request makes getMineCollectiongoods treat the
                    // reply as page 1 and replace the list rather than append to it.
                    pageNo = 1;
                    swipeRefresh.setRefreshing(false);
                    mPresenter.getCollectionGoods(MakerApplication.getInstance().getCurrentUser().getId(), "2", "" + pageNo);
                    break;
            }
        }
    };
    private void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLongPressDragEnabled(true);//长按拖拽
        // 监听拖拽，更新UI。
        recyclerView.setOnItemMoveListener(onItemMoveListener);
        recyclerView.smoothOpenRightMenu(1);
        // The creator builds one delete item on each side of every row, and menuItemClickListener
        // handles taps on them.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setOnClickListener(this);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    private void initUser() {
            mPresenter.getCollectionGoods(MakerApplication.getInstance().getCurrentUser().getId(), "2", "" + pageNo);
    }
    private void initPresenter() {
        new MineCollectionPresenter(this);
    }

    @Override
    public void getMineCollection(List<Mine_Bookmark> collections) {

    }

    @Override
    public void getMineCollectiongoods(List<Collection_of_goods> collection_of_goodses) {
        loading = false;
        // Null pages are ignored. An empty page is kept as the last page, which stops paging, and
        // as page 1 it clears the shown list.
        if (collection_of_goodses!=null){
            // Kept so the scroll listener can check this page's size.
            this.collection_of_goodses=collection_of_goodses;
            if (pageNo == 1) {
                collection_of_goodses2.clear();
                collection_of_goodses2.addAll(collection_of_goodses);
                // Each page-1 result builds a new adapter over the same shared list, replacing the
                // previous adapter.
                collectionserviceAdapter = new CollectionShopsAdapter(getActivity(),collection_of_goodses2);
                recyclerView.setAdapter(collectionserviceAdapter);
                collectionserviceAdapter.notifyDataSetChanged();
            } else {
                // Later pages are appended to the shared list and the existing adapter is redrawn;
                // this depends on an earlier page-1 result having created the adapter.
                collection_of_goodses2.addAll(collection_of_goodses);
                collectionserviceAdapter.notifyDataSetChanged();
            }
            }
    }

    @Override
    public void setdeleteMyCollection(String s) {
        // The presenter passes the server reply through unfiltered, so a null reply shows no
        // toast.
        if (s!=null){
            Toast.makeText(getActivity(),"取消收藏成功!",Toast.LENGTH_SHORT).show();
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
        // Clearing loading lets the next scroll to the bottom request again with the pageNo that
        // was already increased.
        loading = false;
        showWarning(msg);
    }

    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (MineCollectionContract.Presenter) presenter;
        }
    }
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu,
                                 int viewType) {

            // Both side items use the same red background, text, size 20, width 200 and height
            // 300.
            SwipeMenuItem rightItem = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(300);
            //添加左侧子Item
            swipeLeftMenu.addMenuItem(rightItem); // 添加菜单到左侧。

            //在每个Item的右侧添加一个宽200、高300的菜单
            SwipeMenuItem rightItem1 = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(300);
            swipeRightMenu.addMenuItem(rightItem1); // 添加菜单到右侧。
        }

    };
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {

            // The backing list is swapped first so the adapter's move notification matches the
            // data it will read.
            Collections.swap(collection_of_goodses2, fromPosition, toPosition);
            collectionserviceAdapter.notifyItemMoved(fromPosition, toPosition);

            return true;// 返回true表示处理了并可以换位置，返回false表示你没有处理并不接受交换位置。
        }

        @Override
        public void onItemDismiss(int position) {

            // Removes the row only locally; this path sends no delete request to the server.
            collection_of_goodses2.remove(position);
            collectionserviceAdapter.notifyItemRemoved(position);

            Toast.makeText(getActivity(), "第" + position + "条被删除", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // 两侧菜单都执行删除收藏
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                Log.e("aaaaaaaa", "onItemClick: " + adapterPosition);
                // The row is read before removal so its collection id can be sent. The row is then
                // removed locally without waiting for the server reply, which arrives later in
                // setdeleteMyCollection.
                Collection_of_goods goods =  collection_of_goodses2.get(adapterPosition);
                mPresenter.getdeleteMyCollection(""+goods.getCollection_id());
                Log.e("aaaaaaaa", "onItemClick:2 " + adapterPosition);
                collection_of_goodses2.remove(adapterPosition);
                Log.e("aaaaaaaa", "onItemClick: 3");
                collectionserviceAdapter.notifyItemRemoved(adapterPosition);
                Log.e("aaaaaaaa", "onItemClick:4 ");
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Collection_of_goods goods =  collection_of_goodses2.get(adapterPosition);
                mPresenter.getdeleteMyCollection(""+goods.getCollection_id());
                collection_of_goodses2.remove(adapterPosition);
                collectionserviceAdapter.notifyItemRemoved(adapterPosition);
            }
        }
    };
    @Override
    public void onClick(View view) {
    }
}
