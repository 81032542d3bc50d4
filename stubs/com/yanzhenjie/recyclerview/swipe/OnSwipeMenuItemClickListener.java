// Stand-in for com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener (recyclerview-swipe, pre-1.1 API).
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       closes the row's open menu.
     * @param adapterPosition the row's current adapter position.
     * @param menuPosition    index of the clicked item in its menu.
     * @param direction       SwipeMenuRecyclerView.RIGHT_DIRECTION or LEFT_DIRECTION.
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
