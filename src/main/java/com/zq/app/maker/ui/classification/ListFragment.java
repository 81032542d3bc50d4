/*
 * Shows a paged list of goods for one category, or for several categories merged, and opens a
 * detail screen when an item is tapped. The first load runs 500 ms after the view is created.
 * initdata asks ListPresenter for page pageNo, and the results come back to setGoodsByCategory,
 * which fills or appends to the adapter and attaches it again. Scrolling to the bottom raises
 * pageNo and loads again, while the loading flag blocks repeat requests. An empty first page in
 * single-category mode lays a message view over the list.
 */
package com.zq.app.maker.ui.classification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zq.app.lib.base.BaseFragment;
import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.Goods;
import com.zq.app.maker.ui.ProductList.details.ProductDetailsActivity;
import com.zq.app.maker.ui.ProductList.list.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends BaseFragment implements ListContract.View {
    public static final String ARGS_PAGE = "args_page";
    public static final String SIZE = "size";
    public static final String PRODUCT = "product";
    public static final String GATEGORYS_NAME = "gategorys_name";
    public static final String GATEGOTYS_ID = "gategotys_id";

    /**
     * Message 1 stops the refresh spinner and message 2 starts a data load; any other code is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    srl2.setRefreshing(false);
                    break;
                case 2:
                    initdata();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 下拉刷新
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull only posts message 1 after 2000 ms, so the spinner hides after two seconds
            // and no data is reloaded here.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    };
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl2)
    SwipeRefreshLayout srl2;
    @BindView(R.id.listfragment)
    FrameLayout listfragment;
    private int mPage;
    private ListPresenter mPresenter;
    private ProductListAdapter productListAdapter;
    private ArrayList<String> categoryIds;
    private String gategorys_name;
    private String gategorys_id;
    private double longitude;
    private double latitude;
    List<Gategorys> gategory;
    /**
     * True while the empty-message view is not shown; Mask flips it each time it adds or removes
     * textView.
     */
    private boolean isFolded = true;
    TextView textView= null;
    /**
     * Set when a scroll asks for the next page and cleared by either result callback, so reaching
     * the bottom once sends only one request.
     */
    private boolean loading;

    /**
     * page picks the mode: 0 loads every id in categoryIds, and any other value loads only gategotys_id.
     */
    public static ListFragment newInstance(int page, String gategorys_name,
                                           String gategotys_id, ArrayList<String> categoryIds) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        args.putStringArrayList(SIZE, categoryIds);
        args.putString(GATEGORYS_NAME, gategorys_name);
        args.putString(GATEGOTYS_ID, gategotys_id);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARGS_PAGE);
        categoryIds = getArguments().getStringArrayList(SIZE);
        gategorys_name = getArguments().getString(GATEGORYS_NAME);
        gategorys_id = getArguments().getString(GATEGOTYS_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Built once per view so that Mask can add and later remove the same instance.
        textView = new TextView(getActivity());
        ButterKnife.bind(this, view);
        initPresenter();
        init();
        // The first load runs 500 ms later through message 2, after the presenter and adapter
        // exist.
        handler.sendEmptyMessageDelayed(2, 500);
        return view;
    }

    /**
     * Page number sent to the server, starting at 1; onScrolled raises it, and setGoodsByCategory
     * uses the value 1 to choose between filling and appending.
     */
    int pageNo = 1;

    public void initRefresh() {
        srl2.setOnRefreshListener(onRefreshListener);
        // Cleared first because onResume calls this on every resume; without it, each resume would
        // add one more paging listener.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pages only when the latest batch held exactly 10 items, which is taken as a full
                // page; a batch of 7 stops further paging. The check uses the most recent batch,
                // not the whole list.
                if ((isSlideToBottom((recyclerView))) && (goodsByCategory.size() == 10) && goodsByCategory.size() != 0 && !loading) {
                    pageNo++;
                    loading = true;
                    initdata();
                }
            }
        });
    }

    /**
     * True when the visible height plus the scroll offset reaches the content height, e.g. extent
     * 800 + offset 1200 >= range 2000.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The layout manager and adapter are reset on every batch, but the click listener is added
        // only when no adapter was set before, so one tap is not handled twice.
        boolean firstBatch = recyclerView.getAdapter() == null;
        recyclerView.setAdapter(productListAdapter);
        if (firstBatch) recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.e("33333333", "onItemClick: " + productListAdapter.getItem(position).getUser_id());
                        // Passes the tapped item's goods number, shop number, shop user id (under
                        // the key token) and shop phone to the detail screen.
                        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                        intent.putExtra("Goods_no", productListAdapter.getItem(position).getGoods_no());
                        intent.putExtra("Shop_no", productListAdapter.getItem(position).getShop_no());
                        intent.putExtra("token", productListAdapter.getItem(position).getShop_user_id());
                        intent.putExtra("phone", productListAdapter.getItem(position).getShop_phone());
                        toActivity(intent);
                    }

                    public void onItemLongClick(View view, int position) {

                    }
                })
        );
    }

    /**
     * Created before the delayed first load, so setGoodsByCategory has an adapter to fill.
     */
    private void init() {
        productListAdapter = new ProductListAdapter(getActivity());
    }

    /**
     * Most recent non-empty batch from the server, read by the paging check.
     */
    List<Goods> goodsByCategory;

    private void initdata() {
        // Merged mode sends one request per category id starting at index 1, so the id at index 0
        // is not loaded; all of these requests share pageNo.
        if (mPage == 0) {
            for (int j = 1; j < categoryIds.size(); j++) {
                // Location comes from a lon&lat string, e.g. 120.3&31.5 gives longitude 120.3 and
                // latitude 31.5; when it is unset or just &, fixed default coordinates are used.
                if ("&".equals(MakerApplication.getInstance().getJWD()) || MakerApplication.getInstance().getJWD() == null) {
                    longitude = 120.1551;
                    latitude = 31.15;
                } else {
                    longitude = Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]);
                    latitude = Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]);
                }
                Log.e("8888", "initdata: " + categoryIds.get(j));
                mPresenter.getGoodsByCategory("" + categoryIds.get(j),
                        longitude, latitude, "" + pageNo);
            }
        }
        if (mPage != 0) {
            if ("&".equals(MakerApplication.getInstance().getJWD()) || MakerApplication.getInstance().getJWD() == null) {
                longitude = 120.1551;
                latitude = 31.15;
            } else {
                longitude = Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]);
                latitude = Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]);
            }
            mPresenter.getGoodsByCategory("" + gategorys_id,
                    longitude, latitude, "" + pageNo);
        }

    }


    private void initPresenter() {
        mPresenter = new ListPresenter(this);
    }

    @Override
    public void setDropDownMenu(List<Gategorys> gategory) {

    }

    @Override
    public void setGoodsByCategory(List<Goods> goodsByCategory) {
            // Cleared on every result so that the next bottom scroll can page again.
            loading = false;
            if (goodsByCategory != null && goodsByCategory.size() > 0) {
                this.goodsByCategory = goodsByCategory;
                if (goodsByCategory != null && goodsByCategory.size() > 0) {
                    // A first page in merged mode appends, because each category's response
                    // arrives separately and all of them must stack. A first page in single mode
                    // replaces the list, and later pages always append.
                    if (pageNo == 1 && mPage == 0) {
                        productListAdapter.appendList(goodsByCategory);
                    } else if (pageNo == 1 && mPage != 0) {
                        productListAdapter.fillList(goodsByCategory);
                    } else if (pageNo != 1) {
                        productListAdapter.appendList(goodsByCategory);
                    }
                }
                initRecyclerView();
                isFolded = false;
            } else if (mPage != 0 && pageNo == 1) {
                // Forced to true so that Mask adds the empty message instead of removing it.
                isFolded = true;
                Mask();
            }

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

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
        // Resets the paging guard so that a failed page can be requested again on the next bottom
        // scroll.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (ListPresenter) presenter;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scroll and refresh listeners are set here rather than in onCreateView, so they are
        // renewed on each resume.
        initRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void Mask() {
        // Toggles the overlay: when folded, a white message view at full size (-1 is MATCH_PARENT)
        // is added over the list; otherwise the same view is removed.
        if (isFolded) {
            textView.setTextColor(Color.parseColor("#aaaaad"));
            textView.setTextSize(20);
            textView.setText(" 哎呀~暂无商品，您可浏览其它页面");
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            textView.setBackgroundColor(Color.WHITE);
            isFolded = false;
            listfragment.addView(textView);
        } else {
            isFolded = true;
            listfragment.removeView(textView);
        }
    }
}
