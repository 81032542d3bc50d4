/*
 * Lists the current user's addresses, fetching them page by page through the presenter. onCreate
 * binds the views and creates the presenter, which hands itself back through setPresenter. It then
 * configures the list and requests page 1. getMineAllAddress then replaces or extends the
 * addresses list that backs the adapter. Scrolling to the bottom asks for the next page, but only
 * after a full page of 10. Pull-to-refresh and a return from the add/edit screen with result 22
 * restart at page 1. Swipe-menu taps delete an address on the server and locally. Taps can return
 * an address to the caller, and long presses open the editor.
 */
package com.zq.app.maker.ui.mine.mine_address.all_address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.zq.app.maker.entitiy.Mine_Address;
import com.zq.app.maker.ui.mine.mine_address.add_address.AddAddressActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineAddressActivity extends BaseActivity implements MineAddressContract.MineADDress, View.OnClickListener {

    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.dialog)
    RelativeLayout dialog;
    @BindView(R.id.pullLoadMoreRecyclerView)
    SwipeMenuRecyclerView pullLoadMoreRecyclerView;
    @BindView(R.id.address_add)
    LinearLayout addressAdd;
    public static final int VALUE = 11;
    @BindView(R.id.srl2)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.activity_mine_address)
    RelativeLayout activityMineAddress;
    /**
     * The adapter shows addresses, which gathers every loaded page. lastPage holds only the most
     * recently received page, whose size decides whether another page is asked for.
     */
    List<Mine_Address> addresses = new ArrayList<>();
    MenuAdapter mMenuAdapter;
    public static final String NUMBER = "number";
    public static final String SIZE = "size";
    List<Mine_Address> lastPage;
    Intent intent;
    public final static String ADDRESS = "address";
    public final static String UPDATEADDRESS = "updateaddress";
    /**
     * Read from the ADDRESS extra; only "payaddress" makes a row tap return the address.
     */
    String purpose;
    public static final int VALUE1 = -1;
    /**
     * 1-based page index, sent to the server as text; it is reset to 1 before every full reload.
     */
    int pageNo = 1;
    private boolean delete = false;
    /**
     * True while a next-page request is out. It stops further bottom-scroll events from sending
     * duplicates, and a result or error clears it.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_address);

        // Views must be bound before initView and initRefresh touch them.
        ButterKnife.bind(this);
        // Must run before the first putMineAddress call: the presenter's constructor calls
        // setPresenter, which is what assigns mPresenter.
        initPresenter();
        initView();
        mPresenter.putMineAddress(MakerApplication.getInstance().getCurrentUser().getId(), "1");
        initListen();
        initgetIntent();
        initRefresh();
    }



    public void initRefresh() {
        swipeRefresh.setOnRefreshListener(onRefreshListener);
        pullLoadMoreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on every scroll step, so the loading flag is what keeps one bottom reach
                // from sending several requests.
                boolean isSlidingToLast = isSlideToBottom(recyclerView);
                if (isSlidingToLast && !loading) {
                   // A page of exactly 10 items means more may follow. With 10 items, page 2 is
                   // requested; with 7, paging stops.
                   if( lastPage.size()==10){

                   if(lastPage.size()!=0){
                       pageNo = pageNo + 1;
                       loading = true;
                       mPresenter.putMineAddress(MakerApplication.getInstance().getCurrentUser().getId(), pageNo + "");

                       }
                }
                   }
            }
        });

    }

    /**
     * True when the visible extent plus the scrolled offset reaches the total range. For example,
     * with extent 400, offset 600 and range 1000, 1000 >= 1000 counts as the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reload happens 2000 ms after the pull, through message 1 on the handler below.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The page resets to 1 so the reply clears and replaces the list instead of
                    // appending. The spinner is hidden before the request goes out.
                    pageNo = 1;
                    swipeRefresh.setRefreshing(false);
                    mPresenter.putMineAddress(MakerApplication.getInstance().getCurrentUser().getId(), "1");
                    break;
            }
        }
    };

    private void initgetIntent() {
        purpose = getIntent().getStringExtra(ADDRESS);
    }

    private void initListen() {
        pullLoadMoreRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(pullLoadMoreRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The row's tap attaches this listener and clicks it at once. It returns the
                // address only when the screen was opened with "payaddress".
                LinearLayout line = (LinearLayout) view.findViewById(R.id.personal_line_image);
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("22222", "onItemClick:1 ");

                        if ("payaddress".equals(purpose)) {
                            intent = new Intent();
                            // The position indexes addresses, which the adapter displays in the
                            // same order, so drags and deletions keep it aligned. The caller
                            // receives result code 8.
                            intent.putExtra("mineaddress", addresses.get(position));
                            setResult(8, intent);
                            finish();
                        }
                    }
                });
                line.performClick();

            }

            @Override
            public void onItemLongClick(View view, int position) {
                intent = new Intent(MineAddressActivity.this, AddAddressActivity.class);
                // SIZE is -1 for an edit, unlike the add button, which sends 0 or the list size.
                intent.putExtra(SIZE, -1);
                Mine_Address address = addresses.get(position);
                intent.putExtra(UPDATEADDRESS, address);
                intent.putExtra(NUMBER, addresses.size());
                if (addresses.size() > 0) {
                    intent.putExtra(ADDRESS, (Serializable) addresses);
                }

                // Request code 33 pairs with the check in onActivityResult, which reloads page 1
                // when the editor returns 22.
                startActivityForResult(intent, 33);

            }
        }));
    }

    private void initView() {
        pullLoadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Long-press dragging reorders rows through onItemMoveListener below.
        pullLoadMoreRecyclerView.setLongPressDragEnabled(true);
        pullLoadMoreRecyclerView.setOnItemMoveListener(onItemMoveListener);
        pullLoadMoreRecyclerView.smoothOpenRightMenu(1);
        pullLoadMoreRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        pullLoadMoreRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    /**
     * Builds a red "删除" item on both the left and right menus for every view type, so either swipe
     * direction exposes a delete.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            SwipeMenuItem addItem = new SwipeMenuItem(
                    MineAddressActivity.this).setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(220);
            swipeLeftMenu.addMenuItem(addItem);
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    MineAddressActivity.this).setBackgroundDrawable(R.color.red)
                    .setText("删除")
                    .setTextColor(R.color.black)
                    .setTextSize(20)
                    .setWidth(200)
                    .setHeight(220);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {

            // The data list is swapped before notifying, so adapter positions keep matching
            // addresses.
            Collections.swap(addresses, fromPosition, toPosition);
            mMenuAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            addresses.remove(position);
            mMenuAdapter.notifyItemRemoved(position);
            Toast.makeText(MineAddressActivity.this, "第" + position + "条被删除", Toast.LENGTH_SHORT).show();
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before the row is removed.
            closeable.smoothCloseMenu();
            // 两侧的菜单项都会删除该地址
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                Log.e("22222", "onItemClick:2 ");
                Mine_Address address = addresses.get(adapterPosition);
                // Sends the user id and the address id as text. The row is removed right away,
                // before the server replies.
                mPresenter.putDeleteAddress(MakerApplication.getInstance().getCurrentUser().getId(), address.getId() + "");
                addresses.remove(adapterPosition);
                mMenuAdapter.notifyItemRemoved(adapterPosition);
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Mine_Address address = addresses.get(adapterPosition);
                mPresenter.putDeleteAddress(MakerApplication.getInstance().getCurrentUser().getId(), address.getId() + "");
                addresses.remove(adapterPosition);
                mMenuAdapter.notifyItemRemoved(adapterPosition);
            }
        }
    };

    /**
     * Assigned only through setPresenter, which the presenter's constructor calls.
     */
    MineAddressContract.Presenter mPresenter;

    private void initPresenter() {
        // The presenter registers itself with this view, so the new instance is not stored here.
        new MineAddressPreseenter(this);
    }


    @Override
    public void getMineAllAddress(List<Mine_Address> address) {
        // Cleared first so the next bottom scroll can request another page.
        loading = false;
        // A null list leaves lastPage unchanged.
        if (address != null) {
            lastPage = address;
        }

        // Page 1 installs a new adapter over addresses. mMenuAdapter exists only after that, and
        // the move and menu listeners use it.
        if (pageNo == 1) {
            addresses.clear();
            // Only non-empty lists arrive here, because the presenter drops null and empty pages.
            addresses.addAll(address);
            mMenuAdapter = new MenuAdapter(this, addresses);
            pullLoadMoreRecyclerView.setAdapter(mMenuAdapter);
            mMenuAdapter.notifyDataSetChanged();
        }else{
            // Later pages append to the same list instance the adapter already holds.
            addresses.addAll(address);
            mMenuAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void getdeletesuccess(String result) {
        // The success toast appears only when the server's result string is null.
        if (result == null) {
            Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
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
        // Clears the paging flag so that a later scroll to the bottom can send a request again.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {

        // A null presenter is ignored and the previous one is kept.
        if (presenter != null) {
            mPresenter = (MineAddressContract.Presenter) presenter;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 22 from request 33 triggers a reload; other results keep the current
        // list.
        if (requestCode == 33 && resultCode == 22) {
            pageNo = 1;
            mPresenter.putMineAddress(MakerApplication.getInstance().getCurrentUser().getId(), "1");
        }
    }

    @OnClick({R.id.add_address_imageView, R.id.address_add})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address_imageView:
                // The add_address_imageView closes this screen.
                finish();
                break;
            case R.id.address_add:
                Intent intent = new Intent(this, AddAddressActivity.class);
                // Before the first load lastPage is null, so SIZE 0 is sent and no ADDRESS list
                // goes with it. Otherwise the shown list goes, every loaded page of it.
                if (lastPage == null) {
                    intent.putExtra(SIZE, 0);
                } else {
                    intent.putExtra(SIZE, addresses.size());
                    if (addresses.size() > 0) {
                        intent.putExtra(ADDRESS, (Serializable) addresses);
                    }
                }

                // Shares request code 33 with the edit path, so both reload on result 22.
                startActivityForResult(intent, 33);
                break;
        }
    }
}
