package com.zq.app.maker.ui.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter of the main screen: one page per fragment of the bottom tabs. It gives no page
 * titles; IndexActivity sets each tab's text and icon itself.
 */
public class IndexAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public IndexAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
