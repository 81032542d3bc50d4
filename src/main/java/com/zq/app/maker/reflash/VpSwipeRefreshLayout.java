/*
 * Lets the pull-to-refresh parent step aside for horizontal swipes. On down it records the start
 * point. The first move that is more horizontal than vertical marks the gesture, and from then on
 * interception is refused until up or cancel clears the mark.
 */
package com.zq.app.maker.reflash;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    /**
     * Cleared on down, up and cancel, so a new gesture never inherits the previous gesture's
     * decision.
     */
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // once a mostly horizontal drag starts, leave the gesture to the child (e.g. a ViewPager)
                if (!mIsVpDragger) {
                    float endY = ev.getY();
                    float endX = ev.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);

                    // Example: a move 30 px right and 10 px down gives 30 > 10, so the flag is
                    // set; equal distances fall through to the parent's own interception logic.
                    if (distanceX > distanceY) {
                        mIsVpDragger = true;
                        return false;
                    }
                } else {
                    return false;
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
