/*
 * The same two-pane category browser as ClassificationActivity, hosted in a fragment: a list of
 * top-level categories with dividers and a two-column grid of their children. Categories come in
 * through setDropDownMenu. List taps switch the grid to one category's children, and the "All"
 * button merges every category's children. Grid taps open ProductListActivity with the child's id
 * as the "gategoryid" string extra. Unlike the activity, it has no close button and does not
 * highlight the tapped row.
 */
package com.zq.app.maker.ui.classification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zq.app.lib.base.BaseFragment;
import com.zq.app.lib.listener.RecyclerItemClickListener;
import com.zq.app.lib.widget.DividerDecoration;
import com.zq.app.maker.R;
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
 * Desc   : 商品分类Fragmnet
 */

public class ClassificationFragment extends BaseFragment implements IndexContract.IndexView {

    @BindView(R.id.list_recyclerview)
    RecyclerView listRecyclerview;
    @BindView(R.id.classification_all)
    LinearLayout classificationAll;
    @BindView(R.id.grid_recyclerview)
    RecyclerView gridRecyclerview;
    /**
     * The left-hand list of top-level categories.
     */
    private ClassificationListAdapter classlistAdapter;
    /**
     * The grid of second-level categories, refilled by list taps and by "All".
     */
    private ClassificationGirdAdapter classgirdAdapter;
    /**
     * The second-level items most recently put in the grid.
     */
    private List<Gategorys.SecondCategoryBean> lists;
    private IndexContract.IndexPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_classification, container, false);
        ButterKnife.bind(this, view);
        // The presenter comes first so initdata has mPresenter, and the adapters are created
        // before the data request so setDropDownMenu has adapters to write into.
        initPresenter();
        initAdapters();
        initdata();
        initRecyclerview();
        initGridRecyclerview();
        return view;
    }

    private void initAdapters() {
        //初始化ListAdegory
        classlistAdapter = new ClassificationListAdapter(getActivity());
        //初始化girdApter
        classgirdAdapter = new ClassificationGirdAdapter(getActivity());
    }

    //初始化ListView
    private void initRecyclerview() {
        //初始化listRecyclerview
        listRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration decoration = new DividerDecoration(getActivity(), 1);
        listRecyclerview.addItemDecoration(decoration);
        listRecyclerview.setAdapter(classlistAdapter);
        listRecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(listRecyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap replaces the grid's contents with the tapped category's children.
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
        gridRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // A decoration is built on every call but added only the first time, so dividers do not
        // pile up.
        DividerDecoration decoration = new DividerDecoration(getActivity(), 1);
        // This is checked before setAdapter, which makes the adapter non-null. The decoration and
        // the touch listener are attached once, so repeated calls do not stack listeners that
        // would open the product list several times for one tap.
        boolean firstTime = gridRecyclerview.getAdapter() == null;
        if (firstTime) gridRecyclerview.addItemDecoration(decoration);
        gridRecyclerview.setAdapter(classgirdAdapter);
        if (firstTime) gridRecyclerview.addOnItemTouchListener(new RecyclerItemClickListener(gridRecyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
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

    /**
     * The index-screen callbacks that follow are empty, apart from setDropDownMenu.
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
    /**
     * The last non-empty category list from setDropDownMenu; the "All" button reads it.
     */
    private List<Gategorys> gategory = new ArrayList<>();
    @Override
    public void setDropDownMenu(List<Gategorys> gategory) {
        // gategory and both lists keep their old values when a null or empty list arrives.
        if (gategory != null && gategory.size() > 0) {
            this.gategory = gategory;
            classlistAdapter.appendList(gategory);
            // For example, categories with 3 and 4 children give 2 list rows, and the grid starts
            // with the first category's 3 children.
            classgirdAdapter.appendList(gategory.get(0).getSecondCategory());
        }
    }

    @Override
    public void setfindCategory(List<SecondCategory> gategory) {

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

    @OnClick(R.id.classification_all)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classification_all:
                // "All" collects every category's second-level items in order. Before
                // setDropDownMenu has set gategory, the grid is left empty.
                lists = new ArrayList<>();
                for (int i = 0; i < gategory.size(); i++) {
                    for (int j = 0; j < gategory.get(i).getSecondCategory().size(); j++) {
                        lists.add((gategory.get(i).getSecondCategory().get(j)));
                    }
                }
                // For example, categories with 2 and 5 children merge into 7 cells: 4 rows of two,
                // with the last row half full.
                classgirdAdapter.fillList(lists);
                //初始化Grid
                initGridRecyclerview();
                classgirdAdapter.notifyDataSetChanged();
                break;
        }
    }
}
