/*
 * A pager adapter that builds a new ListFragment for each page from its index, title and category
 * id. The page count comes from the size of the fragments list, but those fragment objects are
 * never returned. So titles and category ids need at least as many entries as fragments.
 */
package com.zq.app.maker.ui.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zq.app.maker.ui.classification.ListFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private ArrayList<String> gategory_id;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, ArrayList<String> gategory_id) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
        this.gategory_id = gategory_id;
    }

    @Override
    public Fragment getItem(int position) {

        // The whole category id list is passed along with this page's own id, so each page's
        // fragment also gets every category.
        return ListFragment.newInstance(position, mTitles.get(position), gategory_id.get(position), gategory_id);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
