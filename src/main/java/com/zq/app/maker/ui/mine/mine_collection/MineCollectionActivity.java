/*
 * Builds a two-tab screen. One Find_tab_Adapter, fed with matching lists of fragments and titles,
 * supplies both the pages and the tab labels. The back button finishes the activity.
 */
package com.zq.app.maker.ui.mine.mine_collection;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zq.app.maker.R;
import com.zq.app.maker.base.BaseActivity;
import com.zq.app.maker.ui.mine.mine_order.order_list.Find_tab_Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * My collections: the collected shops (style "1") and the collected services/goods (style "2") in
 * two tabs.
 */
public class MineCollectionActivity extends BaseActivity {
    private TabLayout tabs;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collection);
        tabs = (TabLayout) findViewById(R.id.collection_tabs);
        pager = (ViewPager) findViewById(R.id.collection_pager);
        findViewById(R.id.collection_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fragment order must match the title order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CollectionofshopsFragment());
        fragments.add(new CollectionserviceFragment());
        List<String> titles = new ArrayList<>();
        titles.add("店铺");
        titles.add("服务");
        // MODE_FIXED spreads both tabs across the strip instead of letting it scroll.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // The pages are managed by this activity's support FragmentManager.
        pager.setAdapter(new Find_tab_Adapter(getSupportFragmentManager(), fragments, titles));
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, so it must come
        // after setAdapter; afterwards, tapping a tab switches the page and swiping moves the tab
        // indicator.
        tabs.setupWithViewPager(pager);
    }
}
