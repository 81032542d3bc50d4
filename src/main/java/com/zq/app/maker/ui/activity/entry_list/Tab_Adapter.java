package com.zq.app.maker.ui.activity.entry_list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zq.app.maker.ui.mine.mine_order.order_list.Find_tab_Adapter;

import java.util.List;

/**
 * The same titled pager adapter as Find_tab_Adapter, under the name this package uses.
 */
public class Tab_Adapter extends Find_tab_Adapter {

    public Tab_Adapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_title) {
        super(fm, list_fragment, list_title);
    }
}
