/*
 * A two-pane category browser: a vertical list of top-level categories on the left and a
 * two-column grid of their second-level categories on the right. Categories arrive through
 * setDropDownMenu, which fills the list and puts the first category's children in the grid.
 * Tapping a list row highlights it and shows that category's children, and the "All" button shows
 * every child at once. Tapping a grid cell opens ProductListActivity with the child's id as the
 * string extra "gategoryid". Of the IndexView data callbacks, only setDropDownMenu does anything
 * here.
 */
package com.zq.app.maker.ui.classification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.entitiy.Banner;
import com.zq.app.maker.entitiy.City;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.HotShop;
import com.zq.app.maker.entitiy.Notice;
import com.zq.app.maker.entitiy.SecondCategory;
import com.zq.app.maker.ui.ProductList.list.ProductListActivity;
import com.zq.app.maker.ui.index.IndexContract;
import com.zq.app.maker.ui.index.IndexPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc   : 商品类别界面
 */

public class ClassificationActivity extends BaseActivity implements IndexContract.IndexView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.add_address_imageView)
    RelativeLayout addAddressImageView;
    @BindView(R.id.classification_all)
    LinearLayout classificationAll;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.list_recyclerview)
    RecyclerView listRecyclerview;
    @BindView(R.id.grid_recyclerview)
    RecyclerView gridRecyclerview;
    @BindView(R.id.activity_classification)
    LinearLayout activityClassification;
    /**
     * The left-hand list of top-level categories.
     */
    private ClassificationListAdapter classlistAdapter;
    /**
     * The grid of second-level categories; list taps and "All" replace its contents.
     */
    private ClassificationGirdAdapter classgirdAdapter;
    /**
     * The name text of the highlighted list row, or null before the first tap; it is kept so the
     * previous row can be turned back to black.
     */
    private TextView currentView;
    /**
     * The second-level items most recently put in the grid.
     */
    private List<Gategorys.SecondCategoryBean> lists;
    private IndexContract.IndexPresenter mPresenter;
    /**
     * The last non-empty category list from setDropDownMenu; the "All" button reads it.
     */
    private List<Gategorys> gategory = new ArrayList<>();

    /**
     * Order matters. initPresenter sets mPresenter and initAdapters creates the adapters before
     * initdata requests categories, because setDropDownMenu writes into both adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
        ButterKnife.bind(this);
        initPresenter();
        initAdapters();
        initdata();
        initRecyclerview();
        initGridRecyclerview();
    }


    @OnClick({R.id.add_address_imageView, R.id.classification_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address_imageView:
                finish();
                break;
            // "All" flattens the second-level lists of every category, in order. For example,
            // categories with 3 and 4 children give 7 grid cells. Before setDropDownMenu has set
            // gategory, the grid is left empty.
            case R.id.classification_all:
                lists = new ArrayList<>();
                for (int i = 0; i < gategory.size(); i++) {
                    for (int j = 0; j < gategory.get(i).getSecondCategory().size(); j++) {
                        lists.add(gategory.get(i).getSecondCategory().get(j));
                    }
                }
                // The merged list replaces the grid's contents, and initGridRecyclerview attaches
                // the adapter to the grid again.
                classgirdAdapter.fillList(lists);
                //初始化Grid
                initGridRecyclerview();
                classgirdAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void initAdapters() {
        classlistAdapter = new ClassificationListAdapter(this);
        classgirdAdapter = new ClassificationGirdAdapter(this);
    }

    private void initRecyclerview() {
        listRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        listRecyclerview.setAdapter(classlistAdapter);
        listRecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(listRecyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Only one row stays highlighted: the old one turns black before the new one takes
                // the #1A87E6 colour.
                if (currentView != null) {
                    currentView.setTextColor(Color.BLACK);
                    currentView = null;
                }

                // classification_name is the text view that ClassificationListAdapter fills with
                // the category name.
                currentView = (TextView) view.findViewById(R.id.classification_name);
                currentView.setTextColor(Color.parseColor("#1A87E6"));
                // For example, tapping a row whose category has 4 children shows them as 2 rows of
                // 2 in the grid.
                lists = classlistAdapter.getItem(position).getSecondCategory();
                classgirdAdapter.fillList(lists);
                //初始化Grid
                initGridRecyclerview();
                classgirdAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void initGridRecyclerview() {
        // A new two-column layout manager is set on every call, and the adapter is set again as
        // well.
        gridRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // This is checked before setAdapter, because the adapter is never null afterwards. The
        // touch listener is added only on the first call, so repeated calls from list taps and
        // "All" do not stack listeners that would open the product list several times for one tap.
        boolean firstTime = gridRecyclerview.getAdapter() == null;
        gridRecyclerview.setAdapter(classgirdAdapter);
        if (firstTime) gridRecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(gridRecyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ClassificationActivity.this, ProductListActivity.class);
                // The id becomes a string by concatenation; for example, 12 becomes "12".
                intent.putExtra("gategoryid", classgirdAdapter.getItem(position).getCategoryid() + "");
                toActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void initdata() {
        // Requests the category data with fixed arguments; the list is applied when
        // setDropDownMenu is called.
        mPresenter.getCategory("2", "1");
    }


    private void initPresenter() {
        // The new presenter is not kept here; mPresenter is assigned only in setPresenter.
        new IndexPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void setPresenter(Object presenter) {
        // A null presenter is ignored, and the current one is kept.
        if (presenter != null) {
            mPresenter = (IndexContract.IndexPresenter) presenter;
        }
    }

    /**
     * The remaining index-screen callbacks are empty because this screen draws only categories.
     */
    @Override
    public void showCityDialog(City city) {

    }

    @Override
    public void setfindMessage(List<Notice> notices) {

    }

    @Override
    public void showBanners(List<Banner> banners) {

    }

    @Override
    public void setIndexAdv(List<Banner> banners) {

    }

    @Override
    public void showHotShops(List<HotShop> shops) {

    }

    @Override
    public void showCityName(String cityName) {

    }

    @Override
    public void setDropDownMenu(List<Gategorys> gategory) {
        // The field and both lists are updated only for a non-empty list.
        if (gategory != null && gategory.size() > 0) {
            this.gategory = gategory;
            // For example, two categories with 3 and 4 children give 2 list rows and, at first,
            // the first category's 3 children in the grid.
            classlistAdapter.appendList(gategory);
            classgirdAdapter.appendList(gategory.get(0).getSecondCategory());
        }
    }

    @Override
    public void setfindCategory(List<SecondCategory> gategory) {

    }
}
