/*
 * Reserves a strip of size pixels after each child in getItemOffsets, then onDraw paints a
 * rectangle into that strip for every attached child. Both methods use the same orientation test,
 * so the line is painted where the gap was left. Any value other than VERTICAL is treated as
 * horizontal.
 */
package com.zq.app.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 dp light grey line after every item. The orientation is the list's
 * ({@link LinearLayoutManager#VERTICAL} = 1 draws the line under each item, across its width;
 * {@link LinearLayoutManager#HORIZONTAL} = 0 draws it to the right of each item, down its height).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Rounds density to the nearest whole pixel and never goes below 1. At density 1.5 this is
        // (int)2.0 = 2; at density 0.75 it is (int)1.25 = 1.
        this.size = Math.max(1, (int) (context.getResources().getDisplayMetrics().density + 0.5f));
        paint.setColor(0xFFE5E5E5);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts below the child's bottom margin and adds its current translation, so the
                // line follows items while they animate. Bottom 200, margin 8 and translationY 0
                // give a line from 208 to 208 + size.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
            }
        }
    }
}
