// Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout (recyclerview-swipe, pre-1.1 API): one row, holding the
// content view between a left and a right menu strip. A strip is hidden until opened by a swipe or smoothOpenRightMenu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.List;

class SwipeMenuLayout extends LinearLayout implements Closeable {

    private final LinearLayout mLeftStrip;
    private final LinearLayout mRightStrip;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSwiped;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLeftStrip = createStrip(leftMenu, SwipeMenuRecyclerView.LEFT_DIRECTION);
        mRightStrip = createStrip(rightMenu, SwipeMenuRecyclerView.RIGHT_DIRECTION);
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        int height = contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(mLeftStrip);
        addView(contentView, new LinearLayout.LayoutParams(0, height, 1f));
        addView(mRightStrip);
    }

    private LinearLayout createStrip(SwipeMenu menu, final int direction) {
        LinearLayout strip = new LinearLayout(getContext());
        strip.setOrientation(HORIZONTAL);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        strip.setVisibility(GONE);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int menuPosition = i;
            View itemView = items.get(i).createView();
            itemView.setOnClickListener(v -> onMenuItemClick(menuPosition, direction));
            strip.addView(itemView);
        }
        return strip;
    }

    private void onMenuItemClick(int menuPosition, int direction) {
        if (!(getParent() instanceof SwipeMenuRecyclerView)) {
            return;
        }
        SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) getParent();
        OnSwipeMenuItemClickListener listener = recyclerView.getSwipeMenuItemClickListener();
        int adapterPosition = recyclerView.getChildAdapterPosition(this);
        if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
            listener.onItemClick(this, adapterPosition, menuPosition, direction);
        }
    }

    /**
     * Opening only switches visibility, at once, in this stub, unlike the library, which slides
     * the menu into view with an animation.
     */
    void smoothOpenRightMenu() {
        show(mRightStrip);
    }

    void smoothOpenLeftMenu() {
        show(mLeftStrip);
    }

    private void show(LinearLayout strip) {
        if (strip.getChildCount() == 0) {
            return;
        }
        mLeftStrip.setVisibility(strip == mLeftStrip ? VISIBLE : GONE);
        mRightStrip.setVisibility(strip == mRightStrip ? VISIBLE : GONE);
    }

    /**
     * Closing hides both strips at once here, where the library scrolls the row back with an
     * animation.
     */
    @Override
    public void smoothCloseMenu() {
        mLeftStrip.setVisibility(GONE);
        mRightStrip.setVisibility(GONE);
    }

    /**
     * A horizontal move past the touch slop is a swipe: to the left it closes an open left menu or
     * opens the right one, to the right it closes an open right menu or opens the left one.
     */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiped = false;
                return false;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mSwiped) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
                    return false;
                }
                mSwiped = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (dx < 0) {
                    if (mLeftStrip.getVisibility() == VISIBLE) {
                        smoothCloseMenu();
                    } else {
                        smoothOpenRightMenu();
                    }
                } else {
                    if (mRightStrip.getVisibility() == VISIBLE) {
                        smoothCloseMenu();
                    } else {
                        smoothOpenLeftMenu();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean swiped = trackSwipe(ev);
        boolean handled = super.onTouchEvent(ev);
        // The row takes the down event so that it sees the following moves.
        return swiped || handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
