// Stand-in for com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener (recyclerview-swipe, pre-1.1 API).
package com.yanzhenjie.recyclerview.swipe.touch;

public interface OnItemMoveListener {

    /**
     * A dragged row passed over another one. Returns true when the data was moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * A row was swiped away.
     */
    void onItemDismiss(int position);
}
