// Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter (recyclerview-swipe, pre-1.1 API): wraps each row's
// content in a SwipeMenuLayout carrying the menus built by the SwipeMenuRecyclerView's SwipeMenuCreator.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /**
     * @param realContentView the row: the content view wrapped with its menus (or the content view
     *                        alone when the list has no SwipeMenuCreator).
     */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        SwipeMenuCreator creator = parent instanceof SwipeMenuRecyclerView
                ? ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator() : null;
        if (creator != null) {
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            creator.onCreateMenu(leftMenu, rightMenu, viewType);
            contentView = new SwipeMenuLayout(parent.getContext(), contentView, leftMenu, rightMenu);
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }

    @Override
    public void onViewRecycled(VH holder) {
        // A reused row starts closed.
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
        }
    }
}
