/*
 * Shows the current user's collected shops in a paged, swipeable list. onCreateView binds the
 * views, creates the presenter, requests page 1 and wires up refresh, paging and item taps. The
 * presenter answers through getMineCollection, which replaces the rows for page 1 and appends
 * later pages to mine_bookmarks2. pageNo and loading are shared by the scroll listener, the
 * refresh handler and these callbacks, so only one next-page request runs at a time. Swipe menus
 * on either side and drag-dismiss remove rows from mine_bookmarks2, and the menus also ask the
 * presenter to delete the collection.
 */
package com.zq.app.maker.ui.mine.mine_collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zq.app.lib.widget.DividerDecoration;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Collection_of_goods;
import com.zq.app.maker.entitiy.Mine_Bookmark;
import com.zq.app.maker.ui.shopdetails.ShopDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionofshopsFragment extends BaseFragment implements MineCollectionContract.MineCollection,View.OnClickListener{

    private MineCollectionContract.Presenter mPresenter;
    @BindView(R.id.recyclerciew)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.srl2)
    SwipeRefreshLayout swipeRefresh;

    CollectionserviceAdapter collectionserviceAdapter;
    /**
     * The last page returned by the presenter, possibly null; its size decides whether another
     * page is fetched.
     */
    private List<Mine_Bookmark> mine_bookmarks;//获取的已经收藏好的商家
    /**
     * All rows shown so far, in display order. The adapter, the drag handler and the menu handler
     * all index into this same list, so each change to it must be followed by a notify call on
     * collectionserviceAdapter.
     */
    private List<Mine_Bookmark> mine_bookmarks2=new ArrayList<>();
    /**
     * The page the last request asked for. It starts at 1, goes up with each bottom scroll and is
     * reset by a refresh.
     */
    int pageNo=1;
    /**
     * True from a next-page request until getMineCollection or showError runs; it stops repeated
     * scroll events from sending duplicate requests.
     */
    private boolean loading;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The page is reset before the request so that getMineCollection takes its
                    // page-1 path and rebuilds the list instead of appending to it.
                    pageNo=1;
                    swipeRefresh.setRefreshing(false);
                    mPresenter.getCollectionShops(MakerApplication.getInstance().getCurrentUser().getId(),"1",""+pageNo);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        // Must run before initView and initRefresh, which use the bound recyclerView and swipeRefresh.
        ButterKnife.bind(this, view);
        initView(view);
        // initPresenter must come before initUser, because initUser calls mPresenter and only
        // setPresenter assigns it.
        initPresenter();
        initUser();
        initRefresh();
        initListener();
        return view;
    }
    private void initListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on a row attaches a listener to that row's line layout. A later click on
                // that layout opens ShopDetailsActivity for the bookmark at the tapped position in
                // mine_bookmarks2, passing the shop number, the collection id as "tag" and the
                // user id as "token".
                LinearLayout linearLayout=(LinearLayout) view.findViewById(R.id.line);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
                        intent.putExtra("Shop_no",mine_bookmarks2.get(position).getShop_no());
                        intent.putExtra("tag",mine_bookmarks2.get(position).getCollection_id());
                        intent.putExtra("token",mine_bookmarks2.get(position).getUser_id());
                        toActivity(intent);
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }
    public void initRefresh(){
        swipeRefresh.setOnRefreshListener(onRefreshListener);
        recyclerView.addOnScrollListener(new  RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(isSlideToBottom(recyclerView) && !loading) {
                    // A full page of 10 is taken to mean more may follow; a shorter page, empty
                    // included, stops further requests until a refresh. For example, pages of 10,
                    // 10 and 4 items load pages 1 to 3 and then stop.
                    if(mine_bookmarks.size()==10&&mine_bookmarks.size()!=0){
                        pageNo++;//每次上滑页码+1
                        // Set before the request, so further scroll events at the bottom do
                        // nothing until the response or an error arrives.
                        loading = true;
                        mPresenter.getCollectionShops(MakerApplication.getInstance().getCurrentUser().getId(),"1",""+pageNo);
                    }
                }
            }
        });
    }
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True once the bottom edge of the viewport reaches the end of the content. For example, a
        // range of 2000, an extent of 800 and an offset of 1200 give 2000 >= 2000. A list shorter
        // than the view counts as at the bottom with an offset of 0.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
    SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {

            // The refresh waits 2000 ms and then runs case 1 of handler, which stops the spinner
            // and reloads page 1.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };
    private void initView(View view) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity())); // 布局管理器。

        DividerDecoration itemDecoration =new DividerDecoration(getActivity(),LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration); // 添加分割线。
        // 设置拖拽功能，如果不设置，默认不能拖拽。
        recyclerView.setLongPressDragEnabled(true);
        // 设置拖拽监听。
        recyclerView.setOnItemMoveListener(onItemMoveListener);
        recyclerView.smoothOpenRightMenu(1);//可以直接打开
        // 设置菜单创建器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item的点击事件。
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setOnClickListener(this);
    }
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both sides get the same red delete item, and menuItemClickListener treats either
            // direction as a delete.
            SwipeMenuItem addItem = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.color.red)
                    .setText("删除") // 文字。
                    .setTextColor(R.color.black) // 文字颜色
                    .setTextSize(20) // 文字大小。
                    .setWidth(200) // 宽度。
                    .setHeight(300); // 高度；
            swipeLeftMenu.addMenuItem(addItem); // 在左侧添加一个菜单

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.color.red)
                    .setText("删除") // 文字。
                    .setTextColor(R.color.black) // 文字颜色
                    .setTextSize(20) // 文字大小。
                    .setWidth(200) // 宽度。
                    .setHeight(300); // 高度；
            swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。


        }


    };
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Swapping the backing list keeps the data order in step with the dragged rows.
            Collections.swap(mine_bookmarks2, fromPosition, toPosition);
            collectionserviceAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;// 返回true表示处理了并可以换位置，返回false表示你没有处理并不能换位置。
        }

        @Override
        public void onItemDismiss(int position) {
            // A dismissed row is removed only from the local list, and no delete request is sent.
            // The toast shows the zero-based position, so the first row reads 第0条.
            mine_bookmarks2.remove(position);
            collectionserviceAdapter.notifyItemRemoved(position);
            Toast.makeText(getActivity(),"第"+position+"条被删除",Toast.LENGTH_SHORT).show();

        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * @param closeable       The wrapper of Item.
         * @param adapterPosition RecyclerView's Position.
         * @param menuPosition    Menu's Item Position.
         * @param direction       The direction of menu, left or right;
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The bookmark is read before the removal, because removing a row shifts every
                // later row down one position.
                Mine_Bookmark bookmark=mine_bookmarks2.get(adapterPosition);
                // The delete request and the local removal run together. The row disappears
                // without waiting for setdeleteMyCollection, and nothing in this handler puts it
                // back.
                mPresenter.getdeleteMyCollection(bookmark.getCollection_id()+"");
                mine_bookmarks2.remove(adapterPosition);
                collectionserviceAdapter.notifyItemRemoved(adapterPosition);
            } else if(direction == SwipeMenuRecyclerView.LEFT_DIRECTION){
                // Same steps as the right-side menu.
                Mine_Bookmark bookmark=mine_bookmarks2.get(adapterPosition);
                mPresenter.getdeleteMyCollection(bookmark.getCollection_id()+"");
                mine_bookmarks2.remove(adapterPosition);
                collectionserviceAdapter.notifyItemRemoved(adapterPosition);
            }
        }

    };
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initUser() {
        // Loads the first page for the current user.
        mPresenter.getCollectionShops(MakerApplication.getInstance().getCurrentUser().getId(),"1",""+pageNo);
    }

    private void initPresenter() {
        // The new presenter is not stored here; mPresenter is set only through setPresenter.
        new MineCollectionPresenter(this);
    }


    @Override
    public void getMineCollection(List<Mine_Bookmark> collections) {
        // loading is cleared and the page is stored for every response, null included. A null page
        // leaves the rows as they are.
        loading = false;
        mine_bookmarks=collections;
        if(collections!=null){
            // Page 1 (first load or refresh) replaces the rows and sets a new adapter over
            // mine_bookmarks2, so an empty page 1 clears them. Later pages append to the same list.
            if(pageNo==1){
                mine_bookmarks2.clear();
                mine_bookmarks2.addAll(collections);
                collectionserviceAdapter = new CollectionserviceAdapter(getActivity(), mine_bookmarks2);
                recyclerView.setAdapter(collectionserviceAdapter);
                collectionserviceAdapter.notifyDataSetChanged();
            }else {
                // Later pages keep the earlier rows and append to them, so the whole list is
                // rebound.
                mine_bookmarks2.addAll(collections);
                collectionserviceAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void getMineCollectiongoods(List<Collection_of_goods> collections) {
    }

    @Override
    public void setdeleteMyCollection(String result) {
//        ack 为空则成功
        if (result==null){
            // A non-null result shows nothing.
            Toast.makeText(getActivity(), "取消收藏成功！", Toast.LENGTH_SHORT).show();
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
        // Clearing loading lets the next scroll to the bottom send a request again.
        loading = false;
        showWarning(message);

    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored and the previous one is kept.
        if (presenter != null) {
            mPresenter = (MineCollectionContract.Presenter) presenter;
        }
    }

    @Override
    public void onClick(View v) {
    }

}
