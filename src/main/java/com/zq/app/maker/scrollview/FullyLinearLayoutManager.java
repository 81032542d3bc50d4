package com.zq.app.maker.scrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a RecyclerView placed inside a scroll view. LinearLayoutManager
 * auto-measures, so with wrap_content (or the unbounded height a scroll view gives) the RecyclerView
 * is measured to the full height of all its items and the outer view does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
