/*
 * Shows one category's goods as a paged, sortable list and opens a product's details on tap. Every
 * load goes through mPresenter.getGoodsByCategory with the category id from the intent, two
 * coordinates parsed from MakerApplication's "&"-joined string, a page number and a sort code. The
 * reply comes back through setGoodsByCategory. Tabs, pull-to-refresh and scrolling to the bottom
 * only change pageNo and sortCode before asking again, so those two fields are the state every
 * request reads. setPresenter must have been called before initData runs, since it is the only
 * place mPresenter is assigned. init must run before initRecycler because it creates the adapter.
 */
package com.zq.app.maker.ui.ProductList.list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yyydjk.library.DropDownMenu;
import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.Goods;
import com.zq.app.maker.ui.ProductList.details.ProductDetailsActivity;
import com.zq.app.maker.ui.classification.ClassificationActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity implements ProductListContract.View{
    @BindView(R.id.classification)
    ImageView classification;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.exit_imageView)
    RelativeLayout exitImageView;

    @BindView(R.id.srl2)
    SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    @BindView(R.id.rel)
    RelativeLayout rel;

    @BindView(R.id.product_line)
    RelativeLayout productLine;//服务器无数据时
    /**
     * Keys for the extras put on the intent for ProductDetailsActivity when a row is tapped.
     */
    public static final String GOODS_NO="Goods_no";//商品编号
    public static final String SHOP_NO="Shop_no";//进入ProductDetailsActivity时候传入的商铺编号
    public static final String PRODUCT="product";
    public static final String PHONE="phone";//电话号码
    public static final String INTENT_GATEGORY="name";//传到下一个界面的商品分类
    private String gategoryid;//商品分类id
    /**
     * Key under which the starting intent carries the category id; getStringExtra gives null when
     * it is absent, and that null is passed on to the presenter.
     */
    public static final String GATEGORYID="gategoryid";//商品类型id
    private ProductListContract.Presenter mPresenter;
    private ProductListAdapter productListAdapter;

    private List<View> popupViews = new ArrayList<>();

    private GirdDropDownAdapter gategoryAdapter;

    private GirdDropDownAdapter cityAdapter;
    private GirdDropDownAdapter orderAdapter;
    private String gategoryName;
    /**
     * Last non-empty page received; an empty reply leaves it unchanged. Its size decides in
     * onScrolled whether another page may exist.
     */
    List<Goods> goodsByCategory;
    /**
     * Page the next reply belongs to: 1 means the reply replaces the list, higher values mean it
     * is appended.
     */
    int pageNo = 1;
    /**
     * Set when a next-page request is sent and cleared by setGoodsByCategory or showError, so one
     * scroll to the bottom sends only one request.
     */
    private boolean loading;
    /**
     * Sort code sent with every request: 3 for smart and nearest, 1 and 2 for the two price
     * orders, 4 for sales.
     */
    int sortCode=3;//初始默认智能排序
    /**
     * Decides which price order the next price tab press picks: false gives sortCode 1, true gives
     * 2, and each press flips it.
     */
    private boolean price=false;//价格排序的



    private DropDownMenu dropDownMenu;
    private String headers[] = {"分类", "排序"};
    private String orderBys[] = {"智能排序", "销量优先", "好评优先", "价格优先","离我最近"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        // The new presenter isn't stored here; mPresenter is only filled through setPresenter.
        new ProductListPresenter(this);
        // initData sends the first request, so mPresenter must already be set at this point.
        initData();
        init();
        initText();
        initRecycler();
        initRefresh();

    }

    private void initRecycler() {
        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productListAdapter);

        // Taps are read through a touch listener on the RecyclerView rather than on each row;
        // position indexes the adapter's current list.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView
                , new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("33333333", "onItemClick: "+productListAdapter.getItem(position).getUser_id() );
                Intent intent=new Intent(ProductListActivity.this,ProductDetailsActivity.class);
                intent.putExtra(GOODS_NO,productListAdapter.getItem(position).getGoods_no());//商品编号
                intent.putExtra(SHOP_NO,productListAdapter.getItem(position).getShop_no());//商铺编号
                // The shop owner's user id travels under the key "token", and tag is fixed at -1
                // for this screen.
                intent.putExtra("token",productListAdapter.getItem(position).getShop_user_id());
                intent.putExtra("tag",-1);
                intent.putExtra(PHONE,productListAdapter.getItem(position).getShop_phone());
                toActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void initText() {
        tabs.addTab(tabs.newTab().setText("智能排序"));
        tabs.addTab(tabs.newTab().setText("价格排序"));
        tabs.addTab(tabs.newTab().setText("销量排序"));
        tabs.addTab(tabs.newTab().setText("离我最近"));
    }

    private void initData() {

        Intent intent=getIntent();
        gategoryid = intent.getStringExtra(GATEGORYID);
        // getJWD must return two numbers joined by "&". For "116.4&39.9", 116.4 goes in as
        // LongitudeX and 39.9 as LatitudeY. A string without "&" or with a non-numeric part throws
        // here, already while building the log text, and stops onCreate.
        Log.e("6666", "initData: "+gategoryid+"=="+Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0])+"=="+Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]));
            // First page, pageNo 1, with the default sortCode 3.
            mPresenter.getGoodsByCategory(gategoryid,Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]),Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]),pageNo+"",sortCode);

    }

    private void init() {

        productListAdapter=new ProductListAdapter(this);
        // Every tab selection restarts at page 1 and asks again with the tab's sort code, so the
        // reply replaces the list.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageNo = 1;
                if ("智能排序".equals(tab.getText())){
                    sortCode=3;
                    mPresenter.getGoodsByCategory(gategoryid,Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]),Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]),"1",sortCode);
                }
                if ("价格排序".equals(tab.getText())){
                    // With price false this press sends 1 and sets the flag; the next press sends
                    // 2 and clears it. The flag is kept while other tabs are chosen, so returning
                    // to the price tab continues the alternation.
                    if(price){
                        sortCode=2;
                        mPresenter.getGoodsByCategory(gategoryid,Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]),Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]),"1",sortCode);
                        price=false;
                    }else{
                        sortCode=1;
                        mPresenter.getGoodsByCategory(gategoryid,Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]),Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]),"1",sortCode);
                      price=true;
                   }
                }
                if ("销量排序".equals(tab.getText())){
                    sortCode=4;
                    mPresenter.getGoodsByCategory(gategoryid,Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]),Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]),"1",sortCode);
                }
                // Nearest sends the same sortCode 3 as smart sorting.
                if ("离我最近".equals(tab.getText())){
                    sortCode=3;
                    mPresenter.getGoodsByCategory(gategoryid,Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]),Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]),"1",sortCode);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // onTabSelected doesn't fire for a tab that is already selected, so repeated taps on
            // the price tab are handled here to keep flipping the price order.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if ("价格排序".equals(tab.getText())){
                    pageNo = 1;
                    if(price){
                        sortCode=2;
                        mPresenter.getGoodsByCategory(gategoryid,Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]),Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]),"1",sortCode);
                        price=false;
                    }else{
                        sortCode=1;
                        mPresenter.getGoodsByCategory(gategoryid,Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]),Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]),"1",sortCode);
                        price=true;
                    }
                }
            }
        });


    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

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
        // Clearing loading lets another scroll to the bottom send a request after a failure.
        loading = false;
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored and leaves any earlier one in place.
        if (presenter !=null){
            mPresenter= (ProductListContract.Presenter) presenter;
        }
    }




    @Override
    public void setDropDownMenu(List<Gategorys> gategory) {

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
                // 判断是否到底部了，满页时加载下一页
                if (isSlideToBottom(recyclerView) && goodsByCategory != null && goodsByCategory.size()==10 && goodsByCategory.size()!=0 && !loading) {
                    pageNo++;
                    loading = true;
                    mPresenter.getGoodsByCategory(gategoryid,Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]),Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]),pageNo+"",sortCode);
                }
            }
        });
    }


    /**
     * Runs the delayed refresh on the main thread: message 1 restarts at page 1 with the current
     * sortCode.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    pageNo=1;
                    mPresenter.getGoodsByCategory(gategoryid,Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[0]),Double.parseDouble(MakerApplication.getInstance().getJWD().split("&")[1]),pageNo+"",sortCode);

                    // The spinner stops as soon as the request is sent, not when its reply
                    // arrives.
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    // 滚动到底部
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The list is at the bottom when the visible height plus the scrolled distance reaches the
        // content height: extent 1200 plus offset 1800 against range 3000 gives true. A null view
        // counts as not at the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    @Override
    public void setGoodsByCategory(List<Goods> goodsByCategory) {
        Log.e("22222222", "setGoodsByCategory: qq"+(goodsByCategory == null ? 0 : goodsByCategory.size()) );
        // Cleared before anything else, so paging can continue whatever the reply holds.
        loading = false;
        // A non-empty page replaces the list when pageNo is 1 and is appended otherwise, and
        // takes away the empty-state view of an earlier empty reply.
        if (goodsByCategory!=null && goodsByCategory.size()>0){
            this.goodsByCategory=goodsByCategory;
            if (pageNo==1){
                productListAdapter.fillList(this.goodsByCategory);

            }else{

                productListAdapter.appendList(this.goodsByCategory);
            }
            // Mask acts on isFolded, not on whether a view is shown, so the flag is set here to
            // pick its removing branch.
            isFolded=false;
            Mask();
        }else if (pageNo==1){
            Log.e("22222222", "setGoodsByCategory: ee"+(goodsByCategory == null ? 0 : goodsByCategory.size()) );
            // Only an empty first page shows the empty-state view; an empty later page leaves the
            // rows shown. Removing the old view before Mask adds a new one stops them stacking on
            // repeated empty responses. Rows already shown stay in the adapter.
            productLine.removeView(textView);
            // Setting the flag to true makes Mask build and add a fresh view.
            isFolded=true;
            Mask();
        }

    }
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reload is posted 2000 ms later through handler; onDestroy drops it if the screen
            // closes first.
            handler.sendEmptyMessageDelayed(1, 2000);

        }
    };
    @OnClick({R.id.exit_imageView, R.id.classification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_imageView:
                finish();
                break;
            case R.id.classification:
                Intent intent=new Intent(ProductListActivity.this,ClassificationActivity.class);
                toActivity(intent);
                break;
        }
    }
    /**
     * When true, the next Mask call shows the empty-state view; when false, it removes it. Each
     * call flips the flag.
     */
    private boolean isFolded = true;
    /**
     * Empty-state view most recently added; null until Mask first shows one.
     */
    private TextView textView=null;
    public void Mask(){
        if (isFolded) {

            //加载图层 显示出来
            textView= new TextView(this);
            textView.setTextColor(Color.parseColor("#aaaaad"));
            textView.setTextSize(20);
            textView.setText(" 哎呀~暂无商品，您可浏览其它页面");
            textView.setGravity(Gravity.CENTER);//设置居中
            textView.setLayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setBackgroundColor(Color.WHITE);


            isFolded = false;
            productLine.addView(textView);
        } else {

            isFolded = true;

            productLine.removeView(textView);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops a refresh still waiting in handler, so it doesn't reach the presenter or the views
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);

    }
}
