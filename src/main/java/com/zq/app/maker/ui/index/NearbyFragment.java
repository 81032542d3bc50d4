/*
 * Shows categories as tabs above a ViewPager. Each resume builds an IndexPresenter and requests
 * categories with the arguments "2" and "1". When a non-empty list comes back through
 * setDropDownMenu, it builds a leading "全部" tab with id "-1", then one tab and one ListFragment
 * for each category, all handed to a FragmentAdapter. The other IndexView callbacks are left
 * empty.
 */
package com.zq.app.maker.ui.index;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zq.app.lib.base.BaseFragment;
import com.zq.app.maker.R;
import com.zq.app.maker.entitiy.Banner;
import com.zq.app.maker.entitiy.City;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.HotShop;
import com.zq.app.maker.entitiy.Notice;
import com.zq.app.maker.entitiy.SecondCategory;
import com.zq.app.maker.ui.classification.ListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地（分类）
 */
public class NearbyFragment extends BaseFragment implements IndexContract.IndexView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private IndexContract.IndexPresenter mPresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * getCategory is called on mPresenter, which only setPresenter assigns, so it must be set
     * before the constructor returns.
     */
    private void initPresenter() {
        new IndexPresenter(this);
        mPresenter.getCategory("2", "1");
    }


    /**
     * titles, gategory_id and fragments are parallel lists, and index i in each describes the same
     * page. Two categories give three entries: "全部" with "-1", then each category with its id.
     */
    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        ArrayList<String> gategory_id = new ArrayList<>();
        titles.add("全部");
        gategory_id.add("-1");
        for (int i = 0; i < gategoryses.size(); i++) {
            titles.add(gategoryses.get(i).getCategoryname());
            gategory_id.add(gategoryses.get(i).getCategoryid() + "");
        }
        // Tabs are added on every call, but the adapter is set only when the pager has none, so
        // later category lists keep the first adapter.
        for (int i = 0; i < titles.size(); i++) {
            tabs.addTab(tabs.newTab().setText(titles.get(i)));
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(new ListFragment());
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles, gategory_id);
        if (viewpager.getAdapter() == null) {
            viewpager.setAdapter(fragmentAdapter);
            tabs.setTabsFromPagerAdapter(fragmentAdapter);
        }
        // setupWithViewPager refills the tabs from the pager's adapter, replacing the tabs added
        // above.
        tabs.setupWithViewPager(viewpager);
    }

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

    List<Gategorys> gategoryses;

    @Override
    public void setDropDownMenu(List<Gategorys> gategory) {
        // A null or empty list is ignored, and the previous categories and tabs stay as they are.
        if (gategory != null && gategory.size() > 0) {
            gategoryses = gategory;
            Log.e("66666666666", "setDropDownMenu: " + gategory);
            initViewPager();
        }
    }

    @Override
    public void setfindCategory(List<SecondCategory> gategory) {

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
        showWarning(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        if (presenter != null) {
            mPresenter = (IndexContract.IndexPresenter) presenter;
        }
    }

    /**
     * Runs on every resume, so each return to the fragment makes a new presenter and a new
     * category request.
     */
    @Override
    public void onResume() {
        super.onResume();
        initPresenter();
        Log.e("sdsdsdsdsdsdsdsdsdd", "onResume: ");
    }
}
