// Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator (recyclerview-swipe, pre-1.1 API).
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    /**
     * Called once per created row; fills the row's left and right menus.
     */
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
