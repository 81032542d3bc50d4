/*
 * Gives rows alternating view types by position: even positions get VIEW_TYPE_MENU and odd ones
 * get VIEW_TYPE_NONE. Rows 0, 2 and 4 get 1, and rows 1 and 3 get 2.
 */
package com.zq.app.maker.ui.mine.mine_address.all_address;

import android.content.Context;

import com.zq.app.maker.entitiy.Mine_Address;

import java.util.List;

/**
 * 偶数位置的Item为VIEW_TYPE_MENU，奇数位置的Item为VIEW_TYPE_NONE。
 */
public class MenuViewTypeAdapter extends MenuAdapter {

    public static final int VIEW_TYPE_MENU = 1;
    public static final int VIEW_TYPE_NONE = 2;


    public MenuViewTypeAdapter(Context context,List<Mine_Address> addresseslist) {
        super(context,addresseslist);

    }

    @Override
    public int getItemViewType(int position) {
        return position % 2 == 0 ? VIEW_TYPE_MENU : VIEW_TYPE_NONE;
    }


}
